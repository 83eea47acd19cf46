/*
 * View state for an error, carrying the message to show; the message must be non-null.
 */
package app.entrance.viewmodel;

import org.jetbrains.annotations.NotNull;

public final class ErrorState extends ViewState {

    @NotNull
    public final String message;

    public ErrorState(@NotNull String message) {
        this.message = message;
    }
}
