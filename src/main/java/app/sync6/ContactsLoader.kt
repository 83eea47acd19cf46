/*
 * Fetches reply suggestions for a message's group through the gateway and maps each reply to a
 * CertificateReplySuggest; start and stop do no work.
 */
package app.sync6

import app.barcode.result.CertificateReplySuggest
import app.gateway3.MessengerApi
import app.message3.Message2
import app.task.BackgroundTask

/** Загрузчик возможных ответов на СД */
internal class ContactsLoader(
    private val messengerNetworkGateway: MessengerApi,
) : BackgroundTask{

    override fun start(): Result<Unit> = Result.success(Unit)

    /** Получить список возможных ответов на СД */
    suspend fun loadContacts(message: Message2): Result<List<CertificateReplySuggest>> =
        messengerNetworkGateway.loadCertificateReply(message.groupId)
            .map { response -> response.replies.map { CertificateReplySuggest(it.id, it.text) } }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
