/*
 * Thin suspend wrapper over AttachmentsStore that forwards each call unchanged: loading
 * attachments pending upload, saving one for upload, and listing or deleting outdated attachments.
 */
package kz.garroro.mobile.modules.messenger.repos

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb
import kz.garroro.mobile.modules.messenger.repos.db.stores.AttachmentsStore

class AttachmentsStoreManager(private val store: AttachmentsStore) {

    private val log = Log(this)


    suspend fun getAttachmentsToUploadAsync() =
        store.loadAttachmentsToUploadAsync()

    suspend fun saveAttachmentAsync(attachment: AttachmentDb) {
        store.saveAttachmentToUploadAsync(attachment)
    }

    /**
     * The cutoff time is passed through as given; no clock is read here, so the caller picks the
     * reference time.
     */
    suspend fun getOutdatedAttachments(currentTimeMillis: Long) =
        store.getOutdatedAttachments(currentTimeMillis)

    suspend fun clearOutdatedAttachments(currentTimeMillis: Long) {
        store.deleteOutdatedAttachmentAsync(currentTimeMillis)
    }

}
