/*
 * Holds six option rows, each a LinearLayout with a CheckBox and a divider View; the third row
 * also has an icon and title and subtitle TextViews. The item to show is a TransferItem, which
 * subclasses apply through the abstract setItem. The constructor fills every view field once,
 * while item stays mutable.
 */
package app.binding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.transfer7.TransferItem;
public abstract class TransfersItemBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Takes the root, then twenty-one views grouped by row in a fixed order. Each group is layout,
     * check box and divider, except the third, which is layout, icon, check box, divider, title
     * and subtitle. Parameters of the same type can be swapped without a compile error and would
     * then land in the wrong fields.
     */
    public TransfersItemBinding(View view, LinearLayout layoutFirst, CheckBox checkFirst, View dividerFirst,
                                LinearLayout layoutSecond, CheckBox checkSecond, View dividerSecond,
                                LinearLayout layoutThird, AppCompatImageView iconThird, CheckBox checkThird,
                                View dividerThird, TextView titleThird, TextView subtitleThird,
                                LinearLayout layoutFourth, CheckBox checkFourth, View dividerFourth,
                                LinearLayout layoutFifth, CheckBox checkFifth, View dividerFifth,
                                LinearLayout layoutSixth, CheckBox checkSixth, View dividerSixth) {
        // Zero observed local fields, so item changes reach the views only through setItem.
        super(null, view, 0);
        this.layoutFirst = layoutFirst;
        this.checkFirst = checkFirst;
        this.dividerFirst = dividerFirst;
        this.layoutSecond = layoutSecond;
        this.checkSecond = checkSecond;
        this.dividerSecond = dividerSecond;
        this.layoutThird = layoutThird;
        this.iconThird = iconThird;
        this.checkThird = checkThird;
        this.dividerThird = dividerThird;
        this.titleThird = titleThird;
        this.subtitleThird = subtitleThird;
        this.layoutFourth = layoutFourth;
        this.checkFourth = checkFourth;
        this.dividerFourth = dividerFourth;
        this.layoutFifth = layoutFifth;
        this.checkFifth = checkFifth;
        this.dividerFifth = dividerFifth;
        this.layoutSixth = layoutSixth;
        this.checkSixth = checkSixth;
        this.dividerSixth = dividerSixth;
    }

    public final LinearLayout layoutFirst;
    public final CheckBox checkFirst;
    public final View dividerFirst;

    public final LinearLayout layoutSecond;
    public final CheckBox checkSecond;
    public final View dividerSecond;

    public final LinearLayout layoutThird;
    public final AppCompatImageView iconThird;
    public final CheckBox checkThird;
    public final View dividerThird;

    public final TextView titleThird;
    public final TextView subtitleThird;

    public final LinearLayout layoutFourth;
    public final CheckBox checkFourth;
    public final View dividerFourth;

    public final LinearLayout layoutFifth;
    public final CheckBox checkFifth;
    public final View dividerFifth;

    public final LinearLayout layoutSixth;
    public final CheckBox checkSixth;
    public final View dividerSixth;

    /**
     * Not final and starts null; nothing in this class assigns it.
     */
    public TransferItem item;

    /**
     * Abstract, so each subclass decides whether to keep the value in item and how to update the
     * six rows from it.
     */
    public abstract void setItem(TransferItem item);
}
