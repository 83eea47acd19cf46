/*
 * Gathers unrelated helpers behind one class that also serves as a SQLite open-helper factory, a
 * Mac engine wrapper and a timeout provider. The companion's scheduleTimeout and nextTimeout share
 * a linked queue hung off TimeoutNode.head and ordered by time left: scheduleTimeout inserts a
 * node and wakes the watchdog, while nextTimeout waits on the shared condition and pops nodes
 * whose deadline has passed. The other helpers build a web fragment, serialize cues to bytes,
 * parse JSON maps, read view margins and send a session-prolong request over the socket client.
 */
package app.log3

import timeout.TimeoutNode
import timeout.WatchdogThread
import com.google.crypto.tink.subtle.EngineWrapper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.modules.payments.main.model.SubscriptionType
import app.deferred2.ResultWrapper
import app.di8.ComponentHolder
import app.entrance.web.EntranceSpaWebFragment
import app.json.JSObject
import app.model4.WebConfigurationMiniApp
import androidx.media3.common.text.Cue
import app.socket.SocketRequest
import app.socket.SocketResponse
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.user.session.ServiceLocator
import app.user.session.UserSession
import actions.model.AsyncError
import actions.model.Failure
import actions.model.Success
import app.image3.BundleUtils
import timing.TimeoutProvider
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.crypto.Mac

open class MiscUtils : SupportSQLiteOpenHelper.Factory, EngineWrapper<Mac>, TimeoutProvider {

