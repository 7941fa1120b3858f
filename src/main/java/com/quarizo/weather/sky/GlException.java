/*
 * An unchecked exception carrying only a message; getGlError throws it when GL runs out of memory.
 */
package com.quarizo.weather.sky;

public final class GlException extends RuntimeException {
    public GlException(String str) {
        super(str);
    }
}
