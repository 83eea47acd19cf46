/*
 * Rebuilds objects from an Android Parcel for many types through one creator, with the type picked
 * by the id fixed at construction. createFromParcel goes through readAny, which reads that type's
 * fields one by one in order, and newArray goes through newArrayOfAny, which makes a null-filled
 * array typed for the same id. Nested values are read through readParcelable with a class loader,
 * or inline through another type's CREATOR or parcelableCreator. Many optional nested objects are
 * preceded by an int flag where zero means absent. Ids 0 to 28 each map to one type in both when
 * blocks, and any other id falls to CategoriesData.
 */
package payment.parcel

import android.os.Parcel
import android.os.Parcelable
import app.blocks3.BackDropData
import app.backdrop3.ParcelableBackdropLogger
import kotlinx.parcelize.parcelableCreator
import app.analytics.dialog.DialogAnalyticsEvent
import app.analytics11.QrAnalyticsData
import app.base3.ExtraCookieConfigs
import app.categories.CategoriesData
import app.categories.CategoryItem
import app.chat.model2.DeepLink2
import app.comments.PositionedItem
import app.counter.CounterUiModel
import app.currency2.Currency
import app.form2.PageLink
import app.form2.PaymentBarcodeParameter
import app.model4.FlowConfiguration
import app.serializers.ProcessingState as AccountType2
import app.navigation2.WebLinkAction
import app.partamount.PartAmountUiModel
import app.permission.PermissionModel
import app.permission.PermissionScreenModel
import app.timestamp.TimestampedText
import app.transfer.model3.ThankYouPageButton
import app.ui.models.ButtonContent
import app.ui.models.InformerIcon
import app.ui.models.InformerLiteUiModel
import app.ui.models.InformerSeverity
import app.ui.models.InformerUiModel
import app.ui.models.MaxLineLimit
import app.ui.models.NoRightContent
import app.ui.models.PriceContent
import app.dravolix.DravoLixTarget
import audio.AudioSource2
import feature.bluetooth.BluetoothScanParams
import feature.share.ShareTargetActivityUiModel
import feature.tracker.OrderUiModel
import feature.tracker.TrackerCardActionUiModel
import feature.tracker.TrackerProductCardUiModel
import feature.tracker.UnavailableUiModel
import app.location2.RefundAlert
import app.location2.RefundButton
import transfer.refund.model.TransferRefundProcess
import transfer.model.TransferRefundValidation

