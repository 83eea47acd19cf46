package app.alipay4

import android.content.Context

/**
 * The static QR screen's dependencies (alipay.ui.AlipayStaticQrFragment builds it lazily from
 * requireContext() and hands it to its view model); it holds the context it was built with.
 * Written from that one caller, which passes only the context.
 */
class AlipayStaticQrDependencies(val context: Context)
