/*
 * Fills a VideoFramesView with evenly spaced thumbnails taken from its video. The clip duration
 * and the first frame's aspect ratio fix the thumbnail width and how many thumbnails cover
 * targetHeight, never fewer than the view's frame count. Each sampled frame is scaled, stored by
 * index in the view's frames map and followed by a redraw. Errors outside per-frame scaling go to
 * an error handler derived from the launching scope.
 */
package app.video2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import logging.WrapClassOfKt;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.ResultKt;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoFramesView;

public final class VideoFrameExtractor extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set by create to the launching CoroutineScope; invokeSuspend uses it only to report errors.
    */
   public Object scope;
   public final VideoFramesView view;
   public final int targetHeight;

   public VideoFrameExtractor(VideoFramesView framesView, int i, Continuation dVar) {
      super(2, dVar);
      this.view = framesView;
      this.targetHeight = i;
   }

   @Override
   public final Continuation create(Object obj, Continuation dVar) {
      VideoFrameExtractor videoFrameExtractor = new VideoFrameExtractor(this.view, this.targetHeight, dVar);
      videoFrameExtractor.scope = obj;
      return videoFrameExtractor;
   }

   @Override
   public final Object invoke(Object obj, Object p2) {
      return ((VideoFrameExtractor) this.create((CoroutineScope) obj, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object coroutineScope) {
      final VideoFramesView framesView = this.view;
      CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(coroutineScope);
      CoroutineScope scope = (CoroutineScope) this.scope;

      try {
         final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
         retriever.setDataSource(framesView.getContext(), framesView.getVideoUri());
         String md = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
         Long parsedDuration;
         long duration;
         // Missing or non-numeric duration metadata falls back to 0, which makes every sample time
         // 0.
         if (md != null && (parsedDuration = StringsKt.toLongOrNull(md)) != null) {
            duration = parsedDuration;
         } else {
            duration = 0L;
         }
         // The duration metadata is read as milliseconds and getFrameAtTime takes microseconds, so
         // intervalUs holds the whole clip length in microseconds, not a step between frames.
         long intervalUs = duration * 1000L;

         final int fixedHeight = framesView.getFrameSize();
         // The first frame only fixes the aspect ratio; if it comes back null, nothing is drawn.
         Bitmap firstFrame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
         if (firstFrame == null) {
            return Unit.INSTANCE;
         }

         // Example: a 1920 by 1080 first frame with frame size 100 gives width 177. With
         // targetHeight 1000, 1000 / 177 is about 5.65, which rounds up to 6, and a view frame
         // count of 8 raises the count to 8.
         float aspectRatio = (float) firstFrame.getWidth() / firstFrame.getHeight();
         int frameWidth = (int) (aspectRatio * fixedHeight);
         float framesNeeded = (float) this.targetHeight / (float) frameWidth;
         int frameCount = (int) (float) Math.ceil(framesNeeded);
         int minFrames = framesView.getFrameCount();
         if (frameCount < minFrames) {
            frameCount = minFrames;
         }

         // Continuing the example, a 10000 ms clip gives 10,000,000 us over 8 frames, so samples
         // fall 1,250,000 us apart, from 0 up to 8,750,000.
         long frameInterval = intervalUs / frameCount;

         for (int index = 0; index < frameCount; ++index) {
            Bitmap frame = retriever.getFrameAtTime(
                    index * frameInterval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // A null frame leaves that index empty and also skips the redraw.
            if (frame != null) {
               Object result;
               // Scaling errors are caught per frame, so one bad frame does not end the loop; the
               // failure turns into null and nothing is stored for that index.
               try {
                  Result.Companion companion = Result.Companion;
                  result = Bitmap.createScaledBitmap(frame, frameWidth, fixedHeight, false);
               } catch (Throwable scaleError) {
                  Result.Companion companion = Result.Companion;
                  result = ResultKt.createFailure(scaleError);
               }

               Throwable failure = result instanceof Failure ? ((Failure) result).exception : null;
               if (failure != null) {
                  failure.toString();
               }

               if (result instanceof Failure) {
                  result = null;
               }

               Bitmap frameBitmap = (Bitmap) result;
               if (frameBitmap != null) {
                  framesView.getFrames().put(index, frameBitmap);
               }

               // Redraws after each retrieved frame, so the strip fills in progressively.
               framesView.invalidate();
            }
         }

         retriever.release();
      } catch (Throwable error) {
         WrapClassOfKt.wrapClassOf(scope).onError(error);
      }

      return Unit.INSTANCE;
   }
}
