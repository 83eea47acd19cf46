package mvi

/** Holds a screen's [currentState] (FormActionLambda kind 27 logs its change to the next state). */
open class StateMachine(
    var currentState: Any?,
)
