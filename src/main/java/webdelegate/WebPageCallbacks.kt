package webdelegate

import app.entrance.web.EntranceSpaWebFragment
import delegates.WebPageViewDelegate

/**
 * The web page view's delegate of the entrance page (kind 1: EntranceSpaWebFragment hands it to
 * WebPageView2.setDelegate), holding the page it was made for and its kind. What kind 1 does on the
 * view's page events is told nowhere, so it keeps [WebPageViewDelegate]'s handling.
 */
class WebPageCallbacks(
    val fragment: EntranceSpaWebFragment,
    val kind: Int,
) : WebPageViewDelegate()
