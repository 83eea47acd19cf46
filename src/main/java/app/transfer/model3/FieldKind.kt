package app.transfer.model3

/**
 * Result of confirming a transfer: the confirmation data ([ConfirmResult]) or the error that
 * stopped it ([ErrorResult]).
 */
abstract class FieldKind
