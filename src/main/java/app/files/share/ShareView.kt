package app.files.share

import android.content.Context
import android.content.res.Resources
import android.view.View
import app.document.DocumentType
import app.document.tasks.CacheDirectory

/**
 * Draws [view] into [fileName] as [fileType] and shares it under [title] (the receipt's share):
 * [CacheDirectory.renderDocument] with the page height in dp from the view's measured pixel height
 * (dp = px × 160 / densityDpi), as the receipt share actions compute it.
 */
internal fun CacheDirectory.shareView(context: Context, view: View, fileName: String, fileType: DocumentType, title: String?) {
    val vr = Math.round(view.measuredHeight * 160f / Resources.getSystem().displayMetrics.densityDpi)
    renderDocument(context, view, fileName, fileType, title, vr)
}
