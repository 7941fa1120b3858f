/*
 * Computes the Sun's ecliptic longitude from a short arcsecond series over OrbitalElements angles,
 * keeps latitude at 0, and derives distance in AU and the angular radius before handing off to
 * Body.prepare.
 */
package com.quarizo.weather.astro;

import org.joda.time.DateTimeZone;
import unnamed.Utils;

public final class SunPosition extends Body {
	public static final double SIN_PERIHELION_TERM = Math.sin(4.26345151167726e-05);

	public SunPosition(Place loc, DateTimeZone zone) {
		super(loc, SIN_PERIHELION_TERM, zone); // sine of the horizontal parallax at 1 AU; distance is in AU
	}

	@Override
	public final void prepare(JulianDay jd, OrbitalElements elements) {
		double jc = jd.nutation,
			eccentricityCorrection = elements.eccentricity,
			sunAnomaly = elements.perihelionLongitude,
			moonElongation = elements.phaseAngle,
			argumentOfLatitude = elements.argument,
			meanLongitude = elements.anomalyTerm,
			moonAnomaly = elements.elongation,
			elongation = elements.meanLongitude;

		// Longitude, series in arcseconds
		double series = Math.sin(moonElongation) * 6910;
		series = Utils.sinScaleAdd(moonElongation * 2, 72, series);
		series = Utils.sinScaleSubtract(moonElongation, eccentricityCorrection * 17, series) - Math.cos(moonElongation - moonAnomaly) * 7;
		series = Math.sin(elongation - sunAnomaly) * 6 + series;
		// planetaryArgument and doubleDifference are each computed once and used in both a sine
		// and a cosine term.
		double planetaryArgument = moonAnomaly * 3 + (moonElongation * 4 - 8 * meanLongitude);
		series = Utils.sinScaleAdd(planetaryArgument, 5, series);
		double doubleDifference = moonElongation * 2 - argumentOfLatitude * 2;
		series = SeriesTerms.cosScaleSubtract(doubleDifference, 5, series);
		series = Math.sin(moonElongation - argumentOfLatitude) * -4 + series;
		series = Math.cos(planetaryArgument) * 4 + series;
		series = Utils.sinScaleAdd(doubleDifference, 3, series);
		// The trailing -20 is a fixed 20-arcsecond offset applied once after all periodic terms.
		series = Utils.sinScaleSubtract(moonAnomaly, 3, series) - Math.sin(moonElongation * 2 - moonAnomaly * 2) * 3 - 20;
		// Example: a lone 6910 term is 6910 / 3600 ≈ 1.919°, about 0.0335 rad, added to sunAnomaly
		// and jc.
		longitude = series / 3600 * Constants.ANGLE_K + sunAnomaly + jc; // Degrees to radians
		latitude = 0;

		// Distance
		distance = SeriesTerms.cosScaleSubtract(moonElongation * 2, 0.00014, SeriesTerms.cosScaleSubtract(moonElongation, 0.01675, 1.00014));
		// Inversely proportional to distance: at 1.0 AU anomaly equals the constant, and at 1.0167
		// AU it is about 1.6% smaller.
		anomaly = 0.00465241752803144 / distance; // angular radius

		// Unlike MoonPosition, anomaly is set before super.prepare, since it depends only on
		// distance.
		super.prepare(jd, elements);
	}
}
