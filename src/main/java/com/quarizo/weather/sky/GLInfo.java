/*
 * Probes the current GL context once and keeps what the renderer needs: the anisotropy limit, the
 * largest texture size, and a frame buffer color format chosen by test-rendering into small
 * half-float textures. That format also decides the shader macros that defineMacros splices into
 * shader sources. The GL, EGL and device details it collects go to Crashlytics as a custom key and
 * are returned by toString. Every query here calls GLES20, so the constructor has to run on a
 * thread with a current GL context.
 */
package com.quarizo.weather.sky;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarizo.weather.WeatherApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * GL, EGL and device information.
 */
class GLInfo {
    private static final String HALF_FLOAT_TEXTURE = "HALF_FLOAT_TEXTURE";
    private static final int GL_HALF_FLOAT_OES = 0x8d61;
    private static final int GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT = 0x84ff;
    /**
     * Matches the start of the first line whose first non-blank character is '#' followed by
     * anything other than 'v', so a leading #version line is passed over and the defines land
     * after it.
     */
    private static final Pattern PREPROCESSOR_DIRECTIVE_PATTERN = Pattern.compile("^\\s*#[^v]", Pattern.MULTILINE);
    private final int maxAnisotropy;
    private final int maxTextureSize;
    private final int fbColorInternalFormat;
    private final int fbColorTextureType;
    private final String shaderDefines;
    private final String info;
    private final String infoExtensions;

    /**
     * @param eglHelper EGL helper.
     */
    public GLInfo(final EGLHelper eglHelper) {
        final String glExtensions = getGlString(GLES20.GL_EXTENSIONS);

        // Zero means the anisotropic filtering extension is absent; the limit is queried only when
        // the extension string names it.
        maxAnisotropy = glExtensions.contains("EXT_texture_filter_anisotropic")
                ? getGlInteger(GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT)
                : 0;
        maxTextureSize = getGlInteger(GLES20.GL_MAX_TEXTURE_SIZE);
        final List<String> defines = new ArrayList<>();
        // Four format and type pairs are tried in turn, and the first whose test frame buffer
        // initializes wins; each success enables HALF_FLOAT_TEXTURE for shaders. If, say, the
        // first pair fails but GL_RGBA with GL_HALF_FLOAT_OES works, the second branch sets those
        // two values. When all four fail, unsigned bytes are used and no macro is defined.
        if (testFBColorTextureHalfFloatType(GLES30.GL_RGBA16F, GLES30.GL_HALF_FLOAT)) {
            fbColorInternalFormat = GLES30.GL_RGBA16F;
            fbColorTextureType = GLES30.GL_HALF_FLOAT;
            defines.add(HALF_FLOAT_TEXTURE);
        } else if (testFBColorTextureHalfFloatType(GLES20.GL_RGBA, GL_HALF_FLOAT_OES)) {
            fbColorInternalFormat = GLES20.GL_RGBA;
            fbColorTextureType = GL_HALF_FLOAT_OES;
            defines.add(HALF_FLOAT_TEXTURE);
        } else if (testFBColorTextureHalfFloatType(GLES30.GL_RGBA16F, GL_HALF_FLOAT_OES)) {
            fbColorInternalFormat = GLES30.GL_RGBA16F;
            fbColorTextureType = GL_HALF_FLOAT_OES;
            defines.add(HALF_FLOAT_TEXTURE);
        } else if (testFBColorTextureHalfFloatType(GLES20.GL_RGBA, GLES30.GL_HALF_FLOAT)) {
            fbColorInternalFormat = GLES20.GL_RGBA;
            fbColorTextureType = GLES30.GL_HALF_FLOAT;
            defines.add(HALF_FLOAT_TEXTURE);
        } else {
            fbColorInternalFormat = GLES20.GL_RGBA;
            fbColorTextureType = GLES20.GL_UNSIGNED_BYTE;
        }
        // Each macro becomes its own line, and the trailing newline makes the directive after the
        // insertion point start on a fresh line; with no macros the result is a single newline.
        final StringBuilder definesBuilder = new StringBuilder();
        for (final String define : defines) {
            definesBuilder.append("\n#define ").append(define);
        }
        definesBuilder.append('\n');
        shaderDefines = definesBuilder.toString();
        // Format values are printed in hex; this summary is the string stored as the Crashlytics
        // custom key below.
        info = "\nesVersion: " + eglHelper.getESVersion() +
                "\nmaxAnisotropy: " + maxAnisotropy +
                "\nmaxTextureSize: " + maxTextureSize +
                "\nfbColorTextureType: 0x" + Integer.toHexString(getFbColorTextureType()) +
                "\nfbColorInternalFormat: 0x" + Integer.toHexString(getFbColorTextureInternalFormat()) +
                "\nshaderDefines: " + defines.toString() +
                "\n===== GL Information =====" +
                "\nvendor    : " + getGlString(GLES20.GL_VENDOR) +
                "\nversion   : " + getGlString(GLES20.GL_VERSION) +
                "\nrenderer  : " + getGlString(GLES20.GL_RENDERER) +
                "\n===== EGL Information =====" +
                "\nvendor    : " + eglHelper.queryString(EGL14.EGL_VENDOR) +
                "\nversion   : " + eglHelper.queryString(EGL14.EGL_VERSION) +
                "\nclient API: " + eglHelper.queryString(EGL14.EGL_CLIENT_APIS) +
                "\n===== System Information =====" +
                "\nmfgr      : " + Build.MANUFACTURER +
                "\nbrand     : " + Build.BRAND +
                "\nmodel     : " + Build.MODEL +
                "\nrelease   : " + Build.VERSION.RELEASE +
                "\nbuild     : " + Build.DISPLAY +
                "\n";
        // Kept apart from info so only the shorter summary goes to Crashlytics, while toString
        // returns both.
        infoExtensions = "===== GL Information =====" +
                "\nextensions:\n" + formatExtensions(glExtensions) +
                "\n===== EGL Information =====" +
                "\nextensions:\n" + formatExtensions(eglHelper.queryString(EGL14.EGL_EXTENSIONS)) +
                "\n";
        FirebaseCrashlytics.getInstance().setCustomKey("gl_info", info);
    }

