/*
 * Abstract serializable base over UiHelpers. Its companion's serializer comes from lazySerializer,
 * which is built from ActionType(23) in PUBLICATION mode.
 */
package app.model18;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;
import app.providers2.ActionType;
import app.call.status.UiHelpers;

@Serializable
public abstract class PlanBase extends UiHelpers {

    @NotNull
    public static final PlanCompanion Companion = new PlanCompanion();

    /**
     * In PUBLICATION mode, racing threads may each run the factory, but only one result is
     * published and then shared.
     */
    public static final Object lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ActionType(23));
}
