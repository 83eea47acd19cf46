package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.modules.transfers.process.steps.VectorSelectFragment
import kz.garroro.mobile.start.StartDriver
import kz.garroro.mobile.start.StartDriver.Companion.waitFor
import kz.garroro.mobile.utils.UrlWrap
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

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
