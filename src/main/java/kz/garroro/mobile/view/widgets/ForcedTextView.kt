package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The name text of a payments subscription row (`payments_main_subscription_item`), as its binding names it; the
 * class stands nowhere in the tree, and the binding only sets its text.
 */
class ForcedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
