/*
 * Computes the Moon's ecliptic longitude, latitude and distance from long truncated periodic
 * series over angles taken from OrbitalElements, then hands off to Body.prepare and derives the
 * angular radius. calcPhase and calcDiskOrientationAngles only read position fields already held
 * by this body and a SunPosition, so both need positions for the same instant first. They store
 * phase, illuminated fraction, phase angle, bright-limb angle and axis position angle in private
 * fields that the getters expose. All angles are radians; angle-series amplitudes are arcseconds.
 */
package com.quarizo.weather.astro;

import org.joda.time.DateTimeZone;
import unnamed.Utils;

public final class MoonPosition extends Body {
	public static final double COS_OBLIQUITY = Math.cos(0.4090927848297817);
	public static final double SIN_OBLIQUITY = Math.sin(0.4090927848297817);
	/**
	 * Evaluated once at class load; calcDiskOrientationAngles uses this pair in b, x and y.
	 */
	public static final double SIN_PRECESSION = Math.sin(0.026920307448610938);
	public static final double COS_PRECESSION = Math.cos(0.026920307448610938);

	public double xCoordinate, yCoordinate, parallax2;

	/** Names of the eight phases, from new moon on; the app's strings are moon_phase_<name>. */
	private static final String[] PHASE_NAMES = {"new", "waxing_crescent", "first_quarter",
			"waxing_gibbous", "full", "waning_gibbous", "last_quarter", "waning_crescent"};

	/**
	 * Written only by calcPhase and calcDiskOrientationAngles; they stay 0 until those run, so
	 * getPhaseName returns "new" before any call.
	 */
	private double phase, illumination, phaseAngle, brightLimbAngle, positionAngle;

	public MoonPosition(Place loc, DateTimeZone zone) {
		super(loc, 1.0, zone); // distance in Earth radii, so the parallax factor is 1 / distance
	}

