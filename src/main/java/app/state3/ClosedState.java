/*
 * Adds no members to UiHelpers, so instances differ from their sibling states only by class.
 */
package app.state3;

import app.call.status.UiHelpers;

public final class ClosedState extends UiHelpers {
}
