package app.feature.support

import android.os.Bundle
import app.messaging.ResultHandlers
import app.messaging.TaskExecutors
import app.messaging.TaskHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * Firebase Messaging's RPC continuation (GmsRpc: a reply carrying "google.messenger" sends the request
 * again over the messenger) that R8 merged into SupportHolder, split out as it stood there. No project
 * file builds SupportHolder over a request helper or hands it to a task as a continuation, so it stays
 * listed.
 */
class MessengerRequestContinuation : Continuation<Any?, Any?> {
    constructor(kind: Int, payload: Any?, extra: Any?) {
        this.kind = kind
        this.payload = payload
        this.extra = extra
    }

    // Selects which of the merged variants this instance implements
    val kind: Int
    var payload: Any? = null
    var extra: Any? = null


    /**
     * The follow-up request is sent only when the task succeeded and its Bundle holds the
     * "google.messenger" key. Otherwise the original task is returned unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        val key = "google.messenger"
        val helper = payload as TaskHelper
        return (
            if(task.isSuccessful()){
                val bundle = task.getResult() as Bundle?
                if(bundle?.containsKey(key)?:false){
                    helper.sendRequest(extra as Bundle).continueWith(TaskExecutors.DEFAULT, ResultHandlers.DEFAULT)
                }else task
            }else task
        )
    }
}
