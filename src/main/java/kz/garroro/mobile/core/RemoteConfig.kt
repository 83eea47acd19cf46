/*
 * Wraps Firebase Remote Config in a singleton that app code reads flags, strings, numbers and enum
 * modes from. Its init block loads the bundled XML defaults, activates any values fetched earlier,
 * then starts a fetch with a four-hour cache window and activates again when that fetch finishes,
 * so values read soon after startup may still be defaults or earlier values. Each typed getter
 * pairs a key with a fallback: missing, empty or unknown text goes through a forString or
 * fromStringValue parser, and a null from it gives a fixed default mode. Nothing here caches
 * values; every call reads the live Firebase instance.
 */
package kz.garroro.mobile.core

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.main.model.HighlightSearchType
import kz.garroro.mobile.modules.payments.search.model.PaymentsSearchType

object RemoteConfig {

    /**
     * Runs once, the first time any member of the object is touched; the first activate applies
     * values fetched earlier but not yet active, before the new fetch returns.
     */
    init {
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.activate()
        // 4 hours is 14400 seconds; a fetch inside that window is served from cache instead of the
        // network.
        val cacheExpiration = TimeUnit.HOURS.toSeconds(4)
        remoteConfig.fetch(cacheExpiration)
            .addOnCompleteListener {
                // Runs whether the fetch succeeded or failed, so newly fetched values take effect
                // within this session.
                remoteConfig.activate()
            }
    }

    /**
     * A getter with no backing field, so the init block above can use it even though it is
     * declared later.
     */
    private val remoteConfig: FirebaseRemoteConfig
        get() = Firebase.remoteConfig

    /**
     * Calling it does nothing except force the object to initialize, which runs the init block.
     */
    @Suppress("unused")
    fun init() {
    }

    /**
     * Firebase returns an empty string for an unknown key, so both a missing key and an empty
     * value come back as null here.
     */
    fun getString(string: String): String? =
        remoteConfig.getString(string).takeUnless { it.isEmpty() }

    fun getBoolean(string: String) = remoteConfig.getBoolean(string)

