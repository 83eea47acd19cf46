/*
 * Declares an exception type with no message or cause for global search.
 */
package kz.garroro.mobile.modules.main.globalsearch.webview_old

class GlobalSearchException : Exception()