	@Override
	public final void prepare(JulianDay jd, OrbitalElements elements) {
		// jc, taken from jd.nutation, is added only to longitude; latitude and distance get no
		// such shift.
		double jc = jd.nutation,
			eccentricityCorrection = elements.eccentricity,
			sunAnomaly = elements.perihelionLongitude,
			moonElongation = elements.phaseAngle,
			argumentOfLatitude = elements.meanLongitude,
			meanLongitude = elements.venusTerm,
			moonAnomaly = elements.saturnLongitude,
			elongation = elements.uranusLongitude,
			latitudePerturbation = elements.argLatitude,
			epsilonCorrection = elements.latitudeScale;

		// Longitude, series in arcseconds
		double series = Math.sin(moonAnomaly) * 22640;
		// From here each line passes series back in and keeps the returned value, so terms
		// accumulate in order; the inline Math.sin(...) * k + series lines add their terms
		// directly.
		series = Utils.sinScaleSubtract(moonAnomaly - latitudePerturbation * 2, 4586, series);
		series = Utils.sinScaleAdd(latitudePerturbation * 2, 2370, series);
		series = Utils.sinScaleAdd(moonAnomaly * 2, 769, series);
		series = Utils.sinScaleSubtract(moonElongation, 668, series);
		series = Utils.sinScaleSubtract(elongation * 2, 412, series);
		series = Utils.sinScaleSubtract(moonAnomaly * 2 - latitudePerturbation * 2, 212, series);
		series = Utils.sinScaleSubtract(moonAnomaly - latitudePerturbation * 2 + moonElongation, 206, series);
		series = Utils.sinScaleAdd(moonAnomaly + latitudePerturbation * 2, 192, series);
		series = Utils.sinScaleAdd(latitudePerturbation * 2 - moonElongation, 165, series);
		series = Utils.sinScaleAdd(moonAnomaly - moonElongation, 148, series);
		series = Utils.sinScaleSubtract(latitudePerturbation, 125, series);
		series = Utils.sinScaleSubtract(moonAnomaly + moonElongation, 110, series);
		series = Utils.sinScaleSubtract(elongation * 2 - latitudePerturbation * 2, 55, series);
		series = Utils.sinScaleSubtract(moonAnomaly + elongation * 2, 45, series);
		series = Utils.sinScaleAdd(moonAnomaly - elongation * 2, 40, series);
		series = Utils.sinScaleSubtract(moonAnomaly - latitudePerturbation * 4, 38, series);
		series = Utils.sinScaleAdd(moonAnomaly * 3, 36, series);
		series = Utils.sinScaleSubtract(moonAnomaly * 2 - latitudePerturbation * 4, 31, series);
		series = Utils.sinScaleAdd(moonAnomaly - latitudePerturbation * 2 - moonElongation, 28, series);
		series = Utils.sinScaleSubtract(latitudePerturbation * 2 + moonElongation, 24, series);
		series = Math.sin(moonAnomaly - latitudePerturbation) * 19 + series;
		series = Utils.sinScaleAdd(latitudePerturbation + moonElongation, 18, series);
		series = Utils.sinScaleAdd(moonAnomaly + latitudePerturbation * 2 - moonElongation, 15, series);
		series = Utils.sinScaleAdd(moonAnomaly * 2 + latitudePerturbation * 2, 14, series);
		series = Utils.sinScaleAdd(latitudePerturbation * 4, 14, series);
		series = Utils.sinScaleSubtract(moonAnomaly * 3 - latitudePerturbation * 2, 13, series);
		// Computed once and reused in four later terms: as a sine with amplitude 11, a cosine with
		// 9, and again as cosine and sine scaled by eccentricityCorrection * 4.
		double planetaryArgument = sunAnomaly * 16 + moonAnomaly - meanLongitude * 18;
		series = Utils.sinScaleSubtract(planetaryArgument, 11, series);
		series = Utils.sinScaleAdd(moonAnomaly * 2 - moonElongation, 10, series);
		series = Math.sin(moonAnomaly - elongation * 2 - latitudePerturbation * 2) * 9 + series;
		series = Math.cos(planetaryArgument) * 9 + series;
		series = Utils.sinScaleSubtract(moonAnomaly * 2 - latitudePerturbation * 2 + moonElongation, 9, series) - Math.sin(moonAnomaly + latitudePerturbation) * 8;
		series = Utils.sinScaleAdd(latitudePerturbation * 2 - moonElongation * 2, 8, series) - Math.sin(moonAnomaly * 2 + moonElongation) * 8;
		series = Utils.sinScaleSubtract(moonElongation * 2, 7, series) - Math.sin(moonAnomaly - latitudePerturbation * 2 + moonElongation * 2) * 7;
		series = Utils.sinScaleAdd(epsilonCorrection, 7, series) - Math.sin(moonAnomaly - elongation * 2 + latitudePerturbation * 2) * 6 - Math.sin(elongation * 2 + latitudePerturbation * 2) * 6;
		series = Utils.sinScaleSubtract(moonAnomaly - latitudePerturbation * 4 + moonElongation, 4, series);
		series = Math.cos(planetaryArgument) * (eccentricityCorrection * 4) + series - Math.sin(moonAnomaly * 2 + elongation * 2) * 4;
		series = Utils.sinScaleAdd(planetaryArgument, eccentricityCorrection * 4, series);
		series = Math.sin(moonAnomaly - latitudePerturbation * 3) * 3 + series - Math.sin(moonAnomaly + latitudePerturbation * 2 + moonElongation) * 3 - Math.sin(moonAnomaly * 2 - latitudePerturbation * 4 + moonElongation) * 3;
		series = Math.sin(moonAnomaly - moonElongation * 2) * 3 + series;
		series = Math.sin(moonAnomaly - latitudePerturbation * 2 - moonElongation * 2) * 3 + series - Math.sin(moonAnomaly * 2 - latitudePerturbation * 2 - moonElongation) * 2 - Math.sin(elongation * 2 - latitudePerturbation * 2 + moonElongation) * 2;
		series = Math.sin(moonAnomaly + latitudePerturbation * 4) * 2 + series;
		series = Math.sin(moonAnomaly * 4) * 2 + series;
		series = Math.sin(latitudePerturbation * 4 - moonElongation) * 2 + series;
		// Example: a lone 22640 term gives 22640 / 3600 ≈ 6.289°, about 0.1098 rad, which is then
		// added to argumentOfLatitude and jc.
		longitude = (Math.sin(moonAnomaly * 2 - latitudePerturbation) * 2 + series) / 3600 * Constants.ANGLE_K + argumentOfLatitude + jc; // Degrees to radians

		// Latitude, series in arcseconds
		series = Math.sin(elongation) * 18461;
		// series restarts from the 18461 term above, so nothing from the longitude sum carries
		// over.
		series = Utils.sinScaleAdd(moonAnomaly + elongation, 1010, series);
		series = Utils.sinScaleAdd(moonAnomaly - elongation, 1000, series);
		series = Utils.sinScaleSubtract(elongation - latitudePerturbation * 2, 624, series);
		series = Utils.sinScaleSubtract(moonAnomaly - elongation - latitudePerturbation * 2, 199, series);
		series = Utils.sinScaleSubtract(moonAnomaly + elongation - latitudePerturbation * 2, 167, series);
		series = Utils.sinScaleAdd(elongation + latitudePerturbation * 2, 117, series);
		series = Utils.sinScaleAdd(moonAnomaly * 2 + elongation, 62, series);
		series = Utils.sinScaleAdd(moonAnomaly - elongation + latitudePerturbation * 2, 33, series);
		series = Utils.sinScaleAdd(moonAnomaly * 2 - elongation, 32, series) - Math.sin(elongation - latitudePerturbation * 2 + moonElongation) * 30 - Math.sin(moonAnomaly * 2 + elongation - latitudePerturbation * 2) * 16;
		series = Math.sin(moonAnomaly + elongation + latitudePerturbation * 2) * 15 + series;
		series = Math.sin(elongation - latitudePerturbation * 2 - moonElongation) * 12 + series - Math.sin(moonAnomaly - elongation - latitudePerturbation * 2 + moonElongation) * 9 - Math.sin(elongation + epsilonCorrection) * 8;
		series = Math.sin(elongation + latitudePerturbation * 2 - moonElongation) * 8 + series - Math.sin(moonAnomaly + elongation - latitudePerturbation * 2 + moonElongation) * 7;
		series = Math.sin(moonAnomaly + elongation - moonElongation) * 7 + series - Math.sin(moonAnomaly + elongation - latitudePerturbation * 4) * 7 - Math.sin(elongation + moonElongation) * 6;
		series = Utils.sinScaleSubtract(elongation * 3, 6, series);
		series = Math.sin(moonAnomaly - elongation - moonElongation) * 6 + series - Math.sin(elongation + latitudePerturbation) * 5 - Math.sin(moonAnomaly + elongation + moonElongation) * 5 - Math.sin(moonAnomaly - elongation + moonElongation) * 5;
		series = Math.sin(elongation - moonElongation) * 5 + series;
		series = Math.sin(elongation - latitudePerturbation) * 5 + series;
		series = Math.sin(moonAnomaly * 3 + elongation) * 4 + series - Math.sin(elongation - latitudePerturbation * 4) * 4 - Math.sin(moonAnomaly - elongation - latitudePerturbation * 4) * 3;
		series = Math.sin(moonAnomaly - elongation * 3) * 3 + series - Math.sin(moonAnomaly * 2 - elongation - latitudePerturbation * 4) * 2 - Math.sin(elongation * 3 - latitudePerturbation * 2) * 2;
		series = Math.sin(moonAnomaly * 2 - elongation + latitudePerturbation * 2) * 2 + series;
		series = Math.sin(moonAnomaly - elongation + latitudePerturbation * 2 - moonElongation) * 2 + series;
		series = Math.sin(moonAnomaly * 2 - elongation - latitudePerturbation * 2) * 2 + series;
		// Latitude has no base angle: it is the series alone converted to radians, so a lone 18461
		// term gives about 5.128°.
		latitude = (Math.sin(moonAnomaly * 3 - elongation) * 2 + series) / 3600 * Constants.ANGLE_K;

		// Distance
		series = SeriesTerms.cosScaleSubtract(moonAnomaly, 3.27746, 60.36298);
		series = SeriesTerms.cosScaleSubtract(moonAnomaly - latitudePerturbation * 2, 0.57994, series);
		series = SeriesTerms.cosScaleSubtract(latitudePerturbation * 2, 0.46357, series);
		series = SeriesTerms.cosScaleSubtract(moonAnomaly * 2, 0.08904, series);
		series = Math.cos(moonAnomaly * 2 - latitudePerturbation * 2) * 0.03865 + series;
		series = SeriesTerms.cosScaleSubtract(latitudePerturbation * 2 - moonElongation, 0.03237, series);
		series = SeriesTerms.cosScaleSubtract(moonAnomaly + latitudePerturbation * 2, 0.02688, series);
		series = SeriesTerms.cosScaleSubtract(moonAnomaly - latitudePerturbation * 2 + moonElongation, 0.02358, series);
		series = SeriesTerms.cosScaleSubtract(moonAnomaly - moonElongation, 0.0203, series);
		series = Math.cos(latitudePerturbation) * 0.01719 + series;
		series = Math.cos(moonAnomaly + moonElongation) * 0.01671 + series;
		series = Math.cos(moonAnomaly - elongation * 2) * 0.01247 + series;
		series = Math.cos(moonElongation) * 0.00704 + series;
		series = Math.cos(latitudePerturbation * 2 + moonElongation) * 0.00529 + series;
		series = SeriesTerms.cosScaleSubtract(moonAnomaly - latitudePerturbation * 4, 0.00524, series);
		series = Math.cos(moonAnomaly - latitudePerturbation * 2 - moonElongation) * 0.00398 + series;
		series = SeriesTerms.cosScaleSubtract(moonAnomaly * 3, 0.00366, series);
		series = SeriesTerms.cosScaleSubtract(moonAnomaly * 2 - latitudePerturbation * 4, 0.00295, series);
		series = SeriesTerms.cosScaleSubtract(latitudePerturbation + moonElongation, 0.00263, series);
		series = Math.cos(moonAnomaly * 3 - latitudePerturbation * 2) * 0.00249 + series;
		series = SeriesTerms.cosScaleSubtract(moonAnomaly + latitudePerturbation * 2 - moonElongation, 0.00221, series);
		series = Math.cos(elongation * 2 - latitudePerturbation * 2) * 0.00185 + series;
		series = SeriesTerms.cosScaleSubtract(latitudePerturbation * 2 - moonElongation * 2, 0.00161, series);
		series = Math.cos(moonAnomaly + elongation * 2 - latitudePerturbation * 2) * 0.00147 + series;
		series = SeriesTerms.cosScaleSubtract(latitudePerturbation * 4, 0.00142, series);
		series = Math.cos(moonAnomaly * 2 - latitudePerturbation * 2 + moonElongation) * 0.00139 + series;
		series = SeriesTerms.cosScaleSubtract(moonAnomaly - latitudePerturbation * 4 + moonElongation, 0.00118, series);
		series = SeriesTerms.cosScaleSubtract(moonAnomaly * 2 + latitudePerturbation * 2, 0.00116, series);
		distance = SeriesTerms.cosScaleSubtract(moonAnomaly * 2 - moonElongation, 0.0011, series);

		// Called after longitude, latitude and distance are assigned, and before anomaly, which
		// the next line derives from parallaxFactor.
		super.prepare(jd, elements);

		// With parallaxFactor = 1 / distance, at 60.36 Earth radii the argument is ≈ 0.004514 and
		// anomaly ≈ 0.004514 rad, about 0.26°.
		anomaly = Math.asin(parallaxFactor * 0.2724933628738298); // angular radius: Moon radius in Earth radii times the parallax factor
	}

