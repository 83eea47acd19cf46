/*
 * One binding class serves two row layouts, chosen by the mode given to the constructor: a history
 * row with a title and a trailing image button, and a service row with an icon, badge text and
 * description. The fields data, extra and callback hold different types per mode, and every method
 * switches on mode to cast them back. Setters store a value and set dirty bit 1 or 2, the
 * constructor and invalidateAll set bit 4, and executeBindings copies and clears the flags under
 * the lock before updating only the views whose bits are set. Clicks come back through
 * ActionClickListener into onClick, which reads the stored values at click time.
 */
package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.barcode.ServiceItem;
import app.payment.util2.SessionController;
import app.payment.util2.SessionHolder;
import app.scenario3.IconBinder;
import app.search.chips.ChipText;
import app.util3.AppHelpers;
import app.bindable.BindableView;
import checkedchange.ItemClickListener;
import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge;
import kz.garroro.mobile.feature_global_search.view.SearchHistoryWidget;
import ui.click.ActionClickListener;

public final class SearchHistoryItemBinding extends androidx.databinding.ViewDataBinding implements BindableView {
    /**
     * Holds a SessionHolder in the service row (variable id 3) and a SearchHistoryWidget in the
     * history row (variable id 1).
     */
    public Object data;
    // 1 binds the search history row, any other value the service row
    public int mode;
    /**
     * Holds the description view (slot 3) in the service row and the title view (slot 1) in the
     * history row.
     */
    public final TextView titleView;
    /**
     * Holds an ImageButton in the history row and an IconView in the service row; the code casts
     * it by mode before each use.
     */
    public final ImageView imageView;
    /**
     * Holds the TextViewWithBadge for name and badge in the service row, and the ChipText set
     * through variable id 3 in the history row.
     */
    public Object extra;
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener clickListener;
    /**
     * Holds the trailing button's listener in the history row, and in the service row the
     * SessionController set through variable id 1, which stays null until then.
     */
    public Object callback;

    public SearchHistoryItemBinding(View view, int mode) {
        // The history layout has three slots (root, title, button) and the service layout four
        // (root, icon, badge text, description); no view is located by id.
        this(view, mode, androidx.databinding.ViewDataBinding.mapBindings(null, view, mode == 1 ? 3 : 4, null, null));
    }

