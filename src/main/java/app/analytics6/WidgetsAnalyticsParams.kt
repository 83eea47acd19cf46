package app.analytics6

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import org.json.JSONException
import org.json.JSONObject

/**
 * Analytics of one widget (a block, a banner, a button): the event names it reports for a view, a
 * click and a close, the extra parameters sent with them, whether they also go to Amplitude, and the
 * server event (name, how often, on which action) that goes out besides.
 *
 * In a page's JSON it stands under the widget's "analytics" key, either as a flat string map whose
 * reserved keys ("view", "click", "close", "ampl", "serverName", "serverSendType", "serverTrigger")
 * fill the named fields and whose other keys are the parameters, or as a JSON string with those
 * fields and a "params" map. [getState] writes the flat map, so a saved widget reads back the same.
 */
data class WidgetsAnalyticsParams @JvmOverloads constructor(
    val params: Map<String, String> = emptyMap(),
    val viewEventName: String? = null,
    val clickEventName: String? = null,
    val closeEventName: String? = null,
    val sendToAmplitude: Boolean = true,
    val serverName: String? = null,
    val serverSendType: ServerSendType? = null,
    val serverTrigger: ServerTrigger? = null,
) : Parcelable, StateHolder {

    /** The event names, parameters and Amplitude flag under the names the services flow reads. */
    val clicked: String? get() = clickEventName
    val closed: String? get() = closeEventName
    val viewed: String? get() = viewEventName
    val credentialParams: Map<String, String> get() = params
    val serviceCode: Boolean get() = sendToAmplitude

    /** [params] under the name the main page flow reads them (MainPageNativeFlow: a block's event params). */
    val map: Map<String, String> get() = params

    /** A copy whose parameters also hold [pairs]; a key already present takes the new value. */
    fun withParams(vararg pairs: Pair<String, String>): WidgetsAnalyticsParams =
        copy(params = params + pairs)

    /** A copy tagged with the widget's place among the page's blocks. */
    fun withBlockPosition(position: Int): WidgetsAnalyticsParams =
        withParams(BLOCK_POSITION to position.toString())

    /** A copy tagged with the item's place in the widget's list. */
    fun withListPosition(position: Int): WidgetsAnalyticsParams =
        withParams(LIST_POSITION to position.toString())

    /**
     * These analytics over [source]'s (the enclosing widget's): parameters of both, this one's
     * winning on a shared key; each name this one lacks is taken from [source].
     */
    fun merge(source: WidgetsAnalyticsParams?): WidgetsAnalyticsParams =
        if (source == null) {
            this
        } else {
            WidgetsAnalyticsParams(
                source.params + params,
                viewEventName ?: source.viewEventName,
                clickEventName ?: source.clickEventName,
                closeEventName ?: source.closeEventName,
                sendToAmplitude,
                serverName ?: source.serverName,
                serverSendType ?: source.serverSendType,
                serverTrigger ?: source.serverTrigger
            )
        }

    /** The flat string map the factory reads back from a widget's "analytics". */
    override fun getState(): JSObject {
        val state = JSObject()
        for ((key, value) in params) {
            state.putString(key, value)
        }
        state.putString(VIEW, viewEventName)
        state.putString(CLICK, clickEventName)
        state.putString(CLOSE, closeEventName)
        state.putString(AMPLITUDE, sendToAmplitude.toString())
        state.putString(SERVER_NAME, serverName)
        state.putString(SERVER_SEND_TYPE, serverSendType?.value)
        state.putString(SERVER_TRIGGER, serverTrigger?.value)
        return state
    }

    fun toJson(): JSObject = getState()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(params.size)
        for ((key, value) in params) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(viewEventName)
        dest.writeString(clickEventName)
        dest.writeString(closeEventName)
        dest.writeInt(if (sendToAmplitude) 1 else 0)
        dest.writeString(serverName)
        if (serverSendType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(serverSendType.name)
        }
        if (serverTrigger == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(serverTrigger.name)
        }
    }

    /**
     * Reads a widget's analytics from the widget's own object (its "analytics" key); null when the
     * key holds neither a non-empty string map nor a JSON string.
     */
    class Factory : (JSObject) -> WidgetsAnalyticsParams? {

        override fun invoke(obj: JSObject): WidgetsAnalyticsParams? {
            val map = obj.getStringMapSafe(ANALYTICS)?.takeIf { it.isNotEmpty() }
            if (map != null) {
                return WidgetsAnalyticsParams(
                    params = map.filterKeys { it !in RESERVED_KEYS },
                    viewEventName = map[VIEW],
                    clickEventName = map[CLICK],
                    closeEventName = map[CLOSE],
                    sendToAmplitude = map[AMPLITUDE]?.let { it == "true" } ?: true,
                    serverName = map[SERVER_NAME],
                    serverSendType = ServerSendType.from(map[SERVER_SEND_TYPE]),
                    serverTrigger = ServerTrigger.from(map[SERVER_TRIGGER])
                )
            }
            val text = obj.getStringOpt(ANALYTICS) ?: return null
            // A string that is no JSON object gives no analytics rather than failing the widget.
            val fields = try {
                JSObject(JSONObject(text))
            } catch (e: JSONException) {
                return null
            }
            return WidgetsAnalyticsParams(
                params = fields.getStringMapSafe(PARAMS) ?: emptyMap(),
                viewEventName = fields.getStringOpt(VIEW),
                clickEventName = fields.getStringOpt(CLICK),
                closeEventName = fields.getStringOpt(CLOSE),
                sendToAmplitude = fields.getBooleanOpt(AMPLITUDE) ?: true,
                serverName = fields.getStringOpt(SERVER_NAME),
                serverSendType = ServerSendType.from(fields.getStringOpt(SERVER_SEND_TYPE)),
                serverTrigger = ServerTrigger.from(fields.getStringOpt(SERVER_TRIGGER))
            )
        }

        /** The same, given the value of the "analytics" key itself (an object or a JSON string). */
        fun fromState(value: Any?): WidgetsAnalyticsParams? {
            if (value == null || value == JSONObject.NULL) {
                return null
            }
            val json = JSONObject()
            json.put(ANALYTICS, if (value is JSObject) value.json else value)
            return invoke(JSObject(json))
        }
    }

    class Creator : Parcelable.Creator<WidgetsAnalyticsParams> {
        override fun createFromParcel(source: Parcel): WidgetsAnalyticsParams {
            val size = source.readInt()
            val params = LinkedHashMap<String, String>(size)
            repeat(size) {
                val key = source.readString()!!
                params[key] = source.readString()!!
            }
            return WidgetsAnalyticsParams(
                params,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readString(),
                if (source.readInt() != 0) ServerSendType.valueOf(source.readString()!!) else null,
                if (source.readInt() != 0) ServerTrigger.valueOf(source.readString()!!) else null
            )
        }

        override fun newArray(size: Int): Array<WidgetsAnalyticsParams?> = arrayOfNulls(size)
    }

    companion object {
        private const val ANALYTICS = "analytics"
        private const val PARAMS = "params"
        private const val VIEW = "view"
        private const val CLICK = "click"
        private const val CLOSE = "close"
        private const val AMPLITUDE = "ampl"
        private const val SERVER_NAME = "serverName"
        private const val SERVER_SEND_TYPE = "serverSendType"
        private const val SERVER_TRIGGER = "serverTrigger"
        private val RESERVED_KEYS =
            setOf(VIEW, CLICK, CLOSE, AMPLITUDE, SERVER_NAME, SERVER_SEND_TYPE, SERVER_TRIGGER)

        /** Parameter that carries the widget's place among the page's blocks. */
        const val BLOCK_POSITION = "block_position"

        /** Parameter that carries the item's place in the widget's list. */
        const val LIST_POSITION = "listitems_position"

        @JvmField
        val FACTORY = Factory()

        @JvmField
        val factory = FACTORY

        @JvmField
        val PARSER = FACTORY

        @JvmField
        val parser = FACTORY

        @JvmField
        val MAPPER = FACTORY

        @JvmField
        val CREATOR: Parcelable.Creator<WidgetsAnalyticsParams> = Creator()

        /** Reads a widget's analytics from the widget's object, as [FACTORY] does. */
        operator fun invoke(obj: JSObject): WidgetsAnalyticsParams? = FACTORY(obj)

        /** Built from the fields of the flat "analytics" map. */
        operator fun invoke(
            extraMap: Map<String, String>,
            view: String?,
            click: String?,
            close: String?,
            ampl: Boolean,
            serverName: String?,
            serverSendType: ServerSendType?,
            serverTrigger: ServerTrigger?,
        ): WidgetsAnalyticsParams =
            WidgetsAnalyticsParams(extraMap, view, click, close, ampl, serverName, serverSendType, serverTrigger)

        /** Built from the fields as a parcel holds them (its map may hold null entries, which are left out). */
        @JvmName("fromParcelFields")
        operator fun invoke(
            analyticsParams: Map<String?, String?>,
            viewEventName: String?,
            clickEventName: String?,
            closeEventName: String?,
            sendToServer: Boolean,
            serverEventName: String?,
            sendType: ServerSendType?,
            serverTrigger: ServerTrigger?,
        ): WidgetsAnalyticsParams {
            val params = LinkedHashMap<String, String>()
            for ((key, value) in analyticsParams) {
                if (key != null && value != null) {
                    params[key] = value
                }
            }
            return WidgetsAnalyticsParams(
                params, viewEventName, clickEventName, closeEventName, sendToServer, serverEventName, sendType,
                serverTrigger
            )
        }
    }
}
