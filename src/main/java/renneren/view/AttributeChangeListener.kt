package renneren.view

/**
 * The SMS keyboard's key target (renneren.view.SmsKeyboardBinding, which SmsKeyboard.setTarget
 * takes and ClickDispatcher's key kind reads back). Its implementers take no call through this type.
 */
interface AttributeChangeListener
