package ui.model

import android.os.Parcelable

/**
 * What a title shows under it ([TitleUiModel.modification]): a [Caption], a [Link], or nothing
 * ([ParcelableEmptyMarker]).
 */
sealed class Modification : Parcelable
