package app.scenario5;

/**
 * The timeout state of a scenario; SmsDialogCallback only tests for it (it then reports
 * "#TIMEOUT" and shows the timeout alert).
 */
public final class ScenarioTimeout extends ScenarioBase {
}
