package app.scenario

import kz.garroro.mobile.modules.common.settings.flow.model.PincodeDisableResult

/** The newer settings flow's name for the outcome of disabling the PIN code. */
typealias ResultKind = PincodeDisableResult
