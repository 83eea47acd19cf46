package app.repository

import access.AccessAction
import access.AccessEvent
import analytics.ButtonId
import analytics.EventId
import analytics.MessengerEvent
import app.async.mapResult
import app.cache6.FileCacheUtils
import app.cache6.FileSink
import app.deferred2.AsyncOperation
import app.deferred2.TargetHolder
import app.json.JSObject
import app.payment.model.CategoriesCache
import cache.CacheResultHolder
import lordarex.CacheData
import access.AccessResult
import actions.PermissionAction
import actors.Actor
import analytics.AnalyticsTracker
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import kz.garroro.mobile.utils.toJSONObject
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import aws.AwsManager
import bits.BitBucket
import buttons.PermissionButtonListener
import app.sheet.DiskCache
import app.cache6.FileCacheUtils as DiskCaches
import callbacks.ResultCallback
import analytics10.CampaignViewedEvent as CampaignEvent
import collect.FrameList
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.e_2
import com.google.firebase.messaging.k_2
import com.google.firebase.messaging.o_2
import commands.SocketCommand
import config.LocalConfig
import connection.ConnectionComponents
import converter.StringSerializer
import core.LazyInstance
import core.OverlayFrame
import app.chat.model2.DeepLink2
import di.AppGraph
import app.kid.AlertDialogBuilder
import androidx.media3.common.GlTextureInfo as TextureInfo
import androidx.media3.common.util.Size as FrameSize
import androidx.media3.common.util.GlUtil as GlUtils
import handlers.PendingRequest
import handlers.SocketListener
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import keys.CacheKeys
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.image.ImageAttachmentWidget
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda as SearchFunction
import kz.garroro.websocket.api.model.SocketException
import layout.ChildCallback
import lazy.LazyHolder
import loaders.RegionLoadCallback
import loading.CacheRequest
import loading.LoadResult
import loading.ResultHolder
import mapping.RegionMapper
import measurement.MeasurementHost
import measurement.UploadCallback
import measurement.UploadRow
import measurement.UploadService
import measurement.UploadStatus
import app.socket.SocketResponse
import metrics.AnalyticsClient
import navigation.DeepLinkAction
import app.connectivity.NetworkMonitor
import notifications.AudioAttributesHelper
import notifications.NotificationBuilder
import notifications.PictureStyle
import notifications.TextStyle
import numbers.ResourceNumbers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.Koin
import outcomes.PermissionOutcomeCallback
import app.socket.SocketResponse as SocketResult
import permission.Permission
import ping.PingManager
import app.scenario3.resetActivityState
import properties.UserProperties
import push.PushParams
import rationale.Rationales
import readers.RegionReader
import recycler.ChildAttachListener
import lordarex.CacheData as RegionCache
import reporting.ResultReporter
import reports.Reporter
import androidx.core.content.res.ResourcesCompat
import androidx.appcompat.content.res.AppCompatResources
import results.ResultEvent
import retrofit2.Converter
import routing.DeepLinkResolver
import runnables.StoreTask
import runtime.MainThreadInfo
import scopes.AppScopes
import screens.ScreenInfo
import services.DependencyProvider
import services.EventTracker
import session.SocketEvents
import session.UserSessionEvents
import app.appsettings.updater.AppConfigManager as AppSettings
import androidx.media3.common.util.GlProgram as ShaderProgram
import sheet.MessageListener
import sheet.MessageSheetFragment
import shared.LazyInjector
import shared.TransformMatrices
import socket.CacheHolder
import socket.SubscriptionManager
import sources.DataSource
import storage.LocalCache
import tasks.CompletionSource
import tasks.TaskWaiter
import helpers.Strings
import threads.IdValueMap
import threads.IdValueMaps
import app.config4.ReferenceFunctionAdapter as ServerTimeUpdater
import app.ui.levels.BaseFragment
import widget.DrawableManager
import androidx.core.content.res.ResourcesCompat.FontCallback
import app.tasks2.TaskRunnable

/**
 * Shared holder whose behaviour is selected by [kind]; [first], [second] and [third]
 * carry the state of the selected role.
 */
class HostFragment : ViewBinding, MessageListener, Converter<Any?, Any?>, UploadCallback, app.delegate.SocketManagerDelegate {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /** Kind 5's activity and its settings-page launcher, as fields for the permission prompts' Java actions (NotificationSettingsAction). */
    @JvmField
    var activity: Any? = null

    @JvmField
    var launcher: Any? = null

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(displayName: String, value: String?, uri: String) {
        kind = 4
        first = displayName
        second = value
        third = uri
    }

    constructor(subscriptionManager: SubscriptionManager, pingManager: PingManager, updateServerTime: ServerTimeUpdater) {
        kind = 17
        first = subscriptionManager
        second = pingManager
        third = updateServerTime
    }

    constructor(events: SocketEvents, startSocket: SocketCommand, stopSocket: SocketCommand) {
        kind = 0
        first = events
        second = startSocket
        third = stopSocket
        // Collects events on the IO dispatcher: true runs startSocket and false runs stopSocket.
        CoroutineScope(Dispatchers.IO).launch {
            (first as SocketEvents).collect { started ->
                if (started) (second as SocketCommand).invoke() else (third as SocketCommand).invoke()
            }
        }
    }

    constructor(contentType: MediaType, saver: SerializationStrategy<*>, serializer: StringSerializer) {
        kind = 24
        first = contentType
        second = saver
        third = serializer
    }

