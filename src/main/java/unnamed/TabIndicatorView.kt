/*
 * A LinearLayout that works in one of two modes fixed at construction. In row mode it is a
 * checkable option row for OptionGroupView, set up by edit mode and by whether it is the only
 * option, with its CheckableRowBinding kept in animator for the owner to fill. In tab mode it
 * holds the tabs of a TabLayout and paints tabSelectedIndicator beneath them. Through a
 * ValueAnimator it keeps the indicator on the selected tab during layout, scrolling and tab
 * changes. The tab-mode methods cast host and animator to their tab-mode types, so they work only
 * on a view built with the TabLayout constructor.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.animation.AnimationUtils as Interpolators
import app.ui.binding4.CheckableRowBinding
import app.callbacks.ClickHandler3
import com.google.android.material.tabs.TabLayout
import app.transfers.confirm.HistoryHelper
import listeners.TabAnimationListener
import kz.garroro.mobile.modules.payments.common.model.EditMode
import app.ui.dialog.ViewUtils

class TabIndicatorView : LinearLayout {
    // 0: option row, 1: tab indicator strip of a TabLayout
    @JvmField
    val mode: Int

    // The owning TabLayout in tab mode, the row callback otherwise
    @JvmField
    var host: Any? = null

    // The indicator animator in tab mode, the row binding otherwise
    @JvmField
    var animator: Any? = null

    /**
     * Edit mode sets the starting look: EDITABLE enables row and check box, and DISABLED disables
     * both but leaves check box visibility as inflated. A null mode changes nothing, and any other
     * mode disables the row and hides the check box. A single option then overrides all of these;
     * for example, EDITABLE with onlyOption gives a disabled row with the check box GONE.
     */
    constructor(optionGroupView: OptionGroupView, onlyOption: Boolean) : super(optionGroupView.context) {
        this.mode = DEFAULT_KIND
        val inflater = LayoutInflater.from(this.context)
        val binding = DataBindingUtil.inflate<CheckableRowBinding>(inflater, R.layout.layout_check_list_item, this, true)
        binding.selectCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        // Must be set here, since OptionGroupView casts animator to the row binding right after
        // construction.
        animator = binding
        val clickHandler = ClickHandler3(this, 29)
        val target = binding.middleRow
        target.setOnClickListener(clickHandler)
        val editMode = optionGroupView.editMode
        val checkBox = binding.selectCheckBox
        when (editMode) {
            EditMode.EDITABLE -> {
                target.isEnabled = true
                checkBox.visibility = View.VISIBLE
                checkBox.isEnabled = true
                target.setBackgroundResource(2131099840)
            }
            EditMode.DISABLED -> {
                target.isEnabled = false
                checkBox.isEnabled = false
                target.setBackgroundResource(2131099840)
            }
            null -> {}
            else -> {
                target.isEnabled = false
                checkBox.isEnabled = false
                checkBox.visibility = View.INVISIBLE
                target.setBackgroundResource(2131099844)
            }
        }
        if (onlyOption) {
            target.isEnabled = false
            val topRow = binding.topRow
            topRow.isEnabled = false
            checkBox.visibility = View.GONE
        }
    }

    constructor(tabLayout: TabLayout, context: Context) : super(context) {
        this.mode = 1
        host = tabLayout
        // A ViewGroup skips draw() by default; without this the draw override below never paints
        // tabLayout.tabSelectedIndicator.
        setWillNotDraw(false)
    }

    /**
     * Only left and right come from the selected child; top and bottom of the tab indicator stay as they
     * are.
     */
    fun alignToSelectedTab() {
        val tabLayout = host as TabLayout
        val selectedTab = getChildAt(tabLayout.selectedTabPosition)
        val indicator = tabLayout.tabSelectedIndicator
        val tabRect = HistoryHelper.getTabBounds(tabLayout, selectedTab)
        val bounds = indicator.bounds
        // Tab bounds come as floats and are truncated to whole pixels.
        indicator.setBounds(tabRect.left.toInt(), bounds.top, tabRect.right.toInt(), indicator.bounds.bottom)
    }

    /**
     * The height set here is what draw later reads as the indicator height before placing it by
     * gravity.
     */
    fun setIndicatorHeight(height: Int) {
        val tabLayout = host as TabLayout
        val bounds = tabLayout.tabSelectedIndicator.bounds
        tabLayout.tabSelectedIndicator.setBounds(bounds.left, 0, bounds.right, height)
        requestLayout()
    }

    fun updateIndicatorPosition(selectedTab: View?, hoveredTab: View?, positionOffset: Float) {
        val tabLayout = host as TabLayout
        // With no usable selected tab the left and right edges become -1, a zero width, so draw
        // skips the indicator until a tab has a size.
        if (selectedTab == null || selectedTab.width <= 0) {
            val bounds = tabLayout.tabSelectedIndicator.bounds
            tabLayout.tabSelectedIndicator.setBounds(-1, bounds.top, -1, tabLayout.tabSelectedIndicator.bounds.bottom)
        } else {
            with(HistoryHelper()) { tabLayout.setIndicatorBounds(selectedTab, hoveredTab, positionOffset, tabLayout.tabSelectedIndicator) }
        }
        // Redraws on the next animation frame so the new bounds are painted.
        postInvalidateOnAnimation()
    }

    fun animateToTab(position: Int, duration: Int, animate: Boolean) {
        val tabView = getChildAt((host as TabLayout).selectedTabPosition)
        val newTabView = getChildAt(position)
        // A target position with no child just snaps the indicator to the current selected tab.
        if (newTabView == null) {
            alignToSelectedTab()
            return
        }
        val timeInterpolator = Interpolators.FAST_OUT_SLOW_IN_INTERPOLATOR
        val field = TabAnimationListener(this, tabView, newTabView)
        // With animate true, a fresh 0 to 1 animator replaces the stored one and drives the
        // listener over duration ms. With false, the animator already in the field keeps running
        // and only its listener is swapped for one aimed at the new tab, so duration is unused.
        // onLayout calls it this way only while an animator is running.
        if (animate) {
            val valueAnimator = ValueAnimator()
            this.animator = valueAnimator
            valueAnimator.interpolator = timeInterpolator
            valueAnimator.duration = duration.toLong()
            valueAnimator.setFloatValues(0.0f, 1.0f)
            valueAnimator.addUpdateListener(field)
            valueAnimator.start()
        } else {
            (animator as ValueAnimator).removeAllUpdateListeners()
            (animator as ValueAnimator).addUpdateListener(field)
        }
    }

    override fun draw(canvas: Canvas) {
        when (mode) {
            1 -> {
                val tabLayout = host as TabLayout
                val drawable = tabLayout.tabSelectedIndicator
                var height = drawable.bounds.height()
                if (height < 0) height = drawable.intrinsicHeight
                val view = tabLayout.tabIndicatorGravity
                // tabLayout.tabIndicatorGravity sets the vertical span; height ends as the bottom edge. With a 48
                // px view and a 4 px drawable: 0 gives 44..48, 1 gives 22..26, 2 gives 0..4, 3
                // gives 0..48, any other value 0..0.
                val topOffset = when (view) {
                    0 -> {
                        val top = this.height - height
                        height = this.height
                        top
                    }
                    1 -> {
                        val bottom = (this.height - height) / 2
                        height = (this.height + height) / 2
                        bottom
                    }
                    2 -> 0
                    3 -> {
                        height = this.height
                        0
                    }
                    else -> {
                        height = 0
                        0
                    }
                }
                // Zero or negative width, as set by updateIndicatorPosition with no selected tab,
                // skips painting the indicator.
                if (tabLayout.tabSelectedIndicator.bounds.width() > 0) {
                    val bounds = tabLayout.tabSelectedIndicator.bounds
                    tabLayout.tabSelectedIndicator.setBounds(bounds.left, topOffset, bounds.right, height)
                    tabLayout.tabSelectedIndicator.draw(canvas)
                }
                // Children draw after the indicator, so tabs paint on top of it.
                super.draw(canvas)
            }
            else -> super.draw(canvas)
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        when (mode) {
            1 -> {
                super.onLayout(changed, left, top, right, bottom)
                // After the tabs are laid out, a running animation is retargeted to the selected
                // tab so it ends at the new positions; otherwise the indicator snaps there.
                val running = animator as ValueAnimator?
                if (running != null && running.isRunning) {
                    animateToTab((host as TabLayout).selectedTabPosition, -1, false)
                } else {
                    alignToSelectedTab()
                }
            }
            else -> super.onLayout(changed, left, top, right, bottom)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (mode) {
            1 -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // With an exact width and tabGravity 1 (center) or tabMode 2 (auto), every tab gets
                // the widest visible tab's width.
                if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
                    val tabLayout = host as TabLayout
                    if (tabLayout.tabGravity == 1 || tabLayout.tabMode == 2) {
                        var maxTabWidth = 0
                        for (i in 0 until childCount) {
                            val child = getChildAt(i)
                            if (child.visibility == View.VISIBLE) {
                                maxTabWidth = Math.max(maxTabWidth, child.measuredWidth)
                            }
                        }
                        // If no visible tab has a width, the first measurement is kept as it is.
                        if (maxTabWidth > 0) {
                            // Example with measuredWidth 1080 and a gutter of 48 px: four tabs at
                            // widest 200 need 800, which fits in 984, so each tab gets width 200
                            // and weight 0. At widest 260 they need 1040, which does not fit, so
                            // tabGravity switches to 0.
                            val gutter = ViewUtils.dpToPx(16).toInt()
                            val minWidthNeeded = (maxTabWidth * childCount) <= measuredWidth - 2 * gutter
                            // Remeasure only when a layout param changed, or when it doesn't fit
                            // and the tab gravity was reset to fill.
                            var needsMeasure = true
                            if (minWidthNeeded) {
                                needsMeasure = false
                                for (idx in 0 until childCount) {
                                    val layoutParams =
                                        getChildAt(idx).layoutParams as LinearLayout.LayoutParams
                                    if (layoutParams.width != maxTabWidth || layoutParams.weight != 0.0f) {
                                        layoutParams.width = maxTabWidth
                                        layoutParams.weight = 0.0f
                                        needsMeasure = true
                                    }
                                }
                            } else {
                                // The setter redraws the tabs for the new gravity.
                                tabLayout.tabGravity = 0
                            }
                            if (needsMeasure) super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                        }
                    }
                }
            }
            else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        /**
         * The mode value of the option-row constructor.
         */
        const val DEFAULT_KIND = 0
    }
}
