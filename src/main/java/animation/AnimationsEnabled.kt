package animation

import android.content.Context
import android.provider.Settings

/**
 * False when the user switched animations off in the system settings (animator duration scale 0).
 */
fun Context.areAnimationsEnabled(): Boolean =
    Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
