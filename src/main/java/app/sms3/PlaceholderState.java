package app.sms3;

import app.accessibility.AccessibilityCompat;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless singleton; use INSTANCE.
 */
public final class PlaceholderState extends AccessibilityCompat {

    @NotNull
    public static final PlaceholderState INSTANCE = new PlaceholderState();
}
