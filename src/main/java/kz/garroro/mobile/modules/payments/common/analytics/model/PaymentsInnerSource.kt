/*
 * Lists the places inside the payments section where a flow can begin, each with the snake_case
 * alias used as its analytics value.
 */
package kz.garroro.mobile.modules.payments.common.analytics.model

enum class PaymentsInnerSource(val alias: String) {
    PAYMENTS_FREQUENT("payments_frequent"),
    PAYMENTS_CATEGORIES("payments_categories"),
    PAYMENTS_CATEGORY("payments_category"),
    PUBLIC_SERVICES("public_services")
}
