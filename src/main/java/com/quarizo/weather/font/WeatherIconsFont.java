/*
 * Builds a vector icon font for weather conditions and draws one icon from it onto an Android
 * Canvas. A view model is packed into a 7-bit code made of a night flag, a cloudiness ordinal and
 * an event ordinal. That code becomes the single character 0xff00 | code, which is looked up in
 * METRICS. METRICS's ligature table composes each icon from shared piece arrays, and those pieces
 * name glyphs from its glyph table. write picks one WriteStyle per style index, either from a tint
 * or from theme colours, and hands the character to the shared static FONT. equals compares two
 * view models by ligature content, and getWeatherResourceName exposes the code as a name suffix.
 */
package com.quarizo.weather.font;

import android.content.Context;
import android.graphics.Canvas;

import com.quarizo.weather.R;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.vm.WeatherIconViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every field and method here is static, so all callers share one set of tables and one renderer.
 * The static fields form a chain that is resolved in declaration order during class
 * initialisation: RAY feeds createSunRays, the piece arrays feed METRICS, and METRICS feeds FONT.
 * Each field must stay below everything it reads.
 */
public class WeatherIconsFont {

    private static final int A = 4;
    private static final int C = 2;
    private static final int L = 1;
    private static final int M = 0;
    private static final int T = 3;
    /**
     * The step between sun rays, π/4 radians or 45 degrees. createSunRays advances by it, and
     * SUN_FOR_CLEAR uses its negative as a start angle. Math.PI / 4 is a compile-time constant
     * expression, so its value is available to initialisers regardless of where this field sits.
     */
    private static final double rayAngle = Math.PI / 4;
    /**
     * The piece for one ray: glyph 'r' followed by two 'k' glyphs, each with its own trailing
     * numbers. Every group that createSunRays appends refers to this same array. It must be
     * initialised before SUN and the other fields that call createSunRays. Otherwise those arrays
     * would capture null in its place, because a static field read during initialisation sees its
     * default value until its own initialiser has run.
     */
    private static final Object[] RAY = new Object[]{'r', -307, 0, 1.6, 0, 1.65, 'k', -303, 0, 1.65, 'k', -363, 0,
            1.65};
    /**
     * The full sun, glyph '1' plus rays from 0 to 19π/10. Rays land at 0, π/4 and so on up to
     * 7π/4, eight in all, because the next step, 2π, is past the 19π/10 stop. The stop lies
     * between two ray angles, so loop rounding cannot add or drop a ray here.
     */
    private static final Object[] SUN = new Object[]{'1', createSunRays(0, 19 * Math.PI / 10)};
    /**
     * The sun for the clear-sky downfall icons: glyph '2' with rays starting at -π/4 and stepping
     * by π/4 up to 3π/4, so the rays cover about half a turn.
     */
    private static final Object[] SUN_FOR_CLEAR = new Object[]{'2', createSunRays(-rayAngle, Math.PI * 3 / 4)};
    /**
     * One ray array from 0 up to π, built once. The three sun pieces below all reference this same
     * array instance, so they share one ray layout.
     */
    private static final Object[] HALF_OF_RAYS = createSunRays(0, Math.PI);
    /**
     * SUN_FOR_CLOUD, SUN_FOR_FOG and SUN_FOR_BLIZZARD differ only in their glyph ('3', '4', '5');
     * their rays are identical.
     */
    private static final Object[] SUN_FOR_CLOUD = new Object[]{'3', HALF_OF_RAYS};
    private static final Object[] SUN_FOR_FOG = new Object[]{'4', HALF_OF_RAYS};
    private static final Object[] SUN_FOR_BLIZZARD = new Object[]{'5', HALF_OF_RAYS};
    /**
     * The sun piece shared by the partly-cloudy and cloudy day rows: SUN_FOR_CLOUD followed by
     * three numbers. It is used by fog and blizzard entries as well as downfall ones
     * (DAY_PARTLY_FOG, DAY_CLOUDY_FOG and the 0x2f entry). Editing these numbers therefore changes
     * all of those icons at once.
     */
    private static final Object[] SUN_DOWNFALL_OR_FOG = {SUN_FOR_CLOUD, 42, -220, 0.71};
    /**
     * The night counterpart of SUN_DOWNFALL_OR_FOG: glyph '8' with its own three numbers. It is
     * shared by the partly-cloudy and cloudy night rows for downfall and fog, and by the 0x6f
     * blizzard entry.
     */
    private static final Object[] MOON_DOWNFALL_OR_FOG = new Object[]{'8', -80, -270, 0.83};
    /**
     * Cloud pieces begin with a WeatherIconsStyleType constant ahead of the glyph char, CLEAR
     * here. Other pieces follow the same pattern with a leading integer equal to a style constant:
     * 10 (FOG) in FOG_SHAPE, 9 (HAIL) in HAIL_SHAPE, 11 (BLIZZARD) in BLIZZARD, and the 0 (SUN)
     * that createSunRays writes first.
     */
    private static final Object[] CLEAR_DOWNFALL = new Object[]{WeatherIconsStyleType.CLEAR, '9', 375, 125, 0.61};
    /**
     * PARTLY_DOWNFALL and CLOUDY_DOWNFALL share their three numbers (32, -7, 0.86). They differ in
     * style constant and glyph, with '9' here and 'b' for the cloudy piece.
     */
    private static final Object[] PARTLY_DOWNFALL = new Object[]{WeatherIconsStyleType.PARTLY, '9', 32, -7, 0.86};
    private static final Object[] CLOUDY_DOWNFALL = new Object[]{WeatherIconsStyleType.CLOUDY, 'b', 32, -7, 0.86};
    /**
     * The fog variants of the partly-cloudy and cloudy pieces use glyphs 'a' and 'c'. They share
     * their own numbers (-100, -26, 1.13), separate from the downfall pieces.
     */
    private static final Object[] PARTLY_FOG = new Object[]{WeatherIconsStyleType.PARTLY, 'a', -100, -26, 1.13};
    private static final Object[] CLOUDY_FOG = new Object[]{WeatherIconsStyleType.CLOUDY, 'c', -100, -26, 1.13};
    /**
     * Day, clear sky, with downfall: SUN_FOR_CLEAR placed by three numbers, then CLEAR_DOWNFALL.
     * Only cloudiness-0 day entries with a rain, snow, mixed, storm or hail event use it, and they
     * pair it with the CLEAR_ precipitation variants (e.g. 0x01 is this plus CLEAR_WEAK_RAIN).
     */
    private static final Object[] DAY_CLEAR_DOWNFALL = new Object[]{SUN_FOR_CLEAR, -110, -40, 1.14,
            CLEAR_DOWNFALL};
    /**
     * Partly-cloudy and cloudy day compositions are pairs of already-built pieces, sun first and
     * then cloud. Each ligature appends the precipitation piece after them. Because many ligatures
     * reference the same nested arrays, equal compositions contain identical content.
     */
    private static final Object[] DAY_PARTLY_DOWNFALL = new Object[]{SUN_DOWNFALL_OR_FOG, PARTLY_DOWNFALL};
    private static final Object[] DAY_CLOUDY_DOWNFALL = new Object[]{SUN_DOWNFALL_OR_FOG, CLOUDY_DOWNFALL};
    /**
     * Night clear downfall places glyph '7' inline rather than through a shared moon piece. It
     * reuses the same CLEAR_DOWNFALL cloud as the day version.
     */
    private static final Object[] NIGHT_CLEAR_DOWNFALL = new Object[]{'7', -65, -72, 1.14, CLEAR_DOWNFALL};
    private static final Object[] NIGHT_PARTLY_DOWNFALL = new Object[]{MOON_DOWNFALL_OR_FOG, PARTLY_DOWNFALL};
    private static final Object[] NIGHT_CLOUDY_DOWNFALL = new Object[]{MOON_DOWNFALL_OR_FOG, CLOUDY_DOWNFALL};
    /**
     * Clear-sky day fog is SUN_FOR_FOG alone, with no cloud piece. In the 0x0a to 0x0c entries
     * only the fog lines follow it.
     */
    private static final Object[] DAY_CLEAR_FOG = new Object[]{SUN_FOR_FOG, -109, -38, 1.14};
    private static final Object[] DAY_PARTLY_FOG = new Object[]{SUN_DOWNFALL_OR_FOG, PARTLY_FOG};
    private static final Object[] DAY_CLOUDY_FOG = new Object[]{SUN_DOWNFALL_OR_FOG, CLOUDY_FOG};
    /**
     * Night clear fog places glyph '6' inline. The 0x40 entry (night, no event) uses the same
     * glyph and the same first and third numbers, but -45 as its second number. The 0x4f blizzard
     * entry uses '6' with -241 and -200.
     */
    private static final Object[] NIGHT_CLEAR_FOG = new Object[]{'6', -90, -220, 1.14};
    private static final Object[] NIGHT_PARTLY_FOG = new Object[]{MOON_DOWNFALL_OR_FOG, PARTLY_FOG};
    private static final Object[] NIGHT_CLOUDY_FOG = new Object[]{MOON_DOWNFALL_OR_FOG, CLOUDY_FOG};
    /**
     * Precipitation pieces come in pairs. CLEAR_ variants go with the cloudiness-0 compositions
     * and use smaller third numbers (0.55 against 0.73). Plain variants go with partly-cloudy and
     * cloudy skies. Weak, normal and strong rain hold one, two and three 'f' entries respectively.
     */
    private static final Object[] CLEAR_WEAK_RAIN = new Object[]{'f', 404, 344, 0.55};
    private static final Object[] WEAK_RAIN = new Object[]{'f', 106, 304, 0.73};
    /**
     * Both two-drop sets place their 'f' entries by different first two numbers (350 and 463 for
     * clear, 35 and 203 for plain). That keeps the drops clear of the cloud each variant is paired
     * with.
     */
    private static final Object[] CLEAR_RAIN = new Object[]{'f', 350, 362, 0.55, 'f', 463, 334, 0.55};
    private static final Object[] RAIN = new Object[]{'f', 35, 324, 0.73, 'f', 203, 279, 0.73};
    private static final Object[] CLEAR_STRONG_RAIN = new Object[]{'f', 291, 308, 0.55, 'f', 407, 387, 0.55, 'f',
            517, 360, 0.55};
    private static final Object[] STRONG_RAIN = new Object[]{'f', -65, 253, 0.73, 'f', 107, 378, 0.73, 'f', 276,
            336, 0.73};
    /**
     * Snow uses glyph 'g'. A weak snow piece has a single entry, like weak rain.
     */
    private static final Object[] CLEAR_WEAK_SNOW = new Object[]{'g', 412, 370, 0.55};
    private static final Object[] WEAK_SNOW = new Object[]{'g', 71, 335, 0.8};
    /**
     * CLEAR_SNOW and SNOW carry a fifth value, 15, on their first entry only. The strong variants
     * add a third entry ending in -15. Snow entries therefore do not all have the same length, so
     * positions cannot be counted in fixed steps of four.
     */
    private static final Object[] CLEAR_SNOW = new Object[]{'g', 371, 268, 0.45, 15, 'g', 364, 372, 0.72};
    private static final Object[] SNOW = new Object[]{'g', 70, 206, 0.61, 15, 'g', 47, 353, 1};
    private static final Object[] CLEAR_STRONG_SNOW = new Object[]{'g', 338, 268, 0.45, 15, 'g', 327, 374, 0.72,
            'g', 606, 410, 0.45, -15};
    private static final Object[] STRONG_SNOW = new Object[]{'g', -7, 206, 0.61, 15, 'g', -30, 352, 1, 'g', 365,
            405, 0.61, -15};
    /**
     * Mixed pieces interleave 'f' and 'g' entries. The strong variants add a second 'f', giving
     * three entries, as in STRONG_RAIN.
     */
    private static final Object[] CLEAR_WEAK_RAIN_AND_SNOW = new Object[]{'f', 430, 339, 0.4, 'g', 528, 367, 0.4};
    private static final Object[] WEAK_RAIN_AND_SNOW = new Object[]{'f', 87, 312, 0.61, 'g', 248, 353, 0.61};
    private static final Object[] CLEAR_RAIN_AND_SNOW = new Object[]{'f', 275, 342, 0.66, 'g', 395, 386, 0.66};
    private static final Object[] RAIN_AND_SNOW = new Object[]{'f', -162, 289, 1.04, 'g', 30, 361, 1.04};
    private static final Object[] CLEAR_STRONG_RAIN_AND_SNOW = new Object[]{'f', 306, 304, 0.53, 'g', 367, 378,
            0.64, 'f', 541, 344, 0.53};
    private static final Object[] STRONG_RAIN_AND_SNOW = new Object[]{'f', -104, 245, 0.82, 'g', -42, 359, 1.04,
            'f', 248, 309, 0.82};
    /**
     * A reusable fog line, starting with 10 (FOG) and made of one 'r' entry and two 'k' entries.
     * WEAK_FOG, FOG and STRONG_FOG place it two, three or four times, each time followed by two
     * numbers. The second number increases in even steps: 194 and 330 (step 136), then 160, 274
     * and 388 (step 114), then 126, 217, 308 and 399 (step 91).
     */
    private static final Object[] FOG_SHAPE = new Object[]{10, 'r', -11040, 0, 22.5, 0, 1, 'k', 416, 'k', -484};
    private static final Object[] WEAK_FOG = new Object[]{FOG_SHAPE, 0, 194, FOG_SHAPE, 0, 330};
    private static final Object[] FOG = new Object[]{FOG_SHAPE, 0, 160, FOG_SHAPE, 0, 274, FOG_SHAPE, 0, 388};
    private static final Object[] STRONG_FOG = new Object[]{FOG_SHAPE, 0, 126, FOG_SHAPE, 0, 217, FOG_SHAPE, 0,
            308, FOG_SHAPE, 0, 399};
    private static final Object[] CLEAR_STORM = new Object[]{'h', 396, 370, 0.55};
    private static final Object[] STORM = new Object[]{'h', 51, 340, 0.8};
    /**
     * A hail ball, starting with 9 (HAIL) and holding a single 'k' entry.
     */
    private static final Object[] HAIL_SHAPE = new Object[]{9, 'k', -512, 0, 2};
    /**
     * Both hail sets place five balls. The clear set uses 0.6 as the third number of every ball,
     * and HAIL uses 0.87.
     */
    private static final Object[] CLEAR_HAIL = new Object[]{HAIL_SHAPE, 268, 315, 0.6, HAIL_SHAPE, 396, 342,
            0.6, HAIL_SHAPE, 522, 315, 0.6, HAIL_SHAPE, 319, 414, 0.6, HAIL_SHAPE, 472, 413, 0.6};
    private static final Object[] HAIL = new Object[]{HAIL_SHAPE, -138, 276, 0.87, HAIL_SHAPE, 43, 312, 0.87,
            HAIL_SHAPE, 219, 277, 0.87, HAIL_SHAPE, -68, 417, 0.87, HAIL_SHAPE, 147, 415, 0.87};
    /**
     * The blizzard piece, starting with 11 (BLIZZARD). It holds three groups, each one 'r' entry
     * followed by two 'k' entries. The 'r' and the last 'k' of a group share their second value:
     * 148, 238 and 330 for the three groups.
     */
    private static final Object[] BLIZZARD = new Object[]{11, 'r', -6461, 148, 13.3, 0, 1.14, 'k', -1126, 103, 3.4,
            'k', -497, 148, 1.14, 'r', -9261, 238, 19, 0, 1.14, 'k', -898, 194, 3.4, 'k', -497, 238, 1.14, 'r',
            -7592, 330, 15.6, 0, 1.14, 'k', -1032, 375, 3.4, 'k', -497, 330, 1.14};
    /**
     * A cloudy-style 'd' cloud built inline, followed by BLIZZARD. On its own it is the whole 0x3f
     * and 0x7f entries, so those two render alike. The 0x2f and 0x6f entries put the sun or moon
     * piece in front of it.
     */
    private static final Object[] CLOUDY_BLIZZARD = new Object[]{new Object[]{WeatherIconsStyleType.CLOUDY, 'd',
            -90, -46, 1.14}, BLIZZARD};

