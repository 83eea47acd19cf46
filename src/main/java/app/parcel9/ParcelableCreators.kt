/*
 * Rebuilds many unrelated Parcelable types from a Parcel through one Creator class, with the
 * constructor index choosing the type. Each type's companion CREATOR is an instance built with a
 * fixed index, such as 1 for BankRates and 0 for PatternParcelable, and is cast to that type's own
 * Creator. createFromParcel reads fields in exactly the order the matching writeToParcel wrote
 * them, so the writer and its case here must change together. newArray returns a typed array for
 * the same index. Any index outside 0 to 28 falls through to the currency conversion rate case.
 */
package app.parcel9

import kotlinx.parcelize.parcelableCreator
import android.app.PendingIntent
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.account.model.Action
import app.analytics2.AnalyticsTracker
import app.aws.AwsManager
import app.blocks3.BackDropData
import com.google.android.gms.common.ConnectionResult as ActionResult
import com.google.android.gms.common.zzs as ListenerConfig
import com.google.android.gms.common.zzq as NotifyOptions
import com.google.android.gms.common.zzo as SessionParams
import com.google.android.gms.common.Feature as TimedResult
import app.currency2.Currency
import app.facecheck.event.Amount
import app.flags4.TransferRefundProcess
import transfer.model.TransferRefundValidation
import app.flags4.TransferTransactionResponse
import app.keys2.ParcelHelpers
import app.model12.AmountCurrency
import app.model12.CategoryShortInfo
import app.model12.ExchangeRate as ConversionRate
import app.model12.ErrorModel
import app.model12.TransferDetails
import app.model16.Fee
import app.model16.FocusTarget
import app.location2.RefundAlert
import britelin.AnalyticsEventTracker
import britelin.AnalyticsParams
import app.transfer.model3.FormSection
import app.transfer.model3.PhonePattern
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import app.transfer.model3.ValidateActionData
import app.transfer7.ActionStatus
import app.transfer7.AppReview
import app.transfer7.ThankYouPageButtonModel
import app.ui.levels.AnalyticsEvent
import analytics9.AuthMethod
import analytics9.AnalyticsSource
import analytics9.Params
import analytics9.TargetAnalyticData
import cardscan.CardScanAnalyticsParcel
import widgets.ActionType
import inputsum.state.FilterKind
import inputsum.state.InputState
import inputsum.state.NumericInputState
import spinner.model.KindTag
import spinner.model.Spinner2UiModel
import spinner.model.TypeTag
import transfer.navigation.ContactInfo
import transfer.navigation.ScreenResult
import java.math.BigDecimal

