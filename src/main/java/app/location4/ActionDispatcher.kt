package app.location4

import android.widget.EditText
import app.analytics13.EventUploader

/**
 * One no-argument block shared by several unrelated callers; kind picks the job and the type
 * [target] is cast to:
 * - 5: an input that has just taken focus (FocusChangeListener 0 posts it on the edit text): the
 *   cursor goes after the last character, as DsInputDefault.setFocus places it;
 * - 14: the aws uploader's log line when a batch upload starts (EventUploader.uploadBatch logs it
 *   lazily), the line its mini-app twin writes ("Uploading events to" the server url).
 * Kinds 0 (ScreenBinding's location role, a lazily built value) and 7 (SmsConfirmFragment's view
 * model parameters) are not told by their callers and are not written.
 */
class ActionDispatcher(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        5 -> {
            val editText = target as EditText
            editText.text?.let { editText.setSelection(it.length) }
            Unit
        }

        14 -> "Uploading events to ${(target as EventUploader).uploadUrl}"

        else -> throw IllegalArgumentException("Unknown ActionDispatcher kind $kind")
    }
}
