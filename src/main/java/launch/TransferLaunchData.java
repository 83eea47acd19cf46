package launch;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import maps.MapUtils;

import app.models.remote.AccountData;
import app.models.remote.AccountDataSerializer;
import app.models.remote.ActionData;
import accounts2.BottomSheetData;
import accounts2.BottomSheetDataMapperKt;

import app.model12.CategoryShortInfo;
import app.model12.ErrorModel;
import app.model12.ExchangeRate;
import app.model12.LaunchTransferData;
import app.model12.TransferDetails;
import app.model12.TransferPair;
import app.model12.ValidateAction;

import app.account.model.Account;
import app.account.model.Action;

import app.currency.Currency;

import transfers.ErrorData;
import transfers.ExchangeRateData;
import transfers.ExchangeRateDataSerializer;
import transfers.MileVelData;
import transfers.ValidateActionData;
import transfers.VectorData;
import transfers.VectorDataSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@Serializable
public final class TransferLaunchData {
    /**
     * Fifteen entries, one per property in the constructor's parameter order; index 2 is sections,
     * 3 and 4 extras and footers, 10 attributes and 11 items, and every other entry is null.
     */
    public static final KSerializer[] childSerializers;
    public final List sections;

    @NotNull
    public static final TransferLaunchDataCompanion Companion = new TransferLaunchDataCompanion();
    public final CategoryShortInfoData header;
    public final ValidateActionData source;
    public final List extras;
    public final List footers;
    public final AccountData startTime;
    public final AccountData endTime;
    public final BigDecimal amount;
    public final Currency metrics;
    public final String label;
    public final Map attributes;
    public final List items;
    public final boolean flagA;
    public final boolean flagB;
    public final BottomSheetData extraInfo;

