package app.ui.widget

import java.io.IOException
import measurement.NetworkResponseHandler
import measurement.RequestCallback

/**
 * Play services measurement's upload response callback (the network answer handed to its
 * handler)
 * that R8 merged into WidgetBinder, split out as it stood there. No project file builds it; the
 * library makes its own.
 */
class MeasurementNetworkCallback : RequestCallback {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun reportFailure(name: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<String?, MutableList<String>?>?) {
        (target as NetworkResponseHandler).handle(name, code, error, body, headers)
    }
}
