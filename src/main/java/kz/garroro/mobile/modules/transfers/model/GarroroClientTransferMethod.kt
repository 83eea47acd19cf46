/*
 * Lists the client transfer methods, each paired with a string alias.
 */
package kz.garroro.mobile.modules.transfers.model

enum class GarroroClientTransferMethod(val alias: String) {
    BY_CARD("by_card"),
    BY_PHONE("by_phone")
}