    /**
     * Falls back on null and on unparsable text: "0.8" gives 0.8f, while an unset key or "bright"
     * gives defaultValue.
     */
    fun getFloat(name: String, defaultValue: Float): Float {
        return try {
            getString(name)?.toFloat() ?: defaultValue
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }

    fun getArrByPrefix(prefix: String): Set<String> {
        return remoteConfig.getKeysByPrefix(prefix)
    }

    /**
     * Keeps the key order of getArrByPrefix; a key whose value is empty still gets an entry, with
     * a null value.
     */
    fun getMapByPrefix(prefix: String): Map<String, String?> = LinkedHashMap<String, String?>().apply {
        getArrByPrefix(prefix).forEach {
            put(it, getString(it))
        }
    }

    // QR

    const val QR_A_B_TEST_PREFIX = "qr"

    val INTERNATIONAL_TRANSFERS_SWAP = "international_transfers_swap"

    val QR_SCREEN_BRIGHTNESS = "qr_screen_brightness_android"

    val FACE_CHECK_INTRODUCTION_ENABLED = "face_check_introduction_enabled"

    private val TRANSFERS_GARRORO_CLIENT_TO_CLIENT_CONTACTS_ICON = "contacts_icon"

    private val BANK_ONLINE_AUTH_MODE = "bank_online_auth_mode"

    enum class TransfersContactIconMode {
        DEFAULT,    // default icon
        OLD_PLUS,   // old plus icon
        WITH_LABEL; // icon with label

        companion object {
            /**
             * Unrecognised text, including the empty string, yields null so the caller picks the
             * default.
             */
            fun forString(source: String) = when (source) {
                "default" -> DEFAULT
                "old-plus" -> OLD_PLUS
                "with-label" -> WITH_LABEL
                else -> null
            }
        }
    }

    /**
     * Reads the raw string without the empty-to-null step; an empty value still ends in DEFAULT
     * through the else branch of forString.
     */
    fun getTransferContactIconMode(): TransfersContactIconMode {
        return TransfersContactIconMode.forString(remoteConfig.getString(TRANSFERS_GARRORO_CLIENT_TO_CLIENT_CONTACTS_ICON))
            ?: TransfersContactIconMode.DEFAULT
    }

    enum class BankOnlineAuthMode {
        ALWAYS,        // по-умолчанию
        NEVER,         // нигде не отображать
        SIGN_IN_ONLY;  // отображать только на экране входа

        companion object {
            fun forString(source: String) = when (source) {
                "always" -> ALWAYS
                "never" -> NEVER
                "sign_in_only" -> SIGN_IN_ONLY
                else -> null
            }
        }
    }

    /**
     * Unset or unknown values fall back to ALWAYS.
     */
    fun getBankOnlineAuthMode(): BankOnlineAuthMode {
        return BankOnlineAuthMode.forString(remoteConfig.getString(BANK_ONLINE_AUTH_MODE))
            ?: BankOnlineAuthMode.ALWAYS
    }

    fun getFaceCheckIntroductionEnabled() = remoteConfig.getBoolean(FACE_CHECK_INTRODUCTION_ENABLED)

    // A/B TEST REMOTE CONFIG

    const val PAYMENTS_A_B_TEST_PREFIX = "payments_process_"

    enum class SmsVerification {
        RETRIEVER_API,    // "sms_retriever_api"
        USER_CONSENT_API, // "sms_user_consent_api"
        NONE;             // "none"

        companion object {
            fun forString(source: String) = when (source) {
                "sms_retriever_api" -> RETRIEVER_API
                "sms_user_consent_api" -> USER_CONSENT_API
                "none" -> NONE
                else -> null
            }
        }
    }

    private const val PAYMENTS_SMS_VERIFICATION = "payments_sms_verification_api"

    /**
     * Passes the raw string like getTransferContactIconMode; every SMS verification getter here
     * falls back to RETRIEVER_API.
     */
    fun getPaymentsSmsVerification(): SmsVerification {
        return SmsVerification.forString(remoteConfig.getString(PAYMENTS_SMS_VERIFICATION))
            ?: SmsVerification.RETRIEVER_API
    }

    private const val TRANSFERS_SMS_VERIFICATION_API = "transfers_sms_verification_api"

    /**
     * Uses the null-returning getString, so an empty value skips forString and goes straight to
     * the default.
     */
    fun getTransfersSmsVerification(): SmsVerification {
        val value = getString(TRANSFERS_SMS_VERIFICATION_API)
        return value?.let { SmsVerification.forString(it) }
            ?: SmsVerification.RETRIEVER_API
    }

    private const val REGISTRATION_SMS_VERIFICATION_API = "registration_sms_verification_api"

    fun getRegistrationSmsVerification(): SmsVerification {
        val value = getString(REGISTRATION_SMS_VERIFICATION_API)
        return value?.let { SmsVerification.forString(it) }
            ?: SmsVerification.RETRIEVER_API
    }

    private const val PASSWORD_RECOVERY_SMS_VERIFICATION_API = "password_recovery_sms_verification_api"

    fun getPasswordRecoverySmsVerification(): SmsVerification {
        val value = getString(PASSWORD_RECOVERY_SMS_VERIFICATION_API)
        return value?.let { SmsVerification.forString(it) }
            ?: SmsVerification.RETRIEVER_API
    }

    private const val AUTH_SMS_VERIFICATION_API = "auth_sms_verification_api"

    fun getAuthSmsVerification(): SmsVerification {
        val value = getString(AUTH_SMS_VERIFICATION_API)
        return value?.let { SmsVerification.forString(it) }
            ?: SmsVerification.RETRIEVER_API
    }

    private const val SMS_CODE_PARSE_PATTERN = "sms_code_parse_pattern"

    /**
     * Null when unset or empty; the pattern text is returned as is, without being compiled or
     * checked.
     */
    fun getSmsCodeParsePattern(): String? {
        return getString(SMS_CODE_PARSE_PATTERN)
    }

    private const val TRANSFERS_TO_GARRORO_CLIENT_SCAN_ENABLED = "transfers_gold_to_gold_scan_enabled"

    /**
     * Like the other Boolean flags, this reads false when the key has no value in either fetched
     * config or defaults.
     */
    fun getTransfersToGarroroClientScanEnabled(): Boolean {
        return remoteConfig.getBoolean(TRANSFERS_TO_GARRORO_CLIENT_SCAN_ENABLED)
    }

    private const val TRANSFERS_DOMESTIC_CARD_TO_GOLD_SCAN_ENABLED = "transfers_card_to_gold_scan_enabled"

    fun getTransfersDomesticCardToGoldScanEnabled(): Boolean {
        return remoteConfig.getBoolean(TRANSFERS_DOMESTIC_CARD_TO_GOLD_SCAN_ENABLED)
    }

    private const val TRANSFERS_TO_INTERNATIONAL_CARD_SCAN_ENABLED = "transfers_card_to_international_card_scan_enabled"

    fun getTransfersToInternationalCardScanEnabled(): Boolean {
        return remoteConfig.getBoolean(TRANSFERS_TO_INTERNATIONAL_CARD_SCAN_ENABLED)
    }

    private const val PAYMENTS_HIGHLIGHTED_SEARCH = "payments_highlight_search"

    /**
     * Any null from fromStringValue, like an unset or empty key, gives REGULAR.
     */
    fun getPaymentsHighlightSearchType(): HighlightSearchType {
        val key = getString(PAYMENTS_HIGHLIGHTED_SEARCH)
        return key
            ?.let { HighlightSearchType.fromStringValue(it) }
            ?: HighlightSearchType.REGULAR
    }

    private const val PAYMENTS_VS_GLOBAL_SEARCH = "payments_vs_global_search"

    /**
     * Unset, empty or unrecognised values give PAYMENTS.
     */
    fun getPaymentsSearchType(): PaymentsSearchType {
        val key = getString(PAYMENTS_VS_GLOBAL_SEARCH)
        return key
            ?.let { PaymentsSearchType.fromStringValue(it) }
            ?: PaymentsSearchType.PAYMENTS
    }

    private const val IS_USERX_ENABLED = "is_userX_enabled"

    fun isUserXEnabled(): Boolean {
        return remoteConfig.getBoolean(IS_USERX_ENABLED)
    }

    private const val USERX_COMPOUND_URL_LIST = "userX_record_url_list"

    /**
     * Returns the raw string, so an unset key gives an empty string here rather than null.
     */
    fun getUserXCompoundUrlList(): String {
        return remoteConfig.getString(USERX_COMPOUND_URL_LIST)
    }

    private const val IS_CHECK_PHONE_CALL_STATE_ENABLED = "is_check_phone_call_state_enabled"

    fun isCheckPhoneCallStateEnabled(): Boolean = getBoolean(IS_CHECK_PHONE_CALL_STATE_ENABLED)

    private const val CACHE_DELAY_IN_SECONDS_TO_CHECK_THE_STATUS_OF_A_PHONE_CALL = "cache_delay_in_seconds_to_check_the_status_of_a_phone_call"

    /**
     * Firebase's getLong yields 0 when the key has no usable value in fetched or default config.
     */
    fun getPhoneCallStateDelaySeconds(): Long {
        return remoteConfig.getLong(CACHE_DELAY_IN_SECONDS_TO_CHECK_THE_STATUS_OF_A_PHONE_CALL)
    }

    private const val FLAG_SECURE_DISABLED_LIST = "flag_secure_disabled_list"

    /**
     * Matches moduleName against a comma-separated list with whitespace trimmed: for "login,
     * payments" the item " payments" trims to "payments", so "payments" returns true while "pay"
     * and null return false; an unset list returns false.
     */
    fun isFlagSecureDisabled(moduleName: String?): Boolean {
        val disabledModules = getString(FLAG_SECURE_DISABLED_LIST)?.split(",")
        return disabledModules?.any { it.trim() == moduleName } ?: false
    }
}
