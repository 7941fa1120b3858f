/*
 * Draws a horizontally scrolling strip of items with varying widths, each identified by a
 * timestamp, and lets the user drag, fling or tap it. The Adapter holds the scroll state as the
 * leftmost visible item plus that item's left-edge offset, which is at most zero. It clamps that
 * state between minItem and a limit that stops maxItem's right edge from moving left of the view's
 * right edge. The view passes drags straight to scrollBy, and runs flings and smooth scrolls
 * through an OverScroller that onDraw drains. Taps select an item, and an optional ViewPager keeps
 * its page and the strip's position in step through a listener.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.function.IntFunction;
import com.annimon.stream.function.ToIntFunction;
import com.quarizo.weather.R;
import com.quarizo.weather.util.Pair;

import org.joda.time.DateTimeZone;

/**
 * Must be used on the main thread; the adapter calls back into the view to start or stop
 * scrolling.
 */
@MainThread
public class ScrollingCalendarView<T extends ScrollingCalendarView.Item> extends View implements GestureDetector.OnGestureListener {

    /**
     * Items are compared by ts everywhere, never by identity. centerOffset is the x inside the
     * item that gets aligned with the view's centre when the strip scrolls to it.
     */
    public static class Item {
        private final long ts;
        private final int width;
        private final int centerOffset;

        public Item(long ts, int width, int centerOffset) {
            this.ts = ts;
            this.width = width;
            this.centerOffset = centerOffset;
        }

        public long getTs() {
            return ts;
        }

        public int getWidth() {
            return width;
        }

        int getCenterOffset() {
            return centerOffset;
        }
    }

    public static abstract class Adapter<T extends ScrollingCalendarView.Item> {

        private ScrollingCalendarView<T> view;
        private Adapter<T>.PagerListener pagerListener;
        private ViewPager pager;
        private ToIntFunction<T> itemPositionGetter;

        private int viewWidth;
        private T minItem, maxItem;
        /**
         * Furthest position the strip may reach: the item and offset at which maxItem's right edge
         * meets the view's right edge.
         */
        private T limitItem;
        private int limitOffset;
        /**
         * Leftmost visible item and its left edge relative to the view's left edge.
         */
        private T item;
        private int offset;
        private T selectedItem;
        /**
         * Last scroll request, kept so it can be applied again when the view width changes.
         */
        private T scrollTargetItem;
        private float scrollTargetOffset;
        private DateTimeZone timeZone;

        public DateTimeZone getTimeZone() {
            return timeZone;
        }

        /**
         * Current, selected and target items are rebuilt through recreateItem so they reflect the
         * new zone.
         */
        public void setTimeZone(DateTimeZone timeZone) {
            this.timeZone = timeZone;
            this.item = item != null ? recreateItem(item) : null;
            this.selectedItem = selectedItem != null ? recreateItem(selectedItem) : null;
            this.scrollTargetItem = scrollTargetItem != null ? recreateItem(scrollTargetItem) : null;
        }

        void setView(ScrollingCalendarView<T> view) {
            this.view = view;
        }

        /**
         * Limits depend on the width and are recalculated. The last target is applied again only
         * on a real change, so a centred item stays centred.
         */
        void setViewWidth(int newWidth) {
            boolean changed = viewWidth != newWidth;
            this.viewWidth = newWidth;

            if (minItem != null && maxItem != null) {
                calcLimits();
            }

            if (changed && scrollTargetItem != null) {
                setScrollItem(scrollTargetItem, scrollTargetOffset, false);
            }
        }

        public void setLimits(T minItem, T maxItem) {
            this.minItem = minItem;
            this.maxItem = maxItem;
            calcLimits();
        }

        /**
         * Needs maxItem to be set. Example: width 1000 and 100-wide items give a target offset of
         * 900. Nine steps back the offset reaches 0, so limitItem is nine items before maxItem and
         * limitOffset is 0. The current position is then clamped to that limit.
         */
        private void calcLimits() {
            Pair<T, Integer> pair = calcScrollToOffset(maxItem, viewWidth - maxItem.getWidth());
            limitItem = pair.getFirst();
            limitOffset = pair.getSecond();

            pair = correctItemPosition(item, offset);
            item = pair.getFirst();
            offset = pair.getSecond();
        }

        T getItem() {
            return item;
        }

        T getSelectedItem() {
            return selectedItem;
        }

        int getOffset() {
            return offset;
        }

