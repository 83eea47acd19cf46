/*
 * Builds the update-required screen. On each view creation it logs an analytics event, inflates
 * the layout and checks that every required child view exists. It then sets the message text and
 * the update button's click action. If any required view is missing, view creation fails with an
 * exception that names that view's resource.
 */
package app.oauth.error

import fragments.findParentHostFragment
import android.os.Bundle
import click.setClickAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvent
import app.analytics.Analytics
import app.base5.BaseFragment
import app.call.status.UiHelpers
import app.di3.SwitchLambda
import app.core2.ViewFinder
import app.databinding.OauthUpdateFragmentBinding
import paymentsmain.UpdateRequiredArgs
import app.updatestatus.ActionType
import app.updatestatus.UpdateStatus2
import kz.garroro.core.ui.design_system.DsIllustration
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar

/**
 * Screen telling the user an app update is required; message text comes from
 * its UpdateRequiredArgs description, falling back to a generic string.
 */
class UpdateRequiredFragment : BaseFragment() {

    /**
     * Arguments are read on first use inside onCreateView, not when the fragment is constructed.
     */
    val detailsLazy: Lazy<UpdateRequiredArgs> = lazy { getArgs<UpdateRequiredArgs>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val host = this.findParentHostFragment()
        // The parent host fragment, if there is one, is notified before the layout is inflated.
        host?.onChildViewCreated()
        val analytics = Analytics.instance
        val updateState = UpdateStatus2.defaultState
        val updateTrigger = ActionType.WEBVIEW
        val context = baseActivity
        val title = context?.getString(R.string.error_update_required)
        // This runs on every view creation, so returning to the screen from the back stack logs
        // the event again.
        analytics.track(AnalyticsEvent(731, "offered", "custom-required", title, null as String?))

        val root = inflater.inflate(R.layout.oauth_update_fragment, container, false)
        // Id of the first view that could not be found, used for the error message
        var missingId = R.id.ds_btn_update
        // Each successful lookup moves missingId to the next id before checking it. When a check
        // fails, missingId therefore holds the id of the view that was not found. The lookups go
        // in order: update button, button bar, image, text.
        val updateBtn: DsButton? = ViewFinder.findChildViewById<DsButton>(root, R.id.ds_btn_update)
        if (updateBtn != null) {
            missingId = R.id.btnBar
            if (ViewFinder.findChildViewById<DsButtonBar>(root, R.id.btnBar) != null) {
                missingId = R.id.image
                if (ViewFinder.findChildViewById<DsIllustration>(root, R.id.image) != null) {
                    missingId = R.id.text
                    val text: DsTextView? = ViewFinder.findChildViewById<DsTextView>(root, R.id.text)
                    if (text != null) {
                        // The root is cast to DsIsland without a check, so a layout with a
                        // different root type throws ClassCastException.
                        val island = root as DsIsland
                        OauthUpdateFragmentBinding(island, updateBtn, text)
                        // A null description
                        // falls back to tools_update.
                        text.text = detailsLazy.value.description
                            ?: getString(R.string.tools_update)
                        updateBtn.setClickAction(SwitchLambda(this, 1) as (View) -> Unit)
                        return island
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the id into its resource name
        // for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
