package app.serial;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the shared serializer instance named in the body.
 */
public final class ItemCompanion {

    @NotNull
    public final xb.a_2 serializer() {
        return ValidateTransferConfirmResponseSerializer.instance;
    }

}
