package com.quarizo.weather.sky;

import android.content.res.Resources;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.Weather;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.widget.WidgetSizeProbe;

/**
 * The later sky's render thread: it takes the city (message 7), the time and the weather (set with
 * their changed flags), eases the sky state (SkyParameters: sun, moon, colours, clouds) toward
 * them and draws it with a SkyProgram on the window surface. Message 5 draws at once and clears
 * redrawRequested; message 9 stops its controller, releases the GL objects and ends the thread.
 * Without EGL (a JVM test host) the state is still taken and eased, but nothing is drawn.
 */
public final class SkyRenderThread extends HandlerThread implements Handler.Callback {
    public static final int MSG_REDRAW = 5;
    public static final int MSG_CITY = 7;
    public static final int MSG_RELEASE = 9;

    private static final long WAIT_MS = 1000;

    // Set from other threads; taken on this one.
    public volatile long timeMillis = System.currentTimeMillis();
    public volatile boolean timeChanged = true;
    public volatile Weather weather;
    public volatile boolean weatherChanged;
    public volatile boolean protection;
    public final Object redrawLock = new Object();
    public boolean redrawRequested;
    /** Each doubling of the speed makes the shown time run twice as fast; 1 is real time. */
    public volatile float speed = 1;
    public volatile float rotateX, rotateY, rotateZ;

    private final Resources resources;
    private final SkyWallpaperController controller;
    private final Handler handler;
    private final SkyParameters parameters = new SkyParameters();
    private final float[] matrixUniforms = new float[16];
    private final float[] heightUniforms = new float[20];
    private final float[] projHeightUniforms = new float[36];

    // This thread only.
    private City city;
    private long shownTime;
    private double shownFraction;
    private long lastFrame;
    private EGLHelper egl;
    private WidgetSizeProbe registry;
    private SkyProgram skyProgram;
    private EGLSurface window;
    private int width;
    private int height;

    public SkyRenderThread(Resources resources, SkyWallpaperController controller) {
        super("SkyRenderThread");
        this.resources = resources;
        this.controller = controller;
        projHeightUniforms[0] = projHeightUniforms[1] = projHeightUniforms[2] = 1;
        projHeightUniforms[4] = projHeightUniforms[5] = projHeightUniforms[6] = 1;
        start();
        handler = new Handler(getLooper(), this);
    }

    public Handler getHandler() {
        return handler;
    }

    public City getCity() {
        return city;
    }

    public long getShownTime() {
        return shownTime;
    }

    public SkyParameters getParameters() {
        return parameters;
    }

    /** Whether a window surface is there to draw on. */
    public boolean canDraw() {
        return window != null;
    }

    /**
     * Wait, at most a second, until a requested redraw is drawn (at once when none is pending).
     */
    public void waitForRender() {
        long end = System.currentTimeMillis() + WAIT_MS;
        synchronized (redrawLock) {
            long left;
            while (redrawRequested && isAlive() && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    redrawLock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REDRAW:
                drawFrame(System.nanoTime());
                synchronized (redrawLock) {
                    redrawRequested = false;
                    redrawLock.notifyAll();
                }
                return true;
            case MSG_CITY:
                city = (City) msg.obj;
                parameters.setCity(city);
                timeChanged = true;
                return true;
            case MSG_RELEASE:
                release();
                quitSafely();
                synchronized (redrawLock) {
                    redrawRequested = false;
                    redrawLock.notifyAll();
                }
                return true;
            default:
                return false;
        }
    }

    /** On this thread: a new window surface (a Surface, SurfaceHolder or SurfaceTexture). */
    public void createWindow(Object surface) {
        try {
            if (egl == null) {
                setUp();
            }
            if (skyProgram != null && window == null) {
                window = egl.createWindowSurface(surface);
            }
        } catch (RuntimeException e) {
            WeatherApplication.log(getClass(), "Unable to set up the sky", e);
        }
    }

    public void resize(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            parameters.setViewportSize(width, height);
        }
    }

    public void destroyWindow() {
        if (window != null) {
            egl.makeCurrent(null);
            egl.destroySurface(window);
            window = null;
        }
    }

    /**
     * One frame: take what was set, step the time (at the chosen speed) and the eased values,
     * draw when there is a window.
     */
    public void drawFrame(long frameTimeNanos) {
        long delta = lastFrame == 0 ? 0 : Math.max(frameTimeNanos - lastFrame, 0);
        lastFrame = frameTimeNanos;
        update(delta);
        try {
            if (draw()) {
                egl.swap(window);
            }
        } catch (RuntimeException e) {
            WeatherApplication.log(getClass(), "Unable to draw the sky", e);
        }
    }

    private void update(long delta) {
        if (timeChanged) {
            timeChanged = false;
            shownTime = timeMillis;
            shownFraction = 0;
        } else {
            double step = delta / 1e6 * speed + shownFraction;
            long whole = (long) step;
            shownFraction = step - whole;
            shownTime += whole;
        }
        parameters.setNow(shownTime);
        if (weatherChanged) {
            weatherChanged = false;
            Weather w = weather;
            if (w == null) {
                parameters.setWeather(null, 0, 0, 0);
            } else {
                parameters.setWeather(WeatherEvent.getByIndex(w.getEvent().ordinal()), w.getCloudiness(), w.getSpeed(),
                        w.getDirection());
            }
        }
        parameters.update(delta, false, true, rotateX, rotateY, rotateZ);
    }

    private void setUp() {
        egl = new EGLHelper();
        if (!egl.start()) {
            WeatherApplication.log(getClass(), "No EGL context: the sky is not drawn");
            return;
        }
        registry = new WidgetSizeProbe(null, 0);
        registry.config = new GlConfig("", 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
        IndexBuffer quad = IndexBuffer.fromShorts(registry, "quad-index", new short[]{0, 1, 2, 2, 1, 3});
        VertexBufferBuilder builder = new VertexBufferBuilder(4, 7);
        builder.addAttribute(RenderProgram.attributeName(0), 0, new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
        builder.addAttribute(RenderProgram.attributeName(1), 1, new float[]{0, 0, 1, 0, 0, 1, 1, 1});
        VertexBuffer vertices = builder.build(registry, "quad-vertex");
        SkyProgram sky = new SkyProgram(registry, "sky", resources, R.raw.sky_vs, R.raw.sky_fs, quad,
                new VertexBuffer[]{vertices}, 0, matrixUniforms, heightUniforms, null, projHeightUniforms);
        registry.createObjects();
        skyProgram = sky;
    }

    private boolean draw() {
        if (window == null || width == 0 || !egl.makeCurrent(window)) {
            return false;
        }
        SkyRenderer.writeUniforms(parameters, protection, matrixUniforms, heightUniforms, projHeightUniforms);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        skyProgram.draw();
        return true;
    }

    private void release() {
        // The controller stops as the wallpaper engine stops it, so a disposed platform view's controller neither runs nor listens
        controller.running.set(false);
        controller.sensorManager.unregisterListener(controller, controller.sensor);
        try {
            destroyWindow();
            if (registry != null && egl.makeCurrent(null)) {
                registry.releaseObjects();
            }
        } catch (RuntimeException e) {
            WeatherApplication.log(getClass(), "Unable to release the sky", e);
        } finally {
            if (egl != null) {
                egl.finish();
            }
            skyProgram = null;
        }
    }
}