	/**
	 * Reads the positions the last calcPos of this Moon and of sun left. Phase: the elongation in
	 * ecliptic longitude over 2π, 0 new, 0.5 full. Phase angle and illuminated fraction: Meeus
	 * 48.2-48.4. Bright limb position angle: Meeus 48.5, from north through east.
	 */
	public void calcPhase(JDay day, SunPosition sun) {
		// setRange with PI2 brings the longitude gap into one turn before dividing; example: the
		// Moon 90° east of the Sun gives (π/2) / (2π) = 0.25.
		phase = Constants.Math.setRange(lambda - sun.lambda, Constants.PI2) / Constants.PI2;
		// Cosine of the Moon–Sun elongation, combining the longitude gap with the Moon's latitude
		// through cos_beta.
		double cosElongation = cos_beta * Math.cos(lambda - sun.lambda);
		// Both distances are brought to one unit before atan2: the Sun's from AU with
		// Constants.AU, the Moon's from Earth radii with Constants.EARTH_RADIUS.
		double sunKm = sun.dist * Constants.AU;
		// The first atan2 argument is a non-negative square root, so phaseAngle lies in [0, π]; at
		// new moon cosElongation = 1, the numerator is 0 and the denominator negative, giving π;
		// at full moon it gives 0.
		phaseAngle = Math.atan2(sunKm * Math.sqrt(1.0 - cosElongation * cosElongation),
				dist * Constants.EARTH_RADIUS - sunKm * cosElongation);
		// phaseAngle 0 gives 1, π gives 0, π/2 gives 0.5, so illumination stays in [0, 1].
		illumination = (1.0 + Math.cos(phaseAngle)) / 2;
		double dRa = sun.ra - ra;
		// atan2 keeps the quadrant, so the angle spans (-π, π] instead of the half-range an asin
		// would give.
		brightLimbAngle = Math.atan2(sun.cos_declination * Math.sin(dRa),
				sun.sin_declination * cos_declination - sun.cos_declination * sin_declination * Math.cos(dRa));
		calcParallacticAngle();
	}

