package bridge

/**
 * A page host that is told when a request it started has come back (handlers.DravoLixFlowHandler's
 * web-services and document-signing results call it on the actor's fragment before answering the page).
 */
interface ResultAwareFragment {

    fun onResultReceived()
}
