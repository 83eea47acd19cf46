package app.ui.listeners

import android.view.View
import android.widget.AdapterView
import popup.AccountViewModel

/**
 * The item click listener that R8 merged into OnItemClickHandler (AppCompat's AppCompatSpinner
 * DropdownPopup: select the tapped row, replay the click to the spinner's own listener and dismiss,
 * kind 1), split out as it stood there. Its one project caller (CalendarPagerAdapter) builds kind
 * 0; AppCompat keeps its own listener, so it stays listed.
 */
class SpinnerDropdownItemClickListener(val target: Any?, val kind: Int) : AdapterView.OnItemClickListener {

    public override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (this.kind) {
            1 -> {
                val viewModel = this.target as AccountViewModel
                viewModel.adapterView.setSelection(position)
                // The click is replayed only when the list has its own listener; the popup is
                // dismissed either way.
                if (viewModel.adapterView.getOnItemClickListener() != null) {
                    viewModel.adapterView.performItemClick(view, position, viewModel.adapter.getItemId(position))
                }
                viewModel.dismiss()
            }
        }
    }
}
