package actionmode

import android.content.Context
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.SupportActionModeWrapper

/**
 * A framework ActionMode over a support one (appcompat's SupportActionModeWrapper) that also
 * tells which support mode it wraps, so a callback wrapper can find the wrapper it made for a mode.
 */
class ActionModeWrapper(context: Context, val wrappedMode: ActionMode) : SupportActionModeWrapper(context, wrappedMode)
