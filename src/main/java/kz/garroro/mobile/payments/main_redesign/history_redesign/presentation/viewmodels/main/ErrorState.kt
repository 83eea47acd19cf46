package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main

import app.payment.model.State

/** The redesigned history screens' state for a failure shown by its message. */
class ErrorState(val message: String) : State()
