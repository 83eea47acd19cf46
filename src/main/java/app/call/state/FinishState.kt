package app.call.state

import app.call.status.UiHelpers
import app.statemachine.CallState

// Завершение вызова
class FinishState(val status: UiHelpers) : CallState("Finish", 3)
