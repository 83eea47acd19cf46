/*
 * Gets an activity from the context provider and, when one exists, crops and shows the image, then
 * schedules CropImageLauncher through runInScope. Any exception, a failed provider cast included,
 * is reported and passed to ChannelManager.
 */
package app.dispatch5

import android.net.Uri
import app.badges.actions.AlipayBinding
import app.dispatch3.ActivityTaskScheduler
import app.di7.ContextProvider
import app.keys2.ParcelHelpers
import app.layout2.DialogController

suspend fun app.dispatch5.PhotoUploadCoroutine(
    appBinding: AlipayBinding,
    imageUri: Uri,
    contextProvider: ContextProvider,
    dialogController: DialogController
) {
    try {
        val activity = (contextProvider as ActivityTaskScheduler).getContextOrNull()
        if (activity != null) {
            appBinding.cropAndShow(imageUri, activity)
            appBinding.runInScope { CropImageLauncher(appBinding, imageUri) }
        }
    } catch (e: Exception) {
        ParcelHelpers.wrapClassOf(this).onError(e)
        appBinding.runInScope { ChannelManager(appBinding, e) }
    } finally {
        // Runs after success, failure or a null activity alike.
        appBinding.runInScope { CardValue(dialogController) }
    }
}
