/*
 * Returns the single LinkCellDataSerializer instance, the one named in LinkCellData's Serializable
 * annotation.
 */
package app.payment.accountinfo;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class LinkCellDataCompanion {
    @NotNull
    public final KSerializer serializer() {
        return LinkCellDataSerializer.INSTANCE;
    }
}
