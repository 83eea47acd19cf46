/*
 * Builds and posts Android notifications from Push payloads, and clears them when the background
 * task starts. Each show variant runs the same sequence. buildNotification registers the channel
 * group and channel and returns a ChatQueries helper wrapping a NotificationCompat.Builder with
 * content and delete intents already set. The variant then may start image loading, adds one
 * localized action, posts the child with notifyBuilt and finally posts the group summary with
 * showGroupNotification. Title and body text pass through stripHtml before reaching any builder or
 * style, and notification ids are hash codes of the notification id or of the thread id.
 */
package app.notifications2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import app.chat.db.ChatQueries
import app.model9.DestinationData
import app.model9.NotificationData
import app.model9.Push
import app.model9.PushDismissAction
import app.model9.PushInstallNotification
import app.model9.PushOpenNotification
import app.navigation3.BadgesRepositoryImpl
import app.notifications2.images.NotificationImageTarget
import app.notifications2.images.NotificationImageType
import quaribex.PushLog
import ds.BackgroundTask
import html.HtmlFormatter
import kotlinx.serialization.json.Json
import app.sheets2.NotificationIntents
import app.storage2.TrustedUrlChecker
import java.util.Locale
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity

class PushNotifier(val context: GarroroKzApp, val delegate: BadgesRepositoryImpl) : BackgroundTask {
    /**
     * Obtained once at construction; every post, cancel and channel call in this class goes
     * through it.
     */
    val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun start(): Result<Unit> {
        return runCatching<Unit> { clearAll() }
    }

