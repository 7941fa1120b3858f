package com.quarizo.weather.astro;

import com.quarizo.weather.model.DatePeriod;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

// Imported, not implemented: an inherited Constants.Math would hide java.lang.Math in the
// subclasses (Body, SunPosition, MoonPosition).
import static com.quarizo.weather.astro.Constants.*;

/**
 * All bodies which position on Earth could be calculated
 *
 */
abstract public class BodyPosition {
    private final Place loc;
    private final double sin_hp0;
    private final DateTimeZone timeZone;

    protected double ra;
    private double gha;
    protected double dist;
    protected double lambda;
    protected double beta;
    protected double lambda_t;
    protected double beta_t;
    protected double sin_beta;
    protected double cos_beta;
    protected double sin_hp;
    protected double sd0;
    private double sin_lha;
    private double cos_lha;
    private double sin_lambda;
    private double cos_lambda;
    private double gst;
    protected double sin_declination;
    protected double cos_declination;
    private double altitude;
    private double azimuth;
    private double parallactic_angle;

    /**
     * rho is stored as sin_hp0; calcGha divides it by dist, so sin_hp falls as the body moves
     * away.
     */
    protected BodyPosition(Place loc, double rho, DateTimeZone timeZone) {
        this.loc = loc;
        this.sin_hp0 = rho;
        this.timeZone = timeZone;
    }

    /**
     * @return object azimuth from north point of view
     * clockwise
     */
    public double getAzimuth() {
        return azimuth;
    }

    /**
     * @return object altitude
     */
    public double getAltitude() {
        return altitude;
    }


    /**
     * @return parallactic angle in radians
     */
    public double getParallacticAngle() {
        return parallactic_angle;
    }

    /**
     * Calculate sun/moon position in the specified place in the specified time
     */
    public void calcPos(JDay day, Values values) {
        // Order matters: geoToTopo reads gha, sin_hp and the declination set by calcGha, and
        // calcAltAz reads sin_lha and cos_lha set by geoToTopo.
        calcGha(day, values);
        geoToTopo();
        calcAltAz();
    }

    /**
     * Calculate sun/moon position in the specified place from the already calculated hour angle
     */
    public void calcEventPos() {
        // Reuses gha, sin_hp and the declination from the last calcGha call, so one must have run
        // first; before that every field is still zero.
        geoToTopo();
        calcAltAz();
    }

    protected void calcGha(JDay day, Values values) {
        // Subclasses must set lambda, beta and dist before this runs; nothing here computes them.
        sin_lambda = java.lang.Math.sin(lambda);
        cos_lambda = java.lang.Math.cos(lambda);
        sin_beta = java.lang.Math.sin(beta);
        cos_beta = java.lang.Math.cos(beta);
        sin_hp = sin_hp0/dist;

        eclipticToEquat(day);

        // Greenwich hour angle = local sidereal time value at 0 longitude.
        // Local sidereal time is Greenwich sidereal time value, but for a given longitude
        gst = values.gst;
        // Keeps gha in [0, 2π) even when ra exceeds gst.
        gha = Constants.Math.setRange(gst - ra, Constants.PI2);
    }

    public DatePeriod getRiseAndSetTimes(JDay day) {
        return new DatePeriod(getRiseTime(day), getSetTime(day));
    }

    /**
     * Returns body rise date properly adjusted to timeZone
     *
     * @return date in timestamp or
     * -1L if object never sets
     */
    public long getRiseTime(JDay day) {
        // eventType 1 asks for the rise. Infinite or NaN results map to DAY or -1L instead of a
        // time.
        double tobj = getEventTime(day, timeZone, 1);
        if (tobj == Double.NEGATIVE_INFINITY) {
            return DAY;
        }
        else if (tobj == Double.POSITIVE_INFINITY) {
            return -1L;
        }
        else if (Double.isNaN(tobj)) {
            return DAY;
        }

        // Radians of the day become milliseconds: π/2 gives 21,600,000, and a UTC+1 offset of
        // 3,600,000 makes it 25,200,000. day.getTime() is not added, so this is an offset, not an
        // absolute instant.
        long result = (long)(tobj/Constants.PI2*DAY) + timeZone.getOffset(day.getTime());
        return result;
    }

