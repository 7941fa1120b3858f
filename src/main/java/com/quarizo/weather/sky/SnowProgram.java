/*
 * Builds a snow shader program from fixed shader resources and a buffer of 10000 random particles
 * made once in the constructor. bindAttributes binds the particle buffer's attributes.
 * getUniformLocations looks up vu_h and pu_h and fixes the texture sampler to unit 0.
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.quarizo.weather.R;
import com.quarizo.weather.widget.WidgetSizeProbe;

import java.util.List;

public final class SnowProgram extends ShaderProgram
{
    public final float[] vertexUniforms;
    public final float[] pixelUniforms;
    public final VertexBuffer particles;

    /**
     * Not assigned anywhere in this class.
     */
    public BitmapTexture texture;

    public int vertexHeightLocation;
    public int pixelHeightLocation;

    public SnowProgram(WidgetSizeProbe sizeProbe, Resources resources)
    {
        super(sizeProbe, "snow", resources, R.raw.snow_vs, R.raw.snow_fs);

        // 28 floats are seven vec4s of vertex uniforms, and the pixel array below is one vec4.
        vertexUniforms = new float[28];
        vertexUniforms[16] = -1.0f;

        pixelUniforms = new float[4];

        float size = 1000;
        float minDist = 100;
        float maxHeight = 1000;

        // Four floats per particle: x, y, height and a random value in [0, 1).
        float[] particles = new float[40000];

        for (int i = 0; i < 10000; i++)
        {
            float x, y;
            // pick a point in the square, keeping clear of the circle around the centre
            do
            {
                // x and y are uniform in [-500, 500). Points within 100 of the centre, about 3% of
                // the square's area, are drawn again.
                x = (float) ((Math.random() - 0.5) * size);
                y = (float) ((Math.random() - 0.5) * size);
            }
            while (x * x + y * y < minDist * minDist);

            int p = i * 4;

            particles[p++] = x;
            particles[p++] = y;
            // Height is uniform in [0, 1000).
            particles[p++] = (float) (Math.random() * maxHeight);
            particles[p] = (float) Math.random();
        }

        VertexBufferBuilder builder = new VertexBufferBuilder(10000, 7);
        builder.addAttribute("position", 0, particles);
        this.particles = builder.build(sizeProbe, "particles");
    }

    @Override public final void bindAttributes()
    {
        for (VertexAttribute attribute : (List<VertexAttribute>) particles.attributes)
        {
            GLES20.glBindAttribLocation(program, attribute.location, attribute.name);
            particles.checkError();
        }
    }

    @Override public final void getUniformLocations()
    {
        // Both arrays are created non-empty, so both locations are always looked up.
        if (vertexUniforms != null && vertexUniforms.length > 0)
        {
            vertexHeightLocation = GLES20.glGetUniformLocation(program, "vu_h"); checkError();
        }
        if (pixelUniforms != null && pixelUniforms.length > 0)
        {
            pixelHeightLocation = GLES20.glGetUniformLocation(program, "pu_h"); checkError();
        }

        int textureUnit = 0;
        int textureLocation = GLES20.glGetUniformLocation(program, "texture"); checkError();

        GLES20.glUseProgram(program); checkError();
        // The value is stored in the program while it is bound, so the sampler reads unit 0 from
        // then on.
        GLES20.glUniform1i(textureLocation, textureUnit); checkError();
    }
}
