package app.call.state

import app.call.status.UiHelpers
import calls.CallState

// Завершение вызова
class FinishState(val status: UiHelpers) : CallState("Finish", 3)
