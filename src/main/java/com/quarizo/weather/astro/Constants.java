package com.quarizo.weather.astro;

interface Constants {
    double AU = 149597871.0;
    double MOON_RADIUS = 1738.0;          // Radius of moon, in km.
    double EARTH_RADIUS = 6378.137;    // Of Earth sphere. Actually Earth has a ellipsoidal shape.
    double PI = 3.14159265358979323846;
    double PI2 = PI*2;
    double ANGLE_K = PI/180.0;

    /**
     * In JD
     */
    int J2000 = 2451545;//J2000.0 ( 2000 January 1.5 TDT),
    //Julian Ephemeris Date for January 1.0, 2000.
    //It is 2451545.0 or 12 h January 1, 2000 TD (Terrestrial Dynamical Time)
    double J1970 = 2440587.5;//JD of Unix time first second
    /**
     * One day in milliseconds; BodyPosition scales radian day fractions by it, so 2π becomes
     * 86,400,000.
     */
    long DAY = 86400000L;

    class Math {
        public static double setRange(double value, double range) {
            // Java % keeps the dividend's sign, so negatives are shifted up: setRange(-1, 2π) ≈
            // 5.283.
            double ret = value%range;
            return ret < 0.0 ? ret + range : ret;
        }

        public static double sqr(double v) {
            return v*v;
        }

        /**
         * Convert radians to degrees (180 degrees = PI radians)
         */
        public static double toDeg(double rad) {
            return rad/ANGLE_K;
        }

        /**
         * Convert degree angles to radian angles
         */
        public static double toRad(double angle) {
            return angle* ANGLE_K ;
        }
    }
}