    /**
     * Returns body transit date properly adjusted to timeZone
     *
     */
    public long getTransitTime(JDay day) {
        double tobj = getEventTime(day, timeZone, 0);

        // No infinity checks: eventType 0 forces cosh to 1, so getEventTime returns a finite value
        // or NaN, and a NaN cast to long is 0.
        long result = (long)(tobj/Constants.PI2*DAY) + timeZone.getOffset(day.getTime());
        return result;
    }

    /**
     * Returns body set date properly adjusted to timeZone
     *
     * @return date in timestamp or
     * -1L if object never rise
     */
    public long getSetTime(JDay day) {
        // The infinities map the other way round from getRiseTime: NEGATIVE_INFINITY gives -1L
        // here and DAY there.
        double tobj = getEventTime(day, timeZone, -1);
        if(tobj==Double.NEGATIVE_INFINITY) {
            return -1L;
        }
        else if(tobj==Double.POSITIVE_INFINITY) {
            return DAY;
        }
        else if (Double.isNaN(tobj)) {
            return DAY;
        }

        long result = (long)(tobj/Constants.PI2*DAY) + timeZone.getOffset(day.getTime());
        return result;
    }

    void eclipticToTopo(JDay day) {
        // Uses gst, not gha, so the sidereal angle comes from the last calcGha call.
        double lha = gst + loc.longitude;
        double cosLha = java.lang.Math.cos(lha);
        double sinLha = java.lang.Math.sin(lha);
        
        double naz = cos_lambda*cos_beta - loc.rhoCosPhi*sin_hp*cosLha;
        double a = java.lang.Math.atan2(sin_lambda*cos_beta - sin_hp*(loc.rhoSinPhi*day.sinObliquity + loc.rhoCosPhi*day.cosObliquity*sinLha), naz);
        // atan2 returns (-π, π]; the shift keeps lambda_t in [0, 2π).
        if(a < 0.0) {
            a += PI2;
        }
        lambda_t = a;

        beta_t = java.lang.Math.atan(java.lang.Math.cos(a)*(sin_beta - sin_hp*(loc.rhoSinPhi*day.cosObliquity - loc.rhoCosPhi*day.sinObliquity*sinLha))/naz);
    }

    private void eclipticToEquat(JDay day) {
        double naz = sin_lambda*day.cosObliquity - sin_beta/cos_beta*day.sinObliquity;
        double a = java.lang.Math.atan2(naz, cos_lambda);
        if(a < 0.0) {
            // Arctangent can give negative values instead of [0..2*PI]
            a+= PI2;
        }
        // Replaced by the topocentric value in geoToTopo, which does not bring it back into [0,
        // 2π).
        ra = a;
        setDeclination(sin_beta*day.cosObliquity + cos_beta*day.sinObliquity*sin_lambda);
    }

    /**
     * Convert geocentric coordinates (ra, declination) to topocentric coordinates (horizontalParallax, lha)
     *
     */
    private void geoToTopo() {
        // local hour angle of object
        double lha = gha + loc.longitude;
        double sha = java.lang.Math.sin(lha);
        double cha = java.lang.Math.cos(lha);

        double naz = sha*cos_declination;
        double nax = cha*cos_declination - loc.rhoCosPhi*sin_hp;
        double nay = sin_declination - loc.rhoSinPhi*sin_hp;
        // Length of the parallax-shifted direction vector; dividing nay by it below gives the new
        // sine of declination.
        double rho = java.lang.Math.sqrt(Constants.Math.sqr(naz) + Constants.Math.sqr(nax) + Constants.Math.sqr(nay));

        // local hour angle of object, but taking into account it horizontal parallax
        lha = java.lang.Math.atan2(naz, nax);
        // Cached for calcAltAz and calcParallacticAngle, which both need the parallax-corrected
        // hour angle.
        sin_lha = java.lang.Math.sin(lha);
        cos_lha = java.lang.Math.cos(lha);

        //todo:check
        ra = gst + loc.longitude - lha;

        setDeclination(nay/rho);
    }

