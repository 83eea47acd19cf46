/*
 * Decides how links and lifecycle events inside a GuideWebPageWidget are handled. handleInternal
 * asks the app-wide url opener to resolve a link to an in-app action; when one resolves, the
 * action is opened in the hosting activity with analytics data and the link counts as handled. The
 * remaining overrides switch which of the widget's page, loading and failure views is visible, and
 * attach or clear the widget's listeners.
 */
package app.ui.widgets

import android.view.View
import analytics9.TargetAnalyticData
import app.R
import app.chat.model2.DeepLink2
import di.AppComponents as ComponentHolder
import targets.resolveActivityTarget
import app.flow.async.BaseActivity
import app.navigation3.UrlOpener
import app.web.action.UrlAction as WebPageCallback
import miniapp.core.MiniAppRoute as UrlAction
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core_common.view.widgets.GuideWebPageWidget

class GuideWebPageCallback(val widget: GuideWebPageWidget) : WebPageCallback() {

    override fun handleInternal(url: DeepLink2): Boolean {
        val logger = widget.logger
        logger.log { "shouldOverrideUrlLoading for url: $url" }
        // Without a BaseActivity host, no action can be opened, so the link is reported as not
        // handled.
        val activity = widget.context as? BaseActivity ?: return false
        // The host is also cast to SingleActivity for the module title, so a BaseActivity that is
        // not one makes this cast throw.
        val analyticData = TargetAnalyticData(
            (activity as SingleActivity).getModuleTitle(),
            navigationItemId = widget.context.getString(R.string.action_page_deep_link)
        )
        // A null result means no in-app action matches this link.
        val urlAction: UrlAction? = (ComponentHolder.component.urlOpener as UrlOpener).resolve(url)
        if (urlAction != null) {
            urlAction.open(
                activity,
                false,
                activity.resolveActivityTarget(),
                analyticData,
                null
            )
            // True tells the caller the link was consumed by the opened action.
            return true
        }
        logger.log { "allowing url: $url" }
        // False reports that this callback did not handle the link.
        return false
    }

    override fun handleUrl(url: DeepLink2) {
        widget.showLoading()
    }

    override fun showContent() = with(widget) {
        // Fills the failure block with not-found and retry texts, then leaves it as the only
        // visible view.
        webpageErrorTitle.text = context.getString(R.string.error_author_or_post_info_not_found)
        webpageErrorDescription.text = context.getString(R.string.error_retry_or_later)
        failedBlock.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        webPageView.visibility = View.GONE
    }

    override fun onResume() {
        widget.resumeListeners()
    }

    override fun onStop() {
        with(widget) {
            // Shows the page and hides loading and failure before running a script from resources;
            // when webView is null, no script runs.
            webPageView.visibility = View.VISIBLE
            failedBlock.visibility = View.GONE
            loadingView.visibility = View.GONE

            webPageView.webView?.evaluateJavascript(context.getString(R.string.web_page_evaluate_js), null)
        }
    }

    override fun onDestroy() {
        widget.clearListeners()
    }
}
