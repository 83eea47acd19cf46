/*
 * Stateless accessor returning the KSerializer from ValidateTransferConfirmResponse's companion on
 * every call.
 */
package app.serial;

import org.jetbrains.annotations.NotNull;

public final class ItemCompanion {

    @NotNull
    public final kotlinx.serialization.KSerializer serializer() {
        return ValidateTransferConfirmResponse.Companion.serializer();
    }

}
