package app.linkcell2

import android.os.Parcelable

/**
 * What a design-system link cell (DsLinkCell) shows: a text with a chevron or with an icon, each in
 * a size.
 */
abstract class LinkCellContent : Parcelable {
    abstract val size: CellState
}

/** The link cell's content under the name DsLinkCell and its click dispatcher use. */
typealias Attachment = LinkCellContent
