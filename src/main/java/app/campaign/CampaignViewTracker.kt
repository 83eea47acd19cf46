/*
 * Records how far a campaign view has been scrolled and saves it. Each onScroll raises a stored
 * page and offset high-water mark, sums page heights into an absolute position, copies the held
 * event with those values and writes its state to shared preferences. Event and pageHeights must
 * be assigned before the first onScroll.
 */
package app.campaign

import android.content.SharedPreferences
import di.AppComponents.Companion.get as getComponent
import analytics10.CampaignViewedEvent
import amount.validation.PreferencesHolder

class CampaignViewTracker {
    lateinit var event: CampaignViewedEvent
    var viewedPage = 0
    var viewedOffset = 0
    var currentPage = 0

    lateinit var pageHeights: List<Int>

    @Suppress("MemberVisibilityCanBePrivate")
    public fun persistEvent(event: CampaignViewedEvent) {
        // The latest event is kept so the next onScroll copies from it; apply() updates
        // preferences in memory at once and on disk later.
        this.event = event
        ((getComponent().p as PreferencesHolder).preferences.preferences as SharedPreferences)
            .edit().putString("campaignViewedEvent", event.state.toString())
            .apply()
    }

    fun onScroll(pageIndex: Int, pageOffsetPixels: Int, totalPages: Int) {
        currentPage = totalPages

        var newPage = pageIndex
        var newOffset = pageOffsetPixels

        // Never move the recorded position backwards
        if (newPage < viewedPage) {
            newPage = viewedPage
            newOffset = viewedOffset
        } else if (newPage == viewedPage) {
            // On the same page the offset only grows, e.g. stored 50 and incoming 30 keeps 50; a
            // later page takes any offset.
            newOffset = if (newOffset < viewedOffset) {
                viewedOffset
            } else {
                pageOffsetPixels
            }
        }

        viewedPage = newPage
        viewedOffset = newOffset

        var totalSheight = 0
        // Adds heights at indices totalPages-1 through newPage-1, e.g. totalPages 1 and newPage 3
        // adds indices 0 and 1; when totalPages exceeds newPage nothing is added.
        pageHeights.forEachIndexed { index, height ->
            if (index in (currentPage - 1)..<newPage) {
                totalSheight += height
            }
        }
        // Page is stored 1-based, e.g. index 2 with offset 40 is saved as page 3.
        // Chosen: the event's three Int fields in order (block = page, listitems = offset in it, position = total).
        persistEvent(
            event.copy(
                blockPosition = newPage + 1,
                itemPosition = newOffset,
                position = totalSheight + newOffset
            )
        )
    }
}
