package kz.garroro.mobile.modules.transfers

import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.process.steps.ConfirmFragment
import kz.garroro.mobile.modules.transfers.process.steps.SmsCodeCheckDialog
import kz.garroro.mobile.modules.transfers.process.steps.ThankYouPageFragment
import kz.garroro.mobile.modules.transfers.process.steps.VectorSelectFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.utils.UrlWrap
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import stubs.server.BankServer

/** A started SingleActivity on the transfers section, the form of the transfer [category] tapped there open. */
fun openTransferForm(category: String): ActivityController<SingleActivity> {
    val controller = Robolectric.buildActivity(SingleActivity::class.java).setup()
    StartDriver.idle()
    navigationUnit.manager.forUrl(UrlWrap.wrap(ConfigurationController.webviewDomain + "/transfers"))!!
        .launch(controller.get().actor)
    waitFor("categories") { runCatching { StartDriver.find(category) }.isSuccess }
    StartDriver.run(controller, "tap $category")
    waitFor("transfer form") { controller.get().supportFragmentManager.fragments.lastOrNull() is VectorSelectFragment }
    return controller
}

/** The confirm page confirmed and the SMS code the stand-in sent typed on the dialog: the thank-you page. */
fun confirmWithTheSmsCode(controller: ActivityController<SingleActivity>, bank: BankServer) {
    fun top() = controller.get().supportFragmentManager.fragments.lastOrNull()
    waitFor("confirm page") { top() is ConfirmFragment }
    top()!!.requireView().findViewById<View>(R.id.next_button).performClick()
    waitFor("SMS code") { top() is SmsCodeCheckDialog && bank.sessions[server.sessionId]!!.smsCode != null }
    // the dialog's own keys (a typed digit also shows in the code cells, so keys are found by their tag)
    val keys = top()!!.requireView().findViewById<View>(R.id.pin_code_keyboard_view)
    bank.sessions[server.sessionId]!!.smsCode!!.forEach { keys.findViewWithTag<View>(it.toString()).performClick() }
    waitFor("thank-you page") { top() is ThankYouPageFragment }
}
