package app.history4

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.categories.SubscriptionItemData
import app.chat.db.ChatDatabaseHolder
import app.choose.state.BaseEntity
import app.choose.state.BaseHelper
import delegates.DelegatingAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import password.pdc.DelegateWrapper

/**
 * View model of the main transfers tab: categories and subscriptions, each published on its own
 * flow, and the backdrop dialog currently shown over the tab.
 */
class MainTabViewModel(
    internal val categoriesUseCase: CategoriesUseCase,
    internal val getCategoriesUseCase: GetCategoriesUseCase,
    internal val updateCategoriesCacheUseCase: DelegateWrapper,
    internal val navigateUseCase: DelegatingAdapter,
) : ViewModel() {

    /**
     * Installed by the fragment before it sends its first intent; its delegate is the tab's
     * ContainerNavigation.
     */
    lateinit var navigationUseCase: DelegatingAdapter

    /** Categories events (skeleton, loaded categories, error). */
    internal val stateFlow = MutableSharedFlow<BaseEntity>(replay = 1)

    internal val categoriesStateFlow: MutableSharedFlow<BaseEntity>
        get() = stateFlow

    val categoriesState = stateFlow.asSharedFlow()

    /** Subscriptions outcomes; errors of subscription actions end up here too. */
    internal val errorFlow = MutableSharedFlow<BaseHelper>(replay = 1)

    val subscriptionsState = errorFlow.asSharedFlow()

    private val currentDialogFlow = MutableStateFlow<DialogFragment?>(null)

    val currentDialog = currentDialogFlow.asStateFlow()

    fun setCurrentDialog(dialog: DialogFragment?) {
        currentDialogFlow.value = dialog
    }

    /**
     * Categories intents (the first load, a link opened from a backdrop) load the categories.
     */
    fun handleCategoryIntent(intent: Any) {
        viewModelScope.launch(Dispatchers.IO) { runLaunchCoroutine() }
    }

    /**
     * Load and refresh both show the skeleton first, then reload when the check succeeds.
     */
    fun handleSubscriptionIntent(intent: Any) {
        viewModelScope.launch { loadAvatarsAndNotifyCoroutine() }
    }

    fun loadRequests() {
        viewModelScope.launch(Dispatchers.IO) { SessionStateChecker(this@MainTabViewModel).check() }
    }

    fun editSubscription(item: SubscriptionItemData, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            (navigateUseCase.delegate as ChatDatabaseHolder).renameTransferSubscription(item.id, name)
            loadRequests()
        }
    }
}
