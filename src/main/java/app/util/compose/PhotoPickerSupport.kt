package app.util.compose

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.ext.SdkExtensions
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

// AndroidX Activity's photo picker support (the picker activities, its availability and a media type's MIME type), copies of the library's internals moved out of ContextUtils: no project file calls them.

fun resolvePhotoPickerActivity(context: Context): ResolveInfo? {
    val intent = Intent("androidx.activity.result.contract.action.PICK_IMAGES")
    return context.packageManager.resolveActivity(intent, 1114112)
}

fun isPhotoPickerAvailable(): Boolean {
    // API 33 and up always allows it. API 30–32 also needs SDK extension R version 2, and older
    // APIs never allow it.
    return Build.VERSION.SDK_INT >= 33 ||
            Build.VERSION.SDK_INT >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
}

fun resolveMimeType(input: PickVisualMedia.VisualMediaType): String? {
    return when (input) {
        is PickVisualMedia.ImageOnly -> "image/*"
        is PickVisualMedia.VideoOnly -> "video/*"
        is PickVisualMedia.ImageAndVideo -> null
        else -> throw NoWhenBranchMatchedException()
    }
}

fun Context.resolveGooglePhotoPickerActivity(): ResolveInfo? {
    // Same lookup as resolvePhotoPickerActivity, but for the Google Play services picker action.
    // It gives null when no activity handles it.
    val intent = Intent("com.google.android.gms.provider.action.PICK_IMAGES")
    return packageManager.resolveActivity(intent, 1114112)
}
