package app.model.currency

import android.graphics.Bitmap
import android.net.Uri
import app.dispatch3.ActorContextElement
import images.loadBitmap
import kotlinx.coroutines.CoroutineScope

/**
 * The load step of [PhotoProcessingJob] (run on the default dispatcher): the picture at [imageUri]
 * read at full size through the content resolver of [hostContext]'s screen. Null when the screen has
 * no context or the uri holds no image; the job then reports nothing.
 */
class CalendarItem(
    private val imageUri: Uri,
    private val hostContext: ActorContextElement,
) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val context = hostContext.getContextOrNull() ?: return null
        return loadBitmap(imageUri, context.contentResolver, null, null)
    }
}
