package com.quarizo.weather.sky;

/**
 * Aims the camera animators from the sky angles passed to update.
 */
public final class SkyController {
    public final CircularFloatAnimator horizontalAnimator;
    public final CircularFloatAnimator zoomAnimator;
    public final SkyScene owner;
    public final float[] matrix;
    public final FloatAnimator verticalAnimator;

    public double altitude;
    public double angleOffset;
    public boolean needsRedraw;
    public double azimuth;
    public double zenith;

    public SkyController(SkyScene ownerRef) {
        this.owner = ownerRef;
        this.horizontalAnimator = new CircularFloatAnimator(ownerRef);
        // Vertical motion uses a plain, non-wrapping animator.
        this.verticalAnimator = new FloatAnimator(ownerRef, 6.2831855f);
        this.zoomAnimator = new CircularFloatAnimator(ownerRef);
        FloatAnimator animator = this.verticalAnimator;
        animator.active = true;
        SkyScene scene = this.owner;
        // Starts at half the vertical field of view: fov target / heightFactor / 2.
        animator.target = (float) (scene.camera.fov.target / scene.heightFactor / 2.0);
        this.matrix = new float[16];
    }

    public final void update(double angleOffset, double azimuth, double altitude, double zenith) {
        this.angleOffset = angleOffset;
        this.azimuth = azimuth;
        this.altitude = altitude;
        this.zenith = zenith;
        SkyScene scene = this.owner;

        // The lowest allowed target, minTarget, is half the vertical field of view.
        float horizontalFov = (float) (scene.camera.fov.target / scene.widthFactor);
        float verticalFov = (float) (scene.camera.fov.target / scene.heightFactor);
        float minTarget = verticalFov / 2.0f;
        double floor = minTarget;
        double altitudeRange = altitude - floor;

        // Below the floor, or when altitude is within 1e-6 of it, the floor is used so the
        // division stays away from zero. Otherwise the excess is scaled toward π/20. For example,
        // floor 0.5, altitude 1.5 and angleOffset 1.0 give about 0.8285.
        float targetAngle = (float) (!(Math.abs(altitudeRange) < 1.0E-6d) && !(angleOffset < floor)
                ? angleOffset - (angleOffset - floor) * (floor - 0.15707963267948966d) / altitudeRange
                : floor);

        // Clamps any result that lands below the floor.
        if (targetAngle < minTarget) {
            targetAngle = minTarget;
        }
        this.verticalAnimator.setTarget(targetAngle);

        double angleDiff = (altitude - angleOffset) / altitude;
        // The sign picks the side: (zenith - azimuth) is wrapped into [0, 2π) and compared
        // with π. It is zero at exactly π, which gives no sweep.
        double sweep = ((horizontalFov / 2.0f) - 0.15707963267948966d) *
                Math.signum(Math.PI - (zenith - azimuth + 6.283185307179586d) % 6.283185307179586d);

        // The clamped ratio is square-rooted, so 0.25 yields half the sweep.
        float horizontalTarget = (float) (Math.sqrt(Math.min(Math.max(angleDiff, 0.0d), 1.0d)) * sweep + azimuth);
        this.horizontalAnimator.setTarget(horizontalTarget);
    }

    public final boolean isAnimating() {
        // Only the wrapping flags and needsRedraw count here; active and the target distance are
        // not consulted.
        return horizontalAnimator.wrapping || verticalAnimator.wrapping || zoomAnimator.wrapping || needsRedraw;
    }
}
