package app.download3

import files.FeatureComponent

/**
 * Both transfer parts are fixed at construction and never replaced.
 */
class FileTransferManagerImpl(
    private val fileDownloadManager: FileDownloadHolder,
    private val fileUploadManager: FieldType,
) : FeatureComponent
