/*
 * Lists the places an infoblock can come from, each with its snake_case alias.
 */
package kz.garroro.mobile.modules.payments.common.analytics.model

enum class InfoblockSource(val alias: String) {
    INFORMATION_MESSAGE("information_message"),
    RECEIPT("receipt")
}
