/*
 * Wraps a TabLayout of text tabs with an optional title and reports each tab selection to
 * switchCallback as the tab's text. setValues and setSelectedTab raise the silent flag around
 * their changes, so changes made from code do not invoke the callback. silent is public so callers
 * can suppress the callback the same way.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.databinding.CommonTabSwitcherWidgetBinding

class CommonTabSwitcherWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = CommonTabSwitcherWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var silent = false

    var switchCallback: ((String) -> Unit)? = null

    init {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            // Tabs without text are ignored. The callback receives the text converted to a String.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (!silent) {
                    tab?.text?.let {
                        switchCallback?.invoke(it.toString())
                    }
                }
            }
        })
    }

    fun setCustomTabView(view: View, position: Int) {
        binding.tabLayout.getTabAt(position)?.customView = view
    }

    fun setTitle(title: String) {
        binding.title.visibility = View.VISIBLE
        binding.title.text = title
    }

    /**
     * Selects the first tab whose text equals value, without notifying switchCallback. The range
     * includes tabCount, and getTabAt returns null for that index, so it matches nothing. If no
     * tab matches, the selection stays as it was.
     */
    fun setSelectedTab(value: String) {
        (0..binding.tabLayout.tabCount).forEach { position ->
            if (binding.tabLayout.getTabAt(position)?.text == value) {
                silent = true
                binding.tabLayout.getTabAt(position)?.select()
                silent = false
                return
            }
        }
    }

    /**
     * Replaces all tabs. Each new tab is added with setSelected false, so this call selects no
     * tab.
     */
    fun setValues(values: List<String>) {
        silent = true
        binding.tabLayout.removeAllTabs()
        values.forEach { value ->
            binding.tabLayout.addTab(
                binding.tabLayout.newTab()
                    .setText(value),
                false
            )
        }
        silent = false
    }

    /**
     * Returns null when no tab is selected, for example right after setValues.
     */
    fun getCurrentTab() = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.text
}
