/*
 * Each invoke returns a new QrViewModel, typed as Object.
 */
package kz.garroro.qr.view;

import kotlin.jvm.functions.Function0;

import viewmodel.QrViewModel;

public final class QrFlowViewModelSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return new QrViewModel();
    }
}
