package sheetscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A sheet screen whose [viewModel] holds its processing state (widgets.SwitchLambda kind 7 sets it). */
open class SheetScreenFragment : Fragment() {

    open val viewModel: SheetScreenViewModel by lazy { SheetScreenViewModel() }
}

/** Holds whether the sheet is processing; [processing] gives back what [setProcessing] set. */
open class SheetScreenViewModel : ViewModel() {

    private val _processing = MutableLiveData(false)

    val processing: LiveData<Boolean> get() = _processing

    fun setProcessing(value: Boolean) {
        _processing.value = value
    }
}
