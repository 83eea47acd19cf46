/*
 * Rebuilds many different Parcelable models from a Parcel with one creator class, choosing the
 * model by the integer given at construction. Each model's CREATOR holds an instance with its own
 * number (ErrorUiModel uses 0, ExchangeRateUiModel 1, FeeUiModel 2), so createFromParcel and
 * newArray dispatch on that number through readAny and newArrayOfAny. A Parcel is read in
 * sequence, so each readAny branch must read fields in exactly the order and encoding that the
 * matching writeToParcel used. One misplaced read shifts every later field. Nested models are read
 * by calling their own creators on the same parcel, and each of those calls advances the shared
 * read position.
 */
package app.international.ui

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.account3.AccountUiModel
import app.account3.TransactionType
import app.banner6.BannerUiModel
import app.barcode.scan.Cancelled
import app.barcode.scan.Failed
import app.barcode.scan.Succeed
import app.bottomsheet.BottomSheetUiModel
import app.chat.action.GroupData
import app.chat.model2.DeepLink2
import app.hint.HintData
import app.miniapp5.ExternalCardMiniApp
import app.net.Kind
import app.net.PartPlacement
import ui.logo.Status2
import app.parcel15.StringParcelable
import app.picker3.Empty
import app.picker3.LoadSuccess
import app.picker3.PickDates
import app.survey.SurveyItemData
import app.transfer.alert.MileVelUiModel
import app.ui.model3.TabUiModel
import analytics10.CampaignViewedEvent
import rating.PartRatingUiModel
import description.DescriptionData
import actionbutton.ActionButton
import app.barcode.result.MessengerData
import java.math.BigDecimal
import helpers.Strings

@Suppress(
    "UNCHECKED_CAST",
    "LocalVariableName"
)
/**
 * The type value is fixed for each instance. The numbers 0 through 28 select a model in both
 * readAny and newArrayOfAny, and any other number falls through to the StringParcelable branch.
 */
class ParcelableModelCreator<T>(@JvmField val type: Int) : Parcelable.Creator<T> {

