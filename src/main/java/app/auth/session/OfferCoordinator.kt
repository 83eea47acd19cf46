/*
 * Picks and presents the next authentication setup offer after entrance, from two queues of
 * pending offers. Each process call takes the oldest pending offer without removing it and works
 * inside flowManager.execute. There it shows a screen or starts a step based on the offer's type,
 * increments and persists a per-type offer counter, and records the offer as selected. Callers
 * drain the queues with removePinOffer and removeBiometricOffer, which match by type only. The
 * Boolean results are assigned inside the execute block, so they reflect that block only if it has
 * run by the time the function returns.
 */
package app.auth.session

import analytics9.AuthMethod
import auth.AuthChallenge
import auth.ParcelEnumD
import app.biometric.BiometricSupport
import app.entrance2.EntranceFragment
import app.webconfig.AnalyticsHelper
import auth.credential.AuthSettings
import entrance.PinCodeDialog
import entrance.State
import app.fragment3.ExecuteScope
import entrance.password.ScenarioStatus
import entrance.password.SetPasswordArgs
import entrance.password.SetPasswordFragment
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import navigation.addFragment
import navigation.addFragmentWithTag

class OfferCoordinator(
    internal val flow: EntranceFlow,
    internal val controller: EntranceSession
) {
    internal val flowManager: FlowManager = flow.flowManager

    /**
     * Insertion-ordered sets, so first() in the process functions returns the oldest offer still
     * queued.
     */
    val pendingPinOffers = LinkedHashSet<AuthChallenge>()
    val pendingBiometricOffers = LinkedHashSet<AuthSettings>()

    /**
     * Last offer seen by processPinOffers; its type decides authMethod on the next call.
     */
    var selectedPinOffer: AuthChallenge? = null
    var selectedBiometricOffer: AuthSettings? = null
    /**
     * Copies result from the most recent processBiometricOffers block.
     */
    var offerHandled = false

    fun processPinOffers(): Boolean {
        var result = false
        if (pendingPinOffers.size > 0) {
            flowManager.execute {
                val offer = pendingPinOffers.first()
                when (offer.type) {
                    app.auth6.AuthType.PASSWORD -> {
                        setAnimated(false)
                        val passwordArgs = SetPasswordArgs(
                            phone = controller.shortName,
                            status = ScenarioStatus.values().find { it.key == controller.pinCodeHash }
                                ?: ScenarioStatus.REGISTRATION
                        )
                        val fragment = SetPasswordFragment()
                        fragment.withArgs(passwordArgs)
                        addFragmentWithTag(fragment)
                        result = true
                    }
                    app.auth6.AuthType.PIN_CODE -> {
                        setAnimated(false)
                        // Only a REQUIRED request sets pinCodeRequired; otherwise it keeps
                        // whatever value it already had.
                        if (offer.request == ParcelEnumD.REQUIRED) {
                            controller.pinCodeRequired = true
                        }
                        addFragment(PinCodeDialog())
                        // Pre-increment updates the shared counter first, so the new count is what
                        // gets persisted, e.g. 2 becomes 3 and 3 is written.
                        val offerPincode = ++AnalyticsHelper.offerPincode
                        AnalyticsHelper.preferences.edit().putInt("offerPincode", offerPincode).apply()
                        result = true
                    }
                    app.auth6.AuthType.BIOMETRIC -> {
                        // When the sensor is not ready nothing is shown and result stays false,
                        // but the offer is still recorded as selected below.
                        if (BiometricSupport.isFingerprintReady()) {
                            addFragment(EntranceFragment())
                            controller.biometricBlocked = true
                            val offerBiometric = ++AnalyticsHelper.offerBiometric
                            AnalyticsHelper.preferences.edit().putInt("offerBiometric", offerBiometric).apply()
                            result = true
                        }
                    }
                    // Counts as handled without adding a fragment; registrationPay(true) carries
                    // on from here.
                    app.auth6.AuthType.CASHIER_PIN -> {
                        result = true
                        flow.registrationPay(true)
                    }
                    else -> {}
                }
                val entranceController = flow.entranceController
                val previousType = selectedPinOffer?.type
                // authMethod comes from the previously selected offer, not the current one: the
                // first call sees null and sets NONE, while a call after a PASSWORD offer sets
                // PASSWORD.
                entranceController.authMethod = when (previousType) {
                    app.auth6.AuthType.BIOMETRIC -> AuthMethod.BIOMETRICS
                    app.auth6.AuthType.PASSWORD -> AuthMethod.PASSWORD
                    app.auth6.AuthType.PIN_CODE -> AuthMethod.PIN
                    else -> AuthMethod.NONE
                }
                selectedPinOffer = offer
            }
        }
        return result
    }

    fun processBiometricOffers(): Boolean {
        var result = false
        if (pendingBiometricOffers.size > 0) {
            flowManager.execute {
                val offer = pendingBiometricOffers.first()
                when (offer.authType) {
                    app.auth6.AuthType.PIN_CODE -> {
                        addFragment(PinCodeDialog())
                        val offerPincode = ++AnalyticsHelper.offerPincode
                        AnalyticsHelper.preferences.edit().putInt("offerPincode", offerPincode).apply()
                        result = true
                    }
                    app.auth6.AuthType.BIOMETRIC -> {
                        if (BiometricSupport.isFingerprintReady()) {
                            // Biometrics are offered only when a PIN is held in memory or the
                            // isPinCodeSet preference is true; otherwise the offer is recorded as
                            // not handled and the block exits early.
                            if (controller.pinCode != null || AnalyticsHelper.preferences.getBoolean("isPinCodeSet", false)) {
                                addFragment(EntranceFragment())
                                controller.biometricBlocked = true
                                val offerBiometric = ++AnalyticsHelper.offerBiometric
                                AnalyticsHelper.preferences.edit().putInt("offerBiometric", offerBiometric).apply()
                                result = true
                            } else {
                                selectedBiometricOffer = offer
                                offerHandled = result
                                return@execute
                            }
                        }
                    }
                    else -> {}
                }
                // offerHandled ends false for types other than PIN_CODE and BIOMETRIC, or when the
                // sensor is not ready.
                selectedBiometricOffer = offer
                offerHandled = result
            }
        }
        return result
    }

    /**
     * Removes at most one queued offer, the first with the same type, even if it is a different
     * object; does nothing when no type matches.
     */
    fun removePinOffer(offer: AuthChallenge) {
        pendingPinOffers.firstOrNull {
            it.type == offer.type
        }?.let { pendingPinOffers.remove(it) }
    }

    /**
     * Same type-only match as removePinOffer, compared on authType.
     */
    fun removeBiometricOffer(offer: AuthSettings) {
        pendingBiometricOffers.firstOrNull {
            it.authType == offer.authType
        }?.let { pendingBiometricOffers.remove(it) }
    }

    /**
     * Handles the set-PIN screen's result (a PinCodeSetEvent or EmptyState) inside the flow's
     * transaction: SwitchLambda branch 0 holds the body.
     */
    fun handlePinCodeSet(scope: ExecuteScope, result: State) {
        SwitchLambda(0, result, this).invoke(scope)
    }
}
