/*
 * Names the states a web page load can report.
 */
package kz.garroro.mobile.core.web

enum class PageLoadStatus {
    LOADING, RENDERED, FAILED, FINISHED, WEB_VIEW_UPDATING
}
