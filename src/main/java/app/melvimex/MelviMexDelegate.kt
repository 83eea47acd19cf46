package app.melvimex

/**
 * The host of [SessionEndNoticeDialog]: the dialog takes its context as this when attached, and
 * its confirm button posts the follow-up action to that host as the single activity
 * ([MelviMexClickListener]). Like the older SessionClosedNoticeDialog.Delegate, the single activity
 * implements it; what the host does lives in the click listener, so it declares no members.
 */
interface MelviMexDelegate
