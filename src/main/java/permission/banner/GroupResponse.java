package permission.banner;

import android.os.Parcelable;

/**
 * Abstract Parcelable without members; subclasses must implement parceling themselves. A banner
 * action's answer (EmptyItem, UpdateData, RequestSinglePermission...) is the ActionRequest that
 * NotificationPermissionUseCase hands back.
 */
public abstract class GroupResponse extends ActionRequest implements Parcelable {

}
