/*
 * Decodes a time series of float values from bytes in one of two layouts. It then answers lookups
 * at any time by exact match, nearest sample or straight-line interpolation. Dates are kept
 * relative to startDate and must be ascending for the binary search in valueAt.
 */
package com.quarizo.weather.model

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays

class WeatherModel(
    source: ValueSource,
    val isDiscrete: Boolean,
    bytes: ByteArray,
    startDate: Long?,
) {
    var startDate = 0L
        private set
    var dates = longArrayOf()
        private set
    var values = floatArrayOf()
        private set

    init {
        // With a start date given, the bytes hold a varint count, then varint date deltas, then
        // values packed at source.length bits each, read high bit first.
        if (startDate != null) {
            val dis = DataInputStream(ByteArrayInputStream(bytes))
            try {
                val size = dis.readUInt().toInt()
                val dates = LongArray(size)
                val values = FloatArray(size) { Float.NaN }

                this.startDate = startDate
                // dates are stored as deltas to the previous one
                var date = 0L
                for (i in 0 until size) {
                    // Deltas add up, so deltas 3, 2, 4 give dates 3, 5, 9.
                    date += dis.readUInt()
                    dates[i] = date
                }

                // values are packed as source.length bits each
                val filled = source.length * size / 8 + 1
                val buffer = ByteArray(filled)
                dis.readFully(buffer)
                val buf = ByteBuffer.wrap(buffer)
                var offset = 0
                for (i in 0 until size) {
                    // For offset 5 and length 5: real is 10 and exceed is 6, so two bytes are read
                    // into t. Shifting right by 6 and masking 5 bits then leaves stream bits 5 to
                    // 9.
                    val real = offset + source.length
                    val exceed = (8 - real % 8) % 8
                    fun toInt(i: Int) = if (i < 0) i + 256 else i
                    var t = 0
                    var l = (exceed + source.length) / 8 + (if ((exceed + source.length) % 8 > 0) 1 else 0)
                    var index = offset / 8
                    while (l-- > 0) {
                        // Bytes beyond the buffer count as zero.
                        val c = if (index < buf.limit()) buf.get(index).toInt() else 0
                        index++
                        t = t shl 8 or toInt(c)
                    }
                    val value = (t shr exceed) and (1 shl source.length) - 1
                    values[i] = source.valueAt(value)
                    offset = real
                }

                this.dates = dates
                this.values = values
            } catch (e: IOException) {
                throw RuntimeException("cannot happen", e)
            }
        } else {
            // Without a start date, the bytes are 12-byte records, each an 8-byte big-endian date
            // followed by 4 bytes of float bits. The first record's date becomes startDate.
            val dates = LongArray(bytes.size / 12)
            val values = FloatArray(dates.size)

            var i = 0
            var m = 0
            fun toUInt(start: Int, len: Int): Long {
                if (start + len > bytes.size) {
                    throw IllegalArgumentException("offset ($start) + length ($len) exceed the capacity of the array: ${bytes.size}")
                }
                var buf = 0L
                for (i in start until start + len) {
                    // Masking with 0xff keeps negative bytes from sign-extending into the higher
                    // bits.
                    buf = (buf shl 8) xor (bytes[i].toLong() and 0xffL)
                }
                return buf
            }

            while (i < bytes.size) {
                val date = toUInt(i, 8)
                i += 8
                val value = java.lang.Float.intBitsToFloat(toUInt(i, 4).toInt())
                i += 4

                if (m == 0) {
                    this.startDate = date
                }

                dates[m] = date - this.startDate
                values[m++] = value
            }

            this.dates = dates
            this.values = values
        }
    }

    fun valueAt(date: Long): Float {
        val size = dates.size
        if (size == 0) {
            return Float.NaN
        }
        val target = date - startDate
        val i = Arrays.binarySearch(dates, target)
        if (i >= 0) {
            return values[i]
        } else {
            // When there is no match, binarySearch returned -(insertion point) - 1, so p is the
            // index of the first larger date. Before the first date the first value is used, and
            // past the last date the last one.
            val e = -i
            val p = e - 1
            if (p == 0) {
                return values[0]
            }
            if (p < values.size) {
                if (isDiscrete) {
                    // Discrete models take the nearer sample, or the earlier one on a tie.
                    return if (target - dates[p - 1] > dates[p] - target) {
                        values[p]
                    } else {
                        values[p - 1]
                    }
                }
                val a = values[p - 1]
                // For example, dates 0 and 10 with values 2 and 4 give 3 at target 5.
                return (values[p] - a) / (dates[p] - dates[p - 1]) * (target - dates[p - 1]) + a
            }
            return values[p - 1]
        }
    }

    override fun toString() = "Model(isDiscrete=$isDiscrete, startDate=$startDate, dates=${dates.contentToString()}, values=${values.contentToString()})"
}

// Reads a variable-length unsigned number, 7 bits per byte, low bits first
private fun DataInputStream.readUInt(): Long {
    var result = 0L
    var shift = 0
    var b: Long
    do {
        b = readByte().toLong()
        result = result or ((b and 0x7fL) shl shift)
        shift += 7
    } while (b and 0x80L != 0L)
    return result
}
