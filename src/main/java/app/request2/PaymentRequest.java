/*
 * Holds five strings describing a payment and exposes them as a JSObject through getState, each
 * field written under its own name by putNonBlankString. equals and hashCode both work from the
 * same five fields in a fixed order, so instances built from equal strings compare equal.
 */
package app.request2;

import analytics5.ValueProvider;

import app.banners.OfferContent;
import app.json.JSObject;
import app.json.StateHolder;

// Title and amount details of a payment.
public final class PaymentRequest implements StateHolder, ValueProvider, OfferContent {
    public final String title;
    public final String description;
    public final String amount;
    public final String amountInCurrency;
    public final String amountDescription;

    // Bits 2, 8 and 0x10 of mask leave description, amountInCurrency and amountDescription null.
    public PaymentRequest(int mask, String title, String description, String amount, String amountInCurrency,
            String amountDescription) {
        // For mask 0x0A, bits 2 and 8 are set, so description and amountInCurrency become null
        // while amountDescription is kept; title and amount always pass through unchanged.
        this(title, (mask & 2) != 0 ? null : description, amount, (mask & 8) != 0 ? null : amountInCurrency,
                (mask & 0x10) != 0 ? null : amountDescription);
    }

    /**
     * Stores each argument as given; any of them may be null.
     */
    public PaymentRequest(String title, String description, String amount, String amountInCurrency,
            String amountDescription) {
        this.title = title;
        this.description = description;
        this.amount = amount;
        this.amountInCurrency = amountInCurrency;
        this.amountDescription = amountDescription;
    }

    @Override
    public final JSObject getState() {
        // Any throwable raised while building the object is rethrown unchanged through rethrow.
        try {
            // The cast selects the String overload of the JSObject constructor.
            JSObject state = new JSObject((String) null);
            // putNonBlankString decides per value whether the key is written, so blank or null
            // fields may be absent from the state.
            state.putNonBlankString("title", this.title);
            state.putNonBlankString("description", this.description);
            state.putNonBlankString("amount", this.amount);
            state.putNonBlankString("amountInCurrency", this.amountInCurrency);
            state.putNonBlankString("amountDescription", this.amountDescription);
            return state;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Two PaymentRequest instances are equal when their hashCode values match; objects of any
        // other type are never equal.
        return this == other ? true : (other instanceof PaymentRequest ? this.hashCode() == ((PaymentRequest) other).hashCode() : false);
    }

    @Override
    public final int hashCode() {
        String value = this.title;
        // Combines the fields with a multiplier of 31, null counting as 0; with only title "a" set
        // (hash 97) the result is 97 times 31 to the fourth, 89581537.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.description;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.amount;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.amountInCurrency;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.amountDescription;
        return result + (value != null ? value.hashCode() : 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
