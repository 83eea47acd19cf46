/*
 * Abstract class with no members; Scenario extends it.
 */
package app.scenario5;

public abstract class ScenarioBase {
}
