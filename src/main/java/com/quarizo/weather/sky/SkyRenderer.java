package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.opengl.Matrix;

import com.quarizo.weather.widget.WidgetSizeProbe;

public final class SkyRenderer extends RenderProgram {
    public SkyRenderer(WidgetSizeProbe widgetSizeProbe, String str, Resources resources, int i, int i2, IndexBuffer indexBuffer, VertexBuffer[] vertexBufferArr, int i3, float[] fArr, float[] fArr2, float[] fArr3, float[] fArr4) {
        super(widgetSizeProbe, str, resources, i, i2, indexBuffer, vertexBufferArr, i3, fArr, fArr2, fArr3, fArr4);
    }

    /**
     * Writes f into entries 0-2 and f2 into entries 4-6; entries 3 and 7 are left untouched.
     */
    public final void setScale(float f, float f2) {
        float[] fArr = this.projHeightUniforms;
        fArr[0] = f;
        fArr[1] = f;
        fArr[2] = f;
        fArr[4] = f2;
        fArr[5] = f2;
        fArr[6] = f2;
    }

    /**
     * The result goes into fArr at i..i+3. The vector has w=0, and heightUniforms must hold at
     * least 20 floats because the matrix starts at offset 4.
     */
    public final void transformToScreen(float[] fArr, int i, Vec3 vec3, float f, float f2) {
        float[] fArr2 = {vec3.x, vec3.y, vec3.z, 0.0f};
        Matrix.multiplyMV(fArr, i, this.heightUniforms, 4, fArr2, 0);
        // x is mirrored across width f: -1 maps to f and +1 maps to 0.
        fArr[i] = (1.0f - fArr[i]) * 0.5f * f;
        int i2 = i + 1;
        // y maps -1 to 0 and +1 to f2.
        fArr[i2] = (fArr[i2] + 1.0f) * 0.5f * f2;
        int i3 = i + 2;
        // z becomes 2z minus w.
        fArr[i3] = (fArr[i3] * 2.0f) - fArr[i + 3];
    }
}
