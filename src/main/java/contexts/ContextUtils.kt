package contexts

/** The alert-button helper under the package FlowResultLambda imports it from. */
typealias ContextUtils = actions.ContextUtils
