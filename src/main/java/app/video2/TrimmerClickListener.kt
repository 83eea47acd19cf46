/*
 * Handles the editor's buttons by the action code given at construction: code 1 exports the
 * trimmed video, and any other code asks to exit. For the export it reads the trim bounds and the
 * mute flag from the trimmer and builds a clipped MediaItem. It then creates a Media3 Transformer,
 * stored on the fragment so that onStop can cancel it. The result is written into the external
 * cache under the source video's file name, and the output Uri is set on the fragment before the
 * export starts.
 */
package app.video2

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.Transformer
import app.player.TaggedTarget
import java.io.File
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoTrimmer

class TrimmerClickListener(
  private val owner: VideoEditFragment,
  private val action: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Code 1 comes from the trim button, 0 from the nav bar icon and 2 from the exit button, and
    // both 0 and 2 lead to exit.
    when (action) {
      1 -> {
        owner.setLoading(true)
        val startMs: Long? = owner.binding?.trimmer?.getTrimmingStartPos()
        val endMs: Long? = (owner.binding?.trimmer?.getTrimmingEndPos())
        val removeAudio: Boolean = (owner.binding?.trimmer?.isMuted ?: false)
        val inputVideoUri: Uri? = owner.videoUri
        if (inputVideoUri != null) {
          val mediaItemBuilder: MediaItem.Builder = MediaItem.Builder().setUri(inputVideoUri)
          // Clipping is applied only when both bounds exist and are non-negative; otherwise the
          // whole video is exported.
          if ((startMs != null) && (endMs != null) && (startMs >= 0L) && (endMs >= 0L)) {
            mediaItemBuilder.setClippingConfiguration(
              MediaItem.ClippingConfiguration.Builder()
                .setStartPositionMs(startMs)
                .setEndPositionMs(endMs)
                .build()
            )
          }
          val mediaItem: MediaItem = mediaItemBuilder.build()

          // Neither branch adds any audio processors or video effects; the audio track itself is
          // dropped by setRemoveAudio below.
          val audioEffects: Effects = if (removeAudio) {
            Effects(emptyList(), ArrayList())
          } else {
            Effects.EMPTY
          }

          val context: Context? = owner.context
          val transformer: Transformer? = if (context == null) null else Transformer.Builder(context).let { transformerBuilder: Transformer.Builder ->
            transformerBuilder.addListener(TaggedTarget(owner, 1))
            // Fallback lets the encoder factory switch to a format the device supports when the
            // requested one is not supported.
            val encoderFactory: DefaultEncoderFactory = DefaultEncoderFactory.Builder(context.applicationContext)
              .setEnableFallback(true)
              .build()
            transformerBuilder.setEncoderFactory(encoderFactory)
            transformerBuilder.build()
          }
          owner.transformer = transformer

          // Выходной файл называется так же, как исходное видео
          val fragmentContext: Context = owner.requireContext()
          val displayName: String? = when (inputVideoUri.scheme) {
            "content" -> fragmentContext.contentResolver
              .query(inputVideoUri, arrayOf("_display_name"), null, null, null)
              ?.use { cursor ->
                val columnIndex = cursor.getColumnIndex("_display_name")
                if (columnIndex != -1) {
                  // If the cursor has no rows, getString throws, and the catch turns that into a
                  // null name.
                  cursor.moveToFirst()
                  try {
                    cursor.getString(columnIndex)
                  } catch (e: Throwable) {
                    null
                  }
                } else {
                  null
                }
              }
            "file" -> inputVideoUri.lastPathSegment
            else -> null
          }

          // File.name keeps only the last path part, so "dir/clip.mp4" becomes "clip.mp4"; an
          // empty name, "." and ".." fall back to "video".
          val fileName: String = displayName
            ?.let { File(it).name }
            ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
            ?: "video"
          // Videos with the same display name share one output path in the cache.
          val outputFile = File(owner.context?.externalCacheDir, fileName)
          owner.outputUri = Uri.fromFile(outputFile)

          owner.transformer?.start(
            EditedMediaItem.Builder(mediaItem)
              .setRemoveAudio(removeAudio)
              .setEffects(audioEffects)
              .build(),
            outputFile.absolutePath
          )
        }
      }
      0 -> owner.exitWithConfirmation(owner.videoUri)
      else -> owner.exitWithConfirmation(owner.videoUri)
    }
  }
}
