/*
 * Wraps a Compose account view in a classic Android View so it can be placed in XML layouts and
 * driven by setters. Each setter writes one Compose state holder, and Content reads all of them,
 * so any change triggers a recomposition of the account view. Nothing is drawn until an account is
 * set.
 */
package kz.garroro.mobile.presentation.views

import alipay.model.AlipayAccount
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import masking.AccountViews

class AlipayAccountView(
    context: Context, attrs: AttributeSet?
) : AbstractComposeView(context, attrs, 0) {

    /**
     * All inputs live in Compose state rather than plain fields so that a setter call after
     * attachment redraws the view.
     */
    private val accountState = mutableStateOf(null as AlipayAccount?)
    private val accountListState = mutableStateOf(null as List<AlipayAccount>?)
    private val balanceHiddenState = mutableStateOf(false)
    /**
     * Holds the callback set through setRetryListener and forwarded as onClick.
     */
    private val onClickState = mutableStateOf(null as (() -> Unit)?)
    /**
     * Holds the callback set through setSelectListener and forwarded as onItemClick.
     */
    private val onItemClickState = mutableStateOf(null as ((AlipayAccount) -> Unit)?)
    private val loadingAmountState = mutableStateOf(false)

    @Composable
    override fun Content() {
        // Nothing is drawn until an account has been set
        val account = accountState.value ?: return
        // No modifier is ever passed here; the list, callbacks and flags are forwarded as they
        // stand, including null.
        AccountViews.renderDataItems(
            account = account,
            modifier = null,
            accounts = accountListState.value,
            balanceHidden = balanceHiddenState.value,
            onClick = onClickState.value,
            onItemClick = onItemClickState.value,
            loadingAmount = loadingAmountState.value
        )
    }

    /**
     * Getters return the stored value as is, so they give null until a setter has been called.
     */
    fun getAccount() = accountState.value
    fun setAccount(value: AlipayAccount?) { accountState.value = value }

    fun getAccountList() = accountListState.value
    fun setAccountList(value: List<AlipayAccount>?) { accountListState.value = value }

    fun setBalanceHidden(value: Boolean) { balanceHiddenState.value = value }

    fun setLoadingAmount(value: Boolean) { loadingAmountState.value = value }

    /**
     * A null value clears the item callback, which is then forwarded as null.
     */
    fun setSelectListener(value: ((AlipayAccount) -> Unit)?) { onItemClickState.value = value }

    /**
     * Despite the setter's name, the callback is stored as the general onClick of the rendered
     * view.
     */
    fun setRetryListener(value: (() -> Unit)?) { onClickState.value = value }

}
