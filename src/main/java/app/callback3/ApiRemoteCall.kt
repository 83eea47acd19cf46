package app.callback3

import android.os.Parcel
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import gmsapi.ApiClientSettings
import gmsapi.ApiRequest
import gmsapi.ApiResultCallback
import app.download.api.ApiService
import gmsapi.ApiServiceClient
import gmslogging.LoggingService
import gmslogging.LoggingServiceClient
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The Play services remote calls that R8 merged into AppComponent (a logging service send that completes its
 * task at once, role 9; an API request sent with its result callback, role 19), split out as they stood there.
 * No file builds them; Play services makes its own.
 */
class ApiRemoteCall : com.google.android.gms.common.api.internal.u_2 {

    @JvmField
    val c: Int

    @JvmField
    var d: Any? = null

    constructor(settings: ApiClientSettings, request: ApiRequest) {
        c = 19
        d = request
    }

    override fun accept(o: Any?, o1: Any?) {
        when (c) {
            9 -> {
                // Completes the task right after the send call, without waiting for any reply.
                val client: com.google.android.gms.common.internal.f_2 = o as LoggingServiceClient
                val task = o1 as TaskCompletionSource<Any?>
                val service: zaa = client.service as LoggingService
                val parcel: Parcel = service.zaa()
                zac.zac(parcel, d as com.google.android.gms.common.internal.w_2)
                service.zad(1, parcel)
                task.setResult(null)
            }
            else -> {
                val client: com.google.android.gms.common.internal.f_2 = o as ApiServiceClient
                val task = o1 as TaskCompletionSource<Any?>
                val callback = ApiResultCallback(0, task)
                val service: zaa = client.service as ApiService
                val parcel: Parcel = service.zaa()
                // The callback is written before the request. The parcel must be read back in the
                // same order it was written.
                zac.zad(parcel, callback)
                zac.zac(parcel, d as ApiRequest)
                service.zac(1, parcel)
            }
        }
    }
}
