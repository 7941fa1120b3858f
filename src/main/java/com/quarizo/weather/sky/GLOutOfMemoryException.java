package com.quarizo.weather.sky;

/**
 * Exception for GL_OUT_OF_MEMORY error.
 */
public class GLOutOfMemoryException extends RuntimeException {
    /**
     * @param message Error message.
     */
    public GLOutOfMemoryException(final String message) {
        // A separate type lets callers tell GL out-of-memory apart from other GL failures.
        super(message);
    }
}
