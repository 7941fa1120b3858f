package com.quarizo.weather.sky;

import java.util.regex.Pattern;

/**
 * What the later sky's programs and textures read from the object registry's config: the shader
 * header and the texture unit used to upload.
 */
public class RenderConfig {
    /**
     * The first line that is neither a comment nor a preprocessor line: the header goes in front of
     * it, so "#version" and "#extension" lines stay first.
     */
    public static final Pattern INSERT_PATTERN = Pattern.compile("^(?![ \\t]*(//|#)).*$", Pattern.MULTILINE);

    public final String shaderHeader;
    public final int textureUnit;

    public RenderConfig(String shaderHeader, int textureUnit) {
        this.shaderHeader = shaderHeader;
        this.textureUnit = textureUnit;
    }
}
