/*
 * Returns the LinkCellOffer serializer by delegating to the companion object held by
 * LinkCellOffer.
 */
package app.payment.accountinfo;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class LinkCellOfferCompanion {
    @NotNull
    public final KSerializer serializer() {
        return LinkCellOffer.Companion.serializer();
    }
}
