package com.quarizo.weather.sky;

import android.opengl.GLES20;
import android.util.SparseArray;

/**
 * Frame buffer.
 */
class GLFrameBuffer extends GLObject {

    /**
     * Unbind buffers and bind main frame buffer.
     */
    public static void bindDefault() {
        // Name zero selects the window-system frame buffer, so later draws go to the on-screen
        // surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Create frame buffer with color attachment.
     *
     * @param registry GL object registry.
     * @param name     Name of the frame buffer.
     * @param size     Size of the frame buffer.
     * @return New frame buffer.
     */
    public static GLFrameBuffer createFramebuffer(final GLObjectRegistry registry, final String name,
                                                  final Size size) {
        // The color texture uses linear filtering with edge clamping.
        return createFramebuffer(registry, name, size, GLTexture.LINEAR_CLAMP_TO_EDGE);
    }

    /**
     * Create frame buffer with color attachment.
     *
     * @param registry          GL object registry.
     * @param name              Name of the frame buffer.
     * @param size              Size of the frame buffer.
     * @param textureParameters Color texture parameters.
     * @return New frame buffer.
     */
    public static GLFrameBuffer createFramebuffer(final GLObjectRegistry registry, final String name, final Size size,
                                                  final GLTexture.GLTextureParameters textureParameters) {
        final GLInfo info = registry.getInfo();
        // Textures are created before the frame buffer. The registry initializes objects in
        // registration order, so the textures are initialized before the frame buffer attaches
        // them.
        final GLTexture color = GLTexture.createRgbaTexture(registry, name + "-color", textureParameters,
                info.getFbColorTextureInternalFormat(), info.getFbColorTextureType(), size);

        final GLFrameBuffer frameBuffer = new GLFrameBuffer(registry, name, size);
        frameBuffer.addAttachment(GLES20.GL_COLOR_ATTACHMENT0, color);
        return frameBuffer;
    }

    /**
     * Create frame buffer with color and depth attachments.
     *
     * @param registry GL object registry.
     * @param name     Name of the frame buffer.
     * @param size     Size of the frame buffer.
     * @return New frame buffer.
     */
    public static GLFrameBuffer createFramebufferWithDepth(final GLObjectRegistry registry, final String name,
                                                           final Size size) {
        final GLInfo info = registry.getInfo();
        final GLTexture color = GLTexture.createRgbaTexture(registry, name + "-color",
                GLTexture.LINEAR_CLAMP_TO_EDGE, info.getFbColorTextureInternalFormat(),
                info.getFbColorTextureType(), size);
        final GLTexture depth = GLTexture.createDepthTexture(registry, name + "-depth",
                GLTexture.LINEAR_CLAMP_TO_EDGE, size);

        final GLFrameBuffer frameBuffer = new GLFrameBuffer(registry, name, size);
        frameBuffer.addAttachment(GLES20.GL_COLOR_ATTACHMENT0, color);
        // Each attachment sets its bit in the clear mask, so bind() clears both color and depth.
        frameBuffer.addAttachment(GLES20.GL_DEPTH_ATTACHMENT, depth);
        return frameBuffer;
    }

    private final GLRenderBuffer renderbuffer;
    private final SparseArray<GLTexture> attachments;
    private int clearMask;
    private Size size;
    private int framebuffer;

    /**
     * @param registry GL object registry.
     * @param name     Name of the frame buffer.
     * @param size     Size of the frame buffer.
     */
    GLFrameBuffer(final GLObjectRegistry registry, final String name, final Size size) {
        super(registry, name);
        this.size = size;
        // The renderbuffer is RGBA4 and the same size as the frame buffer.
        this.renderbuffer = new GLRenderBuffer(registry, name + "-renderbuffer",
                GLES20.GL_RGBA4, size);
        this.attachments = new SparseArray<>();
    }

    /**
     * Bind frame buffer.
     */
    public void bind() {
        // Binding comes first so the clear and viewport apply to this buffer. Every bind clears
        // the attached buffers, so earlier contents are lost.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glClear(clearMask);
        GLES20.glViewport(0, 0, size.getWidth(), size.getHeight());
    }

    /**
     * Get the attached texture.
     *
     * @param target Attachment id.
     * @return Texture at attachment point or null.
     */
    public GLTexture getAttachment(final int target) {
        return attachments.get(target);
    }

    @Override
    public void init() {
        final int[] buffer = new int[1];
        GLES20.glGenFramebuffers(1, buffer, 0);
        checkGlError();
        framebuffer = buffer[0];
        // Zero means glGenFramebuffers produced no name.
        if (framebuffer == 0) {
            throw new RuntimeException("Error creating framebuffer " + name);
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        checkGlError();

        // The renderbuffer goes on COLOR_ATTACHMENT0 first. A texture added at the same point
        // replaces it in the loop below.
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_RENDERBUFFER,
                renderbuffer.getRenderbuffer());
        checkGlError();

        for (int i = 0; i < attachments.size(); i++) {
            final int key = attachments.keyAt(i);
            final GLTexture a = attachments.valueAt(i);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, key, a.getTarget(), a.getTexture(), 0);
            checkGlError();
        }
        // Completeness is checked only after all attachments are made. An incomplete buffer
        // throws, which is how GLInfo rejects a format it probes. For example, status 0x8cd6 is
        // printed as "0x08cd6".
        final int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("Error while init framebuffer " + name + ": status = 0x0" +
                    Integer.toHexString(status));
        }
    }

    @Override
    public void release() {
        if (framebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            checkGlError();
        }
    }

    /**
     * Add attachment to framebuffer.
     *
     * @param attachment Attachment type.
     * @param texture    Attached texture.
     */
    void addAttachment(final int attachment, final GLTexture texture) {
        // Call this before init, which attaches only what is in this map. Adding the same point
        // again replaces its texture. Clear bits are only ever added, and attachment points other
        // than these three add none.
        attachments.put(attachment, texture);
        switch (attachment) {
            case GLES20.GL_COLOR_ATTACHMENT0:
                clearMask |= GLES20.GL_COLOR_BUFFER_BIT;
                break;
            case GLES20.GL_DEPTH_ATTACHMENT:
                clearMask |= GLES20.GL_DEPTH_BUFFER_BIT;
                break;
            case GLES20.GL_STENCIL_ATTACHMENT:
                clearMask |= GLES20.GL_STENCIL_BUFFER_BIT;
                break;
        }
    }
}
