/*
 * Immutable triple of width, height and bitrate compared by value, so equal triples hash alike and
 * print as MediaFileInfo(width=..., height=..., bitrate=...).
 */
package yads;

public final class MediaFileInfo {

    public final int width;
    public final int height;
    public final int bitrate;

    public MediaFileInfo(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaFileInfo)) return false;

        MediaFileInfo that = (MediaFileInfo) o;

        if (width != that.width) return false;
        if (height != that.height) return false;
        return bitrate == that.bitrate;
    }

    @Override
    public final int hashCode() {
        // Base-31 fold over the three fields: width 2, height 3 and bitrate 4 give (2*31+3)*31+4 =
        // 2019, and large values wrap around silently.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + bitrate;
        return result;
    }

    @Override
    public final String toString() {
        return "MediaFileInfo(" +
                "width=" + width +
                ", height=" + height +
                ", bitrate=" + bitrate +
                ')';
    }
}
