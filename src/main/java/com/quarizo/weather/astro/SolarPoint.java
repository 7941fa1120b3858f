/*
 * Immutable record of one event: its time in milliseconds from findTransit, and the body's
 * altitude and azimuth in radians.
 */
package com.quarizo.weather.astro;

public final class SolarPoint {

    public final long time;
    public final double altitude;
    public final double azimuth;

    public SolarPoint(final double altitude, final double azimuth, final long time) {
        this.time = time;
        this.altitude = altitude;
        this.azimuth = azimuth;
    }
}
