package kz.garroro.mobile.modules.payments

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.view.RegionListDialog
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.network.openSessionWithSmsCode
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.start.StartDriver.Companion.idle
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import stubs.server.BankServer

/**
 * The first user signed in on a started SingleActivity (the session opened once it runs), Payments opened and the region
 * it offers first kept as it is (its dialog closed).
 */
fun openPayments(bank: BankServer): ActivityController<SingleActivity> {
    val controller = Robolectric.buildActivity(SingleActivity::class.java).setup()
    idle()
    openSessionWithSmsCode(bank, "77010000001", "Qwerty12")
    idle()
    val activity = controller.get()
    PaymentsModule.start(activity.actor)
    waitFor { activity.supportFragmentManager.fragments.any { it is RegionListDialog } }
    activity.supportFragmentManager.fragments.first { it is RegionListDialog }.requireView()
        .findViewById<View>(R.id.close_button).performClick()
    idle()
    return controller
}

/** The only service of the Payments category titled [category], picked from the main list: its form page. */
fun openService(activity: SingleActivity, category: String) {
    waitFor { activity.lastFlow is PaymentMainFlow }
    val main = activity.lastFlow as PaymentMainFlow
    waitFor { paymentsUnit.categoriesController.categories.data.items.isNotEmpty() }
    val group = paymentsUnit.categoriesController.categories.data.items.first { it?.title == category }!!
    main.onItemSelected(group)
    idle()
    main.onItemSelected(group.items!!.single())
    waitFor { activity.getLastFragment() is PageFragment }
}

/** The text field [view] is or holds (a form widget's input). */
fun editText(view: View): EditText? =
    view as? EditText ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }
