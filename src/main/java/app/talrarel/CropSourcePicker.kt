package app.talrarel

import com.canhub.cropper.CropImageActivity

import java.io.File

import kotlin.jvm.internal.FunctionReferenceImpl

import files.FileUris

import imagesource.PickImageSource

/**
 * The image source picker that R8 merged into FunctionAdapter (kind 20: the cropper library's
 * CropImageActivity.openSource, camera into a temp file or the gallery), split out as it stood
 * there. No project file builds it; the cropper activity runs its own.
 */
class CropSourcePicker(
    arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            20 -> {
                val purpose = p0 as PickImageSource
                val activity = this.receiver as CropImageActivity
                val ordinal = purpose.ordinal
                // Ordinal 1 opens the content picker for images; ordinal 0 captures into a new
                // temp file; other ordinals do nothing.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        activity.B0.a("image/*")
                    }
                } else {
                    val tmpFile = File.createTempFile("tmp_image_file", ".png", activity.cacheDir)
                    // createTempFile has already created the file, so this call returns false and
                    // leaves it as is.
                    tmpFile.createNewFile()
                    // The temp file is removed when the JVM exits, so the captured image lasts
                    // only for this process.
                    tmpFile.deleteOnExit()
                    val uri = FileUris.uriForFile(activity, tmpFile)
                    // The target uri is kept on the activity before capture starts so the result
                    // can be found afterwards.
                    activity.A0 = uri
                    activity.C0.a(uri)
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
