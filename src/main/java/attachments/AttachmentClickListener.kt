package attachments

import android.view.View
import action.ActionHandler
import app.action.AttachmentCommand
import app.action.DownloadAction
import app.action.OpenFileAction
import app.message3.ImageAttachment

/**
 * A tap on a chat image attachment (ImageAttachmentWidget), handed to the item's [callback] as the
 * AttachmentCommand the other attachment views send: kind 0, the downloaded image, asks to open it
 * (OpenFileAction); kind 1, the failed download's status icon, asks to download it again
 * (DownloadAction, what the widget's other statuses send).
 */
class AttachmentClickListener(
    private val callback: ActionHandler,
    private val message: ImageAttachment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> callback.handle(AttachmentCommand(OpenFileAction(message)))
            else -> callback.handle(AttachmentCommand(DownloadAction(message)))
        }
    }
}
