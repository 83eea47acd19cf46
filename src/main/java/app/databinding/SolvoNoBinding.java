package app.databinding;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault;

/**
 * The fee details sheet's views (fee_backdrop): the sheet root and its fee, sender-currency and
 * receiver-currency cells.
 */
public final class SolvoNoBinding implements ViewBinding {

    private final ViewGroup rootView;
    public final DsCellDefault detailsCell;
    public final DsCellDefault fromCell;
    public final DsCellDefault toCell;

    public SolvoNoBinding(ViewGroup rootView, DsCellDefault detailsCell, DsCellDefault fromCell, DsCellDefault toCell) {
        this.rootView = rootView;
        this.detailsCell = detailsCell;
        this.fromCell = fromCell;
        this.toCell = toCell;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
