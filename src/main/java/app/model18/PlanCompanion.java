/*
 * Returns PlanBase's serializer, which PlanBase's shared lazySerializer builds on first request
 * and then reuses.
 */
package app.model18;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class PlanCompanion {

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) PlanBase.lazySerializer).getValue();
    }

}
