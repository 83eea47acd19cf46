package shortcutscreen

/**
 * The screen a transfers shortcut is opened from: the web page fragment whose page asked for it
 * through the JS bridge (OpenTransfersShortcutJsHandler). It is the JS host the shortcut's answer
 * goes back through, and its fragment manager carries the transfer's "ProcessResult".
 */
typealias ShortcutFragment = app.webscroll.BaseWebPageFragment
