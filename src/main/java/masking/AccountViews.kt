package masking

import alipay.model.AlipayAccount
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import com.bumptech.glide.Glide

/**
 * The Alipay screens' account row (AlipayAccountView, and the account dialog and sheet that
 * DialogInvoker and SheetInvoker redraw).
 */
object AccountViews {

    /**
     * The account paid from: its icon, name and balance in tenge. The balance is left out when
     * [balanceHidden] (a fixed sum) and is a progress bar while [loadingAmount]. A tap opens the
     * list of [accounts] to pick another one when there is more than one and [onItemClick] is
     * set; otherwise it calls [onClick]. [modifier] (null for none) is applied to the row.
     */
    @JvmStatic
    @Composable
    fun renderDataItems(
        account: AlipayAccount,
        modifier: Modifier?,
        accounts: List<AlipayAccount>?,
        balanceHidden: Boolean,
        onClick: (() -> Unit)?,
        onItemClick: ((AlipayAccount) -> Unit)?,
        loadingAmount: Boolean,
    ) {
        var expanded by remember { mutableStateOf(false) }
        val choosable = onItemClick != null && (accounts?.size ?: 0) > 1
        Box(modifier = (modifier ?: Modifier).fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = choosable || onClick != null) {
                        if (choosable) expanded = true else onClick?.invoke()
                    }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AndroidView(
                    factory = { context -> ImageView(context) },
                    update = { view -> Glide.with(view).load(account.iconUrl).into(view) },
                    modifier = Modifier.size(40.dp),
                )
                Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                    Text(text = account.name, style = MaterialTheme.typography.bodyLarge)
                    if (loadingAmount) {
                        LinearProgressIndicator(modifier = Modifier.width(64.dp).padding(top = 6.dp))
                    } else if (!balanceHidden) {
                        Text(
                            text = CurrencyFormatter.formatCurrency(account.amount, Currency.DEFAULT, false),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
            if (choosable) {
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    accounts?.forEach { item ->
                        DropdownMenuItem(
                            text = { Text(text = item.name) },
                            onClick = {
                                expanded = false
                                onItemClick?.invoke(item)
                            },
                        )
                    }
                }
            }
        }
    }
}
