package account2

/**
 * What the phone target view model (push.ui.PhoneViewModel.onIntent) is given: a picked or
 * restored phone target with whether the change is final (ToggleState), or a selected target
 * account with the callback to pass it on (TargetAccountState).
 *
 * Abstract rather than sealed because ToggleState is a Java class.
 */
abstract class PhoneTargetIntent
