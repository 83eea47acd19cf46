package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * AccountHideBalanceWidget — hidden balance text view.
 */
class AccountHideBalanceWidget(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0)
