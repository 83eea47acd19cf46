package app.blocks3

import kotlinx.parcelize.Parcelize

/**
 * A backdrop dialog's state while its bottom sheet is still loading: the dialog shows only its
 * loading layout.
 */
@Parcelize
data object BackdropLoading : ParcelableToken()
