package app.update

import android.os.Parcelable
import app.json.StateHolder

/**
 * How the app asks the user to update: a light reminder for the app or the OS (shown every
 * few days), or a forced update of either. Each kind gives its own fields as its state.
 */
sealed class UpdateType : Parcelable, StateHolder
