package outcomes

/**
 * The result a backdrop dialog hands its [results.ResultListener]; no caller builds one or reads a
 * member of it yet.
 */
interface BackdropResult
