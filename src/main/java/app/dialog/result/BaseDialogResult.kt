package app.dialog.result

/**
 * What a dialog hands back to the screen that opened it: closed (with the screen state it closed
 * on), an error message, or a validated code with how it was entered.
 */
abstract class BaseDialogResult
