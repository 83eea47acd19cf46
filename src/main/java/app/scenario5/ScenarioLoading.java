package app.scenario5;

/**
 * The loading state of a scenario; StateCallback only tests for it.
 */
public final class ScenarioLoading extends ScenarioBase {
}
