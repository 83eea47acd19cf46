/*
 * A plain AppCompatTextView that adds no behaviour and uses 0 as its default style attribute.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextViewWithBadge(context: Context, attrs: AttributeSet?) : AppCompatTextView(
    context, attrs, 0
)
