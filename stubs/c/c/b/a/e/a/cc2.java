// Stand-in for the ad SDK's native ad loader builder: it keeps the listeners, and K0() hands itself
// to the loader (c.c.b.a.a.c_2) as the built loader.

package c.c.b.a.e.a;

import android.os.RemoteException;

import c.c.b.a.a.b_2;
import c.c.b.a.a.q.j;

public class cc2 {
    public j.a_2 nativeAdListener;
    public b_2 adListener;

    public void a(w3 listener) throws RemoteException {
        nativeAdListener = listener.a;
    }

    public void b(wa2 listener) throws RemoteException {
        adListener = listener.a;
    }

    /**
     * Ignored here, unlike the SDK, which applies the options to loads.
     */
    public void a(d1 options) throws RemoteException {
    }

    public cc2 K0() throws RemoteException {
        return this;
    }
}
