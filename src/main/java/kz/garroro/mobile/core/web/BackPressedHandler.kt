/*
 * Sends a back press to the page's script when it supports one, else back in page history, else to
 * the activity.
 */
package kz.garroro.mobile.core.web

internal class BackPressedHandler(
    private val view: WebPageView,
    private val fragment: WebPageFragment
) : (Boolean) -> Unit {

    override fun invoke(supportBackCommand: Boolean) {
        when {
            supportBackCommand -> view.mobJsOnBackNavigation()
            fragment.canGoBack -> view.goBack()
            else -> fragment.baseActivity?.goBack()
        }
    }
}
