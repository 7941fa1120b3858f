/*
 * Wraps OpenGL ES texture objects of three kinds behind one abstract type, built only through its
 * static factories: empty 2D storage of a chosen format and size, a 2D image decoded from an
 * Android resource, and a six-face cube map decoded from six resources. Construction records the
 * target, the sampling parameters and the device anisotropy limit, but makes no GL calls. init
 * later generates the texture name, binds it, lets the subclass upload data through internalInit,
 * applies the GLTextureParameters (which may build mipmaps from the uploaded level 0), and
 * unbinds. release deletes the GL name, and the resource-backed kinds also recycle their bitmaps.
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;

abstract class GLTexture extends GLObject
{
    public static final GLTextureParameters LINEAR_CLAMP_TO_EDGE = new GLTextureParameters(
        GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);

    public static final GLTextureParameters LINEAR_REPEAT = new GLTextureParameters(
        GLES20.GL_LINEAR, GLES20.GL_REPEAT);

    /**
     * Magnifies linearly but minifies through trilinear mipmaps, repeats in both directions and
     * requests up to 8x anisotropy; applying it triggers mipmap generation, and the resource
     * factories use it when no parameters are given.
     */
    public static final GLTextureParameters LINEAR_MIPMAP_REPEAT = new GLTextureParameters(
        GLES20.GL_LINEAR, GLES20.GL_LINEAR_MIPMAP_LINEAR, GLES20.GL_REPEAT,
        GLES20.GL_REPEAT, 8);

    public static final GLTextureParameters NEAREST_CLAMP_TO_EDGE = new GLTextureParameters(
        GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);

    private final int target;

    private final GLTextureParameters parameters;

    /**
     * GL texture name created by init; it stays 0 until init succeeds, and release skips deletion
     * while it is 0.
     */
    private int texture;

    /**
     * Set by each subclass constructor: given by the caller for typed textures, and taken from the
     * decoded bitmap otherwise (from the first face for cube maps).
     */
    protected Size size;

    /**
     * Device limit read once at construction; GLTextureParameters.set caps its requested
     * anisotropy to this value.
     */
    private final int maxAnisotropy;

    /**
     * The pixel format is always GL_RGBA while the caller picks the internal format and pixel
     * type; init only reserves storage and uploads no pixels.
     */
    public static GLTexture createRgbaTexture(final GLObjectRegistry registry,
        final String name, final GLTextureParameters parameters,
        final int internalformat, final int type, final Size size)
    {
        return new GLTypedTexture(registry, name, parameters, internalformat,
            GLES20.GL_RGBA, type, size);
    }

    /**
     * Depth-only 2D storage with a GL_UNSIGNED_INT source type; like the RGBA variant, it holds no
     * pixel data after init.
     */
    public static GLTexture createDepthTexture(final GLObjectRegistry registry,
        final String name, final GLTextureParameters parameters,
        final Size size)
    {
        return new GLTypedTexture(registry, name, parameters,
            GLES20.GL_DEPTH_COMPONENT, GLES20.GL_DEPTH_COMPONENT,
            GLES20.GL_UNSIGNED_INT, size);
    }

    /**
     * Combined depth and stencil storage using the packed 24/8 type, which relies on ES 3.0
     * constants.
     */
    public static GLTexture createDepthStencilTexture(
        final GLObjectRegistry registry, final String name,
        final GLTextureParameters parameters, final Size size)
    {
        return new GLTypedTexture(registry, name, parameters,
            GLES30.GL_DEPTH_STENCIL, GLES30.GL_DEPTH_STENCIL,
            GLES30.GL_UNSIGNED_INT_24_8, size);
    }

    /**
     * The bitmap is decoded right away in the constructor, so a missing or undecodable resource
     * fails here rather than in init.
     */
    public static GLTexture createResourceTexture(
        final GLObjectRegistry registry, final String name,
        final Resources res, final int id)
    {
        return new GLResourceTexture(registry, name, LINEAR_MIPMAP_REPEAT,
            res, id);
    }

    public static GLTexture createResourceTexture(
        final GLObjectRegistry registry, final String name,
        final GLTextureParameters parameters, final Resources res,
        final int id)
    {
        return new GLResourceTexture(registry, name, parameters, res, id);
    }

    /**
     * ids must hold at least six resource ids, in the face order +X, -X, +Y, -Y, +Z, -Z; any
     * entries past the sixth are ignored.
     */
    public static GLTexture createResourceCubeTexture(
        final GLObjectRegistry registry, final String name,
        final Resources res, final int[] ids)
    {
        return new GLResourceCubeTexture(registry, name, LINEAR_MIPMAP_REPEAT,
            res, ids);
    }

    /**
     * Private, so the only subclasses are the nested ones below; registry.getInfo() must already
     * answer at construction time.
     */
    private GLTexture(final GLObjectRegistry registry, final String name,
        final int target, final GLTextureParameters parameters)
    {
        super(registry, name);
        this.target = target;
        this.parameters = parameters;
        maxAnisotropy = registry.getInfo().getMaxAnisotropy();
    }

    public int getTexture()
    {
        return texture;
    }

    public int getTarget()
    {
        return target;
    }

    public Size getSize()
    {
        return size;
    }

    @Override
    public void init()
    {
        // Generates one name; a result of 0 means the driver returned none, and that case becomes
        // an exception below instead of a bind to texture 0.
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        checkGlError();
        texture = textures[0];
        if (texture != 0)
        {
            // The texture must stay bound while internalInit uploads and parameters.set issues
            // glTexParameteri and glGenerateMipmap, because all of them act on whatever is bound
            // to target.
            GLES20.glBindTexture(target, texture);
            checkGlError();

            internalInit(target);

            // Runs after the upload so that mipmap generation sees level 0 data; for cube maps all
            // six faces are already filled at this point.
            parameters.set(this);

            checkGlError();

            // Unbinding leaves target empty, so later texture calls cannot change this texture by
            // accident.
            GLES20.glBindTexture(target, 0);
            checkGlError();
        }
        else
        {
            throw new RuntimeException(
                "Error loading texture " + name);
        }
    }

    @Override
    public void release()
    {
        if (texture != 0)
        {
            GLES20.glDeleteTextures(1, new int[] { texture }, 0);
            checkGlError();
        }
    }

    /**
     * Called once from init with the texture already bound to target; it must define level 0 for
     * that target, which for a cube map means each face.
     */
    protected abstract void internalInit(final int target);

    public GLTextureParameters getParameters()
    {
        return parameters;
    }

    private static class GLTypedTexture extends GLTexture
    {
        private int internalformat;

        private int format;

        private int type;

        private GLTypedTexture(final GLObjectRegistry registry,
            final String name, final GLTextureParameters parameters,
            final int internalformat, final int format, final int type,
            final Size size)
        {
            super(registry, name, GLES20.GL_TEXTURE_2D, parameters);
            this.internalformat = internalformat;
            this.format = format;
            this.type = type;
            this.size = size;
        }

        @Override
        protected void internalInit(final int target)
        {
            // Passing null data makes GL allocate width x height storage without filling it; e.g.
            // a 256x128 RGBA texture with unsigned bytes reserves 256 * 128 * 4 bytes.
            GLES20.glTexImage2D(target, 0, internalformat, size.getWidth(),
                size.getHeight(), 0, format, type, null);
            checkGlError();
        }
    }

    private static class GLResourceTexture extends GLTexture
    {
        private final Bitmap bitmap;

        private GLResourceTexture(final GLObjectRegistry registry,
            final String name, final GLTextureParameters parameters,
            final Resources res, final int id)
        {
            super(registry, name, GLES20.GL_TEXTURE_2D, parameters);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Turns off density scaling, so the texture keeps the resource's own pixel dimensions
            // whatever the screen density.
            options.inScaled = false;
            bitmap = BitmapFactory.decodeResource(res, id, options);
            size = new Size(bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        protected void internalInit(final int target)
        {
            // The bitmap is recycled whether or not the upload succeeds, so afterwards the pixels
            // live only in GL, and a second init on this object would have no bitmap to upload.
            try
            {
                GLUtils.texImage2D(target, 0, bitmap, 0);
                checkGlError();
            }
            finally
            {
                bitmap.recycle();
            }
        }

        @Override
        public void release()
        {
            bitmap.recycle();
            super.release();
        }
    }

    private static class GLResourceCubeTexture extends GLTexture
    {
        private final Bitmap bitmaps[];

        private GLResourceCubeTexture(final GLObjectRegistry registry,
            final String name, final GLTextureParameters parameters,
            final Resources res, final int[] ids)
        {
            super(registry, name, GLES20.GL_TEXTURE_CUBE_MAP, parameters);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            bitmaps = new Bitmap[6];
            for (int i = 0; i < 6; ++i)
            {
                bitmaps[i] = BitmapFactory.decodeResource(res, ids[i], options);
            }
            // Size comes from the first face alone.
            size = new Size(bitmaps[0].getWidth(), bitmaps[0].getHeight());
        }

        @Override
        protected void internalInit(final int target)
        {
            for (int i = 0; i < 6; ++i)
            {
                // The face targets are consecutive GL constants, so adding i walks +X, -X, +Y, -Y,
                // +Z, -Z in the order the ids were given.
                final int tgt = GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i;
                try
                {
                    GLUtils.texImage2D(tgt, 0, bitmaps[i], 0);
                    checkGlError();
                }
                finally
                {
                    bitmaps[i].recycle();
                }
            }
        }

        @Override
        public void release()
        {
            for (int i = 0; i < 6; ++i)
            {
                bitmaps[i].recycle();
            }
            super.release();
        }
    }

    /**
     * Immutable sampling settings: two filters, a wrap mode per axis and a requested anisotropy
     * level.
     */
    public static final class GLTextureParameters
    {
        private final int magFilter;

        private final int minFilter;

        private final int wrapS;

        private final int wrapT;

        private final int anisotropy;

        public GLTextureParameters(final int filter, final int wrap)
        {
            // Uses one filter and one wrap mode for both slots, with anisotropy 1, which set never
            // applies because it only makes the anisotropy call above 1.
            this(filter, filter, wrap, wrap, 1);
        }

        public GLTextureParameters(final int magFilter, final int minFilter,
            final int wrapS, final int wrapT, final int anisotropy)
        {
            this.magFilter = magFilter;
            this.minFilter = minFilter;
            this.wrapS = wrapS;
            this.wrapT = wrapT;
            this.anisotropy = anisotropy;
        }

        /**
         * The texture must already be bound to its target on the active unit, since every
         * glTexParameteri acts on that binding.
         */
        void set(final GLTexture texture)
        {
            final int tgt = texture.target;
            GLES20.glTexParameteri(tgt,
                GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
            GLES20.glTexParameteri(tgt,
                GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
            GLES20.glTexParameteri(tgt, GLES20.GL_TEXTURE_WRAP_S,
                wrapS);
            GLES20.glTexParameteri(tgt, GLES20.GL_TEXTURE_WRAP_T,
                wrapT);
            // Caps the request to the device limit; e.g. LINEAR_MIPMAP_REPEAT asks for 8, so a
            // device reporting 16 gets 8, one reporting 4 gets 4, and one reporting 1 or less gets
            // no call.
            final int anis = Math.min(texture.maxAnisotropy, anisotropy);
            if (anis > 1)
            {
                GLES20.glTexParameteri(tgt,
                    GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, anis);
            }
            // Mipmaps are rebuilt from level 0 every time set runs with this min filter, including
            // the per-draw parameter swaps in GLUnrealProgram.execute.
            if (minFilter == GLES20.GL_LINEAR_MIPMAP_LINEAR)
            {
                GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST);
                GLES20.glGenerateMipmap(tgt);
            }
        }
    }
}
