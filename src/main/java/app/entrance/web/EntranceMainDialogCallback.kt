/*
 * Bundles several callbacks for EntranceSpaWebFragment into one function object that is selected
 * by id. Id 0 restarts loading: it records the start time, shows the placeholder and hides the
 * error layout, then loads the target link or reloads the current page. Ids 1 and 2 restart the
 * flow from an ExecuteScope. Any other id posts a FragmentLambda carrying the given MutableData to
 * the fragment's actor.
 */
package app.entrance.web

import android.net.Uri
import android.os.SystemClock
import android.view.View
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import app.data.provider.PageLoadDelayedCheck
import app.data.provider.PageLoadTimer
import app.dispatch3.ActivityTaskScheduler
import app.externalcard.ui.FragmentLambda
import app.fragment3.ExecuteScope
import app.payment.request.LoadState
import data.MutableData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pageload.PageLoadTask

internal class EntranceMainDialogCallback(
    val fragment: EntranceSpaWebFragment,
    val id: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                fragment.loadStartTime = SystemClock.uptimeMillis()
                fragment.placeholderView?.visibility = View.VISIBLE
                fragment.errorLayout?.visibility = View.GONE
                val targetUrl = fragment.targetUrl
                // A target link takes precedence. Without one, the web page view reloads instead;
                // if there is no web page view, nothing is loaded and the placeholder stays
                // visible.
                if (targetUrl == null) {
                    val webPageView = fragment.webPageView
                    if (webPageView != null) {
                        webPageView.ignoreLoad = false
                        val url = webPageView.webView?.url
                        if (url == null) {
                            // With no URL in the web view, loading falls back to the last URL
                            // recorded by the page view.
                            webPageView.loadUrl(webPageView.lastUrl)
                        } else {
                            // Reload the page that is currently shown and restart the load timeout
                            webPageView.delegate?.onLoadUrl(DeepLink2(Uri.parse(url)))
                            webPageView.setStatus(LoadState.LOADING)
                            // Both old timers are cancelled before the new PageLoadTask replaces
                            // loadTimer, so only the new load is timed.
                            webPageView.loadTimer.cancel()
                            webPageView.renderTimer.cancel()
                            webPageView.webView?.reload()
                            val actor = webPageView.actor
                            val pageUrl = url.toString()
                            val loadCallback = webPageView.loadCallback
                            val currentTimeMillis = System.currentTimeMillis()
                            val loadTimer = PageLoadTask(currentTimeMillis, actor, loadCallback, pageUrl)
                            // Only one delayed check runs at a time: the previous job held in the
                            // shared PageLoadTimer is cancelled before a new one starts on the IO
                            // dispatcher, in a scope not tied to the fragment.
                            PageLoadTimer.pendingLoad?.cancel(null)
                            PageLoadTimer.pendingLoad =
                                CoroutineScope(Dispatchers.IO).launch { PageLoadDelayedCheck(loadTimer).run() }
                            webPageView.loadTimer = loadTimer
                        }
                    }
                } else {
                    fragment.webPageView?.loadUrl(targetUrl)
                }
            }
            1 -> {
                // Ids 1 and 2 do the same thing: close the flow's screens, then restart the
                // flow, using empty analytics data if there is none.
                val executeScope = arg as ExecuteScope
                // A ClassCastException is thrown here if arg is not an ExecuteScope.
                executeScope.setBackStackPopped(false)
                val entranceFlow = fragment.flow
                if (entranceFlow != null) {
                    val targetAnalyticData = fragment.flow?.targetAnalyticData ?: TargetAnalyticData()
                    entranceFlow.start(targetAnalyticData)
                }
            }
            2 -> {
                val executeScope = arg as ExecuteScope
                executeScope.setBackStackPopped(false)
                val entranceFlow = fragment.flow
                if (entranceFlow != null) {
                    val targetAnalyticData = fragment.flow?.targetAnalyticData ?: TargetAnalyticData()
                    entranceFlow.start(targetAnalyticData)
                }
            }
            else -> {
                // Reached by any id other than 0, 1 or 2. arg must be MutableData and the actor
                // must be an ActivityTaskScheduler, otherwise the casts throw.
                val mutableData = arg as MutableData
                val actor = fragment.actor
                (actor as ActivityTaskScheduler).postTask(FragmentLambda(6, mutableData, fragment))
            }
        }
        // Every id returns Unit, so callers get no result.
        return Unit
    }
}
