package app.loader

import A1.g_2
import B.O0_2
import B.d0_2
import B.e0_2
import D7.d_2
import E1.B_2
import F.k_2
import O4.p_2
import T5.n_2
import a6.m_2
import analytics.AnalyticsWrapper
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.ArrayMap
import android.util.Pair
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.biometric.w_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import aws.AwsManager
import c6.i_2
import c6.v_2
import com.bumptech.glide.manager.q_2
import events.ClearAction
import factory.ServiceFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import gb.M_2
import kotlinx.coroutines.CompletableJob as h0_2
import app.input.W_2
import app.input.h
import kotlin.jvm.internal.Ref
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable2
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchFragment
import locator.ServiceLocator
import logging.EventLogger
import m.N0_2
import m.S0_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import otp.TargetProvider
import app.core.registry.ServiceRegistry
import scenario.Scenario
import service.PushOtpService
import app.appsettings.updater.AppConfigManager as AppSettings
import tracking.SearchEvent
import y1.N_2
import app.util3.Q_2
import app.util3.c0_2
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

// One holder for several roles; kind tells which role and how primary/secondary are used.
class WebStorageHolder : e0_2, androidx.viewbinding.ViewBinding, m_2, N0_2, d_2 {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(events: h, clear: ClearAction) {
        kind = 0
        primary = events
        secondary = clear
        M_2.a
        // Event collection starts as soon as the holder is built and runs in its own scope.
        CoroutineScope(nb.d_2.c).launch(block = EventsCollector(this, null) as suspend CoroutineScope.() -> Unit)
    }

    constructor(
        pushOtpFlow: W_2,
        targetProvider: TargetProvider,
        awsManager: AwsManager,
        analyticsWrapper: AnalyticsWrapper
    ) {
        kind = 21
        primary = pushOtpFlow
        secondary = targetProvider
        val registry: ServiceRegistry = ServiceLocator.registry
        val factory = ServiceFactory(analyticsWrapper, awsManager, 1)
        // Construction registers the factory in the global registry under the service class hash,
        // replacing whatever the registry keeps for that key.
        registry.register(PushOtpService::class.hashCode(), factory)
    }

    constructor(appSettings: AppSettings, miniAppName: String) {
        kind = 3
        primary = appSettings
        secondary = miniAppName
    }

    constructor(context: Context) {
        kind = 8
        // Mode 0 is Context.MODE_PRIVATE.
        primary = context.getSharedPreferences("WebSharedPreferences", 0)
        val job: h0_2 = Job()
        M_2.a
        // Own job plus dispatcher, so work launched in this scope can be cancelled as a unit.
        secondary = CoroutineScope(kotlin.coroutines.e_2.c(job, nb.d_2.c))
    }

    constructor() {
        kind = 7
        primary = JSONObject()
        secondary = HashSet<String?>()
    }

    constructor(scenario: Scenario) {
        kind = 17
        primary = scenario
    }

    constructor(
        crypto: ConstraintLayout,
        button: Button,
        root: View,
        tvTitle: TextView,
        tvMobileNum: TextView,
        flConsent: FrameLayout
    ) {
        kind = 4
        primary = crypto
        secondary = root
    }

    constructor(surfaceProducer: q_2) {
        kind = 1
        primary = surfaceProducer
    }

    constructor(cardView: CardView) {
        kind = 12
        secondary = cardView
    }

    constructor(encoder: i_2, bitmapPool: a6.a_2) {
        kind = 11
        secondary = encoder
        primary = bitmapPool
    }

    fun cacheJsonValue(value: Any?, group: String?, name: String?) {
        if (n_2.c(name)) {
            return
        }
        if (value != null) {
            val properties = primary as JSONObject
            // Once a "$clearAll" entry is present, no further values are cached in this object.
            if (properties.has("\$clearAll")) {
                return
            }
            val names = secondary as HashSet<String?>
            // The first value stored for a name wins. Later values with the same name are dropped,
            // even when they belong to a different group.
            if (names.contains(name)) {
                return
            }
            try {
                if (!properties.has(group)) {
                    properties.put(group, JSONObject())
                }
                properties.getJSONObject(group).put(name, value)
                names.add(name)
            } catch (ex: JSONException) {
                ex.toString()
            }
        }
    }

    override fun b(): Q_2? {
        return createFrame((primary as q_2).b())
    }

    override fun c(): Int {
        return (primary as q_2).c()
    }

    override fun close() {
        (primary as q_2).close()
    }

    override fun d() {
        (primary as q_2).d()
    }

    override fun e(listener: d0_2, executor: Executor) {
        val wrapped = A.q_2(0, this, listener)
        (primary as q_2).e(wrapped, executor)
    }

    override fun f(options: a6.j_2): Int {
        // 2 is returned for every option set, without looking at the options.
        return 2
    }

