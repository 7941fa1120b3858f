/*
 * Derives from one Julian day the angles that the astro classes share: centuries since JD
 * 2451545.0, a sidereal offset, obliquity and nutation in radians, and deltaT, which is the day
 * count since that epoch plus a year-dependent number of seconds. stateAt then turns an angle,
 * read as a fraction of a day, into an OrbitalElements with a sidereal time, built through
 * computeFundamentals. next and previous build fresh instances one day apart for RiseSetFinder's
 * day sweeps.
 */
package com.quarizo.weather.astro;

import unnamed.Utils;

public class JulianDay {

    public final double julianDay;
    public final double apparentLongitude;
    public final double cosObliquity;
    public final double sinObliquity;
    public final double siderealOffset;
    public final double nutation;
    public final double deltaT;

    public JulianDay(final double julianDay) {
        this.julianDay = julianDay;
        // Julian centuries of 36525 days counted from JD 2451545.0; for example, JD 2455197.5
        // gives 0.1.
        final double century = (julianDay - 2451545.0) / 36525.0;
        final double century2 = century * century;
        final double century3 = century2 * century;
        final double g0 = 6.697374558 + (2400.05133691 * century) +
                (0.000025862 * century2) - (1.72E-9 * century3);
        // g0 is in hours, so multiplying by 15 gives degrees, and ANGLE_K scales the result to the
        // radian units that stateAt adds modulo 2π.
        this.siderealOffset = g0 * 15.0 * Constants.ANGLE_K;
        // This is the base obliquity in degrees; its century terms are given in arcseconds and are
        // therefore divided by 3600.
        final double e0 = 23.43929111 +
                (-46.815 * century - 0.00059 * century2 + 0.001813 * century3) / 3600.0;
        final double rad = Constants.ANGLE_K;
        final double eps = e0 * rad;
        final OrbitalElements orb = computeFundamentals(century, century2, century3);
        final double omegaN = orb.moonLongitude;
        final double theta = orb.sunAnomaly;
        final double j = orb.marsLongitude;
        final double phim1 = orb.nodeLongitude;
        final double psiFromNode = -17.2 * Math.sin(phim1);
        // The nutation sum dPsi starts from the node term in arcseconds and passes through three
        // Utils helpers with the doubled angles. Only after the last sine term is added is it
        // divided by 3600 and scaled to radians.
        final double psiWithLongitude = Utils.sinScaleSubtract(2.0 * omegaN,
                1.319, psiFromNode);
        final double psiWithMars = Utils.sinScaleSubtract(2.0 * j,
                0.227, psiWithLongitude);
        final double dPsi = Utils.sinScaleAdd(2.0 * phim1,
                0.206, psiWithMars);
        final double del = (dPsi + 0.143 * Math.sin(theta)) / 3600.0 * rad;
        this.nutation = del;
        final double epsFromNode = 9.203 * Math.cos(phim1);
        final double epsSum = epsFromNode + 0.574 * Math.cos(2.0 * omegaN) + 0.098 * Math.cos(2.0 * j);
        final double del0 = (epsSum - 0.09 * Math.cos(2.0 * phim1)) / 3600.0 * rad;
        // The obliquity passed to sin and cos is the base value plus the arcsecond correction
        // del0, both in radians.
        final double de = eps + del0;
        this.sinObliquity = Math.sin(de);
        final double co = Math.cos(de);
        this.cosObliquity = co;
        // This is the nutation times the cosine of the corrected obliquity; stateAt adds it to
        // every sidereal time it produces.
        this.apparentLongitude = del * co;
        // year is fractional, so each branch below covers its lower bound up to the next bound. At
        // 2010.0, t = 10 and dt = 62.92 + 3.2217 + 0.5589 = 66.7006.
        double year = 2000.0 + (100.0 * century);
        double t;
        double dt;
        if (year >= 2005.0) {
            if (year < 2050.0) {
                t = year - 2000.0;
                dt = 62.92 + (0.32217 * t) + (0.005589 * (t * t));
            } else if (year < 2150.0) {
                t = (year - 1820.0) / 100.0;
                dt = -20.0 + 32.0 * (t * t) - 0.5628 * (2150.0 - year);
            } else {
                t = (year - 1820.0) / 100.0;
                dt = -20.0 + 32.0 * (t * t);
            }
        } else if (year >= 1986.0) {
            t = year - 2000.0;
            dt = 63.86 + (0.3345 * t) - (0.060374 * (t * t))
                    + (0.0017275 * Math.pow(t, 3.0)) + (0.000651814 * Math.pow(t, 4.0))
                    + Math.pow(t, 5.0) * 0.00002373599;
        } else if (year >= 1961.0) {
            t = year - 1975.0;
            dt = 45.45 + 1.067 * t - (t * t) / 260.0 - Math.pow(t, 3.0) / 718.0;
        } else if (year >= 1941.0) {
            t = year - 1950.0;
            dt = 29.07 + 0.407 * t - (t * t) / 233.0 + Math.pow(t, 3.0) / 2547.0;
        } else if (year >= 1920.0) {
            t = year - 1920.0;
            dt = 21.2 + 0.84493 * t - 0.0761 * (t * t) + (0.0020936 * Math.pow(t, 3.0));
        } else if (year >= 1900.0) {
            t = year - 1900.0;
            dt = -2.79 + 1.494119 * t - 0.0598939 * (t * t) + (0.0061966 * Math.pow(t, 3.0)) - (0.000197 * Math.pow(t, 4.0));
        } else if (year >= 1860.0) {
            t = year - 1860.0;
            dt = (7.62 + 0.5737 * t - 0.251754 * (t * t) + 0.01680668 * Math.pow(t, 3.0)
                    - 0.0004473624 * Math.pow(t, 4.0)) + Math.pow(t, 5.0) / 233174.0;
        } else if (year >= 1800.0) {
            t = year - 1800.0;
            dt = 13.72 - 0.332447 * t + 0.0068612 * (t * t) + 0.0041116 * Math.pow(t, 3.0) - 0.00037436 * Math.pow(t, 4.0)
                    + 0.0_0001_2127_2000_0000_0000 * Math.pow(t, 5.0)
                    - (0.00_0000_1699_0000_0000 * Math.pow(t, 6.0))
                    + Math.pow(t, 7.0) * 8.75E-10;
        } else if (year >= 1700.0) {
            t = year - 1700.0;
            dt = 8.83 + 0.1603 * t - 0.0059285 * (t * t) + 0.00013336 * Math.pow(t, 3.0) - Math.pow(t, 4.0) / 1174000.0;
        } else if (year >= 1600.0) {
            t = year - 1600.0;
            dt = 120.0 - 0.9808 * t - 0.01532 * (t * t) + Math.pow(t, 3.0) / 7129.0;
        } else {
            // Every year before 1600 uses this one polynomial, in centuries counted from 1000.
            double u = (year - 1000.0) / 100.0;
            dt = 1574.2 - 556.01 * u + 71.23472 * (u * u) + 0.319781 * Math.pow(u, 3.0) - 0.8503463 * Math.pow(u, 4.0) - 0.005050998 * Math.pow(u, 5.0)
                    + Math.pow(u, 6.0) * 0.0083572073;
        }

        // dt is in seconds, so dividing by 86400 turns it into days. At JD 2455197.5 with dt =
        // 66.7006, deltaT is 3652.5 + 0.000772 ≈ 3652.500772.
        this.deltaT = dt / 86400.0 + julianDay - 2451545.0;
    }

