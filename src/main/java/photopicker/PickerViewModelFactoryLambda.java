/*
 * Supplies the photo picker's ViewModelFactory, built around a PickerOptionsFactory for the owning
 * fragment, and each invoke creates a new pair of factories.
 */
package photopicker;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_utils.ViewModelFactory;

public final class PickerViewModelFactoryLambda implements Function0 {

    public final PhotoPickerDialogFragment owner;

    public PickerViewModelFactoryLambda(PhotoPickerDialogFragment photoPickerDialogFragment) {
        this.owner = photoPickerDialogFragment;
    }

    @Override
    public final Object invoke() {
        return new ViewModelFactory(new PickerOptionsFactory(owner));
    }
}
