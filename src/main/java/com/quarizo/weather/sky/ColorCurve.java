/*
 * Samples three separate keyframe curves, one per colour channel, at the same time value and
 * combines the three results into a new Color.
 */
package com.quarizo.weather.sky;

/**
 * One curve per colour channel; alpha is always 1.
 */
class ColorCurve
{
    private final KeyframeCurve r;
    private final KeyframeCurve g;
    private final KeyframeCurve b;

    public ColorCurve(final KeyframeCurve r, final KeyframeCurve g, final KeyframeCurve b)
    {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public Color get(final float time)
    {
        return new Color(r.valueAt(time), g.valueAt(time), b.valueAt(time), 1);
    }
}
