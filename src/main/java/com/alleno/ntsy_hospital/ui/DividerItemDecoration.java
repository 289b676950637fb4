/*
 * Adds dividers of dividerSize pixels between RecyclerView items and paints them with one fill
 * paint. getItemOffsets reserves space for each item based on the layout manager: grid cells get
 * right and bottom space, horizontal lists right space, and vertical lists bottom space, while
 * items inside the leading and trailing skip counts get none. onDraw then paints a bar under and
 * to the right of every attached child, using its margins, whether or not space was reserved for
 * it.
 */
package com.alleno.ntsy_hospital.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private Paint paint;
    /**
     * Thickness in pixels of both the reserved offset and the painted bar.
     */
    private int dividerSize = 1;
    private int dividerColor = Color.parseColor("#dadada");
    private int leadingSkipCount = 0; //头部跳过的元素数量
    private int trailingSkipCount = 0; //尾部跳过的元素数量

    public DividerItemDecoration(Context context) {
        this(context, 1, Color.parseColor("#dadada"));
    }


    public DividerItemDecoration(Context context, int dividerSize, int dividerColor) {
        this(context, dividerSize, dividerColor, 0, 0);
    }

    /**
     * 可指定头部跟尾部间隔的元素数量,若要跳过头部,leadingSkipCount传,跳过尾部trailingSkipCount传
     */
    public DividerItemDecoration(Context context, int dividerSize, int dividerColor, int leadingSkipCount, int trailingSkipCount) {
        this.context = context;
        this.dividerSize = dividerSize;
        this.leadingSkipCount = leadingSkipCount;
        this.trailingSkipCount = trailingSkipCount;
        // The color passed to this constructor is applied to this paint, which both draw methods
        // use; fill style with anti-aliasing gives solid bars.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        // With no layout manager no offset is assigned here.
        if (parent.getLayoutManager() == null) {
            return;
        } else if (parent.getLayoutManager() instanceof GridLayoutManager) {

            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();


            // Grid items from leadingSkipCount up to itemCount-1-trailingSkipCount inclusive get
            // space; e.g. with 10 items and skips 1 and 2, positions 1 to 7 are offset.
            if (itemPosition>=leadingSkipCount&&itemPosition<=(parent.getAdapter().getItemCount()-1-trailingSkipCount)) {


                int bottom = dividerSize;

                // Right and bottom both get dividerSize, so each cell has room for the bar to its
                // right and the bar under it.
                outRect.set(0, 0, bottom, bottom);
            } else {
                outRect.set(0, 0, 0, 0);
            }


        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();

            // 判断是横向还是纵向，画出对应方向的间隔线
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {//判断是否为横向
                // Here the upper bound is exclusive: with 10 items and skips 1 and 2 the bound is
                // 10-1-2-1=6, so positions 1 to 5 get a right offset.
                if (itemPosition>=leadingSkipCount&&itemPosition<(parent.getAdapter().getItemCount() - leadingSkipCount - trailingSkipCount - 1)) {
                    outRect.set(0, 0, dividerSize, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            } else if (itemPosition>=leadingSkipCount&&itemPosition<(parent.getAdapter().getItemCount() - trailingSkipCount)) {//竖向的layoutManager,后面元素保留底部间隔
                outRect.set(0, 0, 0, dividerSize);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes run for any orientation, so each attached child gets a bar below it and a
        // bar to its right.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * 绘制水平的分割线,出现在元素底部
     */
    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            // Margins are included so the bar spans the child's full margin box and starts just
            // below its bottom margin.
            int left = childView.getLeft() - layoutParams.leftMargin;

            int right = childView.getRight() + layoutParams.rightMargin;
            int top = childView.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerSize;

            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 绘制竖向的分割线,出现在元素右边
     */
    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int top = childView.getTop() - layoutParams.topMargin;
            int bottom = childView.getBottom() + layoutParams.bottomMargin;

            // The vertical bar starts right after the child's right margin, is dividerSize wide,
            // and spans the child's height plus its top and bottom margins.
            int left = childView.getRight() + layoutParams.rightMargin;
            int right = left + dividerSize;

            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
