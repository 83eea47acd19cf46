/*
 * Abstract ScenarioBase subtype with no members, adding nothing to its parent.
 */
package app.scenario5;

public abstract class Scenario extends ScenarioBase {

}
