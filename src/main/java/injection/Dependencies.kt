@file:JvmName("Dependencies")

package injection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.core.StateHolder

/**
 * The instance [holder] gives for [id] (the hash code of its class), made in [lifecycle]'s
 * coroutine scope, shared or not: how the domestic transfer screens read their controllers and
 * handlers from `TransfersScope` (`resolveDependency(lifecycle, TransfersScope,
 * SmsCodeController::class.hashCode(), false)`).
 */
fun resolveDependency(lifecycle: Lifecycle, holder: StateHolder, id: Int, shared: Boolean): Any =
    holder.resolve(id, shared, lifecycle.coroutineScope)
