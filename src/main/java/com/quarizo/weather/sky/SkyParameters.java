/*
 * Turns a place, a moment and weather data into animated parameters for drawing a sky. setCity,
 * setModel and setWeather store their input and mark the computed state stale, and setNow changes
 * the moment. update then recomputes sun, moon and weather targets when the moment changed, steps
 * every registered TargetFloat toward its target, refreshes the time-of-day colours and
 * intensities, and rebuilds the projection-times-view matrix and its inverse when field of view,
 * camera pose or rotation corrections moved. The getters return the state left by the last update.
 * The inner Fov and View classes share the outer viewport multipliers and target list.
 */
package com.quarizo.weather.sky;

import android.opengl.Matrix;

import com.quarizo.weather.astro.AstroCalculator;
import com.quarizo.weather.astro.MoonPosition;
import com.quarizo.weather.astro.Place;
import com.quarizo.weather.astro.SunPosition;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.FloatPair;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.model.WeatherModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;

class SkyParameters {

    /**
     * Used by the constructor and whenever setCity receives null. setNow compares against this
     * exact instance, not by value, to decide whether to pin the time.
     */
    private static final City DEFAULT_CITY = new City(0, "", "", 55.753691, 37.619888, 0, "UTC", "");

    /**
     * Lower bound for cloudiness while any precipitation target is active. For example, a rain
     * event with cloudiness 20 is drawn with cloudiness 70.
     */
    private static final float PREC_MIN_CLOUDINESS = 70;
    /**
     * Offset added to positive rain and rain-and-snow targets. After the visible density reaches
     * zero, the value still has this stretch to fall, which getEvaporationDensity exposes.
     */
    private static final float EVAPORATION_PORTION = 2;
    /**
     * Base field-of-view angles, in radians as Math.tan consumes them. Fov.calculate widens them
     * by up to a factor of two depending on altitude.
     */
    public static final double SUN_FOV = 0.6981317007977318;
    public static final double MOON_FOV = 0.5235987755982988;
    private static final double REAL_SUN_RADIUS = 0.004363323129985824;
    /**
     * Returned unchanged by getSunRadius.
     */
    private static final double SUN_RADIUS = 0.07853981633974483;
    /**
     * Coefficients of the quadratic A*x^2 + B*x that tuneAltitude inverts.
     */
    private static final double ALT_FACTOR_B = 0.005847953216374276;
    private static final double ALT_FACTOR_A = 0.6328968497221569;
    private static final double PI2 = 2 * Math.PI;

    private static final Color GRAY_COLOR = new Color(0.306f, 0.333f, 0.373f, 1);
    private static final Color WHITE_COLOR = new Color(1, 1, 1, 1);

    /**
     * Each ColorCurve is assembled in the static block from three KeyframeCurves, one per
     * constructor argument. calculateValues samples them at timeFactor.
     */
    private static final ColorCurve HORIZON_BASE_COLOR_CURVE;
    private static final ColorCurve ZENITH_BASE_COLOR_CURVE;
    private static final ColorCurve CLOUD_LIGHT_COLOR_CURVE;
    private static final ColorCurve CLOUD_DARK_COLOR_CURVE;
    private static final ColorCurve SUN_COLOR_CURVE;
    private static final ColorCurve SUN_CLOUDY_COLOR_CURVE;
    private static final KeyframeCurve DIRECTINAL_INTENSITY_CURVE;
    private static final KeyframeCurve SUN_HIGHLIGHT_RADIUS_CURVE;
    private static final KeyframeCurve NIGHT_FILTER_CURVE;
    private static final KeyframeCurve STARS_INTENSITY_CURVE;
    private static final KeyframeCurve SHINE_INTENSITY_CURVE;

