/*
 * Stateless static helpers: string concatenation in fixed argument orders, small linear and sine
 * formulas, seeded hash mixing, a constraint-code-to-name lookup, a one-entry map and a null
 * assertion. The StringBuilder-taking variants append to the caller's builder, so it stays
 * extended after the call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class Utils {
    public static String concatTwo(String a, String b) {
        // A null a throws NullPointerException from the StringBuilder constructor, while a null b
        // is appended as the text "null".
        return new StringBuilder(a).append(b).toString();
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String constraintName(int intValue) {
        // Codes 1 to 9 map to names, so 4 gives "RIGHT". Any other code, such as 0, reaches throw
        // null, which raises a NullPointerException.
        return switch (intValue) {
            case 1 -> "NONE";
            case 2 -> "LEFT";
            case 3 -> "TOP";
            case 4 -> "RIGHT";
            case 5 -> "BOTTOM";
            case 6 -> "BASELINE";
            case 7 -> "CENTER";
            case 8 -> "CENTER_X";
            case 9 -> "CENTER_Y";
            default -> throw null;
        };
    }

    public static double sinScaleAdd(double param, double scale, double offset) {
        // A param of 0 yields just offset, and a param of pi/2 yields scale + offset.
        return Math.sin(param) * scale + offset;
    }

    public static float scaleAndOffset(float a, float b, float scale, float offset) {
        // For a=5, b=2, scale=2, offset=1, the result is (5-2)*2+1 = 7.
        return (a - b) * scale + offset;
    }

    public static int scaleDivideOffset(int a, int scale, int divisor, int offset) {
        // Multiplies before the integer division, so a=3, scale=5, divisor=2, offset=1 gives 15/2
        // = 7, then 8. A divisor of 0 throws ArithmeticException, and a*scale can overflow
        // silently.
        return a * scale / divisor + offset;
    }

    public static int hashWithSeed(int seed, int h, String s) {
        // Arithmetic wraps on overflow. For v=5, seed=1, h=31 in the long variant,
        // Long.hashCode(5) is 5, giving (1+5)*31 = 186.
        return (seed + s.hashCode()) * h;
    }

    public static int hashLongWithSeed(long v, int seed, int h) {
        return (seed + Long.hashCode(v)) * h;
    }

    public static Object getFromEnd(int offset, ArrayList list) {
        // An offset of 1 returns the last element. An offset of 0, or one larger than the size,
        // makes the index invalid and get throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    public static String joinIntsWithStrings(int anInt, int anInt2, String string2, String delimiter) {
        // The string comes first, so (3, 4, "x=", ",") produces "x=3,4".
        return new StringBuilder(string2).append(anInt).append(delimiter).append(anInt2).toString();
    }

    public static String appendInt(int i, String into) {
        return new StringBuilder(into).append(i).toString();
    }

    public static String joinIntWithStrings(int v, String prefix, String suffix) {
        return new StringBuilder(prefix).append(v).append(suffix).toString();
    }

    public static String appendObject(Object obj, String into) {
        return new StringBuilder(into).append(obj).toString();
    }

    public static String concatPlain(String prefix, String suffix) {
        // Unlike the StringBuilder versions, plain + turns a null prefix into "null" instead of
        // throwing.
        return prefix + suffix;
    }

    public static String concatPlainThree(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String concatFour(String prefix, String middle, String middle2, String suffix) {
        return new StringBuilder(prefix).append(middle).append(middle2).append(suffix).toString();
    }

    public static String appendIntChar(StringBuilder sb, int i, char ch) {
        // Returns the builder's whole content, including text it held before the call, not just
        // the appended part.
        sb.append(i);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int i, String suffix) {
        sb.append(i);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long v, String suffix) {
        sb.append(v);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String s, char ch) {
        sb.append(s);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendBoolChar(StringBuilder sb, boolean z, char ch) {
        sb.append(z);
        sb.append(ch);
        return sb.toString();
    }

    public static StringBuilder newBuilderIntStrings(int i, String mid, String suffix) {
        // Returns the builder unfinished, so callers can keep appending; (2, "n=", ";") holds
        // "n=2;".
        return new StringBuilder(mid).append(i).append(suffix);
    }

    public static StringBuilder newBuilderLongString(String s, long v, String suffix) {
        return new StringBuilder(s).append(v).append(suffix);
    }

    public static StringBuilder newBuilderTwoStrings(String start, String mid, String suffix) {
        return new StringBuilder(start).append(mid).append(suffix);
    }

    public static Map mapOfPair(String pairFirst, String pairSecond) {
        return MapsKt.mapOf(new Pair(pairFirst, pairSecond));
    }

    // Any non-null value is rejected.
    public static void failIfNotNull(Object obj) {
        if (obj != null) {
            // Throws a ClassCastException without a message; a null argument returns with no
            // effect.
            throw new ClassCastException();
        }
    }

    public static double sinScaleSubtract(double param, double scale, double offset) {
        // The sine term is subtracted, so param pi/2, scale 2, offset 5 gives 5 - 2 = 3.
        return offset - Math.sin(param) * scale;
    }
}
