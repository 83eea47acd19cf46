/*
 * Shows the parcelables passed under KEY_DATA as a vertical RecyclerView list inside the base
 * confirm sheet, and sends item clicks to a LambdaDispatcher bound to this dialog. HostViewModel
 * comes lazily from createViewModelLazy, whose store, extras and factory producers all read one
 * shared owner lazy. onConfirm does nothing.
 */
package app.dialog

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionsAdapter
import app.callbacks.ViewModelStoreLambda
import app.location4.LambdaDispatcher
import app.main.HostViewModel
import app.security.settings.ProvidingLambda

class CallSelectAudioDeviceDialog : BaseConfirmDialog() {

    val viewModel: Lazy<HostViewModel>

    init {
        val ownerProducer = ProvidingLambda(this, 11)
        // One owner lazy is shared by the store, extras and factory producers.
        val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE, ProvidingLambda(ownerProducer, 12) as () -> ViewModelStoreOwner)
        viewModel = createViewModelLazy(
            HostViewModel::class,
            ViewModelStoreLambda(owner, 27),
            CreationExtrasProvider(owner),
            DefaultViewModelFactory(this, owner)
        )
    }

    override fun onConfirm() {}

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        isCancelable = true
        // Without the argument list this returns null and the sheet shows only its frame.
        val args = arguments?.getParcelableArrayList<Parcelable>(KEY_DATA) ?: return null

        val adapter = ActionsAdapter(7)
        adapter.items = args
        adapter.notifyDataSetChanged()
        adapter.clickListener = LambdaDispatcher(this, 1)
        return RecyclerView(inflater.context, null).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }

    companion object {

        private const val KEY_DATA = "CallSelectAudioDeviceDialog.DATA"
    }
}
