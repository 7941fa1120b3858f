/*
 * A ViewPager adapter that keeps the view holders of destroyed pages and reuses them for new
 * pages. instantiateItem takes a queued holder or creates one, attaches its view to the container
 * and binds it to the position. destroyItem detaches the view and queues the holder. Because
 * getItemPosition reports POSITION_NONE, a data change makes the pager destroy and re-create every
 * page, which rebinds them through this pool. Subclasses only create and bind holders.
 */
package com.quarizo.weather.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.Queue;

public abstract class RecycledPagerAdapter<VH extends RecycledPagerAdapter.ViewHolder> extends PagerAdapter {

    public interface ViewHolder {
        View getView();
    }

    /**
     * Holders of pages that have been removed, reused first-in first-out; it grows by one per
     * destroyed page and shrinks by one per reuse.
     */
    private Queue<VH> destroyedItems = new LinkedList<>();

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        VH holder = destroyedItems.poll();
        if (holder == null) {
            holder = onCreateViewHolder(container);
        }
        container.addView(holder.getView());
        onBindViewHolder(holder, position);
        // The holder itself is returned as the page key, which is what destroyItem and
        // isViewFromObject cast back.
        return holder;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((VH) object).getView());
        destroyedItems.add((VH) object);
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page view belongs to a key only if it is that holder's own view, compared by identity.
        return ((ViewHolder) object).getView() == view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces every page to be rebuilt and rebound on notifyDataSetChanged instead of being
        // kept in place.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull ViewGroup container);

    protected abstract void onBindViewHolder(@NonNull VH holder, int position);
}
