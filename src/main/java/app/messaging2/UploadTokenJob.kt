/*
 * Passes a model descriptor to the statement analytics sender resolved lazily from the service's e
 * field, with no checks.
 */
package app.messaging2

import kotlin.result.LazyValue
import app.model9.ModelDescriptor
import app.session3.StatementAnalyticsSender
import com.google.firebase.messaging.o_2

class UploadTokenJob(private val service: o_2) {

    //region BUSINESS LOGIC
    suspend fun run(token: ModelDescriptor) {
        ((service.e as LazyValue).value as StatementAnalyticsSender).logStatement(token)
    }
    //endregion
}
