package app.core2

import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException

/**
 * The Play services iid messenger that R8 merged into TaggedHolder (a binder wrapped as a plain
 * Messenger or as the IMessengerCompat interface), split out as it stood there. No file builds it;
 * it stays listed.
 */
class MessengerCompatHolder(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) {

    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(12, null, null) {
        val descriptor = binder.interfaceDescriptor
        // Accepts either a plain Messenger or the compat interface; any other descriptor throws
        // RemoteException.
        if ("android.os.IMessenger" == descriptor) {
            this.primary = Messenger(binder)
            this.secondary = null
        } else {
            if ("com.google.android.gms.iid.IMessengerCompat" != descriptor) {
                "Invalid interface descriptor: ".plus(descriptor.toString())
                throw RemoteException()
            }
            this.secondary = e7.g_2(binder)
            this.primary = null
        }
    }
}
