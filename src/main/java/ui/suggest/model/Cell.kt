package ui.suggest.model

import android.os.Parcelable

/**
 * One row of a text field's suggestion list ([SuggestUiModel]): a plain row ([CellDefault]), one with an
 * icon ([CellIcon]) or with an image ([CellImage]). [text] is the row's title, [caption] the line under
 * it, [value] what a tap puts into the field; [id] tells rows apart.
 */
abstract class Cell : Parcelable {
    abstract val id: String?
    abstract val text: String
    abstract val caption: String
    abstract val value: String?
}
