package app.ui.helpers

import android.content.Context
import app.lanlerex.KoinScope

/**
 * The Android context the DI scope holds (the application), as the DI actions resolve it before
 * reading context-bound settings.
 */
fun KoinScope.resolveContext(): Context = get<Context>(null, null)
