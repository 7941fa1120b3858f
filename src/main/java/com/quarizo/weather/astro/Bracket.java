/*
 * Gives RiseSetFinder.nearestEvent a handle on its four cached SolarPoint fields. select reads
 * kind 0 as nextRise, 1 as nextSet, 3 as prevRise and any other kind as prevSet. store writes the
 * rise-set pair into the next fields for kind 2 and into the previous fields for every other kind.
 */
package com.quarizo.weather.astro;

// Reads or fills one of the cached events of a RiseSetFinder, chosen by kind.
public final class Bracket {

    public final int kind;
    public final RiseSetFinder context;

    public Bracket(final RiseSetFinder context, final int kind) {
        this.kind = kind;
        this.context = context;
    }

    public SolarPoint select() {
        switch (this.kind) {
            case 0: {
                return this.context.nextRise;
            }
            case 1: {
                return this.context.nextSet;
            }
            case 3: {
                return this.context.prevRise;
            }
            default: {
                return this.context.prevSet;
            }
        }
    }

    public void store(final SolarPoint rise, final SolarPoint set) {
        switch (this.kind) {
            case 2: {
                this.context.nextRise = rise;
                this.context.nextSet = set;
                break;
            }
            default: {
                this.context.prevRise = rise;
                this.context.prevSet = set;
                break;
            }
        }
    }
}
