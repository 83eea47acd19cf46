/*
 * Builds one call analytics event per instance. The name and parameter set depend on which
 * secondary constructor is used and, for two of them, on an integer type code. Every secondary
 * constructor first delegates to the primary one, which copies the call id, order data, timing
 * strings and caller or receiver role from the DataGateway into private fields. Its body then
 * combines those fields into Params. The name and parameters properties only read the results
 * back, so an event reflects the gateway as it was at construction.
 */
package app.analytics.call

import analytics9.NamedWithParameters
import analytics9.Params
import app.call.model.CallDirection
import app.calls.janus.DataGateway

/**
 * Событие аналитики звонка: название и параметры выбираются по типу события,
 * общие поля берутся из [DataGateway].
 */
internal class CallAnalyticsEvent constructor(dataGateway: DataGateway) : NamedWithParameters {
    /**
     * Field initializers run inside the primary constructor, which each secondary constructor
     * calls before its own body, so these values are already set when the branches below read
     * them.
     */
    private val callId = dataGateway.callId
    /**
     * Sample duration from the inbound RTP stats, as a string. If the data source or its inbound
     * stats are missing, the safe-call chain yields null and this becomes "0". It is sent as
     * "time", separate from the elapsed-seconds "value".
     */
    private val elapsedTime = (dataGateway.dataSource?.inboundRtp?.totalSamplesDuration ?: 0L).toString()
    private val value = dataGateway.elapsedSeconds.toString()
    /**
     * Order id, product and starter all come from optional call data, so all three are null when
     * callData is null.
     */
    private val orderId = dataGateway.callData?.orderId
    private val product = dataGateway.callData?.product
    private val start = dataGateway.callData?.startedBy
    /**
     * Role reported as user_category: OUTGOING gives "caller", INCOMING gives "receiver", and a
     * null direction leaves it null.
     */
    private val userCategory = when (dataGateway.direction) {
        CallDirection.OUTGOING -> "caller"
        CallDirection.INCOMING -> "receiver"
        null -> null
    }

    private var eventType: Int = 0
    /**
     * Only the secondary constructors assign these two, so an instance built through the primary
     * constructor alone throws UninitializedPropertyAccessException when name or parameters is
     * read.
     */
    private lateinit var eventName: String
    private lateinit var eventParameters: Params

    override val name: String
        get() = eventName

    override val parameters: Params
        get() = eventParameters

    /**
     * Codes 2, 4, 6, 8, 11, 13 to 15 and 17 to 19 select fixed events. Of these, only 8, 11 and 19
     * add user_category.
     */
    constructor(dataGateway: DataGateway, type: Int) : this(dataGateway) {
        when (type) {
            2 -> {
                eventType = 2
                eventName = "call_backdrop_consent_promo_view"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start
                )
            }

            4 -> {
                eventType = 4
                eventName = "call_backdrop_full_screen_view"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start
                )
            }

            6 -> {
                eventType = 6
                eventName = "call_backdrop_update_view"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start
                )
            }

            8 -> {
                eventType = 8
                eventName = "call_clicked_button_back"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                    "user_category" to userCategory
                )
            }

            11 -> {
                eventType = 11
                eventName = "call_clicked_return_to_call"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                    "user_category" to userCategory
                )
            }

            13 -> {
                eventType = 13
                eventName = "call_on_connect_failed"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                )
            }

            // Incoming call and outgoing end call (17) are the only branches in this constructor
            // without started_by.
            14 -> {
                eventType = 14
                eventName = "call_incoming_call"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product
                )
            }

            15 -> {
                eventType = 15
                eventName = "call_microphone_request_sent"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                )
            }

            // Sends both durations. For example, after 42 elapsed seconds with no RTP stats,
            // "time" is "0" and "value" is "42".
            17 -> {
                eventType = 17
                eventName = "call_outgoing_end_call"
                eventParameters = Params(
                    "time" to elapsedTime,
                    "value" to value,
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,

                )
            }

            18 -> {
                eventType = 18
                eventName = "call_outgoing_success"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start
                )
            }

            19 -> {
                eventType = 19
                eventName = "call_reconnect"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                    "user_category" to userCategory
                )
            }

            else -> {
                // Any other code lands here, for example 1, or 3 meant for the button-string
                // overload. The event is logged as "call_alert_view".
                eventType = type
                eventName = "call_alert_view"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start
                )
            }
        }
    }

    /**
     * Accept on an incoming call; any AcceptType other than SCREEN is reported as "notification".
     */
    constructor(button: AcceptType, dataGateway: DataGateway) : this(dataGateway) {
        // Sends elapsed seconds as "value" at the moment of accepting, without started_by or
        // user_category.
        eventType = 7
        eventName = "call_incoming_clicked_accept"
        eventParameters = Params(
            "call_id" to callId,
            "order_id" to orderId,
            "product" to product,
            "screen" to if (button == AcceptType.SCREEN) {
                "screen_lock"
            } else {
                "notification"
            },
            "value" to value,
        )
    }

    /**
     * True becomes option "on" and false becomes "off". The toggle is sent with every shared
     * field, including the role.
     */
    constructor(muted: Boolean, dataGateway: DataGateway) : this(dataGateway) {
        eventType = 10
        eventName = "call_clicked_mute"
        eventParameters = Params(
            "option" to if (muted) "on" else "off",
            "call_id" to callId,
            "order_id" to orderId,
            "product" to product,
            "started_by" to start,
            "user_category" to userCategory
        )
    }

    /**
     * Overload for events that carry a chosen string. Codes 3, 5 and 16 send it as "button", and
     * codes 9, 12 and 20 send it as "type". A String first argument routes a call here instead of
     * to the integer-only constructor.
     */
    constructor(clickedButton: String, dataGateway: DataGateway, type: Int) : this(dataGateway) {
        when (type) {
            3 -> {
                eventType = 3
                eventName = "call_backdrop_full_screen_click"
                eventParameters = Params(
                    "button" to clickedButton,
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                )
            }

            5 -> {
                eventType = 5
                eventName = "call_backdrop_update_click"
                eventParameters = Params(
                    "button" to clickedButton,
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                )
            }

            9 -> {
                eventType = 9
                eventName = "call_clicked_choose_audio_device"
                eventParameters = Params(
                    "type" to clickedButton,
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                    "user_category" to userCategory
                )
            }

            // The widest event: it combines the string, both duration strings and every shared
            // field.
            12 -> {
                eventType = 12
                eventName = "call_clicked_end_call"
                eventParameters = Params(
                    "type" to clickedButton,
                    "time" to elapsedTime,
                    "value" to value,
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                    "user_category" to userCategory
                )
            }

            16 -> {
                eventType = 16
                eventName = "call_microphone_response_received"
                eventParameters = Params(
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                    "button" to clickedButton,

                )
            }

            20 -> {
                eventType = 20
                eventName = "call_viewed_microphone_permission_request"
                eventParameters = Params(
                    "type" to clickedButton,
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                    "user_category" to userCategory
                )
            }

            else -> {
                // Any unlisted code, for example 2 or 7, is logged as the consent promo click,
                // with the passed code kept as eventType.
                eventType = type
                eventName = "call_backdrop_consent_promo_click"
                eventParameters = Params(
                    "button" to clickedButton,
                    "call_id" to callId,
                    "order_id" to orderId,
                    "product" to product,
                    "started_by" to start,
                )
            }
        }
    }
}
