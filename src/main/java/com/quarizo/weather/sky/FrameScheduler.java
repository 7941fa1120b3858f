/*
 * Lets a renderer request and cancel its next frame.
 */
package com.quarizo.weather.sky;

public interface FrameScheduler {
    void scheduleFrame();

    void cancelFrame();
}
