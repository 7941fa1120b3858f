/*
 * Client-side Binder proxy that packs a registerCallback request into a Parcel and sends it
 * through the held binder as transaction code 1. The binder field must be set before any call;
 * asBinder hands it back unchanged.
 */
package ru.vk.store.provider.user;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.appset.f;

public final class UserProfileProviderProxy implements UserProfileProvider {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final void registerCallback(String someString, f callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.vk.store.provider.user.UserProfileProvider");
            data.writeString(someString);
            data.writeStrongInterface(callback);
            binder.transact(1, data, reply, 0);
            // Rethrows, on this side, any exception the remote end wrote into the reply, so a
            // remote failure surfaces as a thrown exception rather than a silent return.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
