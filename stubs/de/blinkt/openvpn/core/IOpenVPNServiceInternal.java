/* Stand-in for the OpenVPN engine library (not served here): a plain device-level replacement
 * that walks a connection through its states and reports them, so that the app can run. */
package de.blinkt.openvpn.core;

import android.os.IBinder;
import android.os.IInterface;

public interface IOpenVPNServiceInternal extends IInterface {
    boolean stopVPN(boolean replaceConnection) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IOpenVPNServiceInternal {
        public static IOpenVPNServiceInternal asInterface(IBinder binder) {
            return binder instanceof IOpenVPNServiceInternal ? (IOpenVPNServiceInternal) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
