/*
 * Rebuilds this package's parcelable models, along with several agreement, account and OAuth
 * models, from a Parcel through one Parcelable.Creator class, which picks the concrete type from
 * the integer given to its constructor. Each model here sets its CREATOR to a ModelCreator with a
 * fixed index. A branch must read fields in the same order as the matching writeToParcel writes
 * them, because a change on one side alone shifts every later read. newArray uses the same index
 * to build a typed array, and any index outside 0 to 28 falls through to ActionButton.
 */
package app.colorlabel

import android.os.Parcel
import android.os.Parcelable
import app.account.AccountUiModel
import app.agreement.ActionButton
import app.agreement.AgreementAvatarItem
import app.agreement.AgreementData
import app.agreement.AgreementDataResult
import app.agreement.AgreementErrorResult
import app.agreement.AgreementHeader
import app.agreement.AgreementOption
import app.agreement.AgreementSection
import app.agreement.AnalyticsEvent
import app.agreement.AuthErrorResult
import app.agreement.AuthSuccessResult
import app.agreement.AuthorizationRequest2
import app.agreement.AvatarResult
import app.agreement.AgreementLoading as EmptyAgreement
import app.agreement.FailureWithMessage
import app.agreement.LabelItem
import app.agreement.LabelResult
import app.agreement.LabeledValue
import app.agreement.Margin
import app.agreement.AuthorizeLoading as NoResult
import app.agreement.OAuthData
import app.agreement.OauthFragmentResult
import app.agreement.OauthFragmentResultCode
import app.agreement.PageLink
import app.agreement.PresentationMode
import app.form.FormField
import app.form2.ParameterData
import app.localization.LocalizedString
import app.model16.BankAccount
import app.payment.model.Option
import app.payment.model.FenveTo

// Shared Parcelable.Creator; the type index selects which model is read or which array is created.
class ModelCreator<T>(val type: Int) : Parcelable.Creator<T> {

