/*
 * Supplies serializer(), returning the serializer from TransactionRequestDomesticTransfers'
 * companion for kotlinx.serialization.
 */
package domestic.transfer.model;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class FooterModelHolder {

    @NotNull
    public final KSerializer serializer() {
        return TransactionRequestDomesticTransfers.Companion.serializer();
    }

}
