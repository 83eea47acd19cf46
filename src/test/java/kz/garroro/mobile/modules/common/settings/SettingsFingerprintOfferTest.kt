/*
 * Checks SettingsManager.fingerprintAvailable against Robolectric's fingerprint and keyguard
 * shadows. It changes one condition at a time on a single settings instance, so the property is
 * expected to reflect the phone's state at each read.
 */
package kz.garroro.mobile.modules.common.settings

import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import kz.garroro.mobile.modules.common.settings.manager.SettingsData
import kz.garroro.mobile.modules.common.settings.manager.SettingsManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** The settings' rule for offering the fingerprint sign-in (SettingsManager.fingerprintAvailable) on the phone's parts. */
@RunWith(RobolectricTestRunner::class)
class SettingsFingerprintOfferTest {
    /** The fingerprint is offered only with the hardware, a secured lock screen and an enrolled finger. */
    @Test
    fun fingerprintIsOfferedOnlyWithHardwareSecureLockAndEnrolledFinger() {
        val context: Context = RuntimeEnvironment.getApplication()
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        val keyguard = shadowOf(context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
        val settings = SettingsManager(SettingsData())

        // Without hardware the answer is false, whatever the other conditions are.
        fingerprints.setIsHardwareDetected(false)
        assertFalse(settings.fingerprintAvailable)

        fingerprints.setIsHardwareDetected(true)
        keyguard.setIsKeyguardSecure(false)
        // An enrolled finger with an unsecured lock screen is still not enough.
        fingerprints.setDefaultFingerprints(1)
        assertFalse(settings.fingerprintAvailable)

        keyguard.setIsKeyguardSecure(true)
        // A secured lock screen but no enrolled finger: false.
        fingerprints.setDefaultFingerprints(0)
        assertFalse(settings.fingerprintAvailable)

        // Only with all three conditions set does the offer appear.
        fingerprints.setDefaultFingerprints(1)
        assertTrue(settings.fingerprintAvailable)
    }
}