    constructor(fragment: BaseFragment) {
        kind = 7
        first = fragment
        // registerForActivityResult must be called before the fragment is created, so this holder
        // has to be built while the fragment is being initialised.
        third = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 6))
    }

    constructor(context: GarroroKzApp, appSettings: AppSettings, flowConfReader: Function1<*, *>) {
        kind = 16
        first = appSettings
        second = flowConfReader
        third = LocalConfig(context)
    }

    constructor(
        appContext: GarroroKzApp,
        servicesDepsProvider: DependencyProvider,
        networkMonitor: NetworkMonitor,
        repository: o_2,
        appUpdateHelper: DependencyProvider,
        userSessionEvents: UserSessionEvents,
        userProperties: UserProperties
    ) {
        kind = 1
        first = networkMonitor
        second = repository
        third = userSessionEvents
        // Every value from userSessionEvents is passed to setLifetime.
        CoroutineScope(Dispatchers.IO).launch {
            (third as UserSessionEvents).collect { loggedOut -> setLifetime(loggedOut) }
        }
    }

    constructor(actor: Actor) {
        kind = 10
        first = actor
        val context = actor.getContextOrNull()
        val directory = if (context != null) DiskCaches.getCacheDir(context, "payment/item") else null
        val context1 = actor.getContextOrNull()
        // Without a context, the cache gets a null directory and zero limits. The two limits come
        // from integer resources.
        val sizeLimit = if (context1 != null) ResourceNumbers.toLong(context1.resources.getInteger(2131427333)) else 0L
        val context2 = actor.getContextOrNull()
        second = DiskCaches.create(
            directory,
            sizeLimit,
            if (context2 != null) ResourceNumbers.toLong(context2.resources.getInteger(2131427332)) else 0L
        )
        // The region starts empty, so the first getRegionInfo call goes to disk.
        third = RegionCache.EMPTY
    }

    constructor(context: GarroroKzApp, awsManager: AwsManager) {
        kind = 19
        first = awsManager
        second = context.getSharedPreferences("kz.garroro.mobile.campaign_max_viewed#PcmLogger", 0)
    }

    constructor(activity: FragmentActivity?, pushNotificationsActivityResultLauncher: ActivityResultLauncher<*>) {
        kind = 5
        first = activity
        second = pushNotificationsActivityResultLauncher
        this.activity = activity
        launcher = pushNotificationsActivityResultLauncher
        // The tracker is held as a LazyInstance and read through getValue only in
        // requestPermissionAccess.
        third = LazyInjector.inject(AppScopes.ROOT, AnalyticsTracker::class.hashCode())
    }

    constructor(source: DataSource?) {
        kind = 15
        first = source
    }

    constructor(_koin: Koin) {
        kind = 18
        first = _koin
        second = ConcurrentHashMap<Any?, Any?>()
        third = HashMap<Any?, Any?>()
    }

    constructor(callback: ChildCallback?) {
        kind = 21
        first = callback
        second = BitBucket(8)
        third = ArrayList<View>()
    }

    /**
     * Kind 25 leaves every field null. Any other kind gets the per-thread map and the lock object
     * that setThreadLocalValue uses.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {}
            else -> {
                first = AtomicReference(IdValueMaps.EMPTY)
                second = Any()
            }
        }
    }

    constructor(service: FirebaseMessagingService?, params: PushParams?, executor: ExecutorService?) {
        kind = 14
        first = executor
        second = service
        third = params
    }

    constructor(intent: Intent) {
        kind = 13
        val data = intent.data
        val action = intent.action
        val type = intent.type
        first = data
        second = action
        third = type
    }

    constructor(context: Context?, attrs: TypedArray?) {
        kind = 20
        first = context
        second = attrs
    }

    constructor(context: Context?) {
        kind = 12
        first = context
        // second holds the matrices that every drawTransformedFrames call reuses; third holds the
        // shader once the first draw creates it.
        second = TransformMatrices(6)
    }

    /**
     * Values are kept per thread id. The main thread's value lives in third and is read and
     * written without a lock. Other threads share a map held in first; writers lock on second and
     * readers take no lock.
     */
    fun setThreadLocalValue(value: Any?) {
        val id = Thread.currentThread().id
        if (id == MainThreadInfo.ID) {
            third = value
        } else {
            synchronized(second!!) {
                val map = (first as AtomicReference<*>).get() as IdValueMap
                // An existing entry for this thread is overwritten in place. A new thread id gets
                // a new map from newWith, which is then published through the reference.
                val index = map.find(id)
                if (index >= 0) {
                    map.values[index] = value
                    return
                }
                (first as AtomicReference<Any?>).set(map.newWith(value, id))
            }
        }
    }

    fun detachHiddenView(child: View) {
        // Does nothing unless the view is in the hidden list; remove returns false otherwise.
        if ((third as ArrayList<Any?>).remove(child)) {
            val callback = first as ChildCallback
            val holder = RecyclerView.Q(child)
            if (holder != null) {
                val previous = holder.wasImportantBeforeHidden
                val parent = callback.recyclerView as RecyclerView
                if (parent.U()) {
                    holder.pendingAccessibilityState = previous
                    parent.r1.add(holder)
                } else {
                    holder.itemView.setImportantForAccessibility(previous)
                }
                // Cleared once restored; hideView sets it again on every hide.
                holder.wasImportantBeforeHidden = 0
            }
        }
    }

    fun attachView(child: View, index: Int, hidden: Boolean) {
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        // A negative index appends after the last raw child; any other index is converted from a
        // visible position to a raw one. The hidden bit is inserted at that same raw index before
        // addView, so the bits stay aligned with the children.
        val n = if (index < 0) parent.childCount else getPosition(index)
        (second as BitBucket).insert(n, hidden)
        // hideView runs before addView, so the accessibility importance is saved and replaced
        // before the view joins the parent.
        if (hidden) {
            hideView(child)
        }

        parent.addView(child, n)
        val holder = RecyclerView.Q(child)
        val adapter = parent.M
        if (adapter != null && holder != null) {
            adapter.onViewAttachedToWindow(holder)
        }

        val listeners = parent.C0
        if (listeners != null) {
            // Attach listeners are notified from last to first.
            var i = listeners.size - 1
            while (i >= 0) {
                (parent.C0.get(i) as ChildAttachListener).onChildViewAttachedToWindow(child)
                --i
            }
        }
    }

    fun attachViewWithParams(child: View, index: Int, layoutParams: ViewGroup.LayoutParams, hidden: Boolean) {
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        val n = if (index < 0) parent.childCount else getPosition(index)
        (second as BitBucket).insert(n, hidden)
        if (hidden) {
            hideView(child)
        }

        val vh = RecyclerView.Q(child)
        if (vh != null) {
            // Only a child that is temporarily detached, or one the holder marks as ignored, may
            // be attached back; any other child throws.
            if (!vh.isTmpDetached() && !vh.shouldIgnore()) {
                throw IllegalArgumentException(
                    Strings.withLabel(parent, StringBuilder("Called attach on a child which is not detached: ").append(vh))
                )
            }

            if (RecyclerView.y1) {
                vh.toString()
            }
            // Clears the same bit (0x100 == 256) that detachViewAt sets, marking the holder as
            // attached again.
            vh.flags = vh.flags and 0x100.inv()
        } else if (RecyclerView.x1) {
            throw IllegalArgumentException(
                Strings.withLabel(
                    parent,
                    StringBuilder("No ViewHolder found for child: ").append(child).append(", index: ").append(n)
                )
            )
        }

        RecyclerView.a(parent, child, n, layoutParams)
    }

    /**
     * Encodes value with saver through the serializer's string format, then wraps the text in a
     * request body with contentType.
     */
    override fun convert(value: Any?): Any? {
        val serializer = third as StringSerializer
        val contentType = first as MediaType
        val saver = second as SerializationStrategy<Any?>
        return RequestBody.create(contentType, (serializer.format as StringFormat).encodeToString(saver, value))
    }

    /**
     * The connection queue and client are reset on every call. The local cache is cleared only
     * when clearCache is true. The returned deferred is already complete.
     */
    fun setLifetime(clearCache: Boolean): CompletableDeferred<Unit> {
        val repository = second as o_2

        val connection = (repository.p as LazyHolder).getValue() as ConnectionComponents
        connection.queue.clear()
        connection.client.reset()
        if (clearCache) {
            ((repository.i as CacheHolder).cache as LocalCache).clear()
            CompletableDeferred(Unit)
        }

        return CompletableDeferred(Unit)
    }

    fun detachViewAt(index: Int) {
        // The hidden bit is removed before the view is detached, so later raw positions shift
        // together with the children.
        val n = getPosition(index)
        (second as BitBucket).remove(n)
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        val childView = parent.getChildAt(n)
        if (childView != null) {
            val holder = RecyclerView.Q(childView)
            if (holder != null) {
                // Detaching a holder that is already temporarily detached, and not ignored,
                // throws.
                if (holder.isTmpDetached() && !holder.shouldIgnore()) {
                    throw IllegalArgumentException(
                        Strings.withLabel(parent, StringBuilder("called detach on an already detached child ").append(holder))
                    )
                }
                if (RecyclerView.y1) {
                    holder.toString()
                }
                // This bit is cleared again by attachViewWithParams.
                holder.addFlags(256)
            }
        } else if (RecyclerView.x1) {
            throw IllegalArgumentException(Strings.withLabel(parent, StringBuilder("No view at offset ").append(n)))
        }

        RecyclerView.c(parent, n)
    }

    /**
     * The shader program is built on the first call and kept in third; later calls reuse it. A
     * failure to read the shader files surfaces as VideoFrameProcessingException.
     */
    @Throws(VideoFrameProcessingException::class, GlUtil.GlException::class)
    fun drawTransformedFrames(inputFrames: FrameList, outputTexture: TextureInfo) {
        if ((third as ShaderProgram?) == null) {
            try {
                val shaderProgram = ShaderProgram(
                    first as Context,
                    "shaders/vertex_shader_transformation_es2.glsl",
                    "shaders/fragment_shader_alpha_scale_es2.glsl"
                )
                third = shaderProgram
                // Four vertices of (x, y, z, w) at the corners of the -1..1 square, so the
                // four-vertex draw below covers the whole output.
                shaderProgram.setBufferAttribute(
                    "aFramePosition",
                    floatArrayOf(
                        -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, -1.0f, 0.0f, 1.0f,
                        -1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f
                    ),
                    4
                )
                (third as ShaderProgram).setFloatsUniform("uTexTransformationMatrix", GlUtils.create4x4IdentityMatrix())
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            }
        }

        val fboId = outputTexture.fboId
        val outputWidth = outputTexture.width
        val outputHeight = outputTexture.height
        // The output framebuffer is bound and cleared once per call; every frame then blends onto
        // it.
        GlUtils.focusFramebufferUsingCurrentContext(fboId, outputWidth, outputHeight)
        val outputSize = FrameSize(outputWidth, outputHeight)
        val matrices = second as TransformMatrices
        matrices.outputSize = outputSize
        GlUtils.clearFocusedBuffers()

        val shaderProgram = third as ShaderProgram
        shaderProgram.use()
        // Blending stays on for the whole pass and is turned off after the last frame.
        GLES20.glEnable(3042)
        GLES20.glBlendFuncSeparate(770, 771, 1, 771)
        GlUtils.checkGlError()

        // Frames are drawn back to front so the first overlay ends up on top.
        for (i in inputFrames.count - 1 downTo 0) {
            val frame = inputFrames.get(i) as OverlayFrame
            val program = third as ShaderProgram

            val input = frame.texture
            program.setSamplerTexIdUniform("uTexSampler", input.texId, 0)
            val contentSize = FrameSize(input.width, input.height)

            // Every matrix is reset to identity for each frame, because multiplyMM accumulates
            // into transformation.
            val outputScale = matrices.outputScale as FloatArray
            Matrix.setIdentityM(outputScale, 0)
            val translation = matrices.translation as FloatArray
            Matrix.setIdentityM(translation, 0)
            val anchorTranslation = matrices.anchorTranslation as FloatArray
            Matrix.setIdentityM(anchorTranslation, 0)
            val scale = matrices.scale as FloatArray
            Matrix.setIdentityM(scale, 0)
            val inverseScale = matrices.inverseScale as FloatArray
            Matrix.setIdentityM(inverseScale, 0)
            Matrix.setIdentityM(matrices.rotation as FloatArray, 0)
            val aspectScale = matrices.aspectScale as FloatArray
            Matrix.setIdentityM(aspectScale, 0)
            val inverseAspectScale = matrices.inverseAspectScale as FloatArray
            Matrix.setIdentityM(inverseAspectScale, 0)
            val transformation = matrices.transformation as FloatArray
            Matrix.setIdentityM(transformation, 0)

            val transform = frame.transform
            val position = transform.position as Pair<*, *>
            Matrix.translateM(translation, 0, position.first as Float, position.second as Float, 0.0f)
            checkNotNull(matrices.outputSize as FrameSize)
            val contentWidth = contentSize.width.toFloat()
            val currentOutputSize = matrices.outputSize as FrameSize
            // Scales the quad to the content's share of the output. Example: a 540x960 texture on
            // a 1080x1920 output gives 0.5 by 0.5.
            val widthRatio = contentWidth / currentOutputSize.width
            val contentHeight = contentSize.height.toFloat()
            Matrix.scaleM(outputScale, 0, widthRatio, contentHeight / currentOutputSize.height, 1.0f)
            val scaleFactors = transform.scale as Pair<*, *>
            Matrix.scaleM(scale, 0, scaleFactors.first as Float, scaleFactors.second as Float, 1.0f)
            Matrix.invertM(inverseScale, 0, scale, 0)
            val anchor = transform.anchor as Pair<*, *>
            // The anchor is negated so that the anchor point moves to the origin.
            Matrix.translateM(
                anchorTranslation, 0, (anchor.first as Float) * -1.0f, (anchor.second as Float) * -1.0f,
                0.0f
            )
            Matrix.rotateM(matrices.rotation as FloatArray, 0, 0.0f, 0.0f, 0.0f, 1.0f)
            // The aspect scale is height over width, and rotation is applied between it and its
            // inverse. Example: 1920x1080 content scales x by 1080/1920 = 0.5625.
            Matrix.scaleM(aspectScale, 0, contentHeight / contentWidth, 1.0f, 1.0f)
            Matrix.invertM(inverseAspectScale, 0, aspectScale, 0)

            // The result is translation, output scale, scale, anchor translation, inverse scale,
            // aspect, rotation, inverse aspect and scale, multiplied on the right in that order.
            val product1 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product1, 0, product1, 0, matrices.translation as FloatArray, 0)
            val product2 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product2, 0, product2, 0, matrices.outputScale as FloatArray, 0)
            val product3 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product3, 0, product3, 0, matrices.scale as FloatArray, 0)
            val product4 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product4, 0, product4, 0, matrices.anchorTranslation as FloatArray, 0)
            val product5 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product5, 0, product5, 0, matrices.inverseScale as FloatArray, 0)
            val product6 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product6, 0, product6, 0, matrices.aspectScale as FloatArray, 0)
            val product7 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product7, 0, product7, 0, matrices.rotation as FloatArray, 0)
            val product8 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product8, 0, product8, 0, matrices.inverseAspectScale as FloatArray, 0)
            val product9 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product9, 0, product9, 0, matrices.scale as FloatArray, 0)

            program.setFloatsUniform("uTransformationMatrix", transformation)
            // Every frame is drawn at full alpha.
            program.setFloatUniform("uAlphaScale", 1.0f)

            program.bindAttributesAndUniforms()
            GLES20.glDrawArrays(5, 0, 4)
            GlUtils.checkGlError()
        }

        GLES20.glDisable(3042)
        GlUtils.checkGlError()
    }

    fun getThreadLocalValue(): Any? {
        val id = Thread.currentThread().id
        val value: Any?
        if (id == MainThreadInfo.ID) {
            value = third
        } else {
            val map = (first as AtomicReference<*>).get() as IdValueMap
            val index = map.find(id)
            // A thread that never stored a value reads null.
            value = if (index >= 0) map.values[index] else null
        }
        return value
    }

    /**
     * The receipt dialogs' binding (kind 23, made in BaseReceiptDialogFragment.onCreateView): its
     * receipt view, held in [third], under the names its readers use.
     */
    val content: Any? get() = third
    val receiptScreen: Any? get() = third

    /**
     * Kinds 6, 9, 11 and 22 have their own root types. Every other kind must hold a
     * ConstraintLayout in first, or the cast fails.
     */
    override fun getRoot(): View {
        when (this.kind) {
            6 -> return first as ViewGroup
            9 -> return first as DsIsland
            11 -> return first as DsIsland
            22 -> return first as ImageAttachmentWidget
            else -> return first as ConstraintLayout
        }
    }

    /**
     * The "update" key opens the update deep link only while the fragment has an activity. The
     * result is reported for every key, "update" included.
     */
    override fun showMessage(resultKey: String?) {
        val fragment = first as MessageSheetFragment
        if (resultKey == "update") {
            val activity = fragment.activity
            if (activity != null) {
                val component = AppGraph.get()
                val uri = Uri.parse("action://app/update")
                val deeplink = DeepLink2(uri)
                val action = (component.deepLinkResolver as DeepLinkResolver).resolve(deeplink)
                if (action != null) {
                    DeepLinkAction.launch(action, activity, null, 30)
                }
            }
        }

        val component = AppGraph.get()
        val component1 = AppGraph.get()
        val screen = second as ScreenInfo
        val analyticsClient = component.analyticsClient as AnalyticsClient
        val awsManager = component1.awsManager as AwsManager
        val reporter: Reporter = ResultReporter(analyticsClient, awsManager, screen)
        val source = fragment.getScreenSource()
        val label = third as String?
        reporter.report(ResultEvent(resultKey, label, source, 2))
    }

    fun getPositionView(index: Int): View? {
        val n = getPosition(index)
        return ((first as ChildCallback).recyclerView as RecyclerView).getChildAt(n)
    }

    /**
     * Only 200, 204 and 304 with no exception count as success; any other code, or any exception,
     * is a failure. The row's status is stored as 1 for success and 2 for failure.
     */
    override fun onUploadResult(code: Int, error: IOException?, result: ByteArray?) {
        val service = first as UploadService
        val uploadStatus = second as AtomicReference<Any?>
        val row = third as UploadRow

        // Must run on the worker thread; the store is checked the same way before it is used.
        service.checkOnWorkerThread()
        val isSuccess = (code == 200 || code == 204 || code == 304) && error == null
        if (isSuccess) {
            service.logger().verbose.logValue("[sgtm] Upload succeeded for row_id", row.rowId)
        } else {
            service.logger().warning.logValues("[sgtm] Upload failed for row_id. response, exception", row.rowId, code, error)
        }

        val store = (service.host as MeasurementHost).statusStore()
        val status = UploadStatus(row.rowId, if (isSuccess) 1 else 2, row.rowInfo)
        store.checkOnWorkerThread()
        store.checkInitialized()
        val snapshot = store.snapshot(true)
        val task = StoreTask(16)
        task.store = store
        task.snapshot = snapshot
        task.status = status
        store.runTask(task)
        service.logger().verbose.logTagged(row.rowId, "[sgtm] Updated status for row_id", if (isSuccess) "SUCCESS" else "FAILURE")

        // The result is set and notifyAll is called under the same monitor, so a thread waiting on
        // uploadStatus wakes up and sees the value.
        synchronized(uploadStatus) {
            uploadStatus.set(isSuccess)
            (uploadStatus as Object).notifyAll()
        }
    }

    /**
     * Counts the children that are not hidden: raw child count minus the size of the hidden list.
     */
    fun getChildCountDifference(): Int {
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        return parent.childCount - (third as ArrayList<*>).size
    }

    /**
     * A resource id is resolved through ContextCompat. With no id, or when that returns null, the
     * value is read from the TypedArray directly.
     */
    fun getColorStateListAttr(index: Int): ColorStateList? {
        val attrs = this.second as TypedArray
        if (attrs.hasValue(index)) {
            val id = attrs.getResourceId(index, 0)
            if (id != 0) {
                val csl = ContextCompat.getColorStateList(first as Context, id)
                if (csl != null) {
                    return csl
                }
            }
        }

        return attrs.getColorStateList(index)
    }

    fun getDrawableAttr(index: Int): Drawable? {
        val a = this.second as TypedArray
        if (a.hasValue(index)) {
            val resourceId = a.getResourceId(index, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(this.first as Context, resourceId)
            }
        }
        return a.getDrawable(index)
    }

    fun getCachedDrawableAttr(index: Int): Drawable? {
        // There is no fallback to the TypedArray's own value: with no resource id this returns
        // null. The shared manager is locked during the lookup.
        if ((second as TypedArray).hasValue(index)) {
            val id = (second as TypedArray).getResourceId(index, 0)
            if (id != 0) {
                val manager = DrawableManager.get()
                val context = first as Context
                return synchronized(manager) {
                    manager.resourceManager.getDrawable(context, id, true)
                }
            }
        }
        return null
    }

    fun getFontAttr(index: Int, style: Int, fontCallback: FontCallback?): Typeface? {
        // A zero resource id, or a restricted context, returns null. The TypedValue in third is
        // created once and reused across calls.
        val id = (second as TypedArray).getResourceId(index, 0)
        if (id == 0) {
            return null
        }
        if ((third as TypedValue?) == null) {
            third = TypedValue()
        }
        val typedValue = third as TypedValue
        val context = first as Context
        return if (!context.isRestricted) ResourcesCompat.getFont(context, id, typedValue, style, fontCallback) else null
    }

    /**
     * Maps a position that counts only non-hidden children to a raw child index. The bit at each
     * raw index in second marks a hidden child. Each step moves n by the gap between the wanted
     * index and the number of non-hidden children before n, so it does not walk every child.
     * Example: children A, B (hidden), C and index 1. At n=1 one child is visible before it, so
     * the gap is 0. Bit 1 is set, so n moves on to 2 and C's index is returned. Returns -1 for a
     * negative index or for one past the last visible child.
     */
    fun getPosition(index: Int): Int {
        if (index < 0) {
            return -1
        } else {
            val parent = (first as ChildCallback).recyclerView as RecyclerView
            val limit = parent.childCount
            var n = index

            while (n < limit) {
                val bucket = second as BitBucket
                val diff = index - (n - bucket.countOnesBefore(n))
                if (diff == 0) {
                    // A zero gap can land on a hidden child, so set bits are skipped forward to
                    // the next visible one.
                    while (bucket.get(n)) {
                        ++n
                    }
                    return n
                }

                n += diff
            }

            return -1
        }
    }

    fun getChildAt2(value: Int): View? {
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        return parent.getChildAt(value)
    }

    fun getChildCount2(): Int {
        val parent = (this.first as ChildCallback).recyclerView as RecyclerView
        return parent.childCount
    }

    /** Posts the push notification unless the app is visible in the foreground. */
    fun showNotification(): Boolean {
        // A message flagged "gcm.n.noui" posts nothing but still returns true.
        if ((third as PushParams).getBoolean("gcm.n.noui")) {
            return true
        }
        val service: Context = second as FirebaseMessagingService
        // The foreground check is skipped while the keyguard restricts input, so a locked device
        // still gets the notification. Returning false leaves the message to the caller.
        if (!(service.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
            val myPid = android.os.Process.myPid()
            val runningAppProcesses = (service.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (runningAppProcesses != null) {
                // Only this process's entry is checked; the loop stops at it whatever its
                // importance.
                for (info in runningAppProcesses) {
                    if (info.pid == myPid) {
                        if (info.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
        }

        val imageUrl = (third as PushParams).getString("gcm.n.image")
        val imageDownload: k_2?
        if (!TextUtils.isEmpty(imageUrl)) {
            imageDownload = try {
                k_2(URL(imageUrl))
            } catch (e: MalformedURLException) {
                null
            }
        } else {
            imageDownload = null
        }

        // The image download starts on the executor now, so it runs while the rest of the
        // notification is built; it is awaited only at the end.
        if (imageDownload != null) {
            val executor = first as ExecutorService
            val completionSource = CompletionSource()
            imageDownload.d = executor.submit(TaskRunnable(17, imageDownload, completionSource))
            imageDownload.e = completionSource.task
        }

        val context: Context = second as FirebaseMessagingService
        val params = third as PushParams
        val packageManager = context.packageManager
        val packageName = context.packageName
        var metaData: BaseBundle? = null
        try {
            val applicationInfo = packageManager.getApplicationInfo(packageName, 128)
            if (applicationInfo != null) {
                metaData = applicationInfo.metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
        }
        val appMetaData: BaseBundle = metaData ?: Bundle.EMPTY

        var channelId: String? = params.getString("gcm.n.android_channel_id")
        var legacyTarget: Boolean
        try {
            // When the target SDK is below 26, or cannot be read, no channel is used.
            legacyTarget = context.packageManager.getApplicationInfo(context.packageName, 0).targetSdkVersion < 26
        } catch (e: PackageManager.NameNotFoundException) {
            legacyTarget = true
        }
        if (legacyTarget) {
            channelId = null
        } else {
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // Channels are tried in this order: the one named in the message, then the manifest
            // default, then "fcm_fallback_notification_channel", which is created on first use. A
            // named channel that does not exist is skipped.
            if (TextUtils.isEmpty(channelId) || notificationManager.getNotificationChannel(channelId) == null) {
                channelId = appMetaData.getString("com.google.firebase.messaging.default_notification_channel_id")
                if (TextUtils.isEmpty(channelId) || notificationManager.getNotificationChannel(channelId) == null) {
                    channelId = "fcm_fallback_notification_channel"
                    if (notificationManager.getNotificationChannel("fcm_fallback_notification_channel") == null) {
                        val identifier = context.resources
                            .getIdentifier("fcm_fallback_notification_channel_label", "string", context.packageName)
                        // The fallback channel label comes from a string resource of that name, or
                        // is "Misc" when none exists.
                        val label = if (identifier == 0) "Misc" else context.getString(identifier)
                        notificationManager.createNotificationChannel(
                            NotificationChannel("fcm_fallback_notification_channel", label, 3)
                        )
                    }
                }
            }
        }

        val appPackageName = context.packageName
        val resources = context.resources
        val appPackageManager = context.packageManager
        val builder = NotificationBuilder(context, channelId)
        val title = params.getLocalizedString(resources, appPackageName, "gcm.n.title")
        if (!TextUtils.isEmpty(title)) {
            builder.contentTitle = NotificationBuilder.limitLength(title)
        }

        val body = params.getLocalizedString(resources, appPackageName, "gcm.n.body")
        if (!TextUtils.isEmpty(body)) {
            builder.contentText = NotificationBuilder.limitLength(body)
            val textStyle = TextStyle(0)
            textStyle.bigText = NotificationBuilder.limitLength(body)
            builder.setStyle(textStyle)
        }

        val iconName = params.getString("gcm.n.icon")
        // Icons are tried in this order: drawable by name, mipmap by name, the manifest default
        // icon, the application icon, then the platform default. Each candidate must pass e_2.a
        // before it is used.
        val iconId = run {
            if (!TextUtils.isEmpty(iconName)) {
                var id = resources.getIdentifier(iconName, "drawable", appPackageName)
                if (id != 0 && e_2.a(id, resources)) {
                    return@run id
                }
                id = resources.getIdentifier(iconName, "mipmap", appPackageName)
                if (id != 0 && e_2.a(id, resources)) {
                    return@run id
                }
            }
            var id = appMetaData.getInt("com.google.firebase.messaging.default_notification_icon", 0)
            if (id == 0 || !e_2.a(id, resources)) {
                try {
                    id = appPackageManager.getApplicationInfo(appPackageName, 0).icon
                } catch (e: PackageManager.NameNotFoundException) {
                    e.toString()
                }
            }
            if (id == 0 || !e_2.a(id, resources)) {
                id = android.R.drawable.sym_def_app_icon
            }
            id
        }
        builder.notification.icon = iconId

        // "gcm.n.sound2" takes precedence over "gcm.n.sound". "default", or a name with no raw
        // resource, selects the default sound URI; a name that matches a raw resource becomes an
        // android.resource URI for that resource.
        var soundName = params.getString("gcm.n.sound2")
        if (TextUtils.isEmpty(soundName)) {
            soundName = params.getString("gcm.n.sound")
        }
        val soundUri: Uri?
        if (TextUtils.isEmpty(soundName)) {
            soundUri = null
        } else if ("default" != soundName && resources.getIdentifier(soundName, "raw", appPackageName) != 0) {
            soundUri = Uri.parse("android.resource://" + appPackageName + "/raw/" + soundName)
        } else {
            soundUri = RingtoneManager.getDefaultUri(2)
        }
        if (soundUri != null) {
            val notification = builder.notification
            notification.sound = soundUri
            notification.audioStreamType = -1
            notification.audioAttributes = AudioAttributesHelper.build(
                AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), 4), 5)
            )
        }

        val clickAction = params.getString("gcm.n.click_action")
        val intent: Intent?
        if (!TextUtils.isEmpty(clickAction)) {
            intent = Intent(clickAction)
            intent.setPackage(appPackageName)
            intent.setFlags(268435456)
        } else {
            var link = params.getString("gcm.n.link_android")
            if (TextUtils.isEmpty(link)) {
                link = params.getString("gcm.n.link")
            }
            val linkUri: Uri? = if (!TextUtils.isEmpty(link)) Uri.parse(link) else null
            if (linkUri != null) {
                intent = Intent("android.intent.action.VIEW")
                intent.setPackage(appPackageName)
                intent.setData(linkUri)
            } else {
                intent = appPackageManager.getLaunchIntentForPackage(appPackageName)
            }
        }

        val requestCodes = e_2.a
        val contentIntent: PendingIntent?
        if (intent == null) {
            contentIntent = null
        } else {
            intent.addFlags(67108864)
            val data = params.data as Bundle
            val extras = Bundle(data)
            // Keys starting with "google.c.", "gcm.n." or "gcm.notification." are removed from the
            // copied extras, so only the message's own data reaches the opened activity. Removing
            // them from the copy leaves data's key set untouched while it is being iterated.
            for (key in data.keySet()) {
                if (!key.startsWith("google.c.") && !key.startsWith("gcm.n.") && !key.startsWith("gcm.notification.")) {
                    continue
                }
                extras.remove(key)
            }
            intent.putExtras(extras)
            if (params.getBoolean("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", params.analyticsExtras())
            }
            // Each PendingIntent takes a fresh request code from the shared counter, so a later
            // notification does not replace an earlier one's intent.
            contentIntent = PendingIntent.getActivity(context, requestCodes.incrementAndGet(), intent, 1140850688)
        }
        builder.contentIntent = contentIntent

        val deleteIntent: PendingIntent?
        if (!params.getBoolean("google.c.a.e")) {
            deleteIntent = null
        } else {
            val dismissIntent = Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(params.analyticsExtras())
            deleteIntent = PendingIntent.getBroadcast(
                context, requestCodes.incrementAndGet(),
                Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.packageName)
                    .putExtra("wrapped_intent", dismissIntent), 1140850688
            )
        }
        if (deleteIntent != null) {
            builder.notification.deleteIntent = deleteIntent
        }

        val colorString = params.getString("gcm.n.color")
        val color: Int? = run {
            // An unparsable color, or a missing manifest default color resource, leaves the
            // builder's color unset.
            if (!TextUtils.isEmpty(colorString)) {
                try {
                    return@run Color.parseColor(colorString)
                } catch (e: IllegalArgumentException) {
                    // An unparsable color falls back to the default color from the manifest.
                }
            }
            val colorRes = appMetaData.getInt("com.google.firebase.messaging.default_notification_color", 0)
            if (colorRes != 0) {
                try {
                    ContextCompat.getColor(context, colorRes)
                } catch (e: Resources.NotFoundException) {
                    null
                }
            } else {
                null
            }
        }
        if (color != null) {
            builder.color = color
        }

        // The flag is set unless the message asks to be sticky.
        builder.setFlag(16, !params.getBoolean("gcm.n.sticky"))
        builder.localOnly = params.getBoolean("gcm.n.local_only")
        val ticker = params.getString("gcm.n.ticker")
        if (ticker != null) {
            builder.notification.tickerText = NotificationBuilder.limitLength(ticker)
        }

        var priority = params.getInteger("gcm.n.notification_priority")
        // Out-of-range values are dropped, not clamped: priority must be -2..2, visibility -1..1
        // and count 0 or more.
        if (priority == null || priority < -2 || priority > 2) {
            priority = null
        }
        if (priority != null) {
            builder.priority = priority
        }

        var visibility = params.getInteger("gcm.n.visibility")
        if (visibility == null || visibility < -1 || visibility > 1) {
            visibility = null
        }
        if (visibility != null) {
            builder.visibility = visibility
        }

        var count = params.getInteger("gcm.n.notification_count")
        if (count == null || count < 0) {
            count = null
        }
        if (count != null) {
            builder.number = count
        }

        val eventTime = params.getString("gcm.n.event_time")
        val eventTimeMillis: Long?
        if (!TextUtils.isEmpty(eventTime)) {
            // An event time that is not a whole number is ignored, and the notification shows no
            // time.
            eventTimeMillis = try {
                java.lang.Long.parseLong(eventTime)
            } catch (e: NumberFormatException) {
                PushParams.describeKey("gcm.n.event_time")
                null
            }
        } else {
            eventTimeMillis = null
        }
        if (eventTimeMillis != null) {
            builder.showWhen = true
            val longValue: Long = eventTimeMillis
            builder.notification.`when` = longValue
        }

        val vibrateArray = params.getJSONArray("gcm.n.vibrate_timings")
        var vibrate: LongArray?
        if (vibrateArray != null) {
            try {
                // Fewer than two timings are rejected. Entries that are not numbers read as 0
                // through optLong.
                if (vibrateArray.length() <= 1) {
                    throw JSONException("vibrateTimings have invalid length")
                }
                val length = vibrateArray.length()
                val timings = LongArray(length)
                for (index in 0 until length) {
                    timings[index] = vibrateArray.optLong(index)
                }
                vibrate = timings
            } catch (e: JSONException) {
                vibrateArray.toString()
                vibrate = null
            } catch (e: NumberFormatException) {
                vibrateArray.toString()
                vibrate = null
            }
        } else {
            vibrate = null
        }
        if (vibrate != null) {
            builder.notification.vibrate = vibrate
        }

        val lightArray = params.getJSONArray("gcm.n.light_settings")
        var lights: IntArray?
        if (lightArray != null) {
            val values = IntArray(3)
            lights = values
            try {
                // Exactly three entries are required: a color string, then the on and off
                // durations. Any parse failure drops all three settings.
                if (lightArray.length() != 3) {
                    throw JSONException("lightSettings don't have all three fields")
                }
                val parseColor = Color.parseColor(lightArray.optString(0))
                if (parseColor == -16777216) {
                    throw IllegalArgumentException("Transparent color is invalid")
                }
                values[0] = parseColor
                values[1] = lightArray.optInt(1)
                values[2] = lightArray.optInt(2)
            } catch (e: JSONException) {
                lightArray.toString()
                lights = null
            } catch (e: IllegalArgumentException) {
                lightArray.toString()
                e.message
                lights = null
            }
        } else {
            lights = null
        }
        if (lights != null) {
            val argb = lights[0]
            val onMs = lights[1]
            val offMs = lights[2]
            val notification = builder.notification
            notification.ledARGB = argb
            notification.ledOnMS = onMs
            notification.ledOffMS = offMs
            // Sets the lowest flag bit only when both durations are non-zero and clears it
            // otherwise; every other bit is kept.
            notification.flags = (if (onMs != 0 && offMs != 0) 1 else 0) or (1.inv() and notification.flags)
        }

        // Each of the three boolean keys adds its own bit: 1, 2 and 4.
        var defaults = if (params.getBoolean("gcm.n.default_sound")) 1 else 0
        if (params.getBoolean("gcm.n.default_vibrate_timings")) {
            defaults = defaults or 2
        }
        builder.setDefaults(if (params.getBoolean("gcm.n.default_light_settings")) defaults or 4 else defaults)

        val tag = params.getString("gcm.n.tag")
        // Without a tag, an uptime-based tag keeps each notification separate. A repeated tag
        // replaces the earlier notification, because the id is always 0.
        val notificationTag = if (TextUtils.isEmpty(tag)) "FCM-Notification:" + SystemClock.uptimeMillis() else tag
        if (imageDownload != null) {
            try {
                val task = imageDownload.e
                Preconditions.checkNotNull(task)
                // Waits at most 5 seconds for the image. A failed download still posts, without a
                // picture. A timeout or an interrupt also closes the download, and an interrupt
                // restores the thread's interrupt flag.
                val bitmap = TaskWaiter.await(task, 5L, TimeUnit.SECONDS) as Bitmap?
                builder.setLargeIcon(bitmap)
                val pictureStyle = PictureStyle(4)
                val compat: IconCompat? = if (bitmap == null) null else IconCompat.createWithBitmap(bitmap)
                pictureStyle.picture = compat
                // The style's large icon is set to null and marked as set, so the style shows no
                // large icon of its own.
                pictureStyle.largeIcon = null
                pictureStyle.largeIconSet = true
                builder.setStyle(pictureStyle)
            } catch (e: ExecutionException) {
                Objects.toString(e.cause)
            } catch (e: InterruptedException) {
                imageDownload.close()
                Thread.currentThread().interrupt()
            } catch (e: TimeoutException) {
                imageDownload.close()
            }
        }

        ((second as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
            .notify(notificationTag, 0, builder.build())
        return true
    }

    /**
     * Adds the view to the hidden list and sets its accessibility importance to 4. The previous
     * value is saved in wasImportantBeforeHidden so detachHiddenView can restore it.
     */
    fun hideView(view: View) {
        (third as ArrayList<Any?>).add(view)
        val callback = first as ChildCallback
        val vh = RecyclerView.Q(view)
        if (vh != null) {
            val pendingState = vh.pendingAccessibilityState
            val itemView = vh.itemView
            // A pending state of -1 means none is queued. A queued state is the value the view is
            // about to get, so that is the value to restore.
            if (pendingState != -1) {
                vh.wasImportantBeforeHidden = pendingState
            } else {
                vh.wasImportantBeforeHidden = itemView.importantForAccessibility
            }

            val parent = callback.recyclerView as RecyclerView
            // When parent.U() is true, the new state is only queued in pendingAccessibilityState
            // and the holder is added to parent.r1; otherwise it is written to the view at once.
            if (parent.U()) {
                vh.pendingAccessibilityState = 4
                parent.r1.add(vh)
            } else {
                itemView.setImportantForAccessibility(4)
            }
        }
    }

    override fun toString(): String {
        when (this.kind) {
            // Kind 13 prints only the parts that are non-null.
            13 -> {
                val sb = StringBuilder("NavDeepLinkRequest{")
                val uri = this.first as Uri?
                if (uri != null) {
                    sb.append(" uri=")
                    sb.append(uri.toString())
                }

                val action = this.second as String?
                if (action != null) {
                    sb.append(" action=")
                    sb.append(action)
                }

                val mimeType = this.third as String?
                if (mimeType != null) {
                    sb.append(" mimetype=")
                    sb.append(mimeType)
                }

                return sb.append(" }").toString()
            }
            21 -> return (second as BitBucket).toString() + ", hidden list:" + (third as ArrayList<*>).size
            else -> return super.toString()
        }
    }

    /**
     * Any response clears awaitingPong. The server time is updated from every response at the end,
     * after all routing.
     */
    override fun dispatchResponse(response: SocketResponse) {
        (second as PingManager).awaitingPong.set(false)
        val subscriptions = first as SubscriptionManager
        val responseType = response.type
        val isAuthRequired = responseType == "AUTH_REQUIRED"
        val listeners = subscriptions.listeners as ConcurrentHashMap<Any?, Any?>
        val pending = subscriptions.pending as ConcurrentHashMap<Any?, Any?>

        // AUTH_REQUIRED goes to its type listeners. Then every subscription is passed to
        // SearchFunction(17), and all pending requests are dropped without their deferreds being
        // completed here.
        if (isAuthRequired) {
            val list = listeners.get(responseType) as ArrayList<*>?
            if (list != null) {
                for (listener in list) {
                    (listener as SocketListener).onResponse(response)
                }
            }
            subscriptions.forEachSubscription(SearchFunction(17))
            pending.clear()
        } else {
            // Other responses are routed in this order: a matching pending request id, then
            // listeners for the type, then listeners for each channel. A response matched by
            // request id reaches no listener.
            val requestId = response.requestId
            if (requestId != null && pending.containsKey(requestId)) {
                val request = pending.remove(requestId) as PendingRequest?
                if (request != null) {
                    val deferred = request.deferred
                    val data = response.data
                    val error = response.error
                    val payload = SocketResult(responseType, data, error, requestId)
                    // A reply with neither data nor error removes the pending request without
                    // completing its deferred.
                    if (data != null || error != null) {
                        try {
                            deferred.complete(payload)
                        } catch (ex: Exception) {
                            deferred.completeExceptionally(SocketException(cause = ex, socketResponse = payload))
                        }
                    }
                }
            } else if (listeners.containsKey(responseType)) {
                val list = listeners.get(responseType) as ArrayList<*>?
                if (list != null) {
                    for (listener in list) {
                        (listener as SocketListener).onResponse(response)
                    }
                }
            } else {
                val channels = response.channels
                if (channels != null && !channels.isEmpty()) {
                    for (channel in channels) {
                        val list = listeners.get(channel as String) as ArrayList<*>?
                        if (list != null) {
                            for (listener in list) {
                                (listener as SocketListener).onResponse(response)
                            }
                        }
                    }
                }
            }
        }

        (third as ServerTimeUpdater).invoke(response.serverTime)
    }

    /**
     * The in-memory region is used only when it has items and the same regionId. Otherwise the
     * disk cache is read under a key built from "r" and the id, and observed with the actor as
     * owner. The result is whatever the callback has put in holder by the time observe returns.
     */
    fun getRegionInfo(regionId: String): LoadResult {
        val region: LoadResult
        if (!(third as RegionCache).items.isEmpty() && (third as RegionCache).regionId == regionId) {
            region = RegionMapper.toResult(third as RegionCache)
        } else {
            val holder = ResultHolder(0)
            val cacheKey = CacheKeys.build("r", regionId)
            val reader = RegionReader(27)
            val request = DiskCaches.read(second as DiskCache, cacheKey, reader)
            val callback = RegionLoadCallback(8, regionId, this, holder)
            request.observe(first as Actor, callback)
            region = holder.value as CacheRequest
        }
        return region
    }

    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    fun requestPermission(permission: Permission, onClick: Function1<*, *>) {
        val ordinal = permission.ordinal
        val activity = first as FragmentActivity?
        val texts: kotlin.Pair<String?, String?>
        // Only ordinals 0 and 1 have texts; any other permission returns without prompting.
        if (ordinal != 0) {
            if (ordinal != 1) {
                return
            }
            texts = kotlin.Pair(activity?.getString(2131952487), activity?.getString(2131952486))
        } else {
            texts = kotlin.Pair(activity?.getString(2131952467), activity?.getString(2131952465))
        }
        val title = texts.first
        val description = texts.second
        val positiveButtonTitle = activity?.getString(2131952485)
        // Below API 33 there is no runtime notification permission to request, so a two-button
        // dialog is shown instead of the system prompt.
        if (permission == Permission.PUSH_NOTIFICATIONS && Build.VERSION.SDK_INT < 33) {
            val dialog = AlertDialogBuilder(null, title, null, description, null, 53)
            dialog.addButton(positiveButtonTitle, PermissionButtonListener(this, permission, 0))
            dialog.addButton(activity?.getString(2131952490), PermissionButtonListener(this, permission, 1))
            dialog.show(activity)
        } else if (activity != null) {
            val prompt = resetActivityState(activity)
            if (prompt != null) {
                Rationales.configure(prompt, title, description, positiveButtonTitle, null, null, null, true, 376)
                prompt.onSettingsClick = PermissionAction(4, this, permission)
                val permissions = listOf(permission).map { it.androidPermission }
                prompt.requestPermissions(permissions, PermissionOutcomeCallback(3, onClick, permission))
            }
        }
    }

    fun requestPermissionAccess(permission: Permission, onResult: AccessResult) {
        // Ordinals 0 to 2 map to an access action; any other permission tracks nothing.
        val action = when (permission.ordinal) {
            0 -> AccessAction.ALLOW_ACCESS_MICROPHONE
            1 -> AccessAction.ALLOW_ACCESS_NOTIFICATIONS
            2 -> AccessAction.ALLOW_ACCESS_FULLSCREEN_MODE
            else -> return
        }
        val tracker = (third as LazyInstance).getValue() as AnalyticsTracker
        val event = AccessEvent(action, onResult, 1)
        (tracker as EventTracker).track(event)
    }

    /**
     * Kind 5: the button pressed on the prompt for [permission] (NotificationSettingsAction's "not
     * now" and "settings"), tracked as requestPermissionAccess tracks the answer: ordinals 0 to 2 map
     * to their event, any other permission tracks nothing.
     */
    fun trackButtonClick(permission: Permission, buttonId: ButtonId) {
        val eventId = when (permission.ordinal) {
            0 -> EventId.ALLOW_ACCESS_MICROPHONE
            1 -> EventId.ALLOW_ACCESS_NOTIFICATIONS
            2 -> EventId.ALLOW_ACCESS_FULLSCREEN_MODE
            else -> return
        }
        val tracker = (third as LazyInstance).getValue() as AnalyticsTracker
        (tracker as EventTracker).track(MessengerEvent(eventId, buttonId, 1))
    }

    /**
     * Kind 10 as the payment region cache (lordarex.PaymentRegionCache) reads it: its in-memory
     * region entry ([third], a lordarex.CacheData there), the actor it runs on ([first]) and the file
     * sink its entries are written to ([second]; SwitchFunction 23 writes the "r" + region id file).
     */
    var cacheData: Any?
        get() = third
        set(value) {
            third = value
        }

    val scheduler: Any?
        get() = first

    val fileSink: Any?
        get() = second

    /** Kind 19's preference file, where the campaign tracker keeps the last campaign-viewed event (CampaignViewedCoroutine). */
    val preferences: SharedPreferences
        get() = second as SharedPreferences

    /**
     * The cached categories of [regionId], as getRegionInfo reads them: the in-memory entry when it
     * has items of that region, else the "r" + regionId file, parsed from the keys SwitchFunction 23
     * writes ("data" with the items and partnership, "hash", "updateDate"). A missing or unreadable
     * file gives CacheData.EMPTY, which counts as stale.
     */
    fun readCache(regionId: String): AsyncOperation<*> {
        val memory = third as? CacheData
        if (memory != null && memory.items.isNotEmpty() && memory.regionId == regionId) {
            val holder = TargetHolder(0)
            holder.setResult(memory)
            return holder.deferred
        }
        val parser = { json: JSObject ->
            val data = json.getObject("data", CategoriesCache.factory as (JSObject) -> CategoriesCache)
            CacheData(regionId, json.getStringOpt("hash"), json.getLong("updateDate"), data.items, data.partnership)
        }
        return FileCacheUtils.readFromCache(second as FileSink, "r" + regionId, parser)
            .mapResult { (it as CacheResultHolder?)?.value as CacheData? ?: CacheData.EMPTY }
    }

    companion object {
        /**
         * The returned holder owns the TypedArray. Release it with recycleAttributes when done,
         * and read nothing from it after that.
         */
        @JvmStatic
        fun attachStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): HostFragment {
            return HostFragment(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }

        /**
         * The event is sent first, and then every entry in the kind 19 preference file is cleared.
         */
        @JvmStatic
        fun trackCampaignMaxView(host: HostFragment, event: CampaignEvent) {
            val bundle = Bundle().apply {
                putAll(event.parameters.toBundle())
            }

            val jsonData: JSONObject = bundle.toJSONObject()

            (host.first as AwsManager).trackEvent("campaign_max_view", jsonData, true)
            (host.second as SharedPreferences).edit().clear().apply()
        }

        /**
         * [trackCampaignMaxView] under the names the campaign-viewed coroutines call once the stored
         * event is read back (CampaignViewedCoroutine, SendScope): the event is sent, then the
         * preference file is cleared so it is sent once.
         */
        @JvmStatic
        fun saveCampaignViewed(host: HostFragment, event: CampaignEvent) = trackCampaignMaxView(host, event)

        @JvmStatic
        fun sendEvent(host: HostFragment, event: CampaignEvent) = trackCampaignMaxView(host, event)
    }
}
