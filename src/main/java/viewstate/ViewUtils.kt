package viewstate

/**
 * How a failed transfer check is shown to the user: an alert, a bottom sheet, or a message under
 * one field (app.ui.state's AlertState, BottomSheetState and FieldState, made by
 * app.transfer.phone.ErrorMapper from the server's error).
 */
abstract class ViewUtils