    companion object {

        @JvmStatic
        fun scheduleTimeout(node: TimeoutNode, timeoutNs: Long, hasDeadline: Boolean) {
            val lock = TimeoutNode.lock
            // The first call creates the head node and starts a daemon watchdog thread, so the
            // thread does not keep the process alive.
            if (TimeoutNode.head == null) {
                TimeoutNode.head = TimeoutNode()
                val thread = WatchdogThread("Okio Watchdog")
                thread.isDaemon = true
                thread.start()
            }

            val nowNs = System.nanoTime()
            // Calling with neither a timeout nor a deadline falls through to the branch that
            // throws AssertionError.
            when {
                // Example: a timeoutNs of 5s with a deadline 3s away gives nowNs + 3s, so
                // whichever event comes first wins.
                timeoutNs != 0L && hasDeadline -> {
                    // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap
                    // around, minOf() is undefined for absolute values, but meaningful for relative ones.
                    node.deadline = nowNs + minOf(timeoutNs, node.deadlineNanoTime() - nowNs)
                }
                timeoutNs != 0L -> {
                    node.deadline = nowNs + timeoutNs
                }
                hasDeadline -> {
                    node.deadline = node.deadlineNanoTime()
                }
                else -> throw AssertionError()
            }

            // Ordering uses time remaining from nowNs rather than raw deadlines, so comparisons
            // stay correct even if nanoTime wraps.
            val remainingNs = node.deadline - nowNs

            // Insert the node in sorted order.
            var prev = TimeoutNode.head!!
            while (true) {
                val next = prev.next ?: break
                // The strict comparison puts a new node after existing ones with an equal time
                // left, so ties keep insertion order.
                if (remainingNs < next.deadline - nowNs) {
                    break // Insert here!
                }
                prev = next
            }
            // The new node takes over prev's old successor before prev points at it, so no
            // following node is dropped from the queue.
            node.next = prev.next
            prev.next = node
            if (prev === TimeoutNode.head) {
                TimeoutNode.condition.signal() // Wake up the watchdog when inserting at the front.
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun nextTimeout(): TimeoutNode? {
            // Requires scheduleTimeout to have created head first; otherwise the !! throws.
            val first = TimeoutNode.head!!.next

            // If the queue is empty, wait until a node is inserted.
            if (first == null) {
                val startNs = System.nanoTime()
                TimeoutNode.condition.await(TimeoutNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Returning head tells the caller the queue stayed empty for the whole idle
                // period, while null means a node arrived or the wait ended early and the caller
                // should call again.
                return if (TimeoutNode.head!!.next == null && System.nanoTime() - startNs >= TimeoutNode.IDLE_TIMEOUT_NANOS) {
                    TimeoutNode.head // The idle timeout elapsed.
                } else {
                    null // The situation has changed.
                }
            }

            val waitNs = first.deadline - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNs > 0) {
                // Returns null after waiting because a node may have been inserted ahead of first
                // in the meantime; the next call re-reads the queue front.
                TimeoutNode.condition.await(waitNs, TimeUnit.NANOSECONDS)
                return null
            }

            // The head of the queue has timed out. Remove it.
            TimeoutNode.head!!.next = first.next
            // The detached node's link is cleared so it no longer points into the queue, and its
            // state is marked as timed out.
            first.next = null
            first.state = 2 // timed out
            return first
        }

        @JvmStatic
        fun createSpaWebFragment(url: String?, config: WebConfigurationMiniApp?): EntranceSpaWebFragment {
            // The URL and config travel in the fragment's arguments Bundle under two fixed keys;
            // either value may be null.
            return EntranceSpaWebFragment().apply {
                arguments = BundleUtils.bundleOf(
                    "kz.garroro.mobile.entrance.internal.v2.view.EntranceSpaWebFragment#TargetUrl" to url,
                    "kz.garroro.mobile.entrance.internal.v2.view.EntranceSpaWebFragment#Config" to config
                )
            }
        }

        @JvmStatic
        fun marshallBundles(bundles: List<Cue>, startupTimeMs: Long): ByteArray {
            // Each cue is converted with toSerializableBundle and kept in input order under key
            // "c", and the start-up time goes under "d".
            val mapper = Cue::toSerializableBundle
            val contentArrayList = arrayListOf<Bundle>().apply {
                for (content in bundles) { add(mapper(content)) }
            }
            return contentArrayList.let { contentBundles ->
                val outerBundle = Bundle()
                outerBundle.putParcelableArrayList("c", contentBundles)
                outerBundle.putLong("d", startupTimeMs)

                val parcel = Parcel.obtain()
                parcel.writeBundle(outerBundle)

                val bytes = parcel.marshall()
                // The byte array is taken before recycling, since a recycled parcel must not be
                // used again.
                parcel.recycle()
                bytes
            }
        }

        @JvmStatic
        fun findByKey(key: String): SubscriptionType? {
            // Does a linear search over the entries and returns the first one whose serverValue
            // equals key, or null when none match.
            return SubscriptionType.entries.firstOrNull { it.serverValue == key }
        }

        @JvmStatic
        fun parseMap(result: String?): LinkedHashMap<String, String>? {
            val jsResult = JSObject(result)
            // Only the "map" field of the parsed JSON is returned.
            return jsResult.getStringMapSafe("map")
        }

        @JvmStatic
        fun getMargins(margins: Rect, view: View) {
            // Non-margin layout params, including a null layoutParams, yield all-zero margins; the
            // result is written into the caller's Rect.
            view.layoutParams.let { params ->
                when (params) {
                    is ViewGroup.MarginLayoutParams -> { margins.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin) }
                    else -> { margins.set(0, 0, 0, 0) }
                }
            }
        }

        @JvmStatic
        fun nowMicros(): Long {
            // Based on the monotonic nanoTime clock, so the value suits measuring intervals but
            // not wall-clock time; the conversion truncates any sub-microsecond remainder.
            return TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Mac {
        // A null provider falls back to the provider lookup of the single-argument
        // Mac.getInstance.
        return if (provider == null) {
            Mac.getInstance(algorithm)
        } else {
            Mac.getInstance(algorithm, provider)
        }
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Copies each field of the configuration into a new one and delegates to the framework
        // factory; the casts throw if the context or name is null.
        return FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration(
            configuration.context as Context,
            configuration.name as String,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        ))
    }

    internal suspend fun prolongSession(timeoutMs: Long): ResultWrapper<Unit> {
        // The payload carries the active session's SSO ticket under "token".
        val jsData = JSObject(null as String?)
        val uiHelpers = ServiceLocator.getInstance().userSession as UserSession
        jsData.putNonBlankString("token", uiHelpers.activeSession?.ssoTicket)
        val socketRequest = SocketRequest(
                "authMiniapp",
                "PROLONG_SESSION",
                jsData,
                Date(),
                timeoutMs
        )
        return try {
            // A missing socket client or a null response leads to a Failure result rather than an
            // exception.
            val socketResponse: SocketResponse? = ComponentHolder.component.socketClientProvider.invoke()?.sendRequest(socketRequest, timeoutMs)?.await()
            // Success depends only on the response carrying data; otherwise its error object, or
            // an empty one, is turned into an AsyncError.
            if (socketResponse?.data != null) {
                ResultWrapper(Success(Unit))
            } else {
                ResultWrapper(Failure(AsyncError.fromJson(socketResponse?.error ?: JSObject(null as String?))))
            }
        } catch (e: Exception) {
            // Any exception from sending or awaiting becomes a Failure carrying the exception's
            // message.
            ResultWrapper(Failure(AsyncError(description = e.message)))
        }
    }
}
