/*
 * Shows one chat's messages in a swipe recycler fed by a MessagesSource, and handles per-message
 * clicks, multi-selection, in-message link actions and the popup menu with copy, share and select.
 * onCreateView reads GroupInfo from the arguments, obtains that group's source, registers a
 * MessagesDataListener, publishes an empty update and launches a LoadMessagesTask; onDestroyView
 * unregisters the listener and tears the view state down. Selection state lives in selectionMode
 * and selectedMessages, which toggleMessageSelection, toggleSelection, setSelectionMode and the
 * popup callback all share. Copy and share both build their text with buildShareText and log an
 * analytics event through the flow's logger, while onStart and onStop attach and detach the
 * viewed-analytics helper's listeners.
 */
package kz.garroro.mobile.modules.messenger.views

import actor.Actor
import actor.ActorFragment
import actor.ActorHost
import actor.DialogResultCallback
import activities.permissionRequester
import adapters.MessagesAdapter
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.AppHolder
import chats.ChatVisibilityTracker
import clicks.SharedClickListener
import di.MessengerInjector
import kz.garroro.mobile.modules.messenger.entities.Message
import kz.garroro.mobile.modules.messenger.entities.extensions.ExtensionData.Blocks
import kz.garroro.mobile.modules.messenger.entities.extensions.ExtensionData.Multipart
import app.flow.base.FlowDelegate
import kz.garroro.mobile.common.ViewScreenPosition
import groups.ChatBackground
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo
import helpers.FlowUtils
import hm.UrlParser
import ids.IdSource
import informer.InformerSavedState
import actions.model.Cancellable
import io.ItemsUpdate
import io.LoadedState
import actions.model.CompletedCancellable as NoOpCancellable
import java.util.regex.Pattern
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.modules.messenger.analytics.MessageViewedAnalyticHelper
import kz.garroro.mobile.modules.messenger.flow.MessengerFlow
import listeners.MessagesDataListener
import listitems.MessageItem
import mappers.TextContentMapper
import messagelist.MessageListCallbacks
import kz.garroro.mobile.modules.messenger.analytics.events.MessageCopyEvent as MessageCopiedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessageShareEvent as MessageSharedEvent
import messengerviews.CertificateReplyFragment
import messengerviews.ChatHost
import messengerviews.MessagesActionModeCallback
import messengerviews.MessagesListLambda
import messengerviews.MessagesResultListener
import notices.Notice
import permissiondialog.configureRationale
import popupdialog.MessagePopupMenuDialog
import popupmenu.PopupMenuActions
import popupmenu.PopupMenuResult
import popupmenu.ReplyMessage
import sources.LoadMessagesTask
import sources.MessagesSource

class MessagesListFragment : ActorFragment(), InformerSavedState, MessageListCallbacks {
    /**
     * Resolved through FlowDelegate and nullable, so every use below goes through ?. and is
     * skipped without error when no MessengerFlow is found: title image, module-name checks and
     * analytics logging.
     */
    override val flow: MessengerFlow? by FlowDelegate(MessengerFlow::class.java)
    /**
     * Assigned in onCreateView from the messenger module's sources for groupInfo.id and
     * null-checked before the data listener is registered or unregistered.
     */
    var messagesSource: MessagesSource? = null
    var recycler: SwipeRecycler? = null
    var floatingDate: TextView? = null
    var scrollToBottomButton: IconView? = null
    var actionModeView: View? = null
    /**
     * Contextual action mode for multi-selection; created in setSelectionMode(true, …) and
     * finished by setSelectionMode(false, …), by toggleSelection when the selection empties, and
     * by onDestroyView.
     */
    var actionMode: androidx.appcompat.view.ActionMode? = null
    /**
     * Assigned in onCreateView just before it is registered; onDestroyView reads it, so
     * onDestroyView relies on onCreateView having reached that assignment.
     */
    lateinit var dataListener: MessagesDataListener
    /**
     * Looked up by messageId in toggleMessageSelection; while it is empty the lookup yields null
     * and the popup dialog receives a null item.
     */
    var items: List<MessageItem> = emptyList()
    /**
     * Set in onCreateView from the arguments; the title getter wraps access in runCatching so it
     * returns null until then.
     */
    lateinit var groupInfo: GroupInfo
    lateinit var adapter: MessagesAdapter
    /**
     * Starts as a completed cancellable so onDestroyView always has an object to call cancel() on,
     * even when no job was assigned.
     */
    var coroutineJob: Cancellable = NoOpCancellable
    var viewedAnalyticHelper: MessageViewedAnalyticHelper? = null

