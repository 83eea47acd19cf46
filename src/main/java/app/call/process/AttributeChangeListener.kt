package app.call.process

/**
 * The base of what the call process reports to the call screen: the loaded and the refreshed
 * call data (CallDataLoaded, CallDataRefreshed) and a wrapped call event (CallProcessStep).
 * The screen's panel state flow carries it under the name CallPanelState.
 */
abstract class AttributeChangeListener

typealias CallPanelState = AttributeChangeListener