    override fun g(data: Any?, file: File, options: a6.j_2): Boolean {
        val resource = data as v_2
        val bitmapResource = j6.d_2((resource.get() as BitmapDrawable).bitmap, primary as d6.a_2)
        return (secondary as j6.b_2).g(bitmapResource, file, options)
    }

    override fun getHeight(): Int {
        return (primary as q_2).height
    }

    override fun getRoot(): View {
        // Each kind selects the root type. Kinds not listed here are expected to hold a
        // LinearLayout, and any other type fails the cast.
        return when (kind) {
            4 -> primary as ConstraintLayout
            5 -> primary as DsUnavailable2
            9 -> primary as DsIsland
            10 -> primary as FrameLayout
            else -> primary as LinearLayout
        }
    }

    override fun getSurface(): Surface? {
        return (primary as q_2).surface
    }

    override fun getWidth(): Int {
        return (primary as q_2).width
    }

    override fun h(): Int {
        return (primary as q_2).h()
    }

    override fun i(): Q_2? {
        return createFrame((primary as q_2).i())
    }

    fun applyEditCommands(list: List<*>): B_2 {
        var range: N_2? = null
        var command: E1.i_2? = null
        try {
            val size = list.size
            command = null
            var i = 0
            while (i < size) {
                // The commands are applied in list order to the same buffer. If one throws, the
                // earlier ones stay applied, and the whole batch is reported with the buffer's
                // length, composition and selection.
                command = list.get(i) as E1.i_2
                command.a(secondary as E1.j_2)
                i++
            }
        } catch (ex: Exception) {
            val builder = StringBuilder()
            val length = ((secondary as E1.j_2).v as g_2).f()
            val composition = (secondary as E1.j_2).h().toString()
            val buffer = secondary as E1.j_2
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + N_2.g(y1.n_2.b(buffer.d, buffer.e)) + "):"
            )
            builder.append('\n')
            // The failing command is passed to the formatter so it can be singled out in the list
            // of commands in the message.
            list.joinTo(builder, "\n", transform = B0.N_2(6, command, this))
            val message = builder.toString()
            throw RuntimeException(message, ex)
        }
        val textBuffer = secondary as E1.j_2
        val text = y1.e_2(6, (textBuffer.v as g_2).toString(), null)
        val selectionBuffer = secondary as E1.j_2
        val selection: Long = y1.n_2.b(selectionBuffer.d, selectionBuffer.e)
        val selectionRange = N_2(selection)
        // The new selection range is kept only when the previous value's selection fails this
        // check. Otherwise the selection is rebuilt from its two ends.
        if (!N_2.f((primary as B_2).b)) {
            range = selectionRange
        }
        val newSelection: Long = if (range != null) range.a else y1.n_2.b(N_2.d(selection), N_2.e(selection))
        val composition = (secondary as E1.j_2).h()
        val value = B_2(text, newSelection, composition)
        // The result replaces primary, so the next batch is checked against this value.
        primary = value
        return value
    }

    override fun k(query: String): Boolean {
        val fragment = primary as HistorySearchFragment
        fragment.viewModel.searchText(query)
        val searchLogged = secondary as Ref.BooleanRef
        // The search event is logged at most once per holder, on the first query; later queries
        // only update the view model. The flag is set even when there is no flow or logger, so no
        // event is logged for that holder afterwards.
        if (!searchLogged.element) {
            val flow: PaymentMainFlow? = fragment.flow
            if (flow != null) {
                val logger: EventLogger? = flow.logger
                if (logger != null) {
                    logger.log(SearchEvent(fragment.viewModel.sessionId, 16))
                }
            }
            searchLogged.element = true
        }
        return true
    }

    fun clearPreferences(): gb.n_2 {
        (primary as SharedPreferences).edit().clear().apply()
        return CompletableDeferred(Unit)
    }

    fun createFrame(image: Q_2?): c0_2? {
        if (image == null) {
            return null
        }
        val tagBundle: O0_2
        // secondary is used once. The first frame created carries its tag, and secondary is then
        // cleared, so later frames get the empty tag bundle.
        if (secondary as A.v_2? == null) {
            tagBundle = O0_2.b
        } else {
            val captureBundle = secondary as A.v_2
            val pair = Pair(captureBundle.h, captureBundle.i.get(0))
            O0_2.b
            val arrayMap = ArrayMap<String, Any?>()
            arrayMap.put(pair.first as String, pair.second)
            tagBundle = O0_2(arrayMap)
        }
        secondary = null
        return c0_2(image, Size(image.width, image.height), G.c_2(O.h(null, tagBundle, image.R().e())))
    }

    override fun n(query: String): Boolean {
        val searchView: S0_2? = (primary as HistorySearchFragment).searchView
        searchView?.clearFocus()
        return true
    }

    /**
     * Kind 3 (the transfers' mini-app config: the app settings and the mini-app name) under the
     * names TransferActionDispatcher reads the calendar's history config by, as
     * [readTransferFilters] reads its filter list from the same config.
     */
    val configManager: Any?
        get() = primary
    val miniappUid: Any?
        get() = secondary

    public fun readTransferFilters(): ArrayList<String>? {
        var result: ArrayList<String>? = null
        try {
            val obj: JSONObject? = (primary as AppSettings).getConfig(secondary as String)
            val array: JSONArray? = if (obj != null) {
                val historyConfig: JSONObject? = obj.optJSONObject("historyConfig")
                historyConfig?.optJSONArray("transfersHistoryFilterList")
            } else null
            val list: ArrayList<String>? = if (array != null) {
                val filters = ArrayList<String>(array.length())
                val length = array.length()
                for (i in 0 until length) {
                    // A null entry throws, and the catch below turns it into a null result for the
                    // whole list rather than a partial one.
                    if (array.isNull(i)) throw NullPointerException()
                    filters.add(array.getString(i))
                }
                filters
            } else null
            result = list
        } catch (e: Exception) {
        }
        return result
    }

    override fun onComplete(task: D7.i_2) {
        val owner = primary as v8.h
        val source = secondary as D7.j_2
        // The source is removed under the owner's lock so it cannot race other access to the same
        // collection.
        synchronized(owner.f) { owner.e.remove(source) }
    }

    fun onTypefaceResult(result: s2.e_2) {
        val code = result.b
        val executor = secondary as w_2
        val callback = primary as be.b_2
        // Result code 0 delivers the typeface to the callback. Any other code is passed to the
        // callback as a failure, and both run on the executor.
        if (code == 0) {
            executor.execute(k_2(24, callback, result.a))
        } else {
            executor.execute(p_2(code, 6, callback))
        }
    }

    public fun readCachedValue(ttlMs: Long, key: String): String? {
        var result: String? = null
        val sharedPreferences: SharedPreferences? = primary as SharedPreferences?
        val json: String? = sharedPreferences?.getString(key, null)
        val obj: JSONObject? = if (json != null) q8.b_2.O(json) else null
        val value: String? = obj?.optString("value")
        val caption: String? = obj?.optString("miniAppName")
        result = value
        if (result != null) {
            // Each successful read writes the value back with a fresh expiry, so an entry's
            // lifetime is measured from its last read. Nothing here checks expireDate before
            // returning the value.
            writeCachedValue(key, result, caption, ttlMs)
        }
        return result
    }

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        // The shadow padding is stored, and the content padding is then added to it. For example,
        // a left shadow of 4 with a left content padding of 8 gives 12.
        cardView.i.set(left, top, right, bottom)
        val contentPadding: Rect = cardView.e
        CardView.a(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }

    public fun writeCachedValue(key: String, value: String, miniAppName: String?, ttlMs: Long) {
        try {
            val json = JSONObject()
            json.put("value", value)
            json.put("miniAppName", miniAppName)
            // expireDate is an absolute wall-clock time in milliseconds. For example, a ttlMs of
            // 60000 stored at time t gives t + 60000.
            json.put("expireDate", System.currentTimeMillis() + ttlMs)
            val result: String = json.toString()
            val sharedPreferences: SharedPreferences? = primary as SharedPreferences?
            sharedPreferences?.edit()?.putString(key, result)?.apply()
        } catch (ex: Throwable) {
            throw ex
        }
    }

    companion object {
        // Encodes each name as a quoted, escaped JSON string for option matching.
        @JvmStatic
        fun optionsOf(vararg names: String): WebStorageHolder {
            try {
                val encodedNames = arrayOfNulls<EL.m_2>(names.size)
                val buffer = EL.j_2()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = Q5.b_2.p
                    buffer.D0(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Unescaped characters are not copied one by one; the run since the
                        // previous escape is flushed in a single slice before each replacement.
                        // For example, "a\"b" writes "a", then the escape for the quote, then "b"
                        // after the loop.
                        if (last < index) {
                            buffer.I0(last, index, name)
                        }
                        buffer.J0(replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.I0(last, length, name)
                    }
                    buffer.D0(34)
                    buffer.f0()
                    // The same buffer is reused for every name, so each encoded name is read out
                    // in full after its closing quote. That read must drain the buffer, or the
                    // next name would carry the previous one's bytes.
                    encodedNames[i] = buffer.m0(buffer.d)
                }
                // The holder stores a copy of the names, so later changes to the caller's vararg
                // array do not reach the stored names.
                val namesCopy = names.clone()
                EL.A_2.i
                return WebStorageHolder(6, namesCopy, EL.b_2.g(encodedNames))
            } catch (ex: IOException) {
                throw AssertionError(ex)
            }
        }
    }
}
