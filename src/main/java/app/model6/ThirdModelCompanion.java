/*
 * Supplies a kotlinx KSerializer by delegating, on each call, to the serializer() of
 * CardValidateResponse's own companion.
 */
package app.model6;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ThirdModelCompanion {
    @NotNull
    public final KSerializer serializer() {
        return app.card.dto.CardValidateResponse.Companion.serializer();
    }
}
