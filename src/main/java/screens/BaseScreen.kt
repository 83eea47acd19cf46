package screens

import app.flow.async.BaseActivity

/**
 * A screen that knows the activity it is shown in: SpanClickHandler's sheet-link branch opens a
 * link's route on [getBaseActivity] and opens nothing while the screen has none.
 */
interface BaseScreen {
    fun getBaseActivity(): BaseActivity?
}
