/*
 * Describes bit-packed fields: each parameter gives its width in bits and turns a packed integer
 * back into a physical value.
 */
package com.quarizo.weather.model;

interface INcepParameter {
    float decode(int packed);

    int getLength();


    /**
     * Fields wider than one bit reserve 0 as a missing value: decode returns NaN for it and passes
     * packed - 1 to decodeInt otherwise.
     */
    abstract class AbstractNcepParameter implements INcepParameter {

        private final int len;

        AbstractNcepParameter(int len) {
            this.len = len;
        }

        @Override
        public int getLength() {
            return len;
        }

        @Override
        public final float decode(int packed) {
            return len == 1 ?
                    decodeInt(packed) :
                    packed == 0 ? Float.NaN : decodeInt(packed - 1);
        }

        protected abstract float decodeInt(int packed);
    }

    /**
     * Example: packed 1275 becomes 1274, then (1274 - 1024) / 10 = 25.0, plus 273.15 gives 298.15.
     */
    INcepParameter TMP = new AbstractNcepParameter(11) {
        @Override
        protected float decodeInt(int packed) {
            return (packed - 1024) / 10.0f + 273.15f;
        }
    };
    INcepParameter WIND = new AbstractNcepParameter(11) {
        @Override
        protected float decodeInt(int packed) {
            return (packed - 1024) / 10.0f;
        }
    };
    /**
     * Example: packed 91 becomes 90, then 90 / 3 + 820 = 850, times 100 gives 85000.
     */
    INcepParameter PRMSL = new AbstractNcepParameter(10) {
        @Override
        protected float decodeInt(int packed) {
            return (packed / 3.0f + 820) * 100.0f;
        }
    };
    /**
     * Seven bits allow packed values up to 127, so the decoded range is 0..126.
     */
    INcepParameter INTEGER100 = new AbstractNcepParameter(7) {
        @Override
        protected float decodeInt(int packed) {
            return packed;
        }
    };
    /**
     * Exponential scale: each step multiplies (value + 1e-6) by about e^0.012.
     */
    INcepParameter SPFH = new AbstractNcepParameter(10) {
        @Override
        protected float decodeInt(int packed) {
            return (float) (Math.expm1(packed * 0.012d) / 1000000d);
        }
    };
    INcepParameter SPFH_OLD = new AbstractNcepParameter(12) {
        @Override
        protected float decodeInt(int packed) {
            return packed / 100000.0f;
        }
    };
    /**
     * Two resolutions: below 1000 in tenths, above it in hundredths starting from zero; packed
     * 1501 becomes 1500, giving 5.0.
     */
    INcepParameter APCP = new AbstractNcepParameter(11) {
        @Override
        protected float decodeInt(int packed) {
            return packed < 1000 ? packed / 10.0f : (packed - 1000) / 100.0f;
        }
    };
    /**
     * Does not extend AbstractNcepParameter, so 0 is a real value here and decoding never yields
     * NaN.
     */
    INcepParameter EVENT = new INcepParameter() {

        @Override
        public float decode(int packed) {
            return packed;
        }

        @Override
        public int getLength() {
            return 4;
        }
    };

}
