/*
 * Gathers unrelated helpers around one factory class. An instance's kind picks what get() builds:
 * a telemetry object for kind 10, or a transport scheduler configuration for every other kind.
 * Constructing it from the application object also registers the contacts factories on the shared
 * contacts DI client. The companion holds stateless utilities for curve interpolation, opening an
 * instrumented HTTP GET, parsing enums from strings with fallbacks, attaching a scroll listener
 * and restarting SingleActivity. notifyVisibleLastItem reports each visible RecyclerView row to a
 * listener.
 */
package app.core.init

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.model2.DeepLink2
import app.chat.scroll.ModeHolder
import app.chat.scroll.OnItemActionListener
import app.chat.scroll.ViewportScrollListener
import app.chat.thread.LazyInitSupplier
import app.contacts3.ContactListBuilder
import app.contacts5.ContactsDataSource
import app.coroutine.ResultMapper
import app.core2.FaceCheckController
import app.di2.ContactsDiTag
import app.di2.ServiceFactory
import app.group.MessageType
import app.keys2.ParcelHelpers
import app.mapping3.ResponseMapper
import app.multirole.MultiRoleConnection
import app.pages.PageController
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag as ExecutionConstraint
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.ConfigValue as PriorityConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.google.android.datatransport.runtime.time.WallTimeClock
import app.event3.ChatMuteContinuation
import com.google.android.datatransport.runtime.dagger.internal.Factory
import app.telemetry.Telemetry
import app.transliterate.ContactIndexer
import app.transliterate.ContactsSetup
import app.transliterate.CyrillicTransliterator
import app.transliterate.LetterMatchSetup
import app.transliterate.NoOpCallbacks
import kz.garroro.mobile.modules.payments.common.model.EditMode
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Arrays
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.SingleActivity

