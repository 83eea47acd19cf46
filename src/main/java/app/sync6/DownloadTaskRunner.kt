/*
 * Fetches metadata for one video part of a message block, rebuilds the block and pushes it into
 * the item cache. The cached ETag goes with the request, and the response type picks the outcome:
 * new video data with a fresh cache entry, only a DOWNLOADED mark, or empty link info. Success and
 * failure responses are also written to the repository. Any throwable from the fetch, the insert
 * or the rebuild ends in onFailure, which marks the part DOWNLOADING_FAILED in the cache only.
 */
package app.sync6

import app.chat.list.MessageItemCache
import app.gateway3.MessageRepository
import app.gateway3.MessengerApi
import app.message3.DownloadStatus
import app.messenger.item.BlockItem
import app.model.PartVideo
import app.navigation3.PdfDownloadFeature
import app.parcel.EmptyLinkInfo
import app.parcel.PartVideoCacheData
import app.parcel.VideoSuccess
import app.stream.DownloadFailure
import app.stream.DownloadNotFound
import app.stream.SuccessResponse
import app.ui.messages.MessageUiUtils
import ds.BackgroundTask

internal class DownloadTaskRunner(
  val databaseGateway: MessageRepository,
  val networkGateway: MessengerApi,
  delegate: PdfDownloadFeature
) : BackgroundTask {
  suspend fun downloadFile(
    items: MessageItemCache,
    block: BlockItem,
    binding: PartVideo
  ) = runCatching<Unit> {
    // The ETag sent is null when the part has no cache data yet.
    networkGateway.fetchVideoInfo(binding.videoId, binding.videoCacheData?.videoDataETag).getOrThrow().let {
      when (it) {
        is SuccessResponse -> {
          val videoData = it.body?.let { body ->
            VideoSuccess(body.videoUrl, body.previewUrl, body.duration, body.orientation, body.analytics as Map<String, String>)
          }
          // Both branches build a new entry holding the response ETag, replacing any earlier one.
          val videoDataCache = binding.videoCacheData?.let { _ ->
            PartVideoCacheData(it.eTag)
          } ?: PartVideoCacheData(it.eTag)

          val newItem = MessageUiUtils.replaceVideoPart(
            block,
            binding.copy(
              videoData = videoData,
              videoCacheData = videoDataCache,
              videoDataStatus = DownloadStatus.DOWNLOADED
            )
          )
          items.updateItem(newItem)
          // If this insert fails, onFailure overwrites the DOWNLOADED item already in the cache
          // with DOWNLOADING_FAILED.
          databaseGateway.insertMessage("-1", newItem.message).getOrThrow()
        }
        is DownloadNotFound -> {
          // The existing video data is kept and nothing is persisted.
          val newItem = MessageUiUtils.replaceVideoPart(
            block,
            binding.copy(videoDataStatus = DownloadStatus.DOWNLOADED)
          )
          items.updateItem(newItem)
        }
        is DownloadFailure -> {
          val newItem = MessageUiUtils.replaceVideoPart(
            block,
            binding.copy(videoData = EmptyLinkInfo, videoDataStatus = DownloadStatus.DOWNLOADED)
          )
          items.updateItem(newItem)
          databaseGateway.insertMessage("-1", newItem.message).getOrThrow()
        }
      }
    }
  }.onFailure {
    val newItem = MessageUiUtils.replaceVideoPart(
      block,
      binding.copy(videoDataStatus = DownloadStatus.DOWNLOADING_FAILED)
    )
    items.updateItem(newItem)
  }

  override fun stop() = Result.success(Unit)
  override fun start() = Result.success(Unit)
}
