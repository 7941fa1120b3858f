/*
 * Exposes a single long validity limit through getValidUntil.
 */
package com.quarizo.weather.model;

public interface IValidUntil {
    long getValidUntil();
}
