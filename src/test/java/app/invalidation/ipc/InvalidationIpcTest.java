/*
 * Sends register, broadcast and unregister calls, and a table invalidation callback, from proxies
 * to stubs through Binder transactions in Robolectric. It checks that the arguments, the returned
 * id and the call order all arrive intact. The calls list records what each stub receives, in the
 * order it arrives.
 */
package app.invalidation.ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InvalidationIpcTest {

    /** A binder with no local interface, as one from another process looks; it hands calls to target. */
    static IBinder remote(Binder target) {
        // The anonymous Binder has no interface attached, so asInterface finds no local one and
        // builds a proxy that parcels each call.
        return new Binder() {
            @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    @Test public void registerUnregisterAndBroadcastTravelThroughStubAndProxy() throws Exception {
        List<Object> calls = new ArrayList<>();
        MultiInstanceInvalidationCallback.CallbackStub callback = new MultiInstanceInvalidationCallback.CallbackStub() {
            public void onTablesInvalidated(String[] tables) { calls.add(String.join(",", tables)); }
        };
        MultiInstanceInvalidationService.ServiceStub stub = new MultiInstanceInvalidationService.ServiceStub() {
            public void broadcastInvalidation(int clientId, String[] tables) { calls.add(clientId + ":" + String.join(",", tables)); }
            public void unregisterCallback(MultiInstanceInvalidationCallback c, int clientId) { calls.add(c); calls.add(clientId); }
            public int registerCallback(MultiInstanceInvalidationCallback c, String name) { calls.add(c); calls.add(name); return 7; }
        };
        // A stub in the same process is its own interface, so asInterface returns it unchanged.
        assertSame(stub, MultiInstanceInvalidationService.ServiceStub.asInterface(stub));
        MultiInstanceInvalidationService proxy = MultiInstanceInvalidationService.ServiceStub.asInterface(remote(stub));
        assertNotSame(stub, proxy);

        assertEquals(7, proxy.registerCallback(callback, "db"));
        proxy.broadcastInvalidation(7, new String[]{"paintings", "themes"});
        proxy.unregisterCallback(callback, 7);
        MultiInstanceInvalidationCallback.CallbackStub.asInterface(remote(callback)).onTablesInvalidated(new String[]{"t"});
        // The callback crosses as a binder within one process, so the stub side receives the same
        // callback object, which is why the expected array can hold it; the id 7 comes back
        // through the reply parcel.
        assertArrayEquals(new Object[]{callback, "db", "7:paintings,themes", callback, 7, "t"}, calls.toArray());
    }
}
