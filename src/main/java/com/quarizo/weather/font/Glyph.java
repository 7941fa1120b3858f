/*
 * One character of a vector font: path data for CanvasFont, an optional advance, kerning, and a
 * style type that picks its drawing pass.
 */
package com.quarizo.weather.font;

class Glyph {
    private final Integer width;
    /**
     * Either an Integer applied before any next character, or a SparseIntArray keyed by the next
     * character.
     */
    private final Object kerning;
    private final Integer styleType;
    private Object[] value;

    public Glyph(Object[] value, Integer width, Object kerning, Integer styleType) {
        this.value = value;
        this.width = width;
        this.kerning = kerning;
        this.styleType = styleType;
    }

    public Object[] getValue() {
        return value;
    }

    void setValue(Object[] value) {
        this.value = value;
    }

    public Integer getWidth() {
        return width;
    }

    public Object getKerning() {
        return kerning;
    }

    public Integer getStyleType() {
        return styleType;
    }
}
