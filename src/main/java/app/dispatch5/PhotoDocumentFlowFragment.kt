package app.dispatch5

/**
 * The photo-document flow's host as its flow provider, collectors and upload check name it: the
 * dialog that PhotoDocumentFlow2 opens with the same arguments and that builds its flow through
 * PhotoDocumentFlowProvider.
 */
typealias PhotoDocumentFlowFragment = PhotoDocumentDialog
