/*
 * Hosts a Compose TextList inside a classic View. setUiModel writes the list into dataListState,
 * and Content draws it, showing nothing while the list is null.
 */
package app.alert.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.AbstractComposeView
import app.formula.FormulaUiModel
import lists.TextList

class ComposeButtonListView(context: Context) : AbstractComposeView(context, null, 0) {
    val dataListState = mutableStateOf<List<FormulaUiModel>?>(null)

    @Composable
    override fun Content() {
        // Reading the state's value here makes each setUiModel call recompose.
        val dataList = rememberSaveable { dataListState }.value
        dataList?.also { TextList(it, null) }
    }

    fun setUiModel(dataList: List<FormulaUiModel>) {
        dataListState.value = dataList
    }
}