class ParcelableCreators(
    @JvmField val creatorIndex: Int,
) : Parcelable.Creator<Any> {
    /**
     * Returns Any, so callers see the concrete type only through the unchecked cast in each
     * CREATOR.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (creatorIndex) {
            0 -> {
                // All bytes are left to PhonePattern's own creator, matching
                // PatternParcelable.writeToParcel, which writes nothing but the pattern.
                val pattern = PhonePattern.CREATOR.createFromParcel(parcel)
                return PatternParcelable(pattern)
            }

            1 -> {
                // Reads in BankRates.writeToParcel order: name, three nullable strings, currency,
                // active flag, then the rate list. A null bankName or currency throws here.
                val bankName = parcel.readString()
                    ?: throw IllegalStateException("Expected String, got null")
                val code = parcel.readString()
                val label = parcel.readString()
                val details = parcel.readString()
                val currency = parcel.readParcelable<Currency>(
                    Currency::class.java.classLoader,
                ) ?: throw Exception("Expected ${Currency::class.java.simpleName}, got null")
                val isActive = parcel.readInt()
                // A stored -1 is rejected, and any value other than 1 decodes as false.
                if (isActive == -1) {
                    throw IllegalStateException("Expected Int, not null")
                }
                // A null list becomes an empty ArrayList, so exchangeRates is never null after
                // unparceling.
                val exchangeRates = parcel.createTypedArrayList(ExchangeRate.CREATOR) ?: ArrayList()
                return BankRates(bankName, code, label, details, currency, isActive == 1, exchangeRates)
            }

            2 -> {
                // Only the form section is required; the three following parcelables may each be
                // null.
                val formSection = parcel.readParcelable<FormSection>(
                    FormSection::class.java.classLoader,
                ) ?: throw Exception("Expected ${FormSection::class.java.simpleName}, got null")
                val sourceAccount = parcel.readParcelable<SourceAccount>(SourceAccount::class.java.classLoader)
                val targetAccount = parcel.readParcelable<TargetAccount>(TargetAccount::class.java.classLoader)
                val fee = parcel.readParcelable<Fee>(Fee::class.java.classLoader)
                val isLoading = parcel.readInt()
                // The loading flag uses the same int encoding as a Boolean: -1 throws, and 1 means
                // true.
                if (isLoading == -1) {
                    throw IllegalStateException("Expected Int, not null")
                }
                val infoMessage = parcel.readString()
                val focusTargetStored = parcel.readInt()
                // FocusTarget is stored as its ordinal, with -1 for null, so a stored 2 gives
                // entries[2]. Reordering the enum changes what stored values mean, and an ordinal
                // past the end throws IndexOutOfBoundsException.
                val focusTarget = if (focusTargetStored != -1) {
                    FocusTarget.entries[focusTargetStored]
                } else {
                    null
                }
                val analyticsEvent = parcel.readParcelable<AnalyticsEvent>(AnalyticsEvent::class.java.classLoader)
                val validateActionData = parcel.readParcelable<ValidateActionData>(ValidateActionData::class.java.classLoader)
                return RecipientUiState(
                    formSection,
                    sourceAccount,
                    targetAccount,
                    fee,
                    isLoading == 1,
                    infoMessage,
                    focusTarget,
                    analyticsEvent,
                    validateActionData,
                )
            }

            3 -> {
                // Cases 3 to 10 store an enum by name. A null string throws NullPointerException
                // through !!, and a name the enum lacks makes valueOf throw
                // IllegalArgumentException.
                return ActionType.valueOf(parcel.readString()!!)
            }

            4 -> {
                return NumericInputState.valueOf(parcel.readString()!!)
            }

            5 -> {
                return InputState.valueOf(parcel.readString()!!)
            }

            6 -> {
                return FilterKind.valueOf(parcel.readString()!!)
            }

            7 -> {
                // The two tags are read back to back with their own creators, so the writer must
                // put the kind before the type.
                val kind = KindTag.CREATOR.createFromParcel(parcel)
                val type = TypeTag.CREATOR.createFromParcel(parcel)
                return Spinner2UiModel(kind, type)
            }

            8 -> {
                return TypeTag.valueOf(parcel.readString()!!)
            }

            9 -> {
                return KindTag.valueOf(parcel.readString()!!)
            }

            10 -> {
                return AuthMethod.valueOf(parcel.readString()!!)
            }

            11 -> {
                // The map is a count followed by that many key/value string pairs. Keys must be
                // non-null and values may be null. Capacity is twice the count, so 3 entries
                // allocate 6.
                val size = parcel.readInt()
                val values = HashMap<String, String?>(size * 2)
                var i = 0
                while (i < size) {
                    i++
                    values.put(
                        parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                        parcel.readString(),
                    )
                }
                return Params(values as Map<String, String>)
            }

            12 -> {
                val startedFrom = parcel.readString()
                val innerSource = parcel.readString()
                val navigationItemId = parcel.readString()
                val sourceName = parcel.readString()
                // An unknown or null source name falls back to AnalyticsSource.APP rather than
                // failing.
                val analyticsSource = AnalyticsSource.entries.find { it.name == sourceName }
                    ?: AnalyticsSource.APP
                val valuesSize = parcel.readInt()
                // The value map uses the same count-then-pairs layout as case 11.
                val values = HashMap<String, String?>(valuesSize * 2)
                var index = 0
                while (index < valuesSize) {
                    index++
                    values.put(
                        parcel.readString() ?: throw IllegalStateException("Expected String, got null"),
                        parcel.readString(),
                    )
                }
                return TargetAnalyticData(
                    startedFrom,
                    innerSource,
                    navigationItemId,
                    analyticsSource,
                    values as Map<String, String>,
                )
            }

            13 -> {
                // Only the analytics data comes back; both logger arguments are passed as null.
                val targetAnalyticData = parcel.readParcelable<TargetAnalyticData>(
                    AnalyticsEventTracker::class.java.classLoader,
                )
                return AnalyticsEventTracker(
                    logger = null,
                    firebaseLogger = null,
                    analytics = targetAnalyticData,
                )
            }

            14 -> {
                // The single int is read and discarded so the parcel position stays aligned with
                // what was written, and AnalyticsParams is rebuilt with no arguments.
                parcel.readInt()
                return AnalyticsParams()
            }

            15 -> {
                val targetAnalyticData = parcel.readParcelable<TargetAnalyticData>(
                    TargetAnalyticData::class.java.classLoader,
                )
                // The tracker and the manager travel as Serializable objects, and a value of
                // another type fails the cast with ClassCastException.
                val analyticsTracker = parcel.readSerializable() as AnalyticsTracker
                val awsManager = parcel.readSerializable() as AwsManager
                return CardScanAnalyticsParcel(
                    analyticsWrapper = analyticsTracker,
                    awsManager = awsManager,
                    analyticData = targetAnalyticData,
                )
            }

            16 -> {
                val name = parcel.readString()
                val phoneNumber = parcel.readString()
                val numberSource = parcel.readString()
                return ContactInfo(
                    name,
                    phoneNumber,
                    numberSource,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    parcel.readString(),
                    (if (parcel.readInt() != 0) parcel.readInt() != 0 else null),
                )
            }

            17 -> {
                // The amount uses ScreenResult's class loader. The contact follows behind a
                // 0/nonzero presence marker and is read in place by ContactInfo's creator.
                val amount = parcel.readParcelable<Amount>(ScreenResult::class.java.classLoader)
                val contactInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    ContactInfo.CREATOR.createFromParcel(parcel)
                }
                // Arguments are evaluated left to right, so the string is read before the pair
                // count, and reordering them changes the parcel layout.
                @Suppress("UNCHECKED_CAST")
                return ScreenResult(
                    amount,
                    contactInfo,
                    parcel.readString(),
                    *Array(parcel.readInt()) {
                        // The count gives how many Serializable pairs follow, and they are spread
                        // into ScreenResult's vararg parameter, so a count of 2 reads two pairs.
                        parcel.readSerializable() as Pair<String, String?>
                    },
                )
            }

            18 -> {
                // Layout: status, a counted list of widgets that may hold nulls, an optional
                // button model behind a presence marker, then a counted string map whose insertion
                // order LinkedHashMap keeps.
                val actionStatus = ActionStatus.CREATOR.createFromParcel(parcel)
                val widgetsSize = parcel.readInt()
                val widgets = ArrayList<Parcelable?>(widgetsSize)
                var index = 0
                // A count of 0 reads nothing and leaves an empty list.
                while (index != widgetsSize) {
                    index++
                    widgets.add(
                        parcel.readParcelable<Parcelable>(
                            TransferRefundProcess::class.java.classLoader,
                        ),
                    )
                }
                val thankYouPageButtonModel = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<ThankYouPageButtonModel>().createFromParcel(parcel)
                }
                val analyticsInfoSize = parcel.readInt()
                val analyticsInfo = LinkedHashMap<String?, String?>(analyticsInfoSize)
                var index2 = 0
                while (index2 != analyticsInfoSize) {
                    index2++
                    analyticsInfo.put(parcel.readString(), parcel.readString())
                }
                return TransferRefundProcess(
                    actionStatus,
                    widgets,
                    thankYouPageButtonModel,
                    analyticsInfo,
                )
            }

            19 -> {
                // BackDropData is read with TransferRefundValidation's class loader, and the alert
                // follows behind a 0/nonzero presence marker.
                val backDropData = parcel.readParcelable<BackDropData>(
                    TransferRefundValidation::class.java.classLoader,
                )
                val refundAlert = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<RefundAlert>().createFromParcel(parcel)
                }
                return TransferRefundValidation(backDropData, refundAlert)
            }

            20 -> {
                // Same shape as case 18, with a message after the status, an optional AppReview
                // behind a marker, and an analytics label read between the button model and the
                // info map.
                val actionStatus = ActionStatus.CREATOR
                    .createFromParcel(parcel)
                val message = parcel.readString()
                val maybeReview = parcel.readInt()
                val analyticsReview = if (maybeReview == 0) {
                    null
                } else {
                    parcelableCreator<AppReview>().createFromParcel(parcel)
                }
                val transactionsSize = parcel.readInt()
                val transactions = ArrayList<Parcelable?>(transactionsSize)
                var index = 0
                while (index != transactionsSize) {
                    index++
                    transactions.add(
                        parcel.readParcelable<Parcelable>(
                            TransferTransactionResponse::class.java.classLoader,
                        ),
                    )
                }
                val thankYouPageButtonModel = if (parcel.readInt() != 0) {
                    parcelableCreator<ThankYouPageButtonModel>()
                        .createFromParcel(parcel)
                } else {
                    null
                }
                val analyticsLabel = parcel.readString()
                val analyticsInfoSize = parcel.readInt()
                val analyticsInfo = LinkedHashMap<String?, String?>(analyticsInfoSize)
                var index2 = 0
                while (index2 != analyticsInfoSize) {
                    index2++
                    analyticsInfo.put(
                        parcel.readString(),
                        parcel.readString(),
                    )
                }
                return TransferTransactionResponse(
                    actionStatus,
                    message,
                    analyticsReview,
                    transactions as List<Parcelable>,
                    thankYouPageButtonModel,
                    analyticsLabel,
                    analyticsInfo as Map<String, String>,
                )
            }

            // 21-25 are play-services-basement SafeParcelables (ConnectionResult, Feature and the
            // certificate lookup query/response/query classes zzo, zzq, zzs); their constructors
            // are package-private, so each is read by the library's own creator.
            21 -> {
                return ActionResult.CREATOR.createFromParcel(parcel)
            }

            22 -> {
                return TimedResult.CREATOR.createFromParcel(parcel)
            }

            23 -> {
                return SessionParams.CREATOR.createFromParcel(parcel)
            }

            24 -> {
                return NotifyOptions.CREATOR.createFromParcel(parcel)
            }

            25 -> {
                return ListenerConfig.CREATOR.createFromParcel(parcel)
            }

            26 -> {
                // The amount is a Serializable BigDecimal. The currency may be null here, unlike
                // BankRates, where a null currency throws.
                val amount = parcel.readSerializable() as BigDecimal
                val currency = parcel.readParcelable<Currency>(
                    AmountCurrency::class.java.classLoader,
                )
                return AmountCurrency(amount, currency)
            }

            27 -> {
                // The two strings are read in argument order, so the writer must use the same
                // order.
                return CategoryShortInfo(
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            28 -> {
                // The title is read before the actions even though ErrorModel takes it last. The
                // actions are a presence marker, then a count and that many Action entries, each
                // read by Action's creator.
                val errorAction = parcel.readString()
                val title = parcel.readString()
                val actions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val actionsSize = parcel.readInt()
                    ArrayList<Action>(actionsSize).apply {
                        var index = 0
                        while (index != actionsSize) {
                            index++
                            add(Action.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                return ErrorModel(errorAction, actions, title)
            }

            else -> {
                // Every index outside 0 to 28, negative ones included, lands here. It reads two
                // optional currencies, a Serializable BigDecimal rate, and optional
                // TransferDetails behind a presence marker.
                val from = parcel.readParcelable<Currency>(ConversionRate::class.java.classLoader)
                val to = parcel.readParcelable<Currency>(ConversionRate::class.java.classLoader)
                val rate = parcel.readSerializable() as BigDecimal
                val details = if (parcel.readInt() == 0) {
                    null
                } else {
                    TransferDetails.CREATOR.createFromParcel(parcel)
                }
                return ConversionRate(from, to, rate, details)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when (creatorIndex) {
            0 -> {
                return arrayOfNulls<PatternParcelable>(size) as Array<Any?>
            }

            1 -> {
                return arrayOfNulls<BankRates>(size) as Array<Any?>
            }

            2 -> {
                return arrayOfNulls<RecipientUiState>(size) as Array<Any?>
            }

            3 -> {
                return arrayOfNulls<ActionType>(size) as Array<Any?>
            }

            4 -> {
                return arrayOfNulls<NumericInputState>(size) as Array<Any?>
            }

            5 -> {
                return arrayOfNulls<InputState>(size) as Array<Any?>
            }

            6 -> {
                return arrayOfNulls<FilterKind>(size) as Array<Any?>
            }

            7 -> {
                return arrayOfNulls<Spinner2UiModel>(size) as Array<Any?>
            }

            8 -> {
                return arrayOfNulls<TypeTag>(size) as Array<Any?>
            }

            9 -> {
                return arrayOfNulls<KindTag>(size) as Array<Any?>
            }

            10 -> {
                return arrayOfNulls<AuthMethod>(size) as Array<Any?>
            }

            11 -> {
                return arrayOfNulls<Params>(size) as Array<Any?>
            }

            12 -> {
                return arrayOfNulls<TargetAnalyticData>(size) as Array<Any?>
            }

            13 -> {
                return arrayOfNulls<AnalyticsEventTracker>(size) as Array<Any?>
            }

            14 -> {
                return arrayOfNulls<AnalyticsParams>(size) as Array<Any?>
            }

            15 -> {
                return arrayOfNulls<CardScanAnalyticsParcel>(size) as Array<Any?>
            }

            16 -> {
                return arrayOfNulls<ContactInfo>(size) as Array<Any?>
            }

            17 -> {
                return arrayOfNulls<ScreenResult>(size) as Array<Any?>
            }

            18 -> {
                return arrayOfNulls<TransferRefundProcess>(size) as Array<Any?>
            }

            19 -> {
                return arrayOfNulls<TransferRefundValidation>(size) as Array<Any?>
            }

            20 -> {
                return arrayOfNulls<TransferTransactionResponse>(size) as Array<Any?>
            }

            21 -> {
                return arrayOfNulls<ActionResult>(size) as Array<Any?>
            }

            22 -> {
                return arrayOfNulls<TimedResult>(size) as Array<Any?>
            }

            23 -> {
                return arrayOfNulls<SessionParams>(size) as Array<Any?>
            }

            24 -> {
                return arrayOfNulls<NotifyOptions>(size) as Array<Any?>
            }

            25 -> {
                return arrayOfNulls<ListenerConfig>(size) as Array<Any?>
            }

            26 -> {
                return arrayOfNulls<AmountCurrency>(size) as Array<Any?>
            }

            27 -> {
                return arrayOfNulls<CategoryShortInfo>(size) as Array<Any?>
            }

            28 -> {
                return arrayOfNulls<ErrorModel>(size) as Array<Any?>
            }

            else -> {
                // This default matches the else branch of createFromParcel, so unknown indices
                // still pair a conversion rate reader with a conversion rate array.
                return arrayOfNulls<ConversionRate>(size) as Array<Any?>
            }
        }
    }
}
