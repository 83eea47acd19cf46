/*
 * Shows the messenger group list as a tab and drives its reminder prompts and per-group actions.
 * onCreateView builds the binding, a presenter from the factory, the list adapter and a swipe
 * helper. onStart subscribes to event-bus state updates and registers the swipe helper with the
 * presenter, and onStop undoes both. showPopupsIfNeeded runs from onCreate and onResume and uses
 * two timestamps in the messenger preferences to space out the notification offer and the
 * permission request. The nested callbacks keep their group data across recreation and, when
 * finished, post a task to the host or clear the chat.
 */
package kz.garroro.mobile.modules.messenger.views

import swipe.SwipeHelper
import messengerevents.ButtonEvent
import messengerevents.GroupClearEvent
import messengerevents.GroupMuteEvent
import messengerevents.GroupUnmuteEvent
import messengerevents.ScreenOpenedEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import fragmentactions.ActionCallback
import fragmentactions.ActorObserver
import fragmentactions.FragmentAction
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo
import popups.PopupDelegate
import clicklisteners.CloseClickListener
import locator.AppHolder
import fk.serviceLocator
import groupactions.GroupAction
import app.flow.base.FlowDelegate
import tabs.TabContent
import io.EmptyScope
import io.Scope
import kz.garroro.mobile.core.async.model.Disposable as Subscription
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.flow.MessengerMainFlow
import kz.garroro.mobile.databinding.MessengerGroupListFragmentBinding
import kz.garroro.mobile.core.async.model.Disposable as ActorSubscription
import networkconfig.NetworkConfigs
import kk.FlowUtils
import dates.DateFormatter
import appdeps.BuildConfigHolder
import logging.MessengerLogger
import adapters.GroupsAdapter
import actors.Actor
import actors.ActorCallback
import actors.ActorFragment
import actors.ActorHost
import controllers.GroupsController
import kz.garroro.mobile.common.analytics.AnalyticsEvent
import java.util.Calendar
import java.util.Date
import java.util.UUID
import offers.NotificationOffers
import push.PushStatus
import com.bumptech.glide.Components

class GroupsListFragment : ActorFragment(), PopupDelegate, TabContent {

    /**
     * Set in onCreateView and null before then, so calls made earlier, such as the first
     * showPopupsIfNeeded from onCreate, skip every binding access.
     */
    var binding: MessengerGroupListFragmentBinding? = null
    var presenter: GroupsController? = null
    var swipeHelper: SwipeHelper? = null
    var adapter: GroupsAdapter? = null
    var visible = false
    var actionModeView: View? = null
    var groupInfo: GroupInfo? = null
    var actorSubscription: ActorSubscription? = null
    /**
     * Starts as EmptyScope and is cancelled in onDestroyView.
     */
    var scope: Scope = EmptyScope
    /**
     * Event-bus subscription that is live only between onStart and onStop.
     */
    var subscription: Subscription? = null
    val flowHolder = FlowDelegate(MessengerMainFlow::class.java)
    val viewModelLazy: Lazy<Any?> = lazy(FragmentAction(this, 3))
    /**
     * A random UUID created for each fragment instance and used as the screen value in analytics
     * events, so it changes when the fragment is recreated.
     */
    private val tag = UUID.randomUUID().toString()

    override val isTabFragment: Boolean = true

    val actionCallback = ActionCallback(this, 0)

    override val flow: MessengerMainFlow?
        get() = flowHolder.get(this)

    override val title: String get() = getString(R.string.messages_title)

