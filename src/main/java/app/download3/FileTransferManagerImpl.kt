/*
 * A FeatureComponent keeping a FileDownloadHolder and a FieldType as private properties.
 */
package app.download3

import feature.FeatureComponent

class FileTransferManagerImpl(
    private val fileDownloadManager: FileDownloadHolder,
    private val fileUploadManager: FieldType,
) : FeatureComponent
