package app.dto;

import app.history.HistoryItemContainer;
import app.history.HistoryItemData;
import app.history.HistoryItemErrorData;
import app.history.HistoryItemResponseData;

import base.error.BaseError;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public final class CardsResponse {
    @NotNull
    public static final CardsResponseCompanion Companion = new CardsResponseCompanion();
    public final BaseError footer;
    public final HistoryItemResponse payload;

    /**
     * Bit 1 of mask marks the payload as present and bit 2 the footer; a missing bit leaves that
     * field null. For example mask 3 keeps both, and mask 2 keeps only the footer.
     */
    public CardsResponse(int mask, HistoryItemResponse historyItemResponse, BaseError baseError) {
        if ((mask & 1) == 0) {
            this.payload = null;
        } else {
            this.payload = historyItemResponse;
        }
        if ((mask & 2) == 0) {
            this.footer = null;
        } else {
            this.footer = baseError;
        }
    }

    public final HistoryItemContainer toDomain() {
        HistoryItemResponseData historyItemResponseData;
        HistoryItemResponse historyItemResponse = this.payload;
        if (historyItemResponse != null) {
            Iterable<HistoryItem> iterable = historyItemResponse.getHistoryItems();
            // collectionSizeOrDefault presizes the list to the item count, or 10 when the iterable
            // is not a Collection.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (HistoryItem historyItem : iterable) {
                // The transfer currency is dereferenced without a null check, so every item must
                // carry one; only the foreign currency below is optional.
                Currency currency = historyItem.getTransferCurrency();
                // Arguments go in as symbol then code, the same order the DTO's own constructor
                // uses.
                app.currency2.Currency transferCurrency = new app.currency2.Currency(currency.symbol, currency.code);
                Currency foreignCurrencyDto = historyItem.getForeignAmountCurrency();
                app.currency2.Currency foreignCurrency = foreignCurrencyDto != null ? new app.currency2.Currency(foreignCurrencyDto.symbol, foreignCurrencyDto.code) : null;
                HistoryItemError historyItemError = historyItem.getError();
                // A missing item error stays null; otherwise only its title and description are
                // carried over.
                arrayList.add(new HistoryItemData(historyItem.getIconUrl(), historyItem.getSourceTitle(), historyItem.getTargetTitle(), historyItem.getCategoryTitle(), historyItem.getNote(), historyItem.getTransferAmount(), transferCurrency, historyItem.getProcessingState(), historyItem.getCreateDateTime(), historyItem.getForeignAmount(), foreignCurrency, historyItemError != null ? new HistoryItemErrorData(historyItemError.getTitle(), historyItemError.getDescription()) : null, historyItem.getReceiptLaunchUrl()));
            }
            // Page index, page size and the has-more flag are copied unchanged, so paging logic
            // sees the server's values.
            historyItemResponseData = new HistoryItemResponseData(arrayList, historyItemResponse.getPageIndex(), historyItemResponse.getPageSize(), historyItemResponse.getHasMore());
        } else {
            historyItemResponseData = null;
        }
        return new HistoryItemContainer(historyItemResponseData, this.footer);
    }
}
