/*
 * Collects one day's rise and set instants for a body and finds the nearest event before or after
 * a given instant. getEventTimestamp signals a missing event with Long.MAX_VALUE, so such events
 * are dropped and a day holds zero, one or two. When this day has no match, the search moves to
 * the previous or next JDay.
 */
package com.quarizo.weather.astro;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DayBodyKeyEvents {
    private final BodyPosition position;
    private final JDay jDay;
    private final BodyKeyEvent events[];

    public DayBodyKeyEvents(BodyPosition position, JDay jDay) {
        this.position = position;
        this.jDay = jDay;

        List<BodyKeyEvent> evs = new ArrayList<>(2);

        long risets = position.getEventTimestamp(jDay, 1);
        if (risets != Long.MAX_VALUE) {
            evs.add(new BodyKeyEvent(BodyKeyEvent.Type.RISE, risets));
        }

        //if you asks:  why not use getRiseAndSetTimes?
        //there is case when set is before rise...
        risets = position.getEventTimestamp(jDay, -1);
        if (risets != Long.MAX_VALUE) {
            evs.add(new BodyKeyEvent(BodyKeyEvent.Type.SET, risets));
        }

        events = evs.toArray(new BodyKeyEvent[evs.size()]);
        // getNext takes the first match and getPrev scans from the end, so both depend on this
        // order.
        Arrays.sort(events);
    }

    public BodyKeyEvent getPrev(final long date) {
        // An event exactly at date satisfies both getPrev and getNext, since both bounds are
        // inclusive.
        return IntStream.range(0, events.length)
                .mapToObj(idx -> events[events.length - 1 - idx])
                .filter(bodyKeyEvent -> bodyKeyEvent.date <= date)
                .findFirst()
                .orElseGet(() -> new DayBodyKeyEvents(position, jDay.dec()).getPrev(date));
    }

    public BodyKeyEvent getNext(final long date) {
        return Stream.of(events)
                .filter(bodyKeyEvent -> bodyKeyEvent.date >= date)
                .findFirst()
                .orElseGet(() -> new DayBodyKeyEvents(position, jDay.inc()).getNext(date));
    }

}
