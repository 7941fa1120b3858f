/*
 * Turns on-screen views into shareable images and stores them for sending. getBitmap draws a view,
 * or a horizontal slice of it, onto a new bitmap and then removes the rows covered by descendants
 * carrying the share-hide tag. The other builders put a header and footer from data-binding
 * layouts around a captured image, or paint them onto a sky image with a sun bitmap placed above
 * the footer. tryToSaveImageAndGetUri shrinks the result below the size limit, writes it as a JPEG
 * into the cache folder and returns a FileProvider Uri. Bitmaps passed to the composing and saving
 * methods are recycled there, so callers must not reuse them.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.databinding.ShareFooterBinding;
import com.quarizo.weather.databinding.ShareHeaderBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareUtils {

    /**
     * Limit that scaleDownScreenshot compares getByteCount against: 4,194,304 bytes, which is
     * 1,048,576 pixels at 4 bytes per ARGB_8888 pixel.
     */
    private static final int BITMAP_MAX_SIZE = 4 * 1024 * 1024; // 4 Mb
    /**
     * JPEG quality on the 0 to 100 scale of Bitmap.compress; 100 is the least lossy setting.
     */
    @SuppressWarnings("SameParameterValue")
    private static final int QUALITY = 100;

    /**
     * Captures the full view and fills in a surface-colour background while drawing if the view
     * has none.
     */
    public static Bitmap getBitmap(final Context context, View view) {
        return getBitmap(context, view, true);
    }

    /**
     * With drawBackground false the view is drawn as it is, so areas without a background stay
     * transparent.
     */
    public static Bitmap getBitmap(Context context, final View view, boolean drawBackground) {
        return getBitmap(context, view, view.getWidth(), 0, drawBackground);
    }

    /**
     * Captures a slice of the view: columns left to left + width, at full height. For example,
     * width 300 with left 300 gives the second 300-pixel strip.
     */
    public static Bitmap getBitmap(Context context, final View view, int width, int left) {
        return getBitmap(context, view, width, left, true);
    }

    /**
     * Does the drawing for every overload. A null context skips the hide-tag pass, and the header
     * and footer captures below pass null.
     */
    private static Bitmap getBitmap(Context context, final View view, int width, int left, boolean drawBackground) {
        int height = view.getHeight();
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so a 1x1 placeholder is returned instead.
        if (width <= 0 || height <= 0) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts drawing left so that view column left lands on bitmap column 0; anything past
        // width is clipped.
        canvas.translate(-left, 0);

        // True when the view already has a background or none is wanted; only otherwise is a
        // temporary fill applied.
        boolean hasBackground = (view.getBackground() != null) || !drawBackground;
        if (!hasBackground) {
            view.setBackgroundColor(ViewUtils.resolveColor(view.getContext(), R.attr.colorSurface));
        }

        view.draw(canvas);

        // Returns the view to having no background, the state it was found in, so the on-screen
        // view is unchanged.
        if (!hasBackground) {
            view.setBackground(null);
        }

        if (context != null) {
            processHideTags(view, context, bitmap);
        }

        return bitmap;
    }

    /**
     * Removes the bitmap rows covered by visible tagged descendants, in place. It moves the rows
     * beneath each hidden band up and shrinks the bitmap height by the total removed. Positions
     * come from screen coordinates relative to the view's top edge, which is bitmap row 0 because
     * the canvas is shifted only horizontally.
     */
    private static void processHideTags(View view, Context context, Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int rootTop = location[1];

        List<View> hideTagViews = ViewUtils.findViewsWithTag(view, context.getString(R.string.share_hide_tag));
        List<int[]> hidden = new ArrayList<>(hideTagViews.size());
        for (View viewToHide : hideTagViews) {
            int viewHeight = viewToHide.getHeight();
            if (viewHeight > 0) {
                viewToHide.getLocationOnScreen(location);
                // Entry layout is [0] top relative to the captured view and [1] height, followed
                // by source row, destination row and row count for the later copy. Views of zero
                // height are skipped because they cover no rows.
                hidden.add(new int[]{location[1] - rootTop, viewHeight, 0, 0, 0});
            }
        }

        //ordering of hidden views will be increasing from top to bottom,
        // but for the same top value, larger will be first
        Collections.sort(hidden, (a, b) -> {
            int i1 = Integer.compare(a[0], b[0]);
            return (i1 != 0) ? i1 : -Integer.compare(a[1], b[1]);
        });

        // Nothing is tagged, so the bitmap is left untouched.
        if (hidden.isEmpty()) {
            return;
        }

        // The first band needs no earlier shift. With bitmap height 100 and a band at top 10 with
        // height 20, rows 30..99 (70 rows) move to row 10. overlapShift totals the rows removed so
        // far.
        int overlapShift = 0;
        int[] container = hidden.get(0);
        container[2] = container[0] + container[1];
        container[3] = container[0];
        container[4] = bitmapHeight - container[2];
        overlapShift += container[1];
        for (int i = 1; i < hidden.size(); i++) {
            int[] next = hidden.get(i);
            // A band starting at or above the current band's bottom is merged into it. For
            // example, current top 10 with height 20 and next top 25 with height 15 give
            // borderShift = 40 - 30 = 10, so the band grows to 30 rows, copies from row 40 and
            // moves 60 rows. A band lying fully inside gives a negative borderShift and is only
            // dropped.
            if (next[0] <= container[0] + container[1]) { //overlapping
                //extend container, if need
                int borderShift = next[0] + next[1] - (container[0] + container[1]);
                if (borderShift > 0) {
                    container[1] += borderShift;
                    container[2] += borderShift;
                    container[4] -= borderShift;
                    overlapShift += borderShift;
                }
                hidden.remove(i); //remove overlapping next, in container
                // After remove, index i holds the following band, so stepping back makes the loop
                // examine that slot again.
                i--; //need check same next again
            } else { //not overlapping
                container = next; //next is new container
                // Rows below earlier bands already sit overlapShift higher after the earlier
                // copies, so this band's positions are shifted by that amount. Continuing the
                // first example, a band at top 50 with height 10 and overlapShift 20 copies rows
                // 40 onward to row 30, moving 100 - 40 - 20 = 40 rows, and the final height is 70.
                next[2] = next[0] + next[1] - overlapShift;
                next[3] = next[0] - overlapShift;
                next[4] = bitmapHeight - next[2] - overlapShift;
                overlapShift += next[1];
            }
        }

        //move
        for (int i = 0; i < hidden.size(); i++) {
            int[] move = hidden.get(i);
            // Copies run in list order, top to bottom, which matches the shifted positions worked
            // out above. Each row is the full width, so offsets are the row number times
            // bitmapWidth.
            System.arraycopy(pixels, move[2] * bitmapWidth, pixels, move[3] * bitmapWidth, move[4] * bitmapWidth);
        }
        int newHeight = bitmapHeight - overlapShift;
        // Only the first newHeight rows are written back, and setHeight then drops the rest; this
        // needs a mutable bitmap such as the one created in getBitmap.
        bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, newHeight);
        bitmap.setHeight(newHeight);
    }

    /**
     * Builds a share image with a header of city and titles above the given bitmap and a footer
     * with the time below, all at the bitmap's width. The given bitmap is recycled in the process.
     */
    public static Bitmap getBitmap(Context context, Bitmap bitmap, String cityTitle, String weatherTitle,
                                   String weatherDetailTitle, String time) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View headerView = createHeader(layoutInflater, cityTitle, weatherTitle, weatherDetailTitle);
        View footerView = createFooter(time, layoutInflater);
        measureHeaderAndFooter(bitmap.getWidth(), headerView, footerView);
        return createBitmap(bitmap, getBitmap(null, headerView, false), getBitmap(null, footerView, false));
    }

    /**
     * Paints onto sky itself rather than a new bitmap, so sky must be mutable: header at the top,
     * footer at the bottom and the sun between them. Header and footer get the card background
     * colour first, so no temporary fill is used when they are captured. The sun bitmap is
     * recycled.
     */
    public static Bitmap getBitmapSky(Context context, Bitmap sky, Bitmap sun, int sunLeft, int horizontActualShift, String city, String title, String detailTitle, String time) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View headerView = createHeader(layoutInflater, city, title, detailTitle);
        View footerView = createFooter(time, layoutInflater);
        int surfaceColor = ViewUtils.resolveColor(context, R.attr.colorAppExactCardBackground);
        headerView.setBackgroundColor(surfaceColor);
        footerView.setBackgroundColor(surfaceColor);
        measureHeaderAndFooter(sky.getWidth(), headerView, footerView);

        composeBitmap(sky, getBitmap(null, headerView), 0, 0);
        // Puts the sun's bottom edge horizontActualShift pixels above the footer's top. For
        // example, a sky 800 tall with footer 100, shift 40 and sun 60 gives top 600.
        composeBitmap(sky, sun, sunLeft, sky.getHeight() - footerView.getHeight() - horizontActualShift - sun.getHeight());
        return composeBitmap(sky, getBitmap(null, footerView), 0, sky.getHeight() - footerView.getHeight());
    }

    /**
     * Draws add onto bitmap at (left, top) and recycles add even if drawing throws; returns the
     * bitmap it was given.
     */
    private static Bitmap composeBitmap(Bitmap bitmap, Bitmap add, int left, int top) {
        try {
            new Canvas(bitmap).drawBitmap(add, left, top, null);
        } finally {
            add.recycle();
        }
        return bitmap;
    }

    /**
     * Returns null when compression fails. The bitmap, or its scaled copy, is recycled after
     * writing either way. Each call writes the same file name, replacing the earlier share image.
     */
    public static Uri tryToSaveImageAndGetUri(Context context, Bitmap bitmap) {
        bitmap = scaleDownScreenshot(bitmap);
        try {
            File file = new File(context.getCacheDir(), context.getString(R.string.images_folder));
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();

            file = new File(file, context.getString(R.string.share_file_name));
            boolean compressed = compressAndSaveImage(bitmap, file);
            if (compressed) {
                return FileProvider.getUriForFile(context, context.getString(R.string.file_provider), file);
            }
        } finally {
            bitmap.recycle();
        }
        WeatherApplication.log(ShareUtils.class, "Failed to compress and save image.");

        return null;
    }

    private static View createHeader(LayoutInflater layoutInflater, String city, String title, String details) {
        ShareHeaderBinding shareHeaderBinding = DataBindingUtil.inflate(layoutInflater, R.layout.share_header, null, false);
        shareHeaderBinding.setCity(city);
        // The title becomes "title > details" when both are set, and otherwise whichever one is
        // non-null; with both null it is set to null.
        if (title != null && details != null) {
            shareHeaderBinding.setTitle(title + " > " + details);
        } else if (title != null) {
            shareHeaderBinding.setTitle(title);
        } else {
            shareHeaderBinding.setTitle(details);
        }
        // Applies the bound values now so the text is in place before the view is measured and
        // drawn off screen.
        shareHeaderBinding.executePendingBindings();
        View headerView = shareHeaderBinding.getRoot();
        return headerView;
    }

    private static View createFooter(String currentTime, LayoutInflater layoutInflater) {
        ShareFooterBinding shareFooterBinding = DataBindingUtil.inflate(layoutInflater, R.layout.share_footer, null, false);
        shareFooterBinding.setDate(currentTime);
        shareFooterBinding.executePendingBindings();
        return shareFooterBinding.getRoot();
    }

    private static Bitmap createBitmap(Bitmap top, Bitmap bottom) {
        // The result's width comes from top alone; callers pass pieces already measured to the
        // same width.
        Bitmap result = Bitmap.createBitmap(top.getWidth(), top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(top, 0F, 0F, null);
            canvas.drawBitmap(bottom, 0F, top.getHeight(), null);
        } finally {
            top.recycle();
            bottom.recycle();
        }
        return result;
    }

    private static Bitmap createBitmap(Bitmap photo, Bitmap header, Bitmap footer) {
        // Stacks the header over the photo, then that result over the footer; each step recycles
        // its inputs.
        return createBitmap(createBitmap(header, photo), footer);
    }

    private static void measureHeaderAndFooter(int width, View headerView, View footerView) {
        // Width is fixed to the image width while height is unconstrained, so each view takes the
        // height its content needs.
        int layout_size = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int height_size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measureViewForSharedImage(headerView, layout_size, height_size);
        measureViewForSharedImage(footerView, layout_size, height_size);
    }

    private static boolean compressAndSaveImage(Bitmap bitmap, File file) {
        try (
                FileOutputStream fileOutputStream = new FileOutputStream(file, false)
        ) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fileOutputStream);
        } catch (IOException e) {
            WeatherApplication.log(ShareUtils.class, "compressAndSaveImage", e);
            return false;
        }
    }

    private static void measureViewForSharedImage(View viewToMeasure, int layoutSize, int heightSize) {
        viewToMeasure.setLayoutParams(new ViewGroup.LayoutParams(layoutSize, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewToMeasure.measure(layoutSize, heightSize);
        // Laying out at the origin gives the view the getWidth and getHeight values that getBitmap
        // and getBitmapSky read.
        viewToMeasure.layout(0, 0, viewToMeasure.getMeasuredWidth(), viewToMeasure.getMeasuredHeight());
    }

    private static Bitmap scaleDownScreenshot(Bitmap bitmap) {
        // Each pass halves both sides, which quarters the byte count. A 1080x2400 ARGB_8888 bitmap
        // (10,368,000 bytes) becomes 540x1200 (2,592,000 bytes) and stops there. Every replaced
        // bitmap, the original included, is recycled.
        if (bitmap != null && bitmap.getByteCount() >= BITMAP_MAX_SIZE) { //halve the size until the bitmap is small enough
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            int downscaledWidth = originalWidth;
            int downscaledHeight = originalHeight;
            while (bitmap.getByteCount() >= BITMAP_MAX_SIZE) {
                downscaledWidth >>= 1;
                downscaledHeight >>= 1;
                Bitmap origin = bitmap;
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, downscaledWidth, downscaledHeight, true);
                } finally {
                    origin.recycle();
                }
            }
        }
        return bitmap;
    }
}