    /**
     * Picks at most one action per call from the notification flag, the permission flag and
     * whether each stored timestamp falls today. For example, with notifications on, permission
     * missing and PushEnablePopupLastTime stamped today, no branch matches and nothing is shown.
     */
    fun showPopupsIfNeeded() {
        val enabled: Boolean = PushStatus.instance().isNotificationEnabled
        val granted: Boolean = PushStatus.instance().isPermissionGranted

        // A missing key reads as the 0L default passed here.
        val lastTimeShowOfferDialog = BuildConfigHolder.appDependencies().preferencesHolder.sharedPrefs.messenger.getLong("ShowOfferDialogLastTime", 0L)
        val showOfferDialogToday = DateFormatter.isToday(Date(lastTimeShowOfferDialog))

        val lastTimePushEnableDialog = BuildConfigHolder.appDependencies().preferencesHolder.sharedPrefs.messenger.getLong("PushEnablePopupLastTime", 0L)
        val showPushEnableDialogToday = DateFormatter.isToday(Date(lastTimePushEnableDialog))

        if (!enabled && !showOfferDialogToday) {
            // This preferences wrapper takes the value first and the key second. The timestamp is
            // written before the offer check, so a day on which no offer is available still counts
            // as shown.
            BuildConfigHolder.appDependencies().preferencesHolder.sharedPrefs.messenger.putLong(
                Calendar.getInstance().timeInMillis, "ShowOfferDialogLastTime")
            val offers = NotificationOffers.current
            if (offers != null) {
                flow?.showNotificationOfferDialog()
            }
        } else if (!enabled) {
            BuildConfigHolder.appDependencies().preferencesHolder.sharedPrefs.messenger.putLong(
                Calendar.getInstance().timeInMillis, "PushEnablePopupLastTime")
            requestPushPermission()
        } else if (enabled && !showPushEnableDialogToday && !granted) {
            BuildConfigHolder.appDependencies().preferencesHolder.sharedPrefs.messenger.putLong(
                Calendar.getInstance().timeInMillis, "PushEnablePopupLastTime")
            requestPushPermission()
        } else if (enabled && granted) {
            // Notifications are fully allowed, so both reminder timestamps are reset
            BuildConfigHolder.appDependencies().preferencesHolder.sharedPrefs.messenger.run {
                putLong(0L, "ShowOfferDialogLastTime")
                putLong(0L, "PushEnablePopupLastTime")
            }
            // With a null binding, as on the call from onCreate, nothing is hidden; the call from
            // onResume can hide the popup.
            binding?.popupView?.hide()
        }
    }

