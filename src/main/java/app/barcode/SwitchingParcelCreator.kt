/*
 * Rebuilds thirty Parcelable model types from a Parcel, with one creator instance per type chosen
 * by an integer index. createFromParcel passes the Parcel to the private reader for that index,
 * which pulls fields in a fixed order and calls the model's constructor, while newArray returns a
 * null-filled array typed for the same index. The readers share a few wire conventions: an Int of
 * -1 marks a missing enum or boolean, a boolean is true only for 1, a leading 0 flag marks an
 * absent nullable value, and a map is a count followed by key and value pairs. Several readers
 * hand nested objects to other creators, so every layout here must match its writer field for
 * field.
 */
package app.barcode


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import statemap.Attributes2
import app.badge4.UserDeleteMiniappTarget
import app.bitmap.Bounds
import app.bottomsheet.BottomSheetUiModel
import app.chat.model2.DeepLink2
import app.deeplink2.DeepLink2 as DeepLinkUrl
import app.model16.FocusTarget as PaymentStatus
import app.transfer.model3.TransferTransactionResponse
import app.headers.ConfigHeaders
import app.input.model.NumericFilter
import app.input.model.ParcelableResult
import inputsum.InputSum2Model
import inputsum.Spec
import app.international.ui.AmountCurrencyUiModel
import app.international.ui.ConfirmActionUiModel
import app.international.ui.InternationalCategoryInfoUiModel
import app.international.ui.TransactionActionUiModel
import app.international.ui.TransferSummaryUiModel
import app.international.ui.ValidateActionUiModel
import app.international.ui.ValidateInfoUiModel
import ui.logo.Mode2
import app.range.ProfileImageUiModel
import helpers.Strings
import app.transfer7.AppReview
import app.transfer7.CancelInfo
import app.transfer7.CancelTransfer
import app.transfer7.RepeatInfo
import app.transfer7.RepeatTransfer
import app.transfer7.ShareInfo
import app.transfer7.ShareTransfer
import app.transfer7.SubscriptionInfo
import app.transfer7.SubscriptionTransfer
import app.transfer7.ThankYouPageButtonModel
import app.transfer7.TransactionData
import app.transfer7.TransferButtonExtModel
import app.transfer7.TransferDetails
import app.transfer7.TransferInfoExtModel
import app.transfer7.TransferInfoModel
import app.transfer7.TransferTextModel
import java.math.BigDecimal

/**
 * Each instance stands in for the CREATOR of one model; index is fixed at construction and picks
 * both the reader and the array element type, so 0 to 28 map to the types listed in newArray and
 * every other value, negatives included, falls through to TransferTextModel.
 */
