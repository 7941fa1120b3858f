package com.quarizo.weather.sky;

/**
 * Animates an angle in radians that wraps at 2π (6.2831855f).
 */
public final class CircularFloatAnimator extends FloatAnimator {
    public final float fullCircle;
    public final float halfCircle;

    public CircularFloatAnimator(SkyScene scene) {
        super(scene, 6.2831855f);
        this.fullCircle = 6.2831855f;
        this.halfCircle = 3.1415927f;
    }

    @Override // com.quarizo.weather.sky.FloatAnimator
    public final void setTarget(float f) {
        // Java % keeps the sign, so a negative input stays negative: -1 stays -1, not 2π-1.
        this.target = f % this.fullCircle;
    }

    @Override // com.quarizo.weather.sky.FloatAnimator
    public final float predictPosition() {
        return super.predictPosition() % this.fullCircle;
    }

    // Moves towards the target along the shorter way around the circle
    @Override // com.quarizo.weather.sky.FloatAnimator
    public final void step(float f) {
        float f2 = this.target - this.current;
        float f3 = this.fullCircle;
        // If going around the other way is shorter than one step, jump to the target. For example,
        // current 0.1, target 6.2 and step 0.5 give a gap of 0.18.
        if (f3 - Math.abs(f2) < f) {
            this.current = this.target;
        } else if (Math.abs(f2) < this.halfCircle) {
            super.step(f);
        } else if (f2 > 0.0f) {
            float f4 = this.current - f;
            this.current = f4;
            if (f4 < 0.0f) {
                this.current = f4 + f3;
            }
        } else {
            float f5 = this.current + f;
            this.current = f5;
            if (f5 > f3) {
                this.current = f5 - f3;
            }
        }
    }
}
