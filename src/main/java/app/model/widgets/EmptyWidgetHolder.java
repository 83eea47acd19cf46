package app.model.widgets;

import org.jetbrains.annotations.NotNull;

/**
 * Returns the lazily built serializer kept in a shared cached holder.
 */
public final class EmptyWidgetHolder {
    @NotNull
    public final xb.a_2 serializer() {
        return (xb.a_2) ((Ia.j_2) ChatViewModel.cachedSerializer).getValue();
    }
}
