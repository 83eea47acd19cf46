package docsign

/**
 * The document-signing request's data (its launchUrl), which DravoLixFlowHandler kind 2 takes with
 * the JsBridgeAction that answers it: the link JsBridgeAction's branch 18 reads from the page
 * (SwitchedTask kind 22) and hands to that request.
 */
typealias DocSignData = app.platform.source.LaunchRequestSource
