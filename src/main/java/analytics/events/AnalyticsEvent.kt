/*
 * Builds analytics events whose name and parameters both depend on an integer type code. Each
 * constructor either fixes the type or takes it from the caller, and builds the matching Params
 * once when the object is created. The name getter later maps that same code to an event name, and
 * parameters returns the stored Params unchanged. Several constructors branch on type, so passing
 * a type the constructor does not handle falls into its default parameters, and any code the name
 * getter does not list gets "transfers_add_to_frequent".
 */
package analytics.events

import analytics9.NamedWithParameters
import analytics9.Params
import app.task2.AuthStep

// type picks the event name; each constructor builds the parameters for its types
class AnalyticsEvent : NamedWithParameters {

    /**
     * Only the name getter reads this code. Every value from 0 to 28 has its own name, and
     * anything else falls to the getter's else branch.
     */
    val type: Int
    val analyticsParameters: Params

    // The Byte parameter only sets this constructor apart from the (Int, Int) one
    constructor(type: Int, marker: Byte) {
        this.type = type
        // Only 12 and 13 carry an action. Both become the "push" event and differ only by
        // allNotificationsOff versus allNotificationsOn. Any other type gets an empty Params.
        analyticsParameters = when (type) {
            12 -> Params(
                "action" to "allNotificationsOff",
                "from" to "settings"
            )

            13 -> Params(
                "action" to "allNotificationsOn",
                "from" to "settings"
            )

            else -> Params()
        }
    }

    constructor(option: Int?) {
        // The type is fixed at 17, "settings_pin_changed". A null option gives a null value rather
        // than the text "null", because ?. skips the toString call.
        type = 17
        analyticsParameters = Params("option" to option?.toString())
    }

    constructor(option: Int, type: Int) {
        this.type = type
        analyticsParameters = Params("option" to option.toString())
    }

    constructor(isTurnedOn: Boolean, type: Int) {
        this.type = type
        // Types 4 and 21 both record turn_on or turn_off, one through the vararg form of Params
        // and one through the Map form. Every other type stores the flag under dont_ask_again
        // instead, so (true, 0) gives dont_ask_again="true".
        analyticsParameters = when (type) {
            4 -> Params(
                "action" to if (isTurnedOn) "turn_on" else "turn_off"
            )

            21 -> Params(
                mapOf("action" to if (isTurnedOn) "turn_on" else "turn_off")
            )

            else -> Params(
                "dont_ask_again" to isTurnedOn.toString()
            )
        }
    }

    constructor(value: String?, type: Int) {
        this.type = type
        // Type 6 and any unlisted type both store the value under "button". Types 10 and 11 use
        // "inner_source" and type 29 uses "transfer_category". In every branch the value may be
        // null.
        analyticsParameters = when (type) {
            6 -> Params(
                "button" to value
            )

            10, 11 -> Params(
                "inner_source" to value
            )

            29 -> Params(
                "transfer_category" to value
            )

            else -> Params(
                "button" to value
            )
        }
    }

    constructor(language: String, message: Boolean, hasPhoto: Boolean, action: Boolean, tumblerStatus: Boolean) {
        // The type is fixed at 16, "settings_main_view". Each Boolean is stored as the text "true"
        // or "false".
        type = 16
        analyticsParameters = Params(
            mapOf(
                "language" to language,
                "message" to message.toString(),
                "has_photo" to hasPhoto.toString(),
                "action" to action.toString(),
                "tumbler_status" to tumblerStatus.toString()
            )
        )
    }

    constructor(button: String, isDontAskAgainChecked: Boolean) {
        type = 0
        analyticsParameters = Params(
            "button" to button,
            "dont_ask_again" to isDontAskAgainChecked.toString()
        )
    }

    constructor(product: String?, partnerId: String?, extInstallId: String) {
        type = 28
        analyticsParameters = Params(
            "product" to product,
            "partner_id" to partnerId,
            "extInstallId" to extInstallId
        )
    }

    constructor(product: String?, extInstallId: String, type: Int) {
        // The type comes from the caller here, unlike the three-String constructor above, which
        // fixes 28 and also records partner_id.
        this.type = type
        analyticsParameters = Params(
            "product" to product,
            "extInstallId" to extInstallId
        )
    }

    constructor(authStep: AuthStep, analyticsParameters: Params) {
        type = 22
        // apply returns the very Params instance the caller passed in, so the "step" entry added
        // here is also visible through the caller's reference. The event is always type 22,
        // "pinCode".
        this.analyticsParameters = analyticsParameters.apply {
            putPairs("step" to authStep.name)
        }
    }

    override val name: String
        get() = when (type) {
            0 -> "settings_photo_images_access_alert_click"
            1 -> "settings_photo_images_access_alert_view"
            2 -> "settings_photo_rejected_error"
            3 -> "settings_photo_service_unavailable_error"
            4 -> "settings_biometrics_toggles_changed"
            5 -> "settings_photo_click"
            6 -> "settings_photo_choose_button"
            7 -> "settings_biometrics_cross_click"
            8 -> "logout"
            9 -> "settings_photo_delete"
            10 -> "settings_photo_set"
            11 -> "settings_photo_update"
            12 -> "push"
            13 -> "push"
            14 -> "settings_change_number_click"
            15 -> "settings_delete_account_click"
            16 -> "settings_main_view"
            17 -> "settings_pin_changed"
            18 -> "settings_pin_cross_click"
            19 -> "settings_quick_access_code_changed"
            20 -> "settings_quick_access_code_disabled"
            21 -> "settings_ringtone_toggles_changed"
            22 -> "pinCode"
            23 -> "es_garroro_auth_backdrop_personal_data"
            24 -> "es_garroro_auth_backdrop_click"
            25 -> "es_garroro_auth_backdrop_error"
            26 -> "es_garroro_auth_backdrop_view"
            27 -> "es_garroro_auth_authorization_error"
            28 -> "es_garroro_auth_suc\u0441ess"
            else -> "transfers_add_to_frequent"
        }

    override val parameters: Params
        get() = analyticsParameters
}
