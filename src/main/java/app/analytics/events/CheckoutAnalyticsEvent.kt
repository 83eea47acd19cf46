/*
 * Builds analytics events for checkout location prompts, parking zone suggestions, payment
 * templates, messenger chats, contacts access, the QR payment screens, photo verification and
 * camera access alerts, all from one class. Each constructor sets an integer variant, either fixed
 * or passed in by the caller, and fills a parameter set once. The name getter turns that variant
 * into an event name string on every read, so which name is reported depends only on the
 * constructor used and the variant it stored.
 */
package app.analytics.events

import maps.MapUtils
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckResultAlertEvent.Response as VerificationResult
import analytics9.NamedWithParameters
import analytics9.Params
import kz.garroro.mobile.modules.common.facecheck.analytics.model.CameraAccess
import app.frame.config.ProcessDetails

// One class for several analytics events; the variant selects the event name.
class CheckoutAnalyticsEvent : NamedWithParameters {
    /**
     * Assigned exactly once by every constructor, and never changed afterwards. Constructors that
     * take a variant argument store it unchecked, so a value that doesn't match their parameter
     * layout still produces an event, just with that variant's name.
     */
    val variant: Int
    override val parameters: Params

    /**
     * Recomputed on each read from variant. For example, variant 4 gives
     * payments_parking_zone_suggestion_click. Variant 29 (set by the dontAskAgain-only
     * constructor), and also any negative or larger value, falls through to the else name.
     */
    override val name: String
        get() = when (variant) {
            0 -> "location_access_request_alert_click"
            1 -> "location_access_request_alert_view"
            2 -> "location_access_turn_on_alert_click"
            3 -> "location_access_turn_on_alert_view"
            4 -> "payments_parking_zone_suggestion_click"
            5 -> "payments_parking_zone_suggestion_view"
            6 -> "payments_template_click"
            7 -> "messenger_turn_on_push_alert_close"
            8 -> "messenger_chat_pin"
            9 -> "messenger_chat_unpin"
            10 -> "contacts"
            11 -> "alipay_code_click"
            12 -> "alipay_generating_code_view"
            13 -> "alipay_info_click"
            14 -> "es_screen_close_click"
            15 -> "alipay_qr_my_code_tab_click"
            16 -> "alipay_qr_scan_code_tab_click"
            17 -> "alipay_qr_view"
            18 -> "alipay_show_number_click"
            19 -> "photoverification_close"
            20 -> "photoverification_error"
            21 -> "photoverification_sytem_error"
            22 -> "photoverification_finish"
            23 -> "photoverification_intro"
            24 -> "photoverification_result"
            25 -> "photoverification_result_response"
            26 -> "photoverification_start"
            27 -> "photoverification_microphone_click"
            28 -> "settings_photo_camera_access_alert_click"
            else -> "settings_photo_camera_access_alert_view"
        }

    /**
     * Fixed to variant 1. The caller's parameters are merged in after the product and
     * checkout_step pairs.
     */
    constructor(checkoutStep: String?, analyticsParameters: Params) {
        variant = 1
        parameters = Params(
            Pair("product", "payments_checkout"),
            Pair("checkout_step", checkoutStep)
        ).apply { mergeParams(analyticsParameters) }
    }

    /**
     * The caller chooses the variant, and marker is not read in the body. Variant 3 records text
     * under alert_text; any other variant records it under option.
     */
    constructor(checkoutStep: String?, text: String, analyticsParameters: Params, variant: Int, marker: Byte) {
        this.variant = variant
        parameters = when (variant) {
            // Only this branch uses mergeParams. The else branch instead copies
            // analyticsParameters.values through MapUtils.copy and adds them with putAllValues.
            3 -> Params(
                Pair("product", "payments_checkout"),
                Pair("checkout_step", checkoutStep),
                Pair("alert_text", text)
            ).apply { mergeParams(analyticsParameters) }
            else -> Params(
                Pair("product", "payments_checkout"),
                Pair("checkout_step", checkoutStep),
                Pair("option", text)
            ).apply { putAllValues(MapUtils.copy(analyticsParameters.values)) }
        }
    }

