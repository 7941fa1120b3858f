package com.quarizo.weather.sky;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * EGL display, config and context of one GL thread, with a 1x1 pbuffer that keeps the context
 * current while no window surface is there. All calls belong on that thread.
 */
class EGLHelper {
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private EGLSurface pbuffer;
    private int esVersion;

    /**
     * Create the context (ES 3 where the device has it, else ES 2) and make it current on the
     * pbuffer.
     *
     * @return false when EGL gives no display, config or context; nothing is left to release then.
     */
    public boolean start() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        final int[] version = new int[2];
        if (isNo(display, EGL14.EGL_NO_DISPLAY) || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = null;
            return false;
        }
        if (!createContext(3, EGLExt.EGL_OPENGL_ES3_BIT_KHR) && !createContext(2, EGL14.EGL_OPENGL_ES2_BIT)) {
            finish();
            return false;
        }
        pbuffer = EGL14.eglCreatePbufferSurface(display, config,
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        if (isNo(pbuffer, EGL14.EGL_NO_SURFACE) || !makeCurrent(null)) {
            finish();
            return false;
        }
        return true;
    }

    private boolean createContext(final int clientVersion, final int renderableType) {
        final int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        final EGLConfig[] configs = new EGLConfig[1];
        final int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] < 1) {
            return false;
        }
        final EGLContext created = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL14.EGL_NONE}, 0);
        if (isNo(created, EGL14.EGL_NO_CONTEXT)) {
            return false;
        }
        config = configs[0];
        context = created;
        esVersion = clientVersion;
        return true;
    }

    /**
     * @return Major version of the OpenGL ES context, 0 before start.
     */
    public int getESVersion() {
        return esVersion;
    }

    /**
     * @param name EGL_VENDOR, EGL_VERSION, EGL_CLIENT_APIS or EGL_EXTENSIONS.
     * @return The display's string, "" when there is none.
     */
    public String queryString(final int name) {
        final String value = display != null ? EGL14.eglQueryString(display, name) : null;
        return value != null ? value : "";
    }

    /**
     * @param surface A Surface, SurfaceHolder or SurfaceTexture.
     * @return The window surface, or null when EGL refuses it.
     */
    public EGLSurface createWindowSurface(final Object surface) {
        final EGLSurface window = EGL14.eglCreateWindowSurface(display, config, surface,
                new int[]{EGL14.EGL_NONE}, 0);
        return isNo(window, EGL14.EGL_NO_SURFACE) ? null : window;
    }

    /**
     * Make the context current on a surface, or on the pbuffer for null.
     */
    public boolean makeCurrent(final EGLSurface surface) {
        final EGLSurface target = surface != null ? surface : pbuffer;
        return EGL14.eglMakeCurrent(display, target, target, context);
    }

    public boolean swap(final EGLSurface surface) {
        return EGL14.eglSwapBuffers(display, surface);
    }

    public void destroySurface(final EGLSurface surface) {
        EGL14.eglDestroySurface(display, surface);
    }

    /**
     * Release the context, the pbuffer and the display connection.
     */
    public void finish() {
        if (display == null) {
            return;
        }
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (pbuffer != null) {
            EGL14.eglDestroySurface(display, pbuffer);
        }
        if (context != null) {
            EGL14.eglDestroyContext(display, context);
        }
        EGL14.eglTerminate(display);
        display = null;
        context = null;
        pbuffer = null;
    }

    private static boolean isNo(final Object handle, final Object none) {
        return handle == null || handle.equals(none);
    }
}
