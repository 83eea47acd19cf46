package app.chat.io

/**
 * The mini-app web view's bridge, as the QR routes' first-commit startFlow builder names it (its
 * second parameter). Nothing reads a member of it.
 */
interface WebViewBridgeManager
