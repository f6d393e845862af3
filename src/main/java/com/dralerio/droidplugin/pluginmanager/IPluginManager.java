/*
 * Defines the plugin manager's remote interface and its Binder plumbing, and callers get an
 * implementation through Stub.asInterface, which returns either the local object or a Proxy over
 * the IBinder. Each Proxy method packs the interface token and its arguments into a Parcel, sends
 * them under a fixed transaction code, rethrows any remote exception and then reads the result. On
 * the service side, Stub.onTransact checks the token, reads the arguments in the same order, calls
 * the concrete implementation and writes the result back. The codes, argument order and result
 * encoding must agree on both sides, or calls are misrouted or misread.
 */
package com.dralerio.droidplugin.pluginmanager;

import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IPluginManager extends IInterface {
    public static abstract class Stub extends Binder implements IPluginManager {
        /**
         * Client-side view of a remote plugin manager that holds only the binder and turns each
         * call into one blocking transaction, since flags 0 means the call is not one-way.
         */
        private static class Proxy implements IPluginManager {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int comparePackages(String pkg1, String pkg2)
                    throws RemoteException {
                // Both parcels come from the shared pool, so the finally block returns them on
                // every path, including when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dralerio.droidplugin.pm.IPluginManager");
                    _data.writeString(pkg1);
                    _data.writeString(pkg2);
                    // Code 7 must equal TRANSACTION_comparePackages, and onTransact reads the two
                    // strings back in this order.
                    this.remote.transact(7, _data, _reply, 0);
                    // Reads the status that onTransact writes with writeNoException, and an
                    // exception reported by the service is rethrown here instead of a result being
                    // read.
                    _reply.readException();
                    int result = _reply.readInt();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public PackageInfo getPackageInfo(String pkg, int flags)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dralerio.droidplugin.pm.IPluginManager");
                    _data.writeString(pkg);
                    _data.writeInt(flags);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    PackageInfo result;
                    // The service writes 1 followed by the PackageInfo, or 0 when it has none, so
                    // a 0 here maps to null without reading further.
                    if (_reply.readInt() != 0) {
                        result = (PackageInfo) PackageInfo.CREATOR.createFromParcel(_reply);
                        return result;
                    }
                    result = null;
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dralerio.droidplugin.pm.IPluginManager");
                    // Only the token is sent, and the reply carries a single string that may be
                    // null.
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    String result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int installPlugin(String filepath, int flags)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dralerio.droidplugin.pm.IPluginManager");
                    _data.writeString(filepath);
                    _data.writeInt(flags);
                    // Code 5 pairs the path and flags with installPlugin on the service side, and
                    // the int result is passed back unchanged.
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    int result = _reply.readInt();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isPackageInstalled(String pkg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dralerio.droidplugin.pm.IPluginManager");
                    _data.writeString(pkg);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    boolean result;
                    // Booleans travel as ints, with onTransact writing 1 for true and 0 for false.
                    if (_reply.readInt() != 0) {
                        result = true;
                        return result;
                    }
                    result = false;
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dralerio.droidplugin.pm.IPluginManager");
                    // isReady uses code 1, and its reply decodes like the one for
                    // isPackageInstalled.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int uninstallPlugin(String packageName, int flags)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dralerio.droidplugin.pm.IPluginManager");
                    _data.writeString(packageName);
                    _data.writeInt(flags);
                    // Code 6 has the same argument layout as installPlugin, a string then an int,
                    // so only the code tells the two calls apart.
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    int result = _reply.readInt();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<PackageInfo> getInstalledPackages(int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dralerio.droidplugin.pm.IPluginManager");
                    _data.writeInt(flags);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // Reads a count followed by that many PackageInfo entries, which matches
                    // writeTypedList in onTransact.
                    List<PackageInfo> result = _reply.createTypedArrayList(PackageInfo.CREATOR);
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Every Proxy call sends this string as the interface token, and enforceInterface checks
         * it, so both processes must use the same value.
         */
        private static final String DESCRIPTOR = "com.dralerio.droidplugin.pm.IPluginManager";
        /**
         * These transaction codes are shared by Proxy and onTransact, but each Proxy method writes
         * its number as a literal, so changing a constant here without that literal breaks the
         * call.
         */
        static final int TRANSACTION_comparePackages = 7;
        static final int TRANSACTION_getInstalledPackages = 4;
        static final int TRANSACTION_getPackageInfo = 2;
        static final int TRANSACTION_getVersion = 8;
        static final int TRANSACTION_installPlugin = 5;
        static final int TRANSACTION_isPackageInstalled = 3;
        static final int TRANSACTION_isReady = 1;
        static final int TRANSACTION_uninstallPlugin = 6;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface can find it when
            // the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder that resolves to a local IPluginManager is
         * returned as it is, so its calls skip parceling, and any other binder is wrapped in a new
         * Proxy.
         */
        public static IPluginManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IPluginManager)) {
                return new Proxy(obj);
            }
            return (IPluginManager) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Each case must read arguments in the order its Proxy method wrote them. It must also
            // write the no-exception status before the result, because the Proxy reads the status
            // first.
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR and does not check a
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isReady:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isReady();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_getPackageInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    PackageInfo _result2 = getPackageInfo(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result2 != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a return value.
                        _result2.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case TRANSACTION_isPackageInstalled:
                    data.enforceInterface(DESCRIPTOR);
                    // _arg0, _arg1, _result and _result1 are declared in earlier cases and reused
                    // here, because all cases share one switch scope.
                    _arg0 = data.readString();
                    _result = isPackageInstalled(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_getInstalledPackages:
                    data.enforceInterface(DESCRIPTOR);
                    _arg1 = data.readInt();
                    List<PackageInfo> _result3 = getInstalledPackages(_arg1);
                    reply.writeNoException();
                    // Written as a count plus elements, which the Proxy reads back with
                    // createTypedArrayList.
                    reply.writeTypedList(_result3);
                    return true;
                case TRANSACTION_installPlugin:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    _arg1 = data.readInt();
                    int _result1 = installPlugin(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                case TRANSACTION_uninstallPlugin:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    _arg1 = data.readInt();
                    _result1 = uninstallPlugin(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                case TRANSACTION_comparePackages:
                    data.enforceInterface(DESCRIPTOR);
                   _arg0 = data.readString();
                   String _arg2 = data.readString();
                   _result1 = comparePackages(_arg0, _arg2);
                   reply.writeNoException();
                   reply.writeInt(_result1);
                   return true;
                case TRANSACTION_getVersion:
                    data.enforceInterface(DESCRIPTOR);
                   String _result4 = getVersion();
                   reply.writeNoException();
                   reply.writeString(_result4);
                   return true;
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    public abstract int comparePackages(String pkg1, String pkg2) throws RemoteException;

    public abstract PackageInfo getPackageInfo(String packageName, int flags) throws RemoteException;

    public abstract String getVersion() throws RemoteException;

    public abstract int installPlugin(String filepath, int flags) throws RemoteException;

    public abstract boolean isPackageInstalled(String packageName) throws RemoteException;

    public abstract boolean isReady() throws RemoteException;

    public abstract int uninstallPlugin(String packageName, int flags) throws RemoteException;

    public abstract List<PackageInfo> getInstalledPackages(int flags) throws RemoteException;
}
