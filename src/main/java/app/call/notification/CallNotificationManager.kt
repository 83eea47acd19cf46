/*
 * Builds the two call notifications: an incoming-call alert with accept and reject, and a
 * low-priority ongoing notification with an end-call action. Each builder first deletes and
 * re-creates its own silent channel, then wires PendingIntents to CallActivity and CallService. On
 * Android 12 and later it uses standard notification actions. On older versions it fills custom
 * RemoteViews layouts. Button and body texts are localised per call through currentLocale(). The
 * full-screen intent is attached only when canUseFullScreenIntent allows it. As a BackgroundTask
 * it has no start or stop work.
 */
package app.call.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.analytics.call.AcceptType
import ds.BackgroundTask
import app.call.state.CallScreenAction
import app.dispatch6.SwitchCallable
import app.featurecall.FeatureCallHolder
import app.platform.getLocalizedString
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.calls.presentation.CallActivity
import kz.garroro.mobile.calls.presentation.CallService
import util.getDrawableCompat

/**
 * Channel for incoming-call alerts. It is re-created at IMPORTANCE_MAX on every incoming
 * notification.
 */
private const val CHANNEL_ID: String = "call-notification"

private const val FOREGROUND_CHANNEL_ID: String = "call-notification-foreground"

internal class CallNotificationManager(
    private val app: GarroroKzApp,
    private val currentLocale: SwitchCallable
) : BackgroundTask {
    private val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(app)

    /**
     * Channel names are read once at construction from the app's default resources. Notification
     * texts, by contrast, are localised on each build through currentLocale().
     */
    private val callChannelName = app.getString(R.string.call_notification_channel_name)

    private val foregroundChannelName = app.getString(R.string.foreground_call_notification_channel_name)

    fun buildIncomingCallNotification(displayName: String): Notification {
        // The channel is re-created before building, so the importance and silent sound passed
        // here take effect.
        createNotificationChannel(
            importance = NotificationManagerCompat.IMPORTANCE_MAX,
            channelId = CHANNEL_ID,
            name = callChannelName
        )

        val context: Context = app

        // One Intent carrying the Reject action backs both the deny button and the delete intent.
        val serviceRejectIntent = Intent(context, CallService::class.java)
            .also { it.putExtra("CallService.EXTRA_INTENT", CallScreenAction.Reject()) }

        val callActivityIntent = Intent(context, CallActivity::class.java)
            .also { it.putExtra("CallActivity.EXTRA_INTENT", CallScreenAction.AcceptClicked(AcceptType.NOTIFICATION)) }

        // This intent has no extras, so it opens CallActivity without accepting. It is used only
        // as the full-screen intent.
        val callActivityOpenIntent = Intent(context, CallActivity::class.java)

        // Request codes keep PendingIntents with equal Intents separate. Reject (1) and refuse (2)
        // wrap the same service Intent but stay two entries. FLAG_UPDATE_CURRENT refreshes their
        // extras on each build.
        val rejectIntentId = 1

        val rejectIntentCallback = PendingIntent.getService(
            context, rejectIntentId, serviceRejectIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val acceptIntentId = 0

        val acceptIntentCallback = PendingIntent.getActivity(
            context, acceptIntentId, callActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Activity and service PendingIntents do not collide even with the same code. The
        // foreground notification's activity intent uses 2, like the refuse service intent here.
        val openIntentId = 3

        val openIntent = PendingIntent.getActivity(
            context, openIntentId, callActivityOpenIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val refuseIntentId = 2

        // Dismissing the notification sends the same reject action as the deny button
        val refuseIntentCallback = PendingIntent.getService(
            context, refuseIntentId, serviceRejectIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val title = context.getLocalizedString(R.string.call_ld_title, currentLocale())

        // The vibration pattern is empty and sound is null, so the notification itself is silent.
        // Auto-cancel removes it when tapped.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_garroro_logo_glyph)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setShowWhen(true)
            .setOngoing(true)
            .setVibrate(longArrayOf())
            .setSound(null)
            .setDeleteIntent(refuseIntentCallback)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // Without permission, the notification is still built, just without the full-screen
        // launch. The only trace is a debug log.
        if (canUseFullScreenIntent()) {
            builder.setFullScreenIntent(openIntent, true)
        } else {
            FeatureCallHolder.errorLogger.debug("Can't use full screen intent")
        }

        // On Android 12 and later, deny is added before accept, so it is shown first. Icon 0 gives
        // text-only action buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val answerText = context.getLocalizedString(R.string.call_ld_answer_button_text, currentLocale())
            val acceptAction = NotificationCompat.Action.Builder(0, answerText, acceptIntentCallback).build()

            val denyText = context.getLocalizedString(R.string.call_ld_deny_button_text, currentLocale())
            val denyAction = NotificationCompat.Action.Builder(0, denyText, rejectIntentCallback).build()

            builder
                .addAction(denyAction)
                .addAction(acceptAction)
                .setContentTitle(displayName)
                .setContentText(title)
                .setColor(ContextCompat.getColor(context, R.color.glyphGreen))
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
        } else {
            // Older versions get no content title or text on the builder. Name, state and both
            // click targets live only in this layout.
            val callScreenView = RemoteViews(context.packageName, R.layout.single_notification_ringing_screen)
            callScreenView.setOnClickPendingIntent(R.id.v_accept_call, acceptIntentCallback)
            callScreenView.setOnClickPendingIntent(R.id.v_refuse_call, rejectIntentCallback)
            callScreenView.setTextViewText(R.id.v_contact_name, displayName)
            callScreenView.setTextViewText(R.id.v_call_state, title)
            builder.setCustomContentView(callScreenView)
        }

        return builder.build()
    }

    /**
     * Uses a separate low-importance channel, so it stays silent while the call is ongoing.
     */
    fun buildForegroundNotification(displayName: String): Notification {
        createNotificationChannel(
            importance = NotificationManagerCompat.IMPORTANCE_LOW,
            channelId = FOREGROUND_CHANNEL_ID,
            name = foregroundChannelName
        )

        val context: Context = app

        val callActivity = Intent(context, CallActivity::class.java)
            .also {
                // NEW_TASK is needed to start an activity from the application context. CLEAR_TOP
                // brings an existing CallActivity forward instead of stacking a second one.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

        // These PendingIntents are mutable, unlike the immutable ones in the incoming
        // notification.
        val callActivityIntent = PendingIntent.getActivity(
            context,
            2,
            callActivity,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val serviceCloseIntent = Intent(context, CallService::class.java)
            .also { it.putExtra("CallService.EXTRA_INTENT", CallScreenAction.EndCall()) }

        // The EndCall action rides in the same extra key that the incoming notification uses for
        // Reject, so CallService tells them apart by the action object.
        val endCallIntent = PendingIntent.getService(
            context, 0, serviceCloseIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val description = context.getLocalizedString(R.string.call_ld_description, currentLocale())

        val builder = NotificationCompat.Builder(context, FOREGROUND_CHANNEL_ID)

        if (canUseFullScreenIntent()) {
            builder.setFullScreenIntent(callActivityIntent, true)
        } else {
            FeatureCallHolder.errorLogger.debug("Can't use full screen intent")
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val denyText = context.getLocalizedString(R.string.call_ld_end_button_text, currentLocale())
            val endCallAction = NotificationCompat.Action.Builder(0, denyText, endCallIntent).build()

            builder
                .addAction(endCallAction)

                .setContentTitle(displayName)
                .setContentText(description)
                .setLargeIcon(context.getDrawableCompat(R.drawable.ic_avatar_default)?.toBitmap())

                .setColor(ContextCompat.getColor(context, R.color.glyphGreen))
        } else {
            val customContentView = RemoteViews(context.packageName, R.layout.foreground_call_screen)
            customContentView.setOnClickPendingIntent(R.id.v_end_call, endCallIntent)
            customContentView.setTextViewText(R.id.v_contact_name, displayName)
            customContentView.setTextViewText(R.id.v_call_state, description)
            builder.setCustomContentView(customContentView)
        }

        // These setters apply to both branches. The builder does not depend on the order of the
        // calls.
        builder
            .setSmallIcon(R.drawable.ic_garroro_logo_glyph)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setSilent(true)
            .setShowWhen(false)
            .setSubText(null)

        return builder.build()
    }

    /**
     * Nothing is acquired on start, so both lifecycle calls report success immediately.
     */
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    /**
     * Only Android 14 and later are asked. Earlier versions always allow it. Any exception is
     * logged and treated as allowed, so the full-screen intent is still attached.
     */
    fun canUseFullScreenIntent(): Boolean {
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                notificationManagerCompat.canUseFullScreenIntent()
            } else {
                true
            }
        }.getOrElse {
            FeatureCallHolder.errorLogger.onError(it)
            true
        }
    }

    fun createNotificationChannel(importance: Int, channelId: String, name: String) {
        // The whole block runs inside runCatching and its Result is discarded. A failed delete or
        // create is neither logged nor rethrown.
        notificationManagerCompat.runCatching {
            // delete old notification channels
            deleteNotificationChannel("garroro-call-notification")
            deleteNotificationChannel("garroro-call-foreground-notification")

            // The target channel is deleted first because re-creating an existing channel does not
            // change its importance or sound. Without this, a channel first made at another
            // importance would keep it.
            deleteNotificationChannel(channelId)

            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_RING)
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .build()

            // Sound is null, so the channel plays nothing. The audio attributes are attached only
            // alongside that null sound.
            val channel = NotificationChannelCompat.Builder(channelId, importance)
                .setName(name)
                .setSound(null, audioAttributes)
                .build()

            // Register the channel with the system
            createNotificationChannel(channel)
        }
    }
}
