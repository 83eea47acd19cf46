/*
 * Scenario item grouping other ScenarioItem values, so lists can nest inside lists.
 */
package app.scenario

import java.util.ArrayList

class ScenarioList(val scenarios: ArrayList<ScenarioItem>) : ScenarioItem()
