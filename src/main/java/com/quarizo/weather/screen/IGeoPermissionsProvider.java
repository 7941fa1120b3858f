/*
 * Callback told whether location permission was granted or denied.
 */
package com.quarizo.weather.screen;

public interface IGeoPermissionsProvider {
	void geoPermissionsGranted();
	void geoPermissionsDenied();
}
