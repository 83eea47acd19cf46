package app.model19

/**
 * The chosen picker option as the chat's actions name it (TypedItemAction, the carousel widget
 * request): the same type as [AccountState], a [PickerData] or a [TicketData].
 */
typealias ResultItem = AccountState
