/*
 * A zero-argument function that holds six untyped slots whose meaning depends on kind, and casts
 * them to concrete types only when invoked. Kind 0 builds a FieldType from a UserPropertyDao's own
 * context and data source plus the other slots. Any other kind fills a TransferBinding, opens the
 * entrance dialog and returns Unit. A slot of the wrong type fails with a ClassCastException at
 * invoke time, not at construction.
 */
package app.transfer3

import android.content.Context
import androidx.fragment.app.FragmentActivity as G_2
import app.analytics.db.UserPropertyDao
import app.callback4.ActivityResultCallback
import app.chat6.ReceiverFunctionAdapter
import app.dispatch3.ActorContextElement
import app.event.EntranceAnalyticsData
import app.event.TransferBinding
import app.chat.model2.DeepLink2
import app.concurrent.CallbackDispatcher
import app.network2.NetworkApi
import app.payment.flow.CheckoutInfoCallbacks
import app.talrarel.FunctionAdapter
import app.event.AuthType
import entrance2.EntranceDialogs
import java.io.Serializable

class DeferredFactory(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Serializable?,
    val sixth: Any?,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The context and network API come from the DAO rather than from separate slots.
            val dao = first as UserPropertyDao
            val context = dao.context as Context
            val tracker = second as ReceiverFunctionAdapter
            val maskerFactory = third as CheckoutInfoCallbacks
            val maskValueProvider = fifth as CallbackDispatcher
            val pcmFactory = sixth as ReceiverFunctionAdapter
            val context2 = dao.dataSource as NetworkApi
            val maskingUtils = fourth as FunctionAdapter
            // Argument names do not match the local names. third goes to maskValueProvider, fifth
            // to pcmFactory and sixth to destructTracker.
            FieldType(
                context = context,
                dataSource = context2,
                maskingUtils = maskingUtils,
                maskValueProvider = maskerFactory,
                analytics = tracker,
                pcmFactory = maskValueProvider,
                destructTracker = pcmFactory,
            )
        }

        else -> {
            val builder = TransferBinding(21)
            builder.analyticsType = first as ActorContextElement
            builder.getCallback = second as ActivityResultCallback
            builder.setCallback = third as EntranceAnalyticsData
            // Only the activity's fragment manager is stored in the binding, not the activity
            // itself.
            builder.getValueInternal = (fourth as G_2).supportFragmentManager
            builder.miniAppType = fifth as AuthType
            builder.deepLink = sixth as DeepLink2
            EntranceDialogs.openEntrance(builder)
            // Callers of this kind get Unit, not whatever openEntrance returns.
            Unit
        }
    }
}