    static {
        childSerializers = new KSerializer[] {
            null,
            null,
            new ArrayListSerializer(VectorDataSerializer.INSTANCE),
            new ArrayListSerializer(AccountDataSerializer.INSTANCE),
            new ArrayListSerializer(AccountDataSerializer.INSTANCE),
            null,
            null,
            null,
            null,
            null,
            new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE),
            new ArrayListSerializer(ExchangeRateDataSerializer.INSTANCE),
            null,
            null,
            null
        };
    }

    /**
     * Bit i of presenceMask tells whether the i-th parameter after the mask was present, counting
     * header as bit 0 and extraInfo as bit 14.
     */
    public TransferLaunchData(
        int presenceMask, CategoryShortInfoData header, ValidateActionData source,
        List sections, List extras, List footers,
        AccountData startTime, AccountData endTime,
        BigDecimal amount, Currency metrics, String label, Map attributes,
        List items, boolean flagA, boolean flagB, BottomSheetData extraInfo
    ) {
        // Bits 0, 1, 2 and 10 mark the required fields
        if ((presenceMask & 1031) != 1031) {
            // E.g. mask 7 sets bits 0 to 2 but not 10, so 7 & 1031 is 7, not 1031, and attributes
            // is reported missing.
            PluginExceptionsKt.throwMissingFieldException(presenceMask, 1031, TransferLaunchDataSerializer.descriptor);
            // throwMissingFieldException always throws; this line only ends the branch so no path
            // continues with the final fields unassigned.
            throw null;
        }
        this.header = header;
        this.source = source;
        // sections (bit 2) is required, so it is stored without a bit check, as is attributes
        // further down.
        this.sections = sections;
        // Each optional property from here on takes its argument only when its bit is set and
        // otherwise gets a default, null for most.
        if ((presenceMask & 0x8) == 0) {
            this.extras = null;
        } else {
            this.extras = extras;
        }
        if ((presenceMask & 0x10) == 0) {
            this.footers = null;
        } else {
            this.footers = footers;
        }
        if ((presenceMask & 0x20) == 0) {
            this.startTime = null;
        } else {
            this.startTime = startTime;
        }
        if ((presenceMask & 0x40) == 0) {
            this.endTime = null;
        } else {
            this.endTime = endTime;
        }
        if ((presenceMask & 0x80) == 0) {
            this.amount = null;
        } else {
            this.amount = amount;
        }
        if ((presenceMask & 0x100) == 0) {
            this.metrics = null;
        } else {
            this.metrics = metrics;
        }
        if ((presenceMask & 0x200) == 0) {
            this.label = null;
        } else {
            this.label = label;
        }
        this.attributes = attributes;
        if ((presenceMask & 0x800) == 0) {
            this.items = EmptyList.INSTANCE;
        } else {
            this.items = items;
        }
        if ((presenceMask & 0x1000) == 0) {
            this.flagA = false;
        } else {
            this.flagA = flagA;
        }
        if ((presenceMask & 0x2000) == 0) {
            // Absent flagA reads false but absent flagB reads true; e.g. mask 5127 (0x1407) passes
            // the required check, takes flagA from its argument, sets flagB true and items empty,
            // and leaves the other optionals null.
            this.flagB = true;
        } else {
            this.flagB = flagB;
        }
        if ((presenceMask & 0x4000) == 0) {
            this.extraInfo = null;
        } else {
            this.extraInfo = extraInfo;
        }
    }

    /**
     * Builds the domain object field by field: required parts are mapped unconditionally, so a
     * null header or source would throw a NullPointerException, while absent optional parts stay
     * null.
     */
    public final LaunchTransferData toDomain() {
        CategoryShortInfoData header = this.header;
        CategoryShortInfo categoryShortInfo = new CategoryShortInfo(header.getName(), header.getTitle());
        ValidateActionData source = this.source;
        ValidateAction validateAction = new ValidateAction(source.getLabel(), source.getEndpoint(), source.getRequestParams());

        Iterable sections = (Iterable) this.sections;
        // collectionSizeOrDefault presizes with the real size when given a Collection and falls
        // back to 10 otherwise.
        ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(sections, 10));
        // Each VectorData becomes one TransferPair, in the same order; an error, when present,
        // becomes an ErrorModel with its actions turned into Action objects.
        for (VectorData vectorData : (Iterable<VectorData>) sections) {
            ErrorData error = vectorData.error;
            ErrorModel errorModel;
            if (error != null) {
                Iterable errorActions = (Iterable) error.getActions();
                ArrayList actions = new ArrayList(CollectionsKt.collectionSizeOrDefault(errorActions, 10));
                for (ActionData actionData : (Iterable<ActionData>) errorActions) {
                    actions.add(new Action(actionData.getLabel(), actionData.getUrl(), actionData.getActionType()));
                }
                errorModel = new ErrorModel(error.getTitle(), actions, error.getDescription());
            } else {
                errorModel = null;
            }
            pairs.add(new TransferPair(vectorData.source, vectorData.target, errorModel));
        }

        // A null extras list maps to null, not to an empty list, so the domain model can tell
        // absent from empty; footers below follows the same rule.
        List extras = this.extras;
        ArrayList extraAccounts;
        if (extras != null) {
            Iterable iterable = (Iterable) extras;
            extraAccounts = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (AccountData accountData : (Iterable<AccountData>) iterable) {
                extraAccounts.add(accountData.toAccountModel());
            }
        } else {
            extraAccounts = null;
        }

        List footers = this.footers;
        ArrayList footerAccounts;
        if (footers != null) {
            Iterable iterable = (Iterable) footers;
            footerAccounts = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (AccountData accountData : (Iterable<AccountData>) iterable) {
                footerAccounts.add(accountData.toAccountModel());
            }
        } else {
            footerAccounts = null;
        }

        // startTime and endTime are single AccountData values mapped with toAccountModel, each
        // staying null when absent.
        AccountData startTime = this.startTime;
        Account startAccount;
        if (startTime != null) {
            startAccount = startTime.toAccountModel();
        } else {
            startAccount = null;
        }

        AccountData endTime = this.endTime;
        Account endAccount;
        if (endTime != null) {
            endAccount = endTime.toAccountModel();
        } else {
            endAccount = null;
        }

        Currency metrics = this.metrics;
        app.currency2.Currency currencyModel;
        if (metrics != null) {
            currencyModel = metrics.toUiModel();
        } else {
            currencyModel = null;
        }

        // When items was absent it is the empty default, so this loop runs zero times and rates is
        // an empty list, never null.
        Iterable items = (Iterable) this.items;
        ArrayList rates = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (ExchangeRateData exchangeRateData : (Iterable<ExchangeRateData>) items) {
            // Both currencies are converted unconditionally; only the alert is optional.
            app.currency2.Currency fromCurrency = exchangeRateData.getFromCurrency().toUiModel();
            app.currency2.Currency toCurrency = exchangeRateData.getToCurrency().toUiModel();
            MileVelData alert = exchangeRateData.getAlert();
            TransferDetails details;
            if (alert != null) {
                List alertItems = alert.getActions();
                ArrayList actions;
                // An alert with no actions keeps null actions instead of an empty list.
                if (alertItems != null) {
                    Iterable iterable = (Iterable) alertItems;
                    actions = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (ActionData actionData : (Iterable<ActionData>) iterable) {
                        actions.add(new Action(actionData.getLabel(), actionData.getUrl(), actionData.getActionType()));
                    }
                } else {
                    actions = null;
                }
                details = new TransferDetails(alert.getTitle(), alert.getDescription(), actions, alert.getAnalyticsData());
            } else {
                details = null;
            }
            rates.add(new ExchangeRate(fromCurrency, toCurrency, exchangeRateData.getRate(), details));
        }

        BottomSheetData extraInfo = this.extraInfo;
        app.transfer.validation.BottomSheetData validation;
        if (extraInfo != null) {
            validation = BottomSheetDataMapperKt.toUiModel(extraInfo);
        } else {
            validation = null;
        }
        // The last two LaunchTransferData arguments are always an empty map and null; nothing in
        // this object fills them.
        Map emptyMap = MapUtils.emptyMap();
        // amount, label and attributes pass through unchanged, and the flags carry the defaults
        // the constructor applied.
        return new LaunchTransferData(categoryShortInfo, validateAction, pairs, extraAccounts, footerAccounts,
                startAccount, endAccount, this.amount, currencyModel, this.label, this.attributes, rates,
                this.flagA, this.flagB, validation, emptyMap, null);
    }
}
