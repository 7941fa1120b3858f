package okhttp3.internal.platform;

/** The app's widget-id list helper (under a shrunk name). */
public final class l {

    private l() {
    }

    /** The ids as text, comma-separated: "3,7". */
    public static String b(int[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }
}
