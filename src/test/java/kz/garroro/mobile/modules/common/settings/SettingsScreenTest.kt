/*
 * Exercises the settings screen in Robolectric against a BankServer started for each test, with
 * the user signed in by password and SMS code and the screen opened through startOnSettings.
 * Helpers find the top fragment, tap views and idle the looper, fill TextFields, read the texts of
 * the latest dialog still showing, and type PIN digits by keypad tag. Each test checks both the
 * next screen and the server's record for the user, so a change must reach the server and not only
 * the screen. The start controller is kept for the bridge test, which feeds an SMS through
 * StartDriver.run.
 */
package kz.garroro.mobile.modules.common.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.await
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.openSessionWithPin
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageFragment
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePasswordCheckFragment
import kz.garroro.mobile.modules.common.settings.view.PasswordSetConfirmFragment
import kz.garroro.mobile.modules.common.settings.view.PasswordSetPincodeConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.PincodeSetPasswordCheckFragment
import kz.garroro.mobile.modules.common.settings.view.PincodeSetPincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.PincodeSetPincodeConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import kz.garroro.mobile.modules.common.settings.view.SettingsPersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.texts
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.fields.TextField
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowDialog
import stubs.server.BankServer
import stubs.server.SettingsRequests

/**
 * The settings screen as the app opens it for a signed-in user (the "/settings" link through the routes): the
 * password change against the stand-in, the quick-login PIN change, the phone number (personal data) change page, and
 * sign-out.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private lateinit var bank: BankServer
    /**
     * Kept beside the activity because StartDriver.run takes the controller to deliver the SMS in
     * the bridge test.
     */
    private lateinit var start: ActivityController<SingleActivity>
    private lateinit var activity: SingleActivity

    @Before
    fun openSettings() {
        StartDriver.createProviders()
        AuthPreferences.clear()
        bank = BankServer.start()
        openSessionWithSmsCode(bank, LOGIN, PASSWORD)
        start = startOnSettings()
        activity = start.get()
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun top(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    /**
     * Idles after the click so work posted by it runs before the next check.
     */
    private fun tap(id: Int) { top()!!.requireView().findViewById<View>(id).performClick(); idle() }

    /**
     * Sets the value through TextField rather than key events; the call throws if the field is not
     * on the top fragment's view.
     */
    private fun type(id: Int, value: String) = top()!!.requireView().findViewById<TextField>(id).setFieldValue(value)

    /**
     * Empty when no dialog has been shown or the latest one has closed, so a check cannot pass on
     * a stale alert.
     */
    private fun alertTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }.orEmpty()

    /**
     * Fills the three fields in order and submits; the screen alone decides whether anything is
     * sent.
     */
    private fun changePassword(old: String, new: String, confirm: String) {
        type(R.id.old_password_field, old)
        type(R.id.new_password_field, new)
        type(R.id.confirm_password_field, confirm)
        tap(R.id.submit_button)
    }

    @Test
    fun newPasswordIsTheOneTheNextSignInTakes() {
        tap(R.id.change_password)
        assertTrue(top() is PasswordSetConfirmFragment)
        changePassword(PASSWORD, "Zxcvbn56", "Zxcvbn56")
        // The server took it; the flow goes on to the PIN for the new credentials.
        waitFor { top() is PasswordSetPincodeConfirmDialog }
        // The server's record has changed by the time the PIN dialog opens.
        assertEquals("Zxcvbn56", bank.bank.user(LOGIN)!!.password)

        // Signs in directly through the gateway on the current connection, without the UI. The old
        // password fails with INVALID_PASSWORD, while the new one passes the password check and
        // stops at SMS_REQUIRED, which shows the server took it.
        val gateway = EntranceWsGateway(server)
        val old = gateway.singInWithPassword(SignInRequest(LOGIN, PASSWORD, AuthType.PASSWORD, null)).await()
        assertEquals("INVALID_PASSWORD", (old as AsyncResult.Failure).error.code)
        val new = gateway.singInWithPassword(SignInRequest(LOGIN, "Zxcvbn56", AuthType.PASSWORD, null)).await()
        assertEquals("SMS_REQUIRED", (new as AsyncResult.Failure).error.code)
    }

    @Test
    fun emptyMismatchedOrWrongOldPasswordIsRefused() {
        tap(R.id.change_password)
        // The screen's own rules: a new password is required and the repeat must match, nothing is sent.
        changePassword(PASSWORD, "", "")
        assertTrue(alertTexts().contains(activity.getString(R.string.error_new_password_empty)))
        // The alert is dismissed, or alertTexts would still return its text at the next check.
        ShadowDialog.getLatestDialog().dismiss()
        changePassword(PASSWORD, "Zxcvbn56", "Zxcvbn57")
        assertTrue(alertTexts().contains(activity.getString(R.string.auth_error_password_mismatch)))
        ShadowDialog.getLatestDialog().dismiss()

        // A well-formed request with a wrong old password reaches the server, which refuses it;
        // the screen stays and the stored password is unchanged.
        changePassword("Wrong123", "Zxcvbn56", "Zxcvbn56")
        waitFor { alertTexts().contains("Wrong password") }
        assertTrue(top() is PasswordSetConfirmFragment)
        assertEquals(PASSWORD, bank.bank.user(LOGIN)!!.password)
    }

    /** The phone number change: the password check, then the user's page (the stand-in's personal data page). */
    private fun openPersonalDataPage(): ShadowWebView {
        tap(R.id.change_phone_number)
        waitFor { top() is ChangePhonePasswordCheckFragment }
        type(R.id.password_field, PASSWORD)
        tap(R.id.submit_button)
        waitFor { top() is SettingsPersonalDataChangeFragment }
        // The shadow of the page's WebView gives the loaded URL, the registered JavaScript
        // interface and the last script evaluated.
        return shadowOf((top()!!.requireView().findViewById<WebPageView>(R.id.webpage_view)).webView!!)
    }

    @Test
    fun phoneNumberChangeOpensTheUsersPageAfterThePasswordCheck() {
        val page = openPersonalDataPage()
        val url = page.lastLoadedUrl
        // The URL carries a token after "token=", and the server maps that token back to the
        // signed-in user.
        assertTrue(url.startsWith(bank.baseUrl + SettingsRequests.PDC_PATH))
        assertEquals(bank.bank.user(LOGIN), SettingsRequests.pdcTokens[url.substringAfter("token=")])

        // The page says the change is done and names the settings as the next screen.
        val bridge = page.getJavascriptInterface(WebPageView.MOBAPP_INTERFACE) as WebPageView.MobappInterface
        // A completion that points at the settings link routes back to SettingsFragment.
        bridge.onProcessComplete(ConfigurationController.webviewDomain + "/settings")
        waitFor { top() is SettingsFragment }
    }

    /**
     * The page's bridge calls of the kinds that answer it, each on the object the app registered: the app's details, the
     * code of the SMS the phone's retriever reads, and the face check's start.
     */
    @Test
    fun personalDataPageGetsTheAnswersToItsBridgeCalls() {
        val page = openPersonalDataPage()
        val bridge = page.getJavascriptInterface(WebPageView.MOBAPP_INTERFACE) as WebPageView.MobappInterface

        // Each bridge call answers by evaluating a script that calls the named callback. The
        // app-info reply is a JSON object wrapped in quotes, so the wrapper is stripped before
        // parsing.
        bridge.getAppInfo("onAppInfo")
        idle()
        val info = JSONObject(page.lastEvaluatedJavascript.removePrefix("onAppInfo('").removeSuffix("')"))
        assertEquals("password", info.getString("authType"))

        bridge.startReadingSms(60, "onSmsCode")
        idle()
        // The message reaches the activity the way a received SMS would, and the code it carries,
        // 4321, is what comes back to onSmsCode.
        StartDriver.run(start, "sms <#> Garroro: your code 4321")
        idle()
        assertEquals("onSmsCode('4321')", page.lastEvaluatedJavascript)

        // The check's id v-1 is echoed back with the STARTED state.
        bridge.faceCheck("onFaceCheck", "v-1", "PDC")
        idle()
        assertEquals("onFaceCheck('STARTED','v-1')", page.lastEvaluatedJavascript)
    }

    /**
     * Same keypad-by-tag typing as the other tests, on the top fragment, idling after each digit.
     */
    private fun typePin(digits: String) = digits.forEach {
        top()!!.requireView().findViewById<View>(R.id.pin_code_keyboard_view).findViewWithTag<View>("$it").performClick(); idle()
    }

    @Test
    fun newPinIsSetAfterThePasswordCheckAndARepeatThatDiffersIsRefused() {
        tap(R.id.change_pincode)
        waitFor { top() is PincodeSetPasswordCheckFragment }
        type(R.id.password_field, PASSWORD)
        tap(R.id.submit_button)
        waitFor { top() is PincodeSetPincodeConfirmDialog }

        // The dialog's own rule: a repeat that differs asks for the new PIN again and sends nothing.
        typePin("5678")
        // The second entry differs from the first, so the dialog returns to the create prompt and
        // the server's PIN stays null.
        typePin("8765")
        waitFor { texts(top()!!.requireView()).contains(activity.getString(R.string.auth_pin_code_create)) }
        assertNull(bank.bank.user(LOGIN)!!.pin)

        // A matching pair is sent, so the server keeps 5678 and the app saves credentials for PIN
        // sign-in.
        typePin("5678")
        typePin("5678")
        waitFor { top() is SettingsFragment }
        assertEquals("5678", bank.bank.user(LOGIN)!!.pin)
        assertTrue(AuthPreferences.hasCredentials)
    }

    @Test
    fun pinChangedWithTheCurrentPinIsTheOneTheNextCheckTakes() {
        // The user has a PIN: the change asks for the current one first.
        openSessionWithPin(bank, LOGIN, PASSWORD, "1234")
        // The screen is reopened so it reflects the PIN session opened just above.
        activity = startOnSettings().get()
        tap(R.id.change_pincode)
        waitFor { top() is PincodeSetPincodeCheckDialog }
        typePin("1234")
        waitFor { top() is PincodeSetPincodeConfirmDialog }
        typePin("5678")
        typePin("5678")
        waitFor { top() is SettingsFragment }

        // The next check takes the new PIN.
        tap(R.id.change_pincode)
        waitFor { top() is PincodeSetPincodeCheckDialog }
        typePin("5678")
        waitFor { top() is PincodeSetPincodeConfirmDialog }
    }

    @Test
    fun signOutClosesTheSessionOnBothSides() {
        // Saved before logout, because the server check afterwards needs this session id.
        val session = server.sessionId
        tap(R.id.logout)
        // The app side is already signed out after the tap and idle, while the end of the server
        // session is awaited.
        assertFalse(userUnit.userController.authorized)
        waitFor { bank.sessions[session] == null }
        // The main page replaces the screen that requires sign-in.
        waitFor { top() is WebPageFragment }
        // The settings link then asks for the sign-in again.
        navigationUnit.manager.forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + "/settings"))!!.launch(activity.actor)
        idle()
        assertEquals(EntranceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    companion object {
        const val LOGIN = "77010000001"
        const val PASSWORD = "Qwerty12"
    }
}
