/*
 * Converts an observer's latitude and longitude in degrees and height in metres into radians,
 * their sine and cosine, and the position terms rhoSinPhi, rhoCosPhi and rhoRadius in Earth radii,
 * all computed once in the constructor.
 */
package com.quarizo.weather.astro;

public class ObserverSite {
    public final double latitudeRad, longitudeRad, sinLatitude, cosLatitude, rhoSinPhi, rhoCosPhi, rhoRadius, pressureTerm;

    public ObserverSite(double latitude, double longitude, double height) {
        latitudeRad = latitude * Constants.ANGLE_K;
        longitudeRad = longitude * Constants.ANGLE_K;
        sinLatitude = Math.sin(latitudeRad);
        cosLatitude = Math.cos(latitudeRad);

        double u = Math.atan(Math.tan(latitudeRad) * 0.99664719);
        // Example: 1000 m gives 1000 / 6378.137 / 1000 ≈ 0.000157 Earth radii.
        double h = height / 6378.137 / 1000;  // Height in metres over the equatorial radius in kilometres

        // Geocentric position of the observer, in Earth radii
        rhoSinPhi = 0.99664719 * Math.sin(u) + h * sinLatitude;
        rhoCosPhi = Math.cos(u) + h * cosLatitude;
        rhoRadius = Math.sqrt(rhoCosPhi * rhoCosPhi + rhoSinPhi * rhoSinPhi);

        // The power base falls as height rises, so pressureTerm shrinks in size with altitude and
        // equals the leading constant at height 0.
        pressureTerm = -0.010029108029789619 * Math.pow(1 - 2.2956030372594032e-05 * height, 4.256);
    }
}
