/*
 * Runs a linked shader program over an indexed mesh, with any number of vertex buffers, up to
 * textureCount textures and four optional vec4 uniform arrays. ShaderProgram.create calls
 * bindAttributes before linking and getUniformLocations after it. getUniformLocations looks up
 * vu_m, vu_h, pu_m, pu_h and the ps<i> samplers. setTexture fills the texture slots. draw then
 * uploads the uniforms, binds textures and buffers, issues one glDrawElements and unbinds what it
 * touched.
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.quarizo.weather.widget.WidgetSizeProbe;

import java.util.List;

public abstract class RenderProgram extends ShaderProgram
{
    public final IndexBuffer quad;
    public final VertexBuffer[] buffers;
    public final Texture[] textures;
    public final TextureParams[] samplers;

    public int matrixLocation;
    public int projMatrixLocation;
    public int heightLocation;
    public int projHeightLocation;

    /**
     * Held by reference, so callers change these arrays and each draw uploads their current
     * contents as length / 4 vec4s; for example, 32 floats become 8 vec4s.
     */
    public final float[] matrixUniforms;
    public final float[] projMatrixUniforms;
    public final float[] heightUniforms;
    public final float[] projHeightUniforms;

    public RenderProgram(WidgetSizeProbe sizeProbe, String label, Resources resources, int vsResId, int fsResId, IndexBuffer quad, VertexBuffer[] buffers, int textureCount, float[] matrixUniforms, float[] heightUniforms, float[] projMatrixUniforms, float[] projHeightUniforms)
    {
        super(sizeProbe, label, resources, vsResId, fsResId);

        this.quad = quad;
        this.buffers = buffers;

        this.textures = new Texture[textureCount];
        this.samplers = new TextureParams[textureCount];

        this.matrixUniforms = matrixUniforms;
        this.heightUniforms = heightUniforms;
        this.projMatrixUniforms = projMatrixUniforms;
        this.projHeightUniforms = projHeightUniforms;
    }

    @Override public final void bindAttributes()
    {
        for (VertexBuffer buffer : buffers)
        {
            // Locations bound here apply only from the next link, which is why
            // ShaderProgram.create calls this between attach and link.
            for (VertexAttribute attribute : (List<VertexAttribute>) buffer.attributes)
            {
                GLES20.glBindAttribLocation(program, attribute.location, attribute.name);
                buffer.checkError();
            }
        }
    }

    @Override public final void getUniformLocations()
    {
        // A null or empty array skips the lookup, and draw skips the same array, so an unset
        // location is never used.
        if (matrixUniforms != null && matrixUniforms.length > 0)
        {
            matrixLocation = GLES20.glGetUniformLocation(program, "vu_m"); checkError();
        }
        if (heightUniforms != null && heightUniforms.length > 0)
        {
            heightLocation = GLES20.glGetUniformLocation(program, "vu_h"); checkError();
        }
        if (projMatrixUniforms != null && projMatrixUniforms.length > 0)
        {
            projMatrixLocation = GLES20.glGetUniformLocation(program, "pu_m"); checkError();
        }
        if (projHeightUniforms != null && projHeightUniforms.length > 0)
        {
            projHeightLocation = GLES20.glGetUniformLocation(program, "pu_h"); checkError();
        }

        int[] textureLocation = new int[textures.length];

        for (int i = 0; i < textures.length; i++)
        {
            // Sampler uniforms are named ps0, ps1 and so on; a name the shader lacks yields -1,
            // which glUniform1i ignores.
            textureLocation[i] = GLES20.glGetUniformLocation(program, "ps" + String.valueOf(i)); checkError();
        }

        // glUniform1i writes to the current program, so the program is bound first; sampler i then
        // reads texture unit i for the program's lifetime.
        GLES20.glUseProgram(program); checkError();

        for (int i = 0; i < textureLocation.length; i++)
        {
            GLES20.glUniform1i(textureLocation[i], i); checkError();
        }
    }

    public final void draw()
    {
        GLES20.glUseProgram(program);

        if (matrixUniforms != null && matrixUniforms.length > 0)
        {
            GLES20.glUniform4fv(matrixLocation, matrixUniforms.length / 4, matrixUniforms, 0); //will discard any extra data
        }

        if (heightUniforms != null && heightUniforms.length > 0)
        {
            GLES20.glUniform4fv(heightLocation, heightUniforms.length / 4, heightUniforms, 0); //will discard any extra data
        }

        if (projMatrixUniforms != null && projMatrixUniforms.length > 0)
        {
            GLES20.glUniform4fv(projMatrixLocation, projMatrixUniforms.length / 4, projMatrixUniforms, 0); //will discard any extra data
        }

        if (projHeightUniforms != null && projHeightUniforms.length > 0)
        {
            GLES20.glUniform4fv(projHeightLocation, projHeightUniforms.length / 4, projHeightUniforms, 0); //will discard any extra data
        }

        for (int i = 0; i < textures.length; i++)
        {
            // Unit i matches the ps<i> sampler set up in getUniformLocations.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);

            Texture texture = textures[i];
            TextureParams sampler = samplers[i];

            if (texture != null)
            {
                GLES20.glBindTexture(texture.target, texture.id);

                // GLES 2 keeps filtering and wrap state on the texture object, so an override
                // changes the texture itself until it is undone after the draw.
                if (sampler != null) sampler.applyTo(texture);
            }
            else GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        GLES20.glBindBuffer(quad.target, quad.bufferId);

        for (VertexBuffer buffer : buffers)
        {
            GLES20.glBindBuffer(buffer.target, buffer.bufferId);
            buffer.enableAttributes();
        }

        // quad.size / 2 is the index count when quad.size counts bytes of 2-byte unsigned shorts;
        // for example, 12 bytes give 6 indices, which is two triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, quad.size / 2, GLES20.GL_UNSIGNED_SHORT, 0);

        // The arrays are disabled again so that a later draw by another program does not read
        // stale pointers into these buffers.
        for (VertexBuffer buffer : buffers)
        {
            for (VertexAttribute attrib : (List<VertexAttribute>) buffer.attributes)
            {
                GLES20.glDisableVertexAttribArray(attrib.location);
            }
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

        // restore the textures' own sampler parameters where an override was used
        for (int i = 0; i < textures.length; i++)
        {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);

            Texture texture = textures[i];

            if (texture != null)
            {
                int target = texture.target;
                TextureParams sampler = samplers[i];

                if (sampler != null)
                {
                    GLES20.glBindTexture(target, texture.id);
                    texture.params.applyTo(texture);
                }

                // Each texture is unbound from its own target. A slot with a null texture already
                // has 2D texture 0 bound from the first loop.
                GLES20.glBindTexture(target, 0);
            }
        }

        // GL errors from the whole draw are checked once, here.
        checkError();
    }

    public final void setTexture(int texture, Texture value, TextureParams params)
    {
        // texture is the unit index and must be below textureCount; null params keeps the
        // texture's own parameters during draw.
        textures[texture] = value;
        samplers[texture] = params;
    }

    public static String attributeName(int i)
    {
        // For example, attributeName(2) returns "in_ATTRIBUTE2".
        return "in_ATTRIBUTE" + String.valueOf(i);
    }
}
