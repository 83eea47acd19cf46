package intents

/**
 * A user action on the permissions screen (a toggle changed, a permission request finished, a
 * locale picked, ...), handed to PermissionViewModel.handleIntent, which tells them apart by type.
 */
interface ScreenIntent
