/*
 * Holds a handle object together with a mutable index and count.
 */
package com.quarizo.weather.sky;

public final class SlotInfo {
    public final Object handle;
    public int index;
    public int count;

    public SlotInfo(Object obj, int i, int i2) {
        this.handle = obj;
        this.index = i;
        this.count = i2;
    }
}
