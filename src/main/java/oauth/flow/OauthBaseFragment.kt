/*
 * Base for the OAuth dialogs. Subclasses inflate a layout and fill the four widget fields in
 * bindViews, which onViewCreated calls before it wires the close icon, observes the flow's
 * authorize and agreement LiveData and starts the agreement load. showError picks one of three
 * outcomes by error code: an inline error widget, an alert from the flow, or a hand-off to the
 * mini-app router. The fragment is AppConfig.callback only from onResume until its view is
 * destroyed.
 */
package oauth.flow

import actions.model.AsyncError
import analytics.events.AnalyticsEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import app.network3.ComponentHolder
import app.flow.async.BaseActivity
import di.AppComponents
import app.oauth.OauthResultHandler
import app.sheet.ActivityTracker
import kz.garroro.mobile.R
import kz.garroro.mobile.builders.OAuthUnitBuilder
import kz.garroro.oauth.internal.OauthFlow
import modules.AppConfig
import oauth.callback.Listener

abstract class OauthBaseFragment : dialog.BaseDialog(), Listener {

    val flowHolder: app.flow.base.FlowDelegate =
            app.flow.base.FlowDelegate(kz.garroro.oauth.internal.OauthFlow::class.java)

    var contentWidget: kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget? = null
    var progressBar: android.widget.ProgressBar? = null
    abstract fun bindViews()
    var errorWidget: kz.garroro.oauth.internal.views.widgets.ErrorWidget? = null
    abstract fun openUrl(url: String)
    var imageView: androidx.appcompat.widget.AppCompatImageView? = null

    final override val flow: OauthFlow?
        get() {
            return flowHolder.delegate(this) as OauthFlow?
        }

    /**
     * Starts from a neutral state (spinner shown, content and error hidden), so codes that only
     * dispatch or alert leave the spinner up.
     */
    fun showError(error: AsyncError) {
        flow?.logger?.onResult(
            AnalyticsEvent(
                flow?.oAuthData?.partnersName,
                ComponentHolder.getComponent().extInstallId,
                25
            )
        )
        contentWidget?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        errorWidget?.visibility = View.GONE
        errorWidget?.setError(error)
        when (error.code) {
            "SERVICE_UNAVAILABLE" -> {
                progressBar?.visibility = View.GONE
                contentWidget?.visibility = View.GONE
                errorWidget?.visibility = View.VISIBLE
                errorWidget?.setError(error)
                // The empty callback means tapping the error view for this code does nothing.
                errorWidget?.callback = { }
                return
            }
            "AUTH_REQUIRED", "WRONG_TRANSPORT_ID" -> {
                // Sends the entrance callback to the current activity, or null when that activity
                // is not a BaseActivity.
                AppComponents.get().miniAppRouter.dispatchAction(ActivityTracker.currentActivity() as? BaseActivity, OAuthUnitBuilder.EntranceCallback(), flow?.oAuthData?.analyticData)
                return
            }
            "#NETWORK_UNAVAILABLE", "#TIMEOUT", "UPDATE_REQUIRED" -> {
                showAlert(error)
                return
            }
        }
        // Any other code, including a null code, shows the error view, and tapping it opens the
        // alert.
        progressBar?.visibility = View.GONE
        contentWidget?.visibility = View.GONE
        errorWidget?.visibility = View.VISIBLE
        errorWidget?.setError(error)
        errorWidget?.callback = { showAlert(error) }
    }

    fun showAlert(error: AsyncError) {
        progressBar?.visibility = View.VISIBLE
        contentWidget?.visibility = View.GONE
        errorWidget?.visibility = View.GONE
        // The spinner stays up behind the alert that the flow shows.
        flow?.showAlertFragment(error)
    }

    final override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Oauth)
    }

    override fun onDestroyView() {
        AppConfig.callback = null
        super.onDestroyView()
    }

    final override fun onResume() {
        super.onResume()
        AppConfig.callback = this
    }

    final override fun onCancelRequested() {
        flow?.onCancel()
    }

    final override fun onDismiss() {
        // With no agreement loaded yet, the load is forced again; once one exists, dismissal ends
        // the flow with an empty AsyncError.
        val data = flow?.agreementLiveData?.value
        if (data == null) {
            flow?.forceLoadAgreementData()
        } else {
            flow?.onFailure(AsyncError())
        }
    }

    final override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        imageView?.setOnClickListener { onCancelRequested() }
        val authorizeResult = flow?.authorizeLiveData
        if (authorizeResult != null) {
            // Both observers are tied to the view lifecycle, so they stop with the view. Handler
            // variant 1 serves authorize results and variant 2 serves agreement results.
            authorizeResult.observe(viewLifecycleOwner, FunctionObserver(0, OauthResultHandler(this, 1)::invoke))
        }
        val agreementResult = flow?.agreementLiveData
        if (agreementResult != null) {
            agreementResult.observe(viewLifecycleOwner, FunctionObserver(0, OauthResultHandler(this, 2)::invoke))
        }
        flow?.loadAgreementData()
        flow?.logger?.onResult(
            AnalyticsEvent(
                flow?.oAuthData?.partnersName,
                ComponentHolder.getComponent().extInstallId,
                26
            )
        )
    }
}
