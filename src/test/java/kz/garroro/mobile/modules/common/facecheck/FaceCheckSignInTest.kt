/*
 * Drives a password sign-in in EntranceActivity up to the face check in the @Before step, then
 * feeds the front camera a picture in each test and follows what the bank decides. The setup order
 * matters. The providers and the front camera come before the activity is built, and the camera
 * permission is granted so the camera view can show. FaceCheckRequests.verifications is cleared so
 * verification() sees only this test's check. An accepted photo leads on to the SMS code and the
 * PIN dialog. A photo that is too small is refused with a retry and leaves the session without a
 * user.
 */
package kz.garroro.mobile.modules.common.facecheck

import android.Manifest
import android.view.View
import androidx.fragment.app.DialogFragment
import kz.garroro.mobile.R
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.view.SignInSmsCodeCheckDialog
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.texts
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField
import kz.garroro.mobile.view.fields.TextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.BankServer
import stubs.server.FaceCheckRequests

/**
 * The face check a password sign-in asks for (the stand-in's GARRORO_ID_REQUIRED for 77010000007): the app fetches
 * the verification's scenario, the front camera sees the user's face (StartDriver.face), the step's photo goes to the
 * bank, and the result comes back to the sign-in, which sends it with the password again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceCheckSignInTest {
    private lateinit var bank: BankServer
    private lateinit var activity: EntranceActivity

    @Before
    fun signInUntilTheFaceCheck() {
        StartDriver.createProviders()
        StartDriver.frontCamera()
        AuthPreferences.clear()
        FaceCheckRequests.verifications.clear()
        bank = BankServer.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        idle()
        // Entered without the first 7; the session's login is later checked as 77010000007.
        activity.findViewById<MaskedPhoneNumberField>(R.id.phone_number).textValue = "7010000007"
        activity.findViewById<View>(R.id.submit).performClick()
        waitFor { activity.findViewById<TextField>(R.id.password_field) != null }
        activity.findViewById<TextField>(R.id.password_field).setFieldValue("Selfie77")
        activity.findViewById<View>(R.id.submit_button).performClick()
        // The label names the failure if the camera view never shows.
        waitFor("no camera") { activity.findViewById<View>(R.id.camera_view)?.isShown == true }
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    /**
     * single throws unless exactly one verification has received a photo.
     */
    private fun verification() = FaceCheckRequests.verifications.values.single { it.photos > 0 }

    @Test
    fun acceptedPhotoLetsTheSignInGoOn() {
        StartDriver.face("start/selfie.png")
        waitFor { activity.supportFragmentManager.fragments.any { it is SignInSmsCodeCheckDialog } }
        assertEquals(true to 1, verification().passed to verification().photos)

        // The SMS code the server made for this session. It is typed digit by digit on the top
        // dialog's keypad, each key found by its tag, with idle after each tap so every press is
        // handled in turn.
        val code = bank.sessions[server.sessionId]!!.smsCode!!
        val top = activity.supportFragmentManager.fragments.last { it is DialogFragment }.requireView()
        code.forEach { top.findViewById<View>(R.id.pin_code_keyboard_view).findViewWithTag<View>("$it").performClick(); idle() }
        waitFor { activity.supportFragmentManager.fragments.any { it is AuthPinDialog } }
        assertEquals("77010000007", bank.sessions[server.sessionId]!!.user?.login)
    }

    @Test
    fun tooSmallPhotoIsRefusedAndTheBankAsksAgain() {
        StartDriver.face("start/selfie-small.png")
        // Every window is searched, since the retry prompt need not be in the activity's own
        // window.
        waitFor { StartDriver.windows().flatMap { texts(it) }.contains("Retry") }
        assertFalse(verification().passed)
        assertEquals("The photo is too small: 240×320, at least 480×640 is needed", verification().refusal)
        assertTrue(StartDriver.windows().flatMap { texts(it) }.contains(verification().refusal))
        // No user on the session: the sign-in stopped at the refusal.
        assertNull(bank.sessions[server.sessionId]!!.user)
    }
}
