/*
 * Names places inside the transfers section that a transfer can start from, each with a fixed
 * string alias.
 */
package kz.garroro.mobile.modules.transfers.model

enum class TransferInnerSource(val alias: String) {
    TRANSFERS_TYP("transfers_typ"),
    TRANSFERS_HOME("transfers_home"),
    TRANSFERS_HOME_CATEGORIES("transfers_home_categories"),
    TRANSFERS_HOME_FREQUENT("transfers_home_frequent"),
    TRANSFERS_RECEIPT("transfers_receipt"),
    HISTORY("transfers_history");
}
