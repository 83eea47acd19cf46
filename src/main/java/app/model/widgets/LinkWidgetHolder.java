/*
 * Returns the TransferTransactionResponseSerializer singleton, imported from
 * domestic.transfer.model, as this holder's kotlinx KSerializer.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

import domestic.transfer.model.TransferTransactionResponseSerializer;

public final class LinkWidgetHolder {
    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return TransferTransactionResponseSerializer.INSTANCE;
    }
}