class SwitchingParcelCreator(
    @JvmField val index: Int,
) : Parcelable.Creator<Any> {

    /**
     * The Parcel must be positioned at the start of this type's fields, and the reader advances
     * past them; a wrong index misreads that field and every one after it.
     */
    override fun createFromParcel(source: Parcel): Any = when (index) {
        0 -> create(parcel = source)
        1 -> create1(parcel = source)
        2 -> create2(parcel = source)
        3 -> create3(parcel = source)
        4 -> create4(parcel = source)
        5 -> create5(parcel = source)
        6 -> create6(parcel = source)
        7 -> create7(parcel = source)
        8 -> create8(parcel = source)
        9 -> create9(parcel = source)
        10 -> create10(parcel = source)
        11 -> create11(parcel = source)
        12 -> create12(parcel = source)
        13 -> create13(parcel = source)
        14 -> create14(parcel = source)
        15 -> create15(parcel = source)
        16 -> create16(parcel = source)
        17 -> create17(parcel = source)
        18 -> create18(parcel = source)
        19 -> create19(parcel = source)
        20 -> create20(parcel = source)
        21 -> create21(parcel = source)
        22 -> create22(parcel = source)
        23 -> create23(parcel = source)
        24 -> create24(parcel = source)
        25 -> create25(parcel = source)
        26 -> create26(parcel = source)
        27 -> create27(parcel = source)
        28 -> create28(parcel = source)
        else -> create29(parcel = source)
    }

    /**
     * The cast succeeds at runtime because JVM object arrays are covariant, so the returned array
     * keeps its real element type, for example ServiceItem[] for index 0.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (index) {
        0 -> arrayOfNulls<ServiceItem?>(size)
        1 -> arrayOfNulls<SubscriptionItem?>(size)
        2 -> arrayOfNulls<SubscriptionNotification?>(size)
        3 -> arrayOfNulls<SubscriptionToggleText?>(size)
        4 -> arrayOfNulls<SubscriptionNotificationWithTitle?>(size)
        5 -> arrayOfNulls<SubscriptionsGroup?>(size)
        6 -> arrayOfNulls<UserInfo?>(size)
        7 -> arrayOfNulls<Attributes2?>(size)
        8 -> arrayOfNulls<Mode2?>(size)
        9 -> arrayOfNulls<Spec?>(size)
        10 -> arrayOfNulls<InputSum2Model?>(size)
        11 -> arrayOfNulls<DeepLinkUrl?>(size)
        12 -> arrayOfNulls<ProfileImageUiModel?>(size)
        13 -> arrayOfNulls<UserDeleteMiniappTarget?>(size)
        14 -> arrayOfNulls<AppReview?>(size)
        15 -> arrayOfNulls<CancelInfo?>(size)
        16 -> arrayOfNulls<CancelTransfer?>(size)
        17 -> arrayOfNulls<TransferDetails?>(size)
        18 -> arrayOfNulls<RepeatInfo?>(size)
        19 -> arrayOfNulls<RepeatTransfer?>(size)
        20 -> arrayOfNulls<ShareInfo?>(size)
        21 -> arrayOfNulls<ShareTransfer?>(size)
        22 -> arrayOfNulls<SubscriptionInfo?>(size)
        23 -> arrayOfNulls<SubscriptionTransfer?>(size)
        24 -> arrayOfNulls<ThankYouPageButtonModel?>(size)
        25 -> arrayOfNulls<TransactionData?>(size)
        26 -> arrayOfNulls<TransferButtonExtModel?>(size)
        27 -> arrayOfNulls<TransferInfoExtModel?>(size)
        28 -> arrayOfNulls<TransferInfoModel?>(size)
        else -> arrayOfNulls<TransferTextModel?>(size)
    } as Array<Any?>

}

/**
 * Reads a ServiceItem as seven strings with only the second required, an enum ordinal, a boolean
 * int, a list of nested ServiceItem values, an optional MainMenuOptions and a string map; read
 * order differs from argument order, so the second string becomes title and the fourth iconUrl.
 */
private fun create(parcel: Parcel): Any {
    val id = parcel.readString()
    // readString returns null for a written null, and a null here throws because title is
    // required.
    val descr = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val code = parcel.readString()
    val groupId = parcel.readString()
    val groupDescr = parcel.readString()
    val groupImgUrl = parcel.readString()
    val subscriptionOrdinal = parcel.readInt()
    // -1 marks a null enum; any other value is used as an ordinal, and one outside
    // ServiceType.values() throws ArrayIndexOutOfBoundsException.
    if (subscriptionOrdinal == -1) {
        throw IllegalStateException(Strings.concat("Expected ", ServiceType::class.java.simpleName, ", got null"))
    }
    val subscription = ServiceType.values()[subscriptionOrdinal]
    val imgUrl = parcel.readString()
    val isSubscriptionValue = parcel.readInt()
    if (isSubscriptionValue == -1) {
        throw IllegalStateException("Expected Int, not null")
    }
    // Only 1 gives true; 0 or any other value besides -1 gives false.
    val isSubscription = isSubscriptionValue == 1
    // Elements are rebuilt with the ServiceItem creator, so this reader recurses for nested items;
    // a null list on the wire becomes an empty ArrayList.
    val mainMenuOptions = parcel.createTypedArrayList(parcelableCreator<ServiceItem>()) ?: ArrayList()
    // readParcelable expects the class name ahead of the object and resolves it with the given
    // class loader; a written null yields null.
    val singedDescr = parcel.readParcelable<MainMenuOptions>(MainMenuOptions::class.java.classLoader)
    val analyticsDataSize = parcel.readInt()
    // Capacity is twice the entry count; a count of 0 skips the loop and leaves an empty map,
    // while a negative count makes HashMap reject the capacity.
    val analyticsDataMutableMap =
        HashMap<String, String?>(analyticsDataSize * 2)
    for (i in 0 until analyticsDataSize) {
        // Keys are required but values may be null; a count of 2 reads four strings as key, value,
        // key, value.
        analyticsDataMutableMap[parcel.readString() ?: throw IllegalStateException("Expected String, got null")] =
            parcel.readString()
    }
    return ServiceItem(
        id = id,
        title = descr,
        description = code,
        iconUrl = groupId,
        mainMenuOptions = singedDescr,
        redesignIconUrl = groupDescr,
        badgeUrl = groupImgUrl,
        type = subscription,
        launchUrl = imgUrl,
        isEnabled = isSubscription,
        items = mainMenuOptions,
        analyticsData = analyticsDataMutableMap as Map<String, String>,
    )
}

/**
 * Reads a SubscriptionItem; id, title, imgUrl, the three boolean ints, the deep link and the map
 * entries are required, while the rest may be absent.
 */
private fun create1(parcel: Parcel): Any {
    val id = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val title = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val descr = parcel.readString()
    val imgUrl = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val userId = parcel.readString()
    val badge = parcel.readParcelable<Badge>(Badge::class.java.classLoader)
    // cost travels as decimal text: null stays null, "149.90" becomes a BigDecimal of 149.90 with
    // scale 2, and text BigDecimal cannot parse throws NumberFormatException.
    val cost = parcel.readString()
        ?.let { value -> BigDecimal(value) }
    val isSwitchedValue = parcel.readInt()
    if (isSwitchedValue == -1) {
        throw IllegalStateException("Expected Int, not null")
    }
    val isSwitched = isSwitchedValue == 1
    val kindOrdinal = parcel.readInt()
    // Unlike the ServiceType read above, -1 here yields a null kind instead of an exception.
    val kind = if (kindOrdinal != -1) SubscriptionKind.values()[kindOrdinal] else null
    val notification =
        parcel.readParcelable<SubscriptionNotification>(SubscriptionNotification::class.java.classLoader)
    val mirCardCashbackEnabledValue = parcel.readInt()
    if (mirCardCashbackEnabledValue == -1) {
        throw IllegalStateException("Expected Int, not null")
    }
    val mirCardCashbackEnabled = mirCardCashbackEnabledValue == 1
    // Read as a plain Parcelable and cast afterwards; a null throws a generic Exception, and an
    // object of another type fails the cast with ClassCastException.
    val deeplinkParcelable =
        parcel.readParcelable<Parcelable>(DeepLink2::class.java.classLoader)
            ?: throw Exception(Strings.concat("Expected ", DeepLink2::class.java.simpleName, ", got null"))
    val deeplink = deeplinkParcelable as DeepLink2
    val analyticsSize = parcel.readInt()
    // Both keys and values of this map are required, so a null in either position throws.
    val category =
        HashMap<String, String>(analyticsSize * 2)
    for (i in 0 until analyticsSize) {
        category[parcel.readString() ?: throw IllegalStateException("Expected String, got null")] =
            parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    }
    val isCheckedValue = parcel.readInt()
    if (isCheckedValue == -1) {
        throw IllegalStateException("Expected Int, not null")
    }
    val isChecked = isCheckedValue == 1
    return SubscriptionItem(
        id = id,
        serviceId = title,
        iconUrl = descr,
        name = imgUrl,
        description = userId,
        badge = badge,
        amount = cost,
        deleteAllowed = isSwitched,
        type = kind,
        notification = notification,
        renameAllowed = mirCardCashbackEnabled,
        launchUrl = deeplink,
        analyticsData = category,
        isEnabled = isChecked,
    )
}

/**
 * Reads a SubscriptionNotification as an enum ordinal, a boolean int and four required strings,
 * mapped in order to enableText, enabledText, disableText and disabledText.
 */
private fun create2(parcel: Parcel): Any {
    val typeOrdinal = parcel.readInt()
    if (typeOrdinal == -1) {
        throw IllegalStateException(Strings.concat("Expected ", NotificationType::class.java.simpleName, ", got null"))
    }
    val type = NotificationType.values()[typeOrdinal]
    val isDisposableValue = parcel.readInt()
    if (isDisposableValue == -1) {
        throw IllegalStateException("Expected Int, not null")
    }
    val isDisposable = isDisposableValue == 1
    val message = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val payType = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val payTypeValue = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val title = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    return SubscriptionNotification(
        type = type,
        state = isDisposable,
        enableText = message,
        enabledText = payType,
        disableText = payTypeValue,
        disabledText = title,
    )
}

/**
 * Two required strings, read as enabledText then disabledText.
 */
private fun create3(parcel: Parcel): Any {
    val title = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val value = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    return SubscriptionToggleText(
        enabledText = title,
        disabledText = value,
    )
}

/**
 * Starts with the same enum ordinal and boolean int as the SubscriptionNotification reader, then
 * one required title and two optional texts.
 */
private fun create4(parcel: Parcel): Any {
    val typeOrdinal = parcel.readInt()
    if (typeOrdinal == -1) {
        throw IllegalStateException(Strings.concat("Expected ", NotificationType::class.java.simpleName, ", got null"))
    }
    val type = NotificationType.values()[typeOrdinal]
    val isDisposableValue = parcel.readInt()
    if (isDisposableValue == -1) {
        throw IllegalStateException("Expected Int, not null")
    }
    val isDisposable = isDisposableValue == 1
    val message = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val title = parcel.readString()
    val payTypeValue = parcel.readString()
    return SubscriptionNotificationWithTitle(
        type = type,
        state = isDisposable,
        title = message,
        enabledText = title,
        disabledText = payTypeValue,
    )
}

/**
 * A required title followed by a list that reuses the SubscriptionItem creator per element; a null
 * list arrives as an empty list.
 */
private fun create5(parcel: Parcel): Any {
    val title = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    val items = parcel.createTypedArrayList(parcelableCreator<SubscriptionItem>()) ?: ArrayList()
    return SubscriptionsGroup(
        title = title,
        items = items,
    )
}

/**
 * Three optional strings, read in the order login, fullName, iin.
 */
private fun create6(parcel: Parcel): Any {
    val firstName = parcel.readString()
    val lastName = parcel.readString()
    val patronymicName = parcel.readString()
    return UserInfo(
        login = firstName,
        fullName = lastName,
        iin = patronymicName,
    )
}

/**
 * The map sits behind a presence flag: 0 gives a null map, any other value is followed by a count
 * and that many key and value pairs.
 */
private fun create7(parcel: Parcel): Any {
    val params: Map<String, String>?
    if (parcel.readInt() == 0) {
        params = null
    } else {
        val size = parcel.readInt()
        // LinkedHashMap keeps entries in the order they were written.
        val paramsLocal: LinkedHashMap<String, String> =
            LinkedHashMap(size)
        // each call stores one entry and returns the next index
        var i = 0
        // A count of 0 reads nothing here; a negative count is already rejected by the
        // LinkedHashMap constructor.
        while (i != size) {
            paramsLocal.put(parcel.readString(), parcel.readString()); i++
        }
        params = paramsLocal
    }
    // ConfigHeaders is resolved through the Attributes2 class loader, and a written null leaves
    // payload null.
    val headers = parcel.readParcelable<ConfigHeaders>(Attributes2::class.java.classLoader)
    return Attributes2(
        map = params,
        payload = headers,
    )
}

/**
 * Mode2 travels as its constant name; a null string throws NullPointerException and an unknown
 * name makes valueOf throw IllegalArgumentException.
 */
private fun create8(parcel: Parcel): Any {
    return Mode2.valueOf(parcel.readString()!!)
}

/**
 * Both strings are optional, read as key then value.
 */
private fun create9(parcel: Parcel): Any {
    val key = parcel.readString()
    val value = parcel.readString()
    return Spec(
        key = key,
        value = value,
    )
}

/**
 * Reads an InputSum2Model in the order filter, state, subheadText, helperText, captionLink, mixing
 * three ways of storing nested values.
 */
private fun create10(parcel: Parcel): Any {
    // The NumericFilter fields are stored inline with no class name or flag, so this read cannot
    // yield null and consumes exactly that type's fields.
    val numericFilter = parcelableCreator<NumericFilter>().createFromParcel(parcel)
    // The state value instead goes through readParcelable, which carries its class name and may be
    // null.
    val value = parcel.readParcelable<ParcelableResult>(InputSum2Model::class.java.classLoader)
    val inputHint = parcel.readString()
    val errorMessage = parcel.readString()
    // A 0 flag means no Spec follows; any other flag is followed by Spec fields inline, read by
    // the same layout as index 9.
    val exclude = if (parcel.readInt() == 0) null else parcelableCreator<Spec>().createFromParcel(parcel)
    return InputSum2Model(
        filter = numericFilter,
        state = value,
        subheadText = inputHint,
        helperText = errorMessage,
        captionLink = exclude,
    )
}

/**
 * One optional string becomes launchUrl.
 */
private fun create11(parcel: Parcel): Any {
    val url = parcel.readString()
    return DeepLinkUrl(
        launchUrl = url,
    )
}

/**
 * Two ints, read as textResId then iconResId, then an optional Bounds resolved through the
 * ProfileImageUiModel class loader.
 */
private fun create12(parcel: Parcel): Any {
    val width = parcel.readInt()
    val height = parcel.readInt()
    val bounds = parcel.readParcelable<Bounds>(ProfileImageUiModel::class.java.classLoader)
    return ProfileImageUiModel(
        textResId = width,
        iconResId = height,
        imageResultType = bounds,
    )
}

/**
 * Only targetName, the third value, is required; the DeepLink2 parcelable and tag may be null.
 */
private fun create13(parcel: Parcel): Any {
    val deeplink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
    val text = parcel.readString()
    val requestId = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
    return UserDeleteMiniappTarget(
        target3 = deeplink,
        tag = text,
        targetName = requestId,
    )
}

/**
 * A long timestamp followed by a counted map with no presence flag, so the map is never null and a
 * count of 0 gives an empty one.
 */
private fun create14(parcel: Parcel): Any {
    val lastShowTimestamp = parcel.readLong()
    val size = parcel.readInt()
    val map =
        LinkedHashMap<String, String>(size)
    // each call stores one entry and returns the next index
    var i = 0
    while (i != size) {
        map.put(parcel.readString(), parcel.readString()); i++
    }
    return AppReview(
        timestamp = lastShowTimestamp,
        analyticsData = map,
    )
}

/**
 * Two optional strings become label and endPoint.
 */
private fun create15(parcel: Parcel): Any {
    val title = parcel.readString()
    val text = parcel.readString()
    return CancelInfo(
        label = title,
        endPoint = text,
    )
}

/**
 * The CancelInfo fields follow inline with no flag, so this reader consumes exactly what the index
 * 15 reader consumes and wraps the result.
 */
private fun create16(parcel: Parcel): Any {
    val cancelInfo = parcelableCreator<CancelInfo>().createFromParcel(parcel)
    return CancelTransfer(
        data = cancelInfo,
    )
}

/**
 * Five optional strings, mapped in order to title, subtitle, footer, caption and note.
 */
private fun create17(parcel: Parcel): Any {
    val transferId = parcel.readString()
    val title = parcel.readString()
    val needProfile = parcel.readString()
    val buttonText = parcel.readString()
    val sum = parcel.readString()
    return TransferDetails(
        title = transferId,
        subtitle = title,
        footer = needProfile,
        caption = buttonText,
        note = sum,
    )
}

/**
 * Two optional strings, mapped to label and launchUrl.
 */
private fun create18(parcel: Parcel): Any {
    val title = parcel.readString()
    val payload = parcel.readString()
    return RepeatInfo(
        label = title,
        launchUrl = payload,
    )
}

/**
 * Wraps an inline RepeatInfo, stored with the same layout as index 18.
 */
private fun create19(parcel: Parcel): Any {
    val repeatInfo = parcelableCreator<RepeatInfo>().createFromParcel(parcel)
    return RepeatTransfer(
        data = repeatInfo,
    )
}

/**
 * One optional string becomes label.
 */
private fun create20(parcel: Parcel): Any {
    val title = parcel.readString()
    return ShareInfo(
        label = title,
    )
}

/**
 * Wraps an inline ShareInfo, stored with the same layout as index 20.
 */
private fun create21(parcel: Parcel): Any {
    val shareInfo = parcelableCreator<ShareInfo>().createFromParcel(parcel)
    return ShareTransfer(
        data = shareInfo,
    )
}

/**
 * Three optional strings, mapped in order to savedLabel, unSavedLabel and subscriptionId.
 */
private fun create22(parcel: Parcel): Any {
    val id = parcel.readString()
    val planId = parcel.readString()
    val title = parcel.readString()
    return SubscriptionInfo(
        savedLabel = id,
        unSavedLabel = planId,
        subscriptionId = title,
    )
}

/**
 * Wraps an inline SubscriptionInfo, stored with the same layout as index 22.
 */
private fun create23(parcel: Parcel): Any {
    val subscriptionInfo = parcelableCreator<SubscriptionInfo>().createFromParcel(parcel)
    return SubscriptionTransfer(
        data = subscriptionInfo,
    )
}

/**
 * Two optional strings, read as label then url.
 */
private fun create24(parcel: Parcel): Any {
    val label = parcel.readString()
    val url = parcel.readString()
    return ThankYouPageButtonModel(
        label = label,
        url = url,
    )
}

/**
 * Reads TransactionData: six inline nested models, one string, seven flagged optional sections
 * with four plain strings between them, and a counted map; a layout change in any nested model
 * shifts every field read after it.
 */
private fun create25(parcel: Parcel): Any {
    val country = InternationalCategoryInfoUiModel.CREATOR.createFromParcel(parcel)
    val exchangeSum = TransferSummaryUiModel.CREATOR.createFromParcel(parcel)
    // Four AmountCurrencyUiModel blocks come in a row and are assigned by position, the first to
    // enrollmentAmount and the fourth to amountWithFeeAmount, so reordering the writes would swap
    // amounts without any error.
    val supplyAmount = parcelableCreator<AmountCurrencyUiModel>().createFromParcel(parcel)
    val supplyChargeAmount = parcelableCreator<AmountCurrencyUiModel>().createFromParcel(parcel)
    val commissionAmount = parcelableCreator<AmountCurrencyUiModel>().createFromParcel(parcel)
    val totalSum = parcelableCreator<AmountCurrencyUiModel>().createFromParcel(parcel)
    val uetrUuid = parcel.readString()
    val validateInfo = if (parcel.readInt() == 0) null else ValidateInfoUiModel.CREATOR.createFromParcel(parcel)
    // The flag comes first; when nonzero an enum constant name follows, and a null name throws
    // NullPointerException.
    val paymentStatus =
        if (parcel.readInt() == 0) null else PaymentStatus.valueOf(parcel.readString()!!)
    val transactionResponse =
        if (parcel.readInt() == 0) null else TransferTransactionResponse.CREATOR.createFromParcel(parcel)
    val email = parcel.readString()
    val digitalPayLogin = parcel.readString()
    val voBLoginId = parcel.readString()
    val message = parcel.readString()
    val frontBottomSheet =
        if (parcel.readInt() == 0) null else BottomSheetUiModel.CREATOR.createFromParcel(parcel)
    val confirmAction =
        if (parcel.readInt() == 0) null else parcelableCreator<ConfirmActionUiModel>().createFromParcel(parcel)
    val validateAction =
        if (parcel.readInt() == 0) null else ValidateActionUiModel.CREATOR.createFromParcel(parcel)
    val transactionAction =
        if (parcel.readInt() == 0) null else TransactionActionUiModel.CREATOR.createFromParcel(parcel)
    // The analytics map has no presence flag and is the last item of the TransactionData block.
    val size = parcel.readInt()
    val orderDetails =
        LinkedHashMap<String, String>(size)
    // each call stores one entry and returns the next index
    var i = 0
    while (i != size) {
        orderDetails.put(parcel.readString(), parcel.readString()); i++
    }
    return TransactionData(
        category = country,
        validationResult = exchangeSum,
        enrollmentAmount = supplyAmount,
        feeAmount = supplyChargeAmount,
        totalAmount = commissionAmount,
        amountWithFeeAmount = totalSum,
        message = uetrUuid,
        validateInfo = validateInfo,
        transferMethod = paymentStatus,
        transactionResult = transactionResponse,
        recipientName = email,
        paySystemName = digitalPayLogin,
        countryName = voBLoginId,
        bankName = message,
        bottomSheetData = frontBottomSheet,
        confirmActionData = confirmAction,
        validateActionData = validateAction,
        transactionActionData = transactionAction,
        analyticsData = orderDetails,
    )
}

/**
 * Reads five strings and then five optional ints and passes them by position: the strings become
 * label, url, iconUrl, bgColor and textColor, the ints cornerRadius, borderWidth, marginTop,
 * marginBottom and marginHorizontal.
 */
private fun create26(parcel: Parcel): Any {
    val backgroundEnabledColor = parcel.readString()
    val backgroundDisabledColor = parcel.readString()
    val backgroundPressedColor = parcel.readString()
    val textEnabledColor = parcel.readString()
    val textDisabledColor = parcel.readString()
    // Each optional int is a flag then a value: the ints 1, 12 give 12, while a flag of 0 gives
    // null and the next int already belongs to the following field.
    val buttonHeight = if (parcel.readInt() == 0) null else parcel.readInt()
    val buttonMaxWidth = if (parcel.readInt() == 0) null else parcel.readInt()
    val horizontalPadding = if (parcel.readInt() == 0) null else parcel.readInt()
    val verticalPadding = if (parcel.readInt() == 0) null else parcel.readInt()
    val textHorizontalMargin = if (parcel.readInt() == 0) null else parcel.readInt()
    // label is required, so a null first string throws NullPointerException while the arguments
    // are evaluated.
    return TransferButtonExtModel(
        cornerRadius = buttonHeight,
        borderWidth = buttonMaxWidth,
        marginTop = horizontalPadding,
        marginBottom = verticalPadding,
        marginHorizontal = textHorizontalMargin,
        label = backgroundEnabledColor!!,
        url = backgroundDisabledColor,
        iconUrl = backgroundPressedColor,
        bgColor = textEnabledColor,
        textColor = textDisabledColor,
    )
}

/**
 * One optional string becomes description.
 */
private fun create27(parcel: Parcel): Any {
    val code = parcel.readString()
    return TransferInfoExtModel(
        description = code,
    )
}

/**
 * Wraps an inline TransferInfoExtModel, stored with the same layout as index 27.
 */
private fun create28(parcel: Parcel): Any {
    val transfer = parcelableCreator<TransferInfoExtModel>().createFromParcel(parcel)
    return TransferInfoModel(
        data = transfer,
    )
}

/**
 * Reached for index 29 and for any index the when does not list; one optional string becomes data.
 */
private fun create29(parcel: Parcel): Any {
    val key = parcel.readString()
    return TransferTextModel(
        data = key,
    )
}