    /**
     * Runs from start(). On API 28 and later, the channel group and its channels are removed if
     * the group exists, since getNotificationChannelGroup only exists from that level. Then every
     * notification this app has posted is cancelled. Exceptions are captured in the returned
     * Result instead of thrown.
     */
    fun clearAll(): Result<Unit> = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            notificationManager.getNotificationChannelGroup(GARRORO_NOTIFICATION_CHANNEL_GROUP) != null
        ) {
            notificationManager.deleteNotificationChannelGroup(GARRORO_NOTIFICATION_CHANNEL_GROUP)
        }
        notificationManager.cancelAll()
    }

    /**
     * Nothing is held open, so stopping always succeeds.
     */
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Text-only variant: big-text style, plus a single open action whose label is resolved in the
     * delegate's locale.
     */
    fun showSimple(push: Push) {
        val textStyle = buildBigTextStyle(push.notification)
        val pushId = push.miniApp
        val helper: ChatQueries = buildNotification(push, textStyle, pushId)
        val locale: Locale = delegate.getLocale()
        val okButtonText = getLocalizedString(locale, 2131952380)
        helper.addNotificationAction(okButtonText, PushOpenNotification(push, pushId))
        notifyBuilt(helper, push.notification)
        // Posted after the child, under the same threadId group key.
        showGroupNotification(push.notification)
    }

    /**
     * Like showSimple, but also starts loading imageUrl into the helper and adds an install action
     * instead of the open action.
     */
    fun showWithCallback(push: Push, imageUrl: String) {
        val textStyle = buildBigTextStyle(push.notification)
        val pushId = push.miniApp
        val helper: ChatQueries = buildNotification(push, textStyle, pushId)
        // Loading finishes later; the callback gets this notifier, the helper and the push, plus
        // an integer that differs per variant (3 here).
        helper.loadImage(imageUrl, DeferredPresenterCall(this, helper, push, 3))
        val locale: Locale = delegate.getLocale()
        val actionText = getLocalizedString(locale, 2131951941)
        helper.addNotificationAction(actionText, PushInstallNotification(push, pushId))
        notifyBuilt(helper, push.notification)
        showGroupNotification(push.notification)
    }

    /**
     * Same steps as showWithCallback, with the open action and 4 as the callback's integer.
     */
    fun showRichNotification(push: Push, imageUrl: String) {
        val textStyle = buildBigTextStyle(push.notification)
        val pushId = push.miniApp
        val helper: ChatQueries = buildNotification(push, textStyle, pushId)
        helper.loadImage(imageUrl, DeferredPresenterCall(this, helper, push, 4))
        val locale: Locale = delegate.getLocale()
        val okButtonText = getLocalizedString(locale, 2131952380)
        helper.addNotificationAction(okButtonText, PushOpenNotification(push, pushId))
        notifyBuilt(helper, push.notification)
        showGroupNotification(push.notification)
    }

    /**
     * imageUrl may be null; it goes to loadImage unchanged, with 2 as the callback's integer.
     */
    fun showNotification(push: Push, imageUrl: String?) {
        val textStyle = buildBigTextStyle(push.notification)
        val pushId = push.miniApp
        val helper: ChatQueries = buildNotification(push, textStyle, pushId)
        helper.loadImage(imageUrl, DeferredPresenterCall(this, helper, push, 2))
        val locale: Locale = delegate.getLocale()
        val okButtonText = getLocalizedString(locale, 2131952380)
        helper.addNotificationAction(okButtonText, PushOpenNotification(push, pushId))
        notifyBuilt(helper, push.notification)
        showGroupNotification(push.notification)
    }

    /**
     * Uses a big-picture style instead of big text and starts two Glide bitmap loads: the icon,
     * and the main image center-cropped.
     */
    fun showWithImages(push: Push, imageUrl: String, iconUrl: String) {
        val textStyle = NotificationCompat.BigPictureStyle()
        val pushId = push.miniApp
        val helper: ChatQueries = buildNotification(push, textStyle, pushId)
        val iconCallback = DeferredPresenterCall(this, helper, push, 0)
        val helperContext = helper.context as GarroroKzApp
        // Both loads are asynchronous, so notifyBuilt below posts before either bitmap arrives.
        // Each NotificationImageTarget holds the helper and its own callback (0 for the icon, 1
        // for the picture) to act on the result.
        val iconRequest = Glide.with(helperContext).asBitmap().load(iconUrl)
        iconRequest.into(NotificationImageTarget(helper, iconCallback, NotificationImageType.ICON))
        val imageCallback = DeferredPresenterCall(this, helper, push, 1)
        val imageRequest = Glide.with(helperContext).asBitmap().load(imageUrl).centerCrop()
        imageRequest.into(NotificationImageTarget(helper, imageCallback))
        val locale: Locale = delegate.getLocale()
        val okButtonText = getLocalizedString(locale, 2131952380)
        helper.addNotificationAction(okButtonText, PushOpenNotification(push, pushId))
        notifyBuilt(helper, push.notification)
        showGroupNotification(push.notification)
    }

    /**
     * Builds the helper's builder as it stands and posts it under pushData.id.hashCode(), so a
     * later push with the same id replaces this notification instead of adding another.
     */
    fun notifyBuilt(helper: ChatQueries, pushData: NotificationData) {
        val notification = (helper.builder as NotificationCompat.Builder).build()
        val notifId = pushData.id.hashCode()
        notificationManager.notify(notifId, notification)
    }

    // Posts a notification for the push group, keyed by the group's hash code.
    fun showGroupNotification(pushData: NotificationData) {
        val appContext = delegate.context
        val intent = Intent(appContext, SingleActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // A timestamp action makes each Intent differ from earlier ones, so getActivity with
        // request code 0 creates a new PendingIntent instead of returning a matching existing one.
        intent.action = System.currentTimeMillis().toString()
        // The stripped title becomes the summary's subtext; a null title leaves it unset.
        val text = getStrippedText(pushData)
        val channelId = pushData.channel.code
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setSubText(text)
        builder.setColor(androidx.core.content.ContextCompat.getColor(appContext, 2131100012))
        builder.setSmallIcon(2131231532)
        val groupKey = pushData.threadId
        builder.setGroup(groupKey)
        val style = NotificationCompat.InboxStyle()
        // Only the current push's body is added, so the inbox style holds one line, or none when
        // the body is null.
        val body = pushData.body?.let { stripHtml(it) }
        if (body != null) {
            style.addLine(body)
        }
        builder.setStyle(style)
        builder.setContentIntent(PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        ))
        builder.setAutoCancel(true)
        builder.setGroupSummary(true)
        // With GROUP_ALERT_CHILDREN, the summary itself stays silent and only the children alert.
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
        val notification = builder.build()
        notificationManager.notify(groupKey.hashCode(), notification)
    }

    /**
     * Resolves resId through a copy of the app configuration set to the given locale. Labels
     * therefore follow the delegate's locale rather than the device default, and the app's own
     * configuration is left unchanged.
     */
    private fun getLocalizedString(locale: Locale, resId: Int): String {
        val helperContext: Context = context
        val config = Configuration(helperContext.resources.configuration)
        config.setLocale(locale)
        val localeContext = helperContext.createConfigurationContext(config)
        return localeContext.resources.getString(resId)
    }

    /**
     * Prepares what every variant shares. That is the channel group and channel, and a helper
     * carrying the channel id, thread group key, title, body and style. It also sets a content
     * intent opening SingleActivity and a delete intent that broadcasts a PushDismissAction for
     * pushId.
     */
    fun buildNotification(push: Push, textStyle: NotificationCompat.Style, pushId: String): ChatQueries {
        val pushData = push.notification
        val channelGroup = NotificationChannelGroup(GARRORO_NOTIFICATION_CHANNEL_GROUP, delegate.context.getString(R.string.channel_group_name))
        // Registering on every call does not duplicate the group; an existing group with this id
        // is updated.
        notificationManager.createNotificationChannelGroup(channelGroup)

        val channelDescriptor = pushData.channel
        // An existing channel is reused by its code; otherwise a new one is made at high
        // importance.
        var notificationChannel = notificationManager.getNotificationChannel(channelDescriptor.code)
        if (notificationChannel == null) {
            notificationChannel = NotificationChannel(
                channelDescriptor.code,
                channelDescriptor.name,
                NotificationManager.IMPORTANCE_HIGH
            )
        }
        // Android applies vibration, badge and sound settings only when a channel is first
        // registered, so for an existing channel these calls leave its device behaviour unchanged.
        notificationChannel.enableVibration(true)

        notificationChannel.group = GARRORO_NOTIFICATION_CHANNEL_GROUP
        notificationChannel.setShowBadge(pushData.showBadge)

        // A null or blank sound name leaves the channel's default sound.
        getSoundUri(channelDescriptor.sound)?.let { notificationChannel.setSound(
            it,
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
        ) }

        notificationManager.createNotificationChannel(notificationChannel)

        val htmlText = this.getStrippedText(push.notification)

        val channelId = push.notification.channel.code
        // The already stripped title is passed through stripHtml a second time. Title and body may
        // both be null and reach the helper as such.
        val title = htmlText?.let { this.stripHtml(it) }

        val summaryText = push.notification.body?.let { this.stripHtml(it) }

        val groupKey = pushData.threadId
        val helper = ChatQueries(context, delegate, channelId, groupKey, title, summaryText, textStyle)

        val intent = Intent(delegate.context, SingleActivity::class.java)
        val link = push.notification.targetUrl
        // Only a link TrustedUrlChecker accepts becomes the intent data, and the destination
        // travels as a JSON string extra. Any exception is logged, and the intent proceeds without
        // whatever was not yet set.
        try {
            if (TrustedUrlChecker.isTrusted(link)) {
                intent.data = Uri.parse(link)
            }
            val destination = push.notification.destination
            if (destination != null) {
                intent.putExtra("destinationDataMap", Json.encodeToString(DestinationData.serializer(), destination))
            }
        } catch (e: Exception) {
            PushLog.log.onError(e)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.action = Intent.ACTION_VIEW
        val helperContext = helper.context as GarroroKzApp
        // FLAG_ONE_SHOT lets the PendingIntent be sent once; FLAG_IMMUTABLE supplies the explicit
        // mutability flag that API 31 and later require.
        val pendingIntent = PendingIntent.getActivity(
            helperContext,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        (helper.builder as NotificationCompat.Builder).setContentIntent(pendingIntent)

        val dismissAction = PushDismissAction(push, pushId)
        val deleteIntent = NotificationIntents.createNotificationIntent(dismissAction, helperContext)
        // The timestamp keeps each delete intent distinct, so FLAG_UPDATE_CURRENT cannot overwrite
        // the extras of another notification's pending dismiss broadcast.
        deleteIntent.action = System.currentTimeMillis().toString()
        val deletePendingIntent = PendingIntent.getBroadcast(
            helperContext,
            0,
            deleteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        (helper.builder as NotificationCompat.Builder).setDeleteIntent(deletePendingIntent)

        // Builder-level sound, vibration and lights only take effect below API 26, where channels
        // do not exist; the sound plays on the notification stream.
        val soundUri = getSoundUri(push.notification.channel.sound)
        if (soundUri != null) {
            val builder = helper.builder as NotificationCompat.Builder
            builder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            builder.setSound(soundUri, AudioManager.STREAM_NOTIFICATION)
        }
        return helper
    }

    /**
     * Returns the title stripped of HTML, or null when there is no title.
     */
    fun getStrippedText(push: NotificationData): String? {
        return push.title?.let { stripHtml(it) }
    }

    /**
     * Paragraph and list tags become line breaks and bullets before formatting, e.g.
     * "<ul><li>a</li></ul>" becomes " &#8226; a<br/>".
     */
    private fun stripHtml(html: String): String? {
        val formattedHtml = HtmlFormatter.format(
            html.replace("<p>", "")
                .replace("</p>", "<br/>")
                .replace("<ul>", "")
                .replace("</ul>", "")
                .replace("<ol>", "")
                .replace("</ol>", "")
                .replace("<li>", " &#8226; ")
                .replace("</li>", "<br/>")
        ).trim()
        return SpannableString.valueOf(formattedHtml)?.toString()
    }

    fun getSoundUri(sound: String?): Uri? {
        return if (sound != null && sound.isNotBlank()) {
            Uri.parse("android.resource://" + context.packageName + "/raw/" + sound.substringBeforeLast("."))
        } else {
            null
        }
    }

    /**
     * The stripped title fills the summary line and the stripped body the expanded text; either
     * may be null.
     */
    fun buildBigTextStyle(push: NotificationData): NotificationCompat.BigTextStyle {
        val textStyle = NotificationCompat.BigTextStyle()

        val textOfText = getStrippedText(push)?.let { stripHtml(it) }

        textStyle.setSummaryText(textOfText)
        val summaryOfText = push.body?.let { stripHtml(it) }
        textStyle.bigText(summaryOfText)
        return textStyle
    }

    companion object {
        /**
         * Id of the single group that buildNotification assigns every channel to and clearAll
         * deletes.
         */
        private const val GARRORO_NOTIFICATION_CHANNEL_GROUP = "garroro-notification-channel-group"
    }
}