    /**
     * Builds the object for [type] and casts it to T without a check, so a CREATOR whose index
     * does not match its declared type only fails later, where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        return when (type) {
            // Reads the title first, then the data list, which is the order
            // TitledData.writeToParcel uses.
            0 -> TitledData(
                    parcel.readString(),
                    parcel.createStringArrayList()
            )

            1 -> {
                // ParameterList writes a typed ParameterData list and then its id. Each
                // ParameterData is wrapped back into a FormField, and the id is read afterwards. A
                // null list becomes empty, and a null id throws IllegalStateException.
                ParameterList((parcel.createTypedArrayList(ParameterData.CREATOR) ?: ArrayList()).map(
                        ::FormField) as ArrayList<FormField>)
                        .apply { id = parcel.readString() ?: throw IllegalStateException("Expected String, got null") }
            }
            // Reads in the same order as InfoSection.writeToParcel, and a null message list
            // becomes empty.
            2 -> InfoSection(
                    parcel.createStringArrayList() ?: emptyList(),
                    parcel.readParcelable(TitledData::class.java.classLoader),
                    parcel.readParcelable(LocalizedString::class.java.classLoader),
                    parcel.readParcelable(ColorLabel::class.java.classLoader)
            )
            3 -> {
                // The parcel holds minSize and maxSize before the field names, but the constructor
                // takes the names first, so the two ints are read into locals to keep the read
                // order.
                val minSize = parcel.readInt()
                val maxSize = parcel.readInt()
                MultiSelectField(
                        parcel.createStringArrayList() ?: mutableListOf(),
                        minSize,
                        maxSize
                ).apply {
                    // The selected items are written last, so they are appended after
                    // construction, and a null list adds nothing.
                    selectedItems += parcel.createTypedArrayList(ParameterList.CREATOR) ?: mutableListOf()
                }
            }
            // A null typed list becomes an empty mutable list.
            4 -> OptionsField(
                    (parcel.createTypedArrayList(Option.CREATOR) as MutableList<Option>?) ?: mutableListOf()
            )
            5 -> ItemsField(parcel.createTypedArrayList(FenveTo.CREATOR) ?: mutableListOf())
            6 -> {
                // The label parcelable comes before the string in the parcel, while ColorLabel's
                // constructor takes the string first, so the label is read into a local
                // beforehand.
                val label: LocalizedString? = parcel.readParcelable(ColorLabel::class.java.classLoader)
                ColorLabel(
                        parcel.readString(),
                        label
                )
            }
            // The BankAccount fields are read inline, then a flag int where any nonzero value
            // means true, then one more int.
            7 -> AccountUiModel(
                    BankAccount.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt()
            )
            8 -> PageLink(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
            // The trailing optional Margin is preceded by an int marker: 0 means null, and any
            // other value means the Margin's fields follow inline.
            9 -> AgreementAvatarItem(
                    parcel.createByteArray(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Margin.CREATOR.createFromParcel(parcel)
            )
            10 -> LabeledValue(parcel.readString(), parcel.readString())
            11 -> {
                // Reads a count, then for each entry a marker and, when the marker is nonzero, the
                // AgreementSection fields inline. For example, count 2 with markers 1 and 0 yields
                // a section followed by null.
                AgreementData(ArrayList<AgreementSection?>().apply {
                    repeat(parcel.readInt()) {
                        add(if (parcel.readInt() == 0) null else AgreementSection.CREATOR.createFromParcel(parcel))
                    }
                })
            }
            12 -> {
                // Reads a title, then a counted list of parcelables loaded with this class's
                // loader, then three marker-guarded optional values in fixed order: LabeledValue,
                // LabelItem and PageLink.
                AgreementSection(
                        parcel.readString(),
                        ArrayList<Parcelable>().apply {
                            repeat(parcel.readInt()) {
                                add(parcel.readParcelable(AgreementSection::class.java.classLoader))
                            }
                        },
                        if (parcel.readInt() == 0) null else LabeledValue.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else LabelItem.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) PageLink.CREATOR.createFromParcel(parcel) else null
                )
            }
            13 -> {
                AgreementErrorResult(
                        parcel.readParcelable(AgreementErrorResult::class.java.classLoader)
                )
            }
            14 -> {
                // Although EmptyAgreement carries no fields, this branch still consumes one int,
                // so the read position matches what was written for it.
                parcel.readInt()
                EmptyAgreement
            }
            15 -> {
                // The wrapped AgreementData is read inline through its own CREATOR, with no
                // presence marker.
                AgreementDataResult(AgreementData.CREATOR.createFromParcel(parcel))
            }
            16 -> {
                AgreementHeader(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Margin.CREATOR.createFromParcel(parcel)
            )
            }
            17 -> {
                AgreementOption(parcel.readString(), parcel.readString(), parcel.readInt(),
                        if (parcel.readInt() == 0) null else Margin.CREATOR.createFromParcel(parcel))
            }

            18 -> {
                // Skips one int, the same as index 14.
                parcel.readInt()
                OauthFragmentResult
            }
            19 -> {
                FailureWithMessage(
                    parcel.readParcelable(FailureWithMessage::class.java.classLoader),
                    parcel.readString()
                )
            }
            20 -> {
                parcel.readInt()
                OauthFragmentResultCode
            }
            21 -> {
                AuthorizationRequest2(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }
            22 -> {
                AuthErrorResult(
                    parcel.readParcelable(AuthErrorResult::class.java.classLoader)
                )
            }
            23 -> {
                parcel.readInt()
                NoResult
            }
            24 -> {
                AuthSuccessResult(AuthorizationRequest2.CREATOR.createFromParcel(parcel))
            }
            25 -> {
                AvatarResult(AgreementAvatarItem.CREATOR.createFromParcel(parcel))
            }
            26 -> {
                LabelResult(LabeledValue.CREATOR.createFromParcel(parcel))
            }
            27 -> {
                Margin(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }
            28 -> {
                // PresentationMode is read by enum name, and valueOf throws
                // IllegalArgumentException on an unknown name. The final int is a flag where
                // nonzero means true.
                OAuthData(
                    parcel.readParcelable(OAuthData::class.java.classLoader),
                    parcel.readString(),
                    PresentationMode.valueOf(parcel.readString()),
                    parcel.readString(),
                    parcel.readParcelable(OAuthData::class.java.classLoader),
                    if (parcel.readInt() == 0) null else AnalyticsEvent.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
                )
            }

            else -> {
                // Any index not listed above, including negative ones, lands here.
                ActionButton(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
        } as T
    }

    /**
     * The array element type follows the same index table as createFromParcel, so both when blocks
     * must stay in step.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (type) {
        0 -> arrayOfNulls<TitledData>(size)
        1 -> arrayOfNulls<ParameterList>(size)
        2 -> arrayOfNulls<InfoSection>(size)
        3 -> arrayOfNulls<MultiSelectField>(size)
        4 -> arrayOfNulls<OptionsField>(size)
        5 -> arrayOfNulls<ItemsField>(size)
        6 -> arrayOfNulls<ColorLabel>(size)
        7 -> arrayOfNulls<AccountUiModel>(size)
        8 -> arrayOfNulls<PageLink>(size)
        9 -> arrayOfNulls<AgreementAvatarItem>(size)
        10 -> arrayOfNulls<LabeledValue>(size)
        11 -> arrayOfNulls<AgreementData>(size)
        12 -> arrayOfNulls<AgreementSection>(size)
        13 -> arrayOfNulls<AgreementErrorResult>(size)
        14 -> arrayOfNulls<EmptyAgreement>(size)
        15 -> arrayOfNulls<AgreementDataResult>(size)
        16 -> arrayOfNulls<AgreementHeader>(size)
        17 -> arrayOfNulls<AgreementOption>(size)
        18 -> arrayOfNulls<OauthFragmentResult>(size)
        19 -> arrayOfNulls<FailureWithMessage>(size)
        20 -> arrayOfNulls<OauthFragmentResultCode>(size)
        21 -> arrayOfNulls<AuthorizationRequest2>(size)
        22 -> arrayOfNulls<AuthErrorResult>(size)
        23 -> arrayOfNulls<NoResult>(size)
        24 -> arrayOfNulls<AuthSuccessResult>(size)
        25 -> arrayOfNulls<AvatarResult>(size)
        26 -> arrayOfNulls<LabelResult>(size)
        27 -> arrayOfNulls<Margin>(size)
        28 -> arrayOfNulls<OAuthData>(size)
        else -> arrayOfNulls<ActionButton>(size)
    } as Array<T?>
}
