package app.facecheck3

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.BaseBundle
import discovery.DiscoveryConfig
import java.util.Collections
import java.util.Objects
import registrars.RegistrarProvider

/**
 * The component registrar discovery that R8 merged into ComponentHolder (Firebase components: the
 * registrar names read from the discovery service's metadata), split out as it stood there. No file
 * calls it; it stands on copies of Firebase internals that are not built, so it stays listed.
 */
class RegistrarDiscovery {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    fun discoverRegistrarProviders(): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        val discovery = secondary as DiscoveryConfig
        val context = primary as Context
        val serviceClass = discovery.serviceClass as Class<*>
        var metadata: BaseBundle? = null
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                // Flag 128 asks for service metadata; a missing service leaves an empty list.
                val serviceInfo = packageManager.getServiceInfo(ComponentName(context, serviceClass), 128)
                if (serviceInfo == null) {
                    Objects.toString(serviceClass)
                } else {
                    metadata = serviceInfo.metaData
                }
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        val names: List<String>
        if (metadata == null) {
            names = Collections.emptyList()
        } else {
            val found = ArrayList<String>()
            names = found
            for (key in metadata.keySet()) {
                // A key counts only when its value is the registrar marker; the 31 characters
                // removed are the "com.google.firebase.components:" prefix.
                if ("com.google.firebase.components.ComponentRegistrar" == metadata.get(key)
                    && key.startsWith("com.google.firebase.components:")
                ) {
                    found.add(key.substring(31))
                }
            }
        }
        for (name in names) {
            result.add(RegistrarProvider(name, 0))
        }
        return result
    }
}
