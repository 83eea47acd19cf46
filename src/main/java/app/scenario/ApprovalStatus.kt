package app.scenario

import kz.garroro.mobile.modules.common.settings.flow.model.NotificationOfferResult

/** The newer settings' name for the answer to the notification offer (push enabled or not). */
typealias ApprovalStatus = NotificationOfferResult
