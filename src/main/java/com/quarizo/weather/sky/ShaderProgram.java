/*
 * Loads vertex and fragment shader text from raw resources, inserts the shared header from
 * RenderConfig, and compiles and links both into one GL program. create compiles both shaders,
 * attaches them, calls the subclass's bindAttributes, links, and then calls getUniformLocations.
 * Any compile or link failure deletes what was made and throws with the GL info log.
 */
package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.quarizo.weather.widget.WidgetSizeProbe;

import java.io.IOException;

public abstract class ShaderProgram extends GlObject
{
    public final String vertexSource;
    public final String fragmentSource;

    public int vertexShader;
    public int fragmentShader;
    public int program;

    public ShaderProgram(WidgetSizeProbe sizeProbe, String label, Resources resources, int vsResId, int fsResId)
    {
        super(sizeProbe, label);

        // A read failure is rethrown unchecked, naming the program's label.
        try
        {
            RenderConfig config = ((RenderConfig) sizeProbe.config);

            // the shared shader header goes in front of the first pattern match
            String vsRes = readRawResource(resources, vsResId);
            // $0 writes the matched text back after the header, so nothing is removed; a source
            // with no match comes back unchanged.
            vertexSource = RenderConfig.INSERT_PATTERN.matcher(vsRes).replaceFirst(config.shaderHeader + "$0");
            String fsRes = readRawResource(resources, fsResId);
            fragmentSource = RenderConfig.INSERT_PATTERN.matcher(fsRes).replaceFirst(config.shaderHeader + "$0");
        }
        catch (IOException e) { throw new RuntimeException("Unable to read shader source for program " + label, e); }
    }

    public abstract void bindAttributes();
    public abstract void getUniformLocations();

    @Override public final void create()
    {
        vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        // If the fragment shader fails, the vertex shader already compiled is deleted before the
        // error propagates.
        try { fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource); }
        catch (RuntimeException e) { GLES20.glDeleteShader(vertexShader); throw e; }

        program = GLES20.glCreateProgram();

        GLES20.glAttachShader(program, vertexShader); checkError();
        GLES20.glAttachShader(program, fragmentShader); checkError();

        // Attribute locations bound here take effect only at link, so this call must come before
        // glLinkProgram.
        bindAttributes();

        GLES20.glLinkProgram(program); checkError();

        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);

        if (status[0] != GLES20.GL_TRUE)
        {
            // The info log is read before the program is deleted, because the log belongs to that
            // program.
            String error = GLES20.glGetProgramInfoLog(program);

            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            GLES20.glDeleteProgram(program);

            throw new RuntimeException("Error while linking program " + label + ":\n" + error);
        }
        else getUniformLocations();
    }

    @Override public final void release()
    {
        // program is 0 until create runs, so releasing before create deletes nothing.
        if (program != 0)
        {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);

            GLES20.glDeleteProgram(program);
        }
    }

    public final int compileShader(int shaderType, String source)
    {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source); checkError();
        GLES20.glCompileShader(shader); checkError();

        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);

        if (status[0] == GLES20.GL_TRUE) return shader;
        else
        {
            String error =  GLES20.glGetShaderInfoLog(shader);
            // Any pending GL error is read before deletion and added to the message. The message
            // also carries the shader type in hex (0x8b31 for vertex, 0x8b30 for fragment) and the
            // full source.
            String checkError = getGlError("");
            GLES20.glDeleteShader(shader);

            throw new RuntimeException("Error while compiling shader 0x" + Integer.toHexString(shaderType) + " " + label + (checkError != null ? checkError : "") + ":\n" + error + "\n" + source);
        }
    }
}
