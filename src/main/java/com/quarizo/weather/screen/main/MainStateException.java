package com.quarizo.weather.screen.main;

/**
 * Serializable copy of a state error that could not be serialized itself (MainState): its text and
 * stack trace, without the original as cause.
 */
public class MainStateException extends Exception {

    public MainStateException(Throwable throwable) {
        super(String.valueOf(throwable));
        if (throwable != null) {
            setStackTrace(throwable.getStackTrace());
        }
    }
}
