/*
 * Keeps app-wide settings in one named PreferenceMap, with each setting under its own string key
 * and exposed as a property that reads and writes the map directly. Nothing is cached in memory
 * except the install id and the first launch date. Structured values such as regions, configs and
 * update status are stored as JSON text and rebuilt through JSObject or a READER on every read.
 * Initialisation creates or loads the install id and records the first launch time. clear() wipes
 * the map but keeps that launch time and issues a fresh install id.
 */
package kz.garroro.mobile.core

import java.util.UUID

import kotlin.jvm.JvmStatic

import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.SignInConnectionType
import kz.garroro.mobile.core.update.model.UpdateStatus
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.utils.json.JSObject

object AppPreferences {

    const val INSTALL_ID_MANAGER = "InstallIdManager"
    const val CONFIG_VERSION = "ConfigVersion"
    private const val PUSH_STATE = "PushState"

    private const val MAPS_REGION = "MapsSelectedRegion"

    private const val PAYMENT_REGION = "PaymentSelectedRegion"

    private const val PAYMENTS_REGION_SELECT = "PaymentsRegionSelect"

    private const val PAYMENTS_HIGHLIGHT_SEARCH = "PaymentsHighlightSearch"

    private const val SHOP_REGION = "ShopSelectedRegion"
    private const val RED_REGION = "RedSelectedRegion"
    private const val IS_MESSENGER_LOCALE_SYNC = "IsMessengerLocaleSync"
    private const val PUSH_TOKEN = "PushToken"
    private const val PUSH_STATE_UPDATE_DATE = "PushStateUpdateDate"
    private const val PUSH_ENABLE_POPUP_LAST_TIME = "PushEnablePopupLastTime"
    private const val APP_CONFIG = "AppConfig"
    private const val PCM_CONFIG = "PcmConfig"
    private const val SIGN_IN_CONNECTION_TYPE = "SignInConnectionType"
    private const val IS_SUPPORTED_CARDIO = "IsSupportedCardio"
    private const val LOCALE_TYPE = "LocaleType"
    private const val PCM_LAST_UPDATE_TIMES = "PcmLastUpdateTimes"
    private const val UPDATE_STATUS = "UpdateStatus"
    private const val PCM_MAX_TIMESTAMP = "PcmMaxTimestamp"
    private const val MESSENGER_VERSION = "messengerVersion"
    private const val PCM_SYNC_DATE_MILLIS = "PcmSyncDateMillis"
    private const val PUSH_SYNC_DATE = "PushSyncDate"
    private const val FIRST_LAUNCH_DATE = "FirstLaunchDate"

    /**
     * Declared before the init block so the map exists when initInstallId and initFirstLaunchDate
     * run, because property initialisers and init blocks execute in source order.
     */
    private val preferences = PreferenceMap(App.context, "kz.garroro.mobile.app")

    /**
     * This false initialiser runs before the init block at the end of the object sets the real
     * value. Moving that init block above this line would let this initialiser overwrite it.
     */
    private var isFirstRun: Boolean = false

    // Возвращает true только при первом вызове после первой установки
    @JvmStatic
    fun isFirstRun(): Boolean = isFirstRun.also { isFirstRun = false }

    /**
     * Both branches of initInstallId assign it, and the init block calls that before installId can
     * be read.
     */
    private lateinit var installIdField: String

    val installId: String
        get() = installIdField

    /**
     * Assigned only in the init block and never reassigned, so clear() does not change the
     * in-memory copy.
     */
    val firstLaunchDate: Long

    var paymentRegion: Region?
        get() = getRegion(PAYMENT_REGION)
        set(region) = setRegion(PAYMENT_REGION, region)

    var shopRegion: Region?
        get() = getRegion(SHOP_REGION)
        set(region) = setRegion(SHOP_REGION, region)

    var redRegion: Region?
        get() = getRegion(RED_REGION)
        set(region) = setRegion(RED_REGION, region)

    var mapsRegion: Region?
        get() = getRegion(MAPS_REGION)
        set(region) = setRegion(MAPS_REGION, region)

