/*
 * A no-argument function whose every invoke builds a fresh ViewModelFactory around a new
 * ProfileImageViewModelFactory made from the stored fragment.
 */
package profileimage.view;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core_utils.ViewModelFactory;

public final class ViewModelFactoryProvider implements Function0 {

    public final ProfileImageFragment dependency;

    public ViewModelFactoryProvider(ProfileImageFragment dependency) {
        this.dependency = dependency;
    }

    @Override
    public final Object invoke() {
        return new ViewModelFactory(new ProfileImageViewModelFactory(dependency));
    }
}
