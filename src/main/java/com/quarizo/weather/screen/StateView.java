/*
 * Sharing calls a presenter makes on its screen: a plain rendered bitmap, or a sky bitmap with a
 * mask, an offset and an opacity.
 */
package com.quarizo.weather.screen;

import android.graphics.Bitmap;

public interface StateView extends BaseView {
    void share(String title, String subtitle, Bitmap outputBitmap);

    void shareSky(
            String title,
            String subtitle,
            Bitmap skyBitmap,
            Bitmap maskBitmap,
            int offset,
            int maskOpacity
    );
}