    private SearchHistoryItemBinding(View view, int mode, Object[] bindings) {
        super(null, view, 0);
        this.mode = mode;
        switch (mode) {
            case 1:
                {
                    ImageButton button = (ImageButton) bindings[2];
                    // Each branch pins mode, to 1 here and to 0 in the default branch, so after
                    // construction the switches only ever see 0 or 1.
                    this.mode = 1;
                    imageView = button;
                    dirtyFlags = -1L;
                    ((ImageButton) imageView).setTag(null);
                    (rootLayout = (ConstraintLayout) bindings[0]).setTag(null);
                    (titleView = (TextView) bindings[1]).setTag(null);
                    setRootTag(view);
                    // Source id 2 routes to the trailing button, id 1 to the row itself;
                    // onClick tells them apart by this id.
                    callback = new ActionClickListener(2, 4, this);
                    clickListener = new ActionClickListener(1, 4, this);
                    synchronized (this) {
                        // Bit 4 makes the first pass attach both listeners and bind the chip text,
                        // since it lies inside the mask 6 that gates the text.
                        dirtyFlags = 4L;
                    }
                    requestRebind();
                    return;
                }
            default:
                {
                    TextView descriptionView = (TextView) bindings[3];
                    IconView iconView = (IconView) bindings[1];
                    TextViewWithBadge badgeView = (TextViewWithBadge) bindings[2];
                    this.mode = 0;
                    titleView = descriptionView;
                    imageView = iconView;
                    extra = badgeView;
                    dirtyFlags = -1L;
                    (rootLayout = (ConstraintLayout) bindings[0]).setTag(null);
                    titleView.setTag(null);
                    ((IconView) imageView).setTag(null);
                    ((TextViewWithBadge) extra).setTag(null);
                    setRootTag(view);
                    // Only one listener here; callback stays free to hold the SessionController
                    // set through setVariable.
                    clickListener = new ActionClickListener(1, 1, this);
                    synchronized (this) {
                        // Bit 4 alone makes the first pass bind every view and set the row's
                        // visibility, because it falls inside both the 6 and 7 masks.
                        dirtyFlags = 4L;
                    }
                    requestRebind();
                    return;
                }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        switch (mode) {
            case 0:
                {
                    boolean pending;
                    synchronized (this) {
                        if (dirtyFlags != 0L) {
                            pending = true;
                        } else {
                            pending = false;
                        }
                    }
                    return pending;
                }
            default:
                {
                    boolean pending;
                    synchronized (this) {
                        if (dirtyFlags != 0L) {
                            pending = true;
                        } else {
                            pending = false;
                        }
                    }
                    return pending;
                }
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        switch (mode) {
            case 0:
                {
                    boolean handled = true;
                    // Bit 1 tracks the controller and bit 2 the holder; the controller is read
                    // only to decide whether the row is visible.
                    if (1 == variableId) {
                        callback = (SessionController) value;
                        synchronized (this) {
                            dirtyFlags |= 1L;
                        }
                        notifyChange();
                        requestRebind();
                    } else if (3 == variableId) {
                        data = (SessionHolder) value;
                        synchronized (this) {
                            dirtyFlags |= 2L;
                        }
                        notifyChange();
                        requestRebind();
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            default:
                {
                    boolean handled = true;
                    // In the history row, bit 1 schedules a pass that changes no view; the widget
                    // is read only when a click arrives.
                    if (1 == variableId) {
                        data = (SearchHistoryWidget) value;
                        synchronized (this) {
                            dirtyFlags |= 1L;
                        }
                        notifyChange();
                        requestRebind();
                    } else if (3 == variableId) {
                        extra = (ChipText) value;
                        synchronized (this) {
                            dirtyFlags |= 2L;
                        }
                        notifyChange();
                        requestRebind();
                    } else {
                        handled = false;
                    }
                    return handled;
                }
        }
    }

    @Override
    public final void onClick(View view, int sourceId) {
        switch (mode) {
            case 0:
                {
                    // The service row ignores sourceId because it registers a single listener;
                    // only when both the controller and the holder are set does it pass the
                    // holder's session to attach.
                    SessionController callback = (SessionController) this.callback;
                    SessionHolder data = (SessionHolder) this.data;
                    if (callback != null && data != null) {
                        callback.attach(data.session);
                    }
                    return;
                }
            default:
                // Source 1 is the row and source 2 the trailing button; both need the widget and
                // the chip, and both pass the chip's count and text.
                if (sourceId != 1) {
                    if (sourceId == 2) {
                        SearchHistoryWidget widget = (SearchHistoryWidget) this.data;
                        ChipText chip = (ChipText) this.extra;
                        if (widget != null && chip != null) {
                            widget.onError(chip.getCount(), chip.getText());
                        }
                    }
                } else {
                    SearchHistoryWidget widget = (SearchHistoryWidget) this.data;
                    ChipText chip = (ChipText) this.extra;
                    if (widget != null && chip != null) {
                        widget.onMessage(chip.getCount(), chip.getText());
                    }
                }
                return;
        }
    }

    @Override
    public final void executeBindings() {
        switch (mode) {
            case 0:
                {
                    // Works on a local copy of the flags, so a setter that runs during the pass
                    // sets bits for the next pass instead of having them lost.
                    long dirtyFlags;
                    synchronized (this) {
                        dirtyFlags = this.dirtyFlags;
                        this.dirtyFlags = 0L;
                    }
                    SessionController callback = (SessionController) this.callback;
                    SessionHolder data = (SessionHolder) this.data;
                    String trimmedDescription = null;
                    int descriptionVisibility = 0;
                    float alpha = 0.0F;
                    String name;
                    String badge;
                    String description;
                    String iconUrl;
                    int hasDescription;
                    int backgroundColor;
                    int rootVisibility;
                    if ((dirtyFlags & 7L) != 0L) {
                        ServiceItem session;
                        if (data != null) {
                            session = data.session;
                        } else {
                            session = null;
                        }
                        // Session fields are reread only when the holder or a full pass is dirty;
                        // a change to the controller alone skips them and, further down, every
                        // view update except the row's visibility.
                        long sessionDirty = dirtyFlags & 6L;
                        if (sessionDirty != 0L) {
                            boolean enabled;
                            if (session != null) {
                                name = session.getTitle();
                                badge = session.getBadgeUrl();
                                description = session.getDescription();
                                enabled = session.isEnabled();
                                iconUrl = session.getIconUrl();
                            } else {
                                description = null;
                                name = null;
                                iconUrl = null;
                                badge = null;
                                enabled = false;
                            }
                            if (sessionDirty != 0L) {
                                // This bit and the ones set below record which branch each value
                                // took; of these, only 0x10 is tested again in this pass.
                                dirtyFlags |= enabled ? 1280L : 640L;
                            }
                            if (description != null) {
                                hasDescription = 1;
                            } else {
                                hasDescription = 0;
                            }
                            // An enabled session gets the first color resource and alpha 1.0, and
                            // a disabled one gets the second resource and alpha 0.5.
                            backgroundColor = enabled ? androidx.databinding.ViewDataBinding.getColorFromResource(rootLayout, 2131099840)
                                    : androidx.databinding.ViewDataBinding.getColorFromResource(rootLayout, 2131100596);
                            alpha = enabled ? 1.0F : 0.5F;
                            if ((dirtyFlags & 6L) != 0L) {
                                // 0x10 is set only when a description exists, so the trimming
                                // below runs only in that case.
                                if (hasDescription != 0) {
                                    dirtyFlags |= 0x10L;
                                } else {
                                    dirtyFlags |= 8L;
                                }
                            }
                        } else {
                            description = null;
                            name = null;
                            iconUrl = null;
                            badge = null;
                            backgroundColor = 0;
                            hasDescription = 0;
                        }
                        String id = session != null ? session.getId() : null;
                        boolean registered;
                        if (callback != null) {
                            registered = callback.isRegistered(id);
                        } else {
                            registered = false;
                        }
                        if ((dirtyFlags & 7L) != 0L) {
                            dirtyFlags |= registered ? 4096L : 2048L;
                        }
                        // An unregistered row is hidden, so with no controller set the first pass
                        // leaves the row GONE (8) until a controller reports its id as registered.
                        rootVisibility = registered ? 0 : 8;
                    } else {
                        description = null;
                        name = null;
                        iconUrl = null;
                        badge = null;
                        rootVisibility = 0;
                        backgroundColor = 0;
                        hasDescription = 0;
                    }
                    int showDescription;
                    // Example: a description of two spaces gives hasDescription 1 but trims to
                    // length 0, so the view ends GONE; "Pay" trims to length 3 and stays visible.
                    if ((dirtyFlags & 0x10L) != 0L) {
                        if (description != null) {
                            trimmedDescription = description.trim();
                        }
                        if ((trimmedDescription != null ? trimmedDescription.length() : 0) > 0) {
                            showDescription = 1;
                        } else {
                            showDescription = 0;
                        }
                    } else {
                        showDescription = 0;
                    }
                    long bindDirty = dirtyFlags & 6L;
                    if (bindDirty != 0L) {
                        if (hasDescription == 0) {
                            showDescription = 0;
                        }
                        if (bindDirty != 0L) {
                            dirtyFlags |= showDescription != 0 ? 64L : 32L;
                        }
                        // descriptionVisibility starts at 0 (VISIBLE) and becomes 8 (GONE) only
                        // here, when no non-blank description exists.
                        if (showDescription == 0) {
                            descriptionVisibility = 8;
                        }
                    }
                    if ((dirtyFlags & 6L) != 0L) {
                        // setAlpha runs only on SDK 11 or later; on older versions the other
                        // updates still run.
                        if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                            rootLayout.setAlpha(alpha);
                        }
                        rootLayout.setBackground(new ColorDrawable(backgroundColor));
                        // titleView here holds the description view, while the badge view in extra
                        // receives the name and the badge.
                        TextViewBindingAdapter.setText(titleView, description);
                        titleView.setVisibility(descriptionVisibility);
                        IconBinder.bindIconWithTitle((IconView) imageView, iconUrl, name);
                        TextViewBindingAdapter.setText((TextViewWithBadge) this.extra, name);
                        AppHelpers.setBadgeText((TextViewWithBadge) this.extra, badge);
                    }
                    if ((4L & dirtyFlags) != 0L) {
                        // Listeners are attached only on full passes (bit 4), because the listener
                        // objects are created once in the constructor.
                        rootLayout.setOnClickListener((ActionClickListener) clickListener);
                    }
                    if ((dirtyFlags & 7L) != 0L) {
                        // This runs on any of the three bits, so a change to the controller alone
                        // still updates the row's visibility.
                        rootLayout.setVisibility(rootVisibility);
                    }
                    return;
                }
            default:
                {
                    long dirtyFlags;
                    synchronized (this) {
                        dirtyFlags = this.dirtyFlags;
                        this.dirtyFlags = 0L;
                    }
                    ChipText chip = (ChipText) this.extra;
                    long chipDirty = 6L & dirtyFlags;
                    // The chip's text is read when the chip bit or the full-pass bit is set; a
                    // null chip clears the title.
                    String text = chipDirty != 0L && chip != null ? chip.getText() : null;
                    if ((dirtyFlags & 4L) != 0L) {
                        ((ImageButton) imageView).setOnClickListener((ActionClickListener) this.callback);
                        rootLayout.setOnClickListener((ActionClickListener) clickListener);
                    }
                    if (chipDirty != 0L) {
                        TextViewBindingAdapter.setText(titleView, text);
                    }
                    return;
                }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies inside every mask that either mode tests, so this forces a full pass.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