    /**
     * Get max anisotropy level.
     *
     * @return Max anisotropy level supported by GPU.
     */
    public int getMaxAnisotropy() {
        return maxAnisotropy;
    }

    /**
     * Get max texture size.
     *
     * @return Max texture size supported by GPU.
     */
    public int getMaxTextureSize() {
        return maxTextureSize;
    }

    /**
     * Get preferable color texture type for frame buffers.
     *
     * @return Preferable color texture type for frame buffers.
     */
    public int getFbColorTextureType() {
        return fbColorTextureType;
    }

    /**
     * Get preferable internal color texture format for frame buffers.
     *
     * @return Preferable internal color texture format for frame buffers.
     */
    public int getFbColorTextureInternalFormat() {
        return fbColorInternalFormat;
    }

    @Override
    public String toString() {
        return info + infoExtensions;
    }

    /**
     * Define macros in shader code.
     *
     * @param shaderCode Shader code.
     * @return Modified shader code.
     */
    public String defineMacros(final String shaderCode) {
        // $0 puts the matched text back after the defines, so the matched directive is kept. For a
        // #version line followed by an #ifdef line, the macro lines are inserted between them. If
        // no line matches, the code comes back unchanged and gets no defines.
        return PREPROCESSOR_DIRECTIVE_PATTERN.matcher(shaderCode).replaceFirst(shaderDefines + "$0");
    }

    /**
     * Builds a throwaway 2 by 3 texture and frame buffer in a private registry and reports whether
     * initObjects succeeds. Any RuntimeException, including GLOutOfMemoryException and an
     * incomplete frame buffer status, is logged and yields false. The finally block releases the
     * test objects on either outcome.
     */
    private boolean testFBColorTextureHalfFloatType(final int internalFormat, final int type) {
        final GLObjectRegistry testObjectRegistry = new GLObjectRegistry(this);
        final Size size = new Size(2, 3);
        final GLTexture tex = GLTexture.createRgbaTexture(testObjectRegistry, "half-float-test",
                GLTexture.LINEAR_CLAMP_TO_EDGE, internalFormat, type, size);
        final GLFrameBuffer fb = new GLFrameBuffer(testObjectRegistry, "half-float-test", size);
        fb.addAttachment(GLES20.GL_COLOR_ATTACHMENT0, tex);
        try {
            testObjectRegistry.initObjects();
            return true;
        } catch (final RuntimeException ex) {
            WeatherApplication.log(getClass(), "unable to create half float texture frame buffer: 0x" +
                    Integer.toHexString(internalFormat) + "\t0x" + Integer.toHexString(type));
        } finally {
            testObjectRegistry.releaseObjects();
        }
        return false;
    }

    /**
     * Splits on single spaces and sorts, giving one extension per line indented by two spaces; "B
     * A" becomes two lines, A then B.
     */
    private static String formatExtensions(final String extensions) {
        final String[] list = extensions.split(" ");
        Arrays.sort(list);
        final StringBuilder sb = new StringBuilder();
        for (final String item : list) {
            sb.append("  ")
                    .append(item)
                    .append("\n");
        }
        return sb.toString();
    }

    /**
     * GL errors raised by the query are only logged, not thrown, except out-of-memory, which
     * getGlError throws.
     */
    private int getGlInteger(final int name) {
        final int[] buf = new int[1];
        GLES20.glGetIntegerv(name, buf, 0);
        logGlError(name);
        return buf[0];
    }

    private String getGlString(final int name) {
        final String str = GLES20.glGetString(name);
        logGlError(name);
        return str;
    }

    /**
     * getGlError drains every pending error flag, so a later check does not see errors left by
     * these queries.
     */
    private void logGlError(final int name) {
        final String error = GLObject.getGlError("Unable to get 0x" + Integer.toHexString(name));
        if (error != null) {
            WeatherApplication.log(getClass(), error);
        }
    }
}
