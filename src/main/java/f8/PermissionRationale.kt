package f8

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Whether the system prompt for [permission] would explain itself to the user (a rationale is due). */
fun Activity.shouldShowRationale(permission: String): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
