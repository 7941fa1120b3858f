/*
 * Text view that scales its compound drawables to width and height limits read from layout
 * attributes, keeping each drawable's aspect ratio. The constructor reads the limits and fits
 * whatever drawables the layout already set, and every later setCompoundDrawablesRelative call
 * goes through the same resizing. The fitted drawables are kept in a field, so setText can hide
 * them for null text and put them back once text returns. On older platforms the constructor also
 * applies the android tint attribute as a colour filter.
 */
package com.quarizo.weather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.quarizo.weather.R;

public class TextViewDrawableSize extends AppCompatTextView {

	/**
	 * Limits in pixels; -1 when the attribute is absent, and any value at or below zero means no
	 * limit on that side.
	 */
	private final int drawableWidth;
	private final int drawableHeight;
	/**
	 * Last drawables seen by resizeDrawables, in start, top, end, bottom order; restoreDrawables
	 * puts these back.
	 */
	private Drawable[] drawables;

	@SuppressLint("Recycle")
	public TextViewDrawableSize(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			TypedArray tintValues = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.tint});
			try {
				int tint = tintValues.getColor(0, Color.TRANSPARENT);
				// A transparent tint counts as unset, so the drawables keep their own colours.
				if (tint != Color.TRANSPARENT) {
					Drawable[] drawables = getCompoundDrawablesRelative();
					for (Drawable drawable : drawables) {
						if (drawable != null) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								drawable.setColorFilter(new BlendModeColorFilter(tint, BlendMode.SRC_IN));
							} else {
								drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
							}
						}
					}
				}
			} finally {
				tintValues.recycle();
			}
		}

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawableSize);
		try {
			// styleable indexes: 0 - drawable height, 1 - drawable width
			drawableWidth = a.getDimensionPixelSize(1, -1);
			drawableHeight = a.getDimensionPixelSize(0, -1);

			// Fits the drawables that the layout set during super construction.
			resizeDrawables();
		} finally {
			a.recycle();
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		// Null text hides the drawables; non-null text brings back the saved set if none is
		// showing.
		if (text != null) {
			restoreDrawables();
		} else {
			clearDrawables();
		}
	}

	protected void restoreDrawables() {
		// Restores only when all four compound drawables are null, so drawables set since then are
		// left alone. The super call skips resizing because the saved drawables already carry
		// their fitted bounds.
		Stream.of(getCompoundDrawables())
				.filter(Predicate.Util.notNull())
				.findFirst()
				.executeIfAbsent(() -> {
					if (drawables != null) {
						super.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
					}
				});

	}

	protected void clearDrawables() {
		// Uses the non-relative setter, which this class does not override, so the saved drawables
		// field survives for a later restore.
		setCompoundDrawables(null, null, null, null);
	}

	@Override
	public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
		// Resizing must run after super stores the new drawables, because resizeDrawables reads
		// them back from the view.
		super.setCompoundDrawablesRelative(start, top, end, bottom);
		resizeDrawables();
	}

	protected int getDrawableWidth() {
		return drawableWidth;
	}

	protected int getDrawableHeight() {
		return drawableHeight;
	}

	private void resizeDrawables() {
		// The field is refreshed before the no-limit return, so restoring still works when no size
		// is configured.
		drawables = getCompoundDrawablesRelative();
		if (drawableWidth <= 0 && drawableHeight <= 0) {
			return;
		}

		for (Drawable drawable : drawables) {
			if (drawable == null) {
				continue;
			}

			Rect rect = drawable.copyBounds();
			// Unsized drawables start from the configured size, or from their intrinsic size when
			// only one limit is set, before the limits below are applied.
			if (rect.width() == 0 && rect.height() == 0) {
				if (drawableWidth > 0 && drawableHeight > 0) {
					rect.set(0, 0, drawableWidth, drawableHeight);
				} else if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
					rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				} else {
					int size = Math.max(drawableWidth, drawableHeight);
					rect.set(0, 0, size, size);
				}
			}

			// Height over width. For a 48x32 drawable with a width limit of 24 and no height
			// limit, the ratio is 0.667, so the width drops to 24 and the height to 16.
			float aspectRatio = (float) rect.height() / rect.width();
			float w = rect.width();
			float h = rect.height();

			if (drawableWidth > 0 && w > drawableWidth) {
				w = drawableWidth;
				h = w * aspectRatio;
			}

			// Checked against the height already reduced by the width step, so the result meets
			// both limits.
			if (drawableHeight > 0 && h > drawableHeight) {
				h = drawableHeight;
				w = h / aspectRatio;
			}

			rect.right = rect.left + Math.round(w);
			rect.bottom = rect.top + Math.round(h);
			drawable.setBounds(rect);
		}
		// Sets the drawables through super so the view lays out with the new bounds without
		// recursing into this override.
		super.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
	}
}
