package app.payment.model

import kz.garroro.mobile.modules.payments.common.model.SearchMode

/**
 * Where a select list's search runs, LOCAL or SERVER: the payments' SearchMode, under the name the
 * newer select lists import.
 */
typealias ListSource = SearchMode
