package app.tabs

/** What an auth clear takes away; EntranceDialogs clears every tab before a new sign-in. */
enum class AuthClearType {
    CLEAR_ALL_TABS,
}
