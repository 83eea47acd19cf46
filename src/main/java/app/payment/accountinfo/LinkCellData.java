/*
 * Abstract base whose serialization goes through LinkCellDataSerializer, the same instance its
 * Companion hands out.
 */
package app.payment.accountinfo;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable(with = LinkCellDataSerializer.class)
public abstract class LinkCellData {
    @NotNull
    public static final LinkCellDataCompanion Companion = new LinkCellDataCompanion();
}
