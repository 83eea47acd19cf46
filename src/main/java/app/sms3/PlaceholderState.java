/*
 * Single shared placeholder instance of UiHelpers, reached through INSTANCE.
 */
package app.sms3;

import app.call.status.UiHelpers;

import org.jetbrains.annotations.NotNull;

public final class PlaceholderState extends UiHelpers {

    @NotNull
    public static final PlaceholderState INSTANCE = new PlaceholderState();
}
