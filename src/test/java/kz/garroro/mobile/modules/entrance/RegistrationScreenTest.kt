/*
 * Drives EntranceActivity under Robolectric through the registration and recovery steps against a
 * BankServer that each test starts fresh. The helpers below move the screens forward: they find
 * fragments in nested managers, type the SMS code that the server holds for the app's current
 * session, fill the fields and submit. Each test finishes by reading the server's stored password
 * or by asking the sign-in gateway directly. The setup order (providers, server, cleared login,
 * then the activity) is what makes the entrance open at the phone step.
 */
package kz.garroro.mobile.modules.entrance

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import java.text.SimpleDateFormat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.common.pincode.AuthPinDialog
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.modules.entrance.view.PassRecoverySmsCodeDialog
import kz.garroro.mobile.modules.entrance.view.RegistrationCardCheckFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationContractCheckFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationKidCardCheckFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationSmsCodeDialog
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.view.fields.MaskedDateField
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField
import kz.garroro.mobile.view.fields.TextField
import kz.garroro.mobile.view.widgets.MaskedEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer

/**
 * Registration and password recovery through the entrance screens against the server stand-in, from the phone
 * step with no saved login: the SMS code the server printed, the personal data, the card check (registration)
 * and the new password, after which the bank signs in with the new password only.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationScreenTest {
    /**
     * Started anew for each test; the tests read its sessions for the SMS code and its users for
     * the stored passwords.
     */
    private lateinit var bank: BankServer
    private lateinit var activity: EntranceActivity

    @Before
    fun start() {
        // Providers must exist before the server connection and the activity use them; the saved
        // login is cleared before the activity is built so that it starts at the phone step.
        StartDriver.createProviders()
        bank = BankServer.start()
        AuthPreferences.clear()
        activity = Robolectric.buildActivity(EntranceActivity::class.java).setup().get()
        StartDriver.idle()
    }

    @After
    fun stop() {
        // The app's static preferences outlive the test: the next ones start with no kid signed in.
        UserPreferences.setUserType(UserType.PRIVILEGED_USER)
        // The app's connection is closed before the server stops, so that it is not left pointing
        // at a stopped server.
        closeServerConnection()
        bank.stop()
    }

    /**
     * Depth-first: each fragment is followed by all fragments of its child manager, so that pages
     * nested in a ViewPager, such as the card and contract checks, are found too.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * A fragment that has been added but whose view is not created yet does not count, so waiting
     * on this means waiting for the screen to be inflated.
     */
    private inline fun <reified T : Fragment> shown() = activity.supportFragmentManager.all().any { it is T && it.view != null }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Types the printed SMS code on the keypad of the dialog on top. */
    private fun typeSmsCode() {
        // The last DialogFragment in the activity's own manager is taken as the one on top, since
        // it was added last.
        val top = activity.supportFragmentManager.fragments.last { it is DialogFragment }.requireView()
        // The code is read from the server's session keyed by the app's session id, and each
        // character clicks the key tagged with it. Idling after every click lets the dialog take
        // one digit before the next.
        bank.sessions[server.sessionId]!!.smsCode!!.forEach {
            top.findViewById<View>(R.id.pin_code_keyboard_view).findViewWithTag<View>("$it").performClick(); StartDriver.idle()
        }
    }

    private fun passwordAccepted(login: String, password: String): String? {
        // Signs in through the gateway directly, outside the screens, so that it checks only what
        // the server accepts; the cast fails the test if the sign-in succeeds outright.
        val result = EntranceWsGateway(server).singInWithPassword(SignInRequest(login, password, AuthType.PASSWORD, null))
        waitFor { result.isCompleted }
        // A right password is answered with the SMS step.
        return (result.result as AsyncResult.Failure).error.code
    }

    private fun setPassword(password: String) {
        view<TextField>(R.id.password_set).setFieldValue(password)
        view<TextField>(R.id.password_confirm).setFieldValue(password)
        // The wait for AuthPinDialog is the sign that the server took the password, and the tests'
        // assertions on the stored password rely on it.
        view<View>(R.id.submit).performClick()
        waitFor { shown<AuthPinDialog>() }
    }

    /** Phone, SMS code, first name and birth date of the bank's customer 77010000003, up to the card check. */
    private fun registerUpToCardCheck() {
        // The field takes the ten digits after the leading 7; the server's login for them is
        // 77010000003.
        view<MaskedPhoneNumberField>(R.id.phone_number).textValue = "7010000003"
        view<View>(R.id.submit).performClick()
        waitFor { shown<RegistrationSmsCodeDialog>() }
        typeSmsCode()
        waitFor { activity.findViewById<View>(R.id.name_edit_text) != null }
        view<TextField>(R.id.name_edit_text).setFieldValue("Ерлан")
        view<MaskedDateField>(R.id.birth_date).setFieldValue(SimpleDateFormat("yyyy-MM-dd").parse("1992-03-04"))
        view<View>(R.id.nextStepButton).performClick()
        waitFor { shown<RegistrationCardCheckFragment>() }
    }

    private fun enterCard(number: String) {
        // The card field is looked up inside the card page's own view, not across the whole
        // activity.
        val card = activity.supportFragmentManager.all().first { it is RegistrationCardCheckFragment }.requireView()
        card.findViewById<MaskedEditText>(R.id.card_number).textValue = number
        card.findViewById<View>(R.id.submit).performClick()
    }

    @Test
    fun customerRegistersWithCardAndSignsInWithTheNewPassword() {
        registerUpToCardCheck()
        enterCard("4400430000000003")
        waitFor { activity.findViewById<View>(R.id.password_set) != null }
        setPassword("Zxcvbn56")

        assertEquals("Zxcvbn56", bank.bank.user("77010000003")!!.password)
        // Only the last ten digits are compared, so the test passes whatever prefix the stored
        // login carries.
        assertEquals("7010000003", AuthPreferences.login?.takeLast(10))
        assertEquals("SMS_REQUIRED", passwordAccepted("77010000003", "Zxcvbn56"))
    }

    @Test
    fun customerRegistersWithContract() {
        registerUpToCardCheck()
        // Switches the pager straight to its second page, the contract check, in place of the card
        // check.
        activity.findViewById<ViewPager>(R.id.pager).currentItem = 1
        waitFor { shown<RegistrationContractCheckFragment>() }
        val contract = activity.supportFragmentManager.all().first { it is RegistrationContractCheckFragment }.requireView()
        contract.findViewById<MaskedEditTextField>(R.id.contract_number).setFieldValue("KZ30001")
        contract.findViewById<View>(R.id.submit).performClick()
        waitFor { activity.findViewById<View>(R.id.password_set) != null }
        setPassword("Contract9")

        assertEquals("Contract9", bank.bank.user("77010000003")!!.password)
    }

    @Test
    fun kidRegistersWithTheKidsCard() {
        view<MaskedPhoneNumberField>(R.id.phone_number).textValue = "7010000006"
        view<View>(R.id.submit).performClick()
        waitFor { shown<RegistrationSmsCodeDialog>() }
        typeSmsCode()
        // A kid's number goes from the SMS code straight to the kid card check, with no
        // personal-data step.
        waitFor { shown<RegistrationKidCardCheckFragment>() }
        view<MaskedEditText>(R.id.card_number).textValue = "4400430000000006"
        view<View>(R.id.submit).performClick()
        waitFor { activity.findViewById<View>(R.id.password_set) != null }
        setPassword("Kidpass12")

        assertEquals("Kidpass12", bank.bank.user("77010000006")!!.password)
        // This is why stop() puts the user type back for the next test.
        assertEquals(UserType.KID_USER, UserPreferences.getUserType())
    }

    @Test
    fun anotherCustomersCardIsRefused() {
        registerUpToCardCheck()
        enterCard("4400430000000001")
        // The refusal shows only as the error text, so the test waits for it.
        waitFor { StartDriver.texts().any { "Check the card number" in it } }

        // After the refusal, no password is stored and the card page is still on screen.
        assertNull(bank.bank.user("77010000003")!!.password)
        assertEquals(true, shown<RegistrationCardCheckFragment>())
    }

    @Test
    fun forgottenPasswordIsReplacedByTheRecoveredOne() {
        view<MaskedPhoneNumberField>(R.id.phone_number).textValue = "7010000002"
        view<View>(R.id.submit).performClick()
        waitFor { activity.findViewById<View>(R.id.recovery_link) != null }
        view<View>(R.id.recovery_link).performClick()
        waitFor { activity.findViewById<View>(R.id.phone_number) != null }
        // The recovery screen's phone is submitted without typing, which relies on the field
        // keeping the number entered before.
        view<View>(R.id.submit).performClick()
        waitFor { shown<PassRecoverySmsCodeDialog>() }
        typeSmsCode()
        waitFor { activity.findViewById<View>(R.id.birth_date) != null }
        view<MaskedDateField>(R.id.birth_date).setFieldValue(SimpleDateFormat("yyyy-MM-dd").parse("1985-02-03"))
        view<View>(R.id.nextStepButton).performClick()
        waitFor { activity.findViewById<View>(R.id.password_set) != null }
        setPassword("Newpass78")

        // The old password is rejected and the new one reaches the SMS step.
        assertEquals("INVALID_PASSWORD", passwordAccepted("77010000002", "Asdfgh34"))
        assertEquals("SMS_REQUIRED", passwordAccepted("77010000002", "Newpass78"))
    }
}
