/*
 * Dispatches a callback selected by an integer event type fixed at construction. invoke casts its
 * argument to b and then branches on that type, with each branch calling getClass on the listener
 * and returning. e casts its target the same way and then does nothing.
 */
package androidx.media3.exoplayer.analytics;

public final class d implements androidx.media3.common.util.h, androidx.media3.common.util.i {
    /**
     * invoke reads this on each call. Any value without its own case falls to the default branch,
     * and the explicitly listed 6, 13 and 25 share that branch.
     */
    public final int b;

    public d(int eventType) {
        this.b = eventType;
    }

    @Override
    public final void invoke(Object obj) {
        int eventType = this.b;
        // This cast throws ClassCastException for an argument that is not a b, before any branch
        // runs. A null argument passes the cast and fails only at getClass.
        b listener = (b) obj;
        // Every event type only checks that the listener is not null.
        switch (eventType) {
            case 0:
                listener.getClass();
                return;
            case 1:
                listener.getClass();
                return;
            case 2:
                listener.getClass();
                return;
            case 3:
                listener.getClass();
                return;
            case 4:
                listener.getClass();
                return;
            case 5:
                listener.getClass();
                return;
            case 6:
            case 13:
            case 25:
            default:
                listener.getClass();
                return;
            case 7:
                listener.getClass();
                return;
            case 8:
                listener.getClass();
                return;
            case 9:
                listener.getClass();
                return;
            case 10:
                listener.getClass();
                return;
            case 11:
                listener.getClass();
                return;
            case 12:
                listener.getClass();
                return;
            case 14:
                listener.getClass();
                return;
            case 15:
                listener.getClass();
                return;
            case 16:
                listener.getClass();
                return;
            case 17:
                listener.getClass();
                return;
            case 18:
                listener.getClass();
                return;
            case 19:
                listener.getClass();
                return;
            case 20:
                listener.getClass();
                return;
            case 21:
                listener.getClass();
                return;
            case 22:
                listener.getClass();
                return;
            case 23:
                listener.getClass();
                return;
            case 24:
                listener.getClass();
                return;
            case 26:
                listener.getClass();
                return;
            case 27:
                listener.getClass();
                return;
            case 28:
                listener.getClass();
                return;
        }
    }

    @Override
    public void e(Object target, androidx.media3.common.n event) {
        b listener = (b) target;
    }
}
