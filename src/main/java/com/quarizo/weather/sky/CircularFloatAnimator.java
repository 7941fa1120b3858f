/*
 * Animates an angle in radians. Targets and predictions are reduced modulo 2π, and step moves the
 * shorter way around the circle, wrapping current back into range.
 */
package com.quarizo.weather.sky;

public final class CircularFloatAnimator extends FloatAnimator {
    public final float fullCircle;
    public final float halfCircle;

    public CircularFloatAnimator(SkyScene scene) {
        super(scene, 6.2831855f);
        this.fullCircle = 6.2831855f;
        this.halfCircle = 3.1415927f;
    }

    @Override
    public final void setTarget(float target) {
        // Java's % keeps the sign, so a negative target stays negative: -1 stays -1, not 2π-1.
        this.target = target % this.fullCircle;
    }

    @Override
    public final float predictPosition() {
        return super.predictPosition() % this.fullCircle;
    }

    // Moves towards the target along the shorter way around the circle
    @Override
    public final void step(float distance) {
        float gap = this.target - this.current;
        // Snaps to the target when this step covers the wrap-around gap. For example, target 6.2
        // and current 0.1 give gap 6.1 and a remaining 0.18, so a step of 0.2 lands exactly.
        if (this.fullCircle - Math.abs(gap) < distance) {
            this.current = this.target;
        } else if (Math.abs(gap) < this.halfCircle) {
            super.step(distance);
        } else if (gap > 0.0f) {
            this.current -= distance;
            if (this.current < 0.0f) {
                this.current += this.fullCircle;
            }
        } else {
            this.current += distance;
            if (this.current > this.fullCircle) {
                this.current -= this.fullCircle;
            }
        }
    }
}
