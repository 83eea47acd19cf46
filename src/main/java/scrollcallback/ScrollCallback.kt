package scrollcallback

import app.chat.scroll.OnItemActionListener
import app.flow.viewmodel.ItemVisibilityListener
import app.flow.viewmodel.MainNativeFragment

/**
 * The main page list's item callback that DispatchFunction kind 20 attaches: the items shown are
 * reported as ScrollAwareLayoutManager reports them after a layout (ItemVisibilityListener kind 1).
 */
class ScrollCallback(fragment: MainNativeFragment) : OnItemActionListener by ItemVisibilityListener(fragment, 1)
