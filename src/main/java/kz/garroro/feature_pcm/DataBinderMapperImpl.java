/*
 * Acts as a data binding mapper that maps no layouts of its own and only lists the mappers of
 * seven other modules. Its table is empty, so both getDataBinder methods find index 0 and return
 * null. getLayoutId and convertBrIdToString return 0 and null.
 */
package kz.garroro.feature_pcm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // This module maps no layouts of its own.
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Builds a fresh list of seven mappers on each call; the feature_qr mapper lists this one
    // among its own dependencies.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.common_widgets.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With an empty table, get always returns 0, so the tag check below never runs and the method
    // returns null.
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
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null first; otherwise the same empty table leads to null.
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

  @Override
  public int getLayoutId(String tag) {
      return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
      return null;
  }
}
