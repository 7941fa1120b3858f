package com.quarizo.weather.astro;

/**
 * Arguments of one instant, in radians, not reduced (Van Flandern and Pulkkinen's fundamental
 * arguments). JulianDay.computeFundamentals and stateAt write them; the bodies read them, several
 * under a second name. The names do not tell what the values are, so each says it here.
 */
public final class OrbitalElements {
    public double century;          // Julian centuries from J2000.0 (TT)
    public double centurySquared;
    public double centuryCubed;
    public double onePlusCentury;   // centuries from 1900.0
    public double moonLongitude;    // Sun's mean longitude
    public double sunAnomaly;       // Sun's mean anomaly
    public double moonAnomaly;      // Venus's mean anomaly
    public double mercuryLongitude; // Mars's mean anomaly
    public double venusLongitude;   // Jupiter's mean anomaly
    public double marsLongitude;    // Moon's mean longitude
    public double jupiterLongitude; // Venus's mean longitude
    public double saturnLongitude;  // Moon's mean anomaly
    public double uranusLongitude;  // Moon's argument of latitude
    public double neptuneLongitude; // Moon's mean elongation from the Sun
    public double nodeLongitude;    // longitude of the Moon's ascending node
    public double siderealTime;     // Greenwich apparent sidereal time

    // The same values under the names SunPosition and MoonPosition read
    public double eccentricity;        // onePlusCentury
    public double perihelionLongitude; // moonLongitude
    public double phaseAngle;          // sunAnomaly
    public double argument;            // moonAnomaly
    public double anomalyTerm;         // mercuryLongitude
    public double elongation;          // venusLongitude
    public double meanLongitude;       // marsLongitude
    public double venusTerm;           // jupiterLongitude
    public double argLatitude;         // neptuneLongitude
    public double latitudeScale;       // nodeLongitude
}