    /**
     * Variant 5 records number as suggestions_number, and any other variant records it as
     * position. For example, number 3 with variant 4 yields position "3". The merge is applied to
     * whichever Params the when expression produced.
     */
    constructor(checkoutStep: String?, locationDetected: String?, analyticsParameters: Params, number: Int, variant: Int) {
        this.variant = variant
        parameters = when (variant) {
            // locationDetected is asserted non-null only in this branch, so a null here throws
            // NullPointerException. The else branch passes null through as the value.
            5 -> Params(
                Pair("product", "payments_checkout"),
                Pair("checkout_step", checkoutStep),
                Pair("option", "yes"),
                Pair("location_detected", locationDetected!!),
                Pair("suggestions_number", number.toString())
            )
            else -> Params(
                Pair("product", "payments_checkout"),
                Pair("checkout_step", checkoutStep),
                Pair("option", "yes"),
                Pair("location_detected", locationDetected),
                Pair("position", number.toString())
            )
        }.apply { mergeParams(analyticsParameters) }
    }

    /**
     * Fixed to variant 2. It carries both the chosen option and the alert text, then merges the
     * caller's parameters.
     */
    constructor(checkoutStep: String?, option: String, alertText: String, analyticsParameters: Params) {
        variant = 2
        parameters = Params(
            Pair("product", "payments_checkout"),
            Pair("checkout_step", checkoutStep),
            Pair("option", option),
            Pair("alert_text", alertText)
        ).apply { mergeParams(analyticsParameters) }
    }

    /**
     * Fixed to variant 10 (contacts), with the constant action access-request. dontAskAgain is
     * stored as the string "true" or "false".
     */
    constructor(process: String?, response: String?, dontAskAgain: Boolean) {
        variant = 10
        parameters = Params(
            Pair("action", "access-request"),
            Pair("process", process),
            Pair("dont_ask_again", dontAskAgain.toString()),
            Pair("response", response)
        )
    }

    /**
     * Parameters depend only on the variant. Variants 8 and 9 get an empty Params(), and 14 gets
     * Params built from MapUtils.empty(). Every other value gets button=outside_click, for example
     * 7 for messenger_turn_on_push_alert_close.
     */
    constructor(variant: Int) {
        this.variant = variant
        parameters = when (variant) {
            8, 9 -> Params()
            14 -> Params(MapUtils.empty())
            else -> Params(Pair("button", "outside_click"))
        }
    }

    /**
     * Fixed to variant 24. voicePromptEnabled is asserted non-null, so passing null throws
     * NullPointerException before the event exists. The same holds in every constructor below that
     * takes it.
     */
    constructor(voicePromptEnabled: Boolean?, product: String?, result: String?, verificationId: String?, method: String?) {
        variant = 24
        parameters = Params(
            Pair("product", product),
            Pair("result", result),
            Pair("verification_id", verificationId),
            Pair("voice_prompt_enabled", voicePromptEnabled!!.toString()),
            Pair("method", method)
        )
    }

    /**
     * Variants 12, 13, 15, 16 and 18 record only country_name, and 17 adds type=retry. Every other
     * value, for example 11, adds type=QR.
     */
    constructor(regionId: String?, variant: Int) {
        this.variant = variant
        parameters = when (variant) {
            12, 13, 15, 16, 18 -> Params(Pair("country_name", regionId))
            17 -> Params(Pair("type", "retry"), Pair("country_name", regionId))
            else -> Params(Pair("type", "QR"), Pair("country_name", regionId))
        }
    }

    /**
     * Fixed to variant 6. The tab index is stored as a string, and analyticsData entries are added
     * afterwards with putAllValues.
     */
    constructor(checkoutStep: String?, tab: Int, paymentId: String?, analyticsData: Map<String, Any?>) {
        variant = 6
        parameters = Params(
            Pair("checkout_step", checkoutStep),
            Pair("payment_id", paymentId),
            Pair("tab", tab.toString())
        ).apply { putAllValues(analyticsData) }
    }

    /**
     * Fixed to variant 25. It records the result's alias under response. It is internal, unlike
     * the other constructors.
     */
    internal constructor(product: String?, result: VerificationResult, verificationId: String?, voicePromptEnabled: Boolean?, method: String?) {
        variant = 25
        parameters = Params(
            Pair("product", product),
            Pair("response", result.alias),
            Pair("verification_id", verificationId),
            Pair("voice_prompt_enabled", voicePromptEnabled!!.toString()),
            Pair("method", method)
        )
    }

