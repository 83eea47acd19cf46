package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.banners.BlocksItem
import app.scan.qr.QrScanCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The QR scan screens' view model. listen() loads the scan page's personalization blocks through
 * QrScanCoroutine; the screens collect them from pcmData into the scan widget.
 */
class QrViewModel : ViewModel() {

    val pcmData = MutableStateFlow<BlocksItem?>(null)

    fun listen() {
        viewModelScope.launch { QrScanCoroutine(this@QrViewModel, this).invoke() }
    }
}
