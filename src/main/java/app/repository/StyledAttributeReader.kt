package app.repository

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.appcompat.content.res.AppCompatResources
import widget.DrawableManager
import androidx.core.content.res.ResourcesCompat.FontCallback

/**
 * AppCompat's tint-aware styled attribute reader (kind 20: a context and its TypedArray) that R8
 * merged into HostFragment, split out as it stood there: no file builds it, so it stays listed.
 */
class StyledAttributeReader {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(context: Context?, attrs: TypedArray?) {
        kind = 20
        first = context
        second = attrs
    }

    /**
     * A resource id is resolved through ContextCompat. With no id, or when that returns null, the
     * value is read from the TypedArray directly.
     */
    fun getColorStateListAttr(index: Int): ColorStateList? {
        val attrs = this.second as TypedArray
        if (attrs.hasValue(index)) {
            val id = attrs.getResourceId(index, 0)
            if (id != 0) {
                val csl = ContextCompat.getColorStateList(first as Context, id)
                if (csl != null) {
                    return csl
                }
            }
        }

        return attrs.getColorStateList(index)
    }

    fun getDrawableAttr(index: Int): Drawable? {
        val a = this.second as TypedArray
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(this.first as Context, resourceId)
            }
        }
        return a.getDrawable(index)
    }

    fun getCachedDrawableAttr(index: Int): Drawable? {
        // There is no fallback to the TypedArray's own value: with no resource id this returns
        // null. The shared manager is locked during the lookup.
        if ((second as TypedArray).hasValue(index)) {
            val id = (second as TypedArray).getResourceId(index, 0)
            if (id != 0) {
                val manager = DrawableManager.get()
                val context = first as Context
                return synchronized(manager) {
                    manager.resourceManager.getDrawable(context, id, true)
                }
            }
        }
        return null
    }

    fun getFontAttr(index: Int, style: Int, fontCallback: FontCallback?): Typeface? {
        // A zero resource id, or a restricted context, returns null. The TypedValue in third is
        // created once and reused across calls.
        val id = (second as TypedArray).getResourceId(index, 0)
        if (id == 0) {
            return null
        }
        if ((third as TypedValue?) == null) {
            third = TypedValue()
        }
        val typedValue = third as TypedValue
        val context = first as Context
        return if (!context.isRestricted) ResourcesCompat.getFont(context, id, typedValue, style, fontCallback) else null
    }

    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    companion object {
        /**
         * The returned holder owns the TypedArray. Release it with recycleAttributes when done,
         * and read nothing from it after that.
         */
        @JvmStatic
        fun attachStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): StyledAttributeReader {
            return StyledAttributeReader(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }
    }
}
