package com.quarizo.weather.sky;

import android.content.res.Resources;

import com.quarizo.weather.R;
import com.quarizo.weather.widget.WidgetSizeProbe;

public final class QuadRenderer extends RenderProgram {
    public QuadRenderer(WidgetSizeProbe widgetSizeProbe, String str, Resources resources, int i, IndexBuffer indexBuffer, VertexBuffer[] vertexBufferArr, int i2, float[] fArr, float[] fArr2) {
        // Always uses quad_vs as the vertex shader and passes null for two of the float arrays.
        super(widgetSizeProbe, str, resources, R.raw.quad_vs, i, indexBuffer, vertexBufferArr, i2, null, fArr, null, fArr2);
        // Runs after super returns and requires fArr to be non-empty.
        fArr[0] = 1.0f;
    }
}
