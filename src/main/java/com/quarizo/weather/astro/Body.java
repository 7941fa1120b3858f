/*
 * Turns a body's ecliptic longitude, latitude and distance into an hour angle, azimuth and
 * altitude for one observer, and finds when the body transits. Every step works through the shared
 * public fields: prepare converts to equatorial terms and an hour angle, applyParallax shifts
 * those to the observer's place, and computeHorizontal turns them into azimuth and altitude, so
 * advance only makes sense after a prepare. findTransit repeats prepare while refining a time of
 * day and leaves the fields from its last round, which is why callers run advance right after it.
 */
package com.quarizo.weather.astro;

import org.joda.time.DateTimeZone;

public abstract class Body extends BodyPosition {

    public final double semiDiameter;
    public final ObserverSite observer;

    public double cosLatitude;
    public double hourAngle;
    public double altitude;
    public double azimuth;
    public double siderealTime;
    public double cosAltitude;
    public double cosBearing;
    public double cosDeclination;
    /**
     * After prepare or applyParallax this holds the sine of declination, not of altitude;
     * computeHorizontal reads it before it writes altitude.
     */
    public double sinAltitude;
    public double longitude;
    public double sinBearing;
    /**
     * A zero ratio here switches off the shift in applyParallax and the extra term in findTransit,
     * which tests for a value above 0.
     */
    public double parallaxFactor;
    public double siderealLongitude;
    public double distance;
    public double eclipticLongitude;
    public double sinDeclination;
    public double anomaly;
    public double latitude;
    public double sinLatitude;
    public double parallax;

    public Body(final Place observer, final double semiDiameter, final DateTimeZone zone) {
        super(observer, semiDiameter, zone);
        this.observer = observer;
        this.semiDiameter = semiDiameter;
    }

    /**
     * The BodyPosition side: prepare the body for the instant of values, then hand its ecliptic
     * position, distance and angular radius on.
     */
    @Override
    protected void calcGha(JDay day, Values values) {
        prepare(day, values.elements);
        lambda = longitude;
        beta = latitude;
        dist = distance;
        // These copies hand BodyPosition the same longitude, latitude, distance and anomaly that
        // prepare has just used.
        sd0 = anomaly;
        super.calcGha(day, values);
    }

    public final void computeHorizontal() {
        final double a = this.cosBearing * this.observer.sinLatitude -
                this.sinAltitude / this.cosAltitude * this.observer.cosLatitude;
        // Adding π to the atan2 result puts azimuth between 0 and 2π. For example, sinBearing 0
        // with a negative a gives atan2 = π and an azimuth of 2π, while a positive a gives π.
        this.azimuth = Constants.PI + Math.atan2(this.sinBearing, a);
        final double b = this.sinAltitude * this.observer.sinLatitude;
        this.altitude = Math.asin(
                b + this.observer.cosLatitude * this.cosAltitude * this.cosBearing
        );
    }

    public final void advance() {
        this.applyParallax();
        this.computeHorizontal();
    }

    public void prepare(final JulianDay jd, final OrbitalElements orb) {
        // The formulas below read ecliptic longitude from the *Latitude terms and ecliptic latitude
        // from the *Declination terms.
        this.sinLatitude = Math.sin(this.longitude);
        this.cosLatitude = Math.cos(this.longitude);
        this.sinDeclination = Math.sin(this.latitude);
        this.cosDeclination = Math.cos(this.latitude);
        this.parallaxFactor = this.semiDiameter / this.distance;

        final double lamDenom0 = this.sinLatitude * jd.cosObliquity -
                this.sinDeclination / this.cosDeclination * jd.sinObliquity;
        // This is the standard ecliptic-to-equatorial step, using the obliquity from jd: the atan2
        // yields right ascension, and sinA0 below yields the sine of declination.
        final double lam0 = Math.atan2(lamDenom0, this.cosLatitude);
        // atan2 returns values from -π to π, so negatives are moved up by 2π; for example, -0.5
        // becomes about 5.783.
        double lam = lam0 < 0.0 ? lam0 + Constants.PI2 : lam0;
        this.eclipticLongitude = lam;
        final double sinA0 = this.sinDeclination * jd.cosObliquity +
                this.cosDeclination * jd.sinObliquity * this.sinLatitude;
        this.sinAltitude = sinA0;

        // The root is taken as non-negative, matching the cosine of an angle within ±π/2.
        this.cosAltitude = Math.sqrt(1.0 - sinA0 * sinA0);

        double sRaw = orb.siderealTime;
        this.siderealTime = sRaw;
        final double ha0 = sRaw - lam;
        // Java's % keeps the sign of the dividend, so a remainder such as -1.0 is lifted to 2π -
        // 1.0 ≈ 5.283.
        double haRaw = ha0 % Constants.PI2;
        this.hourAngle = haRaw < 0.0 ? haRaw + Constants.PI2 : haRaw;
    }

