/*
 * Exception raised when working with a database fails, built either with a fixed default message
 * or with a message from the caller, plus the cause.
 */
package ru.rustore.sdk.metrics;

import androidx.media3.decoder.e;

public final class DatabaseException extends e {

    public DatabaseException(Throwable throwable) {
        super("Interaction with database failed", throwable);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
