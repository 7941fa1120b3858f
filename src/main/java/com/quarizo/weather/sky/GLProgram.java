/*
 * Compiles a vertex and a fragment shader into a linked GL program, from sources read from raw
 * resources at construction and given the GLInfo shader macros. init builds both shaders and lets
 * the subclass bind attribute locations before linking and look up its variables after linking. It
 * deletes the shaders and program when compiling or linking fails. execute is left to subclasses.
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.io.IOException;

/**
 * GL program.
 */
abstract class GLProgram extends GLObject {

    private String vertexShaderSource;
    private String fragmentShaderSource;
    private int vertexShader;
    private int fragmentShader;
    private int program;

    /**
     * @param registry         GL object registry.
     * @param name             Name of the GL program.
     * @param resources        Application resources.
     * @param vertexResId      Vertex shader resource ID.
     * @param fragmentResId    Fragment shader resource ID.
     */
    GLProgram(final GLObjectRegistry registry, final String name, final Resources resources, final int vertexResId,
              final int fragmentResId) {
        super(registry, name);
        try {
            final GLInfo info = registry.getInfo();
            // Both sources are read and expanded here, so init itself does no resource reading; an
            // IOException is rethrown unchecked with the program name.
            this.vertexShaderSource = info.defineMacros(readStringFromRawResource(resources, vertexResId));
            this.fragmentShaderSource = info.defineMacros(readStringFromRawResource(resources, fragmentResId));
        } catch (final IOException e) {
            throw new RuntimeException("Unable to read shader source for program " + name, e);
        }
    }

    /**
     * Get GL program ID.
     * @return GL program ID.
     */
    public int getProgram() {
        return program;
    }

    @Override
    public void init() {
        vertexShader = buildShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER);
        // If the fragment shader fails, the already compiled vertex shader is deleted before
        // rethrowing so it is not leaked.
        try {
            fragmentShader = buildShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER);
        } catch (final RuntimeException e) {
            GLES20.glDeleteShader(vertexShader);
            throw e;
        }

        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        checkGlError();
        GLES20.glAttachShader(program, fragmentShader);
        checkGlError();

        // Attribute locations take effect only at link time, so bindAttributes must run before
        // glLinkProgram.
        bindAttributes();
        GLES20.glLinkProgram(program);
        checkGlError();

        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);

        // A failed link is reported through the status query, not glGetError; the info log is read
        // before the program is deleted.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            final String errorMessage = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Error while linking program " + name + ":\n" + errorMessage);
        }
        // Uniform and attribute lookups need a linked program, hence this runs last.
        initVariables();
    }

    @Override
    public void release() {
        if (program != 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            GLES20.glDeleteProgram(program);
        }
    }

    /**
     * Initialize program variables: uniforms, attributes. It is executed after linking the program.
     *
     * @see #getProgram()
     */
    protected abstract void initVariables();

    /**
     * Bind attribute locations. It is executed before linking the program.
     */
    protected abstract void bindAttributes();

    /**
     * Creates and compiles one shader and returns its id. On a compile failure the message carries
     * the shader type in hex, the program name, any pending GL errors, the compiler log and the
     * full source.
     */
    private int buildShader(final String shaderSource, final int type) {
        final int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderSource);
        checkGlError();
        GLES20.glCompileShader(shader);
        checkGlError();

        final int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            final String errorMessage = GLES20.glGetShaderInfoLog(shader);
            // With an empty prefix the drained errors read as ": GL error = ...", which appends
            // straight after the name.
            final String error = getGlError("");
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Error while compiling shader 0x"
                    + Integer.toHexString(type)
                    + " "
                    + name
                    + (error != null ? error : "")
                    + ":\n"
                    + errorMessage
                    + "\n"
                    + shaderSource);
        }
        return shader;
    }

    /**
     * Execute the program.
     */
    public abstract void execute();
}
