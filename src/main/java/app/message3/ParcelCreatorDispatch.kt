/*
 * Rebuilds many Parcelable types from one creator class, with the constructor-time kind choosing
 * which type createFromParcel reads and which typed array newArray returns. Each branch reads
 * fields in one fixed order, so it must match the order the matching writer used, or every later
 * read lands on the wrong bytes. Nullable fields are preceded by an int presence marker, where 0
 * means null and no value follows. Nested objects are read inline through their own CREATOR,
 * through readParcelable or through parcelize creators. Kinds 0 to 28 map to named types, and any
 * other kind reads an AmountCurrency.
 */
package app.message3

import android.os.Parcel
import android.os.Parcelable
import app.chat.action.TagMessage
import app.chat9.ReplyMessageArg
import app.currency2.Currency
import app.model.Block
import app.model.ContextMenu
import app.model.InfoStyle
import app.model16.BankAccount
import senders.Sender
import app.thankyou.model.TypHeaderUiModel as HeaderUiModel
import app.thankyou.model.TypPayDetailUiModel as PayDetailUiModel
import app.thankyou.model.TypReceiptActionDataUiModel as ReceiptActionDataUiModel
import kotlinx.parcelize.parcelableCreator
import app.thankyou.model.ThankYouPageDataUiModel
import app.transfer.model3.Account as Account2
import app.transfer.model3.AmountCurrency
import app.transfer.model3.HideAlert
import app.transfer.model3.Selected
import app.transfer.model3.ShowAlert
import app.messages.DisabledMessage
import app.transfer.model3.ShowBackDrop
import java.math.BigDecimal
import java.util.LinkedHashMap

