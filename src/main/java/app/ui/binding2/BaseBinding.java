/*
 * Reorders ViewDataBinding's constructor arguments so that subclasses pass the local field count
 * first, then the root view, then the binding component.
 */
package app.ui.binding2;

import android.view.View;

public abstract class BaseBinding extends androidx.databinding.ViewDataBinding {

    public BaseBinding(int _localFieldCount, View _root, Object _bindingComponent) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
