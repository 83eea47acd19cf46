/*
 * UiHelpers subclass with no members, told apart from its sibling states by class alone.
 */
package app.state3;

import app.call.status.UiHelpers;

public final class LoadingState extends UiHelpers {
}
