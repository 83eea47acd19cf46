package app.ui.focus

import kz.garroro.mobile.modules.payments.common.model.EditMode

/**
 * A payment field's edit mode under the name the payment field factories and PageController use: PaymentFieldFactory
 * passes `AppEnvironment.findByCode(editMode.serverValue)` to TextInputField.setEditMode, which takes an [EditMode],
 * and PageController.findByCode looks it up by `code` among its values with DISABLED as the fallback.
 */
typealias AppEnvironment = EditMode
