/*
 * Checked I/O exception wrapping the cause of a failed network operation. Only the repository
 * package can construct it.
 */
package com.quarizo.weather.repository;

import java.io.IOException;

public class NetworkException extends IOException {
    NetworkException(Throwable t) {
        super(t);
    }
}
