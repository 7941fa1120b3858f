package com.quarizo.weather.sky;

public class FloatAnimator {
    public final float speedScale;
    public float current;
    public float target;
    public boolean active;
    public boolean wrapping;
    public float velocity;

    public FloatAnimator(SkyScene scene, float range) {
        scene.animators.add(this);
        // Every animator registers itself with the scene. speedScale is range per 5e9, so 2π gives
        // about 1.257e-9.
        this.speedScale = range / 5.0E9f;
    }

    public void setTarget(float target) {
        this.target = target;
    }

    public final boolean isAtTarget() {
        return this.target == this.current;
    }

    public float predictPosition() {
        return this.current + this.velocity;
    }

    /**
     * Moves by distance toward the target. distance is not limited to the remaining gap.
     */
    public void step(float distance) {
        if (this.target > this.current) {
            this.current += distance;
        } else {
            this.current -= distance;
        }
    }
}
