/*
 * Extends MaterialSwitch with a color style that sets the thumb icon and builds the thumb, icon
 * and track tint lists from one of three colors. It also offers a way to change the checked state
 * without notifying the listener. The silentCheck flag links setCheckSilently to the wrapper
 * installed by setOnCheckedChangeListener: every listener passed in is wrapped, and the wrapper
 * skips the callback while the flag is true. Saved state adds colorStyle around the switch's own
 * state and reapplies it on restore, which rebuilds all the tint lists.
 */
package kz.garroro.core.ui.design_system.core_components

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.google.android.material.materialswitch.MaterialSwitch
import app.ui.bridge2.DropdownItemState
import app.ui.bridge2.ListSavedState

class DsToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialSwitch(context, attrs) {
    /**
     * While true, the wrapped checked-change listener is not called; setCheckSilently raises it
     * only for the length of one setChecked call. Because it is public, any code that leaves it
     * true mutes every later change.
     */
    var silentCheck = false

    /**
     * Each assignment sets the thumb icon and replaces all three tint lists; the field is stored
     * last.
     */
    var colorStyle: DropdownItemState = DropdownItemState.DEFAULT
        set(value) {
            setThumbIconResource(R.drawable.ic_close_cross)
            // The row order pairs with each color array below: checked and enabled, unchecked and
            // enabled, checked and disabled, unchecked and disabled. Each row fixes both states,
            // so exactly one row matches any state.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
            )
            // Only the checked-and-enabled slot of the thumb icon uses the style color: BONUS
            // gives orange, CERT purple, and DEFAULT or any other value blue.
            val thumbIconColor = when (value) {
                DropdownItemState.BONUS -> R.color.ds_icon_decoration_orange
                DropdownItemState.CERT -> R.color.ds_icon_decoration_purple
                DropdownItemState.DEFAULT -> R.color.ds_icon_decoration_blue
                else -> R.color.ds_icon_decoration_blue
            }
            thumbIconTintList = ColorStateList(
                states,
                intArrayOf(
                    ContextCompat.getColor(context, thumbIconColor),
                    ContextCompat.getColor(context, R.color.ds_overlay_primary),
                    ContextCompat.getColor(context, R.color.ds_surface_base_tertiary),
                    ContextCompat.getColor(context, R.color.ds_overlay_primary),
                ),
            )
            // Thumb colors do not depend on the style.
            thumbTintList = ColorStateList(
                states,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.ds_overlay_primary),
                    ContextCompat.getColor(context, R.color.ds_overlay_tertiary),
                    ContextCompat.getColor(context, R.color.ds_overlay_primary),
                    ContextCompat.getColor(context, R.color.ds_overlay_quaternary),
                ),
            )
            // The track follows the same mapping as the icon, again only in the
            // checked-and-enabled slot. For example, CERT tints the track purple while checked and
            // enabled, and while disabled the track uses the quaternary overlay in both checked
            // states.
            val trackColor = when (value) {
                DropdownItemState.BONUS -> R.color.ds_icon_decoration_orange
                DropdownItemState.CERT -> R.color.ds_icon_decoration_purple
                DropdownItemState.DEFAULT -> R.color.ds_icon_decoration_blue
                else -> R.color.ds_icon_decoration_blue
            }
            trackTintList = ColorStateList(
                states,
                intArrayOf(
                    ContextCompat.getColor(context, trackColor),
                    ContextCompat.getColor(context, R.color.ds_overlay_tertiary),
                    ContextCompat.getColor(context, R.color.ds_overlay_quaternary),
                    ContextCompat.getColor(context, R.color.ds_overlay_quaternary),
                ),
            )
            field = value
        }

    init {
        isSaveEnabled = true
        val a = context.obtainStyledAttributes(attrs, R.styleable.DsToggle)
        // Attribute index 0: 1 is BONUS, 2 is CERT, and anything else is DEFAULT. Index 1 sets the
        // checked state, and index 2 is inverted, so true disables the switch.
        colorStyle = when (a.getInt(0, 0)) {
            1 -> DropdownItemState.BONUS
            2 -> DropdownItemState.CERT
            else -> DropdownItemState.DEFAULT
        }
        isChecked = a.getBoolean(1, false)
        isEnabled = !a.getBoolean(2, false)
        a.recycle()
    }

    /**
     * The flag is raised and cleared around setChecked, so the wrapper sees it during any callback
     * fired synchronously by that call.
     */
    fun setCheckSilently(isChecked: Boolean) {
        silentCheck = true
        setChecked(isChecked)
        silentCheck = false
    }

    /**
     * Wraps the switch's own saved state together with the current colorStyle.
     */
    override fun onSaveInstanceState(): Parcelable? = ListSavedState(super.onSaveInstanceState()).apply {
        itemState = this@DsToggle.colorStyle
    }

    /**
     * Unwraps a ListSavedState for super, then reassigns colorStyle, which rebuilds the tint
     * lists; a state of any other type reaches super as null.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val listSavedState = state as? ListSavedState
        super.onRestoreInstanceState(listSavedState?.superState)
        listSavedState?.let { savedState ->
            savedState.itemState?.let { colorStyle = it }
        }
    }

    /**
     * Every listener, including null, is replaced by a wrapper, so super always holds a non-null
     * listener that forwards only while silentCheck is false.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener { view, isChecked ->
                if (!silentCheck) {
                    listener?.onCheckedChanged(view, isChecked)
                }
            },
        )
    }
}
