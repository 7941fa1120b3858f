/*
 * An offscreen GL framebuffer. Textures are attached by attachment point before create runs;
 * create generates the framebuffer, binds the renderbuffer and each attached texture, then checks
 * completeness. bindAndClear makes it the render target and sets the viewport to its size. The
 * renderbuffer and texture GL names are read inside create, so those objects must be created
 * before it.
 */
package com.quarizo.weather.sky;

import android.opengl.GLES20;
import android.util.SparseArray;

import com.quarizo.weather.widget.WidgetSizeProbe;

public final class Framebuffer extends GlObject {
    public final Renderbuffer depthBuffer;
    /**
     * Keys are GL attachment points and values are the textures bound there.
     */
    public final SparseArray attachments;
    public final Size2 viewport;
    /**
     * Mask for glClear; it stays zero until attach adds the colour bit.
     */
    public int clearBits;

    public int framebufferId;

    public Framebuffer(WidgetSizeProbe widgetSizeProbe, String label, Size2 viewport) {
        super(widgetSizeProbe, label);
        this.viewport = viewport;
        this.depthBuffer = new Renderbuffer(widgetSizeProbe, label.concat("-renderbuffer"), viewport);
        this.attachments = new SparseArray();
    }

    /**
     * Builds a framebuffer with one RGBA 2D colour texture, using the GL config's
     * internal format and pixel type.
     */
    public static Framebuffer createWithColor(WidgetSizeProbe widgetSizeProbe, String label, Size2 viewport,
            TextureParams style) {
        GlConfig config = (GlConfig) widgetSizeProbe.config;

        BlankTexture texture = new BlankTexture(widgetSizeProbe, label.concat("-color"), GLES20.GL_TEXTURE_2D, style);
        texture.internalFormat = config.internalFormat;
        texture.format = GLES20.GL_RGBA;
        texture.type = config.pixelType;
        // The texture takes the framebuffer's viewport as its size, so both have the same
        // dimensions.
        texture.size = viewport;

        Framebuffer framebuffer = new Framebuffer(widgetSizeProbe, label, viewport);
        // Attaching must come before create, because create binds only what is in attachments at
        // that moment.
        framebuffer.attach(texture);
        return framebuffer;
    }

    @Override
    public final void create() {
        int[] ints = new int[1];
        GLES20.glGenFramebuffers(1, ints, 0);
        checkError();
        this.framebufferId = ints[0];
        if (framebufferId == 0) {
            throw new RuntimeException("Error creating framebuffer " + this.label);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        checkError();
        // The renderbuffer is bound at colour attachment 0. A texture attached at that same point
        // in the loop below takes its place.
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_RENDERBUFFER,
                depthBuffer.renderbuffer);
        checkError();

        for (int j = 0; j < this.attachments.size(); ++j) {
            int key = this.attachments.keyAt(j);
            Texture val = (Texture) this.attachments.valueAt(j);
            // Binds level 0 of each texture, using the texture's own target and GL name.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, key, val.target, val.id, 0);
            checkError();
        }

        // An incomplete framebuffer throws here, with the label, rather than failing later when
        // drawing.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // The status prints after a literal 0x0, so 0x8cd6 shows as 0x08cd6.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException(new StringBuilder("Error while init framebuffer ")
                    .append(this.label).append(": status = 0x0")
                    .append(Integer.toHexString(status)).toString());
        }
    }

    @Override
    public final void release() {
        int i = this.framebufferId;
        // Zero means create never succeeded, so there is nothing to delete.
        if (i != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{i}, 0);
            checkError();
        }
    }

    public final void attach(BlankTexture blankTexture) {
        // One texture per attachment point: a second attach replaces the first.
        this.attachments.put(GLES20.GL_COLOR_ATTACHMENT0, blankTexture);
        // The OR keeps any bits already in the mask.
        this.clearBits |= GLES20.GL_COLOR_BUFFER_BIT;
    }

    public final void bindAndClear() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
        int bits = this.clearBits;
        // The clear happens before the viewport is set. glClear ignores the viewport, so the whole
        // attachment is cleared anyway.
        GLES20.glClear(bits);

        Size2 size = this.viewport;
        GLES20.glViewport(0, 0, size.width, size.height);
    }

    public final Texture getColorTexture() {
        // Null when no texture is attached at colour attachment 0.
        return (Texture) this.attachments.get(GLES20.GL_COLOR_ATTACHMENT0);
    }
}
