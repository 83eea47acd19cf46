package app.main

import androidx.lifecycle.ViewModel
import app.call.accept.CallAcceptStateHolder
import app.call.state.CallStateBase
import app.call.store.CallStateHolder
import org.koin.java.KoinJavaComponent

class HostViewModel : ViewModel() {

    /**
     * Every instance shares the process-wide CallStateHolder singleton, so state outlives this
     * ViewModel and is shared with handleIntent.
     */
    private val stateHolder = CallStateHolder.getInstance()
    private val callAcceptStateHolder: CallAcceptStateHolder by KoinJavaComponent.inject(
        CallAcceptStateHolder::class.java,
    )

    val actionSheetStateHolder = stateHolder.actionSheetStateHolder
    val filtersStateHolder = stateHolder.filtersStateHolder
    val notificationStateHolder = stateHolder.notificationStateHolder
    val simpleDialogStateHolder = callAcceptStateHolder.simpleDialogStateHolder

    /**
     * [handleIntent] in the instance form the call screens' dialogs send by (the audio device picker
     * sends AudioDeviceSelectedAction here, as CallScreenActionHandler sends it to handleIntent).
     */
    fun dispatch(intent: CallStateBase) = handleIntent(intent)

    companion object {

        /**
         * This goes straight to the singleton, so events can be sent without any HostViewModel
         * instance existing.
         */
        @JvmStatic
        fun handleIntent(intent: CallStateBase) = CallStateHolder.getInstance().handleEvent(intent)
    }
}
