package app.payment.model

/** A payment field's edit mode (editable, read-only, disabled) under the name the field views import. */
typealias EditMode = kz.garroro.mobile.modules.payments.common.model.EditMode
