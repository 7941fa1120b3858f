/*
 * Draws indexed triangles with one shader program whose inputs come from four optional vec4
 * uniform arrays and a fixed number of sampler slots. The constructor keeps the caller's float
 * arrays by reference, so a subclass or owner can change their contents between draws, and execute
 * uploads the current values each time. initVariables looks up the uniform locations and ties
 * sampler "psN" to texture unit N once; setPS fills those slots, and execute binds textures,
 * buffers and attributes, draws, then undoes the bindings. Static helpers build small shared
 * geometry and attributes named by the "in_ATTRIBUTE" + index scheme that bindAttributes relies
 * on.
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.quarizo.weather.sky.GLTexture.GLTextureParameters;
import com.quarizo.weather.sky.GLVertexBuffer.GLVertexBufferBuilder;

class GLUnrealProgram extends GLProgram
{
    /**
     * The four arrays go to the vec4 array uniforms vu_m, vu_h, pu_m and pu_h; a null or empty one
     * is neither located nor uploaded, and its length should be a multiple of 4 because the
     * element count is length / 4.
     */
    protected final float[] vuM;

    protected final float[] vuH;

    protected final float[] puM;

    protected final float[] puH;

    private final GLVertexBuffer[] vertexBuffers;

    private final GLIndexBuffer indexBuffer;

    /**
     * Texture per sampler slot: slot i is bound to unit GL_TEXTURE0 + i, which sampler "ps" + i
     * reads.
     */
    private final GLTexture[] ps;

    /**
     * Optional per-slot replacement for the texture's own parameters during one draw; null keeps
     * the texture's settings.
     */
    private final GLTextureParameters[] psParameters;

    private int vuMLocation;

    private int vuHLocation;

    private int puMLocation;

    private int puHLocation;

    /**
     * A single triangle over vertices 0, 1 and 2, which matches the three vertices of the v37
     * buffer.
     */
    static GLIndexBuffer createV35IndexBufferObject(
        final GLObjectRegistry registry)
    {
        return GLIndexBuffer.createIndexBufferObject(registry, "v35", new short[] { 0, 1, 2 });
    }

    static GLVertexBuffer createV37VertexBufferObject(
        final GLObjectRegistry registry)
    {
        // Three vertices: attribute 0 gets 12 floats, so 4 per vertex, and attribute 1 gets 6
        // floats, so 2 per vertex, which gives a 24-byte stride.
        final GLVertexBufferBuilder builder = new GLVertexBufferBuilder(3);
        builder.addVertexAttribArray(getAttributeName(0), 0,
            new float[] { 1.0f, 1.0f, 0, 1.0f, -1.0f, 1.0f, 0, 1.0f,
                    1.0f, -1.0f, 0, 1.0f });
        builder.addVertexAttribArray(getAttributeName(1), 1,
            new float[] { 1.0f, 1.0f, -1.0f, 1.0f, 1.0f, -1.0f });
        return builder.build(registry, "v37");
    }

    static GLIndexBuffer createQuadIndexBufferObject(
        final GLObjectRegistry registry)
    {
        // Two triangles, 0,1,2 and 2,1,3, share the edge between vertices 1 and 2 and together
        // cover the quad built below.
        return GLIndexBuffer.createIndexBufferObject(registry, "quad-index",
            new short[] { 0, 1, 2, 2, 1, 3 });
    }

    static GLVertexBuffer createQuadVertexBufferObject(
        final GLObjectRegistry registry)
    {
        // Four corners of the -1..1 square at (-1,-1), (1,-1), (-1,1) and (1,1), each paired with
        // texture coordinates running from (0,0) to (1,1).
        final GLVertexBufferBuilder builder = new GLVertexBufferBuilder(4);
        builder.addVertexAttribArray(getAttributeName(0), 0,
            new float[] { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f,
                1.0f });
        builder.addVertexAttribArray(getAttributeName(1), 1,
            new float[] { 0, 0, 1.0f, 0, 0, 1.0f, 1.0f, 1.0f });
        return builder.build(registry, "quad-vertex");
    }

    /**
     * Normalized unsigned bytes reach the shader scaled to 0..1, so 255 becomes 1.0; offset is the
     * byte position within a vertex, and the stride comes from the owning buffer.
     */
    static GLVertexBuffer.Attribute createUByteAttribute(
        final int index,
        final int size, final int offset)
    {
        return new GLVertexBuffer.Attribute(getAttributeName(index), index,
            size, GLES20.GL_UNSIGNED_BYTE, true, offset);
    }

    static GLVertexBuffer.Attribute createFloatAttribute(final int index,
        final int size, final int offset)
    {
        return new GLVertexBuffer.Attribute(getAttributeName(index), index,
            size, GLES20.GL_FLOAT, false, offset);
    }

    /**
     * Shaders must declare their inputs under this name, e.g. index 1 gives in_ATTRIBUTE1, so that
     * bindAttribLocation pairs each one with the same index that glVertexAttribPointer uses.
     */
    private static String getAttributeName(final int index)
    {
        return "in_ATTRIBUTE" + index;
    }

    public GLUnrealProgram(final GLObjectRegistry registry, final String name,
        final Resources res, final int vsId, final int fsId,
        final GLIndexBuffer indexBuffer, GLVertexBuffer[] buffers,
        final int psSize, final float[] vuM, final float[] vuH,
        final float[] puM, final float[] puH)
    {
        super(registry, name, res, vsId, fsId);
        this.indexBuffer = indexBuffer;
        vertexBuffers = buffers;
        ps = new GLTexture[psSize];
        psParameters = new GLTextureParameters[psSize];
        this.vuM = vuM;
        this.vuH = vuH;
        this.puM = puM;
        this.puH = puH;
    }

    @Override
    protected void bindAttributes()
    {
        // Binds a name to an index for every attribute of every buffer; GL applies such bindings
        // at the program's next link.
        for (final GLVertexBuffer buffer : vertexBuffers)
        {
            buffer.bindAttribLocation(getProgram());
        }
    }

    @Override
    protected void initVariables()
    {
        // Locations are fetched only for uniforms that will be uploaded, using the same null and
        // empty tests as setUniformVariables.
        if (vuM != null && vuM.length > 0)
        {
            vuMLocation = GLES20.glGetUniformLocation(getProgram(), "vu_m");
            checkGlError();
        }
        if (vuH != null && vuH.length > 0)
        {
            vuHLocation = GLES20.glGetUniformLocation(getProgram(), "vu_h");
            checkGlError();
        }
        if (puM != null && puM.length > 0)
        {
            puMLocation = GLES20.glGetUniformLocation(getProgram(), "pu_m");
            checkGlError();
        }
        if (puH != null && puH.length > 0)
        {
            puHLocation = GLES20.glGetUniformLocation(getProgram(), "pu_h");
            checkGlError();
        }
        final int[] locations = new int[ps.length];
        for (int i = 0; i < ps.length; ++i)
        {
            locations[i] = GLES20.glGetUniformLocation(getProgram(),
                "ps" + i);
            checkGlError();
        }
        // glUniform1i writes to the program in use, so the program has to be current before the
        // sampler units are assigned.
        GLES20.glUseProgram(getProgram());
        checkGlError();
        for (int i = 0; i < locations.length; ++i)
        {
            // Sampler psN reads texture unit N; if the shader has no such sampler, the location is
            // -1 and GL ignores the call.
            GLES20.glUniform1i(locations[i], i);
            checkGlError();
        }
    }

    public void setPS(final int index, final GLTexture texture)
    {
        setPS(index, texture, null);
    }

    /**
     * index must be below the psSize given to the constructor; the texture is kept by reference
     * and bound on every execute until it is replaced.
     */
    public void setPS(final int index, final GLTexture texture,
        final GLTextureParameters parameters)
    {
        ps[index] = texture;
        psParameters[index] = parameters;
    }

    @Override
    public void execute()
    {
        GLES20.glUseProgram(getProgram());
        setUniformVariables();
        for (int i = 0; i < ps.length; ++i)
        {
            // Each slot selects its unit first, so glBindTexture and any replacement parameters
            // apply to that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            final GLTexture texture = ps[i];
            final GLTextureParameters parameters = psParameters[i];
            if (texture != null)
            {
                GLES20.glBindTexture(texture.getTarget(),
                    texture.getTexture());
                if (parameters != null)
                {
                    parameters.set(texture);
                }
            }
            else
            {
                // An empty slot clears only the GL_TEXTURE_2D binding of its unit.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
        }
        indexBuffer.bind();
        // Each buffer is bound before its attribute pointers are set, because
        // glVertexAttribPointer records its offset against the buffer bound at that moment; this
        // lets attributes come from several buffers.
        for (final GLVertexBuffer buffer : vertexBuffers)
        {
            buffer.bind();
            buffer.enableAttributes();
        }
        // Reads indices as 16-bit unsigned values from the start of the bound index buffer; the
        // quad index buffer, for example, supplies 6 indices, which make two triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES,
            indexBuffer.getCount(),
            GLES20.GL_UNSIGNED_SHORT, 0);
        for (final GLVertexBuffer buffer : vertexBuffers)
        {
            buffer.disableAttributes();
        }
        GLVertexBuffer.unbind();
        GLIndexBuffer.unbind();
        // Where a replacement was applied, rebinds the texture and reapplies its own parameters so
        // later users see its defaults, then unbinds it from the unit.
        for (int i = 0; i < ps.length; ++i)
        {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            final GLTexture texture = ps[i];
            if (texture != null)
            {
                if (psParameters[i] != null)
                {
                    GLES20.glBindTexture(texture.getTarget(),
                        texture.getTexture());
                    texture.getParameters().set(texture);
                }
                GLES20.glBindTexture(texture.getTarget(), 0);
            }
        }
        checkGlError();
    }

    private void setUniformVariables()
    {
        if (vuM != null && vuM.length > 0)
        {
            // The count is in vec4 elements, so an 8-float array uploads 2 vec4s, and floats past
            // the last multiple of 4 are not sent.
            GLES20.glUniform4fv(vuMLocation, vuM.length / 4, vuM, 0);
        }
        if (vuH != null && vuH.length > 0)
        {
            GLES20.glUniform4fv(vuHLocation, vuH.length / 4, vuH, 0);
        }
        if (puM != null && puM.length > 0)
        {
            GLES20.glUniform4fv(puMLocation, puM.length / 4, puM, 0);
        }
        if (puH != null && puH.length > 0)
        {
            GLES20.glUniform4fv(puHLocation, puH.length / 4, puH, 0);
        }
    }
}
