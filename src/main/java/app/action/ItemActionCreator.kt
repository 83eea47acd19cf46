package app.action

import android.os.Parcel
import android.os.Parcelable
import app.model.PartGeo
import app.model.PartVideo
import app.model19.ResultItem

/**
 * The parcel creator of this package's item actions (their part of the merged [ActionCreator], with the
 * same numbers): 0 ItemActionHolder, 1 TypedItemAction, 2 DownloadPartGeoAction, 3 OpenPartGeoAction,
 * 4 CancelDownloadAction, 5 DownloadVideoAction, 6 OpenVideoAction, 7/9/11/13 ActionCommandC/E/G/I,
 * 10 GeoPoint, 12 LinkAction. Each reads the fields in the order the class's writeToParcel writes them.
 */
class ItemActionCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> ItemActionHolder(
            parcel.readParcelable<ParcelableModel>(ItemActionHolder::class.java.classLoader) as ParcelableModel
        )
        // The type must be non-null on read, while the label may be null.
        1 -> TypedItemAction(
            item = parcel.readParcelable<ResultItem>(TypedItemAction::class.java.classLoader) as ResultItem,
            type = parcel.readString() as String,
            label = parcel.readString()
        )
        2 -> DownloadPartGeoAction(partGeo = PartGeo.CREATOR.createFromParcel(parcel))
        3 -> OpenPartGeoAction(partGeo = PartGeo.CREATOR.createFromParcel(parcel))
        4 -> CancelDownloadAction(partVideo = PartVideo.CREATOR.createFromParcel(parcel))
        5 -> DownloadVideoAction(partVideo = PartVideo.CREATOR.createFromParcel(parcel))
        6 -> OpenVideoAction(partVideo = PartVideo.CREATOR.createFromParcel(parcel))
        7 -> ActionCommandC(parcel.readParcelable<ParcelableState>(ActionCommandC::class.java.classLoader) as ParcelableState)
        9 -> ActionCommandE(parcel.readParcelable<ParcelableState>(ActionCommandE::class.java.classLoader) as ParcelableState)
        // Latitude is read first and longitude second, so the writer must use the same order.
        10 -> GeoPoint(latitude = parcel.readDouble(), longitude = parcel.readDouble())
        11 -> ActionCommandG(parcel.readParcelable<ParcelableState>(ActionCommandG::class.java.classLoader) as ParcelableState)
        12 -> LinkAction(link = parcel.readString() as String)
        13 -> ActionCommandI(parcel.readParcelable<ParcelableState>(ActionCommandI::class.java.classLoader) as ParcelableState)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<ItemActionHolder>(size)
        1 -> arrayOfNulls<TypedItemAction>(size)
        2 -> arrayOfNulls<DownloadPartGeoAction>(size)
        3 -> arrayOfNulls<OpenPartGeoAction>(size)
        4 -> arrayOfNulls<CancelDownloadAction>(size)
        5 -> arrayOfNulls<DownloadVideoAction>(size)
        6 -> arrayOfNulls<OpenVideoAction>(size)
        7 -> arrayOfNulls<ActionCommandC>(size)
        9 -> arrayOfNulls<ActionCommandE>(size)
        10 -> arrayOfNulls<GeoPoint>(size)
        11 -> arrayOfNulls<ActionCommandG>(size)
        12 -> arrayOfNulls<LinkAction>(size)
        else -> arrayOfNulls<ActionCommandI>(size)
    } as Array<Any?>
}
