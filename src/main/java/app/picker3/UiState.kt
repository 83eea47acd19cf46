package app.picker3

import android.os.Parcelable

/**
 * The date picker screen's state, kept in a parcel: loaded ([LoadSuccess]) or dates being picked
 * ([PickDates]).
 */
abstract class UiState : Parcelable
