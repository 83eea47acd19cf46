/*
 * Deletes a preview image's file; a null uri skips deletion.
 */
package app.chooseimage.camera

import androidx.core.net.toFile
import app.picker.PreviewImage

internal fun PreviewImage.deletePhoto() {
    uri?.toFile()?.delete()
}
