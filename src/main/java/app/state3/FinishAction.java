package app.state3;

import app.call.status.UiHelpers;

/**
 * The plain status a call ends with when the user acts on the calls' info sheet
 * (FinishState(FinishAction())); no fields of its own.
 */
public final class FinishAction extends UiHelpers {
}
