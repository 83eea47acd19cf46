/*
 * Arranges child views in rows that wrap, left to right, or in reverse child order stacked up from
 * the bottom when layoutDirection equals LAYOUT_DIRECTION_RTL. onMeasure walks the visible
 * children once to find the farthest right edge and the bottom of the last placed child, always
 * with the left-to-right walk. onLayout applies the same break test to position the children,
 * counts rows in rowCount and tags each child with its zero-based row under R.id.row_index_key. A
 * row breaks when a child would pass the padded right edge, unless singleLine is set, and also at
 * the child fullRowChild and at the child that follows it in walk order.
 */
package kz.garroro.mobile.feature_chat.messenger_dependencies.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import styleable.FlowLayoutAttrs;

import kz.garroro.mobile.R;

import androidx.core.view.MarginLayoutParamsCompat;

public class FlowLayoutWidget extends ViewGroup {
    /**
     * Index, counted over all children including GONE ones, of a child that gets a row to itself.
     * In the left-to-right walk, breaks fall at this child and at the next index; in the reversed
     * RTL walk they fall at this child and at the index below it. Null turns the rule off.
     */
    public Integer fullRowChild = null;
    /**
     * Horizontal gap added after every child, including the last child of a row.
     */
    public int itemSpacing;
    /**
     * When true, width never causes a break, but fullRowChild breaks still happen.
     */
    public boolean singleLine = false;
    /**
     * Vertical gap between consecutive rows.
     */
    public int lineSpacing;
    /**
     * Row count from the most recent onLayout; onMeasure does not update it.
     */
    public int rowCount;
    /**
     * Read from attribute index 0 and compared only with LAYOUT_DIRECTION_RTL. Any other value,
     * including the default 0 (LAYOUT_DIRECTION_LTR), takes the left-to-right path.
     */
    public final int layoutDirection;

