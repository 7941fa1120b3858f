/*
 * Four static helpers act on the activity in the plugin's field e: launchRuStore and
 * isRuStoreInstalled test two store package names with m4.l, startAuthFlow builds an auth URI
 * holding the app's own package name, and openInstallPage hands a fixed web address to m4.p. The
 * action index given to the constructor picks the helper that a runs. When e is null a helper
 * skips its work but still returns a list from f4.B. Any Throwable becomes a list through
 * _COROUTINE.a.d, so eVar.f always gets a reply.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.measurement.f4;
import com.google.android.gms.internal.measurement.m4;

import java.util.List;

public final class RuStoreActions implements io.flutter.plugin.common.b {
    public final int action;
    public final ru.rustore.flutter_rustore_pay.c plugin;

    /**
     * Values 0 to 2 pick launch, install check and auth; any other value falls through to
     * openInstallPage.
     */
    public RuStoreActions(ru.rustore.flutter_rustore_pay.c plugin, int i) {
        this.action = i;
        this.plugin = plugin;
    }

    public static final List launchRuStore(ru.rustore.flutter_rustore_pay.c cVar) {
        Activity activity = cVar.e;
        if (activity != null) {
            // The qa package wins when it passes m4.l; the other package is used otherwise without
            // being checked.
            if (m4.l(activity, "ru.vk.store.qa")) {
                m4.o(activity, "ru.vk.store.qa", new coil.decode.p(activity, 2));
            } else {
                m4.o(activity, "ru.vk.store", new coil.decode.p(activity, 3));
            }
        }
        return f4.B(null);
    }

    public static final List isRuStoreInstalled(ru.rustore.flutter_rustore_pay.c cVar) {
        Object obj;
        Activity activity = cVar.e;
        // True only with an activity and at least one of the two packages passing m4.l; the qa
        // check runs first.
        obj = Boolean.valueOf((activity != null && (m4.l(activity, "ru.vk.store.qa") || m4.l(activity, "ru.vk.store"))));
        return f4.B(obj);
    }

    public static final List startAuthFlow(ru.rustore.flutter_rustore_pay.c cVar) {
        Context context = cVar.e;
        if (context != null) {
            // For a host package com.example.app the URI ends in packageName=com.example.app,
            // appended with no encoding.
            String packageName = context.getPackageName();
            m4.p(context, "rustore://auth/sdk_flow?packageName=" + packageName, new coil.decode.p(context, 4));
        }
        return f4.B(null);
    }

    public static final List openInstallPage(ru.rustore.flutter_rustore_pay.c cVar) {
        Activity activity = cVar.e;
        if (activity != null) {
            m4.p(activity, "https://trk.mail.ru/c/fd4xl1", new coil.decode.p(activity, 5));
        }
        return f4.B(null);
    }

    @Override // io.flutter.plugin.common.b
    public final void a(Object obj, androidx.work.impl.model.e eVar) {
        List obj2;
        switch(this.action) {
            case 0:
                try {
                    obj2 = launchRuStore(this.plugin);
                } catch (Throwable th) {
                    obj2 = _COROUTINE.a.d(th);
                }
                eVar.f(obj2);
                return;
            case 1:
                try {
                    obj2 = isRuStoreInstalled(this.plugin);
                } catch (Throwable th2) {
                    obj2 = _COROUTINE.a.d(th2);
                }
                eVar.f(obj2);
                return;
            case 2:
                try {
                    obj2 = startAuthFlow(this.plugin);
                } catch (Throwable th3) {
                    obj2 = _COROUTINE.a.d(th3);
                }
                eVar.f(obj2);
                return;
            default:
                try {
                    obj2 = openInstallPage(this.plugin);
                } catch (Throwable th4) {
                    obj2 = _COROUTINE.a.d(th4);
                }
                eVar.f(obj2);
                return;
        }
    }
}
