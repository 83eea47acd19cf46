package camera2

import com.google.android.gms.common.api.g_2
import com.google.android.gms.common.api.internal.E_2
import com.google.android.gms.common.api.internal.b_2
import com.google.android.gms.common.api.internal.i_2
import com.google.android.gms.common.internal.d_2
import app.compat.CompatRunnable
import app.connection.ConnectionStatus

/**
 * The Play services connection callbacks that R8 merged into CaptureCallback (GoogleApiManager's
 * per-client progress report: the connection result posted to the manager's handler, and its
 * delivery to the api call registered under the client's key), split out as they stood there. No
 * file builds them; they stand on copies of Play services internals that are not built, so they
 * stay listed.
 */
class ConnectionProgressCallbacks : d_2 {

    /**
     * Each constructor stores different types in these fields, so methods cast them back. Calling
     * a method meant for another constructor's role fails the cast.
     */
    @JvmField
    val source: Any?

    @JvmField
    var state: Any? = null

    @JvmField
    var delegate: Any? = null

    @JvmField
    var callback: Any? = null

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var extra: Any? = null

    constructor(apiManager: i_2, client: g_2, apiKey: b_2) {
        this.callback = apiManager
        delegate = null
        extra = null
        enabled = false
        source = client
        state = apiKey
    }

    override fun a(result: ConnectionStatus) {
        (callback as i_2).Q.post(CompatRunnable(11, this, result, false))
    }

    fun deliverResult(result: ConnectionStatus) {
        // When no call is registered under state, the result is dropped.
        val apiCall = (callback as i_2).C.get(state as b_2) as E_2?
        if (apiCall != null) {
            apiCall.p(result)
        }
    }
}
