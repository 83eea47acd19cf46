/*
 * Rebuilds many model types from a Parcel through one Parcelable.Creator, with the constructor's
 * kind choosing the type. Kinds 0 to 13 go to NavBarCreator, 14 to 28 are read here field by
 * field, and any other kind, negative ones included, yields ObjectArrayField2. readAny and
 * newArrayOfAny keep matching kind tables, so a new kind must be added to both. A Parcel is read
 * in sequence, so each branch must read fields in the order they were written. Kotlin evaluates
 * named arguments in the order they are written, so reordering the arguments also reorders the
 * reads.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import actions.model.Action
import app.contacts2.ContactSuccess
import app.contacts2.EmptyResult
import app.localization.LocalizedString
import app.messages.DisabledMessage
import androidx.media3.extractor.metadata.mp4.MotionPhotoMetadata as Progress
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry as Range2
import androidx.media3.extractor.metadata.mp4.SlowMotionData.Segment as Rating
import androidx.media3.extractor.metadata.mp4.SlowMotionData as Sequence2
import app.payment.model.Alert
import app.payment.model.ButtonExt
import app.payment.model.Dependency
import kz.garroro.mobile.modules.payments.common.model.DependencyType
import app.payment.model.Element2
import app.payment.model.ElementDetail
import app.payment.model.ElementType
import kz.garroro.mobile.modules.payments.common.model.EditMode
import app.payment.model.NavigationEvent
import app.payment.model.ObjectArrayDetailExtension
import app.payment.model.ObjectArrayField2
import app.payment.model.Option
import app.payment.model.ParcelableBase
import app.payment.model.ValidationConstraints
import app.ui.items.Contact
import chip.model.ChipMessageUiModel
import sms.redesign.SmsRedesignDialogUiModel
import ui.chips.ChipsGroupMessageUiModel
import ui.chips.Address
import java.math.BigDecimal
import java.util.Date

// One creator shared by several parcelable types; kind selects which type is read or allocated.
class DispatchingCreator<T>(
    private val kind: Int,
) : Parcelable.Creator<T> {

    // Typed for each model's CREATOR; readAny builds the class the type selects.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    /**
     * The cast is unchecked because T is erased. The array's element class is still set by kind,
     * so storing an object of another class in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * Returns the object for kind, or whatever NavBarCreator returns for 0 to 13. Nothing here
     * checks that the parcel really holds that type, so a wrong kind leads to misread fields or an
     * exception from a later read.
     */
    fun readAny(parcel: Parcel): Any? =
        when (kind) {
            in 0..13 ->
                NavBarCreator<Any?>(kind).readAny(parcel)
            // Length-prefixed list: an Int count, then that many chips read by the chip creator,
            // then the alignment as an enum constant name. A null name fails the !! with
            // NullPointerException, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            14 ->
                ChipsGroupMessageUiModel(
                    chips = parcel.readInt().let { count ->
                        ArrayList<ChipMessageUiModel>(count).apply {
                            repeat(count) {
                                add(ChipMessageUiModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    align = Address.valueOf(
                        parcel.readString()!!,
                    ),
                )
            // Four nullable strings, read as title, subtitle, description, disclaimer.
            15 ->
                SmsRedesignDialogUiModel(
                    title = parcel.readString(),
                    subTitle = parcel.readString(),
                    description = parcel.readString(),
                    disclaimer = parcel.readString(),
                )
            // EmptyResult has no fields, but one Int is still consumed and ignored so the parcel
            // position moves past it.
            16 ->
                parcel.readInt().let {
                    EmptyResult
                }
            17 ->
                ContactSuccess(
                    contact = Contact.CREATOR.createFromParcel(parcel),
                )
            // A null title throws IllegalStateException. The other values may be null, and
            // analytics data is an Int count followed by that many key and value strings.
            18 ->
                DisabledMessage(
                    title = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                    description = parcel.readString(),
                    actions = parcel.createTypedArrayList(Action.CREATOR),
                    analyticsData = parcel.readInt().let { count ->
                        HashMap<String, String>(count * 2).apply {
                            // Capacity count * 2 stays under HashMap's 0.75 load factor for count
                            // entries, so filling never rehashes. For example, count 3 asks for 6,
                            // which HashMap rounds up to 8 with a threshold of 6.
                            repeat(count) {
                                // The key is read before the value. A repeated key keeps the later
                                // value, and a null for either throws IllegalStateException.
                                put(
                                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                                    parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                                )
                            }
                        }
                    },
                )
            // 19-22 are media3's mp4 metadata entries (MotionPhotoMetadata, SlowMotionData and its
            // Segment, SmtaMetadataEntry); the two with private Parcel constructors are read by the
            // library's own creators.
            19 ->
                Progress.CREATOR.createFromParcel(parcel)
            // Segments arrive as one list read by readList, which resolves each element with the
            // Segment class loader.
            20 ->
                Sequence2(
                    mutableListOf<Rating>().apply {
                        parcel.readList(this, Rating::class.java.classLoader)
                    },
                )
            // Two Longs then an Int, in this order: start time, end time, speed divisor.
            21 ->
                Rating(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                )
            22 ->
                Range2.CREATOR.createFromParcel(parcel)
            // Both texts are nullable parcelables read with their class name, so a written null
            // stays null.
            23 ->
                Alert(
                    title = parcel.readParcelable(LocalizedString::class.java.classLoader),
                    description = parcel.readParcelable(LocalizedString::class.java.classLoader),
                )
            24 ->
                ButtonExt(
                    label = parcel.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                        ?: throw Exception("Expected ${LocalizedString::class.java.simpleName}, got null"),
                )
            // Optional Ints use a marker Int before the value. A marker of -1 means null and
            // consumes only the marker; any other marker is followed by the value, so 0 then 8
            // reads as 8.
            25 ->
                ValidationConstraints(
                    minLength = if (parcel.readInt() != -1) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    maxLength = if (parcel.readInt() != -1) {
                        parcel.readInt()
                    } else {
                        null
                    },
                    required = parcel.readInt().let {
                        // -1 marks a null that this non-null Boolean cannot take, so error()
                        // throws IllegalStateException. 1 maps to true, and any other value, 0
                        // included, maps to false.
                        if (it != -1) {
                            it == 1
                        } else {
                            error("Expected Int, not null")
                        }
                    },
                    regexp = parcel.readString(),
                    minDate = parcel.readLong().let {
                        // Dates arrive as epoch milliseconds, with -1 meaning no date, so 86400000
                        // reads back as one day past the epoch.
                        if (it != -1L) {
                            Date(it)
                        } else {
                            null
                        }
                    },
                    maxDate = parcel.readLong().let {
                        if (it != -1L) {
                            Date(it)
                        } else {
                            null
                        }
                    },
                    errorMessage = parcel.readString(),
                    errorTitle = parcel.readString(),
                    minValue = parcel.readString()?.let {
                        BigDecimal(it)
                    },
                    maxValue = parcel.readString()?.let {
                        BigDecimal(it)
                    },
                )
            // A null parameter list becomes an empty mutable list. The type is stored as an enum
            // ordinal: -1 throws, and an index outside the constants throws
            // ArrayIndexOutOfBoundsException. Reordering the DependencyType constants therefore
            // changes how data that was already written is read.
            26 ->
                Dependency(
                    parameters = parcel.createStringArrayList() ?: mutableListOf(),
                    type = parcel.readInt().let {
                        if (it != -1) {
                            DependencyType.values()[it]
                        } else {
                            throw IllegalStateException(
                                "Expected ${DependencyType::class.java.simpleName}, got null",
                            )
                        }
                    },
                )
            // view and editMode are ordinals with the same rules as Dependency's type. Null lists
            // become empty, options also drop null entries, and the two flags are required Ints
            // decoded like required in ValidationConstraints.
            27 ->
                Element2(
                    view = parcel.readInt().let {
                        if (it != -1) {
                            ElementType.values()[it]
                        } else {
                            throw IllegalStateException(
                                "Expected ${ElementType::class.java.simpleName}, got null",
                            )
                        }
                    },
                    editMode = parcel.readInt().let {
                        if (it != -1) {
                            EditMode.values()[it]
                        } else {
                            throw IllegalStateException(
                                "Expected ${EditMode::class.java.simpleName}, got null",
                            )
                        }
                    },
                    parameterId = parcel.readString(),
                    label = parcel.readParcelable(LocalizedString::class.java.classLoader),
                    description = parcel.readParcelable(LocalizedString::class.java.classLoader),
                    event = parcel
                        .readParcelable(NavigationEvent::class.java.classLoader),
                    details = parcel.createTypedArrayList(ElementDetail.CREATOR) ?: mutableListOf(),
                    extension = parcel.readParcelable(ParcelableBase::class.java.classLoader),
                    options = parcel.createTypedArrayList(Option.CREATOR)?.filterNotNull() ?: mutableListOf(),
                    isSuggestable = parcel.readInt().let {
                        if (it != -1) {
                            it == 1
                        } else {
                            error("Expected Int, not null")
                        }
                    },
                    isAutoFocus = parcel.readInt().let {
                        if (it != -1) {
                            it == 1
                        } else {
                            error("Expected Int, not null")
                        }
                    },
                    iconUrl = parcel.readString(),
                )
            // A null parameterId throws IllegalStateException. The extension's concrete class must
            // be loadable through the ObjectArrayDetailExtension class loader.
            28 ->
                ElementDetail(
                    parameterId = parcel.readString() ?: throw IllegalStateException(
                        "Expected String, got null",
                    ),
                    label = parcel.readParcelable(LocalizedString::class.java.classLoader),
                    mask = parcel.readString(),
                    extension = parcel.readParcelable(
                        ObjectArrayDetailExtension::class.java.classLoader,
                    ),
                )
            else ->
                ObjectArrayField2(
                    label = parcel.readParcelable<LocalizedString>(
                        LocalizedString::class.java.classLoader,
                    )
                        ?: throw Exception("Expected ${LocalizedString::class.java.simpleName}, got null"),
                    fields = parcel.createTypedArrayList(Element2.CREATOR) ?: mutableListOf(),
                    addButton = parcel.readParcelable<ButtonExt>(
                        ButtonExt::class.java.classLoader,
                    )
                        ?: throw Exception("Expected ${ButtonExt::class.java.simpleName}, got null"),
                )
        }

    /**
     * Returns an array of nulls of the element class for the same kind as readAny. The final cast
     * works for every branch because an array of any reference type is also an Object array on the
     * JVM.
     */
    @Suppress("UNCHECKED_CAST")
    fun newArrayOfAny(size: Int): Array<Any?> =
        when (kind) {
            in 0..13 ->
                NavBarCreator<Any?>(kind).newArrayOfAny(size)
            14 ->
                arrayOfNulls<ChipsGroupMessageUiModel>(size)
            15 ->
                arrayOfNulls<SmsRedesignDialogUiModel>(size)
            16 ->
                arrayOfNulls<EmptyResult>(size)
            17 ->
                arrayOfNulls<ContactSuccess>(size)
            18 ->
                arrayOfNulls<DisabledMessage>(size)
            19 ->
                arrayOfNulls<Progress>(size)
            20 ->
                arrayOfNulls<Sequence2>(size)
            21 ->
                arrayOfNulls<Rating>(size)
            22 ->
                arrayOfNulls<Range2>(size)
            23 ->
                arrayOfNulls<Alert>(size)
            24 ->
                arrayOfNulls<ButtonExt>(size)
            25 ->
                arrayOfNulls<ValidationConstraints>(size)
            26 ->
                arrayOfNulls<Dependency>(size)
            27 ->
                arrayOfNulls<Element2>(size)
            28 ->
                arrayOfNulls<ElementDetail>(size)
            else ->
                arrayOfNulls<ObjectArrayField2>(size)
        } as Array<Any?>
}
