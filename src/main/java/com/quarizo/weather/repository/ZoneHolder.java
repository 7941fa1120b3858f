/*
 * Wraps one DateTimeZone so it can be stored as a map value.
 */
package com.quarizo.weather.repository;

import org.joda.time.DateTimeZone;

public final class ZoneHolder {
    public final DateTimeZone zone;

    public ZoneHolder(DateTimeZone dateTimeZone) {
        this.zone = dateTimeZone;
    }
}
