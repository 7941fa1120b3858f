/*
 * Static helpers for views, mostly small wrappers over platform calls. The text styling path
 * copies text appearance onto a Paint: it starts from the theme's default text view style, then
 * layers attributes from a layout or a style resource on top. Each attribute is found by binary
 * search in a sorted attribute array, and only attributes present in the TypedArray change the
 * Paint. Colour resolution turns any failure into transparent instead of throwing.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewUtils {

	/**
	 * Must stay sorted, since index() finds positions by binary search and each TypedArray index
	 * equals the attribute's position in this array.
	 */
	private static int[] TEXT_ATTRS;

	static {
		TEXT_ATTRS = new int[]{
				android.R.attr.textSize,
				android.R.attr.textStyle,
				android.R.attr.textColor,
				android.R.attr.fontFamily,
				android.R.attr.letterSpacing,
				android.R.attr.shadowColor,
				android.R.attr.shadowDx,
				android.R.attr.shadowDy,
				android.R.attr.shadowRadius
		};
		// sorted so attribute indexes can be found with a binary search
		Arrays.sort(TEXT_ATTRS);
	}

	@ColorInt
	public static int resolveColor(Context context, @AttrRes int attrId) {
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			if (theme.resolveAttribute(attrId, typedValue, true)) {
				// Any failure, including an unresolved attribute, yields TRANSPARENT.
				// A literal colour is the value itself, not a resource id.
				return (typedValue.resourceId != 0) ?
						ContextCompat.getColor(context, typedValue.resourceId) : typedValue.data;
			}
			return Color.TRANSPARENT;
		} catch (Throwable e) {
			// prevent any crash
			return Color.TRANSPARENT;
		}
	}

	public static View.OnClickListener delayClick(Runnable action) {
		// Each click posts the action 100 ms later on the looper of the thread handling the click,
		// so the action runs after the click callback has returned.
		return v -> {
			Handler handler = new Handler();
			handler.postDelayed(action, 100);
		};
	}

	/**
	 * Depth-first and pre-order: a view is checked before its children, so the list follows layout
	 * order.
	 */
	static List<View> findViewsWithTag(View root, String tag) {
		List<View> views = new ArrayList<>();
		findViewsWithTag(root, tag, views);
		return views;
	}

	private static void findViewsWithTag(View v, String tag, List<View> container) {
		// Calling equals on the tag argument lets views with a null tag be compared without a null
		// check.
		if (tag.equals(v.getTag())) {
			container.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			final int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				findViewsWithTag(vg.getChildAt(i), tag, container);
			}
		}
	}

	public static boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	public static void show(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void hide(View view) {
		// INVISIBLE keeps the view's space in the layout, unlike gone.
		view.setVisibility(View.INVISIBLE);
	}

	public static void gone(View view) {
		view.setVisibility(View.GONE);
	}

	public static int toPx(Resources resources, int dp) {
		// The result is truncated toward zero: 3 dp at density 1.5 is 4.5 and is returned as 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}

	static void fillTextPaintStyles(Context context, Paint p) {
		TypedValue value = new TypedValue();
		Resources.Theme theme = context.getTheme();
		// Defaults come from the theme's textViewStyle, but only when that attribute points to a
		// style resource; otherwise the Paint is left as it is.
		theme.resolveAttribute(android.R.attr.textViewStyle, value, true);
		if (value.type == TypedValue.TYPE_REFERENCE) {
			TypedArray a = theme.obtainStyledAttributes(value.resourceId, TEXT_ATTRS);
			fillTextPaintStyles(p, a);
		}
	}

	static void fillTextPaintStyles(Context context, AttributeSet attrs, Paint p) {
		// Theme defaults are applied first so the layout's own attributes override them.
		fillTextPaintStyles(context, p);
		TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
		fillTextPaintStyles(p, a);
	}

	static void fillTextPaintStyles(Context context, int style, Paint p) {
		fillTextPaintStyles(context, p);
		TypedArray a = context.getTheme().obtainStyledAttributes(style, TEXT_ATTRS);
		fillTextPaintStyles(p, a);
	}

	/**
	 * Each attribute is applied only if present, so values already on the Paint survive; the
	 * TypedArray is recycled here in every case.
	 */
	private static void fillTextPaintStyles(Paint p, TypedArray a) {
		try {
			int index;

			if (a.hasValue(index = index(android.R.attr.textSize, TEXT_ATTRS))) {
				p.setTextSize(a.getDimensionPixelSize(index, 0));
			}
			if (a.hasValue(index = index(android.R.attr.letterSpacing, TEXT_ATTRS))) {
				p.setLetterSpacing(a.getFloat(index, 0));
			}
			if (a.hasValue(index = index(android.R.attr.textColor, TEXT_ATTRS))) {
				p.setColor(a.getColor(index, Color.BLACK));
			}

			// The shadow is set only when shadowColor is present; a missing radius or offset then
			// defaults to 0.
			float shadowR = 0, shadowDx = 0, shadowDy = 0;
			if (a.hasValue(index = index(android.R.attr.shadowRadius, TEXT_ATTRS))) {
				shadowR = a.getFloat(index, 0);
			}
			if (a.hasValue(index = index(android.R.attr.shadowDy, TEXT_ATTRS))) {
				shadowDy = a.getFloat(index, 0);
			}
			if (a.hasValue(index = index(android.R.attr.shadowDx, TEXT_ATTRS))) {
				shadowDx = a.getFloat(index, 0);
			}
			if (a.hasValue(index = index(android.R.attr.shadowColor, TEXT_ATTRS))) {
				p.setShadowLayer(shadowR, shadowDx, shadowDy, a.getColor(index, 0));
			}

			// The family is created with the current style, then textStyle is applied to the
			// result, so both combine, for example a given family in bold.
			Typeface baseFont = p.getTypeface();
			if (a.hasValue(index = index(android.R.attr.fontFamily, TEXT_ATTRS))) {
				baseFont = Typeface.create(a.getString(index), baseFont != null ? baseFont.getStyle() : 0);
			}
			if (a.hasValue(index = index(android.R.attr.textStyle, TEXT_ATTRS))) {
				baseFont = Typeface.create(baseFont, a.getInt(index, 0));
			}
			p.setTypeface(baseFont);

		} finally {
			a.recycle();
		}
	}


	private static int index(int attr, int[] attrsMap) {
		// Returns a negative value for an attribute that is not in the array.
		return Arrays.binarySearch(attrsMap, attr);
	}

}
