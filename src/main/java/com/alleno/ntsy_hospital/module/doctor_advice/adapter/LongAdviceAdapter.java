/*
 * Shows a patient's orders as an expandable list in which each order row (type 0) can open one
 * child row (type 1) with its execution records. Tapping a collapsed order first collapses any
 * open order. It then reuses records already cached on the order bean, or fetches them through
 * OrderApi, and in both cases rotates the arrow and expands the row shortly after. The child row
 * shows the order description and doctor and, on the long tab, lets the user page through records
 * by date with two arrows. The page index, page count and record list are adapter fields, not
 * per-row state.
 */
package com.alleno.ntsy_hospital.module.doctor_advice.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.doctor_advice.api.OrderApi;
import com.alleno.ntsy_hospital.module.doctor_advice.fragment.LongAdviceFragment;
import com.alleno.ntsy_hospital.module.doctor_advice.model.LongAdviceBean;
import com.alleno.ntsy_hospital.module.doctor_advice.model.LongAdviceDetail;
import com.alleno.ntsy_hospital.network.http.ResultCallback;
import com.alleno.ntsy_hospital.ui.adapter.MultiItemAdapter;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.ntsy_hospital.widget.BracesView;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LongAdviceAdapter extends MultiItemAdapter<MultiItemEntity> {

    /**
     * currentIndex selects which entry of executeList is on screen, and pageCount is that list's
     * size; both are reset each time a child row binds.
     */
    private int currentIndex = 0;
    private int pageCount = 0;
    private List<LongAdviceDetail> executeList = new ArrayList<>();
    /**
     * Compared with long to decide whether the record header and paging arrows are used.
     */
    private String tabType;
    private Activity activity;

    public LongAdviceAdapter(FragmentActivity activity, List<MultiItemEntity> data, XRecyclerView recyclerView, String tabType) {
        super(data, recyclerView);
        this.activity = activity;
        this.tabType = tabType;
        // View type 0 is the order row and 1 is the execution child row; these numbers must match
        // the types the item entities report.
        registerItemType(0, R.layout.item_list_long_advice_explv0);
        registerItemType(1, R.layout.item_list_long_advice_explv1);


    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case 0://医嘱
                bindAdviceItem(holder, item);
                break;
            case 1://执行记录内容
                bindExecuteItem(holder, item);
                break;
        }

    }

    //绑定医嘱item
    private void bindAdviceItem(BaseViewHolder holder, MultiItemEntity item) {
        // Assumes every type 0 entity is a LongAdviceBean.
        final LongAdviceBean bean = (LongAdviceBean) item;
        holder.setText(R.id.tv_advice_content, bean.getContent())
                .setText(R.id.tv_advice_begin_time, bean.getBegin_time().replace(" ","\n"));
        BracesView tvComb = holder.getView(R.id.tv_advice_comb);
        tvComb.setComb(String.valueOf(bean.getComb()));
        // 未完成为深色，否则为灰色
        if (bean.getFinished() == 0) {
            holder.setTextColor(R.id.tv_advice_content, Color.parseColor("#121212"));
            tvComb.setColor(Color.parseColor("#121212"));
        } else {
            holder.setTextColor(R.id.tv_advice_content, Color.parseColor("#808080"));
            tvComb.setColor(Color.parseColor("#808080"));
        }

        final ImageView arrowIv = holder.getView(R.id.iv_advice_arrow0);
        // The arrow angle and divider are set on every bind from the expanded flag, so a recycled
        // row matches its bean: expanded means a 90 degree arrow and a hidden divider.
        if (bean.isExpanded()) {
            arrowIv.setRotation(90);
            holder.setVisible(R.id.advice_divider0, false);
        } else {
            arrowIv.setRotation(0);
            holder.setVisible(R.id.advice_divider0, true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the row may have moved since it was
                // bound.
                int pos = holder.getAdapterPosition();
                if (bean.isExpanded()) {
                    collapse(pos);
                    animateArrow(90, 0, arrowIv);
                    holder.setVisible(R.id.advice_divider0, true);
                } else {
                    // Other open orders are collapsed first, so at most one stays open. Records
                    // already on the bean are reused; otherwise they are fetched and then cached
                    // by showExecute.
                    collapseExpanded();
                    if (bean.getExecute() == null) {
                        loadExecute(bean, holder);
                    } else {
                        showExecute(bean.getExecute(), bean, holder);
                    }
                }
            }
        });
    }

    //加载执行记录
    private void loadExecute(LongAdviceBean bean, BaseViewHolder holder) {

        // The in-hospital serial number comes from LongAdviceFragment's static field, so it must
        // be set before an order is tapped. An empty result still expands the row with an empty
        // list. An error only shows a toast and leaves the order collapsed and uncached, so a
        // later tap fetches again.
        ServiceFactory.getService(OrderApi.class)
                .fetchOrderDetail(bean.getComb_no(), LongAdviceFragment.inHospitalSn, String.valueOf(bean.getItem_type()),
                        bean.getOrder_no())
                .enqueue(new ResultCallback<LongAdviceDetail>(activity) {
                    @Override
                    protected void onDataLoaded(List<LongAdviceDetail> data) {
                        showExecute(data, bean, holder);
                    }

                    @Override
                    protected void onEmpty() {
                        showExecute(new ArrayList<LongAdviceDetail>(), bean, holder);
                    }

                    @Override
                    public void onError(TxException error) {
                        ToastUtils.showShortMessage(error.getMessage());
                    }
                });
    }

    //展示执行记录
    private void showExecute(List<LongAdviceDetail> data, LongAdviceBean bean, BaseViewHolder holder) {

        // Storing the list on the bean, even an empty one, makes later taps skip the network.
        bean.setExecute(data);
        ImageView arrowIv = holder.getView(R.id.iv_advice_arrow0);
        animateArrow(0, 90, arrowIv);
        holder.setVisible(R.id.advice_divider0, false);

        // Expansion runs 50 ms after the arrow animation starts, and the holder position is read
        // when the runnable runs, not when it is posted.
        arrowIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                expand(holder.getAdapterPosition());
            }
        }, 50);
    }

    private void collapseExpanded() {
        // Scans every item for an expanded order. The header count is added to turn the data index
        // into the position passed to collapse and notifyItemChanged, and the rebind resets that
        // row's arrow and divider.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) instanceof LongAdviceBean && ((LongAdviceBean) getItem(i)).isExpanded()) {
                collapse(getHeaderLayoutCount() + i);
                notifyItemChanged(getHeaderLayoutCount() + i);
            }
        }
    }

    // 箭头旋转动画
    private void animateArrow(float from, float to, final ImageView arrowImageView) {
        // On older versions no animation runs here, so the arrow keeps the angle set at bind time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final ValueAnimator arrowAnimation = ValueAnimator.ofFloat(from, to);
            // Rotation eases out over 500 ms, and each frame writes the animated value straight to
            // the view, e.g. 0 to 90 when opening.
            arrowAnimation.setDuration(500);
            arrowAnimation.setInterpolator(new DecelerateInterpolator());
            arrowAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float rotation = (float) animation.getAnimatedValue();
                    arrowImageView.setRotation(rotation);
                }
            });
            arrowAnimation.start();
        }
    }


    //绑定执行记录内容
    private void bindExecuteItem(BaseViewHolder holder, MultiItemEntity item) {
        // The child item holds no order data itself; the parent order bean is looked up through
        // its position in data.
        int pos = getParentPosition(item);
        // Assumes the parent at that position is an order bean.
        final LongAdviceBean bean = (LongAdviceBean) data.get(pos);
        currentIndex = 0;
        executeList = bean.getExecute();
        // A null record list counts as zero pages and takes the branch that hides the record
        // views.
        pageCount = executeList == null ? 0 : executeList.size();

        holder.setText(R.id.tv_advice_desc, bean.getDesc())
                .setText(R.id.tv_advice_doctor_name, bean.getDoctor_name());

        if (executeList != null && executeList.size() > 0) {
            // The date header with its arrows appears only on the long tab, while the record list
            // shows on both tabs.
            holder.setVisible(R.id.ll_item_advice_header, "long".equals(tabType));
            holder.setVisible(R.id.rv_advice, true);
            //执行记录日期
            holder.setText(R.id.tv_advice_date, executeList.get(0).getDate());

            RecyclerView recyclerView = holder.getView(R.id.rv_advice);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            List<LongAdviceDetail.DataBean> cur_data = new ArrayList<>();
            // The first page's entries are copied into a new list, and a new child adapter is
            // built on each bind.
            cur_data.addAll(executeList.get(currentIndex).getData());
            final AdviceDataAdapter adapter = new AdviceDataAdapter(R.layout.item_list_long_advice_explv2, cur_data);
            adapter.setFinished(String.valueOf(bean.getFinished()));
            recyclerView.setAdapter(adapter);

            if (tabType.equals("long")) {
                final ImageView leftArrow = holder.getView(R.id.iv_advice_left_arrow);
                final ImageView rightArrow = holder.getView(R.id.iv_advice_right_arrow);
                updateArrows(leftArrow, rightArrow);
                holder.setOnClickListener(R.id.iv_advice_left_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left arrow moves to the next entry, stopping at the last. For
                        // example, with pageCount 3, taps take currentIndex from 0 to 1 to 2, and
                        // then it stays at 2.
                        currentIndex = currentIndex < pageCount - 1 ? currentIndex + 1 : currentIndex;
                        updateArrows(leftArrow, rightArrow);
                        holder.setText(R.id.tv_advice_date, executeList.get(currentIndex).getDate());
                        adapter.setNewData(executeList.get(currentIndex).getData());
                    }
                });
                holder.setOnClickListener(R.id.iv_advice_right_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right arrow moves back toward index 0 and stops there.
                        currentIndex = currentIndex > 0 ? currentIndex - 1 : currentIndex;
                        updateArrows(leftArrow, rightArrow);
                        holder.setText(R.id.tv_advice_date, executeList.get(currentIndex).getDate());
                        adapter.setNewData(executeList.get(currentIndex).getData());
                    }
                });
            }

        } else {
            // Both views are hidden so a recycled row does not show another order's records.
            holder.setVisible(R.id.ll_item_advice_header, false);
            holder.setVisible(R.id.rv_advice, false);
        }
    }

    //更新箭头状态
    private void updateArrows(ImageView leftArrow, ImageView rightArrow) {
        // Alpha 1.0 marks an arrow that can still move and 0.4 one that cannot. With pageCount 3,
        // index 0 gives left 1.0 and right 0.4, index 1 gives both 1.0, and index 2 gives left 0.4
        // and right 1.0. A single page dims both arrows.
        if (pageCount == 1) {
            leftArrow.setAlpha(0.4f);
            rightArrow.setAlpha(0.4f);
        } else if (currentIndex == 0) {
            leftArrow.setAlpha(1.0f);
            rightArrow.setAlpha(0.4f);

        } else if (currentIndex == pageCount - 1) {
            leftArrow.setAlpha(0.4f);
            rightArrow.setAlpha(1.0f);

        } else {
            leftArrow.setAlpha(1.0f);
            rightArrow.setAlpha(1.0f);
        }
    }

}
