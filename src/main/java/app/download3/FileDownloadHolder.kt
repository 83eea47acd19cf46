/*
 * Wraps one DownloadResolver, exposed as the read-only downloadFileUseCase property.
 */
package app.download3

import app.coroutines6.DownloadResolver

class FileDownloadHolder(val downloadFileUseCase: DownloadResolver)