// One creator shared by many Parcelable types; `kind` selects the type to read.
class ParcelCreatorDispatch(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Any non-null read asserted with !! throws NullPointerException if the parcel holds null
     * there, and enum valueOf throws on a name the enum lacks.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> AudioState.valueOf(parcel.readString()!!)
        1 -> InfoAction(parcel.readString()!!, parcel.readString()!!)
        2 -> InfoImage(parcel.readString()!!, parcel.readString())
        // The map field is a presence marker, then a count, then that many key and value string
        // pairs; marker 1 with count 0 gives an empty map, while marker 0 gives null.
        3 -> Message2(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else MessageStatus.valueOf(parcel.readString()!!),
            Sender.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else SenderData.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            ExtType.valueOf(parcel.readString()!!),
            parcel.readParcelable(Message2::class.java.classLoader)!!,
            if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                LinkedHashMap<String, String>(count).apply {
                    // Reads exactly count pairs in write order; a repeated key keeps the later
                    // value while the map still has its first insertion position.
                    var i = 0
                    while (i != count) {
                        put(parcel.readString()!!, parcel.readString()!!)
                        i++
                    }
                }
            },
            if (parcel.readInt() == 0) null else MessageItemActions.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ExtType.valueOf(parcel.readString()!!),
            parcel.createStringArrayList(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
        )
        // The waveform list reads its length first and then that many ints, so [3, 5, 9, 2] yields
        // the list 5, 9, 2. AudioState is read inline with no presence marker, so it is always
        // present.
        4 -> AudioMessage(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else DownloadStatus.valueOf(parcel.readString()!!),
            parcel.readLong(),
            List(parcel.readInt()) { parcel.readInt() },
            app.message3.AudioState.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
        )
        // The size is a nullable Long: a marker, then a long only when the marker is nonzero.
        5 -> FileMessage(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else DownloadStatus.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readLong(),
        )
        // Latitude and longitude style pair read as two raw doubles with no markers, so neither
        // can be null.
        6 -> GeoMessage(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else DownloadStatus.valueOf(parcel.readString()!!),
            parcel.readDouble(),
            parcel.readDouble(),
        )
        7 -> ImageAttachment(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else DownloadStatus.valueOf(parcel.readString()!!),
        )
        // The final nullable Boolean takes up to two ints: [0] gives null, [1, 0] gives false and
        // [1, 1] gives true.
        8 -> VideoAttachment(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else DownloadStatus.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )
        // Blocks are a length followed by that many inline Block records; the context menu is
        // optional behind its own marker.
        9 -> MessageBlocks(
            List(parcel.readInt()) { Block.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else ContextMenu.CREATOR.createFromParcel(parcel),
        )
        // The two InfoAction slots each carry their own marker, so either, both or neither may be
        // present.
        10 -> InfoBlock(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else InfoImage.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else InfoStyle.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else InfoAction.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else InfoAction.CREATOR.createFromParcel(parcel),
        )
        // The second field comes from readParcelable, which stores its own class information, so
        // it may be null without a separate marker.
        11 -> PlainText(
            parcel.readString()!!,
            parcel.readParcelable(PlainText::class.java.classLoader),
            if (parcel.readInt() == 0) null else Attachment.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else TagMessage.CREATOR.createFromParcel(parcel),
        )
        12 -> StatusBlock(parcel.readString()!!)
        // Object singletons still consume the one int written for them, keeping the read position
        // aligned with the writer.
        13 -> {
            parcel.readInt()
            MessageContent
        }
        14 -> WarningBlock(parcel.readString()!!, parcel.readString()!!)
        15 -> MessageItemActions(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )
        16 -> SenderData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        17 -> {
            parcel.readInt()
            PaymentType
        }
        // Sender is decoded from its enum name, and the trailing parcelable is required, failing
        // through !! if absent.
        18 -> Attachment(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else SenderData.CREATOR.createFromParcel(parcel),
            Sender.valueOf(parcel.readString()!!),
            parcel.readParcelable(Attachment::class.java.classLoader)!!,
        )
        19 -> ReplyMessageArg(parcel.readParcelable(ReplyMessageArg::class.java.classLoader)!!)
        // The amount is read as a Java-serialized BigDecimal, so the writer must use
        // writeSerializable here. Pay details, the receipt action and the header use
        // kotlinx.parcelize creators inline, and the optional map follows the same marker and
        // count layout as kind 3.
        20 -> ThankYouPageDataUiModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as BigDecimal,
            parcel.readString()!!,
            parcel.readString()!!,
            List(parcel.readInt()) { parcelableCreator<PayDetailUiModel>().createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else parcelableCreator<ReceiptActionDataUiModel>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                LinkedHashMap<String, String>(count).apply {
                    var i = 0
                    while (i != count) {
                        put(parcel.readString()!!, parcel.readString()!!)
                        i++
                    }
                }
            },
            if (parcel.readInt() == 0) null else parcelableCreator<HeaderUiModel>().createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )
        21 -> HeaderUiModel(parcel.readString()!!, parcel.readString()!!)
        22 -> PayDetailUiModel(parcel.readString()!!, parcel.readString()!!)
        23 -> ReceiptActionDataUiModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        // Only the fourth string is required; the sixth string becomes a BigDecimal when present,
        // so a malformed number throws NumberFormatException. A missing Currency fails through
        // exceptionOf.
        24 -> Account2(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            parcel.readString(),
            parcel.readString()?.let { BigDecimal(it) },
            parcel.readParcelable<Currency>(Currency::class.java.classLoader) ?: exceptionOf<Currency>(),
        )
        // Same singleton pattern as kinds 13 and 17: one int is consumed and the shared instance
        // returned.
        25 -> {
            parcel.readInt()
            HideAlert
        }
        // BankAccount is read directly through its creator with no marker, so Selected always
        // carries an account.
        26 -> Selected(BankAccount.CREATOR.createFromParcel(parcel))
        // The DisabledMessage is left nullable because readParcelable can return null and no check
        // follows.
        27 -> ShowAlert(
            parcel.readParcelable<DisabledMessage>(ShowAlert::class.java.classLoader)
        )
        // Same nullable readParcelable pattern as ShowAlert, using the ShowBackDrop class loader.
        28 -> ShowBackDrop(
            parcel.readParcelable(ShowBackDrop::class.java.classLoader)
        )
        else -> AmountCurrency(
            BigDecimal(parcel.readString() ?: throw IllegalStateException("Expected String, got null")),
            parcel.readParcelable<Currency>(Currency::class.java.classLoader) ?: exceptionOf<Currency>(),
        )
    }

    /**
     * Returns an array of the same concrete type createFromParcel builds for this kind, all
     * elements null; the fallback branch matches the AmountCurrency fallback so the two stay
     * paired for every kind.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<AudioState>(size)
        1 -> arrayOfNulls<InfoAction>(size)
        2 -> arrayOfNulls<InfoImage>(size)
        3 -> arrayOfNulls<Message2>(size)
        4 -> arrayOfNulls<AudioMessage>(size)
        5 -> arrayOfNulls<FileMessage>(size)
        6 -> arrayOfNulls<GeoMessage>(size)
        7 -> arrayOfNulls<ImageAttachment>(size)
        8 -> arrayOfNulls<VideoAttachment>(size)
        9 -> arrayOfNulls<MessageBlocks>(size)
        10 -> arrayOfNulls<InfoBlock>(size)
        11 -> arrayOfNulls<PlainText>(size)
        12 -> arrayOfNulls<StatusBlock>(size)
        13 -> arrayOfNulls<MessageContent>(size)
        14 -> arrayOfNulls<WarningBlock>(size)
        15 -> arrayOfNulls<MessageItemActions>(size)
        16 -> arrayOfNulls<SenderData>(size)
        17 -> arrayOfNulls<PaymentType>(size)
        18 -> arrayOfNulls<Attachment>(size)
        19 -> arrayOfNulls<ReplyMessageArg>(size)
        20 -> arrayOfNulls<ThankYouPageDataUiModel>(size)
        21 -> arrayOfNulls<HeaderUiModel>(size)
        22 -> arrayOfNulls<PayDetailUiModel>(size)
        23 -> arrayOfNulls<ReceiptActionDataUiModel>(size)
        24 -> arrayOfNulls<Account2>(size)
        25 -> arrayOfNulls<HideAlert>(size)
        26 -> arrayOfNulls<Selected>(size)
        27 -> arrayOfNulls<ShowAlert>(size)
        28 -> arrayOfNulls<ShowBackDrop>(size)
        else -> arrayOfNulls<AmountCurrency>(size)
    }
}

/**
 * Throws at once, so its T return type only lets it sit on the right of an elvis;
 * exceptionOf<Currency>() throws "Expected Currency, got null".
 */
private inline fun <reified T : Any> exceptionOf(): T =
    throw Exception("Expected ${T::class.java.simpleName}, got null")
