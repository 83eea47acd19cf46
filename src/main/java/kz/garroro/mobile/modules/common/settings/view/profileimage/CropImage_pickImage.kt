package kz.garroro.mobile.modules.common.settings.view.profileimage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.canhub.cropper.CropImage
import java.io.File

/**
 * The image picking the cropper library offered before its 4.x line (the served one) dropped it:
 * a chooser of the gallery and the camera, answered with request code 200.
 */
private fun captureImageOutputUri(context: Context): Uri? =
    context.externalCacheDir?.let { Uri.fromFile(File(it.path, "pickImageResult.jpeg")) }

/** The request code [startPickImageActivity] starts the chooser with. */
val CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE: Int get() = 200

fun CropImage.startPickImageActivity(activity: Activity) {
    val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
        captureImageOutputUri(activity)?.let { putExtra(MediaStore.EXTRA_OUTPUT, it) }
    }
    val chooser = Intent.createChooser(gallery, null)
        .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
    activity.startActivityForResult(chooser, 200)
}

/** The camera answers without data (or with its own action): the picture is in the capture file. */
fun CropImage.getPickImageResultUri(context: Context, data: Intent?): Uri? {
    val isCamera = data?.data == null || data.action == MediaStore.ACTION_IMAGE_CAPTURE
    return if (isCamera) captureImageOutputUri(context) else data?.data
}

/** True when storage permission is missing and the picked image cannot be read without it. */
fun CropImage.isReadExternalStoragePermissionsRequired(context: Context, uri: Uri?): Boolean =
    uri != null &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
        runCatching { context.contentResolver.openInputStream(uri)?.close() }.isFailure
