package app.binding

/**
 * An owner of a coroutine scope whose failures CoroutineErrorReporter (kind 0) sends to [errorLogger], as the
 * other owners it serves (the upload channels, the settings updater, the file storage) do with their loggers.
 * Only that reporter names it; nothing in the tree builds one yet.
 */
class CertificateReplyBinding(@JvmField val errorLogger: Any?)
