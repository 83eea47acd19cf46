/*
 * Shows an icon, a message and a description. init inflates widget_info_message and keeps the
 * three views by their positions 0, 1 and 2 inside its first container, and the setters then write
 * text into them.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R

class InfoMessage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var infoMsgImage: ImageView
    private var infoMsg: TextView
    private var infoMsgDescription: TextView

    init {
        inflate(context, R.layout.widget_info_message, this)

        val infoMsgContainer = getChildAt(0) as LinearLayout
        infoMsgImage = infoMsgContainer.getChildAt(0) as ImageView
        infoMsg = infoMsgContainer.getChildAt(1) as TextView
        infoMsgDescription = infoMsgContainer.getChildAt(2) as TextView
    }

    fun setInfoMessage(message: String?) {
        infoMsg.text = message
    }

    fun setInfoDescription(description: String?) {
        // Any call makes the description visible, even with null text, while setInfoMessage never
        // changes visibility.
        infoMsgDescription.visibility = View.VISIBLE
        infoMsgDescription.text = description
    }
}