// Creator shared by several parcelable types; [id] selects the type that is built, and T is that
// type (each CREATOR names its own).
class ParcelableFactory<T>(val id: Int) :
    Parcelable.Creator<T> {

    /**
     * The cast to T is unchecked and erased, so if the id's type differs from T nothing throws
     * here; a ClassCastException surfaces only where the caller uses the result as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    /**
     * The returned array's runtime component type is the id's type, not T, so storing an element
     * of another type into it would throw ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * Each branch must read the same primitives in the same order as they were written, because
     * one misaligned read shifts every later read; required strings that come back null throw
     * IllegalStateException.
     */
    private fun readAny(parcel: Parcel): Any = when (id) {
        // The sum travels as text and is parsed with toBigDecimal, so "12.50" comes back as 12.50
        // with its scale. For retryCount the writer puts -1 for null or 1 followed by the value,
        // so the ints [1, 3] give 3 and [-1] gives null. A missing Currency throws a plain
        // Exception.
        0 -> PaymentRequest(
            serviceId = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            reference = parcel.readString(),
            sum = (parcel.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal(),
            currency = parcel.readParcelable<Currency>(Currency::class.java.classLoader)
                ?: throw Exception("Expected ${Currency::class.java.simpleName}, got null"),
            payee = parcel.readParcelable(PaymentBarcodeParameter::class.java.classLoader),
            paymentIds = ArrayList<String>().also(parcel::readStringList),
            payer = parcel.readParcelable(PageLink::class.java.classLoader),
            origin = parcel.readParcelable(TimestampedText::class.java.classLoader),
            retryCount = if (parcel.readInt() == -1) null else parcel.readInt(),
            analyticsData = HashMap<String, String>().apply {
                // A count comes first, then that many key/value pairs; a count of 0 gives an empty
                // map, a null key or value throws, and the HashMap does not keep the written
                // order.
                0.until(parcel.readInt()).forEach { _ ->
                    put(
                        parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                        parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                    )
                }
            }
        )

        // A null logger fails the !! with NullPointerException, while dialogName may be null.
        1 -> DialogAnalyticsEvent(
            logger = parcel.readParcelable<ParcelableBackdropLogger>(DialogAnalyticsEvent::class.java.classLoader)!!,
            dialogName = parcel.readString()
        )

        // linkedMapOf keeps the pairs in the order they were written.
        2 -> ExtraCookieConfigs(
            extraCookies = linkedMapOf<String, String>().apply {
                // Keys and values were written non-null; a later duplicate key overwrites an
                // earlier one in the map.
                0.until(parcel.readInt()).forEach { _ -> put(parcel.readString()!!, parcel.readString()!!) }
            },
            cookiePrefix = parcel.readString()
        )

        // Only amount is required; description and textColor may be null.
        3 -> PartAmountUiModel(
            amount = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            description = parcel.readString(),
            textColor = parcel.readString()
        )

        // A flag int of 0 means no permission and no name follows; otherwise the enum name is read
        // and resolved with valueOf, which throws IllegalArgumentException for an unknown name.
        4 -> PermissionModel(
            title = parcel.readString(),
            description = parcel.readString(),
            icon = parcel.readString(),
            appPermission = if (parcel.readInt() == 0x0) null else AudioSource2.valueOf(parcel.readString()!!),
        )

        // After the illustration int comes a count, then that many PermissionModel bodies read
        // inline with no per-item class or null marker; a count of 0 gives an empty list.
        5 -> PermissionScreenModel(
            title = parcel.readString(),
            caption = parcel.readString(),
            btnText = parcel.readString(),
            skipBtnText = parcel.readString(),
            illustration = parcel.readInt(),
            permissions = List(parcel.readInt()) { parcelableCreator<PermissionModel>().createFromParcel(parcel) },
        )

        // url may be null, but miniAppName must be present.
        6 -> WebLinkAction(
            url = parcel.readParcelable(DeepLink2::class.java.classLoader),
            miniAppName = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
        )

        7 -> PositionedItem(
            item = parcel.readParcelable(PositionedItem::class.java.classLoader),
            offsetX = parcel.readFloat(),
            offsetY = parcel.readFloat()
        )

        // A flag of 0 gives null buttons and no count is read; otherwise a count follows, then
        // that many inline RefundButton bodies, so flag 1 and count 2 give two buttons. A null
        // list and an empty list therefore stay distinct.
        8 -> RefundAlert(
            title = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            description = parcel.readString(),
            buttons = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<RefundButton>().createFromParcel(parcel) },
            analyticsData = mutableMapOf<String, String>().apply {
                // Each pair needs a non-null key and value, or the !! throws.
                repeat(parcel.readInt()) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            },
        )

        9 -> RefundButton(
            label = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            endpoint = parcel.readString(),
        )

        // status is read inline with no presence marker, so it is always present. Each widget is
        // read with its own class info and must be non-null, and the list is copied into an
        // ArrayList. The button follows its own zero-means-absent flag.
        10 -> TransferRefundProcess(
            status = AccountType2.CREATOR.createFromParcel(parcel),
            widgets = ArrayList(List(parcel.readInt()) { parcel.readParcelable<Parcelable>(TransferRefundProcess::class.java.classLoader)!! }),
            button = if (parcel.readInt() == 0) null else parcelableCreator<ThankYouPageButton>().createFromParcel(parcel),
            analyticsData = mutableMapOf<String, String>().apply {
                // Same count-then-pairs layout as the other analytics maps, with both key and
                // value required.
                repeat(parcel.readInt()) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            },
        )

        // bottomSheetData may be null through readParcelable, while alert uses a separate int flag
        // before an inline RefundAlert body.
        11 -> TransferRefundValidation(
            bottomSheetData = parcel.readParcelable<BackDropData>(TransferRefundValidation::class.java.classLoader),
            alert = if (parcel.readInt() == 0) null else parcelableCreator<RefundAlert>().createFromParcel(parcel),
        )

        // Only selectedProduct is required among the strings; the twelve string fields are read in
        // declaration order.
        12 -> QrAnalyticsData(
            selectedProduct = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            products = parcel.readString(),
            paymentType = parcel.readString(),
            transactionId = parcel.readString(),
            merchant = parcel.readString(),
            merchantId = parcel.readString(),
            bonusUsage = parcel.readString(),
            checkoutStep = parcel.readString(),
            reason = parcel.readString(),
            amount = parcel.readString(),
            bonusAmount = parcel.readString(),
            amountNoBonus = parcel.readString(),
            params = HashMap<String?, String?>().apply {
                // Keys must be present but values may be null here, unlike the other string maps.
                0.until(parcel.readInt()).forEach { _ ->
                    put(parcel.readString() ?: throw IllegalStateException("Expected String, got null"), parcel.readString())
                }
            },
            abTestsParams = HashMap<String?, String?>().apply {
                // Same layout as params: a count, then pairs with a required key and a nullable
                // value.
                0.until(parcel.readInt()).forEach { _ ->
                    put(parcel.readString() ?: throw IllegalStateException("Expected String, got null"), parcel.readString())
                }
            },
        )

        // A missing flowConfiguration throws a plain Exception, while a missing targetName throws
        // IllegalStateException.
        13 -> DravoLixTarget(
            targetData = parcel.readParcelable(DeepLink2::class.java.classLoader),
            flowConfiguration = parcel.readParcelable<FlowConfiguration>(FlowConfiguration::class.java.classLoader)
                ?: throw Exception("Expected ${FlowConfiguration::class.java.simpleName}, got null"),
            targetId = parcel.readString(),
            targetName = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
        )

        // The long timestamp is read before the nullable text, matching the write order.
        14 -> TimestampedText(
            timestampMillis = parcel.readLong(),
            text = parcel.readString(),
        )

        // hasDivider is true for any nonzero int; maxLineLimit follows a zero-means-absent flag.
        15 -> InformerLiteUiModel(
            text = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            hasDivider = parcel.readInt() != 0,
            maxLinkCount = parcel.readInt(),
            maxLineLimit = if (parcel.readInt() == 0) null else parcelableCreator<MaxLineLimit>().createFromParcel(parcel),
        )

        16 -> MaxLineLimit(
            actionText = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            value = parcel.readInt(),
        )

        17 -> ButtonContent(
            text = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
        )

        // NoRightContent is a single object, so the int written for it is read only to move past
        // it, and the same instance is returned.
        18 -> {
            parcel.readInt()
            NoRightContent
        }
        19 -> PriceContent(
            text = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
        )

        // Ids 20 and 21 rebuild enums from their names; a null name fails the !! and an unknown
        // name makes valueOf throw IllegalArgumentException.
        20 -> InformerSeverity.valueOf(parcel.readString()!!)
        21 -> InformerIcon.valueOf(parcel.readString()!!)
        // size and status are read inline through their creators with no null marker, so both are
        // always present; the two booleans come last as nonzero ints.
        22 -> InformerUiModel(
            text = parcel.readString(),
            description = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            linkText = parcel.readString(),
            rightContent = parcel.readParcelable(InformerUiModel::class.java.classLoader),
            size = parcelableCreator<InformerSeverity>().createFromParcel(parcel),
            status = parcelableCreator<InformerIcon>().createFromParcel(parcel),
            hasIcon = parcel.readInt() != 0,
            hasContainer = parcel.readInt() != 0,
        )

        23 -> TrackerCardActionUiModel(
            iconUrl = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
        )

        // Each of the three nested models has its own flag, so any combination of them may be
        // absent.
        24 -> OrderUiModel(
            text = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            description = parcel.readString(),
            productCardUiModel = if (parcel.readInt() == 0) null else TrackerProductCardUiModel.CREATOR.createFromParcel(parcel),
            primaryAction = if (parcel.readInt() == 0) null else TrackerCardActionUiModel.CREATOR.createFromParcel(parcel),
            secondaryAction = if (parcel.readInt() == 0) null else TrackerCardActionUiModel.CREATOR.createFromParcel(parcel),
        )

        25 -> UnavailableUiModel(
            text = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            description = parcel.readString(),
        )

        // counter is read inline through CounterUiModel.CREATOR only when its flag is nonzero.
        26 -> TrackerProductCardUiModel(
            imageUrl = parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
            counter = if (parcel.readInt() == 0) null else CounterUiModel.CREATOR.createFromParcel(parcel),
        )

        27 -> ShareTargetActivityUiModel(
            packageName = parcel.readString(),
            targetName = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
        )

        // A flag of 0 gives a null timeout and no value follows; otherwise the next int is the
        // timeout. This differs from PaymentRequest's retryCount, which uses -1 as the absent
        // marker.
        28 -> BluetoothScanParams(
            bluetoothName = parcel.readString(),
            timeoutSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        else -> CategoriesData(
            categories = List(parcel.readInt()) { CategoryItem.CREATOR.createFromParcel(parcel) }
        )
    }

    /**
     * Branches must use the same ids as readAny; arrayOfNulls gives size null slots, and a size of
     * 0 gives an empty array.
     */
    @Suppress("UNCHECKED_CAST")
    private fun newArrayOfAny(size: Int): Array<Any?> = when (id) {
        0 -> arrayOfNulls<PaymentRequest>(size)
        1 -> arrayOfNulls<DialogAnalyticsEvent>(size)
        2 -> arrayOfNulls<ExtraCookieConfigs>(size)
        3 -> arrayOfNulls<PartAmountUiModel>(size)
        4 -> arrayOfNulls<PermissionModel>(size)
        5 -> arrayOfNulls<PermissionScreenModel>(size)
        6 -> arrayOfNulls<WebLinkAction>(size)
        7 -> arrayOfNulls<PositionedItem>(size)
        8 -> arrayOfNulls<RefundAlert>(size)
        9 -> arrayOfNulls<RefundButton>(size)
        10 -> arrayOfNulls<TransferRefundProcess>(size)
        11 -> arrayOfNulls<TransferRefundValidation>(size)
        12 -> arrayOfNulls<QrAnalyticsData>(size)
        13 -> arrayOfNulls<DravoLixTarget>(size)
        14 -> arrayOfNulls<TimestampedText>(size)
        15 -> arrayOfNulls<InformerLiteUiModel>(size)
        16 -> arrayOfNulls<MaxLineLimit>(size)
        17 -> arrayOfNulls<ButtonContent>(size)
        18 -> arrayOfNulls<NoRightContent>(size)
        19 -> arrayOfNulls<PriceContent>(size)
        20 -> arrayOfNulls<InformerSeverity>(size)
        21 -> arrayOfNulls<InformerIcon>(size)
        22 -> arrayOfNulls<InformerUiModel>(size)
        23 -> arrayOfNulls<TrackerCardActionUiModel>(size)
        24 -> arrayOfNulls<OrderUiModel>(size)
        25 -> arrayOfNulls<UnavailableUiModel>(size)
        26 -> arrayOfNulls<TrackerProductCardUiModel>(size)
        27 -> arrayOfNulls<ShareTargetActivityUiModel>(size)
        28 -> arrayOfNulls<BluetoothScanParams>(size)
        else -> arrayOfNulls<CategoriesData>(size)
    } as Array<Any?>
}
