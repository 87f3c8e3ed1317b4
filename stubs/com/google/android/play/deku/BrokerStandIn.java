// Stands in for the platform's broker service (another process), with its controller and game-state listener.
package com.google.android.play.deku;

import encoded.strings.StringDecoder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BrokerStandIn extends DekuBrokerServiceStub {
    public Bundle extras;
    public String packageName;
    public int version;
    public final Remote controller =
            new Remote("com.google.android.play.deku.protocol.IDekuServiceController");
    private IBinder client;

    /** Seen from the client the broker is remote, so the proxy's parcel path runs. */
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        client = data.readStrongBinder();
        registerClient(null, data.readString(), data.readInt(), data.readTypedObject(Bundle.CREATOR));
        return true;
    }

    /** Keeps what the client sent and answers with onConnected. */
    @Override
    public void registerClient(DekuSdkController unused, String packageName, int version, Bundle options) {
        this.packageName = packageName;
        this.version = version;
        call(1, controller, extras);
    }

    /** Sends controller transaction code to the client: binders, strings, ints, booleans, then typed bundles. */
    public void call(int code, Object... args) {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken("com.google.android.play.deku.protocol.IDekuSdkController");
        for (Object a : args) {
            if (a instanceof IBinder) {
                p.writeStrongBinder((IBinder) a);
            } else if (a instanceof String) {
                p.writeString((String) a);
            } else if (a instanceof Integer) {
                p.writeInt((Integer) a);
            } else if (a instanceof Boolean) {
                p.writeInt((Boolean) a ? 1 : 0);
            } else {
                p.writeTypedObject((Bundle) a, 0);
            }
        }
        try {
            client.transact(code, p, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            p.recycle();
        }
    }

    /** Broker-side controller (keeps "code failure") or game-state listener (keeps "session text"). */
    public static final class Remote extends Binder {
        public final List<String> got = new CopyOnWriteArrayList<>();
        private final String descriptor;

        public Remote(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(descriptor);
            got.add(descriptor.equals(StringDecoder.decode(760))
                    ? data.readString() + " "
                            + data.readTypedObject(Bundle.CREATOR).getString("deku_game_state_text")
                    : data.readInt() + " " + data.readString());
            return true;
        }
    }
}
