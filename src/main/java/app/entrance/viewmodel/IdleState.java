/*
 * Singleton view state for idle; all users share the INSTANCE object.
 */
package app.entrance.viewmodel;

import org.jetbrains.annotations.NotNull;

public final class IdleState extends ViewState {

    @NotNull
    public static final IdleState INSTANCE = new IdleState();
}