    /**
     * Fixed to variant 28, carrying the pressed button and the dontAskAgain flag as a string.
     */
    constructor(button: String, dontAskAgain: Boolean) {
        variant = 28
        parameters = Params(
            Pair("button", button),
            Pair("dont_ask_again", dontAskAgain.toString())
        )
    }

    /**
     * Fixed to variant 29, which the name getter reaches through its else branch.
     */
    constructor(dontAskAgain: Boolean) {
        variant = 29
        parameters = Params(Pair("dont_ask_again", dontAskAgain.toString()))
    }

    /**
     * Fixed to variant 23. camera_access holds the alias, or null when cameraAccess is null.
     */
    constructor(product: String?, cameraAccess: CameraAccess?, verificationId: String?, voicePromptEnabled: Boolean?, method: String?) {
        variant = 23
        parameters = Params(
            Pair("product", product),
            Pair("camera_access", cameraAccess?.alias),
            Pair("verification_id", verificationId),
            Pair("voice_prompt_enabled", voicePromptEnabled!!.toString()),
            Pair("method", method)
        )
    }

    /**
     * The caller supplies the variant, and every variant gets the same five keys. process_type is
     * null when processType is null.
     */
    constructor(product: String?, verificationId: String?, voicePromptEnabled: Boolean?, processType: ProcessDetails?, method: String?, variant: Int) {
        this.variant = variant
        parameters = Params(
            Pair("product", product),
            Pair("verification_id", verificationId),
            Pair("voice_prompt_enabled", voicePromptEnabled!!.toString()),
            Pair("process_type", processType?.value),
            Pair("method", method)
        )
    }

    /**
     * Fixed to variant 21. It adds a type key whose value is always null.
     */
    constructor(product: String?, errorMessage: String?, verificationId: String?, voicePromptEnabled: Boolean?, processType: ProcessDetails?, method: String?) {
        variant = 21
        parameters = Params(
            Pair("product", product),
            Pair("error_message", errorMessage),
            Pair("verification_id", verificationId),
            Pair("voice_prompt_enabled", voicePromptEnabled!!.toString()),
            Pair("process_type", processType?.value),
            Pair("method", method),
            Pair("type", null)
        )
    }

    /**
     * Fixed to variant 19. Hyphens in faceAction become underscores, so "turn-left" would be
     * stored as "turn_left". A null faceAction stays null.
     */
    constructor(product: String?, step: String?, faceAction: String?, verificationId: String?, voicePromptEnabled: Boolean?, processType: ProcessDetails?, method: String?) {
        variant = 19
        parameters = Params(
            Pair("product", product),
            Pair("step", step),
            Pair("face_action", faceAction?.replace("-", "_", ignoreCase = true)),
            Pair("verification_id", verificationId),
            Pair("voice_prompt_enabled", voicePromptEnabled!!.toString()),
            Pair("process_type", processType?.value),
            Pair("method", method)
        )
    }

    /**
     * Fixed to variant 20. It has the same face_action normalisation as variant 19, plus
     * error_message. Its parameter order differs from the variant 19 constructor, and the extra
     * errorMessage argument keeps the two signatures distinct.
     */
    constructor(step: String?, faceAction: String?, errorMessage: String?, product: String?, verificationId: String?, voicePromptEnabled: Boolean?, processType: ProcessDetails?, method: String?) {
        variant = 20
        parameters = Params(
            Pair("step", step),
            Pair("face_action", faceAction?.replace("-", "_", ignoreCase = true)),
            Pair("error_message", errorMessage),
            Pair("product", product),
            Pair("verification_id", verificationId),
            Pair("voice_prompt_enabled", voicePromptEnabled!!.toString()),
            Pair("process_type", processType?.value),
            Pair("method", method)
        )
    }

    /**
     * Fixed to variant 27. The turnOn flag becomes the action string turn_on or turn_off.
     */
    constructor(turnOn: Boolean, step: String?, processType: ProcessDetails?, verificationId: String?, voicePromptEnabled: Boolean?, method: String?) {
        variant = 27
        parameters = Params(
            Pair("action", if (turnOn) "turn_on" else "turn_off"),
            Pair("step", step),
            Pair("process_type", processType?.value),
            Pair("verification_id", verificationId),
            Pair("voice_prompt_enabled", voicePromptEnabled!!.toString()),
            Pair("method", method)
        )
    }
}
