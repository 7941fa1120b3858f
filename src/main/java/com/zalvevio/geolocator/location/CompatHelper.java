/*
 * Gathers implementations of many library callbacks in one class, each method standing on its own
 * except for the subtitle rules. c, u and x accept exactly the same eight subtitle MIME types. x
 * answers without throwing, while c and u throw IllegalArgumentException for anything else, so a
 * type added to one must be added to all three. The other methods make a binder call to the app
 * set service, build a database helper, choose module versions, and read clocks, flags or
 * preferences.
 */
package com.zalvevio.geolocator.location;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.media3.common.util.y;
import androidx.media3.exoplayer.upstream.p;
import androidx.media3.extractor.o;
import androidx.media3.extractor.r;
import androidx.media3.extractor.z;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.gms.internal.measurement.q7;
import com.google.android.gms.internal.measurement.r7;
import com.google.android.gms.internal.measurement.s7;
import com.google.android.gms.measurement.internal.d2;
import com.google.android.gms.measurement.internal.v;
import com.google.common.collect.c0;
import com.google.common.collect.e0;
import com.google.common.collect.s0;
import com.quarizo.weather.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;

/**
 * Implements several unrelated library interfaces in one class.
 */
public final class CompatHelper implements androidx.customview.widget.d, p, androidx.media3.extractor.f,
        androidx.media3.extractor.ogg.g, androidx.media3.extractor.text.j, androidx.preference.a, androidx.sqlite.db.b,
        com.google.android.datatransport.runtime.time.a, com.google.android.gms.ads.internal.util.client.c,
        com.google.android.gms.ads.mediation.customevent.b, com.google.android.gms.dynamite.d,
        com.google.android.gms.common.api.internal.j, v {
    public static CompatHelper primaryInstance;
    public static CompatHelper secondaryInstance;
    public static CompatHelper tertiaryInstance;

    public static final CompatHelper DEFAULT_INSTANCE = new CompatHelper(0);

    public CompatHelper(Object ignored) {}

    public CompatHelper() {
        // Reads the static fields so that their classes get initialized.
        c0 sharedInstance = e0.c;
        s0 sharedValue = s0.f;
    }

    public CompatHelper(int ignored) {}

    /**
     * Looper.myLooper() is null on a thread without a looper, so such threads report false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Returns -1 for every input and never reads from it.
     */
    @Override
    public final long a(o input) {
        return -1L;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Performs a synchronous binder call on the client's service interface with transaction
        // code 1 and flags 0, sending the interface token, the request and a callback that wraps
        // the completion object.
        try {
            com.google.android.gms.common.internal.e client = (com.google.android.gms.internal.appset.b) obj;
            com.google.android.gms.tasks.i completion = (com.google.android.gms.tasks.i) obj2;
            com.google.android.gms.internal.appset.c service = (com.google.android.gms.internal.appset.c) client.t();
            com.google.android.gms.internal.appset.f callback = new com.google.android.gms.internal.appset.f(completion);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int ignoredFlag = com.google.android.gms.internal.appset.a.a;
            // Writes an empty request object ahead of the callback binder.
            data.writeInt(1);
            androidx.work.impl.model.f.M(data, androidx.work.impl.model.f.L(data, 20293));
            data.writeStrongBinder(callback);
            // Both parcels are recycled in finally, so they go back to the pool even when transact
            // or readException throws; readException rethrows any exception the remote side wrote
            // into the reply.
            Parcel reply = Parcel.obtain();
            try {
                service.b.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException leave through rethrowUnchecked unchanged
            // instead of being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Starts the object built from str and returns SUCCESS at once, without waiting for it to
     * finish.
     */
    @Override
    public final com.google.android.gms.ads.internal.util.client.l b(String str) {
        new androidx.media3.decoder.i(str).start();
        return com.google.android.gms.ads.internal.util.client.l.SUCCESS;
    }

    /**
     * Returns 2 for dvbsubs, pgs, x-mp4-vtt and tx3g, and 1 for vtt, x-ssa, x-subrip and ttml+xml;
     * for example "text/vtt" gives 1, while a null or unlisted type falls through to the
     * exception.
     */
    @Override
    public final int c(androidx.media3.common.p format) {
        String str = format.m;
        if (str != null) {
            switch (str) {
                case "application/dvbsubs":
                case "application/pgs":
                case "application/x-mp4-vtt":
                    return 2;
                case "text/vtt":
                    return 1;
                case "application/x-quicktime-tx3g":
                    return 2;
                case "text/x-ssa":
                case "application/x-subrip":
                case "application/ttml+xml":
                    return 1;
                default:
                    break;
            }
        }
        throw new IllegalArgumentException(unnamed.Utils.concatTwo("Unsupported MIME type: ", str));
    }

    @Override
    public long d(long j) {
        return j;
    }

    /**
     * Milliseconds since boot, counting deep sleep; the value only moves forward and ignores
     * wall-clock changes.
     */
    @Override
    public long e() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Shows the selected entry as the summary; a null or empty entry shows the not_set string,
     * read through the preference's b_2 field.
     */
    @Override
    public final CharSequence f(Preference preference) {
        ListPreference pref = (ListPreference) preference;
        if (TextUtils.isEmpty(pref.getEntry())) {
            return pref.b_2.getString(R.string.not_set);
        }
        return pref.getEntry();
    }

    /**
     * Only the first line of the data source is read; an empty source passes null to y.I.
     */
    @Override
    public final Object g(Uri uri, androidx.media3.datasource.j dataSource) throws IOException {
        return y.I(new BufferedReader(new InputStreamReader(dataSource)).readLine());
    }

    /**
     * The value from s7.b.b() is unboxed and then boxed again, so a null there throws
     * NullPointerException.
     */
    @Override
    public final Object h() {
        r7 flags = (r7) q7.c.b.b;
        boolean booleanValue = (Boolean) s7.b.b();
        return new Boolean(booleanValue);
    }

    @Override
    public androidx.media3.extractor.z i() {
        return new r(-9223372036854775807L);
    }

    /**
     * Passes the configuration fields d, e, f, b and c by position, so their order must match the
     * helper's constructor.
     */
    @Override
    public final androidx.sqlite.db.c j(androidx.sqlite.db.a configuration) {
        return new androidx.sqlite.db.framework.h((Context) configuration.d, (String) configuration.e,
                (androidx.core.content.res.d) configuration.f, configuration.b, configuration.c);
    }

    @Override
    public void k(long j) {
    }

    /** Maps code 7 to 6 and every other code to 3. */
    public int mapCode(int code) {
        if (code == 7) {
            return 6;
        }
        return 3;
    }

    /**
     * Calls r first and calls j only when r returns 0. For example, r = 3 gives a = 3 and c = -1
     * and leaves b untouched; r = 0 with j = 5 gives a = 0, b = 5 and c = 1; r = 0 with j = 0
     * leaves c as constructed.
     */
    @Override
    public final androidx.media3.exoplayer.video.j s(Context context, String str, com.google.android.gms.dynamite.c versions) {
        androidx.media3.exoplayer.video.j selection = new androidx.media3.exoplayer.video.j();
        selection.a = versions.r(context, str);
        if (selection.a != 0) {
            selection.c = -1;
            return selection;
        }
        selection.b = versions.j(context, str, true);
        if (selection.b != 0) {
            selection.c = 1;
        }
        return selection;
    }

    @Override
    public final androidx.media3.extractor.text.l u(androidx.media3.common.p format) {
        String str = format.m;
        List list = format.p;
        // A switch on a null String throws NullPointerException, so null is rejected first, with
        // the same message as an unknown type.
        if (str == null) {
            throw new IllegalArgumentException(unnamed.Utils.concatTwo("Unsupported MIME type: ", str));
        }
        switch (str) {
            case "application/dvbsubs":
                // Only the dvbsubs, tx3g and x-ssa objects receive format.p; the other types are
                // built without it.
                return new androidx.media3.extractor.text.dvb.h(list);
            case "application/pgs":
                return new androidx.work.impl.model.o(3);
            case "application/x-mp4-vtt":
                return new io.flutter.embedding.engine.e(18);
            case "text/vtt":
                return new d2(6);
            case "application/x-quicktime-tx3g":
                return new androidx.media3.extractor.text.tx3g.a(0, list);
            case "text/x-ssa":
                return new androidx.media3.extractor.text.ssa.b(list);
            case "application/x-subrip":
                return new androidx.media3.extractor.text.subrip.a();
            case "application/ttml+xml":
                return new androidx.media3.extractor.text.ttml.e();
            default:
                throw new IllegalArgumentException(unnamed.Utils.concatTwo("Unsupported MIME type: ", str));
        }
    }

    /**
     * Objects.equals accepts null, so a format without a MIME type yields false here rather than
     * an exception.
     */
    @Override
    public final boolean x(androidx.media3.common.p format) {
        String str = format.m;
        return Objects.equals(str, "text/x-ssa")
                || Objects.equals(str, "text/vtt")
                || Objects.equals(str, "application/x-mp4-vtt")
                || Objects.equals(str, "application/x-subrip")
                || Objects.equals(str, "application/x-quicktime-tx3g")
                || Objects.equals(str, "application/pgs")
                || Objects.equals(str, "application/dvbsubs")
                || Objects.equals(str, "application/ttml+xml");
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable is thrown as it is;
        // the RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
