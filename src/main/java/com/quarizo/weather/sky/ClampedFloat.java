/*
 * Wraps a FloatAnimator so that positive targets are tracked above an offset of 2, while
 * getAdjustedValue reports the value without the offset, floored at zero.
 */
package com.quarizo.weather.sky;

public final class ClampedFloat extends FloatAnimator
{
    // positive targets are shifted up by 2; getAdjustedValue removes the shift again
    @Override public void setTarget(float target)
    {
        if (target > 0)
        {
            target += 2;
            if (this.current < 2) this.current = 2;
        }
        this.target = target;
    }

    /**
     * For example, setTarget(3) stores 5, so once predictPosition reaches 5 this returns 3; any
     * prediction below 2 returns 0.
     */
    public float getAdjustedValue()
    {
        float value = predictPosition() - 2;
        return Math.max(0, value);
    }

    public ClampedFloat(SkyScene config, float initialValue)
    {
        super(config, initialValue);
    }
}