    public final void applyParallax() {
        final double ha = this.hourAngle + this.observer.longitudeRad;
        final double sinHa = Math.sin(ha);
        final double cosHa = Math.cos(ha);

        final double denX = this.cosAltitude * cosHa -
                this.observer.rhoCosPhi * this.parallaxFactor;
        final double numY = sinHa * this.cosAltitude;
        final double numZ = this.sinAltitude -
                this.observer.rhoSinPhi * this.parallaxFactor;
        // With parallaxFactor 0 the vector is already of unit length, so outRadius is 1 and the
        // bearing equals ha up to a multiple of 2π; nothing shifts.
        final double outRadius = Math.sqrt(denX * denX + numY * numY + numZ * numZ);
        final double azimuthCorrection = Math.atan2(numY, denX);

        this.sinBearing = Math.sin(azimuthCorrection);
        this.cosBearing = Math.cos(azimuthCorrection);
        // The shifted right ascension is sidereal time plus the observer's longitude minus the
        // shifted hour angle.
        this.eclipticLongitude = this.siderealTime + this.observer.longitudeRad - azimuthCorrection;

        final double sAlt = numZ / outRadius;
        this.sinAltitude = sAlt;
        this.cosAltitude = Math.sqrt(1.0 - sAlt * sAlt);
    }

    public final long findTransit(final JulianDay jd) {
        final double gha = Constants.PI - this.observer.longitudeRad;
        final OrbitalElements orb = jd.stateAt(gha);

        this.prepare(jd, orb);
        double angle = this.observer.pressureTerm;
        if (this.parallaxFactor > 0.0) {
            final double parallaxTerm = this.parallaxFactor * this.observer.rhoRadius;
            final double ang1 = angle;
            angle = ang1 + Math.asin(parallaxTerm * Math.cos(ang1));
        }
        final double sinAngle = Math.sin(angle);
        Math.sin(angle - this.anomaly * (1.0 + sinAngle * this.parallaxFactor));
        double theta = Constants.PI - this.observer.longitudeRad;
        // delta starts π away from theta, so the loop body always runs at least once.
        double delta = theta - Constants.PI;

        int iters = 0;
        double prevVal = 0.0;
        // Refine until two successive estimates differ by less than one second of time
        while (Math.abs(theta - delta) > 7.27220521664304e-05) {
            if (++iters > 10) {
                break;
            }
            final OrbitalElements orb1 = jd.stateAt(theta);

            prepare(jd, orb1);

            // The new estimate subtracts the hour angle that prepare found at theta; the
            // zero-scaled acos term adds nothing.
            double inner = theta -
                    (0.0 * Math.acos(1.0) + (this.hourAngle + this.observer.longitudeRad));

            // These two loops fold inner into the range 0 to 2π, so theta stays within one day.
            while (inner < 0.0) {
                inner += Constants.PI2;
            }

            while (inner > Constants.PI2) {
                inner -= Constants.PI2;
            }

            delta = theta;
            theta = inner;
            prevVal = 1.0;
        }
        // Long.MAX_VALUE tells callers there is no transit. Since the loop only ever sets prevVal
        // to 1.0, this return is reached when the 11th ++iters breaks out of the loop.
        if (prevVal > 1.0 || prevVal < -1.0 || iters > 10) {
            return Long.MAX_VALUE;
        }
        // J1970 is the Julian day of the Unix epoch and DAY is the number of milliseconds per day.
        // theta adds a fraction of a day, so π adds 43,200,000 ms.
        double newValue = jd.julianDay;
        // Each part is cast to long separately, truncating toward zero. A julianDay one day past
        // J1970 with theta = π/2 gives 86,400,000 + 21,600,000 = 108,000,000 ms.
        return (long) ((newValue - Constants.J1970) * Constants.DAY) + (long) (theta / Constants.PI2 * Constants.DAY);
    }
}