	/**
	 * calcPhase, and the position angle of the Moon's axis (Meeus ch. 53, physical libration
	 * left out; SIN_PRECESSION and COS_PRECESSION are of the lunar equator's inclination).
	 */
	public void calcDiskOrientationAngles(JDay day, Values values, SunPosition sun) {
		// Runs calcPhase first, so one call leaves all five results computed from the same
		// positions.
		calcPhase(day, sun);
		double node = values.N_m + day.nutation;
		// w is the Moon's longitude measured from node; b combines it with the latitude terms and
		// the fixed sine/cosine pair.
		double w = lambda - node;
		double b = Math.asin(-Math.sin(w) * cos_beta * SIN_PRECESSION - sin_beta * COS_PRECESSION);
		double x = SIN_PRECESSION * Math.sin(node);
		// Uses the day's obliquity values, not the class's COS_OBLIQUITY and SIN_OBLIQUITY
		// constants.
		double y = SIN_PRECESSION * Math.cos(node) * day.cosObliquity - COS_PRECESSION * day.sinObliquity;
		// asin bounds positionAngle to [-π/2, π/2]; if the argument leaves [-1, 1], asin returns
		// NaN.
		positionAngle = Math.asin(Math.sqrt(x * x + y * y) * Math.cos(ra - Math.atan2(x, y)) / Math.cos(b));
	}

	public double getPhase() {
		return phase;
	}

	public String getPhaseName() {
		// Example: phase 0.49 gives 0.49 * 8 + 0.5 = 4.42, index 4, "full"; phase 0.95 gives 8.1,
		// and 8 % 8 = 0, "new", so phases from 0.9375 up fold back onto new moon.
		return PHASE_NAMES[(int) (phase * 8 + 0.5) % 8];
	}

	public double getIllumination() {
		return illumination;
	}

	public double getPhaseAngle() {
		return phaseAngle;
	}

	public double getBrightLimbAngle() {
		return brightLimbAngle;
	}

	public double getPositionAngle() {
		return positionAngle;
	}
}
