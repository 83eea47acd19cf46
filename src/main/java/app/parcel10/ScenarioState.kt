/*
 * Holds a mutable list of scenario items as a ChannelManager.
 */
package app.parcel10

internal class ScenarioState(val scenario: ArrayList<Any>) : ChannelManager()
