package app.platform

/**
 * The newer host's request runner under another name (see platform.ResultDispatcher).
 */
typealias ResultDispatcher = platform.ResultDispatcher