        public abstract void drawItem(Canvas canvas, T item, boolean selected, int orderIndex);

        public abstract int getHeight();

        public abstract T getPrevItem(T item);

        public abstract T getNextItem(T item);

        protected abstract T recreateItem(T item);

        /**
         * Positive dx moves the content right, toward earlier items. Returns false when a limit
         * stops the move, and false without moving when there is no item yet.
         */
        boolean scrollBy(int dx) {
            if (item == null) {
                return false;
            }
            if (dx == 0) {
                return true;
            }

            boolean result = true;
            int xx = offset + dx;
            // Moving left: whole item widths are dropped from the front. Offset -30 with dx -150
            // gives -180, which moves one item forward and leaves -80.
            if (xx <= 0) {
                while (-xx >= item.getWidth()) {
                    xx += item.getWidth();
                    // Reaching limitItem while items are still being skipped pins the strip at the
                    // limit.
                    if (limitItem == null || item.getTs() != limitItem.getTs()) {
                        item = getNextItem(item);
                        continue;
                    }

                    offset = limitOffset;
                    onScrollChanged();
                    return false;
                }

                // On the limit item itself, the offset may not go left of limitOffset.
                if (limitItem != null && item.getTs() == limitItem.getTs()) {
                    if (xx < limitOffset) {
                        offset = limitOffset;
                        result = false;
                    } else {
                        offset = xx;
                    }
                } else {
                    offset = xx;
                }

            } else {
                // Moving right: previous items are brought in one by one. Offset -30 with dx 50
                // gives 20, so the previous 100-wide item becomes leftmost at -80.
                for (; ; ) {
                    T prev = getPrevItem(item);
                    // No earlier item inside minItem: the current item stays leftmost, aligned at
                    // 0.
                    if (!inLimits(prev)) {
                        offset = 0;
                        result = false;
                        break;
                    }
                    item = prev;
                    if (xx < item.getWidth()) {
                        offset = xx - item.getWidth();
                        break;
                    }
                    xx -= item.getWidth();
                }
            }

            onScrollChanged();

            return result;
        }

        protected void onScrollChanged() {
        }

        /**
         * Walks right from the leftmost item until it reaches the one covering the view centre.
         * Returns that item and its left edge relative to the centre. With width 1000, offset -30
         * and 100-wide items, the sixth item is returned with -30.
         */
        protected Pair<T, Integer> getCenterItem() {
            T item = this.item;
            int offset = this.offset;
            int center = viewWidth / 2;
            while (inLimits(item) && offset + item.getWidth() <= center) {
                offset += item.getWidth();
                item = getNextItem(item);
            }

            return Pair.make(item, offset - center);
        }

        /**
         * A missing bound leaves that side open; the item must not be null.
         */
        private boolean inLimits(T item) {
            return (minItem == null || item.getTs() >= minItem.getTs())
                    && (maxItem == null || item.getTs() <= maxItem.getTs());
        }

        /**
         * The base onSelectItem returns false, so unless it is overridden, selecting also scrolls
         * the strip to the item.
         */
        void selectItem(T item, boolean fromScroll) {
            selectedItem = item;

            if (!onSelectItem(item)) {
                scrollToItem(item, fromScroll);
            }
        }

        /**
         * Maps a pager fraction in [0, 1) onto the strip. The first half slides from the item's
         * centre point to its right edge. The second half switches selection to the next item and
         * slides from its left edge to its centre point. With width 1000, width 100, centerOffset
         * 50 and fraction 0.25, the item's left edge lands at 425.
         */
        public void setScrollItem(T item, float offset, boolean fromScroll) {
            scrollTargetItem = item;
            scrollTargetOffset = offset;

            Pair<T, Integer> pair;
            if (offset < 0.5) {
                selectedItem = item;
                pair = calcScrollToOffset(item, (int) (viewWidth / 2f - item.getCenterOffset() - offset * 2 * (item.getWidth() - item.getCenterOffset())));
            } else {
                selectedItem = item = getNextItem(item);
                pair = calcScrollToOffset(item, (int) (viewWidth / 2f - (offset * 2 - 1) * item.getCenterOffset()));
            }
            scrollTo(pair, fromScroll);
        }

        /**
         * itemCreator maps a page position to an item, and itemPositionGetter maps an item back to
         * its page.
         */
        public void setupWithPager(ViewPager pager, IntFunction<T> itemCreator, ToIntFunction<T> itemPositionGetter) {
            this.pager = pager;
            this.itemPositionGetter = itemPositionGetter;
            pagerListener = new PagerListener(itemCreator);
            pager.addOnPageChangeListener(pagerListener);
        }

