package com.quarizo.weather.sky;

import android.content.res.Resources;

import com.quarizo.weather.R;
import com.quarizo.weather.widget.WidgetSizeProbe;

public final class QuadRenderer extends RenderProgram {
    public QuadRenderer(WidgetSizeProbe widgetSizeProbe, String label, Resources resources, int fsResId, IndexBuffer quad, VertexBuffer[] buffers, int textureCount, float[] heightUniforms, float[] projHeightUniforms) {
        // Always uses quad_vs as the vertex shader and passes null for the two matrix arrays.
        super(widgetSizeProbe, label, resources, R.raw.quad_vs, fsResId, quad, buffers, textureCount, null, heightUniforms, null, projHeightUniforms);
        // Runs after super returns and requires heightUniforms to be non-empty.
        heightUniforms[0] = 1.0f;
    }
}