    var isSupportedCardio: Boolean
        get() = preferences.getBoolean(IS_SUPPORTED_CARDIO, true)
        set(isSupported) = preferences.putBoolean(IS_SUPPORTED_CARDIO, isSupported)

    var isMessengerLocaleSynchronized: Boolean
        get() = preferences.getBoolean(IS_MESSENGER_LOCALE_SYNC, false)
        set(isSynced) = preferences.putBoolean(IS_MESSENGER_LOCALE_SYNC, isSynced)

    var pushToken: String?
        get() = preferences.getString(PUSH_TOKEN, null)
        set(token) = preferences.putString(PUSH_TOKEN, token)

    var prevMessengerVersion: Int
        get() = preferences.getInt(MESSENGER_VERSION, 0)
        set(version) = preferences.putInt(MESSENGER_VERSION, version)

    /**
     * Stored by enum name. A stored name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    var pushState: PushState?
        get() = preferences.getString(PUSH_STATE, null)?.let {
            PushState.valueOf(it)
        }
        set(value) {
            preferences.putString(PUSH_STATE, value?.name)
            // Enabling resets the popup timestamp to 0 and reports true to Analytics. A null value
            // or any other state reports false.
            if (value == PushState.ENABLED) {
                pushEnablePopupLastTime = 0
                Analytics.setPushEnabled(true)
            } else {
                Analytics.setPushEnabled(false)
            }
        }

    var pushEnablePopupLastTime: Long
        get() = preferences.getLong(PUSH_ENABLE_POPUP_LAST_TIME, 0L)
        set(timestamp) = preferences.putLong(PUSH_ENABLE_POPUP_LAST_TIME, timestamp)

    /**
     * Long.MAX_VALUE here and Long.MIN_VALUE below are the defaults, and clearPushState writes
     * those same values back, so a cleared entry and an entry that was never set read alike.
     */
    var pushStateUpdateDate: Long
        get() = preferences.getLong(PUSH_STATE_UPDATE_DATE, Long.MAX_VALUE)
        set(timestamp) = preferences.putLong(PUSH_STATE_UPDATE_DATE, timestamp)

    var pushSyncDate: Long
        get() = preferences.getLong(PUSH_SYNC_DATE, Long.MIN_VALUE)
        set(timestamp) = preferences.putLong(PUSH_SYNC_DATE, timestamp)

    var appConfig: JSObject?
        get() = preferences.getString(APP_CONFIG, null)?.let { JSObject(it) }
        set(value) = preferences.putString(APP_CONFIG, value?.toString())

    /**
     * Parsed on every access, so each read builds a new UpdateStatus from the stored JSON text.
     */
    var updateStatus: UpdateStatus?
        get() = preferences.getString(UPDATE_STATUS, null)?.let { UpdateStatus.READER(JSObject(it)) }
        set(value) = preferences.putString(UPDATE_STATUS, value?.toJSObject()?.toString())

    var pcmModuleUpdateTime: Long
        get() = preferences.getLong(PCM_LAST_UPDATE_TIMES)
        set(value) = preferences.putLong(PCM_LAST_UPDATE_TIMES, value)

    var pcmConfig: JSObject?
        get() = preferences.getString(PCM_CONFIG, null)?.let { JSObject(it) }
        set(value) = preferences.putString(PCM_CONFIG, value?.toString())

    var pcmMaxTimestamp: Long
        get() = preferences.getLong(PCM_MAX_TIMESTAMP, 0L)
        set(value) = preferences.putLong(PCM_MAX_TIMESTAMP, value)

    var pcmSyncDateMillis: Long
        get() = preferences.getLong(PCM_SYNC_DATE_MILLIS, -1L)
        set(value) = preferences.putLong(PCM_SYNC_DATE_MILLIS, value)

    var signInConnectionType: SignInConnectionType
        get() {
            // A missing or unrecognised stored string falls back to WEB_SOCKET. The setter stores
            // serverValue.
            return SignInConnectionType.fromStringValue(
                preferences.getString(SIGN_IN_CONNECTION_TYPE, null)
            ) ?: SignInConnectionType.WEB_SOCKET
        }
        set(type) {
            preferences.putString(SIGN_IN_CONNECTION_TYPE, type.serverValue)
        }

