package app.loaded

import android.os.Parcelable

/**
 * The recipient's client details as the transfer widgets and tabs hold them: nothing found
 * ([ClientDataEmpty]), a locked recipient ([ClientDataLocked]) or the loaded details
 * ([LoadedState]). Each kind parcels itself; the creators are branches of ParcelCreators.
 */
sealed class ClientData : Parcelable