    // состояние выбора сообщений
    var selectionMode = false
    /**
     * Entries are matched by message id when toggling; setSelectionMode appends its message
     * without an id check.
     */
    val selectedMessages = ArrayList<Message>()

    /**
     * Resolved in onCreateView, where its value is cast to ActorHost and handed to the data
     * listener.
     */
    val actorLazy = lazy(MessagesListLambda(this, 3))
    val secondaryLazy = lazy(MessagesListLambda(this, 2))

    val stringValue: String = IdSource.generate("toString(...)")

    /**
     * Passed to the base activity when setSelectionMode starts the action mode.
     */
    val actionModeCallback = MessagesActionModeCallback(this, 1)

    companion object {
        /**
         * Собирает текст сообщения для копирования и отправки: каждая строка завершается переводом строки.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun buildShareText(fragment: MessagesListFragment, message: Message): String {
            // extType picks one of three branches, and every produced line ends with "\n".
            // Example: a multipart message with text parts "a" and "b" gives "a\nb\n"; a "blocks"
            // message concatenates the plain text of every part of every block in order; any other
            // type gives message.text plus "\n".
            val type = message.extType
            val extensionData = message.ext
            // The cast runs only when the type is "multipart" and ext is present; it throws
            // ClassCastException if ext is then not a Multipart.
            val multipart: Multipart? = if (type == "multipart" && extensionData != null) extensionData as Multipart else null
            var shareString = ""
            val text = message.text
            if (type == "multipart") {
                if (multipart != null) {
                    val parts = multipart.parts
                    // Parts are joined only if the list is non-empty and every part is text with
                    // data; an empty list, or any non-text or data-less part, drops to the
                    // message.text fallback.
                    if (parts.isNotEmpty() && parts.all { it.type == "text" && it.data != null }) {
                        val lines = parts.map { TextContentMapper.invoke(it.data!!).text }
                        for (line in lines) {
                            shareString = shareString + line + "\n"
                        }
                        return shareString
                    }
                }
                shareString = text + "\n"
            } else if (type == "blocks") {
                val lines = ArrayList<String>()
                // Precondition: when extType is "blocks", ext must be a non-null Blocks, otherwise
                // this cast throws.
                for (block in (extensionData as Blocks).blocks) {
                    // Each part's shareText is reduced to plain text by AppHolder.plainText, so
                    // every part becomes one line regardless of which block it came from.
                    lines.addAll(block.parts.map { AppHolder.plainText(it.shareText) })
                }
                for (line in lines) {
                    shareString = shareString + line + "\n"
                }
            } else {
                shareString = text + "\n"
            }
            return shareString
        }
    }

    /**
     * Returns null instead of throwing when the adapter is not yet initialised or its state is not
     * a LoadedState; runCatching absorbs both the uninitialised-property and the cast failure.
     */
    fun getAdapterItems(): List<*>? = runCatching {
        (adapter.state as LoadedState).items() as List<*>
    }.getOrNull()

    @Suppress("TooGenericExceptionCaught")
    fun handleUrlAction(message: Message, url: String) {
        val actionPattern = Pattern.compile("action://messenger/(.*)")

        val permissionsPattern = Pattern.compile("action://permissions/(.*)")

        // Проверяем разрешения на микрофон
        val microphoneMatcher = permissionsPattern.matcher(url)
        if (microphoneMatcher.matches() && microphoneMatcher.group(1) == "microphone") {
            // If RECORD_AUDIO is already granted the user only sees a notice and no request is
            // made.
            if (FlowUtils.hasPermission(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                Notice(R.string.microphone_permission_already_granted).show(requireContext())
                return
            }
            val currentActivity = activity
            if (currentActivity != null) {
                val requester = permissionRequester(currentActivity)
                // With no activity or no requester nothing is requested; when present, the
                // rationale is configured before the request so it can be shown during the
                // request.
                if (requester != null) {
                    requester.configureRationale()
                    requester.request(listOf(Manifest.permission.RECORD_AUDIO), null)
                }
            }
        } else {
            // Проверяем разрешения для полноэкранных уведомлений
            val fullScreenMatcher = permissionsPattern.matcher(url)
            if (fullScreenMatcher.matches() && fullScreenMatcher.group(1) == "full_screen") {
                // runCatching discards any failure of opening this settings screen, for example
                // when no activity can handle the action, so the tap just does nothing.
                runCatching {
                    val intent = Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT")
                    intent.data = Uri.parse("package:" + requireActivity().packageName)
                    startActivity(intent)
                }
            } else {
                // Обработка выбора сообщения для пересылки
                val transferMatcher = actionPattern.matcher(url)
                if (transferMatcher.matches() && transferMatcher.group(1) == "transfer/reply") {
                    // The reply target carries the message id and metadata to ChatHost; its answer
                    // returns through the RepliesSelectDialog request-key listener registered in
                    // onCreateView.
                    val replyMessage = ReplyMessage(message.id, message.metadata)
                    val dialog = ChatHost()
                    val bundle = Bundle()
                    bundle.putParcelable("kz.garroro.mobile.RepliesSelectDialog#Message", replyMessage)
                    dialog.arguments = bundle
                    // The dialog is added with a null tag, so dialog.tag is still null here and
                    // the back-stack entry gets no name.
                    childFragmentManager.commit {
                        setReorderingAllowed(true)
                        add(dialog, null)
                        addToBackStack(dialog.tag)
                    }
                } else {
                    // Обработка ответа на сертификат
                    val certificateMatcher = actionPattern.matcher(url)
                    if (certificateMatcher.matches() && certificateMatcher.group(1) == "certificate/reply") {
                        childFragmentManager.commit {
                            setReorderingAllowed(true)
                            val messageId = message.id
                            // Added without a container under a fixed transaction tag that is
                            // reused as the back-stack name; its result comes back through the
                            // CertificateReplyFragment request-key listener set up in
                            // onCreateView.
                            val fragment: Fragment = CertificateReplyFragment()
                            fragment.arguments = androidx.core.os.bundleOf(
                                "kz.garroro.mobile.modules.messenger.views.CertificateReplyFragment#messageId" to messageId
                            )
                            add(fragment, "kz.garroro.mobile.modules.messenger.views.CertificateReplyFragment#transactionTag")
                            addToBackStack("kz.garroro.mobile.modules.messenger.views.CertificateReplyFragment#transactionTag")
                        }
                    } else {
                        // Обработка остальных ссылок через модули приложения
                        val currentBaseActivity = baseActivity
                        // Without a base activity the link is ignored entirely.
                        if (currentBaseActivity != null) {
                            val registry = AppHolder.moduleRegistry()
                            val link = UrlParser.parse(url)
                            // Deep-link handlers from the module registry get first choice; only
                            // when none matches is the URL handed to an external app via
                            // ACTION_VIEW.
                            val handler = registry.deepLinks.find(link)
                            if (handler == null) {
                                // fallback: открываем ссылку внешним приложением
                                try {
                                    // Uses the actor host's module context; if that is null
                                    // nothing is started, and a missing activity for the URL is
                                    // only logged.
                                    val context: Context? = (actor as ActorHost).moduleContext()
                                    context?.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                                } catch (e: ActivityNotFoundException) {
                                    log.error(
                                        null,
                                        Exception(String.format("No Activity found to handle for url %s", url), e)
                                    )
                                }
                            } else if (!handler.belongsTo(flow?.moduleName)) {
                                // A matching handler is opened only when it belongs to another
                                // module than the current flow's; a link into the current module
                                // does nothing here.
                                handler.open(
                                    currentBaseActivity, false,
                                    FlowUtils.navigationContext(this),
                                    startedFrom.copy(flow?.moduleName),
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Обрабатывает клик по сообщению.
     * Если в режиме множественного выбора, выбирает или отменяет выбор сообщения.
     * Если не в режиме множественного выбора, открывает диалог с действиями для сообщения.
     *
     * @param view View, по которой был клик.
     * @param message Сообщение, по которому был клик.
     */
    fun toggleMessageSelection(view: View, message: Message) {
        // если активирован режим множественного выбора, то добавляем или удаляем сообщение из выбранных
        if (selectionMode) {
            // In selection mode a tap toggles membership by id, so a different instance of the
            // same message still deselects it.
            val selectedMessage = selectedMessages.firstOrNull { it.id == message.id }
            if (selectedMessage != null) {
                selectedMessages.remove(selectedMessage)
            } else {
                selectedMessages.add(message)
            }
            // если не в режиме множественного выбора, то открываем диалог с действиями для сообщения
        } else {
            val item = items.firstOrNull { it.messageId == message.id }
            // The popup is anchored to the enclosing FrameLayout when the view sits in one,
            // otherwise to the view itself.
            val anchor: View = (view.parent as? FrameLayout) ?: view
            // The first value is the vertical centre: for top 100 and bottom 300, height 200 gives
            // 300 - 100 = 200, then top 100 and bottom 300.
            val position = ViewScreenPosition(anchor.bottom - anchor.height / 2, anchor.top, anchor.bottom)
            val dialog = MessagePopupMenuDialog()
            val bundle = Bundle()
            bundle.putParcelable("kz.garroro.mobile.modules.messenger.views.widgets#Message", item)
            bundle.putParcelable("kz.garroro.mobile.modules.messenger.views.widgets#ViewScreenPosition", position)
            dialog.arguments = bundle
            // The chosen action comes back to MessagesPopupMenuDialogCallback, which carries the
            // actor and the tapped message.
            pushDialogForResult(
                dialog,
                MessagesPopupMenuDialogCallback(actor, message)
            )
        }
        // обновляем текст на кнопке с количеством выбранных сообщений
        if (selectedMessages.size > 0) {
            // The counter and adapter are refreshed only while at least one message is selected;
            // when a tap here removes the last one, neither is updated and selection mode stays
            // on, whereas toggleSelection exits it.
            actionMode?.customView?.findViewById<TextView>(R.id.text_selected_count)?.text = selectedMessages.size.toString()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Переключает состояние выбора сообщения.
     * Если сообщение выбрано, то оно удаляется из списка выбранных сообщений, если не выбрано, то добавляется в список.
     * Если список выбранных сообщений пустой, то выходит из режима множественного выбора.
     * Если список выбранных сообщений не пустой, то обновляет счетчик количества выбранных сообщений на кнопке.
     * Обновляет адаптер списка сообщений.
     *
     * @param message сообщение, для которого переключается состояние выбора.
     */
    fun toggleSelection(message: Message) {
        // Toggles membership by id, then leaves selection mode once the set becomes empty.
        val selectedMessage = selectedMessages.firstOrNull { it.id == message.id }
        if (selectedMessage != null) selectedMessages.remove(selectedMessage) else selectedMessages.add(message)
        if (selectedMessages.isEmpty()) {
            selectionMode = false
            // finish() ends the action mode but leaves the actionMode field set; only
            // setSelectionMode(false, …) also clears it.
            actionMode?.finish()
        }
        if (selectedMessages.size > 0) {
            actionMode?.customView?.findViewById<TextView>(R.id.text_selected_count)?.text = selectedMessages.size.toString()
        }
        // Every row is rebound so the selection highlight matches the new set.
        adapter.notifyDataSetChanged()
    }

    /**
     * Устанавливает режим выбора сообщений.
     *
     * @param selectionMode true - если нужно включить режим выбора, false - иначе.
     * @param message сообщение, которое нужно добавить в выбранные
     */
    fun setSelectionMode(selectionMode: Boolean, message: Message?) {
        this.selectionMode = selectionMode
        // Enabling with no message or a message without an id only sets the flag and returns: no
        // action mode is started and the adapter is not refreshed.
        if (selectionMode && message?.id == null) {
            return
        }
        if (message != null) {
            // When disabling, the message is added but then removed by clear() in the else branch,
            // so the set ends up empty.
            selectedMessages.add(message)
        }
        if (selectionMode) {
            // включаем action mode с собственной панелью и счетчиком выбранных сообщений
            val mode = baseActivity?.w()?.j(actionModeCallback)
            actionMode = mode
            mode?.customView = actionModeView
            actionMode?.customView?.findViewById<TextView>(R.id.text_selected_count)?.text = if (selectedMessages.size > 0) {
                selectedMessages.size.toString()
            } else ""
        } else {
            selectedMessages.clear()
            actionMode?.finish()
            actionMode = null
        }
        adapter.notifyDataSetChanged()
    }

    override val title: String? get() = runCatching {
        groupInfo.name
    }.getOrNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class runs first; its return value is discarded and this fragment's own layout
        // is inflated instead.
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.messenger_messages_list_fragment, container, false)

        // GroupInfo under this key is mandatory; without it view creation fails with
        // IllegalArgumentException.
        groupInfo = arguments?.getParcelable<GroupInfo>("kz.garroro.mobile.MessagesListFragment#GroupInfo")
            ?: throw IllegalArgumentException("GroupInfo is null. Create through static create() fun")

        val module = MessengerInjector.messengerModule()
        messagesSource = module.sources.obtain(groupInfo.id, true)

        recycler = view.findViewById(R.id.swipe_recycler)
        floatingDate = view.findViewById(R.id.floating_date)
        scrollToBottomButton = view.findViewById(R.id.message_scroll_to_bottom)

        // Конфигурируем фон через parse для поддержки hex цветов типа "#fff7f5"
        try {
            // Color.parseColor throws on any string it cannot parse; the catch then applies the
            // fixed fallback colour literal instead.
            recycler?.setBackgroundColor(Color.parseColor(groupInfo.bgColor))
        } catch (e: Exception) {
            // Если цвет не распарсился, используем дефолтный
            val currentRecycler = recycler
            if (currentRecycler != null) {
                ChatBackground("#fff7f5", null)
                currentRecycler.setBackgroundColor(Color.parseColor("#fff7f5"))
            }
        }

        adapter = MessagesAdapter(this)
        recycler?.setAdapter(adapter)
        recycler?.setOnLoadMoreListener(20, MessagesListLambda(this, 1))
        recycler?.getRecyclerView()?.addOnScrollListener(k7.z_2(this, 7))

        // First access initialises actorLazy; its value must be an ActorHost or the cast throws.
        val actorHost = actorLazy.value as ActorHost
        dataListener = MessagesDataListener(this, actorHost)
        val source = messagesSource
        if (source != null) {
            // The listener is registered first so it receives the empty update that clears the
            // list; the source is then marked not loaded and a fresh LoadMessagesTask is launched
            // on the source's host.
            source.listeners.register(dataListener)
            source.publish(ItemsUpdate(emptyList()))
            source.loaded = false
            (source.host as ActorHost).launch(LoadMessagesTask(source, null))
        }

        // Inflated once per view creation and reused as the custom view for every action mode
        // started later.
        val modeView = LayoutInflater.from(context).inflate(R.layout.messenger_action_mode_view, null)
        actionModeView = modeView
        modeView?.findViewById<ImageButton>(R.id.img_btn_close)?.setOnClickListener(SharedClickListener(this, 19))

        FlowUtils.parentContainer(this)?.refreshToolbar()

        // These three request keys match the ones the rating, reply-selection and
        // certificate-reply fragments report under; using this fragment as lifecycle owner ties
        // the listeners to its lifecycle.
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.modules.messenger.views.MessageRatingDialog#requestKey", this, MessagesResultListener(this, 0)
        )
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.RepliesSelectDialog#requestKey", this, MessagesResultListener(this, 1)
        )
        childFragmentManager.setFragmentResultListener(
            "kz.garroro.mobile.modules.messenger.views.CertificateReplyFragment#requestKey", this, MessagesResultListener(this, 2)
        )

        // recycler!! throws if the layout has no swipe_recycler; the helper is created here so
        // onStart can attach its listeners.
        viewedAnalyticHelper = MessageViewedAnalyticHelper(recycler!!.recyclerView, this, groupInfo)

        return view
    }

    override fun onDestroyView() {
        val source = messagesSource
        if (source != null) {
            source.listeners.unregister(dataListener)
        }
        // Clears the module's current-source reference on every view destruction.
        MessengerInjector.messengerModule().sources.current = null

        viewedAnalyticHelper = null

        // Cancels the job and ends any action mode, then drops the recycler reference before
        // calling super.
        coroutineJob.cancel()
        actionMode?.finish()
        recycler = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val module = MessengerInjector.messengerModule()
        (module.chatTracker as ChatVisibilityTracker).setOpenedChat(groupInfo.id)
        flow?.setupTitleImage()
    }

    override fun onStart() {
        super.onStart()
        // The helper is null after onDestroyView, so nothing is attached then; each get() on the
        // reference may return null, in which case that step is skipped. onStop removes the same
        // listener and observer.
        val helper = viewedAnalyticHelper
        if (helper != null) {
            helper.logger.debug("onStart")
            val recyclerViewRef = helper.recyclerViewRef
            recyclerViewRef.get()?.addOnScrollListener(helper.scrollListener)
            recyclerViewRef.get()?.adapter?.registerAdapterDataObserver(helper.dataObserver)
        }
    }

    override fun onStop() {
        super.onStop()
        val helper = viewedAnalyticHelper
        if (helper != null) {
            helper.logger.debug("onStop")
            val recyclerViewRef = helper.recyclerViewRef
            recyclerViewRef.get()?.removeOnScrollListener(helper.scrollListener)
            recyclerViewRef.get()?.adapter?.unregisterAdapterDataObserver(helper.dataObserver)
        }
    }

    class MessagesPopupMenuDialogCallback(
        actor: Actor? = null,
        val message: Message? = null,
    ) : DialogResultCallback<MessagesListFragment, PopupMenuResult>(actor) {

        /**
         * The fragment parameter is not used; the list fragment is taken from the actor's host,
         * and if that is not a MessagesListFragment no action runs.
         */
        override fun onComplete(fragment: MessagesListFragment?, result: PopupMenuResult) {
            val currentActor = actor
            val hostFragment = if (currentActor != null) (currentActor as ActorHost).fragment else null
            val listFragment = hostFragment as? MessagesListFragment
            if (listFragment != null) {
                if (result == PopupMenuActions.SHARE) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    val currentMessage = message
                    val shareString: String? = if (currentMessage != null) {
                        buildShareText(listFragment, currentMessage)
                    } else {
                        null
                    }
                    // A null message is shared as empty text.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareString ?: "")
                    listFragment.startActivity(
                        Intent.createChooser(shareIntent, listFragment.context?.getString(R.string.share))
                    )

                    val sharedMessage = message
                    if (sharedMessage != null) {
                        // The share event, keyed by message id and chat id with metadata or an
                        // empty map, is logged only for a non-null message and after the chooser
                        // has been launched.
                        val event = MessageSharedEvent(
                            sharedMessage.id,
                            listFragment.groupInfo.id,
                            sharedMessage.metadata ?: emptyMap()
                        )
                        listFragment.flow?.logger?.log(event)
                    }
                } else if (result == PopupMenuActions.COPY) {
                    val copiedMessage = message
                    if (copiedMessage != null) {
                        val text = buildShareText(listFragment, copiedMessage)
                        val clipboardManager =
                            listFragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("messages", text))

                        val chatId = listFragment.groupInfo.id
                        val event = MessageCopiedEvent(
                            copiedMessage.id,
                            chatId,
                            copiedMessage.metadata ?: emptyMap()
                        )
                        listFragment.flow?.logger?.log(event)
                    }
                } else if (result == PopupMenuActions.SELECT) {
                    // SELECT starts selection mode with the tapped message as the first selected
                    // entry.
                    listFragment.setSelectionMode(true, message)
                }
            }
        }
    }
}
