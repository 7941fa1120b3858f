/*
 * Shows a horizontal, practically endless strip of hour labels that is scrolled to pick a time.
 * The adapter reports Integer.MAX_VALUE items and labels each position with an hour modulo 24. On
 * every scroll the layout manager fades and shrinks labels by their distance from the center. It
 * also derives a day, hour and millisecond offset from the two labels around the center and posts
 * them to the listener. moveToTime waits until two child widths are measured, then scrolls so the
 * given time lands at the center.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.quarizo.weather.R;
import com.quarizo.weather.databinding.TimeViewBinding;

import org.joda.time.DateTime;

public class TimesRecyclerView extends RecyclerView {

    private final ZoomCenterLayoutManager lm;
    private final Handler handler;
    private Optional<TimeChangedListener> listener;

    public TimesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setItemViewCacheSize(128);
        lm = new ZoomCenterLayoutManager(getContext(), this);
        setLayoutManager(lm);
        handler = new Handler();
        listener = Optional.empty();
    }

    public void setLayoutInflaterSupplier(Supplier<LayoutInflater> supplier) {
        setAdapter(new TimesAdapter(supplier));
    }

    public void setTimeChangedListener(TimeChangedListener listener) {
        this.listener = Optional.of(listener);
    }


    public void callListener() {
        callListener(true);
    }

    /**
     * Posted through the handler so the listener runs after the current scroll or layout pass; the
     * day is reported relative to CENTER_DATE.
     */
    void callListener(boolean checkDate) {
        listener.executeIfPresent(l -> handler.post(() ->
                l.timeChanged(lm.date - lm.CENTER_DATE, lm.hours, lm.millis, checkDate)));
    }

    public void moveToTime(DateTime date) {
        lm.moveToTime(date);
    }

    public interface TimeChangedListener {
       void timeChanged(int day, int hours, int millis, boolean checkDate);
    }

    private class TimesAdapter extends RecyclerView.Adapter<TimeViewHolder> {

        private final Supplier<LayoutInflater> layoutInflaterSupplier;

        TimesAdapter(Supplier<LayoutInflater> layoutInflaterSupplier) {
            this.layoutInflaterSupplier = layoutInflaterSupplier;
        }

        @NonNull
        @Override
        public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TimeViewHolder(DataBindingUtil.inflate(layoutInflaterSupplier.get(), R.layout.time_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
            holder.binding.setPosition(position);
            // Position p shows hour (p + 23) % 24, so position 0 reads 23:00 and position 1 reads
            // 0:00.
            holder.binding.setTime(((position + 23) % 24) + ":00");
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // The largest int count lets the strip scroll in either direction from CENTER_POSITION
            // without ever reaching an end in practice.
            return Integer.MAX_VALUE;
        }
    }

    private static class TimeViewHolder extends RecyclerView.ViewHolder {

        TimeViewBinding binding;

        TimeViewHolder(TimeViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class ZoomCenterLayoutManager extends LinearLayoutManager {
        /**
         * This position is labeled 0:00 because (CENTER_POSITION + 23) % 24 is 0, and
         * (CENTER_POSITION + 23) / 24 equals CENTER_DATE.
         */
        private final int CENTER_POSITION = 1073741809;
        private final int CENTER_DATE = 44739243;
        private final float ALPHA = 0.48f;
        private final float SCALE = (1.0f / 2.4f);

        private boolean hasWidths;
        private int width1, width2;

        int date, hours, millis;

        ZoomCenterLayoutManager(Context context, RecyclerView recycler) {
            super(context, HORIZONTAL, false);
            // Records the widths of the first two children once at least two are laid out, then
            // unregisters itself; moveToTime waits for these.
            recycler.getViewTreeObserver().addOnGlobalLayoutListener(

                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (getChildCount() > 1) {
                                recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                width2 = getChildAt(0).getWidth();
                                width1 = getChildAt(1).getWidth();
                                hasWidths = true;
                            }
                        }
                    });

        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            int scrollHorizontallyBy = super.scrollHorizontallyBy(dx, recycler, state);
            float mid = (float) getWidth() / 2.0f;
            int nearIndex = -1;
            // Resets every child to full size and opacity, while keeping the last child whose
            // center is at or left of the view's center.
            for (int i = 0; i < getChildCount(); ++i) {
                TextView child = (TextView) getChildAt(i);
                float childMid = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f;
                if (childMid <= mid) {
                    nearIndex = i;
                }
                setView(child, 1, 0, 1);
            }

            TextView left = (TextView) getChildAt(nearIndex);
            TextView right = (TextView) getChildAt(nearIndex + 1);
            // Only the two labels around the center are faded and scaled, in proportion to their
            // distance from it over the spacing d between their centers.
            if (left != null && right != null) {
                float leftMid = (getDecoratedRight(left) + getDecoratedLeft(left)) / 2.0f;
                float rightMid = (getDecoratedRight(right) + getDecoratedLeft(right)) / 2.0f;
                float d = rightMid - leftMid;
                setView(left, mid, leftMid, d);
                setView(right, mid, rightMid, d);

                // Adding 23 matches the adapter's hour formula: tag 1073741810 gives time
                // 1073741833, date 44739243 and hour 1.
                int time = (Integer) left.getTag() + 23;
                date = time / 24;
                hours = time % 24;
                // The share of the gap from the left center to the view center, expressed as
                // milliseconds of an hour: halfway gives 1800000.
                millis = (int) ((mid - leftMid) * 3600000f / d);
                // Scroll-driven calls pass checkDate false and are skipped while date is 0 or 1.
                if (date > 1) {
                    TimesRecyclerView.this.callListener(false);
                }
            }

            return scrollHorizontallyBy;
        }


        private void setView(TextView view, float mid, float x, float d) {
            float alpha = ALPHA;

            float diff = mid - x;
            float dist = Math.abs(diff);
            // At distance d from the center, scale is 1 - 1/2.4, about 0.58, and alpha is 1 - 0.48
            // = 0.52; at the center both are 1.
            float scale = 1.0f - dist * SCALE / d;
            alpha = 1.0f - alpha * dist / d;

            view.setAlpha(alpha);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            // A zero scroll applies the scaling and the time calculation to the fresh layout.
            scrollHorizontallyBy(0, recycler, state);
        }

        void moveToTime(DateTime date) {
            if (!hasWidths) {
                // Retries on a later handler message until the widths are measured.
                handler.post(() -> moveToTime(date));
            } else {
                int hours = date.getHourOfDay() + CENTER_POSITION;
                int w1 = getViewWidth(hours);
                int w2 = getViewWidth(hours + 1);
                int mid = w1 / 2;
                // offset between the centers of this hour's and the next hour's views, scaled by seconds elapsed
                int d = (w1 + w2 / 2 - mid) * (date.getMinuteOfHour() * 60 + date.getSecondOfMinute()) / 3600;
                // The offset puts the point mid + d of the target hour's view at the view's
                // horizontal center.
                scrollToPositionWithOffset(hours, getWidth() / 2 - (mid + d));
            }
        }

        private int getViewWidth(int index) {
            // Hours 0 to 9 use width1 and the others width2, using the same hour formula as the
            // adapter.
            return (index + 23) % 24 < 10 ? width1 : width2;
        }
    }
}
