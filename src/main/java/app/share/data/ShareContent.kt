package app.share.data

/**
 * Content handed to the system share sheet: plain text ([ShareText]) or a file ([ShareFile]).
 */
abstract class ShareContent
