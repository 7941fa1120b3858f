/*
 * IOException wrapper; load uses it to log a zone file that could not be read.
 */
package com.quarizo.weather.repository;

import java.io.IOException;

public class TimeZoneProviderException extends IOException {
    TimeZoneProviderException(Throwable cause) {super(cause);}
}
