package kz.garroro.mobile.start

import android.app.Activity
import android.app.KeyguardManager
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import java.io.File
import java.time.Duration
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
            val app = RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        }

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
                    started != null -> println("  (started outside the app: ${started.intent})").also { outside = started }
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
            if (ms > 0) looper.idleFor(Duration.ofMillis(ms))
            looper.idle()
        }

        /** Runs the main looper until [condition] holds, for at most 20 s, then asserts it (the tests' wait). */
        fun waitFor(what: String? = null, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!condition() && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
            assertTrue(what, condition())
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

        fun find(target: String): View {
            val all = windows().reversed().flatMap { views(it).toList() }
            val found = if (target.startsWith("#")) {
                val id = RuntimeEnvironment.getApplication().resources
                    .getIdentifier(target.substring(1), "id", RuntimeEnvironment.getApplication().packageName)
                all.firstOrNull { it.id == id && id != 0 }
            } else {
                all.firstOrNull { it is TextView && it.text?.toString()?.trim() == target }
                    ?: all.firstOrNull { it is TextView && (it.hint?.toString() == target || it.text?.contains(target) == true) }
                    ?: all.firstOrNull { it.contentDescription?.toString() == target }
            }
            return found ?: error("no view shows \"$target\"")
        }

        fun texts(): List<String> = windows().flatMap { window ->
            views(window).mapNotNull { view ->
                when {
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
                "shot" -> shot(rest.ifEmpty { "screen" })
                "finger" -> fingerprints().authenticationSucceeds()
                "day" -> tapDay(rest.toInt())
                // a link opened while the (singleTop) launcher activity is on top reaches it as a new intent
                "open" -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(rest)).setClass(controller.get(), controller.get().javaClass))
                else -> error("unknown action: $line")
            }
        }
    }
}
