/*
 * Shows the hospital's departments in a pull-to-refresh list. The list is fetched through
 * PatientApi.getDepts each time it refreshes, including the refresh started as soon as the view is
 * set up. Tapping a department opens DeptPatientListAcitvity with the department's code and name
 * and the is_share flag this screen received. Tapping the search box opens the patient search page
 * instead. When a PatientMessage arrives over EventBus, the screen returns it as its result and
 * closes, and empty or failed loads replace the rows with a single header showing a message.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.patient.adapter.DeptExpandAdapter;
import com.alleno.ntsy_hospital.module.patient.api.PatientApi;
import com.alleno.ntsy_hospital.module.patient.model.Dept;
import com.alleno.ntsy_hospital.network.http.ResultCallback;
import com.alleno.ntsy_hospital.ui.OnNoDoubleClickListener;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 按科室查询
 */
public class DeptListActivity extends BaseTitleActivity {
    private final static String TAG = "DeptListActivity";
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Backing list shared with the adapter; loadDepts refills it in place instead of replacing it,
     * so the adapter keeps seeing the same list object.
     */
    private ArrayList<Dept> depts;
    private DeptExpandAdapter adapter;
    /**
     * Read from the is_share extra in setTitleName and passed on unchanged to the department
     * patient list.
     */
    private boolean isShare;

    @Override
    public int getViewByXml() {
        return R.layout.activity_dept_list;
    }

    @Override
    protected void init() {
        // Called before super.init(); onPatientMessage below only runs if this activity receives
        // EventBus posts.
        setEventBusEnabled();
        super.init();
    }

    @Override
    public void initView() {
        depts = new ArrayList<>();
        adapter = new DeptExpandAdapter(R.layout.item_list_dept, depts);
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setAdapter(adapter);
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setItemAnimator(null);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Drops any empty or error header from the previous load so it does not sit above
                // the new rows.
                xrv.removeAllHeaderView();
                loadDepts();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Starts the first load: refresh() fires onRefresh, which calls loadDepts.
        xrv.refresh();
        adapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                Intent intent = new Intent(DeptListActivity.this, DeptPatientListAcitvity.class);
                // position indexes depts directly; DeptPatientListAcitvity reads dept_code, title
                // and is_share in its setTitleName.
                intent.putExtra("dept_code", depts.get(position).getDept_code());
                intent.putExtra("title", depts.get(position).getDept_name());
                intent.putExtra("is_share", isShare);
                startActivity(intent);
            }
        });
        // Not focusable, so a tap goes to the click listener and opens the search page instead of
        // raising the keyboard.
        etSearch.setFocusable(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchPatientAcitivity.start(DeptListActivity.this, true);
            }
        });
    }

    @Override
    public void initData() {

    }

    private void loadDepts() {
        // The call is kept in mCall, a field inherited from the base class, and ResultCallback
        // routes the response to exactly one of the data, empty or error handlers below.
        mCall = ServiceFactory.getService(PatientApi.class).getDepts();
        mCall.enqueue(new ResultCallback<Dept>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // xrv is null once the view binding is unbound, so a response that arrives late
                // must not touch it.
                if (xrv != null) {
                    xrv.refreshComplete();
                }
            }

            @Override
            protected void onDataLoaded(List<Dept> data) {
                depts.clear();
                for (Dept datum : data) {
                    // Every department is marked as shown before it is added to the display list.
                    datum.setDept_show(true);
                    depts.add(datum);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onEmpty() {
                // Clears the list and notifies the adapter; the header added below is what
                // the user sees.
                depts.clear();
                adapter.notifyDataSetChanged();
                if (xrv != null) {
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                }
            }

            @Override
            public void onError(TxException exception) {
                // On failure the rows are cleared and the exception message becomes the only
                // header.
                depts.clear();
                adapter.notifyDataSetChanged();
                if (xrv != null) {
                    xrv.addSingleHeaderView(createErrorView(exception.getMessage()));
                }
            }
        });
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("科室列表");
        isShare = getIntent().getBooleanExtra("is_share", false);
    }

    /**
     * Inflated against the list's parent only to get layout params, with attachToRoot false
     * because XRecyclerView adds the view as a header; returns null when the views are already
     * unbound.
     */
    protected View createErrorView(String error) {
        if (xrv == null) return null;
        View errorLayout = LayoutInflater.from(this).inflate(R.layout.tx_error_view, ((ViewGroup) (xrv.getParent())), false);
        TextView tvError = errorLayout.findViewById(R.id.tv_error);
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvError.setBackgroundColor(Color.WHITE);
        tvError.setText(error);
        return errorLayout;
    }

    /**
     * Launch helper; isShare travels as the is_share extra that setTitleName reads.
     */
    public static void start(Context context, boolean isShare) {
        Intent intent = new Intent(context, DeptListActivity.class);
        intent.putExtra("is_share", isShare);
        context.startActivity(intent);
    }
    /**
     * Handles a PatientMessage posted on EventBus, for example by the confirm button in
     * DeptPatientListAcitvity, by returning it under the patient extra with RESULT_OK and closing
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatientMessage(PatientMessage message) {
        Intent intent = new Intent();
        intent.putExtra("patient", message);
        setResult(RESULT_OK, intent);
        finish();
    }
}
