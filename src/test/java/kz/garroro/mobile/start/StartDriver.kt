package kz.garroro.mobile.start

import android.app.Activity
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.Camera
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.otaliastudios.cameraview.CameraView
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import java.io.File
import kz.garroro.mobile.common.qrcodescan.BarcodeScanResult
import kz.garroro.mobile.core.BaseActivity
import java.time.Duration
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import java.util.Calendar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowActivity.IntentForResult

/**
 * The start command (README "Start"): the host's part only. Robolectric builds the Application the
 * manifest names, the driver resolves the MAIN/LAUNCHER activity from the manifest and starts it (with
 * ACTION_VIEW and -Dstart.url if given), then runs the user's actions from -Dstart.script (a file, or
 * the script itself with ';' between actions):
 *   tap <text>|#id     type <text>|#id = <value>     back     idle [ms]     wait <text>|#id     texts     shot [name]
 *   gone <text>|#id (waits until no view shows it)     open <url> (a link, on top)     finger (with -Dstart.fingerprint=enrolled: the enrolled finger on the sensor)
 *   allow <permission>     pick <file> (the app's last outside activity, e.g. a gallery, answers with that file)
 *   scan <text> (the camera on screen sees a QR code of that text)     face <photo> (the user's face before it)
 *   scanned <text> (the barcode scanner hands the text it read to the activity, where its dialog hands it)
 *   location <latitude> <longitude> (the phone's GPS fixes that place)
 *   card <number> <MM/YYYY> (the card scanner the app started reads that card)
 *   nfc on (the phone's NFC switched on)     nfc <number> <YYMM> (that contactless card held to the phone)
 *   page <interface>.<method> [args] (the shown web page's script calls the app's JavaScript interface)
 *   sms <text> (Play services' SMS retriever hands over that SMS)     push <file> (a push with the file's JSON fields as data)
 *   notification <title> (waits for the posted notification with that title and taps it)
 *   press <link text> (the shown web page's link: its bridge call made on the object the app registered)
 *   day <n> (the calendar on screen: the user goes to the day n days from today, -3 three days ago, and taps it)
 * Runs only when named (-Dtest=StartDriver): the pom leaves it out of `mvn verify`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartDriver {

    @Test
    fun start() {
        val script = System.getProperty("start.script")
        require(!script.isNullOrBlank()) { "no -Dstart.script given" }
        val lines = File(script!!).takeIf { it.isFile }?.readLines() ?: script.split(';')
        val server = startServer()
        if (System.getProperty("start.fingerprint") == "enrolled") enrolFinger()
        frontCamera()
        try {
            val stack = mutableListOf<Pair<ActivityController<out Activity>, IntentForResult?>>(launch(System.getProperty("start.url")) to null)
            idle()
            follow(stack)
            for (raw in lines) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) continue
                println("> $line")
                run(stack.last().first, line) { follow(stack) }
                idle()
                follow(stack)
            }
        } finally {
            server?.invoke()
        }
    }

    companion object {
        /**
         * Starts the server stand-in (stubs/server) when it is in the build: `stubs.server.BankServer.start()`,
         * static or on its Kotlin object. Returns what stops it: `stop()` on what start returned, or on BankServer.
         */
        fun startServer(): (() -> Unit)? {
            val type = runCatching { Class.forName("stubs.server.BankServer") }.getOrNull() ?: return null
            val owner = runCatching { type.getField("INSTANCE").get(null) }.getOrNull()
            val server = type.getMethod("start").invoke(owner)?.takeUnless { it == Unit } ?: owner
            return { (server?.javaClass ?: type).getMethod("stop").invoke(server) }
        }

        /**
         * Creates the content providers the manifest declares, as the phone does when the process starts
         * (Robolectric creates none: robolectric/robolectric#8461); androidx.startup's provider starts
         * ProcessLifecycleOwner and WorkManager. Here they come after Application.onCreate.
         */
        fun createProviders() {
            phone()
            val app = RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                runCatching { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
                    // a library that keeps its setup in a static (ML Kit) has it from an earlier test of this JVM, where
                    // the phone starts a fresh process
                    .onFailure { e -> if (e !is IllegalStateException || e.message?.contains("already initialized") != true) throw e }
            }
        }

        /**
         * The phone's parts Robolectric lacks: the process named as on a phone (else WorkManager takes it for a secondary
         * one and runs no work) and the GPU's texture size limit, which the cropper probes through EGL (not on this host).
         */
        fun phone() {
            val app = RuntimeEnvironment.getApplication()
            app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
            ShadowApplication.setProcessName(app.applicationInfo.processName)
            Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
        }

        /** The phone's front camera (the selfie camera the face check asks for). */
        fun frontCamera() = ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })

        /** The launcher activity the manifest declares, started as the phone's home screen would. */
        fun launch(url: String? = null): ActivityController<out Activity> {
            val app = RuntimeEnvironment.getApplication()
            createProviders()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo
                ?: error("the manifest declares no MAIN/LAUNCHER activity")
            val intent = if (url == null) main.setClassName(app, info.name)
            else Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(app, info.name)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<out Activity>
            return Robolectric.buildActivity(type, intent).setup()
        }

        /**
         * The system's part between activities, topmost last: an activity the app starts in its own package comes on
         * top (the one below is paused and stopped); one that finishes goes, and the one below gets its result.
         */
        fun follow(stack: MutableList<Pair<ActivityController<out Activity>, IntentForResult?>>) {
            val app = RuntimeEnvironment.getApplication()
            while (true) {
                val top = stack.last().first
                val started = shadowOf(top.get()).nextStartedActivityForResult
                val info = started?.intent?.let { app.packageManager.resolveActivity(it, 0)?.activityInfo }
                when {
                    started != null && info?.packageName == app.packageName -> {
                        top.pause().stop()
                        @Suppress("UNCHECKED_CAST")
                        stack += Robolectric.buildActivity(Class.forName(info.name) as Class<out Activity>, started.intent).setup() to started
                    }
                    started != null -> println("  (started outside the app: ${started.intent}${started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { " for $it" } ?: ""})").also { outside = started }
                    top.get().isFinishing && stack.size > 1 -> {
                        val (done, request) = stack.removeAt(stack.lastIndex)
                        done.pause().stop().destroy()
                        val below = stack.last().first.restart()
                        if (request!!.requestCode >= 0) {
                            shadowOf(below.get()).receiveResult(request.intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
                        }
                        below.resume()
                    }
                    else -> return
                }
                idle()
            }
        }

        /** The last activity the app started outside itself for a result (e.g. a gallery): `pick` answers it. */
        var outside: IntentForResult? = null

        fun idle(ms: Long = 0) {
            val looper = shadowOf(Looper.getMainLooper())
            // meanwhile the screen draws a frame every 16 ms: what moves on drawing (a drawer sliding open) goes on
            var left = ms
            while (left > 0) {
                looper.idleFor(Duration.ofMillis(minOf(16, left)))
                left -= 16
                windows().forEach { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
            }
            looper.idle()
        }

        /** Runs the main looper until [condition] holds, for at most 60 s, then asserts it (the tests' wait). */
        fun waitFor(what: String? = null, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 60_000
            while (!condition() && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
            assertTrue(what, condition())
        }

        /** The texts [view] shows: its own, or its children's in order (the tests' reading of one screen). */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The view that shows [text]: this one, or the first of its children's that does (a dialog's button). */
        fun View.find(text: String): View? = when {
            this is TextView && this.text.toString() == text -> this
            this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
            else -> null
        }

        /** Every window on screen (activity, dialogs, popups), topmost last. */
        fun windows(): List<View> {
            val global = WindowManagerGlobal.getInstance()
            return global.viewRootNames.mapNotNull { global.getRootView(it) }.filter { it.isShown }
        }

        fun views(root: View): Sequence<View> = sequence {
            if (!root.isShown) return@sequence
            yield(root)
            if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
        }

        /** Every view on screen, the topmost window's first. */
        fun topmostFirst(): List<View> = windows().reversed().flatMap { views(it).toList() }

        fun find(target: String): View {
            // views on screen first: a pager keeps the pages beside the shown one laid out, off screen
            val all = topmostFirst().sortedBy { !it.getGlobalVisibleRect(android.graphics.Rect()) }
            val found = if (target.startsWith("#")) {
                val id = RuntimeEnvironment.getApplication().resources
                    .getIdentifier(target.substring(1), "id", RuntimeEnvironment.getApplication().packageName)
                all.firstOrNull { it.id == id && id != 0 }
            } else {
                all.firstOrNull { it is TextView && it.text?.toString()?.trim() == target }
                    ?: all.firstOrNull { it is TextView && (it.hint?.toString() == target || it.text?.contains(target) == true) }
                    ?: all.firstOrNull { it.contentDescription?.toString() == target }
                    ?: all.firstOrNull { it is com.google.android.material.textfield.TextInputLayout && it.hint?.toString() == target }
            }
            return found ?: error("no view shows \"$target\"")
        }

        fun texts(): List<String> = windows().flatMap { window ->
            views(window).mapNotNull { view ->
                when {
                    view is WebView -> shadowOf(view).lastLoadedUrl?.let { url ->
                        "(page $url: " + (page(url)?.let { "<${title(it)}> " + (paragraphs(it) + links(it).map { it.second }).joinToString(" | ") } ?: "no page") + ")"
                    }
                    view is EditText -> "[${view.text.ifEmpty { view.hint ?: "" }}]"
                    view is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }
                    else -> null
                }
            }.toList()
        }

        fun shot(name: String) {
            val root = windows().lastOrNull() ?: error("no window is shown")
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screenshots/$name.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved ${file.path}")
        }

        /**
         * The phone's camera in front of a QR code of [text]: one preview frame (NV21, the code's black and white as
         * luminance) goes to the frame processors of the CameraView on screen, as its camera engine hands each frame.
         */
        fun scan(text: String) {
            val camera = camera() ?: error("no camera on screen")
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480)
            val image = ByteArray(code.width * code.height * 3 / 2) { 128.toByte() }
            for (y in 0 until code.height) for (x in 0 until code.width) image[y * code.width + x] = if (code[x, y]) 16 else -21
            frame(camera, image, code.width, code.height)
        }

        private fun camera() = topmostFirst().firstOrNull { it is CameraView } as? CameraView

        /** One preview frame ([image], NV21) handed to the frame processors of [camera], as its engine hands each frame. */
        private fun frame(camera: CameraView, image: ByteArray, width: Int, height: Int) {
            val frames = ByteBufferFrameManager(1, null).apply { setUp(ImageFormat.NV21, Size(width, height), Angles()) }
            val frame = frames.getFrame(image, System.nanoTime())!!
            @Suppress("UNCHECKED_CAST")
            val processors = CameraView::class.java.getDeclaredField("mFrameProcessors").apply { isAccessible = true }
                .get(camera) as List<FrameProcessor>
            processors.forEach { it.process(frame) }
            frame.release()
        }

        /**
         * The user holds the face of [photo] in front of the camera on screen: the camera streams it (a preview frame
         * every 100 ms) and the phone's face model sees that face in it (ShadowFaceDetection), until the camera leaves
         * the screen, at most 20 s.
         */
        fun face(photo: String) {
            val bitmap = BitmapFactory.decodeFile(File(photo).absolutePath) ?: error("not an image: $photo")
            val (w, h) = bitmap.width to bitmap.height
            val argb = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
            val image = ByteArray(w * h * 3 / 2)
            for (y in 0 until h) for (x in 0 until w) {
                val c = argb[y * w + x]
                val (r, g, b) = Triple(c shr 16 and 255, c shr 8 and 255, c and 255)
                image[y * w + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
                // NV21: after the luminance, V and U of each 2x2 block
                if (y % 2 == 0 && x % 2 == 0) (w * h + y / 2 * w + x).let {
                    image[it] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
                    image[it + 1] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
                }
            }
            ShadowFaceDetection.faceInView = true
            try {
                val deadline = System.currentTimeMillis() + 20_000
                while (System.currentTimeMillis() < deadline) {
                    frame(camera() ?: break, image, w, h)
                    idle(100)
                }
            } finally {
                ShadowFaceDetection.faceInView = false
            }
        }

        /**
         * The web engine's part (Robolectric's WebView loads nothing): the page at [url], fetched from the server
         * stand-in, which serves the app's web domain (as a hosts entry on the phone would send it there).
         */
        fun page(url: String): String? = runCatching {
            val port = Class.forName("stubs.server.BankServer").getField("PORT").getInt(null)
            val uri = Uri.parse(url)
            val request = okhttp3.Request.Builder().url("http://127.0.0.1:$port${uri.encodedPath}" + (uri.encodedQuery?.let { "?$it" } ?: ""))
                .header("Host", uri.host!!)
                // with the cookies the app set for the page's site (the web engine's cookie store)
                .apply { android.webkit.CookieManager.getInstance().getCookie(url)?.let { header("Cookie", it) } }.build()
            okhttp3.OkHttpClient().newCall(request).execute().use { if (it.isSuccessful) it.body!!.string() else null }
        }.getOrNull()

        private fun title(page: String) = Regex("<title>(.*?)</title>").find(page)?.groupValues?.get(1)

        /** The page's paragraphs' texts. */
        private fun paragraphs(page: String) = Regex("<p>(.*?)</p>").findAll(page).map { it.groupValues[1] }.toList()

        /** The page's links: (onclick script, text). */
        private fun links(page: String) = Regex("<a onclick=\"(.*?)\">(.*?)</a>").findAll(page).map { it.groupValues[1] to it.groupValues[2] }.toList()

        /**
         * The shown page's link [text] pressed: its bridge call (`name.method('arg', ...)`) made on the object the app
         * registered under that name with addJavascriptInterface, as the page's script would; prints what the app then
         * runs in the page (evaluateJavascript).
         */
        fun press(text: String) {
            val webView = windows().flatMap { views(it).filterIsInstance<WebView>().toList() }.lastOrNull() ?: error("no web page is shown")
            val script = page(shadowOf(webView).lastLoadedUrl)?.let(::links)?.firstOrNull { it.second == text }?.first
                ?: error("the page has no link \"$text\"")
            val call = Regex("(\\w+)\\.(\\w+)\\((.*)\\)").matchEntire(script) ?: error("not a bridge call: $script")
            val (name, method, args) = call.destructured
            val values = Regex("'([^']*)'").findAll(args).map { it.groupValues[1] }.toList()
            val before = shadowOf(webView).lastEvaluatedJavascript
            callBridge(webView, name, method, values)
            idle()
            shadowOf(webView).lastEvaluatedJavascript?.takeIf { it != before }?.let { println("  (the app to the page: $it)") }
        }

        private fun fingerprints(): ShadowFingerprintManager =
            Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager::class.java))

        /**
         * The phone with `-Dstart.fingerprint=enrolled`: a fingerprint sensor with a finger enrolled, a secured lock
         * screen (Robolectric's shadows) and its key store ([PhoneKeyStore]); `finger` then touches the sensor with it.
         */
        fun enrolFinger() {
            fingerprints().setIsHardwareDetected(true)
            fingerprints().setDefaultFingerprints(1)
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
            PhoneKeyStore.install()
        }

        /** The page's script calls [method] of the JavaScript interface the app registered on [webView] as [name]. */
        fun callBridge(webView: WebView, name: String, method: String, values: List<String>) {
            val bridge = shadowOf(webView).getJavascriptInterface(name) ?: error("the app registered no \"$name\"")
            bridge.javaClass.methods.first { it.name == method && it.parameterCount == values.size && it.isAnnotationPresent(JavascriptInterface::class.java) }
                .invoke(bridge, *values.toTypedArray())
        }

        /**
         * The calendar on screen (a CalendarView) goes to the month of the day [fromToday] days from today, as the user
         * swipes to it, and the user's finger taps that day's cell on the month shown.
         */
        fun tapDay(fromToday: Int) {
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, fromToday) }
            val shown = { windows().flatMap { views(it).toList() } }
            shown().filterIsInstance<CalendarView>().last().setDate(day.timeInMillis, false, true)
            idle()
            val month = shown().last { it.javaClass.name == "android.widget.SimpleMonthView" && it.getGlobalVisibleRect(Rect()) }
            val cell = Rect().also { month.javaClass.getMethod("getBoundsForDay", Int::class.java, Rect::class.java).invoke(month, day[Calendar.DAY_OF_MONTH], it) }
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                month.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cell.exactCenterX(), cell.exactCenterY(), 0))
            }
        }

        /** Runs one action; [system] plays the system's part between activities while `wait` or `gone` waits. */
        fun run(controller: ActivityController<out Activity>, line: String, system: () -> Unit = {}) {
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            when (word) {
                "tap" -> {
                    var view: View? = find(rest)
                    // a label inside a clickable row or tab: the tap lands on that row
                    while (view != null && !view.isClickable) view = view.parent as? View
                    (view ?: error("\"$rest\" is not clickable")).performClick()
                }
                "type" -> {
                    // a field widget types into the text field it holds
                    val field = views(find(rest.substringBefore('=').trim())).firstOrNull { it is EditText } as? EditText
                        ?: error("\"$rest\" is no text field")
                    field.requestFocus()
                    field.setText(rest.substringAfter('=', "").trim())
                }
                "back" -> (controller.get() as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                    ?: controller.get().onBackPressed()
                "idle" -> idle(rest.toLongOrNull() ?: 0)
                "wait" -> waitFor("nothing shows \"$rest\"") { system(); runCatching { find(rest) }.isSuccess }
                "gone" -> waitFor("\"$rest\" still shows") { system(); runCatching { find(rest) }.isFailure }
                // the user allows a permission in the system's dialog or settings
                "allow" -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(rest)
                // the other app (a gallery) answers with the file the user picked there
                "pick" -> shadowOf(controller.get()).receiveResult(outside!!.intent, Activity.RESULT_OK,
                    Intent().setData(Uri.fromFile(File(rest).absoluteFile)))
                "texts" -> texts().forEach { println("  $it") }
                // runs the main looper until that folder of the app's files holds a file, then lists them (as adb would),
                // each with its size and first bytes
                "files" -> File(RuntimeEnvironment.getApplication().filesDir, rest).let { dir ->
                    waitFor("no file in \"$rest\"") { system(); dir.listFiles().orEmpty().isNotEmpty() }
                    dir.listFiles()!!.forEach {
                        println("  ${it.name}: ${it.length()} bytes, ${String(it.readBytes().take(8).toByteArray(), Charsets.ISO_8859_1)}")
                    }
                }
                "press" -> press(rest)
                "shot" -> shot(rest.ifEmpty { "screen" })
                "finger" -> fingerprints().authenticationSucceeds()
                "scan" -> scan(rest)
                "face" -> face(rest)
                // the barcode scanner (a Play services camera dialog, missing here) hands what it read where its dialog does
                "scanned" -> (controller.get() as BaseActivity).onPlatformResult(BarcodeScanResult.Succeed(rest))
                // card.io, started by the app for a result, answers with the card it read in front of the camera (its
                // recognizer is native, built for phones only: it does not run on this host)
                "card" -> {
                    val request = outside?.takeIf { it.intent.component?.className == CardIOActivity::class.java.name } ?: error("no card scanner started")
                    val (month, year) = rest.substringAfter(' ').split('/').map(String::toInt)
                    shadowOf(controller.get()).receiveResult(request.intent, CardIOActivity.RESULT_CARD_INFO,
                        Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, CreditCard(rest.substringBefore(' '), month, year, null, null, null)))
                }
                // the NFC adapter: switched on, or a card's tag delivered to the activity that asked for tags (foreground dispatch)
                "nfc" -> {
                    // a phone with an NFC chip
                    shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
                    val adapter = shadowOf(NfcAdapter.getDefaultAdapter(controller.get()))
                    if (rest == "on") adapter.setEnabled(true) else {
                        ShadowContactlessCard.held = rest.substringBefore(' ') to rest.substringAfter(' ')
                        val dispatch = adapter.intent ?: error("no activity reads NFC tags")
                        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.NFC_A, TagTechnology.ISO_DEP), arrayOf(Bundle(), Bundle()), 0)
                        // as on a phone, the activity is paused for the new intent and resumed after it
                        controller.pause().newIntent(Intent(shadowOf(dispatch).savedIntent).setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)).resume()
                    }
                }
                "day" -> tapDay(rest.toInt())
                // the phone's GPS fixes that place: the location manager hands it to whoever waits for one (each context
                // holds its own manager here, the activity's too)
                "location" -> rest.split(' ').let { (lat, lon) ->
                    listOf(RuntimeEnvironment.getApplication(), controller.get()).map { it.getSystemService(android.location.LocationManager::class.java) }
                        .distinct().forEach { shadowOf(it).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER)
                            .apply { latitude = lat.toDouble(); longitude = lon.toDouble(); time = System.currentTimeMillis() }) }
                }
                // a link opened while the (singleTop) launcher activity is on top reaches it as a new intent
                "open" -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(rest)).setClass(controller.get(), controller.get().javaClass))
                // the bank's page calls the JavaScript interface the app gave its WebView (Robolectric runs no page script)
                "page" -> {
                    val web = topmostFirst().first { it is WebView } as WebView
                    val call = rest.split(' ')
                    callBridge(web, call[0].substringBefore('.'), call[0].substringAfter('.'), call.drop(1))
                }
                // Google Play services: the SMS retriever's broadcast of an SMS it read (Play services holds its permission)
                "sms" -> RuntimeEnvironment.getApplication().let {
                    shadowOf(it).grantPermissions(SmsRetriever.SEND_PERMISSION)
                    it.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                        .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, rest))
                }
                // Google Play services hands a push to the service the manifest declares for MESSAGING_EVENT
                "push" -> {
                    val app = RuntimeEnvironment.getApplication()
                    val fields = JSONObject(File(rest).readText())
                    val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("fcm-${fields.optString("id")}")
                    fields.keys().forEach { message.addData(it, fields.get(it).toString()) }
                    val service = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
                        .single().serviceInfo
                    @Suppress("UNCHECKED_CAST")
                    (Robolectric.buildService(Class.forName(service.name) as Class<Service>).create().get() as FirebaseMessagingService)
                        .handleIntent(message.build().toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"))
                }
                // the user taps a notification: its intent reaches the (singleTop) launcher activity on top
                "notification" -> {
                    fun posted() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
                        .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == rest }
                    waitFor("no notification \"$rest\"") { posted() != null }
                    val tap = shadowOf(posted()!!.contentIntent).savedIntent
                    require(tap.component?.className == controller.get().javaClass.name) { "the notification opens ${tap.component}, not the activity on top" }
                    controller.newIntent(tap)
                }
                else -> error("unknown action: $line")
            }
        }
    }
}
