package account5

/** The account's view type under the name the newer account models use. */
typealias AccountIcon = AccountViewType
