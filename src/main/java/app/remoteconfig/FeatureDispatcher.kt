package app.remoteconfig

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import android.view.Surface
import android.view.View
import app.backend.TransportContextBuilder
import app.callbacks4.ErrorCallback
import app.callbacks6.CallbackEvent
import app.callbacks6.EventCallback
import app.carousel.QueryFunction
import app.carousel.ValueSupplier
import app.chat.scroll.OnItemActionListener
import app.components.DependencyContainer
import app.components.InstanceFactory
import app.components.QualifiedKey
import app.components.RegistrarProcessor
import app.config.ConfigSnapshot
import app.config.ConfigValues
import app.container.DefaultStreamParser
import app.contract4.Transformer
import app.extractor.StreamParser
import app.extractor.StreamParserFactory
import app.gl.SurfaceReleaseCallback
import app.log.Companion
import app.media.MediaSample
import app.media.SubtitleStreamParser
import app.platforminfo.LibraryVersionInfo
import app.platforminfo.UserAgentBuilder
import app.platforminfo.VersionRegistry
import app.priority.PriorityCodes
import app.proto.StoredMessage
import app.providers.DefaultValue
import app.providers2.ValueMapper
import app.runtime.RuntimeContainer
import app.subtitle.SubtitleParsers
import app.subtitle.TimedCues
import app.tasks.TaskCompleteListener
import app.tasks.TaskContinuation
import app.tasks.TaskFactory
import app.tasks.TaskResult
import app.text.Caption
import app.text.EmphasisSpan
import app.text.RubyTextSpan
import app.text.SpanBundler
import app.text.VerticalTextSpan
import app.transport.TransportContexts
import app.ui.util.ViewUtils
import app.user.session.ProfileImageManager
import app.user.session.ProfileImageStore
import app.user.session.ServiceLocator
import app.util.StateChecks
import app.util3.MessengerFragment
import app.util3.SurfaceRequestListener
import app.widgets.UpdatableView
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.protobuf.f_2
import com.google.protobuf.p_2
import kz.garroro.core_ui.common.widgets.views.settings.SettingsWidget
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ScheduledExecutorService

