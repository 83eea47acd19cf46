package viewmodel.providers;

/**
 * The password check passed (userdelete.result.PasswordChecked); password is what was checked.
 */
public final class ViewModelCreator extends ProviderFactory {

    public final String password;

    public ViewModelCreator(String password) {
        this.password = password;
    }
}
