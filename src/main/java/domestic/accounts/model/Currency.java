/*
 * Serializable currency value with a symbol and a code, plus a KZT constant and a Companion that
 * returns its serializer.
 */
package domestic.accounts.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public final class Currency {

    @NotNull
    public static final CurrencyCompanion Companion = new CurrencyCompanion();
    public final String symbol;
    public final String code;

    public static final Currency KZT = new Currency("₸", "KZT");

    /**
     * Bit 0 of i keeps str as symbol and bit 1 keeps str2 as code. A cleared bit leaves its field
     * null, so i = 2 gives symbol null and code str2.
     */
    public Currency(int i, String str, String str2) {
        if ((i & 1) == 0) {
            this.symbol = null;
        } else {
            this.symbol = str;
        }
        if ((i & 2) == 0) {
            this.code = null;
        } else {
            this.code = str2;
        }
    }

    public Currency(String str, String str2) {
        this.symbol = str;
        this.code = str2;
    }

    @Override
    public final String toString() {
        StringBuilder sbM = new StringBuilder("Currency(symbol=").append(this.symbol).append(", code=");
        return sbM.append(this.code).append(")").toString();
    }
}
