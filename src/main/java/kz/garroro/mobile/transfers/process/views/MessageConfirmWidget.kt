/*
 * Read-only block that shows a transfer message on a white background, inflated into a vertical
 * LinearLayout.
 */
package kz.garroro.mobile.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class MessageConfirmWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val messageView: TextView?

    init {
        inflate(context, R.layout.view_transfer_message_confirm, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        orientation = VERTICAL
        messageView = findViewById(R.id.payment_message_confirm_view)
    }

    fun setData(messageText: String?) {
        // A null message is ignored, so the previous text stays.
        if (messageText != null) {
            messageView?.text = messageText
        }
    }
}
