/*
 * A RenderProgram with no behaviour of its own; its constructor passes every argument straight
 * through.
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;

import com.quarizo.weather.widget.WidgetSizeProbe;

public final class SkyProgram extends RenderProgram
{
    /**
     * Works out to 12 / (2π) ≈ 1.91, the factor that maps radians onto a full turn of 12 units.
     */
    public final static float SCALE = (float) (Math.floor(12) / Math.PI / 2);

    public SkyProgram(WidgetSizeProbe sizeProbe, String label, Resources resources, int vsResId, int fsResId, IndexBuffer quad, VertexBuffer[] buffers, int textureCount, float[] matrixUniforms, float[] heightUniforms, float[] projMatrixUniforms, float[] projHeightUniforms)
    {
        super(sizeProbe, label, resources, vsResId, fsResId, quad, buffers, textureCount, matrixUniforms, heightUniforms, projMatrixUniforms, projHeightUniforms);
    }
}
