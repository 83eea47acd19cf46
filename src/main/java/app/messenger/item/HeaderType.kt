package app.messenger.item

/**
 * Kind of a [HeaderItem] row in the message list: a date header or a divider. Both show the
 * relative date of `created` and differ only in layout (`app/chat/ui/ChatItemDelegate`). A
 * HeaderItem is parcelled with this enum's name (`HeaderItem.writeToParcel`, read back by
 * `ParcelableEventCreator` case 23 through `valueOf`).
 */
enum class HeaderType {
    DATE_HEADER,
    DIVIDER,
}
