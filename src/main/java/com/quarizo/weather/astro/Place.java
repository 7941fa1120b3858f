package com.quarizo.weather.astro;

/**
 * Geographic location of an observer.
 */
public class Place extends ObserverSite implements Constants {

	/**
	 * Angles are stored in radians, so the getters return radians although the constructor takes
	 * degrees.
	 */
	final double latitude;
	final double longitude;
	final double sin_lat;
	final double cos_lat;
	final double rhoSinPhi;
	final double rhoCosPhi;
	final double rho;
	final double rs_alt;
	
	/**
	 * 
	 * @param lat Latitude. (deg) Positive number, it's North.
	 * @param lon Longitude. (deg) Negative number, it's West.
	 * @param alt Altitude (m)
	 */
	public Place(double lat, double lon, double alt) {
		super(lat, lon, alt);
		this.latitude = Constants.Math.toRad(lat);
		this.longitude = Constants.Math.toRad(lon);
		this.sin_lat = java.lang.Math.sin(latitude);
		this.cos_lat = java.lang.Math.cos(latitude);
		
		// altitude in equatorial Earth radii (WGS84)
		final double Rho = alt / 6378.137 / 1000;
		// reduced latitude; 0.99664719 = polar / equatorial radius (WGS84)
		final double reducedLat = java.lang.Math.atan(java.lang.Math.tan(latitude) * 0.99664719);
		// Geocentric rho sin phi' and rho cos phi' in equatorial Earth radii, used for parallax.
		// At sea level on the equator rho is 1.0.
		this.rhoSinPhi = java.lang.Math.sin(reducedLat) * 0.99664719 + (sin_lat * Rho);
		this.rhoCosPhi = java.lang.Math.cos(reducedLat) + (Rho * cos_lat);
		this.rho = java.lang.Math.sqrt(Constants.Math.sqr(this.rhoSinPhi) + Constants.Math.sqr(this.rhoCosPhi));
		// refraction at the horizon (rad), reduced with altitude
		this.rs_alt = java.lang.Math.pow(1.0 - 2.2956030372594032e-05 * alt, 4.256) * -0.010029108029789619;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}
	
}