class AccountTypeLookup : Factory<Any> {
    /**
     * Chooses the branch in get(): 10 yields telemetry, and any other value, including the 4 set
     * by the application constructor, yields the scheduler config.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(garroroKzApp: GarroroKzApp) {
        kind = 4

        // Register the contacts dependency factories
        val diClient = ContactsDiTag.instance
        // Each factory is keyed by the hashCode of its KClass, so a lookup has to use the same
        // KClass hashCode to find it; the two ServiceFactory entries receive the application
        // object, while the ResponseMapper entries receive only their integer selector.
        diClient.registerFactory(ContactsDataSource::class.hashCode(), ServiceFactory(garroroKzApp, 0))
        diClient.registerFactory(ResultMapper::class.hashCode(), ResponseMapper(1))
        diClient.registerFactory(ContactListBuilder::class.hashCode(), ServiceFactory(garroroKzApp, 1))
        diClient.registerFactory(ContactsSetup::class.hashCode(), ResponseMapper(2))
        diClient.registerFactory(CyrillicTransliterator::class.hashCode(), ResponseMapper(3))
        diClient.registerFactory(LetterMatchSetup::class.hashCode(), ResponseMapper(4))
        diClient.registerFactory(ContactIndexer::class.hashCode(), ResponseMapper(5))
        diClient.registerFactory(NoOpCallbacks::class.hashCode(), ResponseMapper(6))
    }

    constructor(faceCheckController: FaceCheckController?) {
        // The controller argument is not stored; it only selects kind 10.
        kind = 10
    }

    override fun get(): Any {
        return when (kind) {
            10 -> {
                // Kind 10 returns the telemetry instance after passing it to checkProvidesNotNull.
                val fetch = Telemetry.create()
                ParcelHelpers.checkProvidesNotNull(fetch)
                fetch
            }
            else -> {
                val httpClient = WallTimeClock()
                val map = HashMap<Priority, PriorityConfig>()
                // Each priority gets a delta and a maximum delay in milliseconds: DEFAULT 30000,
                // HIGHEST 1000, and VERY_LOW 86400000 restricted to device idle; all three share a
                // maximum delay of 86400000.
                map[Priority.DEFAULT] = PriorityConfig.builder().setDelta(30000L).setMaxAllowedDelay(86400000L).setFlags(setOf()).build()
                map[Priority.HIGHEST] = PriorityConfig.builder().setDelta(1000L).setMaxAllowedDelay(86400000L).setFlags(setOf()).build()
                map[Priority.VERY_LOW] = PriorityConfig.builder().setDelta(86400000L).setMaxAllowedDelay(86400000L).setFlags(setOf(ExecutionConstraint.DEVICE_IDLE)).build()
                // Throws IllegalStateException if the Priority enum has more constants than the
                // three configured above.
                check(map.keys.size >= Priority.values().size) { "Not all priorities have been configured" }
                val hashMap = HashMap<Priority, Any>()
                // Folds every configured priority into a builder that uses the wall-time clock and
                // returns the built SchedulerConfig as the result of get().
                map.entries.fold(SchedulerConfig.builder().setClock(httpClient)) { b, e -> b.addConfig(e.key, e.value) }.build()
            }
        }
    }

    companion object {
        // Piecewise-linear lookup of value in inputs, mapped onto outputs, keeping the sign of value
        @JvmStatic
        fun interpolateValue(value: Float, inputs: FloatArray, outputs: FloatArray): Float {
            // Works on the magnitude and reapplies the sign at the end, so the curve is mirrored
            // for negative input; inputs must be sorted ascending for binarySearch, and outputs
            // must be at least as long.
            val abs = Math.abs(value)
            val result: Float
            val signum = Math.signum(value)
            val binarySearch = Arrays.binarySearch(inputs, abs)
            if (binarySearch >= 0) {
                result = signum * outputs[binarySearch]
            } else {
                // Turns binarySearch's negative return into the index of the first input larger
                // than abs, and leftIndex is the input just below it. Example: with inputs [1, 2,
                // 4], outputs [10, 20, 30] and value -3, the insertion point is 2, the left index
                // is 1, t = 0.5 and the result is -(20 + 10 * 0.5) = -25.
                val insertionPoint = -(binarySearch + 1)
                val leftIndex = insertionPoint - 1
                // Taken when abs exceeds the last input. With the same arrays, value 8 gives 30 /
                // 4 * 8 = 60; no signum is applied because value itself carries the sign. Empty
                // inputs also land here and index -1, throwing ArrayIndexOutOfBoundsException.
                if (leftIndex >= inputs.size - 1) {
                    // Past the last point: extrapolate along the line through the origin
                    val lastX = inputs[inputs.size - 1]
                    val lastY = outputs[inputs.size - 1]
                    result = if (lastX != 0f) lastY / lastX * value else 0f
                } else {
                    val leftX: Float
                    val rightX: Float
                    val leftY: Float
                    val rightY: Float
                    // Below the first input, interpolation runs from the origin, so with the same
                    // arrays value 0.5 gives 10 * 0.5 = 5.
                    if (leftIndex == -1) {
                        leftX = 0f
                        rightX = inputs[0]
                        leftY = 0f
                        rightY = outputs[0]
                    } else {
                        leftX = inputs[leftIndex]
                        rightX = inputs[insertionPoint]
                        leftY = outputs[leftIndex]
                        rightY = outputs[insertionPoint]
                    }
                    // Equal neighbouring inputs would divide by zero, so t falls back to 0 and the
                    // left output is used; the clamp keeps t within 0..1.
                    val t = if (leftX == rightX) 0f else (abs - leftX) / (rightX - leftX)
                    result = signum * (((rightY - leftY) * Math.max(0.0f, Math.min(1.0f, t))) + leftY)
                }
            }
            return result
        }

        // Opens an instrumented GET connection to the given URL
        @JvmStatic
        @Throws(IOException::class)
        fun openConnection2(str: String?): MultiRoleConnection? {
            // URL throws MalformedURLException, an IOException, for a null or malformed string;
            // the cast throws ClassCastException for a scheme that does not yield an
            // HttpURLConnection.
            val openConnection = FirebasePerfUrlConnection.instrument(URL(str).openConnection()) as HttpURLConnection
            openConnection.requestMethod = "GET"
            // connect performs network I/O, so on Android this must run off the main thread or it
            // throws NetworkOnMainThreadException.
            openConnection.connect()
            return MultiRoleConnection(openConnection)
        }

        @JvmStatic
        fun parseMessageType(str: String?): MessageType {
            // Matching is exact and case-sensitive on the constant name; null or any unknown name
            // falls back to TEXT.
            for (value in MessageType.values()) {
                if (str == value.name) {
                    return value
                }
            }
            return MessageType.TEXT
        }

        @JvmStatic
        fun parseDisabledMode(str: String?): EditMode {
            // Compares against each constant's code rather than its name; with no match, including
            // a null str unless some code is null, the result is DISABLED.
            for (value in EditMode.values()) {
                if (value.code == str) {
                    return value
                }
            }
            return EditMode.DISABLED
        }

        @JvmStatic
        fun attachLoadMore(recyclerView: RecyclerView, onItemActionListener: OnItemActionListener?) {
            // Always attaches in PRIMARY mode; a null listener throws NullPointerException at the
            // !! before anything is attached.
            ViewportScrollListener.DEFAULT_FACTORY.attach(
                recyclerView,
                ModeHolder.PRIMARY,
                onItemActionListener!!
            )
        }

        @JvmStatic
        fun openSingleActivity(context: Context, deepLink: DeepLink2?) {
            val intent = Intent(context, SingleActivity::class.java)
            // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK finishes the
            // existing task so SingleActivity becomes its only root.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // A null deep link leaves the intent without data, so the activity opens with no URI.
            intent.data = deepLink?.uri
            intent.action = Intent.ACTION_VIEW
            context.startActivity(intent)
        }
    }

    /**
     * Calls listener.onItemClick once for each position from the first to the last visible item,
     * in ascending order, passing that item's view or null when the layout manager has none.
     * Example: with 10 items and positions 3 to 5 visible, the listener receives 3, 4 and 5.
     */
    fun notifyVisibleLastItem(
        recyclerView: RecyclerView,
        typeVisibleLastItem: ChatMuteContinuation,
        listener: OnItemActionListener
    ) {
        val adapter = recyclerView.adapter

        val layoutManager = recyclerView.layoutManager
        // Any layout manager other than LinearLayoutManager becomes null here, every position
        // lookup then defaults to 0, and only item 0 is reported, with a null view.
        val manager = layoutManager as? LinearLayoutManager

        val itemCount = adapter?.itemCount ?: 0

        if (itemCount > 0) {
            // PRIMARY counts only completely visible items and SECONDARY also partly visible ones;
            // any other value throws NoWhenBranchMatchedException.
            val firstVisibleItem = if (typeVisibleLastItem == ModeHolder.PRIMARY) {
                manager?.findFirstCompletelyVisibleItemPosition() ?: 0
            } else if (typeVisibleLastItem == ModeHolder.SECONDARY) {
                manager?.findFirstVisibleItemPosition() ?: 0
            } else {
                throw NoWhenBranchMatchedException()
           }

            val lastVisibleItem = if (typeVisibleLastItem == ModeHolder.PRIMARY) {
                ParcelHelpers.wrapClassOf(this).runSafely(LazyInitSupplier(5))
                manager?.findLastCompletelyVisibleItemPosition() ?: 0
            } else if (typeVisibleLastItem == ModeHolder.SECONDARY) {
                ParcelHelpers.wrapClassOf(this).runSafely(LazyInitSupplier(6))
                manager?.findLastVisibleItemPosition() ?: 0

            } else {
                throw NoWhenBranchMatchedException()
            }

            // The find methods return -1 when nothing qualifies, for example when no item is
            // completely visible, and this check then skips the callbacks; it also skips a range
            // that reaches past the adapter's current count.
            if (firstVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem && lastVisibleItem < itemCount) {
                if (firstVisibleItem <= lastVisibleItem) {
                    var index = firstVisibleItem
                    while (true) {
                        val childAt = manager?.findViewByPosition(index)
                        listener.onItemClick(childAt, index)
                        if (index == lastVisibleItem) {
                            break
                        } else {
                            index++
                        }
                    }
                }
            }
        }
    }
}
