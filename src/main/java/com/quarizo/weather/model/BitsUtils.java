/*
 * Packs and unpacks integers at arbitrary bit positions in a ByteBuffer, most significant bit
 * first. It also writes and reads longs as variable-length groups of 7 bits on data streams. read
 * and write use absolute indexes, so the buffer's position is left unchanged.
 */
package com.quarizo.weather.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

class BitsUtils {

    private BitsUtils() {
    }

    /**
     * Loads the fb bytes that cover the field into an int, shifts off the rshift trailing bits and
     * masks to len bits; e.g. offset 3, len 6 gives rshift 7 and fb 2, so bits 3..8 of bytes 0..1
     * are returned, and bytes past the limit read as zero.
     */
    public static int read(final ByteBuffer buffer, final int offset, final int len) {
        final int rbitlen = (offset + len) % 8;
        final int rshift = rbitlen > 0 ? (8 - rbitlen) : 0;

        final int fbitlen = len + rshift;
        final int fb = fbitlen / 8 + (fbitlen % 8 > 0 ? 1 : 0);
        final int eb = offset / 8;

        int b = 0;
        for (int k = 0; k < fb; k++) {
            b <<= 8;
            int bt = eb + k < buffer.limit() ? buffer.get(eb + k) : 0;
            if (bt < 0)
                bt += 256;
            b |= bt;
        }
        b >>= rshift;

        b &= (1 << len) - 1;

        return b;
    }

    /**
     * Writes the low len bits of v byte by byte, keeping the neighbouring bits; rl is non-zero
     * only for the last chunk. For offset 3, len 6: byte 0 gets v>>1 in mask 0x1F, then byte 1
     * gets bit 0 of v in mask 0x80.
     */
    public static void write(final ByteBuffer buffer, final int offset, final int len, final int v) {
        int m = offset;
        int l = len;
        while (l > 0) {
            final int wh = m / 8;
            int wl = 8 - m % 8;
            if (wl > l)
                wl = l;
            l -= wl;
            final int rl = l > 0 ? 0 : (8 - (offset + len) % 8) % 8;

            final int wm = ((1 << wl) - 1) << rl;
            final int wb = wm & (v >> l << rl);
            buffer.put(wh, (byte) (buffer.get(wh) & ~wm | (byte) wb));
            m += wl;
        }
    }

    /**
     * Low 7-bit group first, with bit 128 set on every byte but the last; 300 becomes 172 then 2.
     */
    public static void writeIntUTF(final DataOutputStream out, long data) throws IOException {
        int b = (int) (data & 127);
        data >>>= 7;
        while (data > 0) {
            out.write(b | 128);
            b = (int) (data & 127);
            data >>>= 7;
        }
        out.write(b);
    }

    /**
     * readByte is signed, so only the low 7 bits are kept, and bit 128 decides whether another
     * byte follows.
     */
    public static long readIntUTF(final DataInputStream in) throws IOException {
        long res = 0;
        int shift = 0;
        long b;
        do {
            b = in.readByte();
            res |= (b & 127) << shift;
            shift += 7;
        } while ((b & 128) != 0);
        return res;
    }
}
