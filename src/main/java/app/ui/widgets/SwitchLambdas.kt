package app.ui.widgets

/** The one-shot (target, kind) actions of this package under the name their callers import. */
typealias SwitchLambda = SwitchLambda2
