package com.quarizo.weather.sky;

import java.util.ArrayList;
import java.util.List;

/**
 * What the later sky's animators and camera aim read: the animators (each adds itself), the
 * camera's field of view and the viewport's axis factors (1 on the longer side).
 */
public class SkyScene {
    public final List<FloatAnimator> animators = new ArrayList<>();
    public final Camera camera;
    public double widthFactor = 1;
    public double heightFactor = 1;

    public SkyScene(float fov) {
        camera = new Camera(this, fov);
    }

    public static final class Camera {
        public final FloatAnimator fov;

        Camera(SkyScene scene, float fov) {
            this.fov = new FloatAnimator(scene, 6.2831855f);
            this.fov.target = fov;
            this.fov.current = fov;
        }
    }
}
