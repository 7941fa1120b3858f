/*
 * Stand-in for Flutter's FlutterException (not served): the error reply of a method call, as the
 * stand-in messenger hands it back.
 */
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {

    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
