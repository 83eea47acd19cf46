package app.document.tasks

import android.content.Context
import android.widget.Toast

/**
 * Shows [text] in a short toast (ReceiptPdfWriter's failure notice); call on the main thread.
 */
internal fun Context.showToast(text: String) {
    // LENGTH_SHORT chosen: no caller gives a duration; webtasks.ShowToastTask shows a given text short too.
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
