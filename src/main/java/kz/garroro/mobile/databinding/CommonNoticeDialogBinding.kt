package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import kz.garroro.mobile.R

/**
 * Views of common_notice_dialog (a notice with picture, text, description, action, cancel and close).
 */
class CommonNoticeDialogBinding private constructor(val root: View) {
    val exitNoticeButton: ImageButton = root.findViewById(R.id.exit_notice_button)
    val noticeImg: ImageView = root.findViewById(R.id.notice_img)
    val noticeText: TextView = root.findViewById(R.id.notice_text)
    val noticeDescription: TextView = root.findViewById(R.id.notice_description)
    val noticeAction: Button = root.findViewById(R.id.notice_action)
    val noticeCancel: Button = root.findViewById(R.id.notice_cancel)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonNoticeDialogBinding(inflater.inflate(R.layout.common_notice_dialog, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
