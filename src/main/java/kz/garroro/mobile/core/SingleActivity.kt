package kz.garroro.mobile.core

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import kz.garroro.mobile.common.backStackFragments
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.common.region.view.RegionListDelegate
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowController
import kz.garroro.mobile.core.flow.FlowControllerImpl
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.utils.UrlWrap

/**
 * The launcher: one activity hosting every flow of the app. A flow's fragments carry its tag, so the
 * flow shown is the one of the top back-stack fragment. A view intent (a deep link from a push
 * notification or a link) opens the target its URL routes to; otherwise the main module starts.
 */
class SingleActivity : NavigationActivity(), RegionListDelegate {

    val flowController: FlowController = FlowControllerImpl(this)

    /** The flow of the topmost fragment, null while no flow shows a fragment. */
    val lastFlow: Flow?
        get() = backStackFragments()?.lastOrNull()
            ?.arguments?.getString(Flow.FLOW_TAG_KEY)
            ?.let { flowController.findFlowByTag<Flow>(it) }

    override val module: Module?
        get() = lastFlow?.module

    /** The shown flow's: a closed session leaves a screen that requires sign-in for the main page. */
    override val authOption: AuthOption
        get() = lastFlow?.authOption ?: AuthOption.NONE

    /** The payments region picker (RegionListDialog) reports to its host activity. */
    override val regionController get() = paymentsUnit.paymentRegionController

    override fun onRegionSelected(region: Region) = regionController.changeRegion(region)

    /** A session opened goes on to the shown flow (a web page reloads with the session's cookies). */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean =
        super.onUserSessionOpened(configurationsChanged) || lastFlow?.onUserSessionOpened(configurationsChanged) == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the flows' screens.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // a card's NFC tag stays for the NFC scan dialog, which reads it on its resume
        if (intent.action != NfcAdapter.ACTION_TECH_DISCOVERED) checkNewIntent()?.let(::handleIntent)
    }

    private fun handleIntent(intent: Intent?) {
        val url = intent?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString?.let { UrlWrap.wrap(it) }
        url?.let { navigationUnit.manager.forUrl(it) }?.launch(actor, true)
            ?: MainModule.start(actor)
    }

    fun backStackFragments() = supportFragmentManager.backStackFragments()

    override fun onBackPressed() {
        if (lastFlow?.onBackPressed() == true) return
        super.onBackPressed()
    }

    companion object {
        /** Restarts the app on a new task, dropping every activity above. */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, SingleActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }
}
