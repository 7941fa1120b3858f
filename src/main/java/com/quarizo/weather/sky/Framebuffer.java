package com.quarizo.weather.sky;

import android.opengl.GLES20;
import android.util.SparseArray;

import com.quarizo.weather.widget.WidgetSizeProbe;

/**
 * Offscreen target with a renderbuffer and textures keyed by attachment point, all sized to the
 * viewport.
 */
public final class Framebuffer extends GlObject {
    public final Renderbuffer depthBuffer;
    public final SparseArray attachments;
    public final Size2 viewport;
    public int clearBits;

    public int framebufferId;

    public Framebuffer(WidgetSizeProbe widgetSizeProbe, String str, Size2 size2) {
        super(widgetSizeProbe, str);
        this.viewport = size2;
        this.depthBuffer = new Renderbuffer(widgetSizeProbe, str.concat("-renderbuffer"), size2);
        this.attachments = new SparseArray();
    }

    /**
     * Builds a framebuffer with one RGBA (6408) 2D (3553) colour texture, using the GL config's
     * internal format and pixel type.
     */
    public static Framebuffer createWithColor(WidgetSizeProbe widgetSizeProbe, String str, Size2 size2,
            TextureParams style) {
        GlConfig config = (GlConfig) widgetSizeProbe.config;

        BlankTexture texture = new BlankTexture(widgetSizeProbe, str.concat("-color"), 3553, style);
        int i = config.internalFormat;
        texture.internalFormat = i;
        texture.format = 6408;
        texture.type = config.pixelType;
        texture.size = size2;

        Framebuffer framebuffer = new Framebuffer(widgetSizeProbe, str, size2);
        // The texture must be attached before create(), which binds attachments only once.
        framebuffer.attach(texture);
        return framebuffer;
    }

    @Override
    public final void create() {
        int[] ints = new int[1];
        GLES20.glGenFramebuffers(1, ints, 0);
        checkError();
        int i = ints[0];
        this.framebufferId = i;
        if (i == 0) {
            throw new RuntimeException("Error creating framebuffer " + this.label);
        }
        GLES20.glBindFramebuffer(36160, i);
        checkError();
        Renderbuffer rb = this.depthBuffer;
        GLES20.glFramebufferRenderbuffer(36160, 36064, 36161, rb.renderbuffer);
        checkError();

        // Texture ids are read here, so attached textures must be created before this framebuffer.
        for (int j = 0; j < this.attachments.size(); ++j) {
            int key = 0;
            key = this.attachments.keyAt(j);
            Texture val = (Texture) this.attachments.valueAt(j);
            GLES20.glFramebufferTexture2D(36160, key, val.target, val.id, 0);
            checkError();
        }

        int status = GLES20.glCheckFramebufferStatus(36160);
        // 36053 is GL_FRAMEBUFFER_COMPLETE. The status prints after a literal 0x0, so 0x8cd6 shows
        // as 0x08cd6.
        if (status != 36053) {
            throw new RuntimeException(new StringBuilder("Error while init framebuffer ")
                    .append(this.label).append(": status = 0x0")
                    .append(Integer.toHexString(status)).toString());
        }
    }

    @Override
    public final void release() {
        int i = this.framebufferId;
        if (i != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{i}, 0);
            checkError();
        }
    }

    public final void attach(BlankTexture blankTexture) {
        // One texture per attachment point: a second attach replaces the first. 0x4000 is
        // GL_COLOR_BUFFER_BIT.
        this.attachments.put(36064, blankTexture);
        this.clearBits |= 0x4000;
    }

    public final void bindAndClear() {
        GLES20.glBindFramebuffer(36160, this.framebufferId);
        int bits = this.clearBits;
        // Only the bits set by attach are cleared, so depth is not cleared here. glClear ignores
        // the viewport and clears the whole attachment.
        GLES20.glClear(bits);

        Size2 size = this.viewport;
        GLES20.glViewport(0, 0, size.width, size.height);
    }

    public final Texture getColorTexture() {
        // Returns null if nothing was attached.
        return (Texture) this.attachments.get(36064);
    }
}
