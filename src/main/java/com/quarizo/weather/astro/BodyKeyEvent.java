/*
 * A rise, set or middle moment of a body; ordering uses only the date, so equal dates compare
 * equal whatever the type.
 */
package com.quarizo.weather.astro;

public class BodyKeyEvent implements Comparable<BodyKeyEvent> {

    public enum Type {
        RISE, SET, MIDDLE
    }

    public final Type type;
    public final long date;

    public BodyKeyEvent(Type type, long date) {
        this.type = type;
        this.date = date;
    }

    @Override
    public int compareTo(BodyKeyEvent o) {
        return Long.compare(date, o.date);
    }
}