    // Typed for each model's CREATOR; readAny builds the class the type selects.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    /**
     * Returns an array whose runtime element class is the model that type selects, so a caller
     * that needs a typed array of that model gets one rather than an Object array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * Reads one model starting at the parcel's current position and leaves the position just after
     * it, so a branch can call other creators for nested fields. A null where a string is required
     * fails at the !! with a NullPointerException. A negative list or map size makes the ArrayList
     * or LinkedHashMap constructor throw.
     */
    fun readAny(parcel: Parcel): Any = when(type) {
        // Mirrors ErrorUiModel.writeToParcel: title, description, then an int count and that many
        // actions. With a count of 2, two ActionUiModel bodies are read back to back.
        0 -> {
            val _title = parcel.readString()
            val _description = parcel.readString()
            val _actionsSize = parcel.readInt()
            // The capacity is set to the count read from the parcel, so the list never has to grow
            // while the loop fills it.
            val _actions = ArrayList<ActionUiModel>(_actionsSize)
            var _i = 0
            while (_i != _actionsSize) {
                _actions.add(parcelableCreator<ActionUiModel>().createFromParcel(parcel))
                _i++
            }
            ErrorUiModel(
                title = _title!!,
                actions = _actions,
                description = _description!!
            )
        }
        // One creator reads both currencies, from-currency first and to-currency second, matching
        // the write order.
        1 -> {
            val _currencyCreator = parcelableCreator<CurrencyUiModel>()
            val _fromCurrency = _currencyCreator.createFromParcel(parcel)
            val _toCurrency = _currencyCreator.createFromParcel(parcel)
            // The rate comes back through Java serialization and is cast to BigDecimal, so reading
            // null here throws instead of producing a null rate.
            val _rate: BigDecimal = (parcel.readSerializable() as BigDecimal)
            // This int is the presence flag: 0 leaves the alert null, and any other value means a
            // MileVelUiModel body follows.
            val _alert: MileVelUiModel? = if(parcel.readInt() == 0) null else MileVelUiModel.CREATOR.createFromParcel(parcel)
            ExchangeRateUiModel(
                fromCurrency = _fromCurrency,
                toCurrency = _toCurrency,
                rate = _rate,
                alert = _alert
            )
        }
        // Matches FeeUiModel.writeToParcel: one string, then two serialized BigDecimals, with min
        // read before percent.
        2 -> {
            val _title = parcel.readString()
            val _min = (parcel.readSerializable() as BigDecimal)
            val _percent = (parcel.readSerializable() as BigDecimal)
            FeeUiModel(_title!!, _min, _percent)
        }
        // Five strings are read before the tab count, and the tabs follow it; each tab is read by
        // the TabUiModel creator on the same parcel.
        3 -> {
            val _name = parcel.readString()
            val _title = parcel.readString()
            val _icon = parcel.readString()
            val _typicalRate = parcel.readString()
            val _description: String? = parcel.readString()
            val _tabsSize = parcel.readInt()
            val _tabs = ArrayList<TabUiModel>(_tabsSize)
            var _i = 0
            while (_i != _tabsSize) {
                _tabs.add(parcelableCreator<TabUiModel>().createFromParcel(parcel))
                _i++
            }
            // The slots in the class's writeToParcel order, non-null as its parcel constructor reads them.
            InternationalCategoryInfoUiModel(
                name = _name!!,
                title = _title!!,
                iconUrl = _icon!!,
                description = _typicalRate!!,
                launchUrl = _description!!,
                tabs = _tabs
            )
        }
        // Reads a string, a recipient, a currency, an int-coded flag, then a counted list of
        // rates. ExchangeRateUiModel.CREATOR uses type 1, so each rate consumes two currencies, a
        // serialized rate and a flagged alert.
        4 -> {
            val _title = parcel.readString()
            val _recipient = RecipientUiModel.CREATOR.createFromParcel(parcel)
            val _currency = parcelableCreator<CurrencyUiModel>().createFromParcel(parcel)
            // Booleans are stored as ints: 0 gives false and any other value, such as 1, gives
            // true.
            val _hasMessageField = parcel.readInt() != 0
            val _ratesSize = parcel.readInt()
            val _rates = ArrayList<ExchangeRateUiModel>(_ratesSize)
            var _i = 0
            while (_i != _ratesSize) {
                _rates.add(ExchangeRateUiModel.CREATOR.createFromParcel(parcel))
                _i++
            }
            InternationalPhoneClientUiModel(
                bankName = _title!!,
                recipientUiModel = _recipient,
                currency = _currency,
                showMessageField = _hasMessageField,
                exchangeRates = _rates
            )
        }
        // Reads, in order, a category, a counted list of notices, a fee, two accounts, a validate
        // action, a serialized amount, a currency, two int flags, a bottom sheet, a counted list
        // of rates and a counted string map. Each loop has its own counter (_i, _j, _k), so their
        // positions stay independent.
        5 -> {
            val _category = InternationalCategoryInfoUiModel.CREATOR.createFromParcel(parcel)
            val _noticesSize = parcel.readInt()
            val _notices = ArrayList<Notice>(_noticesSize)
            var _i = 0
            while (_i != _noticesSize) {
                _notices.add(Notice.CREATOR.createFromParcel(parcel))
                _i++
            }
            val _fee = FeeUiModel.CREATOR.createFromParcel(parcel)
            // One creator instance reads both accounts in sequence, source first and receiver
            // second.
            val _accountCreator = AccountUiModel.CREATOR
            val _sourceAccount = _accountCreator.createFromParcel(parcel)
            val _receiverAccount = _accountCreator.createFromParcel(parcel)
            val _action = ValidateActionUiModel.CREATOR.createFromParcel(parcel)
            val _limit = (parcel.readSerializable() as BigDecimal)
            val _currency = parcelableCreator<CurrencyUiModel>().createFromParcel(parcel)
            val _isOutgo = parcel.readInt() != 0
            val _hasFee = parcel.readInt() != 0
            val _bottomSheet = BottomSheetUiModel.CREATOR.createFromParcel(parcel)
            val _ratesSize = parcel.readInt()
            val _rates = ArrayList<ExchangeRateUiModel>(_ratesSize)
            var _j = 0
            while (_j != _ratesSize) {
                _rates.add(ExchangeRateUiModel.CREATOR.createFromParcel(parcel))
                _j++
            }
            // Each entry is a key string followed by a value string. Because this is a
            // LinkedHashMap, insertion order is kept, and a repeated key keeps its first position
            // but takes the later value.
            val _analyticsModelSize = parcel.readInt()
            val _analyticsModel = LinkedHashMap<String, String>(_analyticsModelSize)
            var _k = 0
            while (_k != _analyticsModelSize) {
                // Kotlin evaluates these arguments left to right, so the key is read before its
                // value; a null in either throws at the !!.
                _analyticsModel.put(parcel.readString()!!, parcel.readString()!!)
                _k++
            }
            InternationalTransferUiModel(
                category = _category,
                vectors = _notices,
                fee = _fee,
                sourceAccountModel = _sourceAccount,
                targetAccountModel = _receiverAccount,
                validateActionData = _action,
                amount = _limit,
                currency = _currency,
                isAmountFieldEditable = _isOutgo,
                showMessageField = _hasFee,
                bottomSheetModel = _bottomSheet,
                exchangeRatesUiModel = _rates,
                analyticsData = _analyticsModel
            )
        }
        // The three strings are passed without !!, so any null read here goes into
        // RecipientUiModel unchanged.
        6 -> {
            val _name = parcel.readString()
            val _account = parcel.readString()
            val _avatarUrl = parcel.readString()
            RecipientUiModel(_name, _account, _avatarUrl)
        }
        // A 0 flag means there are no parameters and leaves requestParams null. Otherwise a count
        // and that many key/value string pairs follow; for example, flag 1 then count 2 reads four
        // more strings.
        7 -> {
            val _title = parcel.readString()
            val _endpoint = parcel.readString()
            val _params: LinkedHashMap<String, String>? = if(parcel.readInt() == 0) null else {
                val _paramsSize = parcel.readInt()
                val _paramsValue = LinkedHashMap<String, String>(_paramsSize)
                var _i = 0
                while (_i != _paramsSize) {
                    _paramsValue.put(parcel.readString()!!, parcel.readString()!!)
                    _i++
                }
                _paramsValue
            }
            TransactionActionUiModel(
                label = _title!!,
                endpoint = _endpoint!!,
                requestParams = _params
            )
        }
        // Unlike type 7, this layout has no presence flag: the count follows the two strings
        // directly, so a count of 0 gives an empty map rather than null.
        8 -> {
            val _title = parcel.readString()
            val _endpoint = parcel.readString()
            val _paramsSize = parcel.readInt()
            val _params = LinkedHashMap<String, String>(_paramsSize)
            var _i = 0
            while (_i != _paramsSize) {
                _params.put(parcel.readString()!!, parcel.readString()!!)
                _i++
            }
            ValidateActionUiModel(
                label = _title!!,
                endpoint = _endpoint!!,
                requestParams = _params
            )
        }
        // Uses the same layout as type 0, but title and description may stay null; a count of 0
        // gives an empty action list.
        9 -> {
            val _title = parcel.readString()
            val _description: String? = parcel.readString()
            val _actionsSize = parcel.readInt()
            val _actions = ArrayList<ActionUiModel>(_actionsSize)
            var _i = 0
            while (_i != _actionsSize) {
                _actions.add(parcelableCreator<ActionUiModel>().createFromParcel(parcel))
                _i++
            }
            ValidateInfoUiModel(
                title = _title,
                description = _description,
                actions = _actions
            )
        }
        // Reads two accounts and a transfer id, then a mix of flagged optionals and plain values.
        // The confirm action, validate info, bottom sheet and banner each carry a 0/1 flag. The
        // report action is read here without a flag.
        10 -> {
            val _accountCreator = AccountUiModel.CREATOR
            val _sourceAccount = _accountCreator.createFromParcel(parcel)
            val _receiverAccount = _accountCreator.createFromParcel(parcel)
            val _transferId = parcel.readString()
            // The flag is checked before the creator is touched, so a 0 consumes only the one int.
            val _confirmAction = if(parcel.readInt() == 0) null else parcelableCreator<ConfirmActionUiModel>().createFromParcel(parcel)
            val _reportAction = TransactionActionUiModel.CREATOR.createFromParcel(parcel)
            val _validateInfo = if(parcel.readInt() == 0) null else ValidateInfoUiModel.CREATOR.createFromParcel(parcel)
            val _bottomSheet = if(parcel.readInt() == 0) null else BottomSheetUiModel.CREATOR.createFromParcel(parcel)
            // Both strings may be null and are passed on as read.
            val _comment: String? = parcel.readString()
            val _labelAdditionalCaption: String? = parcel.readString()
            val _banner = if(parcel.readInt() == 0) null else BannerUiModel.CREATOR.createFromParcel(parcel)
            val _analyticsModelSize = parcel.readInt()
            val _analyticsModel = LinkedHashMap<String, String>(_analyticsModelSize)
            var _i = 0
            while (_i != _analyticsModelSize) {
                _analyticsModel.put(parcel.readString()!!, parcel.readString()!!)
                _i++
            }
            TransferSummaryUiModel(
                sourceAccount = _sourceAccount,
                targetAccount = _receiverAccount,
                transferId = _transferId!!,
                summary = _confirmAction,
                transfer = _reportAction,
                validateInfo = _validateInfo,
                bottomSheetModel = _bottomSheet,
                primaryText = _comment,
                secondaryText = _labelAdditionalCaption,
                statusModel = _banner,
                analyticsModel = _analyticsModel
            )
        }
        // Reads a title and an optional description, then a fee and an error through their
        // CREATORs, which use the type 2 and type 0 layouts.
        11 -> {
            val _title = parcel.readString()
            val _description: String? = parcel.readString()
            val _fee = FeeUiModel.CREATOR.createFromParcel(parcel)
            val _error = ErrorUiModel.CREATOR.createFromParcel(parcel)
            Notice(title = _title, description = _description, fee = _fee, error = _error)
        }
        // Reads three nullable strings, then two int-coded booleans, and passes them to
        // DescriptionData by position.
        12 -> {
            val _title = parcel.readString()
            val _description: String? = parcel.readString()
            val _deeplink: String? = parcel.readString()
            val _isHighlighted: Boolean = parcel.readInt() != 0
            val _isOptionallyDismissible: Boolean = parcel.readInt() != 0
            DescriptionData(_title, _description, _deeplink, _isHighlighted, _isOptionallyDismissible)
        }
        // The item count comes first here, so all survey items must be read before the reader
        // reaches the trailing button text string.
        13 -> {
            val _emojiSurveySize = parcel.readInt()
            val _emojiSurvey = ArrayList<SurveyItemData>(_emojiSurveySize)
            var _i = 0
            while (_i != _emojiSurveySize) {
                _emojiSurvey.add(SurveyItemData.CREATOR.createFromParcel(parcel))
                _i++
            }
            val _topHeadline: String? = parcel.readString()
            PartRatingUiModel(
              emojis = _emojiSurvey,
              buttonText = _topHeadline
            )
        }
        // Enum values are stored by name. The !! throws on a null name, and valueOf throws
        // IllegalArgumentException for a name that is not a constant.
        14 -> {
            val _kind = Kind.valueOf(parcel.readString()!!)
            val _status = Status2.valueOf(parcel.readString()!!)
            PartPlacement(_kind, _status)
        }
        // Reads and discards one int so the parcel position moves past it, then returns Empty
        // itself without reading anything else.
        15 -> {
            parcel.readInt()
            Empty
        }
        // A 0 flag gives a null index; otherwise the next int is the index, so flag 1 followed by
        // 5 yields LoadSuccess(5).
        16 -> {
            val _index = if(parcel.readInt() == 0) null else parcel.readInt()
            LoadSuccess(_index)
        }
        // The two booleans are read inside the constructor call. Kotlin evaluates named arguments
        // in the order they are written, so isRange is read before showButton.
        17 -> {
            val _endpoint = parcel.readString()
            PickDates(
              selectionDatesString = _endpoint!!,
              isRange = parcel.readInt() != 0,
              showButton = parcel.readInt() != 0
            )
        }
        // Reads a nested DeepLink2 with that class's loader, then two strings guarded by check,
        // which throws IllegalStateException with the given message on null. A null deep link
        // fails later, at the !!.
        18 -> {
            val _deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
            val _miniApp = parcel.readString()
            check(_miniApp != null) {
                "Expected String, got null"
            }
            val _src = parcel.readString()
            check(_src != null) {
                "Expected String, got null"
            }
            ExternalCardMiniApp(
              miniApp = _deepLink!!,
              miniAppName = _miniApp,
              name = _src
            )
        }
        // Reads the same layout as type 18 and builds the same class, so both numbers produce an
        // ExternalCardMiniApp.
        19 -> {
            val _deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
            val _miniApp = parcel.readString()
            check(_miniApp != null) {
                "Expected String, got null"
            }
            val _src = parcel.readString()
            check(_src != null) {
                "Expected String, got null"
            }
            ExternalCardMiniApp(
              miniApp = _deepLink!!,
              miniAppName = _miniApp,
              name = _src
            )
        }
        // Reads nineteen fields: strings, an enum by name, a currency, two serialized BigDecimals,
        // three int-coded booleans, more strings, a flagged optional alert, then a banner and a
        // bottom sheet with no flags. Locals are passed to parameters by position, so the second
        // string read becomes iconUrl and the third becomes type.
        20 -> {
            val _id = parcel.readString()
            val _title = parcel.readString()
            val _iconUrl: String? = parcel.readString()
            val _type = TransactionType.valueOf(parcel.readString()!!)
            val _currency = parcelableCreator<CurrencyUiModel>().createFromParcel(parcel)
            val _amount = (parcel.readSerializable() as BigDecimal)
            // This value is read as a nullable BigDecimal, but the !! at construction makes a null
            // fail when the account is built.
            val _limit: BigDecimal? = (parcel.readSerializable() as BigDecimal?)
            val _additionalInfo: String? = parcel.readString()
            val _status: String? = parcel.readString()
            val _isFavourite: Boolean = parcel.readInt() != 0
            val _isPrimary: Boolean = parcel.readInt() != 0
            val _isHidden: Boolean = parcel.readInt() != 0
            val _operationTitle: String? = parcel.readString()
            val _operationDate: String? = parcel.readString()
            val _description: String? = parcel.readString()
            val _category: String? = parcel.readString()
            // Only the alert has a presence flag; the banner and bottom sheet after it are always
            // read.
            val _alert = if(parcel.readInt() == 0) null else MileVelUiModel.CREATOR.createFromParcel(parcel)
            val _banner = BannerUiModel.CREATOR.createFromParcel(parcel)
            val _bottomSheet = BottomSheetUiModel.CREATOR.createFromParcel(parcel)
            AccountUiModel(
              id = _id!!,
              iconUrl = _title!!,
              type = _iconUrl!!,
              viewType = _type,
              currency = _currency,
              totalAmount = _amount,
              debtAmount = _limit!!,
              title = _additionalInfo!!,
              description = _status,
              isEnabled = _isFavourite,
              isAvailable = _isPrimary,
              isChangeable = _isHidden,
              requisiteType = _operationTitle!!,
              requisiteValue = _operationDate!!,
              requisiteInputMethod = _description!!,
              bankName = _category!!,
              alert = _alert,
              banner = _banner,
              bottomSheetModel = _bottomSheet
            )
        }
        // Reads a GroupData parcelable with MessengerData's class loader, a long sync time, three
        // int-coded booleans and a thread string that must not be null.
        21 -> {
            val _groupData = parcel.readParcelable<GroupData>(MessengerData::class.java.classLoader)
            val _lastSyncDate = parcel.readLong()
            val _noMoreMessages = parcel.readInt() != 0
            val _loadingFromServer = parcel.readInt() != 0
            val _syncing = parcel.readInt() != 0
            val _thread: String? = parcel.readString()
            MessengerData(_groupData, _lastSyncDate, _noMoreMessages, _loadingFromServer, _syncing, _thread!!)
        }
        // Only the title must be non-null; description and action are passed on as read.
        22 -> {
            val _title: String? = parcel.readString()
            val _description = parcel.readString()
            val _action = parcel.readString()
            HintData(_title!!, _description, _action)
        }
        // Types 23 to 25 each read a single string; only Succeed requires it to be non-null.
        23 -> {
            val _message = parcel.readString()
            Cancelled(_message)
        }
        24 -> {
            val _message = parcel.readString()
            Failed(_message)
        }
        25 -> {
            val _barcode = parcel.readString()
            Succeed(_barcode!!)
        }
        // A 0 flag leaves childButtons null. Otherwise a count follows, and the loop takes
        // Strings.addParcelable's return value as its new counter, stopping when that value equals
        // the count.
        26 -> {
            val _title = parcel.readString()
            val _childButtons: ArrayList<ActionButton>? = if(parcel.readInt() == 0) null else {
                val _childButtonsSize = parcel.readInt()
                val _childButtonsValue = ArrayList<ActionButton>(_childButtonsSize)
                var _i = 0
                while (_i != _childButtonsSize) {
                    _i = Strings.addParcelable(ActionButton::class.java, parcel, _childButtonsValue, _i, 1)
                }
                _childButtonsValue
            }
            ActionButton(
              title = _title,
              childButtons = _childButtons
            )
        }
        // Reads a string, an int-coded boolean, a long, three ints, then a counted list of ints.
        // The for loop over 0 until size runs no times for a size of 0 or less, so such a size
        // gives an empty list.
        27 -> {
            val _campaignId = parcel.readString()
            val _canceledByUser = parcel.readInt() != 0
            val _responseTime = parcel.readLong()
            val _widgetType = parcel.readInt()
            val _page = parcel.readInt()
            val _total = parcel.readInt()
            val _elementPlacedPositions: MutableList<Int> = mutableListOf()
            val _elementPlacedPositionsSize = parcel.readInt()
            for (_i in 0 until _elementPlacedPositionsSize) {
                val _elementPlacedPositionsValue: Int = (parcel.readInt() as Int)
                _elementPlacedPositions.add(_elementPlacedPositionsValue)
            }
            CampaignViewedEvent(
              product = _campaignId,
              isScrolling = _canceledByUser,
              requestLoadTime = _responseTime,
              blockPosition = _widgetType,
              itemPosition = _page,
              position = _total,
              itemSizeList = _elementPlacedPositions
            )
        }
        // Uses the same opening as type 9 (a title, a description that must not be null here, and
        // counted actions), followed by a counted string map of analytics entries.
        28 -> {
            val _title = parcel.readString()
            val _description: String? = parcel.readString()
            val _actionsSize = parcel.readInt()
            val _actions = ArrayList<ActionUiModel>(_actionsSize)
            var _i = 0
            while (_i != _actionsSize) {
                _actions.add(parcelableCreator<ActionUiModel>().createFromParcel(parcel))
                _i++
            }
            val _analyticsModelSize = parcel.readInt()
            val _analyticsModel = LinkedHashMap<String, String>(_analyticsModelSize)
            var _j = 0
            while (_j != _analyticsModelSize) {
                _analyticsModel.put(parcel.readString()!!, parcel.readString()!!)
                _j++
            }
            MileVelUiModel(
              title = _title,
              description = _description!!,
              actions = _actions,
              analyticsModel = _analyticsModel
            )
        }
        else -> {
            // Any type outside 0 to 28 reads one string, which may be null, into a
            // StringParcelable.
            val _value = parcel.readString()
            StringParcelable(_value)
        }
    }