        void resetPagerListener() {
            if (pagerListener != null) {
                pagerListener.reset();
            }
        }

        /**
         * Places the item's centre point at the view centre; width 1000 and centerOffset 50 put
         * its left edge at 450.
         */
        void scrollToItem(T item, boolean smoothly) {
            scrollTargetItem = item;
            scrollTargetOffset = 0;
            scrollTo(calcScrollToOffset(item, viewWidth / 2 - item.getCenterOffset()), smoothly);
        }

        /**
         * After clamping, a smooth scroll measures the pixel distance to the target by stepping
         * through items between the current and target timestamps. That distance goes to the
         * view's scroller and is applied by scrollBy in onDraw. Without smoothing or a view, the
         * position jumps at once.
         */
        private void scrollTo(Pair<T, Integer> pair, boolean smoothly) {
            pair = correctItemPosition(pair.getFirst(), pair.getSecond());
            if (view != null && smoothly) {
                int diff = pair.getSecond() - offset;
                T scrollItem = item;
                while (scrollItem.getTs() != pair.getFirst().getTs()) {
                    if (scrollItem.getTs() < pair.getFirst().getTs()) {
                        diff -= scrollItem.getWidth();
                        scrollItem = getNextItem(scrollItem);
                    } else {
                        scrollItem = getPrevItem(scrollItem);
                        diff += scrollItem.getWidth();
                    }
                }

                view.startScroll(diff);
            } else {
                item = pair.getFirst();
                offset = pair.getSecond();
                if (view != null) {
                    view.stopScroll();
                }
            }
        }

        /**
         * Turns "this item's left edge at x" into the leftmost-item form by walking back until the
         * offset is at most zero. It falls back to minItem at 0 when earlier items leave the
         * limits.
         */
        private Pair<T, Integer> calcScrollToOffset(T item, int offset) {
            while (offset > 0) {
                item = getPrevItem(item);
                if (!inLimits(item)) {
                    item = minItem;
                    offset = 0;
                    break;
                }

                offset -= item.getWidth();
            }

            return Pair.make(item, offset);
        }

        /**
         * Once limits exist, a null item becomes minItem at 0, and positions past the limit are
         * clamped to it.
         */
        private Pair<T, Integer> correctItemPosition(T item, int offset) {
            if (limitItem != null) {
                if (item == null) {
                    return Pair.make(minItem, 0);
                }

                if (item.getTs() > limitItem.getTs() || item.getTs() == limitItem.getTs() && offset < limitOffset) {
                    item = limitItem;
                    offset = limitOffset;
                }
            }
            return Pair.make(item, offset);
        }

        protected boolean onSelectItem(T item) {
            if (pager != null) {
                int position = itemPositionGetter.applyAsInt(item);
                // The pager is moved only when it shows a different page; false lets selectItem
                // also scroll the strip.
                if (pager.getCurrentItem() != position) {
                    pager.setCurrentItem(position);
                }
                return false;
            }
            return false;
        }

        /**
         * Remembers the last two pager scroll states so that drags and their settling are
         * mirrored, but page changes that start from idle are not.
         */
        private class PagerListener extends ViewPager.SimpleOnPageChangeListener {

            private final IntFunction<T> itemCreator;
            private int scrollState;
            private int previousScrollState;

            PagerListener(IntFunction<T> itemCreator) {
                this.itemCreator = itemCreator;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                previousScrollState = scrollState;
                scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Mirrors offsets while idle or dragging, and while a drag settles. A settle that
                // starts from idle is skipped, because selectItem has already scrolled the strip
                // there.
                if (previousScrollState == ViewPager.SCROLL_STATE_IDLE && scrollState != ViewPager.SCROLL_STATE_SETTLING ||
                        previousScrollState == ViewPager.SCROLL_STATE_DRAGGING && scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    setScrollItem(itemCreator.apply(position), positionOffset, false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selects on an immediate change, or on a settle that began from idle; a user drag
                // is already tracked through setScrollItem.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE || (scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_IDLE)) {
                    selectItem(itemCreator.apply(position), false);
                }
            }

            void reset() {
                // Called when the adapter is attached to a view, so old state cannot hide the next
                // drag.
                scrollState = previousScrollState = ViewPager.SCROLL_STATE_IDLE;
            }
        }
    }

    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    /**
     * Scroller x already passed to scrollBy; onDraw applies only the difference since the last
     * frame.
     */
    private int flown;

