package app.repository

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.e_2
import com.google.firebase.messaging.k_2
import java.net.MalformedURLException
import java.net.URL
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import notifications.AudioAttributesHelper
import notifications.NotificationBuilder
import notifications.PictureStyle
import notifications.TextStyle
import org.json.JSONException
import push.PushParams
import tasks.CompletionSource
import tasks.TaskWaiter
import app.tasks2.TaskRunnable

/**
 * Firebase Messaging's notification display (kind 14: builds and posts a push notification unless
 * the app is in the foreground) that R8 merged into HostFragment, split out as it stood there: no file
 * builds it, so it stays listed.
 */
class PushNotificationPoster {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(service: FirebaseMessagingService?, params: PushParams?, executor: ExecutorService?) {
        kind = 14
        first = executor
        second = service
        third = params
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

}
