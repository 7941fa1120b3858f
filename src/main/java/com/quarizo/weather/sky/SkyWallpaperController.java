package com.quarizo.weather.sky;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The later sky on a surface: the live wallpaper's (surface callbacks) or the app's platform view
 * (a TextureView's SurfaceTexture). Its render thread (renderer, thread: the same one) takes the
 * city, time and weather and draws; while running, frames follow the render thread's Choreographer
 * and the device's tilt (gravity, smoothed) turns the sky a little. increaseSpeed and
 * decreaseSpeed double or halve how fast the shown time runs.
 */
public final class SkyWallpaperController implements SensorEventListener {
    public static final float MIN_SPEED = 1;
    public static final float MAX_SPEED = 4096;
    private static final float TILT = (float) (Math.PI / 40);
    private static final long SURFACE_TIMEOUT_MS = 1000;

    public final boolean textureView;
    public final AtomicBoolean running = new AtomicBoolean();
    public final SensorSmoother sensorSmoother = new SensorSmoother();
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final SkyRenderThread thread;
    public final SkyRenderThread renderer;
    public final FrameScheduler scheduler;
    private final FrameLoopStopper frameLoop;

    /**
     * @param textureView true for the app's platform view, false for the wallpaper's surface.
     */
    public SkyWallpaperController(Context context, boolean textureView) {
        this.textureView = textureView;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        thread = new SkyRenderThread(context.getResources(), this);
        renderer = thread;
        scheduler = new ChoreographerScheduler(this);
        frameLoop = new FrameLoopStopper(this);
    }

    /** Start the frames and the tilt, once until running is cleared. */
    public void start() {
        if (running.compareAndSet(false, true)) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            thread.getHandler().post(this::scheduleFrame);
        }
    }

    public void increaseSpeed() {
        renderer.speed = Math.min(renderer.speed * 2, MAX_SPEED);
    }

    public void decreaseSpeed() {
        renderer.speed = Math.max(renderer.speed / 2, MIN_SPEED);
    }

    /** On the render thread, from its Choreographer: draw, then ask for the next frame while running. */
    public void drawFrame(long frameTimeNanos) {
        thread.drawFrame(frameTimeNanos);
        frameLoop.apply(null);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable(holder.getSurface());
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceSize(width, height);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceGone();
    }

    /** A Surface or SurfaceTexture to draw on. */
    public void surfaceAvailable(Object surface) {
        thread.getHandler().post(() -> {
            thread.createWindow(surface);
            scheduleFrame();
        });
    }

    public void surfaceSize(int width, int height) {
        thread.getHandler().post(() -> thread.resize(width, height));
    }

    /** Returns once the render thread is done with the surface (at most a second). */
    public void surfaceGone() {
        CountDownLatch done = new CountDownLatch(1);
        if (thread.getHandler().post(() -> {
            scheduler.cancelFrame();
            thread.destroyWindow();
            done.countDown();
        })) {
            try {
                done.await(SURFACE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        sensorSmoother.add(event.values);
        float[] g = sensorSmoother.values;
        renderer.rotateY = g[2] / SensorManager.GRAVITY_EARTH * TILT;
        renderer.rotateZ = g[0] / SensorManager.GRAVITY_EARTH * TILT;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // On the render thread: frames only while running and with a window to draw on.
    private void scheduleFrame() {
        if (running.get() && thread.canDraw()) {
            scheduler.scheduleFrame();
        }
    }
}
