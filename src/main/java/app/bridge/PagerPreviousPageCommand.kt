package app.bridge

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as ViewCommandArguments
import androidx.viewpager2.widget.ViewPager2
import pager.PagerAccessibilityHelper

/**
 * ViewPager2's page-backward accessibility action that R8 merged into MultiTypeHandler (the pager held by
 * the accessibility helper in target moves to the page before the current one), split out as it stood
 * there. No project file builds MultiTypeHandler over that helper; it stands on a ViewPager2 copy that is
 * not built, so it stays listed.
 */
class PagerPreviousPageCommand(@JvmField val target: Any?, @JvmField val kind: Int) : ViewCommand {

    override fun perform(view: View, arguments: ViewCommandArguments?): Boolean {
        val item =
            (view as ViewPager2).currentItem - 1
        val pager = (target as PagerAccessibilityHelper).pager as ViewPager2
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(item, true)
        }
        // Reports the command as handled even when the page is not changed.
        return true
    }
}
