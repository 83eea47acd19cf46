/*
 * Abstract base for a screen binding that holds sixteen views plus two model fields, header and
 * details. The constructor stores each view once. Concrete subclasses implement setHeader for a
 * BarcodeImage and setDetails for a Tagged value.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import app.payment.model.BarcodeImage;
import app.payment.model.Tagged;

public abstract class BaseScreenBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultValue = 0;
    public final Button actionButton;
    public final TextView balanceText;

    /**
     * A ConstraintLayout Group, so visibility set on it applies to every view it references.
     */
    public final Group contentGroup;

    public final Group footerGroup;

    public final AppCompatImageButton closeButton;

    public final TextView titleText;

    public final View divider;

    public final View overlay;

    public final ImageView icon;

    public final LinearLayout infoRow;

    public final ImageView avatar;

    public final TextView subtitleText;

    public final LinearLayout footerRow;

    public final View separator;

    public final TextView priceText;

    public final ViewPager2 pager;

    /**
     * Public and not final, so it can be replaced after construction; it starts null.
     */
    public BarcodeImage header;

    public Tagged details;


    /**
     * Abstract, so every concrete subclass must supply it along with setHeader.
     */
    public abstract void setDetails(Tagged param);

    public abstract void setHeader(BarcodeImage param);

    /**
     * Parameters arrive in a different order from the field declarations: balanceText comes after
     * priceText, just before pager.
     */
    public BaseScreenBinding(View root, Button actionButton, Group contentGroup,
                             Group footerGroup, AppCompatImageButton closeButton,
                             TextView titleText, View divider, View overlay, ImageView icon,
                             LinearLayout infoRow, ImageView avatar, TextView subtitleText,
                             LinearLayout footerRow, View separator,
                             TextView priceText, TextView balanceText, ViewPager2 pager) {
        // No binding component and zero local observable fields are passed to ViewDataBinding.
        super(null, root, 0);
        this.actionButton = actionButton;
        this.contentGroup = contentGroup;
        this.footerGroup = footerGroup;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.divider = divider;
        this.overlay = overlay;
        this.icon = icon;
        this.infoRow = infoRow;
        this.avatar = avatar;
        this.subtitleText = subtitleText;
        this.footerRow = footerRow;
        this.separator = separator;
        this.priceText = priceText;
        this.balanceText = balanceText;
        this.pager = pager;
    }
}
