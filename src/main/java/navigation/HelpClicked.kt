package navigation

import app.flow.action.ActionBase
import kotlinx.parcelize.Parcelize

/**
 * A screen action with no data: the user opened the help. Like its siblings here (UrlClicked, ItemSelected,
 * LinkOpened) it is a parcelable ActionBase; being one instance, its parcel holds only the
 * presence int that the merged creator (app.parcel.creators.ParcelableCreator) reads back.
 */
@Parcelize
internal object HelpClicked : ActionBase()
