package kz.garroro.mobile.modules.qr

import android.os.Looper
import java.math.BigDecimal
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.await
import kz.garroro.mobile.core.network.closeServerConnection
import kz.garroro.mobile.core.network.signInWithSmsCode
import kz.garroro.mobile.modules.qr.actions.QrPayAmountCheck
import kz.garroro.mobile.modules.qr.actions.QrPayCancelAction
import kz.garroro.mobile.modules.qr.actions.QrPayConfirmAction
import kz.garroro.mobile.modules.qr.actions.QrScanAction
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer

/**
 * Paying a shop by QR through the app's own request writers and reply readers (the ones ScanQrFragment,
 * PayQrAmountFragment and PayQrConfirmFragment send) against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class QrPaymentServerTest {
    private lateinit var bank: BankServer

    @Before
    fun signIn() {
        bank = BankServer.start()
        signInWithSmsCode(bank, "77010000001", "Qwerty12")
    }

    @After
    fun stop() {
        closeServerConnection()
        bank.stop()
    }

    private fun <T> AsyncResult<T>.data() = (this as AsyncResult.Success).data
    private fun error(result: AsyncResult<*>) = (result as AsyncResult.Failure).error
    private fun balance() = bank.bank.users.getValue("77010000001").accounts.first { it.id == "KZ10001" }.balance
    private fun scan(token: String) = QrScanAction.call(token, null, null).await()

    @Test
    fun staticCodeTakesTheTypedAmountLessTheBonus() {
        val scanned = scan("GQR:Magnum").data().ext as QrScanTypeExt.ConfirmData
        assertEquals("Magnum", scanned.merchant.name)
        assertNull(scanned.payAmount)
        assertEquals("KZ10001", scanned.accounts.single().id)
        val checked = QrPayAmountCheck.call(BigDecimal("2500"), scanned.transactionId).await().data().confirmData
        assertEquals(0, BigDecimal("2500").compareTo(checked.payAmount))
        val paid = QrPayConfirmAction.call(checked.transactionId, true, "KZ10001").await().data()
        assertEquals("Magnum", paid.merchantName)
        assertEquals(BigDecimal("247650.00"), balance())
    }

    @Test
    fun refusals() {
        assertEquals("QR_NOT_RECOGNIZED", error(scan("https://example.com")).code)
        val dynamic = scan("GQR:Coffee:300000").data().ext as QrScanTypeExt.ConfirmData
        assertEquals("ACCOUNT_AMOUNT_NOT_ENOUGH", error(QrPayConfirmAction.call(dynamic.transactionId, false, "KZ10001").await()).code)
        val static = scan("GQR:Magnum").data().ext as QrScanTypeExt.ConfirmData
        assertEquals("INVALID_AMOUNT", error(QrPayAmountCheck.call(BigDecimal.ZERO, static.transactionId).await()).code)
        QrPayCancelAction.call(static.transactionId).await().data()
        assertEquals("PROCESS_FAILURE", error(QrPayConfirmAction.call(static.transactionId, false, "KZ10001").await()).code)
        assertEquals(BigDecimal("250000.00"), balance())
    }
}
