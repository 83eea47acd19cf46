package app.backdrop;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault;

/**
 * The card scan options sheet's views: the sheet root and its camera, NFC and third action cells.
 */
public final class SolvoNoBinding implements ViewBinding {

    private final ViewGroup rootView;
    public final DsCellDefault cameraCell;
    public final DsCellDefault nfcCell;
    public final DsCellDefault actionCell;

    public SolvoNoBinding(ViewGroup rootView, DsCellDefault cameraCell, DsCellDefault nfcCell, DsCellDefault actionCell) {
        this.rootView = rootView;
        this.cameraCell = cameraCell;
        this.nfcCell = nfcCell;
        this.actionCell = actionCell;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
