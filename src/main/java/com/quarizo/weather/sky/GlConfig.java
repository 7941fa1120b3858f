package com.quarizo.weather.sky;

/**
 * The registry config with the device's choice of colour target format (Framebuffer reads it):
 * one object serves as both, since the callers cast the same config to each.
 */
public final class GlConfig extends RenderConfig {
    public final int internalFormat;
    public final int pixelType;

    public GlConfig(String shaderHeader, int textureUnit, int internalFormat, int pixelType) {
        super(shaderHeader, textureUnit);
        this.internalFormat = internalFormat;
        this.pixelType = pixelType;
    }
}
