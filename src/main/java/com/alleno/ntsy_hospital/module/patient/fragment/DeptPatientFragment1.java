/*
 * Sets up a department list in an ExpandStickyRecyclerView with a pinned department header row
 * above it. The adapter starts from an empty item list. Most of the work is on the header: the
 * sticky view's select and deselect callbacks rewrite its department name, patient count, arrow
 * icon and background, and a scroll-release callback restores its divider background. The views
 * are bound explicitly in onCreateView after the base class inflates the layout.
 */
package com.alleno.ntsy_hospital.module.patient.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseLazyFragment;
import com.alleno.ntsy_hospital.expand.DebouncedItemClickListener;
import com.alleno.ntsy_hospital.expand.LifecycleCallback;
import com.alleno.ntsy_hospital.module.patient.adapter.DeptPatientAdapter2;
import com.alleno.ntsy_hospital.module.patient.model.Dept;
import com.alleno.ntsy_hospital.widget.ExpandStickyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DeptPatientFragment1 extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv)
    ExpandStickyRecyclerView rv;
    @BindView(R.id.tv_dept0)
    TextView tvDept0;
    @BindView(R.id.ll_patient_explv0)
    LinearLayout llPatientExplv0;
    @BindView(R.id.tv_dept_count)
    TextView tvDeptCount;
    @BindView(R.id.iv_patient_arrow0)
    ImageView ivArrowDept0;

    DeptPatientAdapter2 adapter;

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts from the fresh empty list that createItems returns.
        adapter = new DeptPatientAdapter2(createItems());
        adapter.setOnItemClickListener(DeptPatientFragment1.this);
        rv.setAdapter(adapter);
        setupExpandListener();
    }

    private List<MultiItemEntity> createItems() {
        return new ArrayList<>();
    }

    private void setupExpandListener() {
        // keeps the sticky department header in sync with the list
        rv.attachStickyView(llPatientExplv0, new DebouncedItemClickListener() {

            @Override
            public void onSelect(Object data) {
                Dept dept = (Dept) data;
                showCollapsed(dept);
            }

            @Override
            public void onDeselect(Object data) {
                Dept dept = (Dept) data;
                showExpanded(dept);
            }

            // Expanded look: ic_collapse arrow and divider background. The count text is
            // patient_size followed by a fixed suffix, so 12 gives "12人".
            public void showExpanded(Dept dept) {
                tvDept0.setText(dept.getDept_name());
                tvDeptCount.setText(dept.getPatient_size() + "人");
                ivArrowDept0.setImageResource(R.mipmap.ic_collapse);
                llPatientExplv0.setBackgroundResource(R.drawable.horizontal_line_shape);
            }

            // Differs from the expanded look only in the ic_expand arrow and a plain white
            // background.
            public void showCollapsed(Dept dept) {
                tvDept0.setText(dept.getDept_name());
                tvDeptCount.setText(dept.getPatient_size() + "人");
                ivArrowDept0.setImageResource(R.mipmap.ic_expand);
                llPatientExplv0.setBackgroundColor(Color.WHITE);
            }
        });

        //实现滚动监听
        rv.setScrollListener(new LifecycleCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onRelease() {
                // On release the header returns to the divider background, whatever look select or
                // deselect last set.
                llPatientExplv0.setBackgroundResource(R.drawable.horizontal_line_shape);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the view the base class inflated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_dept1;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