    public FlowLayoutWidget(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The getters below use positions in FlowLayoutAttrs.attrs, not attribute ids. Missing
        // values fall back to 0, and the array is recycled once all three are read.
        TypedArray theme = context.getTheme().obtainStyledAttributes(attrs, FlowLayoutAttrs.attrs, 0, 0);
        lineSpacing = theme.getDimensionPixelSize(2, 0);
        itemSpacing = theme.getDimensionPixelSize(1, 0);
        layoutDirection = theme.getInt(0, 0);
        theme.recycle();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // rowCount is reset on every pass. It is 0 with no children, otherwise it starts at 1,
        // even if every child is GONE.
        if (getChildCount() == 0) {
            rowCount = 0;
            return;
        } else {
            rowCount = 1;
        }
        int xPos, yPos;
        View child;
        ViewGroup.LayoutParams lp;
        int childLeft, childTop, childRight, childBottom;
        int startMargin;
        int endMargin;

        // In RTL, children are walked from last to first. xPos is the space already used from the
        // right edge, and rows stack upward from the view's height, so row 0 in the tags is the
        // bottom row.
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            xPos = getPaddingRight();

            final int paddingLeft = getPaddingLeft();
            // Limit for the right-side offset; a child whose far edge would pass it wraps unless
            // singleLine is set.
            int rowWidth = (right - left) - paddingLeft;
            int maxChildBottom = bottom - top;
            childTop = maxChildBottom;

            for (int i = getChildCount() - 1; i >= 0; i--) {
                child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    // GONE children get row -1 and use no space.
                    child.setTag(R.id.row_index_key, -1);
                    continue;
                }

                startMargin = 0;
                endMargin = 0;
                lp = child.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) lp;
                    startMargin = MarginLayoutParamsCompat.getMarginStart(params);
                    endMargin = MarginLayoutParamsCompat.getMarginEnd(params);
                }

                childLeft = xPos + startMargin;
                int childWidth = child.getMeasuredWidth();
                int childRow = childLeft + childWidth;

                // a new row ends above the top of the previously placed child
                if (fullRowChild != null && (i + 1 == fullRowChild || i == fullRowChild) || !singleLine && childRow > rowWidth) {
                    xPos = getPaddingRight();
                    maxChildBottom = childTop - lineSpacing;
                    rowCount++;
                }

                child.setTag(R.id.row_index_key, rowCount - 1);

                int childHeight = child.getMeasuredHeight();
                // Converts the offset from the right into a left coordinate. With rowWidth 200,
                // xPos 10, no margin and width 50, the child spans 140 to 190.
                childLeft = rowWidth - (child.getMeasuredWidth() + xPos + startMargin);
                childRight = rowWidth - xPos - startMargin;
                childBottom = maxChildBottom;
                // childTop is kept so that a later break places the next row's bottom lineSpacing
                // above this child.
                childTop = maxChildBottom - childHeight;

                child.layout(childLeft, childTop, childRight, childBottom);

                // The advance covers the child, both of its margins and itemSpacing.
                xPos += child.getMeasuredWidth() + startMargin + endMargin + itemSpacing;
            }
        } else {
            xPos = getPaddingLeft();
            yPos = getPaddingTop();
            // Holds the bottom of the most recently placed child, not the tallest in the row, so a
            // new row starts under that child.
            int childRowBottom = yPos;
            int rowWidth = right - left - getPaddingRight();
            for (int i = 0; i < getChildCount(); i++) {
                child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    child.setTag(R.id.row_index_key, -1);
                    continue;
                }
                startMargin = 0;
                endMargin = 0;
                lp = child.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) lp;
                    startMargin = MarginLayoutParamsCompat.getMarginStart(params);
                    endMargin = MarginLayoutParamsCompat.getMarginEnd(params);
                }

                childLeft = xPos + startMargin;
                int childWidth = child.getMeasuredWidth();
                // With no padding, width 100, itemSpacing 10 and three children 40 wide: the first
                // spans 0 to 40, the second 50 to 90, and the third would end at 140, which is
                // over 100, so it wraps.
                int childKekMsgRowWidth = childLeft + childWidth;
                // a new row starts below the bottom of the previously placed child
                if (fullRowChild != null && (i - 1 == fullRowChild || i == fullRowChild) || (!singleLine && childKekMsgRowWidth > rowWidth)) {
                    xPos = getPaddingLeft();
                    yPos = childRowBottom + lineSpacing;
                    rowCount++;
                }

                // Zero-based row index; rows are numbered top to bottom here.
                child.setTag(R.id.row_index_key, rowCount - 1);

                childLeft = xPos + startMargin;
                childTop = yPos;
                childRight = childLeft + child.getMeasuredWidth();
                childBottom = childTop + child.getMeasuredHeight();
                childRowBottom = childBottom;

                child.layout(childLeft, childTop, childRight, childBottom);

                xPos += child.getMeasuredWidth() + startMargin + endMargin + itemSpacing;
            }

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;
        int xPos;
        int yPos;

        int kekMsgRowWidth;
        int largestChildWidth = 0;

        // MeasureSpec.AT_MOST equals Integer.MIN_VALUE, so these constants select the AT_MOST case
        // in the switches below.
        final int widthModeMax = Integer.MIN_VALUE;
        final int heightModeMax = Integer.MIN_VALUE;

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                // With an unspecified width, maxWidth stays huge, so only fullRowChild can cause a
                // break.
                width = Integer.MAX_VALUE;
                break;
        }
        xPos = getPaddingLeft();
        yPos = getPaddingTop();
        int childWidth , childHeight;


        int childBottom = yPos;
        int maxWidth = width - getPaddingRight();

        ViewGroup.LayoutParams lp;
        int startMargin;
        int endMargin;
        int maxWidthMargin;
        for (int i = 0; i < getChildCount(); i++) {
            startMargin = 0;
            endMargin = 0;
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Children are measured against this view's own specs, and measureChild subtracts the
            // padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams) lp;
                startMargin = params.leftMargin;
                endMargin = params.rightMargin;
            }
            // The full advance for the next child: both margins, measured width and itemSpacing.
            childWidth = startMargin + endMargin + child.getMeasuredWidth() + itemSpacing;
            childHeight = child.getMeasuredHeight();

            if (fullRowChild != null && (i - 1 == fullRowChild || i == fullRowChild) || (xPos + startMargin + child.getMeasuredWidth() > maxWidth && !singleLine)) {
                xPos = getPaddingLeft();
                yPos = childBottom + lineSpacing;
            }

            // Right edge of this child without its end margin or spacing; the largest of these
            // sets the content width.
            maxWidthMargin = xPos + startMargin + child.getMeasuredWidth();
            childBottom = yPos + childHeight;

            if (maxWidthMargin > largestChildWidth) {
                largestChildWidth = maxWidthMargin;
            }

            xPos += childWidth;

            // The end margin is added only when the last index is visible, because a GONE last
            // child is skipped before this check.
            if (i == getChildCount() - 1) {
                largestChildWidth += endMargin;
            }
        }

        kekMsgRowWidth = largestChildWidth + getPaddingRight();
        // Height runs to the bottom of the last placed child, plus the bottom padding.
        height = childBottom + getPaddingBottom();
        // RTL takes the whole available width minus the right padding, while LTR shrinks to the
        // content.
        switch (layoutDirection) {
            case LAYOUT_DIRECTION_RTL:
                width = maxWidth;
                break;
            case LAYOUT_DIRECTION_LTR:
            default:
                width = kekMsgRowWidth;
                break;
        }


        // AT_MOST caps the width at the spec size, EXACTLY forces it, and UNSPECIFIED keeps the
        // computed value.
        switch (widthMode) {
            case widthModeMax:
                width = Math.min(width, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        switch (heightMode) {
            case heightModeMax:
                height = Math.min(height, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        setMeasuredDimension(width, height);
    }


    /**
     * The index is compared with the raw child loop index, so GONE children still count toward it.
     */
    public void setFullRowChild(int i) {
        fullRowChild = i;
    }


    public int getItemSpacing() {
        return itemSpacing;
    }


    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * Reflects the last onLayout, so the value is stale until layout runs after a change.
     */
    public int getRowCount() {
        return rowCount;
    }


    /**
     * The spacing and singleLine setters only store the value; it is read on the next measure and
     * layout pass.
     */
    public void setItemSpacing(int value) {
        this.itemSpacing = value;
    }


    public void setLineSpacing(int value) {
        this.lineSpacing = value;
    }


    public void setSingleLine(boolean value) {
        this.singleLine = value;
    }
}