    private TextPaint paint;
    private final float opacity;
    private final float scale;

    private Adapter<T> adapter;

    public ScrollingCalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetectorSlopCorrected(context, this);
        // With long press off, holding a finger still does not end scrolling or tapping.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new OverScroller(context);

        paint = new TextPaint(TextPaint.DITHER_FLAG | TextPaint.ANTI_ALIAS_FLAG);
        ViewUtils.fillTextPaintStyles(context, attrs, paint);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollingCalendarView);
        try {
            // Both attributes are read once here and default to 0.
            opacity = a.getFloat(0, 0);
            scale = a.getFloat(1, 0);
        } finally {
            a.recycle();
        }
    }

    public TextPaint getPaint() {
        return paint;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Pushes the current width, the back-reference and a listener reset to the adapter. It then
     * requests layout, because onMeasure takes the height from the adapter.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter == adapter) {
            return;
        }

        this.adapter = adapter;
        if (adapter != null) {
            adapter.setViewWidth(getWidth());
            adapter.setView(this);
            adapter.resetPagerListener();
        }

        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (adapter != null) {
            adapter.setViewWidth(w);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (adapter == null || adapter.getItem() == null) {
            return;
        }

        // Drains one animation step: the scroller runs toward -diff, so flown - currX is this
        // frame's movement in scrollBy's sign. A scroll stopped by a limit ends the animation.
        if (scroller.computeScrollOffset()) {
            int xx = flown - scroller.getCurrX();
            if (!adapter.scrollBy(xx)) {
                scroller.abortAnimation();
            }
            flown = scroller.getCurrX();
            postInvalidateOnAnimation();
        }

        int save = canvas.save();
        int offset = adapter.getOffset();
        T item = adapter.getItem();

        canvas.translate(offset, getHeight() - adapter.getHeight());
        final int width = getWidth();
        T selectedItem = adapter.getSelectedItem();
        while (adapter.inLimits(item)) {
            // The last argument is the item's left edge relative to the view centre: width 1000
            // and left edge 450 give -50.
            adapter.drawItem(canvas, item, selectedItem != null && item.getTs() == selectedItem.getTs(), offset - width / 2);
            offset += item.getWidth();
            // Stops once the next item would start at or past the right edge, before translating
            // for it.
            if (offset >= width) {
                break;
            }

            canvas.translate(item.getWidth(), 0);

            item = adapter.getNextItem(item);
        }

        canvas.restoreToCount(save);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The height comes from the adapter unless the parent fixes it exactly.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            if (adapter != null) {
                height = adapter.getHeight();
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            scroller.forceFinished(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter or when disabled, touches are not consumed, and no gesture callback
        // below runs.
        if (adapter == null || !isEnabled()) {
            return false;
        }

        boolean result = super.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return result;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stops any fling. Returning true lets onTouchEvent claim the down event, so the rest of
        // the gesture arrives.
        scroller.forceFinished(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // An invisible strip ignores taps.
        if (getAlpha() == 0) {
            return false;
        }

        int offset = adapter.getOffset();
        T item = adapter.getItem();
        T selectedItem = null;
        // Picks the first item whose right edge is past the tap. With offset -30, 100-wide items
        // and x 150, the right edges are 70 and 170, so the second item is picked.
        while (adapter.inLimits(item)) {
            offset += item.getWidth();
            if (e.getX() < offset) {
                selectedItem = item;
                break;
            }

            item = adapter.getNextItem(item);
        }

        if (selectedItem != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            adapter.selectItem(selectedItem, true);
        }

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Keeps a parent such as a pager from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        // distanceX is positive when the finger moves left, so it is negated to make the content
        // follow the finger.
        adapter.scrollBy(Math.round(-distanceX));
        invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        flown = 0;
        // Starts at 0 with no bounds; limits are applied by scrollBy as onDraw consumes the
        // motion.
        scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        postInvalidateOnAnimation();
        return true;
    }

    void stopScroll() {
        scroller.abortAnimation();
        invalidate();
    }

    /**
     * Animates from 0 toward -diff, so onDraw's per-frame differences add up to diff in scrollBy's
     * sign.
     */
    void startScroll(int diff) {
        flown = 0;
        scroller.startScroll(0, 0, -diff, 0);
        postInvalidateOnAnimation();
    }
}
