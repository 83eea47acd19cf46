package app.form2

/**
 * What a row of a select list is: the rows the server sends (found by [value], the "type" of the
 * item's JSON; an unknown type reads as EMPTY) and the rows the list adds itself (dividers between
 * groups, the not-found row of a search).
 */
enum class EntryType(val value: String) {
    ITEM("item"),
    REDIRECT_ITEM("redirect_item"),
    LINK_ITEM("link_item"),
    TITLE("title"),
    OPTION("option"),
    INPUT("input"),
    FIELD("field"),
    PHONE("phone"),
    PREFIX("prefix"),
    CHECK_LINE("check_line"),
    GROUP_START("group_start"),
    GROUP_END("group_end"),
    DIVIDER("divider"),
    TEXT_NOT_FOUND("text_not_found"),
    EMPTY("empty"),
}
