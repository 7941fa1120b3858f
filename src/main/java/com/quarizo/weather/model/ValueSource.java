/*
 * Contract for converting an integer raw value to a float and reporting a length.
 */
package com.quarizo.weather.model;

public interface ValueSource {
	float valueAt(int rawValue);

	int getLength();
}
