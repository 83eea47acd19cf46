/*
 * Fills a seven-slot view set with fixed text from resources and ignores any bound variables. The
 * text is written when dirtyFlags bit 1 is set, which happens in init and in invalidateAll.
 * executeBindings sets the input hint and gives three text views the same content description.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.masking.ViewUtils
import kz.garroro.mobile.view.widgets.CircleImageView
import kz.garroro.mobile.transfers.process.views.EditTextInputLayout

class EditTextInputBinding private constructor(
    object0: View,
    components: Array<Any?>
) : AvatarInputBinding(object0,
    components[1] as EditTextInputLayout?,
    components[5] as CircleImageView?,
    components[3] as TextView?,
    components[2] as TextView?,
    components[4] as TextView?,
    components[6] as LinearLayout?
) {

    constructor(object0: View) : this(object0, androidx.databinding.ViewDataBinding.mapBindings(null, object0, 7, null, sViewsWithIds))

    @JvmField
    var dirtyFlags: Long = -1L

    /**
     * Bit 1 is the only flag this binding uses; it requests the one-time static text pass.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 1L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun hasPendingBindings(): Boolean {
        return synchronized(this) {
            dirtyFlags != 0L
        }
    }

    /**
     * No variable is stored. Every id is reported as handled, whatever the value.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return true
    }

    override fun executeBindings() {
        val flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }

        // Without bit 1, for example on a rebind with nothing pending, no view is touched.
        val isDirty = (flags and 1L) != 0L

        if (isDirty) {
            val characters = inputLayout.resources.getString(2131953252)
            inputLayout.setHintText(characters)

            // The same string resource serves as the description for titleText, subtitleText and
            // valueText.
            val transString = titleText.resources.getString(2131953070)
            ViewUtils.setDescription(titleText, transString)

            val transStringSub = subtitleText.resources.getString(2131953070)
            ViewUtils.setDescription(subtitleText, transStringSub)

            val transStringValue = valueText.resources.getString(2131953070)
            ViewUtils.setDescription(valueText, transStringValue)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            // Two views are found by id and placed into slots 5 and 6, which are the
            // CircleImageView and the LinearLayout handed to the superclass.
            put(2131363496, 5)
            put(2131363530, 6)
        }
    }

    init {
        val layoutChild = components[0] as ConstraintLayout
        layoutChild.setTag(null)

        inputLayout.setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        valueText.setTag(null)

        setRootTag(object0)

        // Init sets bit 1 so the first rebind applies the hint and descriptions.
        synchronized(this) { dirtyFlags = 1L }
        requestRebind()
    }
}