    /**
     * Style indices 0 to 11. The leading integers of pieces and the final Glyph arguments in
     * METRICS take these values, and write builds its style arrays with one slot per index. Index
     * 5 has no name, yet both style arrays in write fill slot 5, so that indices 6 to 11 stay in
     * their positions.
     */
    private interface WeatherIconsStyleType {
        int SUN = 0;
        int MOON = 1;
        int CLEAR = 2;
        int PARTLY = 3;
        int CLOUDY = 4;
        int RAIN = 6;
        int SNOW = 7;
        int LIGHTNING = 8;
        int HAIL = 9;
        int FOG = 10;
        int BLIZZARD = 11;
    }

    /**
     * A ligature built only from a composition list; the first and third arguments passed to
     * Ligature are always null.
     */
    private static class WeatherIconsLigature extends Ligature {
        /**
         * Varargs let each table entry list pieces, glyph chars and numbers inline, as in the 0x0f
         * entry (SUN_FOR_BLIZZARD, -116, -30, 1.14, BLIZZARD).
         */
        WeatherIconsLigature(Object... value) {
            super(null, value, null);
        }
    }

    /**
     * Two flat tables of alternating key and value. The first maps chars 0xff00 to 0xff7f to
     * ligatures, 128 entries in all. The low byte of each char is a code from getWeatherCode:
     * 0xff00 to 0xff3f are day and 0xff40 to 0xff7f night, the next nibble is the cloudiness
     * ordinal (0 to 3) and the last nibble the event ordinal (0 to 15). For example, night,
     * cloudiness 1, event 2 gives 0xff52, which is NIGHT_PARTLY_DOWNFALL plus RAIN. The second
     * table maps every glyph char used by a piece to its Glyph.
     */
    private static final CanvasFontMetrics METRICS = new CanvasFontMetrics(
            512,
            -512,
            1024,
            new Object[]{
                    (char) 0xff00,
                    new WeatherIconsLigature(
                            SUN
                    ),
                    (char) 0xff10,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL
                    ),
                    (char) 0xff20,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL
                    ),
                    (char) 0xff30,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL
                    ),
                    (char) 0xff01,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_WEAK_RAIN
                    ),
                    (char) 0xff11,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            WEAK_RAIN
                    ),
                    (char) 0xff21,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            WEAK_RAIN
                    ),
                    (char) 0xff31,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            WEAK_RAIN
                    ),
                    (char) 0xff02,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_RAIN
                    ),
                    (char) 0xff12,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            RAIN
                    ),
                    (char) 0xff22,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            RAIN
                    ),
                    (char) 0xff32,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            RAIN
                    ),
                    (char) 0xff03,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_STRONG_RAIN
                    ),
                    (char) 0xff13,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            STRONG_RAIN
                    ),
                    (char) 0xff23,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            STRONG_RAIN
                    ),
                    (char) 0xff33,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            STRONG_RAIN
                    ),
                    (char) 0xff04,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_WEAK_SNOW
                    ),
                    (char) 0xff14,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            WEAK_SNOW
                    ),
                    (char) 0xff24,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            WEAK_SNOW
                    ),
                    (char) 0xff34,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            WEAK_SNOW
                    ),
                    (char) 0xff05,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_SNOW
                    ),
                    (char) 0xff15,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            SNOW
                    ),
                    (char) 0xff25,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            SNOW
                    ),
                    (char) 0xff35,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            SNOW
                    ),
                    (char) 0xff06,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_STRONG_SNOW
                    ),
                    (char) 0xff16,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            STRONG_SNOW
                    ),
                    (char) 0xff26,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            STRONG_SNOW
                    ),
                    (char) 0xff36,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            STRONG_SNOW
                    ),
                    (char) 0xff07,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_RAIN_AND_SNOW
                    ),
                    (char) 0xff17,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            RAIN_AND_SNOW
                    ),
                    (char) 0xff27,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            RAIN_AND_SNOW
                    ),
                    (char) 0xff37,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            RAIN_AND_SNOW
                    ),
                    (char) 0xff08,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_WEAK_RAIN_AND_SNOW
                    ),
                    (char) 0xff18,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            WEAK_RAIN_AND_SNOW
                    ),
                    (char) 0xff28,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            WEAK_RAIN_AND_SNOW
                    ),
                    (char) 0xff38,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            WEAK_RAIN_AND_SNOW
                    ),
                    (char) 0xff09,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_STORM
                    ),
                    (char) 0xff19,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            STORM
                    ),
                    (char) 0xff29,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            STORM
                    ),
                    (char) 0xff39,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            STORM
                    ),
                    (char) 0xff0a,
                    new WeatherIconsLigature(
                            DAY_CLEAR_FOG,
                            FOG
                    ),
                    (char) 0xff1a,
                    new WeatherIconsLigature(
                            DAY_PARTLY_FOG,
                            FOG
                    ),
                    (char) 0xff2a,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_FOG,
                            FOG
                    ),
                    (char) 0xff3a,
                    new WeatherIconsLigature(
                            CLOUDY_FOG,
                            FOG
                    ),
                    (char) 0xff0b,
                    new WeatherIconsLigature(
                            DAY_CLEAR_FOG,
                            STRONG_FOG
                    ),
                    (char) 0xff1b,
                    new WeatherIconsLigature(
                            DAY_PARTLY_FOG,
                            STRONG_FOG
                    ),
                    (char) 0xff2b,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_FOG,
                            STRONG_FOG
                    ),
                    (char) 0xff3b,
                    new WeatherIconsLigature(
                            CLOUDY_FOG,
                            STRONG_FOG
                    ),
                    (char) 0xff0c,
                    new WeatherIconsLigature(
                            DAY_CLEAR_FOG,
                            WEAK_FOG
                    ),
                    (char) 0xff1c,
                    new WeatherIconsLigature(
                            DAY_PARTLY_FOG,
                            WEAK_FOG
                    ),
                    (char) 0xff2c,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_FOG,
                            WEAK_FOG
                    ),
                    (char) 0xff3c,
                    new WeatherIconsLigature(
                            CLOUDY_FOG,
                            WEAK_FOG
                    ),
                    (char) 0xff0d,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_HAIL
                    ),
                    (char) 0xff1d,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            HAIL
                    ),
                    (char) 0xff2d,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            HAIL
                    ),
                    (char) 0xff3d,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            HAIL
                    ),
                    (char) 0xff0e,
                    new WeatherIconsLigature(
                            DAY_CLEAR_DOWNFALL,
                            CLEAR_STRONG_RAIN_AND_SNOW
                    ),
                    (char) 0xff1e,
                    new WeatherIconsLigature(
                            DAY_PARTLY_DOWNFALL,
                            STRONG_RAIN_AND_SNOW
                    ),
                    (char) 0xff2e,
                    new WeatherIconsLigature(
                            DAY_CLOUDY_DOWNFALL,
                            STRONG_RAIN_AND_SNOW
                    ),
                    (char) 0xff3e,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            STRONG_RAIN_AND_SNOW
                    ),
                    (char) 0xff0f,
                    new WeatherIconsLigature(
                            SUN_FOR_BLIZZARD,
                            -116,
                            -30,
                            1.14,
                            BLIZZARD
                    ),
                    (char) 0xff1f,
                    new WeatherIconsLigature(
                            DAY_PARTLY_FOG,
                            BLIZZARD
                    ),
                    (char) 0xff2f,
                    new WeatherIconsLigature(
                            SUN_DOWNFALL_OR_FOG,
                            CLOUDY_BLIZZARD
                    ),
                    (char) 0xff3f,
                    new WeatherIconsLigature(
                            CLOUDY_BLIZZARD
                    ),
                    (char) 0xff40,
                    new WeatherIconsLigature(
                            '6',
                            -90,
                            -45,
                            1.14
                    ),
                    (char) 0xff50,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL
                    ),
                    (char) 0xff60,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL
                    ),
                    (char) 0xff70,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL
                    ),
                    (char) 0xff41,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_WEAK_RAIN
                    ),
                    (char) 0xff51,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            WEAK_RAIN
                    ),
                    (char) 0xff61,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            WEAK_RAIN
                    ),
                    (char) 0xff71,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            WEAK_RAIN
                    ),
                    (char) 0xff42,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_RAIN
                    ),
                    (char) 0xff52,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            RAIN
                    ),
                    (char) 0xff62,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            RAIN
                    ),
                    (char) 0xff72,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            RAIN
                    ),
                    (char) 0xff43,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_STRONG_RAIN
                    ),
                    (char) 0xff53,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            STRONG_RAIN
                    ),
                    (char) 0xff63,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            STRONG_RAIN
                    ),
                    (char) 0xff73,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            STRONG_RAIN
                    ),
                    (char) 0xff44,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_WEAK_SNOW
                    ),
                    (char) 0xff54,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            WEAK_SNOW
                    ),
                    (char) 0xff64,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            WEAK_SNOW
                    ),
                    (char) 0xff74,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            WEAK_SNOW
                    ),
                    (char) 0xff45,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_SNOW
                    ),
                    (char) 0xff55,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            SNOW
                    ),
                    (char) 0xff65,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            SNOW
                    ),
                    (char) 0xff75,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            SNOW
                    ),
                    (char) 0xff46,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_STRONG_SNOW
                    ),
                    (char) 0xff56,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            STRONG_SNOW
                    ),
                    (char) 0xff66,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            STRONG_SNOW
                    ),
                    (char) 0xff76,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            STRONG_SNOW
                    ),
                    (char) 0xff47,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_RAIN_AND_SNOW
                    ),
                    (char) 0xff57,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            RAIN_AND_SNOW
                    ),
                    (char) 0xff67,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            RAIN_AND_SNOW
                    ),
                    (char) 0xff77,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            RAIN_AND_SNOW
                    ),
                    (char) 0xff48,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_WEAK_RAIN_AND_SNOW
                    ),
                    (char) 0xff58,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            WEAK_RAIN_AND_SNOW
                    ),
                    (char) 0xff68,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            WEAK_RAIN_AND_SNOW
                    ),
                    (char) 0xff78,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            WEAK_RAIN_AND_SNOW
                    ),
                    (char) 0xff49,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_STORM
                    ),
                    (char) 0xff59,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            STORM
                    ),
                    (char) 0xff69,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            STORM
                    ),
                    (char) 0xff79,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            STORM
                    ),
                    (char) 0xff4a,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_FOG,
                            FOG
                    ),
                    (char) 0xff5a,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_FOG,
                            FOG
                    ),
                    (char) 0xff6a,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_FOG,
                            FOG
                    ),
                    (char) 0xff7a,
                    new WeatherIconsLigature(
                            CLOUDY_FOG,
                            FOG
                    ),
                    (char) 0xff4b,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_FOG,
                            STRONG_FOG
                    ),
                    (char) 0xff5b,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_FOG,
                            STRONG_FOG
                    ),
                    (char) 0xff6b,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_FOG,
                            STRONG_FOG
                    ),
                    (char) 0xff7b,
                    new WeatherIconsLigature(
                            CLOUDY_FOG,
                            STRONG_FOG
                    ),
                    (char) 0xff4c,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_FOG,
                            WEAK_FOG
                    ),
                    (char) 0xff5c,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_FOG,
                            WEAK_FOG
                    ),
                    (char) 0xff6c,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_FOG,
                            WEAK_FOG
                    ),
                    (char) 0xff7c,
                    new WeatherIconsLigature(
                            CLOUDY_FOG,
                            WEAK_FOG
                    ),
                    (char) 0xff4d,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_HAIL
                    ),
                    (char) 0xff5d,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            HAIL
                    ),
                    (char) 0xff6d,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            HAIL
                    ),
                    (char) 0xff7d,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            HAIL
                    ),
                    (char) 0xff4e,
                    new WeatherIconsLigature(
                            NIGHT_CLEAR_DOWNFALL,
                            CLEAR_STRONG_RAIN_AND_SNOW
                    ),
                    (char) 0xff5e,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_DOWNFALL,
                            STRONG_RAIN_AND_SNOW
                    ),
                    (char) 0xff6e,
                    new WeatherIconsLigature(
                            NIGHT_CLOUDY_DOWNFALL,
                            STRONG_RAIN_AND_SNOW
                    ),
                    (char) 0xff7e,
                    new WeatherIconsLigature(
                            CLOUDY_DOWNFALL,
                            STRONG_RAIN_AND_SNOW
                    ),
                    (char) 0xff4f,
                    new WeatherIconsLigature(
                            '6',
                            -241,
                            -200,
                            1.14,
                            BLIZZARD
                    ),
                    (char) 0xff5f,
                    new WeatherIconsLigature(
                            NIGHT_PARTLY_FOG,
                            BLIZZARD
                    ),
                    (char) 0xff6f,
                    new WeatherIconsLigature(
                            MOON_DOWNFALL_OR_FOG,
                            CLOUDY_BLIZZARD
                    ),
                    (char) 0xff7f,
                    new WeatherIconsLigature(
                            CLOUDY_BLIZZARD
                    )
            },
            new Object[]{
                    '1',
                    new Glyph(
                            new Object[]{
                                    512,
                                    0,
                                    4,
                                    218,
                                    0,
                                    2 * Math.PI,
                                    0,
                                    4,
                                    156,
                                    0,
                                    2 * Math.PI,
                                    1
                            },
                            null,
                            null,
                            0
                    ),
                    '2',
                    new Glyph(
                            new Object[]{
                                    667,
                                    15, 2, 1, -5, 1, -10, 1, -15, 2, 0, -86, -70, -156, -156, -156, 2, -86, 0, -156,
                                    70, -156, 156,
                                    2, 0, 80, 60, 146, 138, 155, 1, 0,
                                    62,
                                    2, -112, -9, -200, -103, -200, -217,
                                    2, 0, -120, 98, -218, 218, -218,
                                    2, 120, 0, 218, 98, 218, 218,
                                    2, 0, 5, 0, 10, -1, 15, 1, -62, 0
                            },
                            null,
                            null,
                            0
                    ),
                    '3',
                    new Glyph(
                            new Object[]{
                                    667,
                                    15, 2, 1, -5, 1, -10, 1, -15, 2, 0, -86, -70, -156, -156, -156, 2, -86, 0, -156,
                                    70, -156, 156,
                                    2, 0, 39, 14, 75, 38, 102, 1, -54,
                                    32,
                                    2, -29, -37, -46, -84, -46, -134,
                                    2, 0, -120, 98, -218, 218, -218,
                                    2, 120, 0, 218, 98, 218, 218,
                                    2, 0, 5, 0, 10, -1, 15, 1, -62, 0
                            },
                            null,
                            null,
                            0
                    ),
                    '4',
                    new Glyph(
                            new Object[]{
                                    637, 94, 2,
                                    19, -26, 31, -59, 31, -94,
                                    2, 0, -86, -70, -156, -156, -156,
                                    2, -86, 0, -156, 70, -156, 156,
                                    2, 0, 35, 12, 68, 31, 94, 1, -72, 0,
                                    2,
                                    -13, -28, -21, -60, -21, -94,
                                    2, 0, -120, 98, -218, 218, -218,
                                    2, 120, 0, 218, 98, 218, 218,
                                    2, 0, 34, -8, 66, -21, 94, 1, -72, 0
                            },
                            null,
                            null,
                            0
                    ),
                    '5',
                    new Glyph(
                            new Object[]{
                                    664, 36, 2, 3, -12, 4, -24, 4, -36, 2, 0, -86, -70, -156, -156, -156, 2, -86, 0,
                                    -156, 70, -156, 156,
                                    2, 0, 46, 20, 87, 52, 116, 1, -81,
                                    0,
                                    2, -21, -34, -33, -73, -33, -116,
                                    2, 0, -120, 98, -218, 218, -218,
                                    2, 120, 0, 218, 98, 218, 218,
                                    2,
                                    0, 25, -4, 49, -12, 71,
                                    2, -13, -18, -32, -31, -54, -35
                            },
                            null,
                            null,
                            0
                    ),
                    '6',
                    new Glyph(
                            new Object[]{
                                    697, 172, 2,
                                    -98, 98, -258, 98, -357, 0,
                                    2, -98, -99, -98, -259, 0, -357,
                                    2, 26, -26, 58, -46, 95, -59,
                                    2, 11, -4, 24, -1, 32, 7,
                                    2, 9, 9, 12, 22, 8, 33,
                                    2, -25, 70, -8, 145, 44, 197,
                                    2,
                                    51, 52, 127, 69, 197, 44,
                                    2, 11, -4, 24, -1, 32, 8,
                                    2, 9, 8, 12, 21, 8, 32,
                                    2, -13, 37, -33, 69, -59,
                                    95,
                                    0, 385, -151,
                                    2, -86, 81, -86, 211, 0, 287,
                                    2, 89, 79, 234, 62, 305, -32,
                                    2, -73, 8, -148, -15, -205, -67,
                                    2, -58, -53, -87, -127, -82, -203,
                                    2, -6, 4, -12, 9, -18, 15
                            },
                            null,
                            null,
                            1
                    ),
                    '7',
                    new Glyph(
                            new Object[]{
                                    569, 89, 2,
                                    -30, -12, -59, -29, -84, -52,
                                    2, -58, -53, -87, -127, -82, -203,
                                    2, -6, 4, -12, 9, -18, 15,
                                    2, -86, 81, -86, 211, 0, 287,
                                    2, 19, 17, 41, 30, 64, 38, 1, 14,
                                    65,
                                    2, -45, -10, -88, -33, -123, -67,
                                    2, -98, -99, -98, -259, 0, -357,
                                    2, 26, -26, 58, -46, 95, -59,
                                    2, 11, -4, 24, -1, 32, 7,
                                    2, 9, 9, 12, 22, 8, 33,
                                    2, -25, 70, -8, 145, 44, 197,
                                    2, 29, 30, 66, 48, 106, 53, 1, -56,
                                    43
                            },
                            null,
                            null,
                            1
                    ),
                    '8',
                    new Glyph(
                            new Object[]{
                                    575, 91, 2,
                                    -33, -12, -63, -30, -90, -54,
                                    2, -58, -53, -87, -127, -82, -203,
                                    2, -6, 4, -12, 9, -18, 15,
                                    2, -86, 81, -86, 211, 0, 287,
                                    2, 17, 16, 37, 27, 57, 36, 1, -66,
                                    29,
                                    2, -12, -8, -24, -18, -36, -29,
                                    2, -98, -99, -98, -259, 0, -357,
                                    2, 26, -26, 58, -46, 95, -59,
                                    2, 11, -4, 24, -1, 32, 7,
                                    2, 9, 9, 12, 22, 8, 33,
                                    2, -25, 70, -8, 145, 44, 197,
                                    2, 37, 38, 87, 57, 138, 55, 1, -82,
                                    43
                            },
                            null,
                            null,
                            1
                    ),
                    '9',
                    new Glyph(
                            new Object[]{
                                    748, 210, 2,
                                    -23, 0, -45, -4, -65, -12,
                                    2, -48, 41, -108, 64, -171, 64,
                                    2, -63, 0, -123, -23, -171, -64,
                                    2, -20, 8, -42, 12, -65, 12,
                                    2, -101, 0, -183, -83, -183, -184,
                                    2, 0, -101, 82, -183, 183, -183,
                                    2, 9, 0, 18, 0, 26, 2,
                                    2, 49, -67, 126, -107, 210, -107,
                                    2, 84, 0, 161, 40, 210, 107,
                                    2, 8, -2, 17, -2, 26, -2,
                                    2, 101, 0, 183, 82, 183, 183,
                                    2, 0, 101, -82, 184, -183, 184,
                                    0, 747, -104,
                                    2, -17, 0, -34, 3, -49, 10,
                                    2, -20, -39, -51, -70, -89, -90,
                                    2, -15, -8, -32, -15, -49, -19,
                                    2, -15, -3, -31, -6, -48, -6,
                                    2, -64, 0, -121, 30, -159, 76,
                                    2, -10, 12, -19, 25, -26, 39,
                                    2, -4, -2, -9, -3, -13, -5,
                                    2, -12, -3, -24, -5, -36, -5,
                                    2, -72, 0, -131, 58, -131, 130,
                                    2, 0, 72, 59, 131, 131, 131,
                                    2, 28, 0, 53, -9, 75, -24,
                                    2, 38, 46, 95, 76, 159, 76,
                                    2, 65, 0, 122, -30, 160, -76,
                                    2, 22, 15, 47, 24, 75, 24,
                                    2, 72, 0, 131, -59, 131, -131,
                                    2, 0, -72, -59, -130, -131, -130
                            },
                            null,
                            null,
                            null
                    ),
                    'a',
                    new Glyph(
                            new Object[]{
                                    820, 95, 1,
                                    -44, 0,
                                    2, 9, -16, 15, -34, 15, -54,
                                    2, 0, -55, -44, -99, -100, -99,
                                    2, -13, 0, -26, 2, -38, 7,
                                    2, -26, -51, -79, -87, -141, -87,
                                    2, -62, 0, -115, 36, -142, 87,
                                    2, -11, -5, -24, -7, -37, -7,
                                    2, -56, 0, -100, 44, -100, 99,
                                    2, 0, 20, 6, 38, 15, 54, 1, -44,
                                    0,
                                    2, -7, -17, -11, -35, -11, -55,
                                    2, 0, -76, 63, -139, 140, -139,
                                    2, 6, 0, 13, 1, 19, 2,
                                    2, 37, -51, 96, -82, 160, -82,
                                    2, 64, 0, 123, 31, 160, 82,
                                    2, 6, -1, 13, -2, 19, -2,
                                    2, 77, 0, 140, 63, 140, 139,
                                    2, 0, 20, -4, 38, -11, 55
                            },
                            null,
                            null,
                            null
                    ),
                    'b',
                    new Glyph(
                            new Object[]{
                                    748, 210, 2,
                                    -23, 0, -45, -4, -65, -12,
                                    2, -48, 41, -108, 64, -171, 64,
                                    2, -63, 0, -123, -23, -171, -64,
                                    2, -20, 8, -42, 12, -65, 12,
                                    2, -101, 0, -183, -83, -183, -184,
                                    2, 0, -101, 82, -183, 183, -183,
                                    2, 9, 0, 18, 0, 26, 2,
                                    2, 49, -67, 126, -107, 210, -107,
                                    2, 84, 0, 161, 40, 210, 107,
                                    2, 8, -2, 17, -2, 26, -2,
                                    2, 101, 0, 183, 82, 183, 183,
                                    2, 0, 101, -82, 184, -183, 184
                            },
                            null,
                            null,
                            null
                    ),
                    'c',
                    new Glyph(
                            new Object[]{
                                    204, 95, 2,
                                    -7, -17, -11, -35, -11, -55,
                                    2, 0, -76, 63, -139, 140, -139,
                                    2, 6, 0, 13, 1, 19, 2,
                                    2, 37, -51, 96, -82, 160, -82,
                                    2, 64, 0, 123, 31, 160, 82,
                                    2, 6, -1, 13, -2, 19, -2,
                                    2, 77, 0, 140, 63, 140, 139,
                                    2, 0, 20, -4, 38, -11, 55,
                                    1, -616, 0
                            },
                            null,
                            null,
                            null
                    ),
                    'd',
                    new Glyph(
                            new Object[]{
                                    820, 95, 2,
                                    0, 0, -2, 5, -9, 16,
                                    2, -40, 2, -73, 29, -86, 65,
                                    2, -8, 2, -18, 3, -27, 4,
                                    2, 11, -16, 17, -34, 17, -54,
                                    2, 0, -54, -44, -97, -97, -97,
                                    2, -49, 0, -90, 37, -96, 85,
                                    1, -308, 0,
                                    2, -8, -13, -10, -19, -10, -19,
                                    2, -7, -17, -11, -35, -11, -55,
                                    2, 0, -45, 22, -86, 56, -111,
                                    2, 23, -18, 52, -28, 84, -28,
                                    2, 6, 0, 13, 0, 19, 1,
                                    2, 38, -50, 96, -81, 160, -81,
                                    2, 64, 0, 122, 31, 160, 81,
                                    2, 6, -1, 13, -1, 19, -1,
                                    2, 32, 0, 61, 10, 84, 28,
                                    2, 34, 25, 56, 66, 56, 111,
                                    2, 0, 20, -4, 38, -11, 55
                            },
                            null,
                            null,
                            null
                    ),
                    'f',
                    new Glyph(
                            new Object[]{
                                    459, 26, 2, 0, 29, 23, 53, 53, 53,
                                    2, 29, 0, 52, -24, 52, -53,
                                    2, 0, -29, -52, -105, -52, -105,
                                    2, 0, 0, -53, 76, -53, 105
                            },
                            null,
                            null,
                            6
                    ),
                    'g',
                    new Glyph(
                            new Object[]{
                                    582, 21, 1,
                                    -18, -11,
                                    2, 0, -3, 1, -6, 1, -10,
                                    2, 0, -3, -1, -6, -1, -9,
                                    1, 18, -11,
                                    2, 8, -4, 11, -15, 6, -24,
                                    2, -5, -8, -16, -11, -24, -6,
                                    1, -18, 10,
                                    2, -5, -4, -11, -7, -17, -9,
                                    1, 0, -21,
                                    2, 0, -10, -8, -18, -18, -18,
                                    2, -9, 0, -17, 8, -17, 18,
                                    1, 0, 21,
                                    2, -6, 2, -12, 5, -17, 9,
                                    1, -18, -10,
                                    2, -8, -5, -19, -2, -24, 6,
                                    2, -5, 9, -2, 20, 6, 24,
                                    1, 18, 11,
                                    2, 0, 3, -1, 6, -1, 9,
                                    2, 0, 4, 1, 7, 1, 10,
                                    1, -18, 11,
                                    2, -8, 4, -11, 15, -6, 24,
                                    2, 5, 8, 16, 11, 24, 6,
                                    1, 18, -10,
                                    2, 5, 4, 11, 7, 17, 9,
                                    1, 0, 21,
                                    2, 0, 10, 8, 18, 17, 18,
                                    2, 10, 0, 18, -8, 18, -18,
                                    1, 0, -21,
                                    2, 6, -2, 12, -5, 17, -9,
                                    1, 18, 10,
                                    2, 8, 5, 19, 2, 24, -6,
                                    2, 5, -9, 2, -20, -6, -24,
                                    0,
                                    511,
                                    18,
                                    2, -9, 0, -17, -8, -17, -18,
                                    2, 0, -9, 8, -17, 17, -17,
                                    2, 10, 0, 18, 8, 18, 17,
                                    2, 0, 10, -8, 18, -18, 18
                            },
                            null,
                            null,
                            7
                    ),
                    'h',
                    new Glyph(
                            new Object[]{
                                    452, -20, 1, 40, 40, 1, -40, 120, 1, 120, -120,
                                    1, -40, -40, 1, 40, -120, 1, -120, 120
                            },
                            null,
                            null,
                            8
                    ),
                    'r',
                    new Glyph(
                            new Object[]{
                                    492, -20, 3, 40, 40
                            },
                            null,
                            null,
                            null
                    ),
                    'k',
                    new Glyph(
                            new Object[]{
                                    512,
                                    0,
                                    4,
                                    20,
                                    0,
                                    2 * Math.PI,
                                    0
                            },
                            null,
                            null,
                            null
                    )
            }
    );

    /**
     * The single renderer used by every write call. It is built from METRICS during the same
     * static initialisation, so it must stay declared after METRICS.
     */
    private static final CanvasFont FONT = new CanvasFont(METRICS);

    /**
     * Turns the code into the ligature key by OR-ing it into 0xff00. While the cloudiness and
     * event ordinals are in range the code is at most 0x7f, so the key stays within the table.
     */
    private static String getWeatherText(WeatherIconViewModel viewModel) {
        // Worked example: code 0x23 gives a one-character string holding U+FF23, which is looked
        // up as the 0xff23 entry (DAY_CLOUDY_DOWNFALL with STRONG_RAIN).
        return String.valueOf((char) (0xff00 | getWeatherCode(viewModel)));
    }

    /**
     * Builds a name from the raw code rather than from the ligature char, so there is no ff
     * prefix. Integer.toHexString gives lower-case hex without leading zeros, which makes the
     * names vary in length.
     */
    public static String getWeatherResourceName(WeatherIconViewModel viewModel) {
        // Examples: day, cloudiness 0, event 5 gives "weather5"; night, cloudiness 1, event 10
        // gives 0x5a and so "weather5a"; code 0x10 gives "weather10", while 0x01 gives "weather1".
        return "weather" + Integer.toHexString(getWeatherCode(viewModel));
    }

    /**
     * Packs a view model into one byte: bit 6 (0x40) for night, bits 4 and 5 for the cloudiness
     * ordinal and bits 0 to 3 for the event ordinal. Because ordinals are used, reordering the
     * constants of either enum changes the code, the drawn icon and the resource name.
     */
    private static int getWeatherCode(WeatherIconViewModel viewModel) {
        // The fields stay separate only while cloudiness ordinals are at most 3 and event ordinals
        // at most 15; larger values overlap through the OR. A null event contributes 0, the same
        // as the event with ordinal 0. Example: day, cloudiness 2, event 11 gives 0x20 | 0x0b =
        // 0x2b.
        return (viewModel.isNight() ? 0x40 : 0) | (viewModel.getCloudiness().ordinal() << 4) |
                (viewModel.getEvent() != null ? viewModel.getEvent().ordinal() : 0);
    }

    /**
     * Produces a ray array for a sun piece. It holds a leading integer followed by one group of
     * five values per angle. Angles start at start, grow by rayAngle, and continue while they are
     * at most stop. It reads RAY, so it is only called from initialisers placed below RAY.
     */
    private static Object[] createSunRays(double start, double stop) {
        List<Object> list = new ArrayList<>();
        // This 0 equals WeatherIconsStyleType.SUN, matching the leading style integer carried by
        // other pieces.
        list.add(0);
        // The angle grows by repeated floating-point addition against an inclusive bound. If a
        // stop falls exactly on a step, rounding decides whether that last ray appears.
        for (double i = start; i <= stop; i += rayAngle) {
            list.add(RAY);
            double sin = Math.sin(i);
            double cos = Math.cos(i);
            // This value is 512 - 852·cos(i). Together with the next value, -852·sin(i), it is the
            // point 852 units from (512, 0) in direction i + π. For i = 0 that is (-340, 0); for i
            // = π/2 it is about (512, -852).
            list.add((1 - cos) * 512 - cos * 340);
            list.add(-512 * sin - 340 * sin);
            list.add(1);
            // Stored in degrees, while the two values above use radians. For example, i = π/4
            // stores about 45.0.
            list.add(180.0 * i / Math.PI);
        }
        // Returned as Object[] so it nests directly inside piece arrays. It holds a boxed Integer
        // 0 and 1, the RAY array and boxed Doubles.
        return list.toArray();
    }

    /**
     * Draws with theme colours; the same as passing a null tint.
     */
    public static void write(Context context, WeatherIconViewModel viewModel, Canvas canvas, int offset) {
        write(context, viewModel, canvas, offset, null);
    }

    /**
     * Draws the icon for viewModel on canvas, passing offset straight through to FONT.write. A
     * non-null tint paints every style slot in that one colour. Otherwise, sun, moon and lightning
     * slots get the theme's colorSecondaryVariant and all other slots get colorPrimary.
     */
    public static void write(Context context, WeatherIconViewModel viewModel, Canvas canvas, int offset,
                             Integer tint) {
        WriteStyle[] writeStyles;
        // The tint branch still fills twelve slots, the same length as the theme branch, so every
        // style index from 0 to 11 has an entry.
        if (tint != null) {
            WriteStyle tintStyle = new WriteStyle(tint);
            // One WriteStyle instance is shared by all twelve slots.
            writeStyles = new WriteStyle[]{
                    tintStyle,
                    tintStyle,
                    tintStyle,
                    tintStyle,
                    tintStyle,
                    tintStyle,
                    tintStyle,
                    tintStyle,
                    tintStyle,
                    tintStyle,
                    tintStyle,
                    tintStyle
            };
        } else {
            // Theme colours are resolved from context on each call, through ViewUtils and the
            // theme attributes; nothing is cached in this class.
            WriteStyle base = new WriteStyle(ViewUtils.resolveColor(context, R.attr.colorPrimary));
            // Slots 0 (SUN), 1 (MOON) and 8 (LIGHTNING) get this colour. Every other slot,
            // including the unnamed index 5, gets base.
            WriteStyle secondary = new WriteStyle(ViewUtils.resolveColor(context, R.attr.colorSecondaryVariant));
            // indexed by WeatherIconsStyleType
            writeStyles = new WriteStyle[]{
                    secondary,
                    secondary,
                    base,
                    base,
                    base,
                    base,
                    base,
                    base,
                    secondary,
                    base,
                    base,
                    base
            };
        }

        // The whole icon is a single character, so FONT draws exactly one ligature using the style
        // array chosen above.
        FONT.write(getWeatherText(viewModel), canvas, writeStyles, offset);
    }

    /**
     * Treats two view models as equal when their icons are composed from the same content, not
     * only when their codes match. Cloudiness ordinal 3 ignores day and night, so codes 0x31 and
     * 0x71 both hold CLOUDY_DOWNFALL plus WEAK_RAIN and compare equal; so do 0x3f and 0x7f. Both
     * view models must map to chars present in the ligature table.
     */
    public static boolean equals(WeatherIconViewModel vm1, WeatherIconViewModel vm2) {
        // getWeatherText returns exactly one character, so charAt(0) is the whole key.
        char vm1Char = getWeatherText(vm1).charAt(0);
        char vm2Char = getWeatherText(vm2).charAt(0);

        // These lookups read the same ligature table of METRICS that FONT was built from, so the
        // comparison matches what write would draw.
        Ligature vm1Result = METRICS.getLigatures().get(vm1Char);
        Ligature vm2Result = METRICS.getLigatures().get(vm2Char);

        // deepEquals compares nested arrays by content and boxed numbers with equals. Entries
        // built from the same shared pieces therefore match even though each constructor call
        // built its own varargs array. An Integer 1 and a Double 1.0 are not equal, so entries
        // meant to compare equal must use the same literal types.
        return Arrays.deepEquals(vm1Result.getValue(), vm2Result.getValue());
    }
}
