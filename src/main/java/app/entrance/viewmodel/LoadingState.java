/*
 * Singleton view state for loading; all users share the INSTANCE object.
 */
package app.entrance.viewmodel;

import org.jetbrains.annotations.NotNull;

public final class LoadingState extends ViewState {

    @NotNull
    public static final LoadingState INSTANCE = new LoadingState();
}
