/*
 * Holder in companion style whose serializer() returns the single
 * InternationalCategoryInfoDataSerializer object.
 */
package app.model18;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class InvoiceSerializer {

    @NotNull
    public final KSerializer serializer() {
        return InternationalCategoryInfoDataSerializer.INSTANCE;
    }

}
