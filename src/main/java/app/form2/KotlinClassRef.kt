/*
 * Turns a parcel back into one of twelve select-list and form models, picking the branch by kind.
 * Lists are read as a count followed by that many items through the element class's creator, and
 * an optional nested model is preceded by an int flag. Kinds 3 and 4 return their singleton
 * objects without reading anything.
 */
package app.form2

import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * The one creator the select-list and form models of this package share; [kind] says which class
 * it reads, each in the exact order that class's writeToParcel writes it.
 */
class KotlinClassRef<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        // A null AsyncError reads back as null, so the wrapper may hold none.
        1 -> ParcelableValue(source.readParcelable(KotlinClassRef::class.java.classLoader) as AsyncError?)
        2 -> {
            // The count comes first. For example, a count of 2 reads two items, then the three
            // trailing strings in order.
            val count = source.readInt()
            val items = ArrayList<SelectListItem>(count)
            val itemCreator = parcelableCreator<SelectListItem>()
            repeat(count) { items.add(itemCreator.createFromParcel(source)) }
            LoadedState(items, source.readString(), source.readString(), source.readString())
        }
        3 -> EmptyFilter
        4 -> EmptyOption
        5 -> UniqueItem(source.readString(), source.readString(), source.readString())
        // A flag of 0 means the group was null and nothing else follows; any other value means the
        // group's two strings follow.
        6 -> Label(if (source.readInt() == 0) null else ItemGroup.CREATOR.createFromParcel(source))
        7 -> ItemGroup(source.readString(), source.readString())
        8 -> {
            // The boolean was written as an int, and any non-zero value reads as true.
            val enableFilter = source.readInt() != 0
            val count = source.readInt()
            val options = ArrayList<Section>(count)
            repeat(count) { options.add(Section.CREATOR.createFromParcel(source)) }
            SuggestedOption(enableFilter, options)
        }
        // The first string must not be null; the !! throws if the parcel held null there.
        9 -> Heading(source.readString()!!, source.readString())
        10 -> {
            val code = source.readString()
            val label = source.readString()
            val hint = source.readString()
            val title = source.readString()!!
            val footer = source.readString()
            // A header is read only when its flag is non-zero, and it comes before the count of
            // options.
            val header = if (source.readInt() == 0) null else Heading.CREATOR.createFromParcel(source)
            val count = source.readInt()
            val parameters = ArrayList<Option>(count)
            repeat(count) { parameters.add(Option.CREATOR.createFromParcel(source)) }
            Section(code, label, hint, title, footer, header, parameters)
        }
        11 -> Option(source.readString()!!, source.readString())
        12 -> ValidatedParamAndMsgs(source.readString(), source.readString())
        else -> throw IllegalArgumentException("no form model of kind $kind")
    } as T

    /**
     * Gives an array typed for the kind; an unknown kind gets a plain Any array rather than an
     * exception.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        1 -> arrayOfNulls<ParcelableValue>(size)
        2 -> arrayOfNulls<LoadedState>(size)
        3 -> arrayOfNulls<EmptyFilter>(size)
        4 -> arrayOfNulls<EmptyOption>(size)
        5 -> arrayOfNulls<UniqueItem>(size)
        6 -> arrayOfNulls<Label>(size)
        7 -> arrayOfNulls<ItemGroup>(size)
        8 -> arrayOfNulls<SuggestedOption>(size)
        9 -> arrayOfNulls<Heading>(size)
        10 -> arrayOfNulls<Section>(size)
        11 -> arrayOfNulls<Option>(size)
        12 -> arrayOfNulls<ValidatedParamAndMsgs>(size)
        else -> arrayOfNulls<Any>(size)
    } as Array<T?>
}
