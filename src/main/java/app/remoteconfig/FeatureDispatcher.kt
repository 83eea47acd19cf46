package app.remoteconfig

import android.database.sqlite.SQLiteDatabase
import android.graphics.SurfaceTexture
import android.os.Bundle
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
import androidx.media3.common.text.Cue as Caption
import app.transport.TransportContexts
import app.ui.util.ViewUtils
import app.user.session.ProfileImageManager
import app.user.session.ProfileImageStore
import app.user.session.ServiceLocator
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
            // Reverse of type 18: the subtitle cue back from its bundle.
            17-> Caption.fromBundle(input as Bundle)
            // A subtitle cue as a bundle, its bitmap as PNG bytes, which type 17 reads back.
            18-> (input as Caption).toSerializableBundle()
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
