/*
 * Fetches the details of one video part in a chat message and records the result in the in-memory
 * item cache and, in most cases, in the message database. download sends the video id and the last
 * stored ETag to the remote repository, then rebuilds the block with an updated PartVideo copy. A
 * success or failure response updates both the cache and the database, while a not-found response
 * updates only the cache. Any thrown error marks the part DOWNLOADING_FAILED in the cache and
 * comes back as a failed Result. start and stop do no work.
 */
package app.coroutines5

import ds.BackgroundTask
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.message3.DownloadStatus
import app.model.PartVideo
import app.parcel.EmptyLinkInfo
import app.parcel.PartVideoCacheData
import app.parcel.VideoSuccess
import app.stream.DownloadFailure
import app.stream.DownloadNotFound
import app.stream.SuccessResponse
import app.ui.messages.replaceVideoPart
import app.messenger.item.BlockItem

internal class DownloadRepository(
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository
) : BackgroundTask {

    /**
     * There is nothing to set up, so this always succeeds.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun download(
        storage: MessageItemCache, block: BlockItem,
        partVideo: PartVideo
    ): Result<Unit> {
        // runCatching turns every exception thrown below into the returned failure, including
        // errors rethrown by getOrThrow, and onFailure runs before the result is returned.
        return runCatching {
            // This is null when the part has no cache data yet, and the request then carries no
            // ETag.
            val lastEtag = partVideo.videoCacheData?.videoDataETag
            val response = networkGateway.getVideoDetails(
                partVideo.videoId,
                lastEtag
            ).getOrThrow()
            when (response) {
                is SuccessResponse -> {
                    // A null body leaves video null, so the part's videoData is cleared even
                    // though the status still becomes DOWNLOADED.
                    val video = response.body?.let {
                        VideoSuccess(
                            it.videoUrl,
                            it.previewUrl,
                            it.duration,
                            it.orientation,
                            it.analytics as Map<String, String>
                        )
                    }
                    // The new cache data keeps only the ETag from this response.
                    val videoCacheData = if (partVideo.videoCacheData != null)
                        PartVideoCacheData(response.eTag)
                    else
                        PartVideoCacheData(response.eTag)

                    // save video data to chat item
                    val updateBlockItem = block.replaceVideoPart(
                        partVideo.copy(
                            videoData = video,
                            videoCacheData = videoCacheData,
                            videoDataStatus = DownloadStatus.DOWNLOADED
                        )
                    )
                    // The cache is updated before the database. If replaceMessage then fails,
                    // onFailure overwrites the DOWNLOADED entry with DOWNLOADING_FAILED.
                    storage.updateItem(updateBlockItem)
                    databaseGateway.replaceMessage(updateBlockItem.message).getOrThrow()
                }

                is DownloadFailure -> {
                    // A failure response stores EmptyLinkInfo as the video data and still marks
                    // the part DOWNLOADED, not DOWNLOADING_FAILED. The old cache data is kept.
                    val updateBlockItem = block.replaceVideoPart(
                        partVideo.copy(
                            videoData = EmptyLinkInfo,
                            videoDataStatus = DownloadStatus.DOWNLOADED
                        ))
                    storage.updateItem(updateBlockItem)
                    databaseGateway.replaceMessage(updateBlockItem.message).getOrThrow()
                }

                is DownloadNotFound -> {
                    // Not found changes only the status and keeps the previous video and cache
                    // data. This result is not written to the database.
                    val updateBlockItem = block.replaceVideoPart(
                        partVideo.copy(videoDataStatus = DownloadStatus.DOWNLOADED)
                    )
                    storage.updateItem(updateBlockItem)
                }
            }
        }.onFailure {
            // This is built from the original block and partVideo, so it replaces any cache update
            // already made above. The database is not touched.
            storage.updateItem(
                block.replaceVideoPart(
                    partVideo.copy(videoDataStatus = DownloadStatus.DOWNLOADING_FAILED)
                )
            )
        }
    }

    /**
     * As with start, there is nothing to release.
     */
    override fun stop(): Result<Unit> = Result.success(Unit)
}
