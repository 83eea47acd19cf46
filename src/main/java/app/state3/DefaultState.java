package app.state3;

import app.call.status.UiHelpers;

/**
 * The plain status a call ends with when the user closes the calls' consent or result dialog
 * (FinishState(DefaultState())); no fields of its own.
 */
public final class DefaultState extends UiHelpers {
}
