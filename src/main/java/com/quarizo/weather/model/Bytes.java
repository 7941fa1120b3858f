package com.quarizo.weather.model;

/**
 * Big-endian numbers in a byte array: the plain (file and Parcel) format of {@link Model}.
 * The put methods return the offset after the written value.
 */
public final class Bytes {

    private Bytes() {
    }

    public static long toLong(byte[] bytes, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    public static float toFloat(byte[] bytes, int offset) {
        int bits = 0;
        for (int i = 0; i < 4; i++) {
            bits = (bits << 8) | (bytes[offset + i] & 0xFF);
        }
        return Float.intBitsToFloat(bits);
    }

    public static int putLong(byte[] bytes, int offset, long value) {
        for (int i = 7; i >= 0; i--) {
            bytes[offset++] = (byte) (value >>> (i * 8));
        }
        return offset;
    }

    public static int putFloat(byte[] bytes, int offset, float value) {
        int bits = Float.floatToIntBits(value);
        for (int i = 3; i >= 0; i--) {
            bytes[offset++] = (byte) (bits >>> (i * 8));
        }
        return offset;
    }
}
