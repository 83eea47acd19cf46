package app.web.listeners

import app.receipt.TransfersWebTypFragment
import delegates.WebPageViewDelegate

/**
 * The web page view's delegate of the transfer result page (TransfersWebTypFragment hands it to
 * BaseWebPageFragment.setupWebView, as the twin payment result page hands its delegate), holding the
 * page it was made for. What it does on the view's page events is told nowhere, so it keeps
 * [WebPageViewDelegate]'s handling.
 */
class WebTypPageListener(
    val fragment: TransfersWebTypFragment,
) : WebPageViewDelegate()
