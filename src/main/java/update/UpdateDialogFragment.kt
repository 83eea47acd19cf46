/*
 * Shows an app-update dialog whose content comes from AppUpdateViewModel state and is drawn into
 * the bound layout by ViewStateRenderer. Button results and the title and subtitle callbacks all
 * end in opening a URL or dismissing; a confirm with no URL only dismisses. Opening parses the URL
 * as a deep link, posts a PaymentFlowAction to the current BaseActivity's actor, and then
 * dismisses the dialog whether or not such an activity was found.
 */
package update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics9.TargetAnalyticData
import app.backdrop3.ActionListener
import app.flow.async.BaseActivity
import app.flow.step.PaymentFlowAction
import app.core2.FetchRepository
import app.chat.model2.AppUtils
import app.flow.observe
import app.sheet.ActivityTracker
import app.ui.button.ButtonResult
import app.ui.listeners2.CancelListener
import app.update.AppUpdateDeepLinkHandler
import dialog.BaseDialog
import kz.garroro.mobile.R
import app.update2.AppUpdateViewModel
import update.viewmodel.AppUpdateViewModelFactory
import update.viewmodel.UpdateViewState

class UpdateDialogFragment : BaseDialog(), ActionListener, CancelListener {

    override fun onTitleChanged(launchUrl: String) {
        openUrl(launchUrl)
    }

    internal val viewModel: AppUpdateViewModel by viewModels { AppUpdateViewModelFactory() }

    override fun onSubtitleChanged(url: String) {
        openUrl(url)
    }

    override fun onCancel() {
        dismissDialog()
    }

    /** ActionListener's cancel (the backdrop's cancel button), which this dialog handles as [onCancel]. */
    override fun onCancel2() = onCancel()

    override fun onLabelChanged(data: String) {
        // Nothing to handle here.
    }

    override fun onResult(result: ButtonResult) {
        val button = result.button
        // Any action other than "cancel" or "confirm" is ignored and leaves the dialog open.
        when (button.action) {
            "cancel" -> dismissDialog()
            "confirm" -> {
                val url = button.url
                if (url != null) {
                    openUrl(url)
                } else {
                    dismissDialog()
                }
            }
        }
    }

    internal var binding: FetchRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.Base_CardView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.update_dialog_fragment, container, false)

        // renderViewState reads binding and returns early while it is still null.
        binding = FetchRepository.bind(view)

        // Each emitted state is drawn by a fresh ViewStateRenderer over the same image and list
        // views.
        viewModel.state.observe(actor) { viewState -> renderViewState(viewState) }

        return binding?.root as View?
    }

    private fun renderViewState(viewState: UpdateViewState) {
        val binding = binding ?: return
        ViewStateRenderer(binding.image, binding.recyclerView, this)
            .render(viewState)
    }

    private fun openUrl(url: String) {
        val urlOpener = AppUpdateDeepLinkHandler.instance().callbacks.component.urlOpener
        val link = AppUtils.parseDeepLink(url)

        val analytics = TargetAnalyticData(
            startedFrom = "appUpdate"
        )

        // The link is opened only when the current activity can run actions.
        val activity = ActivityTracker.currentActivity() as? BaseActivity
        // When the current activity is missing or is not a BaseActivity, the link is not opened,
        // but the dialog is still dismissed below.
        if (activity != null) {
            activity.actor.postTask {
                // The open(link, activity, activity, analytics) on the opener is PaymentFlowAction kind 3, which takes those values.
                PaymentFlowAction(link, urlOpener, activity, activity, analytics, 3).invoke()
            }
        }

        dismissDialog()
    }

    private fun dismissDialog() {
        AppUpdateDeepLinkHandler.instance()

        // dismissAllowingStateLoss also works after the host has saved its state, where a plain
        // dismiss would throw.
        dismissAllowingStateLoss()
    }

}
