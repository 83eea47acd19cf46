/*
 * Shows a full-width dialog, anchored to the bottom of the screen, that lists patterns in a
 * RecyclerView. The arguments are read lazily in onCreate and handed to the adapter together with
 * the selected country. The adapter's callback, the close image and the cancel callback all
 * dismiss the dialog. The fragment lifecycle runs onCreate before onCreateView, so the adapter
 * already holds its data when the list attaches it.
 */
package app.transfers.ui3

import app.cell.PatternAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.ListPanelBinding
import dialog.BaseDialog
import app.ui.actions.CallbackHolder

class PatternsDialogFragment : BaseDialog() {

    /**
     * This is resolved on first access. The result is cast to CountryListArg, so an argument of
     * any other type throws ClassCastException.
     */
    private val patternsArgs by lazy {
        PatternsArgsInitializer(this, 0).invoke() as CountryListArg
    }

    private val adapter = PatternAdapter(
        CallbackHolder { dismiss() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style has to be set here, before onCreateDialog builds the dialog, or it has no
        // effect.
        setStyle(STYLE_NORMAL, 2132017823)

        val data = patternsArgs.items
        val selected = patternsArgs.country
        // When items is null, data is never called, so the selected country is not applied either.
        if (data != null) {
            adapter.data(data, selected)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = ListPanelBinding.inflate(inflater, container, false)
        binding.itemsList.apply {
            layoutManager = LinearLayoutManager(this@PatternsDialogFragment.context)
            // With splitting off, the list does not send simultaneous touches to two different
            // rows.
            isMotionEventSplittingEnabled = false
            adapter = this@PatternsDialogFragment.adapter
        }
        binding.imageView.setOnClickListener { dismiss() }
        setCancelCallback { dismiss() }
        return binding.root
    }

}
