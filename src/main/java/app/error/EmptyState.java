/*
 * Single shared instance of a UiHelpers state that adds no fields.
 */
package app.error;

import app.call.status.UiHelpers;

public final class EmptyState extends UiHelpers {
    public static final EmptyState INSTANCE = new EmptyState();
}
