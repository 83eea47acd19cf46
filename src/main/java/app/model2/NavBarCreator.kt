package app.model2

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of the navigation bar's models (their part of the merged
 * [DispatchingCreator], with the same kind numbers 0..13). Each branch reads the fields in the order
 * the model's writeToParcel writes them.
 */
class NavBarCreator<T>(
    private val kind: Int,
) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    fun readAny(parcel: Parcel): Any? =
        when (kind) {
            // Action writes a single nullable string, so one readString restores it, null
            // included.
            0 ->
                Action(parcel.readString())
            // Nullable Ints travel as a presence flag (0 absent, anything else present) followed
            // by the value only when present. Order here: drawable, url, description, tint.
            1 ->
                Icon2(
                    iconDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    iconUrl = parcel.readString(),
                    iconContentDescription = parcel.readString(),
                    iconTintColorResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                )
            // Same icon layout as kind 1, then the badge: flagged drawable, url, description.
            2 ->
                IconAndBadge(
                    iconDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    iconUrl = parcel.readString(),
                    iconContentDescription = parcel.readString(),
                    iconTintColorResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    badgeDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    badgeUrl = parcel.readString(),
                    badgeContentDescription = parcel.readString(),
                )
            // Icon fields as in kind 1, then one string for the logo description.
            3 ->
                IconAndLogo(
                    iconDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    iconUrl = parcel.readString(),
                    iconContentDescription = parcel.readString(),
                    iconTintColorResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    logoContentDescription = parcel.readString(),
                )
            // The writer emits one Int for this object; it is read and dropped so the parcel stays
            // aligned for whatever follows.
            4 ->
                parcel.readInt().let {
                    NoLeftContent
                }
            5 ->
                Action2(parcel.readString())
            6 ->
                Close(parcel.readString())
            7 ->
                IconTinted(
                    iconDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    iconUrl = parcel.readString(),
                    iconContentDescription = parcel.readString(),
                    iconTintColorResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                )
            // The count prefix is also the initial capacity, so a count of 0 gives an empty list.
            8 ->
                Language(
                    languages = parcel.readInt().let { count ->
                        ArrayList<NavBar2LanguageData>(count).apply {
                            // Each element is read through its own creator, in sequence, so
                            // elements must be written in the same order and format.
                            repeat(count) {
                                add(NavBar2LanguageData.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                )
            // As with kind 4, one placeholder Int is consumed before returning the shared object.
            9 ->
                parcel.readInt().let {
                    Divider
                }
            // Three icon blocks, each flagged drawable, url, description, flagged tint, in first,
            // second, third order.
            10 ->
                ThreeIcons(
                    firstIconDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    firstIconUrl = parcel.readString(),
                    firstIconContentDescription = parcel.readString(),
                    firstIconTintColorResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    secondIconDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    secondIconUrl = parcel.readString(),
                    secondIconContentDescription = parcel.readString(),
                    secondIconTintColorResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    thirdIconDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    thirdIconUrl = parcel.readString(),
                    thirdIconContentDescription = parcel.readString(),
                    thirdIconTintColorResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                )
            11 ->
                TwoIcons(
                    firstIconDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    firstIconUrl = parcel.readString(),
                    firstIconContentDescription = parcel.readString(),
                    firstIconTintColorResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    secondIconDrawableResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                    secondIconUrl = parcel.readString(),
                    secondIconContentDescription = parcel.readString(),
                    secondIconTintColorResId = if (parcel.readInt() != 0) parcel.readInt() else null,
                )
            // Read by enum constant name, so renaming a constant breaks parcels written with the
            // old name; a null name throws.
            12 ->
                AppBarStyle.valueOf(
                    parcel.readString()!!,
                )
            // The style is read inline through its creator here, not as a typed parcelable, so it
            // carries no class header.
            13 ->
                NavBar2UiModel(
                    type = AppBarStyle.CREATOR.createFromParcel(parcel),
                    hasBackground = parcel.readInt() != 0,
                    leftContent = parcel.readParcelable(NavBar2UiModel::class.java.classLoader),
                    centerContent = parcel.readParcelable(NavBar2UiModel::class.java.classLoader),
                    rightContent = parcel.readParcelable(NavBar2UiModel::class.java.classLoader),
                    sideBoxWidth = parcel.readInt(),
                )
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        }

    @Suppress("UNCHECKED_CAST")
    fun newArrayOfAny(size: Int): Array<Any?> =
        when (kind) {
            0 ->
                arrayOfNulls<Action>(size)
            1 ->
                arrayOfNulls<Icon2>(size)
            2 ->
                arrayOfNulls<IconAndBadge>(size)
            3 ->
                arrayOfNulls<IconAndLogo>(size)
            4 ->
                arrayOfNulls<NoLeftContent>(size)
            5 ->
                arrayOfNulls<Action2>(size)
            6 ->
                arrayOfNulls<Close>(size)
            7 ->
                arrayOfNulls<IconTinted>(size)
            8 ->
                arrayOfNulls<Language>(size)
            9 ->
                arrayOfNulls<Divider>(size)
            10 ->
                arrayOfNulls<ThreeIcons>(size)
            11 ->
                arrayOfNulls<TwoIcons>(size)
            12 ->
                arrayOfNulls<AppBarStyle>(size)
            13 ->
                arrayOfNulls<NavBar2UiModel>(size)
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        } as Array<Any?>
}
