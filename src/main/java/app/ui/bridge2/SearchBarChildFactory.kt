/*
 * Builds the child views of a search bar one at a time. Each factory instance holds a bar and an
 * index, and invoking it creates the matching icon, link or vertical guideline, adds it to the bar
 * and stores it in the bar's field for that slot. Index 3 instead orders accessibility traversal
 * over views that other indices create, so those must have run first. Any index outside 0 to 6
 * builds the end action.
 */
package app.ui.bridge2

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import app.chat.model2.AppUtils
import app.savedstate.LinkSize

import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault

import app.ui.dialog.ViewUtils

/**
 * Creates one child of [DsSearchBar], chosen by [childIndex], adds it to the bar and returns it.
 * Index 3 applies the accessibility traversal order instead of creating a view.
 */
internal class SearchBarChildFactory(
    val searchBar: DsSearchBar,
    val childIndex: Int
) : () -> Any {
    /**
     * Each view branch returns the new view after addView, so the caller gets the same instance
     * the bar now holds; index 3 returns whatever setTraversalOrder returns.
     */
    override fun invoke(): Any =
        when (childIndex) {
            0 -> searchBar.run {
                DsIcon(context).apply {
                    id = R.id.startIcon
                    // Width and height come from the same dimension, so the icon is square; the
                    // icons at indices 5 and 6 use the same size and image.
                    layoutParams = ConstraintLayout.LayoutParams(
                        resources.getDimensionPixelSize(2131165208),
                        resources.getDimensionPixelSize(2131165208)
                    )
                    setImageResource(2131231375)

                    // A single-colour tint applies the same colour in every view state, pressed
                    // and disabled included.
                    imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.search_bar_icon_color)
                    )

                    isFocusableInTouchMode = true
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    // Reporting the Button class name makes accessibility services announce the
                    // icon as a button.
                    setAccessibilityComponentName(Button::class.java.name)
                    // The view is attached before the reference is stored, so the bar field only
                    // ever points at a view that is already its child.
                    searchBar.addView(this)
                    startIcon = this
                }
            }
            1 -> searchBar.run {
                DsLinkDefault(context).apply {
                    id = R.id.startAction
                    size = LinkSize.L
                    // A width of 0 in ConstraintLayout means match constraints, so the link
                    // stretches between its constraints, and maxWidth below caps it at 120 dp.
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                    maxWidth = ViewUtils.dpToPx(120)
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    // Long labels wrap to at most two lines, and the rest is cut with an ellipsis
                    // at the end.
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                    isFocusableInTouchMode = true
                    searchBar.addView(this)
                    startAction = this
                }
            }
            2 -> searchBar.run {
                Guideline(context).apply {
                    id = R.id.startGuideline
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The guideline sits sideWidth pixels from the start edge; for example, a
                        // sideWidth of 48 puts it 48 px in.
                        guideBegin = sideWidth
                        orientation = ConstraintLayout.LayoutParams.VERTICAL
                    }
                    // Guidelines are layout helpers with nothing to read, so they are hidden from
                    // accessibility.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    searchBar.addView(this)
                    startGuideline = this
                }
            }
            3 -> searchBar.run {
                // Order matters here: the first end icon comes first, then the input, then the
                // start icon and the start action. The fields are read at call time, so indices 5,
                // 0 and 1 must already have run for their views to be included.
                val views = listOf<View?>(
                    endFirstIcon,
                    searchInput,
                    startIcon,
                    startAction
                )
                with(AppUtils) { setTraversalOrder(views) }
            }
            4 -> searchBar.run {
                Guideline(context).apply {
                    id = R.id.endGuideline
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Mirrors the start guideline: guideEnd places it sideWidth pixels from
                        // the end edge.
                        guideEnd = sideWidth
                        orientation = ConstraintLayout.LayoutParams.VERTICAL
                    }
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    searchBar.addView(this)
                    endGuideline = this
                }
            }
            5 -> searchBar.run {
                DsIcon(context).apply {
                    id = R.id.clearIcon
                    layoutParams = ConstraintLayout.LayoutParams(
                        resources.getDimensionPixelSize(2131165208),
                        resources.getDimensionPixelSize(2131165208)
                    )
                    setImageResource(2131231375)

                    imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.search_bar_icon_color)
                    )

                    isFocusableInTouchMode = true
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    setAccessibilityComponentName(Button::class.java.name)
                    searchBar.addView(this)
                    endFirstIcon = this
                }
            }
            6 -> searchBar.run {
                DsIcon(context).apply {
                    // Same setup as index 5 but under a separate id and stored as the second end
                    // icon, so both icons can exist in the bar at once.
                    id = R.id.clearIcon2
                    layoutParams = ConstraintLayout.LayoutParams(
                        resources.getDimensionPixelSize(2131165208),
                        resources.getDimensionPixelSize(2131165208)
                    )
                    setImageResource(2131231375)

                    imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.search_bar_icon_color)
                    )

                    isFocusableInTouchMode = true
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    setAccessibilityComponentName(Button::class.java.name)
                    searchBar.addView(this)
                    endSecondIcon = this
                }
            }
            else -> searchBar.run {
                // Reached for every index not matched above, such as 7 or -1. Unlike the start
                // action, it has no width cap and aligns its text to the end.
                DsLinkDefault(context).apply {
                    id = R.id.endAction
                    layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )

                    size = LinkSize.L
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                    isFocusableInTouchMode = true
                    searchBar.addView(this)
                    endAction = this
                }
            }
        }
}
