package app.chat9

/** The pinned-message banner's click action (the subhistory screen passes it as a lambda). */
typealias ActionInvoker = () -> Unit
