package com.quarizo.weather.sky;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;

/**
 * The sky behind the main screen: one renderer for the process. init starts its GL thread (EGL
 * context, GL info, programs); an Activity holding the SurfaceView R.id.sky shows the sky there.
 * The screens set city, time and model; the GL thread eases SkyParameters toward them and draws
 * the sky and the rain with the GL* programs. Without EGL (a JVM test host) nothing is drawn and
 * getBitmap gives a plain gradient of the sky colours.
 */
public final class SkyRenderer {
    private static final SkyRenderer INSTANCE = new SkyRenderer();

    private static final long READY_TIMEOUT_MS = 3000;
    private static final long SURFACE_TIMEOUT_MS = 1000;
    /**
     * Frame delay while something eases or rain falls, and while the sky stands still.
     */
    private static final long FRAME_DELAY_MS = 33;
    private static final long IDLE_DELAY_MS = 500;
    /**
     * A delta (ns) long enough for every eased value of SkyParameters to reach its target.
     */
    private static final long IMMEDIATE_DELTA = 60_000_000_000L;
    private static final float FULL_PROTECTION = 0.4f;
    private static final float CLOUD_VEIL = 0.85f;

    public static SkyRenderer getInstance() {
        return INSTANCE;
    }

    /**
     * vu_h of the sky program: [4..19] hold the view-projection matrix (for transformToScreen).
     */
    private final float[] heightUniforms = new float[20];
    /**
     * pu_h of the sky program, nine vec4s (see sky_fs); [0..2] and [4..6] are the scales.
     */
    private final float[] projHeightUniforms = new float[36];
    /**
     * vu_m of the sky program: the inverted view-projection matrix.
     */
    private final float[] matrixUniforms = new float[16];

