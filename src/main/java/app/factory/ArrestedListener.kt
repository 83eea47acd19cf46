package app.factory

/** The messenger's container under the name the component factory reads it by (`ArrestedListener.stateHolder`). */
typealias ArrestedListener = ServiceLocator