    static {
        // Every builder adds its keys in ascending position order. Positions lie roughly in the 0
        // to 1 range that timeFactor covers. The first argument is an interpolation mode looked up
        // by index. Builders D, E and F share the same five positions and form
        // CLOUD_DARK_COLOR_CURVE.
        KeyframeCurve.Builder builderD = new KeyframeCurve.Builder();
        builderD.addKey(InterpolationMode.getByIndex(2), 0.2039445f, 0.04762569f, 0.0f, 0.0f);
        builderD.addKey(InterpolationMode.getByIndex(0), 0.39099216f, 0.051149998f, 0.0f, 0.0f);
        builderD.addKey(InterpolationMode.getByIndex(2), 0.49766397f, 0.1145201f, 0.7515616f, 0.7515616f);
        builderD.addKey(InterpolationMode.getByIndex(0), 0.5864383f, 0.1980398f, 0.0f, 0.0f);
        builderD.addKey(InterpolationMode.getByIndex(0), 0.6559695f, 0.16575f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderE = new KeyframeCurve.Builder();
        builderE.addKey(InterpolationMode.getByIndex(2), 0.2039445f, 0.06307245f, 0.0f, 0.0f);
        builderE.addKey(InterpolationMode.getByIndex(0), 0.39099216f, 0.073572226f, 0.0f, 0.0f);
        builderE.addKey(InterpolationMode.getByIndex(2), 0.49766397f, 0.085f, 0.62338036f, 0.62338036f);
        builderE.addKey(InterpolationMode.getByIndex(0), 0.5864383f, 0.1954095f, 0.0f, 0.0f);
        builderE.addKey(InterpolationMode.getByIndex(0), 0.6559695f, 0.26902252f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderF = new KeyframeCurve.Builder();
        builderF.addKey(InterpolationMode.getByIndex(2), 0.2039445f, 0.15f, 0.0f, 0.0f);
        builderF.addKey(InterpolationMode.getByIndex(0), 0.39099216f, 0.155f, 0.0f, 0.0f);
        builderF.addKey(InterpolationMode.getByIndex(2), 0.49766397f, 0.17f, 1.1767948f, 1.1767948f);
        builderF.addKey(InterpolationMode.getByIndex(0), 0.5864383f, 0.385f, 0.0f, 0.0f);
        builderF.addKey(InterpolationMode.getByIndex(0), 0.6559695f, 0.51f, 0.0f, 0.0f);

        CLOUD_DARK_COLOR_CURVE = new ColorCurve(builderD.buildCurve(), builderE.buildCurve(), builderF.buildCurve());

        // All three light-cloud curves hold the value 1.0 at both the 0.688 and 0.9999 keys, so
        // they end on the same value at the top of the range.
        KeyframeCurve.Builder builderA = new KeyframeCurve.Builder();
        builderA.addKey(InterpolationMode.getByIndex(2), 0.14971638f, 0.08856032f, 0.0f, 0.0f);
        builderA.addKey(InterpolationMode.getByIndex(2), 0.39929006f, 0.21f, 2.577086f, 2.577086f);
        builderA.addKey(InterpolationMode.getByIndex(2), 0.50338703f, 1.0f, 3.7192945f, 3.7192945f);
        builderA.addKey(InterpolationMode.getByIndex(0), 0.61038977f, 0.995142f, 0.0f, 0.0f);
        builderA.addKey(InterpolationMode.getByIndex(0), 0.6880531f, 1.0f, 0.0f, 0.0f);
        builderA.addKey(InterpolationMode.getByIndex(2), 0.99994755f, 1.0f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderB = new KeyframeCurve.Builder();
        builderB.addKey(InterpolationMode.getByIndex(2), 0.14971638f, 0.14101794f, 0.0f, 0.0f);
        builderB.addKey(InterpolationMode.getByIndex(2), 0.39929006f, 0.13125f, 0.5175726f, 0.5175726f);
        builderB.addKey(InterpolationMode.getByIndex(2), 0.50338703f, 0.3240682f, 1.3779846f, 1.3779846f);
        builderB.addKey(InterpolationMode.getByIndex(0), 0.61038977f, 0.42214215f, 0.0f, 0.0f);
        builderB.addKey(InterpolationMode.getByIndex(0), 0.6880531f, 1.0f, 0.0f, 0.0f);
        builderB.addKey(InterpolationMode.getByIndex(2), 0.99994755f, 1.0f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderC = new KeyframeCurve.Builder();
        builderC.addKey(InterpolationMode.getByIndex(2), 0.14971638f, 0.345f, 0.0f, 0.0f);
        builderC.addKey(InterpolationMode.getByIndex(2), 0.39929006f, 0.17630836f, -0.41175237f, -0.41175237f);
        builderC.addKey(InterpolationMode.getByIndex(2), 0.50338703f, 0.19937527f, 0.20735203f, 0.20735203f);
        builderC.addKey(InterpolationMode.getByIndex(0), 0.61038977f, 0.22008032f, 0.0f, 0.0f);
        builderC.addKey(InterpolationMode.getByIndex(0), 0.6880531f, 1.0f, 0.0f, 0.0f);
        builderC.addKey(InterpolationMode.getByIndex(2), 0.99994755f, 1.0f, 0.0f, 0.0f);

        CLOUD_LIGHT_COLOR_CURVE = new ColorCurve(builderA.buildCurve(), builderB.buildCurve(), builderC.buildCurve());

        // The horizon curves start at position 0 and end at 0.778. The result also serves as the
        // dawn colour that fogDirectInscatteringColor blends from.
        KeyframeCurve.Builder builderG = new KeyframeCurve.Builder();
        builderG.addKey(InterpolationMode.getByIndex(2), 0.0f, 0.06467351f, 0.0f, 0.0f);
        builderG.addKey(InterpolationMode.getByIndex(2), 0.3739866f, 0.19040637f, 1.5067465f, 1.5067465f);
        builderG.addKey(InterpolationMode.getByIndex(2), 0.5046147f, 0.825f, 3.9325345f, 3.9325345f);
        builderG.addKey(InterpolationMode.getByIndex(2), 0.57688403f, 0.98830754f, -0.9315946f, -0.9315946f);
        builderG.addKey(InterpolationMode.getByIndex(0), 0.64278716f, 1.0f, 0.0f, 0.0f);
        builderG.addKey(InterpolationMode.getByIndex(2), 0.7782089f, 0.42037502f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderH = new KeyframeCurve.Builder();
        builderH.addKey(InterpolationMode.getByIndex(2), 0.0f, 0.07271971f, 0.0f, 0.0f);
        builderH.addKey(InterpolationMode.getByIndex(2), 0.3739866f, 0.13104261f, 0.4501974f, 0.4501974f);
        builderH.addKey(InterpolationMode.getByIndex(2), 0.5046147f, 0.29989594f, 0.86106676f, 0.86106676f);
        builderH.addKey(InterpolationMode.getByIndex(2), 0.57688403f, 0.30575085f, 3.8476374f, 3.8476374f);
        builderH.addKey(InterpolationMode.getByIndex(0), 0.64278716f, 0.83153343f, 0.0f, 0.0f);
        builderH.addKey(InterpolationMode.getByIndex(2), 0.7782089f, 0.57524997f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderI = new KeyframeCurve.Builder();
        builderI.addKey(InterpolationMode.getByIndex(2), 0.0f, 0.18f, 0.0f, 0.0f);
        builderI.addKey(InterpolationMode.getByIndex(2), 0.3739866f, 0.295f, -0.109835364f, -0.109835364f);
        builderI.addKey(InterpolationMode.getByIndex(2), 0.5046147f, 0.12457546f, -0.41341966f, -0.41341966f);
        builderI.addKey(InterpolationMode.getByIndex(2), 0.57688403f, 0.21111819f, 4.0368176f, 4.0368176f);
        builderI.addKey(InterpolationMode.getByIndex(0), 0.64278716f, 0.6823524f, 0.0f, 0.0f);
        builderI.addKey(InterpolationMode.getByIndex(2), 0.7782089f, 0.885f, 0.0f, 0.0f);

        HORIZON_BASE_COLOR_CURVE = new ColorCurve(builderG.buildCurve(), builderH.buildCurve(), builderI.buildCurve());

        KeyframeCurve.Builder builder28 = new KeyframeCurve.Builder();
        builder28.addKey(InterpolationMode.getByIndex(2), -1, 1, 0.0f, 0.0f);
        builder28.addKey(InterpolationMode.getByIndex(2), -0.25f, 1.0050087f, 0.03265037f, 0.035565555f);
        builder28.addKey(InterpolationMode.getByIndex(2), 0.0f, 0.0f, 0.0f, -6.101232f);

        DIRECTINAL_INTENSITY_CURVE = builder28.buildCurve();

        // This curve is 1 at position 0, about 0.003 at 0.45 and 0 at 1. adjustNightColor uses it
        // as the weight pulling a colour toward a tenth of itself, so the darkening is strongest
        // at low timeFactor values.
        KeyframeCurve.Builder filtet = new KeyframeCurve.Builder();
        filtet.addKey(InterpolationMode.getByIndex(0), 0, 1, 0, 0);
        filtet.addKey(InterpolationMode.getByIndex(2), 0.2f, 0.99722064f, 0.0f, 0.0f);
        filtet.addKey(InterpolationMode.getByIndex(2), 0.45f, 0.0027793646f, -0.02928846f, -0.02928846f);
        filtet.addKey(InterpolationMode.getByIndex(0), 1, 0, 0, 0);

        NIGHT_FILTER_CURVE = filtet.buildCurve();

        // The curve rises from about 0.25 at position 0 to 1.0 at position 1, and calculateValues
        // stores the result as cloudShineIntensity.
        KeyframeCurve.Builder builderK = new KeyframeCurve.Builder();
        builderK.addKey(InterpolationMode.getByIndex(2), -0.00021082163f, 0.25177866f, 0.0f, 0.0f);
        builderK.addKey(InterpolationMode.getByIndex(2), 0.28357896f, 0.2743026f, 0.49230847f, 0.49230847f);
        builderK.addKey(InterpolationMode.getByIndex(2), 0.4178199f, 0.45757872f, 2.4322906f, 2.4322906f);
        builderK.addKey(InterpolationMode.getByIndex(2), 0.49759907f, 0.8706919f, 1.6616539f, 1.6616539f);
        builderK.addKey(InterpolationMode.getByIndex(2), 0.74863505f, 1.007279f, -0.0672402f, -0.0672402f);
        builderK.addKey(InterpolationMode.getByIndex(2), 1.0f, 1.0f, 0.0f, 0.0f);

        SHINE_INTENSITY_CURVE = builderK.buildCurve();


        // The curve falls from 3 at 0.002 to about 0.0009 at 0.74 and dips slightly below zero at
        // 0.99. calculateValues scales it by moonBrightness 2 and starsBrightness 1, so moon
        // intensity can reach 6.
        KeyframeCurve.Builder builderT = new KeyframeCurve.Builder();
        builderT.addKey(InterpolationMode.getByIndex(2), 0.002f, 3f, 0, 0);
        builderT.addKey(InterpolationMode.getByIndex(2), 0.25624526f, 2.351917f, -6.5926785f, -6.5926785f);
        builderT.addKey(InterpolationMode.getByIndex(2), 0.3869797f, 0.4619527f, -3.5052328f, -3.5052328f);
        builderT.addKey(InterpolationMode.getByIndex(2), 0.7399626f, 0.0008845329f, -0.0672402f, -0.0672402f);
        builderT.addKey(InterpolationMode.getByIndex(2), 0.9913275f, -0.0063945055f, 0.0f, 0.0f);

        STARS_INTENSITY_CURVE = builderT.buildCurve();

        KeyframeCurve.Builder builderQ = new KeyframeCurve.Builder();
        builderQ.addKey(InterpolationMode.getByIndex(2), 0.0f, 0, 0, 0);
        builderQ.addKey(InterpolationMode.getByIndex(2), 0.32850862f, 0.15186715f, 0.99759966f, 0.99759966f);
        builderQ.addKey(InterpolationMode.getByIndex(0), 0.4410587f, 0.44f, 0.0f, 0.0f);
        builderQ.addKey(InterpolationMode.getByIndex(2), 0.5652632f, 0.415f, 0.1483994f, 0.1483994f);
        builderQ.addKey(InterpolationMode.getByIndex(0), 0.8116802f, 0.495f, 0.0f, 0.0f);
        builderQ.addKey(InterpolationMode.getByIndex(2), 0.99994755f, 0.485f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderR = new KeyframeCurve.Builder();
        builderR.addKey(InterpolationMode.getByIndex(2), 0.0f, 0, 0, 0);
        builderR.addKey(InterpolationMode.getByIndex(2), 0.32850862f, 0.07763495f, 0.6969765f, 0.6969765f);
        builderR.addKey(InterpolationMode.getByIndex(0), 0.4410587f, 0.30740753f, 0.0f, 0.0f);
        builderR.addKey(InterpolationMode.getByIndex(2), 0.5652632f, 0.25867528f, 0.5061565f, 0.5061565f);
        builderR.addKey(InterpolationMode.getByIndex(0), 0.8116802f, 0.495f, 0.0f, 0.0f);
        builderR.addKey(InterpolationMode.getByIndex(2), 0.99994755f, 0.485f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderS = new KeyframeCurve.Builder();
        builderS.addKey(InterpolationMode.getByIndex(2), 0.0f, 0, 0, 0);
        builderS.addKey(InterpolationMode.getByIndex(2), 0.32850862f, 0.16f, 0.56364375f, 0.56364375f);
        builderS.addKey(InterpolationMode.getByIndex(0), 0.4410587f, 0.24859999f, 0.0f, 0.0f);
        builderS.addKey(InterpolationMode.getByIndex(2), 0.5652632f, 0.23482117f, 0.66482925f, 0.66482925f);
        builderS.addKey(InterpolationMode.getByIndex(0), 0.8116802f, 0.495f, 0.0f, 0.0f);
        builderS.addKey(InterpolationMode.getByIndex(2), 0.99994755f, 0.485f, 0.0f, 0.0f);

        SUN_CLOUDY_COLOR_CURVE = new ColorCurve(builderQ.buildCurve(), builderR.buildCurve(), builderS.buildCurve());

        // The sun colour is the only sampled colour that calculateValues does not pass through
        // adjustNightColor.
        KeyframeCurve.Builder builderN = new KeyframeCurve.Builder();
        builderN.addKey(InterpolationMode.getByIndex(2), 0.31167442f, 0, 0, 0);
        builderN.addKey(InterpolationMode.getByIndex(2), 0.41201663f, 0.15186715f, 1.4386054f, 0.0f);
        builderN.addKey(InterpolationMode.getByIndex(2), 0.5039603f, 0.725f, 4.6394105f, 4.6394105f);
        builderN.addKey(InterpolationMode.getByIndex(2), 0.57866126f, 0.925f, -1.8068223f, -1.8068223f);
        builderN.addKey(InterpolationMode.getByIndex(2), 0.6312556f, 0.495f, -0.99435484f, -0.99435484f);
        builderN.addKey(InterpolationMode.getByIndex(0), 1.0010457f, 0.505f, 0.0f, 0.0f);


        KeyframeCurve.Builder builderO = new KeyframeCurve.Builder();
        builderO.addKey(InterpolationMode.getByIndex(2), 0.31167442f, 0, 0, 0);
        builderO.addKey(InterpolationMode.getByIndex(2), 0.41201663f, 0.07763495f, 0.4075245f, 0);
        builderO.addKey(InterpolationMode.getByIndex(2), 0.5039603f, 0.20537616f, 1.9224085f, 1.9224085f);
        builderO.addKey(InterpolationMode.getByIndex(2), 0.57866126f, 0.39799398f, 2.2752123f, 2.2752123f);
        builderO.addKey(InterpolationMode.getByIndex(2), 0.6312556f, 0.495f, 0.25333795f, 0.25333795f);
        builderO.addKey(InterpolationMode.getByIndex(0), 1.0010457f, 0.505f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderP = new KeyframeCurve.Builder();
        builderP.addKey(InterpolationMode.getByIndex(2), 0.31167442f, 0, 0, 0);
        builderP.addKey(InterpolationMode.getByIndex(2), 0.41201663f, 0.16f, 0.08830739f, 0);
        builderP.addKey(InterpolationMode.getByIndex(2), 0.5039603f, 0.044503417f, -0.7015455f, -0.7015455f);
        builderP.addKey(InterpolationMode.getByIndex(2), 0.57866126f, 0.043091204f, 3.5389879f, 3.5389879f);
        builderP.addKey(InterpolationMode.getByIndex(2), 0.6312556f, 0.495f, 1.0935743f, 1.0935743f);
        builderP.addKey(InterpolationMode.getByIndex(0), 1.0010457f, 0.505f, 0.0f, 0.0f);

        SUN_COLOR_CURVE = new ColorCurve(builderN.buildCurve(), builderO.buildCurve(), builderP.buildCurve());

        // The highlight radius is slightly negative at 0.482, 0.065 at 0.532 and 0.315 at 0.876.
        KeyframeCurve.Builder builderZ = new KeyframeCurve.Builder();
        builderZ.addKey(InterpolationMode.getByIndex(2), 0.48239598f, -0.000001f, 0.0f, 0.0f);
        builderZ.addKey(InterpolationMode.getByIndex(2), 0.53175783f, 0.06472784f, 0.23970366f, 0.23970366f);
        builderZ.addKey(InterpolationMode.getByIndex(0), 0.87566936f, 0.3149274f, 0.0f, 0.0f);

        SUN_HIGHLIGHT_RADIUS_CURVE = builderZ.buildCurve();

        KeyframeCurve.Builder builderV = new KeyframeCurve.Builder();
        builderV.addKey(InterpolationMode.getByIndex(2), 0.1694027f, 0.015398699f, 0.0f, 0.0f);
        builderV.addKey(InterpolationMode.getByIndex(2), 0.3785061f, 0.023349285f, 0.047216576f, 0.047216576f);
        builderV.addKey(InterpolationMode.getByIndex(2), 0.50599307f, 0.031291343f, -0.00538502f, -0.00538502f);
        builderV.addKey(InterpolationMode.getByIndex(2), 0.81296915f, 0.021009693f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderW = new KeyframeCurve.Builder();
        builderW.addKey(InterpolationMode.getByIndex(2), 0.1694027f, 0.019646933f, 0.0f, 0.0f);
        builderW.addKey(InterpolationMode.getByIndex(2), 0.38300422f, 0.04332161f, 0.26208135f, 0.26208135f);
        builderW.addKey(InterpolationMode.getByIndex(2), 0.50599307f, 0.10786099f, 0.15211609f, 0.15211609f);
        builderW.addKey(InterpolationMode.getByIndex(2), 0.81296915f, 0.108726196f, 0.0f, 0.0f);

        KeyframeCurve.Builder builderX = new KeyframeCurve.Builder();
        builderX.addKey(InterpolationMode.getByIndex(2), 0.1694027f, 0.05f, 0.0f, 0.0f);
        builderX.addKey(InterpolationMode.getByIndex(2), 0.37760648f, 0.12920237f, 0.49021015f, 0.49021015f);
        builderX.addKey(InterpolationMode.getByIndex(2), 0.50599307f, 0.215f, 0.43824986f, 0.43824986f);
        builderX.addKey(InterpolationMode.getByIndex(2), 0.81296915f, 0.32f, 0.0f, 0.0f);

        ZENITH_BASE_COLOR_CURVE = new ColorCurve(builderV.buildCurve(), builderW.buildCurve(), builderX.buildCurve());
    }

    /**
     * In the column-major layout of android.opengl.Matrix, this matrix sends x to z, y to x and z
     * to y. calculateViewMatrix multiplies it last, so it acts first on a vertex.
     */
    private static final float[] VIEW_PLANES_MATRIX = new float[]{0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1};

    /**
     * Every TargetFloat adds itself here in its constructor, and update steps each entry. Instance
     * initialisers run in textual order, so this list must be declared before the TargetFloat
     * fields further down; otherwise their constructors would hit a null list.
     */
    private final List<ITargetValue> targetValues = new ArrayList<>();
    /**
     * This is the moment the current targets were computed for. Long.MAX_VALUE makes the next
     * update recompute, because it will differ from now.
     */
    private long time;

    /**
     * For any timestamp this provider returns no event, cloudiness 50 and one shared wind pair of
     * speed 5 and direction 0. It is the last fallback both for calculateNewTargets and for each
     * quantity in modelWeatherProvider.
     */
    private static final IWeatherProvider DEFAULT_WEATHER_PROVIDER = new IWeatherProvider() {
        private final FloatPair wind = new FloatPair(5, 0);

        @Override
        public WeatherEvent getEvent(long timestamp) {
            return WeatherEvent.NO;
        }

        @Override
        public FloatPair getWindSpeedAndDirection(long timestamp) {
            return wind;
        }

        @Override
        public float getCloudiness(long timestamp) {
            return 50;
        }
    };

    /**
     * The Fov class animates the field-of-view angle through a TargetFloat and builds the
     * projection matrix from it and the outer viewport multipliers.
     */
    private class Fov {
        private final TargetFloat value = new TargetFloat((float) SUN_FOV);
        private float[] projectionMatrix;
        private boolean recalculate;

        /**
         * Calling reset before set makes the first update snap the value to SUN_FOV instead of
         * gliding up from 0.
         */
        public Fov() {
            value.reset();
            value.set((float) SUN_FOV);
            projectionMatrix = new float[16];
        }

        public boolean finished() {
            return value.finished();
        }

        /**
         * This also reports true after a viewport resize, so update rebuilds the matrices even
         * when the angle did not move.
         */
        public boolean changed() {
            return value.changed() || recalculate;
        }

        public void reset() {
            value.reset();
        }

        /**
         * The matrix is rebuilt as a new array, not written in place, so an array returned earlier
         * keeps the old values. Calling this method clears the resize flag.
         */
        public float[] getProjectionMatrix() {
            if (recalculate || value.changed()) {
                calculateProjectionMatrix();
            }
            recalculate = false;
            return projectionMatrix;
        }

        /**
         * The angle is the base angle divided by (cos(altitude)+1)/2. At altitude 0 it equals
         * NormalFOV; at altitude π/2 or -π/2 the cosine is 0 and the angle doubles, for example
         * SUN_FOV becomes about 1.396.
         */
        public void calculate(double NormalFOV, double altitude) {
            value.set((float) (2 * NormalFOV / (Math.cos(altitude) + 1)));
        }

        public void recalculate() {
            recalculate = true;
        }

        private void calculateProjectionMatrix() {
            // The tiny offset keeps Math.tan away from exactly zero while the value is still 0
            // before the first update. Halving gives the half-angle a perspective matrix uses.
            double NormalFOV = (this.value.get() + 0.000001d) / 2;

            // In column-major order, clip w takes eye z and clip z is 10 times eye w, so the
            // normalised depth is 10/z. The x and y scales are the viewport multipliers over
            // tan(half-angle), for example 1/tan(0.349) ≈ 2.75 for the first SUN_FOV value.
            this.projectionMatrix = new float[]{
                    (float) (xAxisMultiplier / Math.tan(NormalFOV)), 0, 0, 0,
                    0, (float) (yAxisMultiplier / Math.tan(NormalFOV)), 0, 0,
                    0, 0, 0, 1,
                    0, 0, 10, 0,
            };
        }

    }


    /**
     * The default-city check uses the city set at the time of the call, so setCity must be called
     * before setNow for the pinned moment to apply.
     */
    public void setNow(long now) {
        // The default city always shows the same fixed moment
        this.now = DEFAULT_CITY == city ? 1550534400000L : now;
    }

    /**
     * A null city falls back to DEFAULT_CITY. Joda's DateTimeZone.forID throws on an unrecognised
     * id, which would happen before any field but city has changed.
     */
    public void setCity(City city) {
        if (city == null) {
            city = DEFAULT_CITY;
        }

        this.city = city;
        DateTimeZone timeZone = DateTimeZone.forID(city.getTimezone());
        Place place = new Place(city.getLatitude(), city.getLongitude(), city.getAltitude());
        astroCalculator.setPlace(place, timeZone);
        time = Long.MAX_VALUE;
    }

    public void setModel(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
        time = Long.MAX_VALUE;
    }

    /**
     * The weather at the time as one value set (the live wallpaper's), used while no model is set;
     * a null event shows the default weather.
     */
    public void setWeather(WeatherEvent event, float cloudiness, float windSpeed, float windDirection) {
        // The event and cloudiness parameters are captured by the anonymous provider, so later
        // calls replace the provider instead of changing it.
        final FloatPair wind = new FloatPair(windSpeed, windDirection);
        this.weather = event == null ? null : new IWeatherProvider() {
            @Override
            public WeatherEvent getEvent(long timestamp) {
                return event;
            }

            @Override
            public FloatPair getWindSpeedAndDirection(long timestamp) {
                return wind;
            }

            @Override
            public float getCloudiness(long timestamp) {
                return cloudiness;
            }
        };
        time = Long.MAX_VALUE;
    }

    /**
     * Portrait sizes scale y and landscape sizes scale x. For example, 1080x1920 gives
     * xAxisMultiplier 1 and yAxisMultiplier 0.5625, while 1920x1080 gives 0.5625 and 1. Both Fov
     * and View depend on these, so both are told to recompute.
     */
    public void setViewportSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.xAxisMultiplier = width < height ? 1 : height * 1.0 / width;
        this.yAxisMultiplier = width < height ? width * 1.0 / height : 1;

        fov.recalculate();
        view.recalculate();
    }

    /**
     * The order matters: new targets first, then one step for all animated values, then derived
     * colours from the stepped cloud density, then rotation corrections, and only then the
     * matrices. The result reports only whether any animated value moved.
     */
    public boolean update(long delta, boolean forceRefresh, boolean changeClouds, float rotateX, float rotateY, float rotateZ) {
        boolean newTargetsCalculated = calculateNewTargets(forceRefresh);

        boolean changed = false, currentChanged;

        for (int i = 0; i < targetValues.size(); i++) {
            currentChanged = targetValues.get(i).update(delta);
            changed |= currentChanged;
        }

        // Colours depend on the sun direction, which changes only with new targets, and on the
        // animated cloud density. They are therefore skipped on frames where neither changed.
        if (newTargetsCalculated || cloudDensity.changed()) {
            calculateValues();
        }

        view.rotate(rotateX, rotateY, rotateZ);

        // The MVP is projection times view. The inverse is refreshed at the same time so that the
        // two matrices always match.
        if (fov.changed() || view.changed()) {
            Matrix.multiplyMM(this.matrix, 0, this.fov.getProjectionMatrix(), 0, this.view.getViewMatrix(), 0);
            Matrix.invertM(this.invertMatrix, 0, this.matrix, 0);
        }

        if (changeClouds) {
            // For example, with cloudSpeed 1.5 and a delta of 1_000_000_000, cloudPosition grows
            // by 0.15. It accumulates without bound and is never wrapped here.
            cloudPosition += cloudSpeed.get() * delta * 1e-10f;
        }

        // The 1e-9 factor converts delta into shaderTime units. This counter grows on every update
        // regardless of changeClouds.
        shaderTime += delta * 1e-9f;

        return changed;
    }

    /**
     * This method does nothing and returns false unless now differs from the last computed moment.
     * When it runs, it recomputes astronomy, camera targets and weather targets for that moment
     * and returns true.
     */
    private boolean calculateNewTargets(boolean forceRefresh) {
        if (time != now) {
            time = now;
            astroCalculator.setTime(now);
            astroCalculator.calculate();

            SunPosition sunPos = astroCalculator.getSunPosition();
            double sunAltitude = tuneAltitude(sunPos.getAltitude());
            double sunAzimuth = sunPos.getAzimuth();
            MoonPosition moonPos = astroCalculator.getMoonPosition();
            double moonAltitude = tuneAltitude(moonPos.getAltitude());
            double moonAzimuth = moonPos.getAzimuth();

            sunArrow = Vec3.createVector(sunAltitude, sunAzimuth);
            moonArrow = Vec3.createVector(moonAltitude, moonAzimuth);
            moonPhaseAngle = moonPos.getPhaseAngle();
            moonAngle = moonPos.getPositionAngle() - moonPos.getParallacticAngle();
            moonBrightLimbAngle = moonPos.getBrightLimbAngle() - moonPos.getParallacticAngle();

            boolean oldLookAtSun = lookAtSun;
            // The camera follows the sun while the sun's tuned altitude is at least -π/20 (about
            // -0.157) or the sun is above the moon. Otherwise it follows the moon.
            lookAtSun = sunAltitude >= -Math.PI / 20 || sunAltitude > moonAltitude;

            // When nothing forces a refresh, the followed body is unchanged and the camera has
            // settled, resetting makes the new pose snap on the next update. In the other cases
            // the fov and view glide to it.
            if (!forceRefresh && oldLookAtSun == lookAtSun && this.fov.finished() && this.view.finished()) {
                this.fov.reset();
                this.view.reset();
            }

            if (lookAtSun) {
                fov.calculate(SUN_FOV, sunAltitude);
                AstroCalculator.Event sunTransit = astroCalculator.getSunNearestTransit();
                view.calculate(sunAltitude, sunAzimuth, tuneAltitude(sunTransit.getAltitude()), sunTransit.getAzimuth());
            } else {
                fov.calculate(MOON_FOV, moonAltitude);
                AstroCalculator.Event moonTransit = astroCalculator.getMoonNearestTransit();
                view.calculate(moonAltitude, moonAzimuth, tuneAltitude(moonTransit.getAltitude()), moonTransit.getAzimuth());
            }

            // Model data is used only if a model is set and its period covers the moment.
            // Otherwise the values from setWeather are used, and failing that the defaults.
            IWeatherProvider weatherProvider = weatherModel != null && weatherModel.getPeriod().contains(time) ? modelWeatherProvider :
                    weather != null ? weather : DEFAULT_WEATHER_PROVIDER;

            WeatherEvent weatherEvent = weatherProvider.getEvent(time);

            // Each precipitation type maps to 1 when strong, 0.7 when normal and 0.5 otherwise.
            // BLIZZARD always counts as strong snow and STORM always counts as strong rain. All
            // other events give 0.
            snowDensity.set(weatherEvent.isSnow() || weatherEvent == WeatherEvent.BLIZZARD ?
                    weatherEvent.isStrong() || weatherEvent == WeatherEvent.BLIZZARD ? 1 : weatherEvent.isNormal() ? 0.7f : 0.5f
                    : 0);

            rainAndSnowDensity.set(weatherEvent.isRainAndSnow() ?
                    weatherEvent.isStrong() ? 1 : weatherEvent.isNormal() ? 0.7f : 0.5f
                    : 0);

            rainDensity.set(weatherEvent.isRain() || weatherEvent == WeatherEvent.STORM ?
                    weatherEvent.isStrong() || weatherEvent == WeatherEvent.STORM ? 1 : weatherEvent.isNormal() ? 0.7f : 0.5f
                    : 0);

            float currentCloudiness = weatherProvider.getCloudiness(time);

            // A NaN cloudiness passes the clamp unchanged, because NaN < 70 is false. It is then
            // replaced by 50, even while precipitation is active.
            if (snowDensity.isActive() || rainAndSnowDensity.isActive() || rainDensity.isActive()) {
                if (currentCloudiness < PREC_MIN_CLOUDINESS) {
                    currentCloudiness = PREC_MIN_CLOUDINESS;
                }
            }

            if (Float.isNaN(currentCloudiness)) {
                currentCloudiness = 50;
            }

            // cloud50Diff maps cloudiness 0..100 onto -1..1. Wisps appear only up to 50%, with
            // opacity cloudiness/100. Density is 3*(0.5 ± |d|^1.5/2): for example, 0 gives 0, 50
            // gives 1.5, 75 gives about 2.03 and 100 gives 3.
            float cloud50Diff = (currentCloudiness - 50) / 50;

            float cloudWispPart = cloud50Diff > 0 ? 0 : currentCloudiness / 100;

            cloudWispsOpacity.set(cloudWispPart);

            double cloudDensityPower = Math.pow(Math.abs(cloud50Diff), 1.5);
            cloudDensityPower = Math.signum(cloud50Diff) * cloudDensityPower / 2;
            cloudDensity.set((float) (3 * (0.5 + cloudDensityPower)));

            FloatPair wind = weatherProvider.getWindSpeedAndDirection(time);

            // NaN wind speed counts as 0, and speeds above 10 are capped. Cloud speed therefore
            // runs from 1 to 2 for non-negative wind; the default wind of 5 gives 1.5.
            float windSpeed = Float.isNaN(wind.getFirst()) ? 0f : wind.getFirst();
            cloudSpeed.set(1 + (windSpeed > 10 ? 10 : windSpeed) / 10);
            return true;
        }
        return false;
    }

    private double tuneAltitude(double altitude) {
        // Solves ALT_FACTOR_A * x^2 + ALT_FACTOR_B * x = |altitude| for x, keeping the sign
        double res = Math.signum(altitude) * (Math.sqrt(Math.abs(altitude) * 4 * ALT_FACTOR_A + ALT_FACTOR_B * ALT_FACTOR_B) - ALT_FACTOR_B);
        // For example, an altitude of A+B ≈ 0.63874 returns exactly 1, and 0.001 returns about
        // 0.0354. Small angles are therefore stretched, and 0 stays 0 through signum.
        res = res / 2 / ALT_FACTOR_A;
        return res;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * This is the current, possibly mid-animation angle, not the target.
     */
    public float getFov() {
        return fov.value.get();
    }

    /**
     * Pitch and yaw include the rotation corrections set by update. Yaw is reduced modulo 2π.
     */
    public float getPitch() {
        return view.pitch.get();
    }

    public float getYaw() {
        return view.yaw.get();
    }

    /**
     * The caller's array needs 16 floats starting at the offset.
     */
    public void writeMVPMatrix(float[] dst, int offset) {
        System.arraycopy(matrix, 0, dst, offset, matrix.length);
    }

    public void writeInvertMVPMatrix(float[] dst, int offset) {
        System.arraycopy(invertMatrix, 0, dst, offset, invertMatrix.length);
    }

    public float getSaturation() {
        return saturation;
    }

    public float getOverallIntensity() {
        return overallIntensity;
    }

    public float getSnowDensity() {
        return snowDensity.get();
    }

    /**
     * Both getRainAndSnowDensity and getRainDensity subtract EVAPORATION_PORTION and are floored
     * at 0. They reach 0 while the underlying value is still fading.
     */
    public float getRainAndSnowDensity() {
        return rainAndSnowDensity.getDensity();
    }

    public float getRainDensity() {
        return rainDensity.getDensity();
    }

    /**
     * This returns the raw rain value including the evaporation offset. It stays positive for a
     * while after getRainDensity has dropped to 0.
     */
    public float getEvaporationDensity() {
        return rainDensity.get();
    }

    /**
     * hasDroplets uses raw values, so it stays true during the evaporation tail. hasDownfall uses
     * the offset densities and turns false as soon as visible precipitation ends.
     */
    public boolean hasDroplets() {
        return rainDensity.get() > 0 || rainAndSnowDensity.get() > 0;
    }

    public boolean hasDownfall() {
        return getRainDensity() > 0 || getRainAndSnowDensity() > 0 || getSnowDensity() > 0;
    }

    public float getCloudSpeed() {
        return cloudSpeed.get();
    }

    public float getCloudDensity() {
        return cloudDensity.get();
    }

    public float getCloudWispsOpacity() {
        return cloudWispsOpacity.get();
    }

    public float getCloudPhase() {
        return cloudPhase;
    }

    public float getCloudOpacity() {
        return cloudOpacity;
    }

    public float getSunLightningIntensity() {
        return sunLightningIntensity;
    }

    public float getCloudTiling() {
        return cloudTiling;
    }

    public float getCloudDirection() {
        return cloudDirection;
    }

    public float getCloudHeight1() {
        return cloudHeight1;
    }

    public float getSunBrightness() {
        return sunBrightness;
    }

    public Color getMoonColor() {
        return moonColor;
    }

    public float getMoonIntensity() {
        return moonIntensity;
    }

    public Color getStarsColor() {
        return starsColor;
    }

    public float getStarsSpeed() {
        return starsSpeed;
    }

    public Color getHorizonBaseColor() {
        return horizonBaseColor;
    }

    public Color getZenithBaseColor() {
        return zenithBaseColor;
    }

    public Color getCloudLightColor() {
        return cloudLightColor;
    }

    public Color getCloudDarkColor() {
        return cloudDarkColor;
    }

    public Color getSunColor() {
        return sunColor;
    }

    public Color getFogDirectInscatteringColor() {
        return fogDirectInscatteringColor;
    }

    public float getSunHighlightRadius() {
        return sunHighlightRadius;
    }

    public float getStarsIntensity() {
        return starsIntensity;
    }

    public float getCloudShineIntensity() {
        return cloudShineIntensity;
    }

    public float getShineVariation() {
        return shineVariation;
    }

    public float getCloudPosition() {
        return cloudPosition;
    }

    public float getShaderTime() {
        return shaderTime;
    }

    /**
     * The View class animates camera roll, pitch and yaw toward a pose that keeps the followed
     * body in frame. Its matrix is rebuilt only when an angle or correction changed.
     */
    private class View {
        private final TargetCircleFloat roll;
        private final TargetFloat pitch;
        private final TargetCircleFloat yaw;
        private float[] viewMatrix;
        private double altitude, azimuth, transitAltitude, transitAzimuth;
        private boolean rotated;


        /**
         * The pitch reset makes the first update snap to this starting value. The value reads
         * fov's target and the current yAxisMultiplier.
         */
        public View() {
            this.roll = new TargetCircleFloat((float) (PI2));
            this.pitch = new TargetFloat((float) (PI2));
            this.yaw = new TargetCircleFloat((float) (PI2));

            pitch.reset();
            pitch.set((float) (fov.value.getTarget() / yAxisMultiplier / 2));

            this.viewMatrix = new float[16];
        }

        public boolean finished() {
            return roll.finished() && pitch.finished() && yaw.finished();
        }

        public boolean changed() {
            return roll.changed() || pitch.changed() || yaw.changed() || rotated;
        }

        public void reset() {
            roll.reset();
            pitch.reset();
            yaw.reset();
        }

        /**
         * Rebuilding is driven by changed(), which includes the rotated flag, so a new correction
         * alone is enough to trigger it.
         */
        public float[] getViewMatrix() {
            if (changed()) {
                calculateViewMatrix();
            }
            return viewMatrix;
        }

        /**
         * The inputs are stored so that recalculate can rerun this after a viewport change. fov2
         * is the half vertical angle scaled by the aspect multiplier and serves as the lowest
         * allowed pitch.
         */
        public void calculate(double altitude, double azimuth, double transitAltitude, double transitAzimuth) {
            this.altitude = altitude;
            this.azimuth = azimuth;
            this.transitAltitude = transitAltitude;
            this.transitAzimuth = transitAzimuth;

            float fov1 = (float) (fov.value.getTarget() / xAxisMultiplier);
            float fov2 = (float) (fov.value.getTarget() / yAxisMultiplier) / 2;

            double pitch;

            double delta = transitAltitude - fov2;

            // Between altitude fov2 and the transit altitude, pitch moves linearly from fov2 to
            // transitAltitude - fov2 + π/20. For example, with fov2 0.4, transit 1.0 and altitude
            // 0.7, the pitch is about 0.579. Near-equal transit and fov2 would divide by almost
            // zero, so that case also uses fov2.
            if (Math.abs(delta) < 0.000001 || altitude < fov2) {
                pitch = fov2;
            } else {
                pitch = altitude - (fov2 - Math.PI / 20) * (altitude - fov2) / delta;
            }

            pitch = pitch < fov2 ? fov2 : (float) pitch;
            this.pitch.set((float) pitch);

            // part is 0 at transit and grows as the body sits lower than its transit altitude,
            // clamped to 0..1. The yaw shifts toward the transit side by up to fov1/2 - π/20. For
            // example, azimuth 2.0, transit 3.0, fov1 0.698 and part 0.25 give yaw ≈ 2.096.
            double part = Math.min(Math.max((transitAltitude - altitude) / transitAltitude, 0.0), 1.0);

            double yaw = azimuth +
                    Math.signum(Math.PI - (transitAzimuth - azimuth + PI2) % PI2) *
                            (fov1 / 2 - Math.PI / 20) * Math.sqrt(part);

            this.yaw.set((float) yaw);
        }

        /**
         * Corrections are added at read time, not stepped. rotated is true only if some correction
         * differs from the previous call, and it stays set until the next call.
         */
        public void rotate(float rollCorrection, float pitchCorrection, float yawCorrection) {
            float prevRollCorrection = roll.setCorrection(rollCorrection);
            float prevPitchCorrection = pitch.setCorrection(pitchCorrection);
            float prevYawCorrection = yaw.setCorrection(yawCorrection);

            rotated = prevRollCorrection != rollCorrection ||
                    prevPitchCorrection != pitchCorrection ||
                    prevYawCorrection != yawCorrection;
        }

        /**
         * This is skipped while a reset is still pending on roll, so a pose computed before the
         * first update is not redone.
         */
        public void recalculate() {
            if (!this.roll.reset) {
                calculate(this.altitude, this.azimuth, this.transitAltitude, this.transitAzimuth);
            }
        }

        /**
         * The composed matrix is R_roll * R_pitch * R_yaw * VIEW_PLANES_MATRIX. Yaw's negated
         * cosine terms flip its axes relative to a plain rotation.
         */
        private void calculateViewMatrix() {
            float[] viewMatrix1 =
                    new float[]{(float) Math.cos(roll.get()), (float) Math.sin(roll.get()),
                            0, 0,
                            (float) -Math.sin(roll.get()), (float) Math.cos(roll.get()), 0, 0,
                            0, 0, 1, 0,
                            0, 0, 0, 1};

            float[] viewMatrix2 =
                    new float[]{1, 0, 0, 0,
                            0, (float) Math.cos(pitch.get()), (float) Math.sin(pitch.get()), 0,
                            0, (float) -Math.sin(pitch.get()), (float) Math.cos(pitch.get()), 0,
                            0, 0, 0, 1};

            float[] viewMatrix3 =
                    new float[]{(float) -Math.cos(yaw.get()), 0, (float) -Math.sin(yaw.get()), 0,
                            0, 1, 0, 0,
                            (float) Math.sin(yaw.get()), 0, (float) -Math.cos(yaw.get()), 0,
                            0, 0, 0, 1};

            float[] temp = new float[16];
            float[] temp2 = new float[16];

            Matrix.multiplyMM(temp, 0, viewMatrix1, 0, viewMatrix2, 0);
            Matrix.multiplyMM(temp2, 0, temp, 0, viewMatrix3, 0);
            Matrix.multiplyMM(this.viewMatrix, 0, temp2, 0, VIEW_PLANES_MATRIX, 0);
        }
    }

    public Vec3 getSunArrow() {
        return sunArrow;
    }

    public Vec3 getMoonArrow() {
        return moonArrow;
    }

    public double getMoonPhaseAngle() {
        return moonPhaseAngle;
    }

    public double getMoonAngle() {
        return moonAngle;
    }

    public double getMoonBrightLimbAngle() {
        return moonBrightLimbAngle;
    }

    public float getTimeOfDayFactor() {
        return timeOfDayFactor;
    }

    /**
     * The direction (cos yaw, sin yaw, 0) is sent through the MVP with w=0 so that translation is
     * ignored, and the result is clip-space y shifted by 1. The yaw used here is the raw value
     * without correction.
     */
    public float getWaterMirrorRatio() {
        float[] arr = new float[4], par = new float[]{(float) Math.cos(view.yaw.value), (float) Math.sin(view.yaw.value), 0, 0};

        Matrix.multiplyMV(arr, 0, this.matrix, 0, par, 0);

        return arr[1] + 1;
    }

    public float getSunRadius() {
        return (float) SUN_RADIUS;
    }


    private interface ITargetValue {
        boolean changed();

        boolean finished();

        void reset();

        boolean update(long delta);
    }

    /**
     * This class moves value toward target at a constant rate per delta unit. get() adds a
     * correction that never affects stepping or finished().
     */
    private class TargetFloat implements ITargetValue {
        private final float speed;
        protected float value, target;
        protected boolean changed;
        protected boolean reset;
        private float correction;

        /**
         * For example, with period 6.5 the rate is 1.3e-9 per unit, so a delta of 16_666_667 moves
         * about 0.0217. A change equal to the full period always takes 5_000_000_000 delta units.
         */
        public TargetFloat(float period) {
            targetValues.add(TargetFloat.this);
            this.speed = period / 5_000_000_000f;
        }

        /**
         * A pending reset makes the value jump straight to the target. Otherwise the value steps
         * and snaps once within one step, so it never overshoots.
         */
        public boolean update(long delta) {
            this.changed = reset || value != target;

            if (reset) {
                this.value = this.target;
                reset = false;
            } else if (changed) {
                float speed = this.speed * delta;

                if (Math.abs(target - value) < speed) {
                    value = target;
                } else {
                    this.step(speed);
                }
            }
            return this.changed;
        }

        /**
         * The previous correction is returned so that View.rotate can detect a change.
         */
        public float setCorrection(float correction) {
            float old = this.correction;
            this.correction = correction;
            return old;
        }

        public boolean finished() {
            return this.target == this.value;
        }

        protected void step(float speed) {
            if (this.target > this.value) {
                this.value += speed;
            } else {
                this.value -= speed;
            }
        }

        public boolean changed() {
            return changed;
        }

        @Override
        public void reset() {
            this.reset = true;
        }

        public float get() {
            return value + correction;
        }

        public float getTarget() {
            return target;
        }

        public boolean isActive() {
            return target > 0;
        }

        public void set(float target) {
            this.target = target;
        }
    }

    /**
     * This subclass handles angles that wrap at max, so stepping takes the shorter way around the
     * circle.
     */
    private class TargetCircleFloat extends TargetFloat {
        private final float max;
        private final float halfMax;

        public TargetCircleFloat(float period) {
            super(period);
            this.max = period;
            this.halfMax = period / 2;
        }

        @Override
        public float get() {
            return super.get() % max;
        }

        @Override
        public void set(float target) {
            super.set(target % max);
        }

        /**
         * If the two values are within one step across the wrap, the value snaps. Under half a
         * turn apart, it steps directly. Otherwise it moves the other way and wraps: for example,
         * with max 2π, value 0.1 and target 6.2 it decreases through 0 to about 6.28 rather than
         * climbing 6.1.
         */
        @Override
        protected void step(float speed) {
            float diff = target - value;
            float absDiff = Math.abs(diff);
            if (max - absDiff < speed) {
                value = target;
            } else if (absDiff < halfMax) {
                super.step(speed);
            } else if (diff > 0) {
                value -= speed;
                if (value < 0) {
                    value += max;
                }
            } else {
                value += speed;
                if (value > max) {
                    value -= max;
                }
            }
        }
    }

    /**
     * The speed scales with period+2, so the longer range from 0 to period+2 takes the same time
     * as a plain value's range.
     */
    private class EvaporationTargetFloat extends TargetFloat {
        public EvaporationTargetFloat(float period) {
            super(period + EVAPORATION_PORTION);
        }

        /**
         * A positive target is raised by 2, and the value is lifted to at least 2 so that visible
         * density starts rising at once. For example, rain 0.7 makes the target 2.7 and the value
         * jumps from 0 to 2. A target of 0 lets the value fall the whole way.
         */
        @Override
        public void set(float target) {
            if (target > 0) {
                target += EVAPORATION_PORTION;
                if (value < EVAPORATION_PORTION) {
                    value = EVAPORATION_PORTION;
                }
            }
            super.set(target);
        }

        public float getDensity() {
            return Math.max(0, get() - EVAPORATION_PORTION);
        }

        @Override
        public boolean isActive() {
            return target > EVAPORATION_PORTION;
        }
    }

    private interface IWeatherProvider {
        WeatherEvent getEvent(long timestamp);

        FloatPair getWindSpeedAndDirection(long timestamp);

        float getCloudiness(long timestamp);
    }

    /**
     * Each quantity falls back to the defaults on its own when the model has no valid data for
     * that timestamp. This provider is used only after calculateNewTargets has confirmed
     * weatherModel is non-null.
     */
    private final IWeatherProvider modelWeatherProvider = new IWeatherProvider() {
        @Override
        public WeatherEvent getEvent(long timestamp) {
            return weatherModel.isValidEvent(timestamp) ? weatherModel.getEvent(timestamp) :
                    DEFAULT_WEATHER_PROVIDER.getEvent(timestamp);
        }

        @Override
        public FloatPair getWindSpeedAndDirection(long timestamp) {
            return weatherModel.isValidWind(timestamp) ? weatherModel.getWindSpeedAndDirection(timestamp) :
                    DEFAULT_WEATHER_PROVIDER.getWindSpeedAndDirection(timestamp);
        }

        @Override
        public float getCloudiness(long timestamp) {
            return weatherModel.isValidCloudiness(timestamp) ? weatherModel.getCloudiness(timestamp) :
                    DEFAULT_WEATHER_PROVIDER.getCloudiness(timestamp);
        }
    };

    private City city;
    private long now;
    private WeatherModel weatherModel;
    private IWeatherProvider weather;

    private float width, height;
    private double xAxisMultiplier, yAxisMultiplier;
    private boolean lookAtSun;

    /**
     * These fixed values are returned by getters or used as scale factors in calculateValues and
     * adjustNightColor.
     */
    private final float saturation = 1;
    private final float overallIntensity = 1;
    private final float nightBrightness = 0.1f;

    /**
     * The constructor argument sets each value's rate. For example, cloudDensity covers its 0..3
     * range in under half of the 5_000_000_000 units that 6.5 would take.
     */
    private final TargetFloat snowDensity = new TargetFloat(1);
    private final EvaporationTargetFloat rainAndSnowDensity = new EvaporationTargetFloat(1);
    private final EvaporationTargetFloat rainDensity = new EvaporationTargetFloat(1);
    private final TargetFloat cloudSpeed = new TargetFloat(2);
    private final float cloudDirection = 0.25f;
    private final TargetFloat cloudDensity = new TargetFloat(6.5f);
    private final TargetFloat cloudWispsOpacity = new TargetFloat(1);
    private final float cloudPhase = 0;
    private final float cloudOpacity = 1;
    private final float sunLightningIntensity = 2.7f;
    private final float shineVariation = 1;
    private final float cloudTiling = 1.2f;
    private final float cloudHeight1 = .7f;
    private float cloudPosition = 0;
    private float shaderTime = 0;

    private final float sunBrightness = 0.45f;
    private final Color moonColor = new Color(0.196078f, 0.309804f, 1, 1);
    private final float moonBrightness = 2;
    private final float starsSpeed = 0;
    private final Color starsColor = new Color(0.596078f, 0.705882f, 1, 1);
    private final float starsBrightness = 1;

    private Color horizonBaseColor;
    private Color zenithBaseColor;
    private Color cloudLightColor;
    private Color cloudDarkColor;
    private Color sunColor;
    private Color fogDirectInscatteringColor;
    private float moonIntensity;
    private float starsIntensity;
    private float sunHighlightRadius;
    private float cloudShineIntensity;
    private float timeOfDayFactor;

    private Vec3 sunArrow = Vec3.UNIT_Z, moonArrow = Vec3.UNIT_Z;
    private double moonPhaseAngle, moonAngle, moonBrightLimbAngle;

    private final Fov fov;
    private final View view;

    /**
     * matrix and invertMatrix are overwritten in place only when update finds the fov or view
     * changed. They stay as zero-filled arrays until then.
     */
    private float[] matrix;
    private float[] invertMatrix;

    private final AstroCalculator astroCalculator;

    /**
     * The Fov must exist before the View, because the View constructor reads fov.value.
     * calculateValues runs before any update, using the initial Vec3.UNIT_Z arrows and a cloud
     * density of 0.
     */
    public SkyParameters() {
        fov = new Fov();
        view = new View();
        matrix = new float[16];
        invertMatrix = new float[16];
        astroCalculator = new AstroCalculator();
        time = Long.MAX_VALUE;
        setCity(DEFAULT_CITY);
        calculateValues();
    }

    private void calculateValues() {
        // timeFactor maps the sun arrow's z from 1..-1 onto 0..1 with a cosine ease: z = 1 gives
        // 0, z = 0 gives 0.5 and z = -1 gives 1.
        float timeFactor = (float) (Math.cos((sunArrow.getZ() + 1) * Math.PI / 2) * 0.5 + 0.5);

        // This factor is 0 up to density 2 and then rises linearly, reaching 0.5 at the maximum
        // density of 3. It is used to mix the fog colour from the dawn colour toward a darkened
        // gray.
        float cloudShineFactor = cloudDensity.get() < 2 ? 0 : (cloudDensity.get() - 2) / 2;

        Color dawnSkyColor = adjustNightColor(HORIZON_BASE_COLOR_CURVE.get(timeFactor), timeFactor);
        horizonBaseColor = dawnSkyColor;
        zenithBaseColor = adjustNightColor(ZENITH_BASE_COLOR_CURVE.get(timeFactor), timeFactor);
        cloudLightColor = adjustNightColor(CLOUD_LIGHT_COLOR_CURVE.get(timeFactor), timeFactor);
        cloudDarkColor = adjustNightColor(CLOUD_DARK_COLOR_CURVE.get(timeFactor), timeFactor);
        sunColor = SUN_COLOR_CURVE.get(timeFactor);

        Color dayColor = adjustNightColor(GRAY_COLOR, timeFactor);

        fogDirectInscatteringColor = Color.lerp(dawnSkyColor, dayColor, cloudShineFactor);

        cloudShineIntensity = SHINE_INTENSITY_CURVE.valueAt(timeFactor);

        float dayFactor = STARS_INTENSITY_CURVE.valueAt(timeFactor);

        moonIntensity = moonBrightness * dayFactor;
        starsIntensity = starsBrightness * dayFactor;

        sunHighlightRadius = SUN_HIGHLIGHT_RADIUS_CURVE.valueAt(timeFactor);
        timeOfDayFactor = timeFactor;
    }

    /**
     * The night curve value at diff is used as the weight between the colour and a tenth of it. At
     * weight 1 the full darkening applies, and near 0 the colour is unchanged.
     */
    private Color adjustNightColor(Color color, float diff) {
        return Color.lerp(color, color.multiply(nightBrightness), NIGHT_FILTER_CURVE.valueAt(diff));
    }
}
