/*
 * Finds the rise or set event nearest to time for a body, using a cached earlier-later pair held
 * in the four SolarPoint fields. nearestEvent reads that pair through two Bracket selectors and
 * searches again only when the pair fails to enclose time. It writes any new pair through a third
 * Bracket and returns the closer of the two events. Each event comes from Body.findTransit, run on
 * step or on days swept from it, followed by Body.advance for altitude and azimuth.
 */
package com.quarizo.weather.astro;

import android.util.SparseArray;

public final class RiseSetFinder {

    public final SparseArray cache = new SparseArray();

    public OrbitalElements earth;
    public JulianDay step;
    public SunPosition observer;
    /**
     * This is compared with the times that findTransit returns, which are in milliseconds since
     * the Unix epoch.
     */
    public long time;
    public MoonPosition body;
    public SolarPoint prevSet;
    public SolarPoint prevRise;
    public SolarPoint nextSet;
    public SolarPoint nextRise;

    public final SolarPoint nearestEvent(
            final Body target,
            final Bracket nearPrev,
            final Bracket nearNext,
            final Bracket storeSlot
    ) {
        final SolarPoint prev = nearPrev.select();
        final SolarPoint next = nearNext.select();
        // Search again only when the cached pair does not enclose the current time
        if (prev == null ||
                next == null ||
                this.time < prev.time ||
                next.time < this.time) {
            // If the event of the current day precedes `this.time`, pair it with
            // the next one found forward; otherwise with the one found backward.
            long transit = target.findTransit(this.step);

            if (transit != Long.MAX_VALUE) {
                // findTransit leaves the body's fields from its last refinement, so advance turns
                // them into the altitude and azimuth of this event.
                target.advance();

                final SolarPoint near = new SolarPoint(
                        target.altitude,
                        target.azimuth,
                        transit
                );
                if (transit < this.time) {
                    // The forward and backward sweeps have no day limit; they end only when
                    // findTransit returns a time.
                    for (
                            JulianDay sweepForward = this.step.next();
                            ;
                            sweepForward = sweepForward.next()
                    ) {
                        transit = target.findTransit(sweepForward);

                        if (transit != Long.MAX_VALUE) {
                            target.advance();
                            storeSlot.store(near, new SolarPoint(
                                    target.altitude,
                                    target.azimuth,
                                    transit
                            ));
                            break;
                        }
                    }
                } else {
                    for (
                            JulianDay sweepBack = this.step.previous();
                            ;
                            sweepBack = sweepBack.previous()
                    ) {
                        transit = target.findTransit(sweepBack);

                        if (transit != Long.MAX_VALUE) {
                            target.advance();
                            storeSlot.store(new SolarPoint(
                                    target.altitude,
                                    target.azimuth,
                                    transit
                            ), near);
                            break;
                        }
                    }
                }
            } else {
                // When step itself has no event, the earlier event comes from the nearest day back
                // and the later one from the nearest day forward.
                for (JulianDay challenge = this.step.previous(); ; challenge = challenge.previous()) {
                    transit = target.findTransit(challenge);

                    if (transit != Long.MAX_VALUE) {
                        target.advance();

                        final SolarPoint far = new SolarPoint(
                                target.altitude,
                                target.azimuth,
                                transit
                        );
                        for (
                                JulianDay sweepForward = this.step.next();
                                ;
                                sweepForward = sweepForward.next()
                        ) {
                            transit = target.findTransit(sweepForward);

                            if (transit != Long.MAX_VALUE) {
                                target.advance();
                                storeSlot.store(
                                        far,
                                        new SolarPoint(target.altitude, target.azimuth, transit)
                                );
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        // These reads expect storeSlot to have written the slots that nearPrev and nearNext
        // select.
        final SolarPoint earlier = nearPrev.select();
        final SolarPoint later = nearNext.select();

        // Ties go to the later event. For time 100 with events at 40 and 160, the test 60 < 60 is
        // false, so the later event is returned.
        if (this.time - earlier.time < later.time - this.time) {
            return earlier;
        } else {
            return later;
        }
    }
}