    /**
     *
     * Convert object topocentric equatorial coordinates (ra, dec)
     * to altitude and azimuth
     *
     */
    private void calcAltAz() {
        // object azimuthal coordinates
        // x - north, y - east, z - up
        double nax= cos_lha *loc.sin_lat - sin_declination /cos_declination *loc.cos_lat;
        double naz= sin_lha;

        // Adding π puts the azimuth in (0, 2π] radians.
        azimuth=java.lang.Math.atan2(naz, nax) + PI;
        // Altitude in radians, in [-π/2, π/2].
        altitude=java.lang.Math.asin(loc.sin_lat * sin_declination + loc.cos_lat * cos_declination * cos_lha);
    }

    /**
     * Reads sin_lha and cos_lha, so the value is current only after geoToTopo; calcPos does not
     * call this.
     */
    protected void calcParallacticAngle() {
        //set parallactic angle
        parallactic_angle=java.lang.Math.atan2(sin_lha,java.lang.Math.tan(loc.latitude)* cos_declination - sin_declination * cos_lha);
    }

    /**
     * Return body rise time if eventType > 0, body set time if eventType < 0,
     * body transit time if eventType == 0
     *
     * Now considering only equatorial coordinates
     * todo: information about topocentric coordinates and azimuth at event may be useful
     */
    public long getEventTimestamp(JDay day, int eventType) {
        // First guess: half a day after the day start, shifted by longitude.
        double t0objEst=PI-loc.longitude;
        calcGha(day, day.getTimeValues(t0objEst));

        double tobj=t0objEst;
        // Starts half a day away from the guess so the loop condition holds on the first pass.
        double t0objPrev=t0objEst-PI;
        int stepCnt=0;

        double longitude=loc.longitude;
        // Target altitude: rs_alt, raised by parallax when the body has one (sin_hp > 0), then
        // lowered by the semi-diameter term in sh.
        double hobjEst=loc.rs_alt;
        if(sin_hp>0.0) {
            hobjEst+=java.lang.Math.asin(loc.rho*sin_hp*java.lang.Math.cos(hobjEst));
        }

        //for bodies like star
        //assuming that refraction only depend on zenith distance
        //and not depend on altitude
        double sh=java.lang.Math.sin(hobjEst-sd0*(java.lang.Math.sin(hobjEst)*sin_hp+1.0));
        double cosh=0.0;

        //In each iteration step t0obj value adjusted for object position on the sky
        //Cosine value is bounded for (-1;1) it limits the solution.
        //If resulting cosine is not in this interval there is no rise for this place
        while (java.lang.Math.abs(tobj - t0objPrev) > 7.27220521664304e-05 /* 1 second of time -> rad. */&&
                ++stepCnt <= 10) {
            t0objPrev=tobj;


            calcGha(day, day.getTimeValues(tobj));
            double lha=gha + longitude;

            //todo: approximation for nearest point where object rise/set for this place
            if(eventType ==0) {
                // acos(1) is 0, so the step moves tobj by the hour angle only, landing on the
                // transit.
                cosh=1.0;
            }
            else {
                cosh=(sh-loc.sin_lat* sin_declination)/
                        (loc.cos_lat*cos_declination);
            }

            // Clamping lets the iteration go on when the body never reaches sh; cosh > 1 means it
            // stays below, cosh < -1 above, and the check after the loop rejects both.
            double newCost=cosh>1.0?0.0:
                    cosh<-1.0?PI:
                            java.lang.Math.acos(cosh);
            // Subtracting lha plus or minus the half-arc moves tobj toward the rise (eventType 1)
            // or the set (-1).
            tobj=tobj-(lha+eventType*newCost);

            // Keeps tobj within [0, 2π], one day from day.getTime().
            while (tobj<0.0) {
                tobj+=PI2;
            }
            while (tobj>PI2) {
                tobj-=PI2;
            }
        }

        // Long.MAX_VALUE marks no event or no convergence; callers test for it.
        if(cosh>1.0 || cosh<-1.0 || stepCnt > 10) {
            return Long.MAX_VALUE;
        }

        // Unlike getRiseTime, this adds day.getTime() and no zone offset, so the result is an
        // absolute instant.
        long result=day.getTime() + (long)(tobj/Constants.PI2*DAY);
        return result;
    }

