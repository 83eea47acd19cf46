/*
 * Implements the same mapper contract with an empty layout table, so no layout id matches and both
 * getDataBinder overloads always return null. The tag checks can only throw after entries are put
 * into the public table. collectDependencies lists six other modules' mappers.
 */
package kz.garroro.mobile.pdf.impl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // On the empty table, get returns 0 for every key, so this condition stays false.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns before views[0] is read.
    if(views.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }



  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Each call builds six mappers anew; the capacity matches the six additions.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // Always 0, because no tag maps to a layout.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
