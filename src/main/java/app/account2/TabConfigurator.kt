/*
 * TabLayoutMediator calls onConfigureTab once per page and gets the tab's text from items by page
 * index. Kind 1 capitalizes the title, and kind 0 or any other value uses it unchanged.
 */
package app.account2

import app.util.date.capitalize
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigurator(
    private val kind: Int,
    private val items: Array<out String>
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        // An index past the end of items throws ArrayIndexOutOfBoundsException.
        val titles = items
        when (kind) {
            0 -> {
                val title = titles[i]
                tab.setText(title)
            }
            1 -> {
                val title = titles[i]
                val capitalized = title.capitalize()
                tab.setText(capitalized)
            }
            else -> {
                val title = titles[i]
                tab.setText(title)
            }
        }
    }
}
