/*
 * Builds arrays and instances for many parcelable model classes from one Parcelable.Creator,
 * choosing the class by the integer kind given at construction; FooterUiModel uses kind 0 and
 * HeaderUiModelRedesign kind 1 through their CREATOR fields. Each createFromParcel branch must
 * read values in exactly the order and encoding the matching writer used, or every later read from
 * the same parcel is misaligned. Kinds 0 to 20 read fixed sequential layouts, some nesting another
 * creator inline, and kind 21 parses one string. Kinds 22 to 28 and every other value read a
 * length-bounded layout of numbered fields through ParcelHelpers.
 */
package app.parcel15

import image.ImageViewUiModel as Account2
import analytics11.AnalyticsEventLogger
import analytics11.TransferAnalyticsData
import android.os.Parcel
import android.os.Parcelable
import backdrop.BackdropHeading
import table.ButtonConfig
import com.google.android.gms.fido.fido2.api.common.Attachment.UnsupportedAttachmentException
import app.model.content.ButtonContent
import app.model.content.ButtonState
import app.model.content.CellIllustrationUiModel
import app.model.content.ConfirmModel
import app.model.content.ConfirmModel.Empty as EmptyContent
import app.model.content.TextCaptionContent
import app.model.content.TextContent
import description.DescriptionData
import base.error.BaseError
import app.model17.InformerDataUiModel
import app.backdrop3.ParcelableBackdropLogger
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse as AccountState
import com.google.android.gms.fido.fido2.api.common.zzz as ActionCallback
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs as ActionType
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor as ArgsProvider
import com.google.android.gms.fido.fido2.api.common.Attachment as AttachmentWrapper
import com.google.android.gms.fido.fido2.api.common.zzab as BeanScope
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity as CallAction
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse as CardValidateResponseSerializers
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension as ChatMuteContinuation
import com.google.android.gms.fido.fido2.api.common.TokenBinding as ChatViewModel
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions as CheckoutInfoCallbacks
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions as CheckoutPrice
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria as CheckoutStatus
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters as ClickListener2
import com.google.android.gms.fido.fido2.api.common.zzai as DetailsBase
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse as ExtraMetadata
import com.google.android.gms.fido.fido2.api.common.zzad as LoadingView
import com.google.android.gms.fido.fido2.api.common.zzag as OptionalFlag
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential as ParcelableExtra
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity as TransferProcessFragment
import app.keys2.ParcelHelpers
import app.reply.PartReplyUiModel
import helpers.Strings
import model.mode.ButtonStyle
import subscription.SubscriptionItem
import analytics9.TargetAnalyticData
import tooltip.TooltipAnchor
import app.model.tooltip.TooltipButtonModel
import app.model.tooltip.TooltipPopupUiModel
import app.transfer8.Amount
import app.transfer8.DisplayMode
import app.model13.Alignment
import app.model13.ToggleKind

