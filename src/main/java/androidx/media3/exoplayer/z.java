/*
 * Holds a kind and a list and hands the list to one of two consumers on invoke: kind 0 passes it
 * as cues to an m0's onCues, and any other kind passes it with the argument to wn0.a. As a tabs
 * input it returns the list converted by DivTabsBinder.b, whatever the kind.
 */
package androidx.media3.exoplayer;

import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.List;

import yads.me2;
import yads.mf1;
import yads.wn0;

public final class z implements BaseDivTabbedCardUi.Input, mf1, androidx.media3.common.util.h {
    public final int b;
    public final List c;

    public z(int kind, List list) {
        this.b = kind;
        this.c = list;
    }

    @Override // com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi.Input
    public final List getTabs() {
        return DivTabsBinder.b(this.c);
    }

    @Override // androidx.media3.common.util.h
    public final void invoke(Object obj) {
        switch (this.b) {
            case 0:
                ((androidx.media3.common.m0) obj).onCues(this.c);
                return;
            default:
                wn0.a(this.c, (me2) obj);
                return;
        }
    }
}
