package app.request

/**
 * The newer host's platform request under another name (see platform.AbstractRequest).
 */
typealias AbstractRequest = platform.AbstractRequest
