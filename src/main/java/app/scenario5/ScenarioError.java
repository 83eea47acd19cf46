package app.scenario5;

/**
 * The error state of a scenario; StateCallback only tests for it.
 */
public final class ScenarioError extends ScenarioBase {
}