    /**
     * Each angle is a polynomial in revolutions times 2π and is left unreduced, so it grows with
     * t; Math.sin and Math.cos take such values as they are.
     */
    public static OrbitalElements computeFundamentals(final double t, final double t2, final double t3) {
        final double onePlusT = 1.0 + t;
        final double rad = Constants.PI2;
        final double moonLongitude = rad *
                (0.77907196 + (100.00213759 * t) + (0.00000084 * t2));
        final double sunAnomaly = rad *
                (0.99312619 + (99.99735956 * t) - (0.00000044 * t2));
        final double moonAnomaly = rad * (0.140023 + (162.54946219 * t));
        final double mercuryLongitude = rad * (0.053856 + (53.16627469 * t));
        final double venusLongitude = rad * (0.056531 + (8.43029617 * t));
        final double marsLongitude = rad *
                (0.60643382 + (1336.85522267 * t) - (0.00000313 * t2));
        final double jupiterLongitude = rad *
                (0.50549945 + (162.55336953 * t) + (0.0000008628 * t2));
        final double saturnLongitude = rad *
                (0.37489701 + (1325.55240982 * t) + (0.00002565 * t2));
        final double uranusLongitude = rad *
                (0.25909118 + (1342.2278298 * t) - (0.00000892 * t2));
        final double neptuneLongitude = rad *
                (0.82736186 + (1236.85308708 * t) - (0.00000397 * t2));
        final double nodeLongitude = rad *
                (0.34734264 + (-5.37260713 * t) + (0.00000579 * t2));
        final OrbitalElements result = new OrbitalElements();
        result.century = t;
        result.centurySquared = t2;
        result.centuryCubed = t3;
        result.onePlusCentury = onePlusT;
        result.moonLongitude = moonLongitude;
        result.sunAnomaly = sunAnomaly;
        result.moonAnomaly = moonAnomaly;
        result.mercuryLongitude = mercuryLongitude;
        result.venusLongitude = venusLongitude;
        result.marsLongitude = marsLongitude;
        result.jupiterLongitude = jupiterLongitude;
        result.saturnLongitude = saturnLongitude;
        result.uranusLongitude = uranusLongitude;
        result.neptuneLongitude = neptuneLongitude;
        result.nodeLongitude = nodeLongitude;
        // The same values under the names SunPosition and MoonPosition read
        result.eccentricity = onePlusT;
        result.perihelionLongitude = moonLongitude;
        result.phaseAngle = sunAnomaly;
        result.argument = moonAnomaly;
        result.anomalyTerm = mercuryLongitude;
        result.elongation = venusLongitude;
        result.meanLongitude = marsLongitude;
        result.venusTerm = jupiterLongitude;
        result.argLatitude = neptuneLongitude;
        result.latitudeScale = nodeLongitude;
        return result;
    }

    public final OrbitalElements stateAt(final double hourAngle) {
        // The angle, taken as a fraction of a day, is added to deltaT's day count before the
        // conversion to centuries; π adds 0.5 day.
        final double shiftedJd = hourAngle / Constants.PI2 + this.deltaT;
        final double t = shiftedJd / 36525.0;
        final OrbitalElements orb = computeFundamentals(t, t * t, t * t * t);
        // The scaled angle plus siderealOffset is reduced modulo 2π and lifted to be non-negative.
        // apparentLongitude is added after this wrap, so siderealTime can sit slightly outside 0
        // to 2π.
        final double raw = (hourAngle / 0.9972695663 + this.siderealOffset) % Constants.PI2;
        final double wrapped = raw < 0.0 ? raw + Constants.PI2 : raw;
        orb.siderealTime = wrapped + this.apparentLongitude;
        return orb;
    }

    /**
     * Each call builds a new instance and reruns the full constructor computation.
     */
    public final JulianDay next() {
        return new JulianDay(this.julianDay + 1.0);
    }

    public final JulianDay previous() {
        return new JulianDay(this.julianDay - 1.0);
    }
}
