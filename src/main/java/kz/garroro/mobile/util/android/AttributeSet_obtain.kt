/*
 * Reads styled attributes from an AttributeSet into a TypedArray, passes it to the block, and
 * recycles it afterwards even if the block throws.
 */
package kz.garroro.mobile.util.android

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

inline fun AttributeSet.obtain(
        context: Context,
        attrs: IntArray,
        block: (TypedArray) -> Unit
) {
    context.obtainStyledAttributes(this, attrs).apply {
        try {
            block.invoke(this)
        } finally {
            recycle()
        }
    }
}