    /**
     * Follows readAny's numbering: 18 and 19 both give ExternalCardMiniApp arrays, and the else
     * branch gives StringParcelable arrays, so every type maps to an array class. Every element
     * starts as null.
     */
    fun newArrayOfAny(size: Int): Array<out Any?> = when(type) {
      0 -> arrayOfNulls<ErrorUiModel>(size)
      1 -> arrayOfNulls<ExchangeRateUiModel>(size)
      2 -> arrayOfNulls<FeeUiModel>(size)
      3 -> arrayOfNulls<InternationalCategoryInfoUiModel>(size)
      4 -> arrayOfNulls<InternationalPhoneClientUiModel>(size)
      5 -> arrayOfNulls<InternationalTransferUiModel>(size)
      6 -> arrayOfNulls<RecipientUiModel>(size)
      7 -> arrayOfNulls<TransactionActionUiModel>(size)
      8 -> arrayOfNulls<ValidateActionUiModel>(size)
      9 -> arrayOfNulls<ValidateInfoUiModel>(size)
      10 -> arrayOfNulls<TransferSummaryUiModel>(size)
      11 -> arrayOfNulls<Notice>(size)
      12 -> arrayOfNulls<DescriptionData>(size)
      13 -> arrayOfNulls<PartRatingUiModel>(size)
      14 -> arrayOfNulls<PartPlacement>(size)
      15 -> arrayOfNulls<Empty>(size)
      16 -> arrayOfNulls<LoadSuccess>(size)
      17 -> arrayOfNulls<PickDates>(size)
      18 -> arrayOfNulls<ExternalCardMiniApp>(size)
      19 -> arrayOfNulls<ExternalCardMiniApp>(size)
      20 -> arrayOfNulls<AccountUiModel>(size)
      21 -> arrayOfNulls<MessengerData>(size)
      22 -> arrayOfNulls<HintData>(size)
      23 -> arrayOfNulls<Cancelled>(size)
      24 -> arrayOfNulls<Failed>(size)
      25 -> arrayOfNulls<Succeed>(size)
      26 -> arrayOfNulls<ActionButton>(size)
      27 -> arrayOfNulls<CampaignViewedEvent>(size)
      28 -> arrayOfNulls<MileVelUiModel>(size)
      else -> arrayOfNulls<StringParcelable>(size)
    }
}
