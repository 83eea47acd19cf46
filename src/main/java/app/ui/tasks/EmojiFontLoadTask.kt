package app.ui.tasks

import android.os.Trace
import concurrent.TraceHelper
import emoji.EmojiFiles
import typeface.TypefaceFactory

/**
 * The emoji2 font-request metadata load that R8 merged into TaskRunnable (kind 20:
 * FontRequestEmojiCompatConfig's loader builds the typeface and metadata repo and tells the
 * callback), split out as it stood there. No project file builds TaskRunnable with kind 20, so it stays listed.
 */
class EmojiFontLoadTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            20 -> {
                val loader = target as androidx.emoji2.text.p_2
                synchronized(loader.i) {
                    // A null callback means nobody is waiting for the load, so the work is
                    // skipped.
                    if (loader.A == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.c()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.i) {}
                    }
                    // Any result other than 0 ends in the catch below, which reports onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.c
                        val fonts = arrayOf(fontInfo)
                        Trace.beginSection(TraceHelper.sectionName("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = EmojiFiles.mapFile(loader.c, fontInfo.uri)
                        // Both the mapped file and the typeface are needed to build the repo;
                        // missing either is a failure.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            com.google.firebase.messaging.o_2(typeface, EmojiFiles.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read under the lock and may have been cleared meanwhile, in
                    // which case nothing is notified.
                    synchronized(loader.i) {
                        val callback = loader.A
                        if (callback != null) {
                            callback.onLoaded(metadataRepo)
                        }
                    }
                    // Called on both success and failure paths after the callback is told.
                    loader.b()
                    return
                } catch (th: Throwable) {
                    synchronized(loader.i) {
                        val callback = loader.A
                        if (callback != null) {
                            callback.onFailed(th)
                        }
                    }
                    loader.b()
                }
            }
        }
    }
}
