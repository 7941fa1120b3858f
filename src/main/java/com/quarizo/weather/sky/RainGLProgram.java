/*
 * Rain effect program on GLUnrealProgram with two sampler slots, a one-vec4 vertex array vu_h and
 * a two-vec4 fragment array pu_h. update copies view angles, rain density, shader time and a fresh
 * random value into pu_h on each call, and setMirrorY flips vu_h[0].
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;

import com.quarizo.weather.R;

class RainGLProgram extends GLUnrealProgram
{
    /**
     * Equals 12 / (2 * pi), about 1.91, so a full turn of 2 pi maps to 12 and a yaw of pi maps to
     * 6.
     */
    private static final float ANGLE_FACTOR = (float) (Math.floor(12.0) / Math.PI / 2.0);

    public RainGLProgram(final GLObjectRegistry registry, final Resources res,
        final GLIndexBuffer indexBuffer, final GLVertexBuffer... buffers)
    {
        super(registry, "rain", res, R.raw.rain_vs, R.raw.rain_fs,
            indexBuffer,
            buffers, 2, null, new float[] { -1.0f, 0.0f, 0.0f, 0.0f }, null,
            new float[8]);
        puH[0] = 0.003125f;
        puH[1] = 0.001953125f;
    }

    public void setMirrorY(final boolean y)
    {
        // Starts at -1 from the constructor, which is the same as passing false.
        vuH[0] = y ? 1.0f : -1.0f;
    }

    public void update(final SkyParameters parameters)
    {
        puH[2] = parameters.getYaw() * ANGLE_FACTOR;
        puH[3] = -parameters.getPitch() * ANGLE_FACTOR;
        puH[4] = parameters.getRainDensity();
        puH[5] = parameters.getShaderTime();
        // Gets a new value in [0, 1) on each update; pu_h[7] is never written and stays 0.
        puH[6] = (float) Math.random();
    }
}