/** Parcelable.Creator shared by several model classes; [kind] selects the class. */
public class ModelCreator(public val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Kinds 0 to 28 each map to one class, and any other kind, negative ones included, falls to
     * the else branch, as in createFromParcel. The array's runtime element type is the selected
     * class; the cast to Array<Any?> only changes its static type, which JVM array covariance
     * allows.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
  0 -> arrayOfNulls<FooterUiModel>(size) as Array<Any?>
  1 -> arrayOfNulls<HeaderUiModelRedesign>(size) as Array<Any?>
  2 -> arrayOfNulls<PaymentDataUiModel>(size) as Array<Any?>
  3 -> arrayOfNulls<FunctionUiModel>(size) as Array<Any?>
  4 -> arrayOfNulls<EmptyState>(size) as Array<Any?>
  5 -> arrayOfNulls<SnackbarAction>(size) as Array<Any?>
  6 -> arrayOfNulls<UrlAction>(size) as Array<Any?>
  7 -> arrayOfNulls<SnackbarDataUiModel>(size) as Array<Any?>
  8 -> arrayOfNulls<ToggleUiModel>(size) as Array<Any?>
  9 -> arrayOfNulls<SubscriptionItem>(size) as Array<Any?>
  10 -> arrayOfNulls<TextContent>(size) as Array<Any?>
  11 -> arrayOfNulls<TextCaptionContent>(size) as Array<Any?>
  12 -> arrayOfNulls<ButtonContent>(size) as Array<Any?>
  13 -> arrayOfNulls<EmptyContent>(size) as Array<Any?>
  14 -> arrayOfNulls<CellIllustrationUiModel>(size) as Array<Any?>
  15 -> arrayOfNulls<TooltipButtonModel>(size) as Array<Any?>
  16 -> arrayOfNulls<TooltipPopupUiModel>(size) as Array<Any?>
  17 -> arrayOfNulls<TooltipAnchor>(size) as Array<Any?>
  18 -> arrayOfNulls<PartReplyUiModel>(size) as Array<Any?>
  19 -> arrayOfNulls<TransferAnalyticsData>(size) as Array<Any?>
  20 -> arrayOfNulls<AnalyticsEventLogger>(size) as Array<Any?>
  21 -> arrayOfNulls<AttachmentWrapper>(size) as Array<Any?>
  22 -> arrayOfNulls<ActionCallback>(size) as Array<Any?>
  23 -> arrayOfNulls<BeanScope>(size) as Array<Any?>
  24 -> arrayOfNulls<LoadingView>(size) as Array<Any?>
  25 -> arrayOfNulls<ChatMuteContinuation>(size) as Array<Any?>
  26 -> arrayOfNulls<OptionalFlag>(size) as Array<Any?>
  27 -> arrayOfNulls<DetailsBase>(size) as Array<Any?>
  28 -> arrayOfNulls<CheckoutInfoCallbacks>(size) as Array<Any?>
  else -> arrayOfNulls<ParcelableExtra>(size) as Array<Any?>
}

    /**
     * Reads one object for the current kind from the parcel's current position and leaves the
     * position just past it, so the caller can go on reading. A malformed parcel surfaces as an
     * exception from a failing read, cast, !! or valueOf, never as a null return.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
  // Mirrors FooterUiModel.writeToParcel: text first, then the Alignment constant's name. A null
  // text or name fails its !!, and a name with no matching constant, for example after a rename,
  // makes valueOf throw IllegalArgumentException.
  0 -> {
    val text = parcel.readString()
    val align = Alignment.valueOf(parcel.readString()!!)
    FooterUiModel(text!!, align)
  }
  1 -> {
    // HeaderUiModelRedesign's class loader resolves the heading class named in the parcel; a null
    // heading fails the !!.
    val backdropHeading = parcel.readParcelable<BackdropHeading>(HeaderUiModelRedesign::class.java.classLoader)!!
    val title = parcel.readString()
    HeaderUiModelRedesign(backdropHeading, title)
  }
  2 -> {
    // The header is read inline with no presence flag, so it is always required and its fields
    // come first in this layout.
    val header = HeaderUiModelRedesign.CREATOR.createFromParcel(parcel)
    val button = parcel.readParcelable<ButtonConfig>(PaymentDataUiModel::class.java.classLoader)
    val description = parcel.readParcelable<DescriptionData>(PaymentDataUiModel::class.java.classLoader)
    // readSerializable yields null for a null value, and the cast to a non-null BigDecimal then
    // throws, so payAmount must always be written.
    val payAmount = parcel.readSerializable() as java.math.BigDecimal
    val title = parcel.readString()
    // Booleans travel as ints: 0 is false and any other value is true.
    val showProcessingFees = parcel.readInt() != 0
    val isAuthorizedCheckout = parcel.readInt() != 0
    // Each map is written as an entry count followed by that many key and value strings;
    // LinkedHashMap keeps the written order, and a repeated key keeps its first position with the
    // last value.
    val size = parcel.readInt()
    val buttonAnalytics = LinkedHashMap<String, String>(size)
    for (i in 0 until size) {
      run { buttonAnalytics.put(parcel.readString(), parcel.readString()); i + 1 }
    }
    val size1 = parcel.readInt()
    val retryAnalytics = LinkedHashMap<String, String>(size1)
    for (j in 0 until size1) {
      run { retryAnalytics.put(parcel.readString(), parcel.readString()); j + 1 }
    }
    // Optional nested objects carry an int flag first: 0 means null and nothing more is read, any
    // other value means the object follows inline.
    val infoParams = if (parcel.readInt() == 0) null else StringParcelable.CREATOR.createFromParcel(parcel)
    val footer = if (parcel.readInt() == 0) null else FooterUiModel.CREATOR.createFromParcel(parcel)
    // The grouped list is a group count, then for each group a key string that may be null, an
    // entry count and the entries, each passed to Strings.readClassListEntry together with the
    // list it belongs to.
    val labelSize = parcel.readInt()
    val labelCount = LinkedHashMap<String?, ArrayList<PaymentDataUiModel>>(labelSize)
    for (k in 0 until labelSize) {
      val str = parcel.readString()
      val articlesSize = parcel.readInt()
      val articles = ArrayList<PaymentDataUiModel>(articlesSize)
      for (l in 0 until articlesSize) {
        Strings.readClassListEntry(PaymentDataUiModel::class.java, parcel, articles, l, 1)
      }
      labelCount.put(str, articles)
    }
    // Generics are erased, so this cast of the map to the constructor's declared type checks no
    // keys or elements.
    PaymentDataUiModel(header, button, description, payAmount, title, showProcessingFees, isAuthorizedCheckout, buttonAnalytics, retryAnalytics, infoParams, footer, labelCount as LinkedHashMap<String, List<Parcelable>>)
  }
  3 -> {
    val methodId = parcel.readString()
    val providerId = parcel.readString()
    FunctionUiModel(methodId, providerId)
  }
  4 -> {
    // The int is read only to move past it, so whatever follows this object starts at the right
    // offset; the same singleton is returned every time.
    parcel.readInt()
    EmptyState
  }
  5 -> {
    // The snackbar data is read inline through SnackbarDataUiModel's creator with no null flag, so
    // it must be present.
    val data = SnackbarDataUiModel.CREATOR.createFromParcel(parcel)
    SnackbarAction(data)
  }
  6 -> {
    val url = parcel.readString()
    UrlAction(url)
  }
  7 -> {
    val message = parcel.readString()
    val actionLabel = parcel.readString()
    val isLoading = parcel.readInt() != 0
    SnackbarDataUiModel(message, actionLabel, isLoading)
  }
  8 -> {
    val methodId = parcel.readString()
    val enabledExp = parcel.readInt() != 0
    val disabledExp = parcel.readInt()
    // ToggleKind is stored by constant name, so renaming a constant breaks reading parcels written
    // before, while reordering constants does not.
    val toggleKind = ToggleKind.valueOf(parcel.readString()!!)
    val forceUncheckExp = parcel.readSerializable() as java.math.BigDecimal
    val label = parcel.readString()
    val subtitle = parcel.readString()
    val analyticMethodTypeName = parcel.readString()
    val analyticProviderId = parcel.readString()
    val infoData = if (parcel.readInt() == 0) null else InformerDataUiModel.CREATOR.createFromParcel(parcel)
    val methodError = parcel.readParcelable<BaseError>(ToggleUiModel::class.java.classLoader)
    ToggleUiModel(methodId, enabledExp, disabledExp, toggleKind, forceUncheckExp, label, subtitle, analyticMethodTypeName, analyticProviderId, infoData, methodError)
  }
  9 -> {
    // This layout rejects nulls explicitly: each required string throws IllegalStateException with
    // a message, and only recurringInterval may be null.
    val id = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val title = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val recurringCurrency = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val recurringInterval = parcel.readString()
    val links = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    // DisplayMode is stored by ordinal, and -1 stands for null, which is rejected. Ordinal 1
    // selects the second constant; an ordinal past the last constant throws
    // ArrayIndexOutOfBoundsException, and reordering DisplayMode changes what stored ordinals
    // mean.
    val ordinal = parcel.readInt()
    val displayMode =
        if (ordinal == -1) throw IllegalStateException(
            "Expected " + DisplayMode::class.java.simpleName + ", got null")
        else DisplayMode.values()[ordinal]
    val quantity = parcel.readParcelable<Amount>(Amount::class.java.classLoader)
    SubscriptionItem(id, title, recurringCurrency, recurringInterval, links, displayMode, quantity)
  }
  10 -> {
    val text = parcel.readString()
    TextContent(text)
  }
  11 -> {
    val text = parcel.readString()
    val caption = parcel.readString()
    TextCaptionContent(text, caption)
  }
  12 -> {
    val label = parcel.readString()
    ButtonContent(label)
  }
  13 -> {
    parcel.readInt()
    EmptyContent
  }
  14 -> {
    // The image model is read inline through Account2's creator without a null flag, so it must be
    // present.
    val accountState = Account2.CREATOR.createFromParcel(parcel)
    val content3ds = parcel.readParcelable<ButtonState>(CellIllustrationUiModel::class.java.classLoader)
    val confirmMetadata = parcel.readParcelable<ConfirmModel>(CellIllustrationUiModel::class.java.classLoader)
    val hasImage = parcel.readInt() != 0
    val referrerInfo = parcel.readInt() != 0
    CellIllustrationUiModel(accountState, content3ds, confirmMetadata, hasImage, referrerInfo)
  }
  15 -> {
    // The read order is id, text, style, which differs from the constructor's argument order; only
    // the parcel order has to match the writer.
    val id = parcel.readInt()
    val text = parcel.readString()
    val style = ButtonStyle.CREATOR.createFromParcel(parcel)
    TooltipButtonModel(id, style, text)
  }
  16 -> {
    val message = parcel.readString()
    val position = parcel.readParcelable<TooltipAnchor>(TooltipPopupUiModel::class.java.classLoader)
    val header = parcel.readString()
    // Buttons are a count followed by each button read inline through TooltipButtonModel's
    // creator, so no element can be null.
    val size = parcel.readInt()
    val buttons = ArrayList<TooltipButtonModel>(size)
    for (i in 0 until size) {
      run { buttons.add(TooltipButtonModel.CREATOR.createFromParcel(parcel)); i + 1 }
    }
    val isVisible = parcel.readInt() != 0
    val isEnabled = parcel.readInt() != 0
    TooltipPopupUiModel(message, position, header, buttons, isVisible, isEnabled)
  }
  17 -> {
    // As in kind 4, the int is skipped and the Default constant is returned.
    parcel.readInt()
    TooltipAnchor.Default
  }
  18 -> {
    val firstName = parcel.readString()
    val avatar = parcel.readString()
    val secondName = parcel.readString()
    PartReplyUiModel(firstName, avatar, secondName)
  }
  19 -> {
    val methodId = parcel.readString()
    val providerId = parcel.readString()
    val eventName = parcel.readString()
    val transferType = parcel.readString()
    val amount = parcel.readString()
    val hasAttachment = parcel.readInt() != 0
    val message = parcel.readString()
    val originalRoomId = parcel.readString()
    val singlePart = parcel.readString()
    val methodTypeName = parcel.readString()
    // tags and attributes use the same count-then-pairs encoding as the maps in kind 2, and their
    // place between the surrounding fields is fixed by the writer.
    val tagsSize = parcel.readInt()
    val tags = LinkedHashMap<String, String>(tagsSize)
    for (i in 0 until tagsSize) {
      run { tags.put(parcel.readString(), parcel.readString()); i + 1 }
    }
    val attributesSize = parcel.readInt()
    val attributes = LinkedHashMap<String, String>(attributesSize)
    for (j in 0 until attributesSize) {
      run { attributes.put(parcel.readString(), parcel.readString()); j + 1 }
    }
    // Both TargetAnalyticData values are read with TransferAnalyticsData's class loader and may
    // come back null.
    val focusRequestLoginId = parcel.readParcelable<TargetAnalyticData>(TransferAnalyticsData::class.java.classLoader)
    val largeDataKey = parcel.readString()
    val isBypassEnabled = parcel.readInt() != 0
    val categoryCode = parcel.readString()
    val entryPoint = parcel.readParcelable<TargetAnalyticData>(TransferAnalyticsData::class.java.classLoader)
    val isRequisiteExist = parcel.readInt() != 0
    TransferAnalyticsData(methodId, providerId, eventName, transferType, amount, hasAttachment, message, originalRoomId, singlePart, methodTypeName, tags, attributes, focusRequestLoginId, largeDataKey, isBypassEnabled, categoryCode, entryPoint, isRequisiteExist)
  }
  20 -> {
    // readParcelable may return null, so the logger can be absent.
    val eventName = parcel.readParcelable<ParcelableBackdropLogger>(AnalyticsEventLogger::class.java.classLoader)
    val targetKey = parcel.readString()
    AnalyticsEventLogger(eventName, targetKey)
  }
  21 -> {
    val value = parcel.readString()
    // A string that fromString does not accept ends unmarshalling with a RuntimeException that has
    // the UnsupportedAttachmentException as its cause.
    try {
      AttachmentWrapper.fromString(value)
    } catch (e: UnsupportedAttachmentException) {
      throw RuntimeException(e)
    }
  }
  22 -> {
    // As the loop bound shows, start holds the position where this object's data ends, and the
    // loop reads numbered fields until it reaches it.
    val start = ParcelHelpers.readHeader(parcel)
    var callback: Boolean = false
    // Fields may arrive in any order; a repeated field overwrites the earlier value, and a missing
    // one leaves the default false.
    while (parcel.dataPosition() < start) {
      val position = parcel.readInt()
      // toChar keeps only the low 16 bits of the header int, and those bits pick the field; the
      // whole int still goes to the helper that reads or skips the field body. Unknown field
      // numbers are skipped, so extra fields from a newer writer do not break reading.
      when (position.toChar()) {
        '\u0001' -> callback = ParcelHelpers.readBoolean(parcel, position)
        else -> ParcelHelpers.skipField(parcel, position)
      }
    }
    ParcelHelpers.enforceSizeEnd(parcel, start)
    ActionCallback(callback)
  }
  23 -> {
    val start = ParcelHelpers.readHeader(parcel)
    // Same field loop as kind 22, with field 1 read as a long; typeId stays 0 when that field is
    // absent.
    var typeId: Long = 0L
    while (parcel.dataPosition() < start) {
      val position = parcel.readInt()
      when (position.toChar()) {
        '\u0001' -> typeId = ParcelHelpers.readLong(parcel, position)
        else -> ParcelHelpers.skipField(parcel, position)
      }
    }
    ParcelHelpers.enforceSizeEnd(parcel, start)
    BeanScope(typeId)
  }
  24 -> {
    val start = ParcelHelpers.readHeader(parcel)
    // Field 1 is a boolean and stays false when absent, here and in kind 25.
    var canAddMultipleImages: Boolean = false
    while (parcel.dataPosition() < start) {
      val position = parcel.readInt()
      when (position.toChar()) {
        '\u0001' -> canAddMultipleImages = ParcelHelpers.readBoolean(parcel, position)
        else -> ParcelHelpers.skipField(parcel, position)
      }
    }
    ParcelHelpers.enforceSizeEnd(parcel, start)
    LoadingView(canAddMultipleImages)
  }
  25 -> {
    val start = ParcelHelpers.readHeader(parcel)
    var roomId: Boolean = false
    while (parcel.dataPosition() < start) {
      val position = parcel.readInt()
      when (position.toChar()) {
        '\u0001' -> roomId = ParcelHelpers.readBoolean(parcel, position)
        else -> ParcelHelpers.skipField(parcel, position)
      }
    }
    ParcelHelpers.enforceSizeEnd(parcel, start)
    ChatMuteContinuation(roomId)
  }
  26 -> {
    val start = ParcelHelpers.readHeader(parcel)
    // Field 1 is a required string: if it never appears, roomId stays null and the !! below throws
    // NullPointerException.
    var roomId: String? = null
    while (parcel.dataPosition() < start) {
      val position = parcel.readInt()
      when (position.toChar()) {
        '\u0001' -> roomId = ParcelHelpers.readString(parcel, position)
        else -> ParcelHelpers.skipField(parcel, position)
      }
    }
    ParcelHelpers.enforceSizeEnd(parcel, start)
    OptionalFlag(roomId!!)
  }
  27 -> {
    val start = ParcelHelpers.readHeader(parcel)
    var values: Array<ByteArray?>? = null
    while (parcel.dataPosition() < start) {
      val position = parcel.readInt()
      when (position.toChar()) {
        '\u0001' -> {
          // readSize gives the byte length of this field's body; a length of 0 takes the empty
          // branch below.
          val size = ParcelHelpers.readSize(parcel, position)
          // The body's start is recorded so reading can jump to its end afterwards.
          val baseWakelockTag = parcel.dataPosition()
          if (size != 0) {
            val size2 = parcel.readInt()
            values = arrayOfNulls<ByteArray>(size2)
            for (l in 0 until size2) {
              values[l] = parcel.createByteArray()
            }
            // Jumping to start plus length passes any padding after the last array, however many
            // bytes the arrays used; for a 40-byte body starting at 100, reading resumes at 140.
            parcel.setDataPosition(baseWakelockTag + size)
          } else {
            // An empty field clears any value read before
            values = null
          }
        }
        else -> ParcelHelpers.skipField(parcel, position)
      }
    }
    ParcelHelpers.enforceSizeEnd(parcel, start)
    // A missing or empty field 1 leaves values null and the !! throws, so the outer array is
    // required, though createByteArray may leave single elements null.
    DetailsBase(values!!)
  }
  28 -> {
    // Fields 2 to 12 are recognized, and field 1 or any other number goes to skipField; the
    // escapes \b, \t and \n are field numbers 8, 9 and 10.
    val start = ParcelHelpers.readHeader(parcel)
    var merchantName: TransferProcessFragment? = null
    var description: CallAction? = null
    var customOid: ByteArray? = null
    var referenceId: ArrayList<ClickListener2>? = null
    var style: Double? = null
    var legalTerms: ArrayList<ArgsProvider>? = null
    var value: CheckoutStatus? = null
    var accountId: Int? = null
    var clientData: ChatViewModel? = null
    var buttonTitle: String? = null
    var type: CheckoutPrice? = null
    while (parcel.dataPosition() < start) {
      val position = parcel.readInt()
      when (position.toChar()) {
        '\u0002' -> merchantName = ParcelHelpers.readParcelable(parcel, position, TransferProcessFragment.CREATOR)
        '\u0003' -> description = ParcelHelpers.readParcelable(parcel, position, CallAction.CREATOR)
        '\u0004' -> customOid = ParcelHelpers.readByteArray(parcel, position)
        '\u0005' -> referenceId = ParcelHelpers.readTypedArrayList(parcel, position, ClickListener2.CREATOR)
        '\u0006' -> style = ParcelHelpers.readNullableDouble(parcel, position)
        '\u0007' -> legalTerms = ParcelHelpers.readTypedArrayList(parcel, position, ArgsProvider.CREATOR)
        '\b' -> value = ParcelHelpers.readParcelable(parcel, position, CheckoutStatus.CREATOR)
        '\t' -> accountId = ParcelHelpers.readInteger(parcel, position)
        '\n' -> clientData = ParcelHelpers.readParcelable(parcel, position, ChatViewModel.CREATOR)
        '\u000b' -> buttonTitle = ParcelHelpers.readString(parcel, position)
        '\u000c' -> type = ParcelHelpers.readParcelable(parcel, position, CheckoutPrice.CREATOR)
        else -> ParcelHelpers.skipField(parcel, position)
      }
    }
    ParcelHelpers.enforceSizeEnd(parcel, start)
    // Fields 2, 3, 4 and 5 are required, and each !! throws when one is absent; the others reach
    // the builder possibly null. Field 11 stays a string until here and is converted with
    // AttestationConveyancePreference.fromString only when present.
    CheckoutInfoCallbacks.Builder().setRp(merchantName!!).setUser(description!!).setChallenge(customOid!!).setParameters(referenceId!!).setTimeoutSeconds(style).setExcludeList(legalTerms).setAuthenticatorSelection(value).setRequestId(accountId).setTokenBinding(clientData).setAttestationConveyancePreference(buttonTitle?.let { com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference.fromString(it) }).setAuthenticationExtensions(type).build()
  }
  else -> {
    // Fields 1 to 8 are recognized with the same numbered-field loop; fields 4, 5 and 6 are
    // alternative sources for the single response set below.
    val start = ParcelHelpers.readHeader(parcel)
    var authCode: String? = null
    var last4: String? = null
    var data: ByteArray? = null
    var merchantConfig: AccountState? = null
    var errorInfo: CardValidateResponseSerializers? = null
    var providerData: ExtraMetadata? = null
    var accessRequest: ActionType? = null
    var logoUrl: String? = null
    while (parcel.dataPosition() < start) {
      val position = parcel.readInt()
      when (position.toChar()) {
        '\u0001' -> authCode = ParcelHelpers.readString(parcel, position)
        '\u0002' -> last4 = ParcelHelpers.readString(parcel, position)
        '\u0003' -> data = ParcelHelpers.readByteArray(parcel, position)
        '\u0004' -> merchantConfig = ParcelHelpers.readParcelable(parcel, position, AccountState.CREATOR)
        '\u0005' -> errorInfo = ParcelHelpers.readParcelable(parcel, position, CardValidateResponseSerializers.CREATOR)
        '\u0006' -> providerData = ParcelHelpers.readParcelable(parcel, position, ExtraMetadata.CREATOR)
        '\u0007' -> accessRequest = ParcelHelpers.readParcelable(parcel, position, ActionType.CREATOR)
        '\b' -> logoUrl = ParcelHelpers.readString(parcel, position)
        else -> ParcelHelpers.skipField(parcel, position)
      }
    }
    ParcelHelpers.enforceSizeEnd(parcel, start)
    // Fields 1 and 3 are required. The response is the first present of fields 4, 5 and 6 in that
    // order: with field 4 absent and field 5 present, field 5 is used, and with all three absent
    // the !! throws. Field 8 reaches setAuthenticatorAttachment only when present.
    ParcelableExtra.Builder().setId(authCode!!).setRawId(data!!).setResponse((merchantConfig ?: errorInfo ?: providerData)!!).setAuthenticationExtensionsClientOutputs(accessRequest).apply { if (logoUrl != null) setAuthenticatorAttachment(logoUrl) }.build()
  }
}
}
