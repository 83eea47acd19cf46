/*
 * Contract a flow uses to run fragment transactions and read its last fragment; finish and
 * lastTask are marked deprecated for single-activity use.
 */
package kz.garroro.mobile.core.flow

import android.content.Intent
import androidx.fragment.app.Fragment

interface FlowManager {
    @Deprecated("not use with single activity")
    fun finish(result: Int, intent: Intent? = null)
    fun execute(transactionClosure: FlowTransaction.() -> Unit)

    @Deprecated("not use with single activity")
    fun lastTask(): Boolean

    fun last(): Fragment?
}
