/*
 * Pairs an entrance web fragment with its dialog provider and holds a mutable title that starts as
 * null.
 */
package webbridge.events

import app.entrance.web.EntranceMainDialogProvider
import app.entrance.web.EntranceSpaWebFragment

internal class FragmentAnalyticsHolder(
    val fragment: EntranceSpaWebFragment,
    val targetAnalyticData: EntranceMainDialogProvider
) {
    var title: String? = null
}
