package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main

import app.payment.model.State

/** HistoryRedesignViewModel's state for a failed load, with why it failed (the use case's failure or a failed check). */
class ValidationErrorState(val reason: HistoryRedesignViewModel.ValidationErrorReason) : State()