    private final SkyParameters parameters = new SkyParameters();

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            final Surface surface = holder.getSurface();
            post(() -> createWindow(surface));
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            post(() -> resize(width, height));
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // EGL must be done with the surface before this returns.
            runAndWait(SkyRenderer.this::destroyWindow);
        }
    };

    private final Runnable frame = this::drawFrame;

    private HandlerThread thread;
    private volatile Handler handler;
    private volatile CountDownLatch ready = new CountDownLatch(1);
    private Resources resources;
    private WeakReference<SurfaceHolder> holder;

    // Set by the screens; the GL thread takes them under this object's lock.
    private City city;
    private boolean cityChanged;
    private long now = System.currentTimeMillis();
    private boolean nowChanged = true;
    private WeatherModel model;
    private boolean modelChanged;
    private boolean immediate;
    private volatile boolean fullProtection;

    // GL thread only.
    private EGLHelper egl;
    private GLUnrealProgram skyProgram;
    private RainGLProgram rainProgram;
    private EGLSurface window;
    private int width;
    private int height;
    private long lastFrame;

    private SkyRenderer() {
        projHeightUniforms[0] = projHeightUniforms[1] = projHeightUniforms[2] = 1;
        projHeightUniforms[4] = projHeightUniforms[5] = projHeightUniforms[6] = 1;
    }

    /**
     * Start the GL thread on the first call. An Activity whose content holds the SurfaceView
     * R.id.sky gets the sky drawn there, so call it after setContentView.
     */
    public void init(Context context) {
        synchronized (this) {
            if (thread == null || !thread.isAlive()) {
                resources = context.getApplicationContext().getResources();
                final DisplayMetrics metrics = resources.getDisplayMetrics();
                ready = new CountDownLatch(1);
                thread = new HandlerThread("SkyRenderer");
                thread.start();
                handler = new Handler(thread.getLooper());
                handler.post(() -> setUp(metrics.widthPixels, metrics.heightPixels));
            }
        }
        if (context instanceof Activity) {
            final View view = ((Activity) context).findViewById(R.id.sky);
            if (view instanceof SurfaceView) {
                attach(((SurfaceView) view).getHolder());
            }
        }
    }

    /**
     * Wait, at most a few seconds, until the GL thread has set up (or found it cannot).
     */
    public void tryWaitUntilReady() {
        if (handler == null) {
            return;
        }
        try {
            ready.await(READY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The city whose sky is shown; null shows a default city at a fixed moment.
     */
    public synchronized void setCity(City city) {
        this.city = city;
        cityChanged = true;
    }

    public synchronized void setNow(long now) {
        this.now = now;
        nowChanged = true;
    }

    /**
     * The model whose weather is shown while it covers the time; null shows a default weather.
     */
    public synchronized void setModel(WeatherModel model) {
        this.model = model;
        modelChanged = true;
    }

    /**
     * Dim the whole sky (under the sun and moon layout) or not.
     */
    public void setFullProtection(boolean fullProtection) {
        this.fullProtection = fullProtection;
        post(frame);
    }

    /**
     * Draw now, with the eased values already at their targets.
     */
    public void updateImmediately() {
        synchronized (this) {
            immediate = true;
        }
        post(frame);
    }

    /**
     * The sky as last set, in the size of the shown surface: read back from GL, or a plain
     * gradient of the sky colours while nothing is shown. The bitmap is mutable.
     */
    public Single<Bitmap> getBitmap() {
        return Single.create(emitter -> {
            if (!post(() -> {
                try {
                    emitter.onSuccess(readBitmap());
                } catch (RuntimeException e) {
                    emitter.onError(e);
                }
            })) {
                emitter.onError(new IllegalStateException("SkyRenderer is not initialised"));
            }
        });
    }

    /**
     * Writes scale into entries 0-2 and scale2 into entries 4-6; entries 3 and 7 are left untouched.
     */
    public final void setScale(float scale, float scale2) {
        float[] uniforms = this.projHeightUniforms;
        uniforms[0] = scale;
        uniforms[1] = scale;
        uniforms[2] = scale;
        uniforms[4] = scale2;
        uniforms[5] = scale2;
        uniforms[6] = scale2;
    }

    /**
     * The result goes into out at offset..offset+3. The vector has w=0, and heightUniforms must
     * hold at least 20 floats because the matrix starts at offset 4.
     */
    public final void transformToScreen(float[] out, int offset, Vec3 vector, float width, float height) {
        float[] in = {vector.x, vector.y, vector.z, 0.0f};
        Matrix.multiplyMV(out, offset, this.heightUniforms, 4, in, 0);
        // x is mirrored across the width: -1 maps to width and +1 maps to 0.
        out[offset] = (1.0f - out[offset]) * 0.5f * width;
        // y maps -1 to 0 and +1 to height.
        out[offset + 1] = (out[offset + 1] + 1.0f) * 0.5f * height;
        // z becomes 2z minus w.
        out[offset + 2] = (out[offset + 2] * 2.0f) - out[offset + 3];
    }

    private boolean post(Runnable runnable) {
        final Handler handler = this.handler;
        return handler != null && handler.post(runnable);
    }

    private void runAndWait(Runnable runnable) {
        final CountDownLatch done = new CountDownLatch(1);
        if (post(() -> {
            try {
                runnable.run();
            } finally {
                done.countDown();
            }
        })) {
            try {
                done.await(SURFACE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Show the sky on this holder's surface instead of a previous one.
     */
    private void attach(SurfaceHolder surfaceHolder) {
        final SurfaceHolder old = holder != null ? holder.get() : null;
        if (old == surfaceHolder) {
            return;
        }
        if (old != null) {
            old.removeCallback(surfaceCallback);
            runAndWait(this::destroyWindow);
        }
        holder = new WeakReference<>(surfaceHolder);
        surfaceHolder.addCallback(surfaceCallback);
        final Surface surface = surfaceHolder.getSurface();
        if (surface != null && surface.isValid()) {
            final Rect bounds = surfaceHolder.getSurfaceFrame();
            surfaceCallback.surfaceCreated(surfaceHolder);
            surfaceCallback.surfaceChanged(surfaceHolder, 0, bounds.width(), bounds.height());
        }
    }

    // Below: the GL thread.

    private void setUp(int width, int height) {
        try {
            resize(width, height);
            egl = new EGLHelper();
            if (!egl.start()) {
                egl = null;
                WeatherApplication.log(getClass(), "No EGL context: the sky is not drawn");
                return;
            }
            final GLObjectRegistry registry = new GLObjectRegistry(new GLInfo(egl));
            final GLIndexBuffer quadIndex = GLUnrealProgram.createQuadIndexBufferObject(registry);
            final GLVertexBuffer quadVertex = GLUnrealProgram.createQuadVertexBufferObject(registry);
            final GLUnrealProgram sky = new GLUnrealProgram(registry, "sky", resources, R.raw.sky_vs, R.raw.sky_fs,
                    quadIndex, new GLVertexBuffer[]{quadVertex}, 0, matrixUniforms, heightUniforms, null,
                    projHeightUniforms);
            final RainGLProgram rain = new RainGLProgram(registry, resources, quadIndex, quadVertex);
            registry.initObjects();
            skyProgram = sky;
            rainProgram = rain;
        } catch (RuntimeException e) {
            WeatherApplication.log(getClass(), "Unable to set up the sky", e);
        } finally {
            ready.countDown();
        }
    }

    private void createWindow(Surface surface) {
        if (skyProgram == null || window != null) {
            return;
        }
        window = egl.createWindowSurface(surface);
        if (window == null) {
            WeatherApplication.log(getClass(), "Unable to create the window surface");
        }
    }

    private void resize(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            parameters.setViewportSize(width, height);
        }
        drawFrame();
    }

    private void destroyWindow() {
        handler.removeCallbacks(frame);
        if (window != null) {
            egl.makeCurrent(null);
            egl.destroySurface(window);
            window = null;
        }
    }

    private void drawFrame() {
        handler.removeCallbacks(frame);
        try {
            final boolean moving = update();
            if (window != null) {
                if (draw()) {
                    egl.swap(window);
                }
                handler.postDelayed(frame, moving ? FRAME_DELAY_MS : IDLE_DELAY_MS);
            }
        } catch (RuntimeException e) {
            WeatherApplication.log(getClass(), "Unable to draw the sky", e);
        }
    }

    /**
     * Take what the screens set and step SkyParameters.
     *
     * @return Whether the next frame differs (eased values moving or rain falling).
     */
    private boolean update() {
        final boolean snap;
        synchronized (this) {
            if (cityChanged) {
                parameters.setCity(city);
                cityChanged = false;
                // SkyParameters pins the time for the default city when it is set.
                nowChanged = true;
            }
            if (nowChanged) {
                parameters.setNow(now);
                nowChanged = false;
            }
            if (modelChanged) {
                parameters.setModel(model);
                modelChanged = false;
            }
            snap = immediate;
            immediate = false;
        }
        final long time = System.nanoTime();
        final long delta = lastFrame == 0 ? 0 : time - lastFrame;
        lastFrame = time;
        final boolean changed = parameters.update(snap ? IMMEDIATE_DELTA : delta, false, !snap, 0, 0, 0);
        return changed || parameters.hasDroplets();
    }

    /**
     * Draw into the current window surface.
     *
     * @return false when there is nothing to draw with.
     */
    private boolean draw() {
        if (window == null || width == 0 || !egl.makeCurrent(window)) {
            return false;
        }
        writeUniforms(parameters, fullProtection, matrixUniforms, heightUniforms, projHeightUniforms);
        GLFrameBuffer.bindDefault();
        GLES20.glViewport(0, 0, width, height);
        skyProgram.execute();
        if (parameters.getRainDensity() > 0) {
            rainProgram.update(parameters);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            rainProgram.execute();
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        return true;
    }

    /** The sky shaders' uniforms (sky_vs/sky_fs): the native sky and the wallpaper's render thread share them. */
    static void writeUniforms(SkyParameters parameters, boolean fullProtection, float[] matrixUniforms,
                              float[] heightUniforms, float[] projHeightUniforms) {
        parameters.writeMVPMatrix(heightUniforms, 4);
        parameters.writeInvertMVPMatrix(matrixUniforms, 0);

        final float[] u = projHeightUniforms;
        final float density = parameters.getCloudDensity();
        u[3] = fullProtection ? FULL_PROTECTION : 0;
        u[7] = MathUtil.clamp(density / 3) * CLOUD_VEIL;
        write(u, 8, parameters.getZenithBaseColor());
        u[11] = parameters.getSunRadius();
        write(u, 12, parameters.getHorizonBaseColor());
        u[15] = parameters.getSunHighlightRadius();
        write(u, 16, Color.lerp(parameters.getCloudLightColor(), parameters.getCloudDarkColor(), (density - 1.5f) / 1.5f));
        u[19] = parameters.getMoonIntensity();
        write(u, 20, parameters.getSunColor());
        u[23] = parameters.getSunLightningIntensity();
        // Toward the bodies: their arrows point from them to the observer.
        writeToward(u, 24, parameters.getSunArrow());
        writeToward(u, 28, parameters.getMoonArrow());
        write(u, 32, parameters.getMoonColor());
    }

    private static void write(float[] dst, int offset, Color color) {
        dst[offset] = color.getR();
        dst[offset + 1] = color.getG();
        dst[offset + 2] = color.getB();
    }

    private static void writeToward(float[] dst, int offset, Vec3 arrow) {
        dst[offset] = -arrow.x;
        dst[offset + 1] = -arrow.y;
        dst[offset + 2] = -arrow.z;
    }

    private Bitmap readBitmap() {
        update();
        if (!draw()) {
            return plainBitmap();
        }
        final ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        egl.swap(window);
        // GL rows run bottom-up, bitmap rows top-down; RGBA bytes are ARGB_8888's memory order.
        final int stride = width * 4;
        final byte[] rows = new byte[stride * height];
        pixels.get(rows);
        final ByteBuffer flipped = ByteBuffer.allocate(rows.length);
        for (int y = height - 1; y >= 0; y--) {
            flipped.put(rows, y * stride, stride);
        }
        flipped.rewind();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(flipped);
        return bitmap;
    }

    private Bitmap plainBitmap() {
        final int w = Math.max(width, 1);
        final int h = Math.max(height, 1);
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, h, toArgb(parameters.getZenithBaseColor()),
                toArgb(parameters.getHorizonBaseColor()), Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, w, h, paint);
        return bitmap;
    }

    private static int toArgb(Color color) {
        return android.graphics.Color.rgb(toByte(color.getR()), toByte(color.getG()), toByte(color.getB()));
    }

    private static int toByte(float value) {
        return Math.round(MathUtil.clamp(value) * 255);
    }
}