    private double getEventTime(JDay day, DateTimeZone timeZone, int eventType) {
        double t0est = PI-loc.longitude;
        calcGha(day, day.getTimeValues(t0est));

        double longitude = loc.longitude;
        double hobjEst = loc.rs_alt;
        if(sin_hp > 0.0) {
            hobjEst += java.lang.Math.asin(loc.rho*sin_hp*java.lang.Math.cos(hobjEst));
        }
        //for bodies like star
        // assuming that refraction only depend on zenith distance
        // and not depend on altitude
        double sh = java.lang.Math.sin(hobjEst - sd0*(java.lang.Math.sin(hobjEst)*sin_hp + 1.0));

        long daymillis = day.getTime();
        int dayZoneOffset = timeZone.getOffset(daymillis);
        // hack for Arctic circle and beyond:
        // given t0objEst is limit for +-1, but the limit value is one day
        // so we should expand it by timeZone offset, because for positive
        // offset it could refer to the next day and should be increased;
        // but for negative offset it could refers to the prev day and should be
        // decreased;
        if (dayZoneOffset >0 && longitude < 0) {
            // Shifting longitude by 2π moves the solution by one day, so the search lands in the
            // day the zone offset points to.
            longitude += PI2;
        }
        else if (dayZoneOffset <0 && longitude > 0) {
            longitude -= PI2;
        }

        DateTime dayStart = new DateTime(daymillis, timeZone).withTimeAtStartOfDay();
        // The window is in radians relative to day.getTime(). For a UTC+3 offset of 10,800,000 ms,
        // newDateMin is -π/4 and newDateMax is 7π/4. The offset is read at each end, so a DST
        // change inside the day moves only one end.
        double newDateMin = -(double)timeZone.getOffset(dayStart.getMillis())/DAY*PI2;
        DateTime dayEnd = dayStart.plusDays(1).withTimeAtStartOfDay();
        double newDateMax = PI2-(double)timeZone.getOffset(dayEnd.getMillis())/DAY*PI2;
        double tobj = t0est;
        double t0objPrev = t0est - PI;
        double cosh = 0.0;
        int stepCnt = 0;
        double newCost;
        //In each iteration step t0obj value adjusted for object position on the sky
        //Cosine value is bounded for (-1;1) it limits the solution.
        //If resulting cosine is not in this interval there is no rise for this place
        //If result is Double.NEGATIVE_INFINITY no rise
        //If result is Double.POSITIVE_INFINITY no set
        while (java.lang.Math.abs(tobj - t0objPrev) > 7.27220521664304e-05 /* 1 second of time -> rad. */
                && ++stepCnt <= 10) {
            t0objPrev = tobj;
            calcGha(day, day.getTimeValues(tobj));

            double lha = gha + longitude;

            //todo: approximation for nearest point where object rise/set for this place

            if(eventType ==0) {
                cosh= 1.0;
            }
            else {
                cosh = (sh - loc.sin_lat*sin_declination)/
                        (loc.cos_lat*cos_declination);
            }

            newCost = cosh>1.0?0.0:
                    cosh<-1.0?PI:
                            java.lang.Math.acos(cosh);
            tobj = tobj - (lha + eventType*newCost);

            // Wraps tobj into this local-day window rather than into [0, 2π] as getEventTimestamp
            // does.
            while (tobj < newDateMin) {
                tobj += PI2;
            }
            while (tobj > newDateMax) {
                tobj -= PI2;
            }
        }

        // Decided by the last cosh only: NEGATIVE_INFINITY means no rise, POSITIVE_INFINITY no
        // set, NaN no convergence within 10 steps.
        if(cosh>1.0) {
            tobj = Double.NEGATIVE_INFINITY;
        }
        else if(cosh<-1.0) {
            tobj = Double.POSITIVE_INFINITY;
        }
        else if(stepCnt > 10) {
            tobj = Double.NaN;
        }

        return tobj;
    }

    /**
     * Set body declination
     *
     * @param sdeclination sin of object declination
     */
    private void setDeclination(double sdeclination) {
        sin_declination =sdeclination;
        // The cosine is taken as non-negative, which holds for declination in [-π/2, π/2]; a
        // |sdeclination| above 1 from rounding gives NaN.
        cos_declination =java.lang.Math.sqrt(1.0- sdeclination * sdeclination);
    }
}
