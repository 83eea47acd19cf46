package app.core2

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.appsettings.updater.AppConfigManager
import java.util.concurrent.ConcurrentHashMap
import kz.garroro.mobile.R
import org.json.JSONObject

/**
 * Several small classes that R8 merged under one name; each caller uses one role, chosen by the
 * constructor it calls (the role is kept in [kind]):
 * - the payments remote config: the [configManager] and the mini-app key its config is read
 *   under ([configKey]); [repository] and [appConfigKey] are the same pair under the names other
 *   screens read, and [getConfig] reads that config;
 * - a view binding of kind 5: a root and the view [container] it fills (the subscriptions
 *   widget's LinearLayout; the pattern list's button list, [inflate], a RecyclerView read as [content]);
 * - the socket subscriptions' pending replies ([waiters], by request id);
 * - the one-slot holders the merged callbacks read: [image]/[callback] (a search result's frame),
 *   [resource], [target], [cache], [lazyValue], [application].
 */
class ConfigHolder(
    @JvmField val kind: Int,
    private val s0: Any?,
    private val s1: Any?
) : ViewBinding {

    /** The payments remote config read from [configManager] under the mini-app key [configKey]. */
    constructor(configManager: AppConfigManager, configKey: String) : this(KIND_REMOTE_CONFIG, configManager, configKey)

    /** The binding's root view (kind 5). */
    override fun getRoot(): View = s0 as View

    /** The view the kind-5 binding fills (the subscriptions widget's LinearLayout). */
    val container: Any?
        get() = s1

    /** The kind-5 binding's list, under the name PatternAdapter's button-list rows read. */
    val content: Any?
        get() = s1

    /** The FlexboxLayout the kind-18 binding (a message's tag row, MessageItemView) fills. */
    val tagsContainer: Any?
        get() = s1

    /** The remote config's manager (an AppConfigManager). */
    val configManager: Any?
        get() = s0

    /** The key the remote config is read under. */
    val configKey: Any?
        get() = s1

    /** The remote config itself, under the name the QR screens read it: [get] reads one key. */
    val repository: ConfigHolder
        get() = this

    /** [configKey], typed as the QR screens read it. */
    val appConfigKey: String
        get() = s1 as String

    /** The config the manager holds under [key], or null when it has none. */
    operator fun get(key: String): JSONObject? = (s0 as AppConfigManager).getMiniAppConfig(key)

    /** The config held under this holder's own key. */
    fun getConfig(): JSONObject? = get(appConfigKey)

    /** The pending socket replies, by request id; each waiter removes itself when done. */
    val waiters: MutableMap<String, Any?> by lazy { ConcurrentHashMap<String, Any?>() }

    /** The frame being searched; closed once the search result is handled. */
    val image: Any?
        get() = s0

    /** The search's result callback. */
    val callback: Any?
        get() = s1

    /** The resource closed when the task fails. */
    val resource: Any?
        get() = s0

    /** The wrapped target. */
    val target: Any?
        get() = s0

    /** The entry cache processed after login. */
    val cache: Any?
        get() = s0

    /** The lazily provided value read before the default page. */
    val lazyValue: Any?
        get() = s0

    /** The application held. */
    val application: Any?
        get() = s0

    companion object {
        private const val KIND_REMOTE_CONFIG = -1
        private const val KIND_CONTAINER = 5

        /**
         * Inflates the pattern list's button-list item; the root is its own list, which PatternAdapter
         * reads as [content] (a RecyclerView it gives a grid layout and the buttons' adapter).
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ConfigHolder {
            val root = inflater.inflate(R.layout.list_item_button_list, parent, false) as RecyclerView
            return ConfigHolder(KIND_CONTAINER, root, root)
        }
    }
}
