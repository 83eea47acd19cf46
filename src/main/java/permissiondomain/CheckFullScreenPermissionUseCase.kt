package permissiondomain

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the app may show full-screen notifications (an incoming call over the lock screen):
 * always before Android 14; from Android 14 on only when the user allows it on the system page
 * the full-screen permission prompt opens (MANAGE_APP_USE_FULL_SCREEN_INTENT).
 */
class CheckFullScreenPermissionUseCase(private val context: Context) {

    operator fun invoke(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
            NotificationManagerCompat.from(context).canUseFullScreenIntent()
}