    var locale: Locale
        get() {
            // A missing or unrecognised stored string falls back to RU. The setter stores value.
            return Locale.fromStringValue(
                preferences.getString(LOCALE_TYPE, null)
            ) ?: Locale.RU
        }
        set(localeType) {
            preferences.putString(LOCALE_TYPE, localeType.value)
        }

    var isPaymentSearchHighlightShowed: Boolean
        get() = preferences.getBoolean(PAYMENTS_HIGHLIGHT_SEARCH, false)
        set(isShowed) = preferences.putBoolean(PAYMENTS_HIGHLIGHT_SEARCH, isShowed)

    var isPaymentRegionSelected: Boolean
        get() = preferences.getBoolean(PAYMENTS_REGION_SELECT, false)
        set(isSelected) = preferences.putBoolean(PAYMENTS_REGION_SELECT, isSelected)

    /**
     * The permission string itself is the key, so it shares the map with the named keys. An absent
     * key reads as true, and setPermissionRequestDenied stores false.
     */
    fun isPermissionDenied(permission: String) = preferences.getBoolean(permission, true)

    fun setPermissionRequestDenied(permission: String) {
        preferences.putBoolean(permission, false)
    }

    /**
     * A JSON round trip shared by the four region properties. A missing key returns null without
     * any parsing.
     */
    private fun getRegion(key: String): Region? {
        return preferences.getString(key, null)?.let { Region.READER(JSObject(it)) }
    }

    private fun setRegion(key: String, region: Region?) {
        preferences.putString(key, region?.toJSObject()?.toString())
    }

    private fun initInstallId() {
        // First run is decided by whether the key is present, not by its value. An existing but
        // empty id therefore gives false here, while the branch below still replaces it with a new
        // UUID.
        isFirstRun = !preferences.contains(INSTALL_ID_MANAGER)
        val installId = preferences.getString(INSTALL_ID_MANAGER, null)
        if (installId.isNullOrEmpty()) {
            installIdField = UUID.randomUUID().toString()
            preferences.putString(INSTALL_ID_MANAGER, installIdField)
        } else {
            installIdField = installId
        }
    }

    /**
     * Writes only when the key is absent, so the earliest recorded time survives later launches.
     */
    private fun initFirstLaunchDate() {
        if (!preferences.contains(FIRST_LAUNCH_DATE)) {
            preferences.putLong(FIRST_LAUNCH_DATE, System.currentTimeMillis())
        }
    }

    /**
     * Assigning null through pushState also reports push as disabled to Analytics, and the
     * explicit remove then drops the key outright.
     */
    fun clearPushState() {
        pushStateUpdateDate = Long.MAX_VALUE
        pushSyncDate = Long.MIN_VALUE
        pushEnablePopupLastTime = 0
        pushState = null
        preferences.remove(PUSH_STATE)
        Log(this).info("push state cleared")
    }

    fun clear(): DeferredResult<Unit> {
        // сохраняем дату первого запуска
        val firstLaunchDate = preferences.getLong(FIRST_LAUNCH_DATE, System.currentTimeMillis())
        Log(this).info("clear: App before clear installId = $installId ")

        // Runs first for its Analytics side effect; the values it writes are wiped by the clear
        // that follows.
        clearPushState()
        preferences.clear()
        // Once the key is gone, initInstallId makes the next isFirstRun() call return true and
        // generates a new install id.
        initInstallId()

        // восстанавливаем дату первого запуска
        preferences.putLong(FIRST_LAUNCH_DATE, firstLaunchDate)
        // All the work above is synchronous, so the result is returned already resolved.
        return DeferredResult.resolved(Unit)
    }

    /**
     * Runs after every property initialiser above. firstLaunchDate is read back after
     * initFirstLaunchDate, so it holds the earliest stored time rather than the current one.
     */
    init {
        initInstallId()
        initFirstLaunchDate()
        firstLaunchDate = preferences.getLong(FIRST_LAUNCH_DATE)
    }
}
