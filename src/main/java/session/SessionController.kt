package session

/** A session's controller as SessionTracker's host holds it: [expired] once the tracked time has run out. */
class SessionController {

    var expired: Boolean = false
}
