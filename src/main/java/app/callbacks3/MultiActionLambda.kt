package app.callbacks3

/**
 * The kind-selected deferred actions that BankAccountAdapter (kind 8) and CacheClearHandler (kind 10)
 * build as (kind, first, second, third): the first commit's callbacks.ChatViewModel, which holds those
 * kinds (and kind 0, MaskedTextWatcher's phone-field end of edit, written here before under this name).
 */
typealias MultiActionLambda = callbacks.ChatViewModel
