/*
 * UiHelpers subclass with no members of its own; only its class sets it apart.
 */
package app.state3;

import app.call.status.UiHelpers;

public final class EmptyState extends UiHelpers {
}
