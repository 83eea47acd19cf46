package kz.garroro.mobile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Root mapper with no layouts of its own. The empty layoutIds makes get return 0 for every id, so
 * b and c always return null, after checking for an empty array in c.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        layoutIds = sparseIntArray;
    }

    @Override
    public final List<DataBinderMapper> a() {
        // Capacity 25 matches the mappers listed. Every feature module's mapper must be added
        // here, or its layouts will never be resolved.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(25);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.domestic_transfers.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.feature_main_native.shared.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.feature_services.shared.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.debug_menu.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.document.impl.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.ds_settings.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.entrance.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.global_search.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.international_transfers.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.messenger.messages.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.monolith.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.payments.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.public_services.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.scan_code.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.transfers.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.oauth.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.pcm.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.qr.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.set_pincode.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding b(final View view, final int layoutId) {
        // layoutIds is empty, so this lookup always yields 0 and the tag check below never runs.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(final View[] views, final int layoutId) {
        // An empty array returns null before views[0] is read.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
