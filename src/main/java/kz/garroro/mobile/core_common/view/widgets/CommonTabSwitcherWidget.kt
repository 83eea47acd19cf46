/*
 * A row of text tabs with an optional title. Tabs are added one at a time or replaced as a whole
 * list, and any tab can be selected by its text. updating is raised around every change made from
 * code and lowered afterwards. The TabSwitchListener attached at construction receives this
 * widget. The tab row is made visible once tabs are added.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.image.AttributeIds
import app.ui.widgets.TabSwitchListener
import kz.garroro.mobile.databinding.CommonTabSwitcherWidgetBinding

class CommonTabSwitcherWidget(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet, 0) {

    var switchCallback: ((String) -> Unit)? = null

    var updating = false

    internal val binding = CommonTabSwitcherWidgetBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // The listener gets this widget and kind 0, which gives it access to updating and
        // switchCallback.
        binding.tabLayout.addOnTabSelectedListener(TabSwitchListener(this, 0))

        val attributes = context.obtainStyledAttributes(
            attributeSet,
            AttributeIds.CommonTabSwitcherWidget, 0, 0
        )
        // The initial tab text comes from attribute index 0, and it is selected only if a tab with
        // that exact text already exists.
        attributes.getString(0)?.apply { setSelectedTab(this) }
        attributes.recycle()
    }

    fun addTab(name: String) {
        updating = true
        binding.tabLayout.newTab().run {
            setText(name)
            // Passing false adds the tab without selecting it, so adding tabs never changes the
            // current selection.
            binding.tabLayout.addTab(this, false)
        }
        updating = false
        binding.tabLayout.isVisible = true
    }

    fun setTabCustomView(view: View, index: Int) {
        binding.tabLayout.getTabAt(index)?.apply {
            setCustomView(view)
        }
    }

    /**
     * With no tab selected, the position is -1, getTabAt returns null, and so does this method.
     */
    fun getCurrentTab(): CharSequence? {
        val index = binding.tabLayout.selectedTabPosition
        return binding.tabLayout.getTabAt(index)?.text
    }

    /**
     * The range includes tabCount, and getTabAt returns null for that last index, so it never
     * matches. With tabs "A" and "B", value "B" selects index 1, and an unknown value changes
     * nothing.
     */
    fun setSelectedTab(value: String) {
        (0..binding.tabLayout.tabCount).firstOrNull {
            binding.tabLayout.getTabAt(it)?.text == value
        }?.also {
            updating = true
            binding.tabLayout.getTabAt(it)?.select()
            updating = false
        }
    }

    fun setTitle(title: String) {
        binding.title.isVisible = true
        binding.title.text = title
    }

    /**
     * Every old tab is removed and none of the new ones is selected by the addTab calls.
     */
    fun setValues(values: List<String>) {
        updating = true
        binding.tabLayout.apply {
            removeAllTabs()
            values.forEach {
                newTab().run {
                    setText(it)
                    addTab(this, false)
                }
            }
        }
        updating = false

        binding.tabLayout.isVisible = true
    }
}