    /**
     * The cast throws ClassCastException if the fragment's actor is not an ActorHost; the request
     * itself runs as a task posted on that host.
     */
    fun requestPushPermission() {
        (actor as ActorHost).postTask(FragmentAction(this, 4))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for this fragment's onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true)
        showPopupsIfNeeded()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val popupView = binding?.popupView
        // The enable-push menu is added only while the popup view exists and reports not enabled;
        // before the binding exists, no menu is added.
        if (popupView != null && !popupView.enabled) {
            inflater.inflate(R.menu.menu_enable_push_dialog, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = MessengerGroupListFragmentBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        binding.popupView?.delegate = this
        // A new presenter is created each time the view is built, replacing any earlier one; the
        // factory's view and observer are cleared in onDestroy.
        presenter = BuildConfigHolder.appDependencies().presenterFactory.create(true)
        val adapter = GroupsAdapter(this)
        this.adapter = adapter
        binding.swipeRecycler.adapter = adapter
        binding.swipeRecycler.addListener(FragmentAction(this, 0))
        // Created after the adapter is attached; it is registered with the presenter's listeners
        // and attached to its state only in onStart.
        this.swipeHelper = SwipeHelper(this, actor, 2)
        // Inflated with no parent, so it gets no parent layout params at this point; its close
        // button gets its click listener here.
        this.actionModeView = LayoutInflater.from(context).inflate(R.layout.messenger_action_mode_view, null).also {
            it.findViewById<ImageButton>(R.id.img_btn_close)?.setOnClickListener(CloseClickListener(this, 18))
        }
        return binding.root
    }

    override fun onDestroy() {
        BuildConfigHolder.appDependencies().presenterFactory.apply {
            // Clears the view and observer held by the presenter factory before the fragment is
            // destroyed.
            view = null
            observer = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Work in the scope is cancelled together with the view; actorSubscription is disposed
        // here as well as in onPause.
        scope.cancel()
        actorSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close_button) {
            binding?.popupView?.hide()
            // The popup is hidden and the cross-button event logged together; the item is still
            // passed to super, so the return value comes from the base class.
            MessengerLogger(null, AppHolder.serviceLocator().analytics, AppHolder.serviceLocator().appConfigManager).log(ButtonEvent("cross_button"))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Disposes actorSubscription each time the screen is paused.
        actorSubscription?.dispose()
        visible = false
    }

    override fun onResume() {
        super.onResume()
        presenter?.resume()
        FlowUtils.toolbarOf(this)?.setupTitle()
        flow?.logger?.log(ScreenOpenedEvent())
        // Rechecks the prompts on every resume; the binding exists by now, so the branch that
        // resets both timestamps can also hide the popup.
        showPopupsIfNeeded()
    }

    override fun onStart() {
        // Subscribed before super.onStart; the field is overwritten on each start, so onStop must
        // dispose it or a restart would leave two live subscriptions.
        subscription = Components.eventBus().state.updates.stream.subscribe(actor, ActorObserver(this, 0))
        presenter?.apply {
            swipeHelper?.let {
                // Registration and attach run only when both the presenter and the swipe helper
                // exist; attach receives the presenter's current state.
                listeners.register(it)
                it.attach(state)
            }
        }
        super.onStart()
    }

    override fun onStop() {
        // Reverses onStart: disposes and nulls the subscription, then unregisters the swipe helper
        // from the presenter's listeners.
        subscription?.dispose()
        subscription = null
        presenter?.apply {
            swipeHelper?.also { listeners.unregister(it) }
        }
        super.onStop()
    }

    /**
     * Holds the group to clear across recreation; only groupId is saved, and the actor is supplied
     * again on restore.
     */
    class ChatClearCallback(actor: Actor? = null, groupId: String? = null) : ActorCallback() {
        private var actor: Actor? = null
        private var groupId: String? = null

        init {
            this.actor = actor
            this.groupId = groupId
        }

        /**
         * Ignores resultCode. The clear runs only when the host's fragment is a
         * GroupsListFragment, the feature toggle is on and groupId is set; an actor that is not an
         * ActorHost makes the cast throw.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            val groupId = this.groupId
            val fragment = (actor as ActorHost?)?.fragment as? GroupsListFragment
            if (fragment != null &&
                AppHolder.serviceLocator().featureToggle.isEnabled &&
                groupId != null
            ) {
                clearChat(fragment, groupId)
            }
        }

        public override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            // Reads back the key written in onSaveInstanceState; a missing key gives null, which
            // prevents the clear.
            groupId = bundle.getString("groupId")
        }

        public override fun onSaveInstanceState(state: Bundle) {
            state.putString("groupId", groupId)
        }
    }

    /**
     * The constructor defaults muted to true while the field starts as false; the init block
     * always overwrites the field with the argument.
     */
    class ChatMuteCallback(
        actor: Actor? = null,
        muted: Boolean = true,
        groupName: String?,
        groupId: String?
    ) : ActorCallback() {
        var actor: Actor? = null
        var muted = false
        var groupName: String? = null
        var groupId: String? = null

        init {
            this.actor = actor
            this.muted = muted
            this.groupName = groupName
            this.groupId = groupId
        }

        /**
         * Posts MuteAction with this callback regardless of resultCode; nothing happens if actor
         * is null, and a non-ActorHost actor makes the cast throw.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            (actor as ActorHost?)?.postTask(MuteAction(this))
        }

        public override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            // getBoolean returns false when the key is absent, so a restore from an empty bundle
            // leaves muted false.
            muted = bundle.getBoolean("GroupsListFragment#mute")
            groupName = bundle.getString("GroupsListFragment#groupName")
            groupId = bundle.getString("GroupsListFragment#groupId")
        }

        public override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean("GroupsListFragment#mute", muted)
            state.putString("GroupsListFragment#groupName", groupName)
            state.putString("GroupsListFragment#groupId", groupId)
        }
    }

    /**
     * Same shape as ChatMuteCallback but for pinning; it saves groupId under the same key name, in
     * its own bundle.
     */
    class ChatPinCallback(
        actor: Actor? = null,
        pinned: Boolean = true,
        groupId: String? = null
    ) : ActorCallback() {
        var actor: Actor? = null
        var pinned = false
        var groupId: String? = null

        init {
            this.actor = actor
            this.pinned = pinned
            this.groupId = groupId
        }

        /**
         * Posts PinAction with this callback regardless of resultCode.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            (actor as ActorHost?)?.postTask(PinAction(this))
        }

        public override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            bundle.run {
                pinned = getBoolean("GroupsListFragment#pin")
                groupId = getString("GroupsListFragment#groupId")
            }
        }

        public override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean("GroupsListFragment#pin", pinned)
            state.putString("GroupsListFragment#groupId", groupId)
        }
    }

    companion object {
        /**
         * Runs three steps in order: a clear request to the chat repository, an analytics event,
         * then local removal of the group's messages and group entry. With a null presenter the
         * repository request is skipped, but the event and the local cleanup still run.
         */
        fun clearChat(fragment: GroupsListFragment, groupId: String) {
            fragment.presenter?.also {
                Components.chatComponent().repository.clear(groupId, NetworkConfigs.current(), GroupAction(9, it, groupId))
            }
            fragment.flow?.logger?.log(
                GroupClearEvent(
                    fragment.groupInfo?.name,
                    fragment.tag,
                    fragment.groupInfo?.id,
                ),
            )
            BuildConfigHolder.appDependencies().chatCleanup.apply {
                messages.clear(groupId)
                groups.delete(groupId)
            }
        }

        /**
         * isMuted selects the mute or the unmute event. The two event constructors receive the
         * screen name and the group name in different argument positions, as written. The tag
         * parameter is separate from the fragment's UUID, which is passed as the screen name.
         */
        fun logGroupEvent(fragment: GroupsListFragment, isMuted: Boolean, tag: String, groupName: String) {
            val screenName = fragment.tag
            val event: AnalyticsEvent = when {
                isMuted -> GroupMuteEvent(tag, groupName, screenName)

                else -> GroupUnmuteEvent(tag, screenName, groupName)
            }
            fragment.flow?.logger?.log(event)
        }
    }
}
