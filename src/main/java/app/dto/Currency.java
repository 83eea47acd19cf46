/*
 * Serializable currency with an optional symbol and code, each kept only when its presence bit is
 * set. toString prints both, showing null for a missing one.
 */
package app.dto;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public final class Currency {
    @NotNull
    public static final CurrencyCompanion Companion = new CurrencyCompanion();
    public final String code;
    public final String symbol;

    /**
     * Bit 1 keeps the symbol and bit 2 the code; for example mask 1 gives a symbol with a null
     * code.
     */
    public Currency(int mask, String symbol, String code) {
        if ((mask & 1) == 0) {
            this.symbol = null;
        } else {
            this.symbol = symbol;
        }
        if ((mask & 2) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder("Currency(symbol=").append(this.symbol).append(", code=").append(this.code).append(")").toString();
    }
}
