/*
 * Turns message content into share payloads. extractText joins the labels of block parts into one
 * ShareText, and toShareContent picks a ShareFile when a PlainText has an attachment, otherwise a
 * ShareText.
 */
package app.share.data

import app.analytics16.WorkerApi
import app.chat.data.AttachmentManager
import app.message3.MessageBlocks
import app.message3.PlainText
import tasks.BackgroundTask

class ShareTextExtractor(
    private val fileGateway: AttachmentManager,
    private val loggerGateway: WorkerApi,
) : BackgroundTask {

    override fun start() = runCatching {

    }


    companion object {
        /**
         * Each part adds its label, or an empty string when data or label is null, followed by a
         * newline, so labels "a" and "b" give "a\nb\n"; a null value gives empty text.
         */
        fun extractText(
            value: MessageBlocks?,
        ): Result<ShareText> = runCatching {

            val contentList = mutableListOf<String>()
            var outputText = ""

            val blocks = value?.blocks

            blocks?.forEach { block -> contentList.addAll(block.parts.map { it.data?.label ?: "" }) }

            contentList.forEach { content -> outputText += content + "\n" }

            ShareText(outputText)
        }
    }


    fun toShareContent(
        value: PlainText,
    ): Result<ShareContent?> = runCatching {

        var newshareContent: ShareContent? = null

        val path = value.attachment?.uri
        val text = value.text

        // An attachment wins over text, and a failed file-info read fails the Result; with neither
        // an attachment nor text, the Result holds null.
        if (path != null) {
            val fileInfo = fileGateway.readFileInfo(path).getOrThrow()

            newshareContent = ShareFile(path = path, type = fileInfo.mimeType)
        } else if (text != null) {
            newshareContent = ShareText(text)
        }

        return@runCatching newshareContent

    }

    override fun stop() = runCatching {
    }


}
