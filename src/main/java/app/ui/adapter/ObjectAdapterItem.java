/*
 * General adapter entry that holds any object, null included, with a view type chosen by the
 * caller; both getters return the stored values unchanged.
 */
package app.ui.adapter;

public final class ObjectAdapterItem extends AdapterItem {
    public final int viewType;
    public final Object value;

    public ObjectAdapterItem(int i2, Object obj) {
        this.viewType = i2;
        this.value = obj;
    }

    @Override // app.ui.adapter.AdapterItem
    public final Object getItem() {
        return this.value;
    }

    @Override // app.ui.adapter.AdapterItem
    public final int getViewType() {
        return this.viewType;
    }
}
