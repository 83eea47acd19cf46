/*
 * Lists the kinds of infoblock link, each with the lowercase alias string used as its value.
 */
package kz.garroro.mobile.modules.payments.common.analytics.model

enum class InfoblockLinkType(val alias: String) {
    DETAILS("details"),
    PHONE("phone"),
    WHATSAPP("whatsapp")
}
