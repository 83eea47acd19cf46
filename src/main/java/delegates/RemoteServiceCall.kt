package delegates

import android.os.Parcel
import api.RemoteApi
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import remote.RemoteClient
import remote.RemoteRequest
import remote.RemoteService
import remote.TaskResultCallback
import tasks.CompletionSource

/**
 * Play services' remote call that R8 merged into DelegatingAdapter (the request parcelled with its result
 * callback to the bound service), split out as it stood there: no file builds it, so it stays listed.
 */
class RemoteServiceCall : u_2 {
    @JvmField
    val delegate: Any?

    /**
     * Only the request is kept; accept later casts delegate back to RemoteRequest, and the api
     * argument is not stored.
     */
    constructor(api: RemoteApi, request: RemoteRequest) {
        delegate = request
    }

    /**
     * The parcel order is part of the call: callback, then request, then a null, and the
     * transaction code 2; changing the order or count breaks the receiving side.
     */
    override fun accept(client: Any?, source: Any?) {
        val remoteClient = client as RemoteClient
        val completionSource = source as CompletionSource
        val callback = TaskResultCallback(1, completionSource)
        val service: zaa = remoteClient.getService() as RemoteService
        val request = delegate as RemoteRequest
        val parcel: Parcel = service.zaa()
        zac.zad(parcel, callback)
        zac.zac(parcel, request)
        zac.zad(parcel, null)
        service.zac(2, parcel)
    }
}
