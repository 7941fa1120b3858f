/*
 * Holds a font's ascent, descent and default advance, plus the glyph and ligature tables that
 * CanvasFont reads. Both tables are built from flat key/value arrays.
 */
package com.quarizo.weather.font;

import android.util.SparseArray;

class CanvasFontMetrics {
    private final int ascent;
    private final int descent;
    private final int width;
    private final SparseArray<Ligature> ligatures;
    private final SparseArray<Glyph> glyphs;

    public CanvasFontMetrics(int ascent, int descent, int width, Object[] ligatures, Object[] glyphs) {
        this.ascent = ascent;
        this.descent = descent;
        this.width = width;
        this.ligatures = init(ligatures);
        this.glyphs = init(glyphs);
    }

    public int getAscent() {
        return ascent;
    }

    public int getDescent() {
        return descent;
    }

    public int getWidth() {
        return width;
    }

    public SparseArray<Ligature> getLigatures() {
        return ligatures;
    }

    public SparseArray<Glyph> getGlyphs() {
        return glyphs;
    }

    /**
     * Keys and values alternate, so ['a', g1, 'b', g2] maps a to g1 and b to g2. A null array
     * gives a null map, which CanvasFont treats as no ligatures. A trailing key without a value is
     * dropped.
     */
    private static <T> SparseArray<T> init(Object[] keyValues) {
        if(keyValues == null)
            return null;
        SparseArray<T> result = new SparseArray<>();
        Character key = null;
        for (Object value : keyValues) {
            if (key == null)
                key = (Character) value;
            else {
                result.put(key, (T) value);
                key = null;
            }
        }
        return result;
    }
}
