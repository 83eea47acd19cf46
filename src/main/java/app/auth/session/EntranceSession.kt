package app.auth.session

import analytics9.AnalyticsEventImpl
import analytics9.AuthMethod
import analytics9.AuthMethod as EntranceType
import funnel.EntranceAction
import android.content.Context
import app.biometric.BiometricSupport as BiometricHelper
import entrance2.EntranceComponentHolder as EntranceComponentProvider
import app.json.JSObject as JsonValue
import kotlinx.coroutines.launch
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import app.analytics.events3.AnalyticsEventTag
import options.AnalyticsEventKey
import tracking.AnalyticsEventSource
import app.security.FieldValue as CachedTicket
import app.security.SaveTicketCoroutine
import app.security.TicketStore
import app.webconfig.AnalyticsHelper
import app.webconfig.AuthVersion
import auth.AnalyticsEvent
import app.modes.EntranceMode as ParcelableCategory
import app.auth6.AuthType
import auth.AuthChallenge
import app.auth6.SessionOpenInfo
import app.auth6.UserInfo
import app.call.status.UiHelpers

class EntranceSession(
  val entranceFlow: EntranceFlow
) {

  var login: String? = AnalyticsHelper.login

  val noPass: Boolean

  val noPassCode: String?

  var userName: String? = null

  var shortName: String? = null

  var userIdHash: String? = AnalyticsHelper.userIdHash

  var sessionToken: String? = null

  var availableAuthMethods: List<AuthType>? =
    AnalyticsHelper.preferences.getString("availableAuthMethods", null)?.let { methods ->
      JsonValue(methods).getStringList("authMethod").mapNotNull { AuthType.fromValue(it) }.toList()
    }

  var entranceType: EntranceType? = null

  var defaultAuthMethods: List<AuthType> = emptyList()

  var pinCode: String? = null

  var pinCodeHash: String? = null

  var pinKey: String? = null

  var pinData: String? = null

  var password: String? = null

  var passwordRequired: Boolean = false

  var pinCodeRequired: Boolean = false

  var entranceState: ParcelableCategory? = null

  var biometricBlocked: Boolean = false

  var biometricData: Any? = emptyMap<Any, Any>()

  // How the user signs in this time, for the sign-in funnel events; set by the PIN, fingerprint
  // and offer steps.
  var authMethod: AuthMethod = AuthMethod.NONE

  // The entrance funnel of this process; EntranceFlow sets it from the operation type and the
  // password/PIN steps, and saves and restores it.
  var funnelType: EntranceAction? = null

  // The sign-in process state the entrance flow saves and restores (onSaveState/onRestoreState).
  // onRegistrationUserDevice sets the auth payload's process id and challenges and its ext's
  // operation type, privacy policy URL and analytics parameters; registration's finish sets
  // isRegistered. No written file sets isOffer, encodedKey, ivParam or token yet: the biometric
  // result's writer (alipay/ui/SwitchLambda, OfferCoordinator branch) names its pair
  // session.encoded/ivParam, and pinKey/pinData (what savePinCode stores) are set nowhere either.
  var processId: String? = null

  var authMethods: MutableList<AuthChallenge> = mutableListOf()

  var operationType: String? = null

  var privacyPolicy: String? = null

  var analyticsParams: Map<*, *>? = null

  var isOffer: Boolean = false

  var encodedKey: String? = null

  var ivParam: String? = null

  var token: String? = null

  var isRegistered: Boolean = false

  init {
    val webParams = EntranceComponentProvider.get().getAuthMiniApp()
    // noPass holds only when retries is exactly 1; a missing webParams gives false and a null
    // noPassCode.
    noPass = webParams?.retries == 1
    noPassCode = webParams?.retries?.toString()

    val user = EntranceComponentProvider.get().userSession.user
    sessionToken = user?.sessionToken
  }

  // Auth methods that still have to be set up on this device
  fun pendingAuthMethods(): LinkedHashMap<String, Any?> {
    val authMethodParams = LinkedHashMap<String, Any?>()

    // A pending PIN in this session or a flag already saved by savePinCodeSetFlag both skip the
    // PIN entry; map keys keep insertion order, so "pincode" precedes "biometric".
    if (pinCode == null && !AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false)) {
      authMethodParams["pincode"] = AnalyticsHelper.pinCodeData
    }

    // Biometric setup is offered only when no PIN key and IV are stored, so a device with a saved
    // PIN never gets this entry.
    if (BiometricHelper.isFingerprintReady() && !isPinCodeSaved() && !biometricBlocked) {
      authMethodParams["biometric"] = AnalyticsHelper.biometricData
    }

    return authMethodParams
  }

  fun logEntranceComplete() {
    // Reads the controller's state, not this session's entranceState field.
    when (entranceFlow.entranceController.entranceState) {
      ParcelableCategory.MIGRATION -> entranceFlow.entranceAnalyticsLogger.log(
        AnalyticsEventImpl(AnalyticsEventTag.COMPLETE)
      )
      // The no-pass restore event also carries the current auth state code, which may be null.
      ParcelableCategory.RESTORE -> if (entranceFlow.entranceController.noPass) {
        entranceFlow.entranceAnalyticsLogger.log(
          AnalyticsEventImpl(AnalyticsEventKey.COMPLETE, AnalyticsHelper.authState?.code)
        )
      } else {
        entranceFlow.entranceAnalyticsLogger.log(
          AnalyticsEventImpl(AnalyticsEventSource.COMPLETE)
        )
      }
      else -> entranceFlow.entranceAnalyticsLogger.log(
        AnalyticsEventImpl(
          AnalyticsEvent.COMPLETE,
          entranceType,
          if (BiometricHelper.canAuthenticate) "true" else "false"
        )
      )
    }
  }

  // Returns whether the user type changed with this session
  fun saveSession(userInfo: UserInfo, prevUserType: String?, context: Context): Boolean {
    // Read before the ticket is replaced below; a null ticket here is what marks the first sign-in
    // on this device.
    val ticket = TicketStore.loadTicket()

    // The user type itself is never logged, only whether it is present.
    TicketStore.log.debug("saveTicket: ${if (prevUserType != null) "<hidden>" else "null"}")
    TicketStore.cachedTicket = CachedTicket(prevUserType)
    // A null user type clears the whole ticket preference file instead of writing an empty ticket;
    // the cached copy is set either way.
    if (prevUserType != null) {
      TicketStore.scope.launch { SaveTicketCoroutine(prevUserType).save() }
    } else {
      TicketStore.prefs.edit().clear().apply()
    }

    // Fires only when a stored login exists and differs, so the very first sign-in does not count
    // as a change.
    if (AnalyticsHelper.login != null && userInfo.login != AnalyticsHelper.login) {
      AnalyticsHelper.onLoginChanged(context.resources.getInteger(2131427414))
    }

    AnalyticsHelper.login = userInfo.login
    AnalyticsHelper.preferences.edit().putString("login", AnalyticsHelper.login).apply()

    AnalyticsHelper.userIdHash = userInfo.userIdHash
    AnalyticsHelper.preferences.edit().putString("userIdHash", AnalyticsHelper.userIdHash).apply()

    AnalyticsHelper.userName = userInfo.personName
    AnalyticsHelper.preferences.edit().putString("userName", AnalyticsHelper.userName).apply()

    AnalyticsHelper.shortName = userInfo.shortName
    AnalyticsHelper.preferences.edit().putString("shortName", AnalyticsHelper.shortName).apply()

    // Stored version becomes null if no AuthVersion has code "2", and putString then stores null
    // for the key.
    AnalyticsHelper.authVersion = AuthVersion.values().firstOrNull {
      it.code == "2"
    }
    AnalyticsHelper.preferences.edit().putString("authVersion", AnalyticsHelper.authVersion?.code).apply()

    AnalyticsHelper.noPass = noPass
    AnalyticsHelper.preferences.edit().putBoolean("noPass", noPass).apply()

    val userSession = EntranceComponentProvider.get().userSession
    val sessionOpenInfo = if (ticket == null) {
      SessionOpenInfo.USER_FIRST_SIGN_IN
    } else {
      SessionOpenInfo.USER_SIGN_IN
    }
    return userSession.onOpenSession(userInfo, sessionOpenInfo, context)
  }

  fun completeEntrance(userInfo: UserInfo, prevUserType: String?, context: Context) {
    // saveSession must run first: it loads the ticket before overwriting it, and its return value
    // is handed to onEntranceSucceed after all flags are saved.
    val changeUserTypeCallback = saveSession(userInfo, prevUserType, context)
    savePasswordSetFlag()
    savePinCodeSetFlag()
    savePinCodeRequiredFlag()
    savePinCode()
    savePublicHash()
    logEntranceComplete()
    entranceFlow.onEntranceSucceed(changeUserTypeCallback)
  }

  fun savePinCode() {
    // Both the key and its data are needed; if either is null nothing is written, so a stored
    // pinCode never lacks its ivParam.
    UiHelpers.pairIfNotNull(pinKey, pinData)?.let { (pinKey, pinData) ->
      AnalyticsHelper.pinCode = pinKey
      AnalyticsHelper.ivParam = pinData

      AnalyticsHelper.preferences.edit()
        .putString("pinCode", pinKey)
        .putString("ivParam", pinData)
        .apply()
    }
  }

  fun savePasswordSetFlag() {
    // These flags only move from false to true: once stored as true, a later session without a
    // password cannot reset them.
    if (!AnalyticsHelper.preferences.getBoolean("isPasswordSet", false)) {
      val isPasswordSet = password != null
      AnalyticsHelper.preferences.edit().putBoolean("isPasswordSet", isPasswordSet).apply()
    }
  }

  fun savePinCodeRequiredFlag() {
    if (!AnalyticsHelper.preferences.getBoolean("isPinCodeRequired", false)) {
      AnalyticsHelper.preferences.edit().putBoolean("isPinCodeRequired", pinCodeRequired).apply()
    }
  }

  fun savePinCodeSetFlag() {
    if (!AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false)) {
      val isPinCodeSet = pinCode != null
      AnalyticsHelper.preferences.edit().putBoolean("isPinCodeSet", isPinCodeSet).apply()
    }
  }

  /**
   * Clears the stored password-set and PIN-set flags (savePasswordSetFlag, savePinCodeSetFlag), so they can be
   * stored again; the user delete flow calls it when the PIN is blocked, before it closes the session.
   */
  fun cleanPasswordAndPinCodeFlags() {
    AnalyticsHelper.preferences.edit().remove("isPasswordSet").remove("isPinCodeSet").apply()
  }

  companion object {

    // A PIN counts as set when it is held in memory or flagged in the preferences by
    // savePinCodeSetFlag.
    @JvmStatic
    fun hasPinCode() = AnalyticsHelper.pinCode != null ||
      AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false)

    @JvmStatic
    fun isPinCodeSaved() = AnalyticsHelper.pinCode != null && AnalyticsHelper.ivParam != null

    @JvmStatic
    fun savePublicHash() {
      // Keeps the previous stored hash when the key manager returns none. Chosen: the keyring
      // manager's hash is KeyringManager.getPublicKeyEncoded (the MD5 hex of the public key), as
      // the older SilentMigrationWorkerManager reads the public hash off the keyring manager.
      EntranceComponentProvider.get().appServices.getPublicKeyEncoded()?.let { publicHash ->
        AnalyticsHelper.publicHash = publicHash
        AnalyticsHelper.preferences.edit().putString("publicHash", publicHash).apply()
      }
    }
  }
}
