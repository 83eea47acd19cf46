package dialog.events

/**
 * A dialog that takes the events of the screen it is shown over (renneren.view.SmsKeyboardBinding,
 * the common SMS code dialog, is one). Its implementers take no call through this type.
 */
interface DialogEventListener