// One implementation shared by many callbacks; `type` selects the behaviour.
class FeatureDispatcher(
    @JvmField val type: Int,
) : TaskCompleteListener, InstanceFactory, SurfaceRequestListener, OnItemActionListener, QueryFunction,
    Transformer, StreamParserFactory, ValueMapper, ValueSupplier, ErrorCallback, TaskContinuation,
    RegistrarProcessor, EventCallback {

    constructor(companion: Companion) : this(0)

    override fun get(): Any = DefaultValue()

    /**
     * Only type 8 gets the subtitle parser. Every other type falls back to DefaultStreamParser.
     */
    override fun createParsers(): Array<StreamParser> = when(type){
        8-> arrayOf<StreamParser>(SubtitleStreamParser(SubtitleParsers.defaultFactory, 16))
        else -> arrayOf(DefaultStreamParser())
    }

    /**
     * Types 1, 20 and 21 cast the container to RuntimeContainer, so any other DependencyContainer
     * throws ClassCastException.
     */
    override fun create(container: DependencyContainer): Any? = when(type){
        1 ->FirebasePerfRegistrar.a(container as RuntimeContainer)
        20 ->AbtRegistrar.a(container as RuntimeContainer)
        21 -> {
            val key = QualifiedKey.forClass(LibraryVersionInfo::class.java)
            val versions = (container as RuntimeContainer).getAllOf(key)
            // Double-checked creation. The second read inside the lock stops two threads that both
            // saw null from each installing their own VersionRegistry.
            var registry = VersionRegistry.instance
            if (registry == null) {
                synchronized(VersionRegistry::class.java) {
                    registry = VersionRegistry.instance
                    if (registry == null) {
                        registry = VersionRegistry(0)
                        VersionRegistry.instance = registry
                    }
                }
            }
            UserAgentBuilder(versions, registry)
        }
        else -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
    }

    /**
     * A null registrar throws NullPointerException here instead of returning null.
     */
    override fun processRegistrar(registrar: ComponentRegistrar?): MutableList<*>? {
        return registrar!!.components
    }

    override fun onEvent(event: CallbackEvent?) { }

    /**
     * Each branch only checks the value's type (null passes) and then completes with a null
     * result. A value of another class throws ClassCastException.
     */
    override fun then(value: Any?): TaskResult? = when(type){
        23 -> {
            value as ConfigSnapshot?
            TaskFactory.forValue(null)
        }
        24 -> {
            value as ConfigValues?
            TaskFactory.forValue(null)
        }
        else -> {
            value as ConfigValues?
            TaskFactory.forValue(null)
        }
    }

    override fun onError(exception: Exception?) {
    }

    override fun apply(input: Any?): Any? {
        return when(type){
            7-> input as MediaSample?
            15-> {
                val database = input as SQLiteDatabase
                // DISTINCT with the events join yields each transport context once, and only if at
                // least one event references it.
                val rawQuery = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf())
                // The cursor is closed in finally, so a row that fails to convert still releases
                // it.
                try {
                    val arrayList = ArrayList<Any?>()
                    while (rawQuery.moveToNext()) {
                        val builder: TransportContextBuilder = TransportContexts.builder()
                        builder.setBackendName(rawQuery.getString(1))
                        builder.priority = PriorityCodes.fromValue(rawQuery.getInt(2))
                        val string = rawQuery.getString(3)
                        // A null extras column stays null. Otherwise the stored text is
                        // Base64-decoded with default flags.
                        builder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.build())
                    }
                    return arrayList
                } finally {
                    rawQuery.close()
                }
            }
            16-> {
                // The array is sized from h(null) before writing. Any nonzero difference against
                // output.f afterwards raises IllegalStateException instead of returning a partly
                // filled array.
                val options: p_2 = input as StoredMessage
                return try {
                    val size = options.h(null)
                    val byteArray = ByteArray(size)
                    val output = f_2(byteArray, size)
                    options.i(output)
                    if (size - output.f == 0) {
                        byteArray
                    } else {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                } catch (e: IOException) {
                    throw RuntimeException(
                        "Serializing " + StoredMessage::class.java.name + " to a byte array threw an IOException (should never happen).",
                        e
                    )
                }
            }
            // Reverse of type 18. It rebuilds a Caption from a Bundle, with span type codes 1, 2
            // and 3 matching those written there.
            17-> {
                val bundle = input as Bundle
                var string = bundle.getCharSequence(Caption.KEY_TEXT)
                if (string != null) {
                    val arrayList = bundle.getParcelableArrayList<Bundle>(
                        Caption.KEY_CUSTOM_SPANS
                    )
                    if (arrayList != null) {
                        // Spans are applied to a SpannableString copy, which replaces the plain
                        // text passed to Caption.
                        val spannableString = SpannableString.valueOf(string)
                        string = spannableString
                        for (bundle2 in arrayList) {
                            val start = bundle2.getInt(SpanBundler.KEY_START)
                            val end = bundle2.getInt(SpanBundler.KEY_END)
                            val flags = bundle2.getInt(SpanBundler.KEY_FLAGS)
                            // A missing type reads as -1. Like every code other than 1, 2 and 3,
                            // it is skipped without error.
                            val type = bundle2.getInt(
                                SpanBundler.KEY_TYPE,
                                -1
                            )
                            val bundle3 = bundle2.getBundle(SpanBundler.KEY_PARAMS)
                            if (type == 1) {
                                // Ruby and emphasis spans require a params bundle. Without one
                                // this throws NullPointerException.
                                bundle3!!
                                spannableString.setSpan(
                                    RubyTextSpan(
                                        Objects.requireNonNull(bundle3.getString(RubyTextSpan.KEY_TEXT)), bundle3.getInt(
                                            RubyTextSpan.KEY_POSITION
                                        )
                                    ), start, end, flags
                                )
                            } else if (type == 2) {
                                bundle3!!
                                spannableString.setSpan(
                                    EmphasisSpan(
                                        bundle3.getInt(EmphasisSpan.KEY_MARK_SHAPE),
                                        bundle3.getInt(EmphasisSpan.KEY_MARK_FILL),
                                        bundle3.getInt(EmphasisSpan.KEY_POSITION)
                                    ), start, end, flags
                                )
                            } else if (type != 3) {
                            } else {
                                spannableString.setSpan(VerticalTextSpan(), start, end, flags)
                            }
                        }
                    }
                }
                val serializable = bundle.getSerializable(Caption.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                val serializable2 = bundle.getSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                var parcelable = bundle.getParcelable<Bitmap>(Caption.KEY_BITMAP_PARCELABLE)
                // A parcelled Bitmap wins. The PNG bytes written by type 18 are decoded only when
                // none is present.
                if (parcelable == null) {
                    val byteArray = bundle.getByteArray(Caption.KEY_BITMAP_BYTES)
                    if (byteArray != null) {
                        parcelable = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    }
                }
                // Missing values fall back to -Float.MAX_VALUE and Int.MIN_VALUE.
                var line = -3.4028235E38f
                var lineType = Int.MIN_VALUE
                // Line and line type are taken only as a pair. If either key is absent, both keep
                // their unset values.
                if (bundle.containsKey(Caption.KEY_LINE) && bundle.containsKey(Caption.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(Caption.KEY_LINE)
                    lineType = bundle.getInt(Caption.KEY_LINE_TYPE)
                }
                val lineAnchor = if (bundle.containsKey(Caption.KEY_LINE_ANCHOR)) bundle.getInt(Caption.KEY_LINE_ANCHOR) else Int.MIN_VALUE
                val position = if (bundle.containsKey(Caption.KEY_POSITION)) bundle.getFloat(Caption.KEY_POSITION) else -3.4028235E38f
                val positionAnchor = if (bundle.containsKey(Caption.KEY_POSITION_ANCHOR)) bundle.getInt(Caption.KEY_POSITION_ANCHOR) else Int.MIN_VALUE
                var textSize = -3.4028235E38f
                var textSizeType = Int.MIN_VALUE
                // Text size and its type follow the same pair rule as line and line type.
                if (bundle.containsKey(Caption.KEY_TEXT_SIZE) && bundle.containsKey(Caption.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(Caption.KEY_TEXT_SIZE)
                    textSizeType = bundle.getInt(Caption.KEY_TEXT_SIZE_TYPE)
                }
                val size = if (bundle.containsKey(Caption.KEY_SIZE)) bundle.getFloat(Caption.KEY_SIZE) else -3.4028235E38f
                val bitmapHeight = if (bundle.containsKey(Caption.KEY_BITMAP_HEIGHT)) bundle.getFloat(Caption.KEY_BITMAP_HEIGHT) else -3.4028235E38f
                val hasWindowColor = bundle.containsKey(Caption.KEY_WINDOW_COLOR)
                val windowColor = if (hasWindowColor) bundle.getInt(Caption.KEY_WINDOW_COLOR) else -16777216
                // The flag counts only when a window color was also stored, so a lone true flag
                // with no color stays false.
                val windowColorSet = bundle.getBoolean(Caption.KEY_WINDOW_COLOR_SET, false) && hasWindowColor
                val verticalType = if (bundle.containsKey(Caption.KEY_VERTICAL_TYPE)) bundle.getInt(Caption.KEY_VERTICAL_TYPE) else Int.MIN_VALUE
                // A missing shear defaults to 0 rather than an unset marker.
                val shearDegrees = if (bundle.containsKey(Caption.KEY_SHEAR_DEGREES)) bundle.getFloat(Caption.KEY_SHEAR_DEGREES) else 0.0f
                return Caption(
                    string, serializable, serializable2, parcelable, line, lineType, lineAnchor, position,
                    positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor,
                    verticalType, shearDegrees
                )
            }
            18-> {
                val caption = input as Caption
                val bundle = Bundle()
                val charSequence = caption.text
                if (charSequence != null) {
                    bundle.putCharSequence(Caption.KEY_TEXT, charSequence)
                    // Only Spanned text carries spans. Plain CharSequence text is stored without a
                    // span list.
                    if (charSequence is Spanned) {
                        val spanned = charSequence
                        val arrayList = ArrayList<Bundle>()
                        for (annotation in spanned.getSpans(
                            0, spanned.length, RubyTextSpan::class.java
                        )) {
                            val bundle2 = Bundle()
                            bundle2.putString(
                                RubyTextSpan.KEY_TEXT,
                                annotation.text
                            )
                            bundle2.putInt(
                                RubyTextSpan.KEY_POSITION,
                                annotation.position
                            )
                            arrayList.add(SpanBundler.bundleSpan(spanned, annotation, 1, bundle2))
                        }
                        for (absoluteSizeSpan in spanned.getSpans(
                            0, spanned.length, EmphasisSpan::class.java
                        )) {
                            val bundle3 = Bundle()
                            bundle3.putInt(
                                EmphasisSpan.KEY_MARK_SHAPE,
                                absoluteSizeSpan.markShape
                            )
                            bundle3.putInt(
                                EmphasisSpan.KEY_MARK_FILL,
                                absoluteSizeSpan.markFill
                            )
                            bundle3.putInt(
                                EmphasisSpan.KEY_POSITION,
                                absoluteSizeSpan.position
                            )
                            arrayList.add(
                                SpanBundler.bundleSpan(
                                    spanned,
                                    absoluteSizeSpan,
                                    2,
                                    bundle3
                                )
                            )
                        }
                        for (horizontalTextInVerticalContextSpan in spanned.getSpans(
                            0, spanned.length, VerticalTextSpan::class.java
                        )) {
                            arrayList.add(
                                SpanBundler.bundleSpan(
                                    spanned,
                                    horizontalTextInVerticalContextSpan,
                                    3,
                                    null
                                )
                            )
                        }
                        // The span list key is omitted when empty, so type 17 then skips span
                        // restoration entirely.
                        if (!arrayList.isEmpty()) {
                            bundle.putParcelableArrayList(Caption.KEY_CUSTOM_SPANS, arrayList)
                        }
                    }
                }
                // Every field is written, including unset values, so type 17 finds each key and
                // restores the same values, both members of each pair included.
                bundle.putSerializable(Caption.KEY_TEXT_ALIGNMENT, caption.textAlignment)
                bundle.putSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT, caption.multiRowAlignment)
                bundle.putFloat(Caption.KEY_LINE, caption.line)
                bundle.putInt(Caption.KEY_LINE_TYPE, caption.lineType)
                bundle.putInt(Caption.KEY_LINE_ANCHOR, caption.lineAnchor)
                bundle.putFloat(Caption.KEY_POSITION, caption.position)
                bundle.putInt(Caption.KEY_POSITION_ANCHOR, caption.positionAnchor)
                bundle.putInt(Caption.KEY_TEXT_SIZE_TYPE, caption.textSizeType)
                bundle.putFloat(Caption.KEY_TEXT_SIZE, caption.textSize)
                bundle.putFloat(Caption.KEY_SIZE, caption.size)
                bundle.putFloat(Caption.KEY_BITMAP_HEIGHT, caption.bitmapHeight)
                bundle.putBoolean(Caption.KEY_WINDOW_COLOR_SET, caption.windowColorSet)
                bundle.putInt(Caption.KEY_WINDOW_COLOR, caption.windowColor)
                bundle.putInt(Caption.KEY_VERTICAL_TYPE, caption.verticalType)
                bundle.putFloat(Caption.KEY_SHEAR_DEGREES, caption.shearDegrees)
                val bitmap = caption.bitmap
                if (bitmap != null) {
                    val byteArrayOutputStream =
                        ByteArrayOutputStream()
                    // PNG ignores the quality argument. A failed compress fails the state check
                    // instead of storing empty bytes.
                    StateChecks.checkState(
                        bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            0,
                            byteArrayOutputStream
                        )
                    )
                    bundle.putByteArray(
                        Caption.KEY_BITMAP_BYTES,
                        byteArrayOutputStream.toByteArray()
                    )
                }
                return bundle
            }
            else -> {
                // Any type not matched above must be TimedCues. The unset time comes back as 0,
                // any other time unchanged.
                val cues = (input as TimedCues)
                val timestamp = cues.timeUs
                // -9223372036854775807 marks an unset time.
                if (timestamp == -9223372036854775807L) 0L else timestamp
            }
        }
    }

    override fun onSurfaceRequested(request: MessengerFragment) {
        // Buffer size is set before the Surface is created so producer frames match the requested
        // resolution.
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        // Detached right after creation so the texture is not tied to the GL context current on
        // this thread.
        texture.detachFromGLContext()
        val surface = Surface(texture)
        // Surface and texture go to the release callback together so both can be released once the
        // consumer is done.
        request.provideSurface(surface, ViewUtils.getSingleton(), SurfaceReleaseCallback(0, surface, texture))
    }

    override fun onComplete(it: TaskResult) {
        // Runs for every completed task regardless of its result.
        Companion.getInstance().onTaskCompleted()
    }

    override fun onItemAction(view: View?, position: Int) {
        // Views that are not UpdatableView are ignored. Any UpdatableView is then cast to
        // SettingsWidget, so another implementation throws ClassCastException.
        val updatableView: UpdatableView? = view as? UpdatableView
        if (updatableView != null) {
            val widget = updatableView as SettingsWidget
            widget.refreshContent()
            if (widget.imageCallback != null) {
                // Initialization runs before ProfileImageManager is looked up. The image is
                // applied only when the widget has an image callback and stored bytes exist.
                ServiceLocator.ensureInitialized()
                val value = (ProfileImageManager.getInstance().imageStore as ProfileImageStore).imageBytes.value as ByteArray?
                if (value != null) {
                    widget.setProfileImage(value)
                }
            }
        }
    }
}
