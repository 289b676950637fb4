/*
 * Shows departments in a pull-to-refresh list and lets the user drill into them. A refresh clears
 * the list headers and requests the department list. The callback then does one of three things:
 * list the departments, fetch the only department's patients directly, or show an empty-state
 * header. One Dept-typed list, depts, backs the adapter in both modes. Its dept_show flag marks a
 * row as a department or as a wrapped patient, and item clicks branch on that flag. initView
 * installs the listener and adapter that a refresh relies on, and loadData only triggers a
 * refresh.
 */
package com.alleno.ntsy_hospital.module.patient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.ApiClient;
import com.alleno.ntsy_hospital.common.base.BaseLazyFragment;
import com.alleno.ntsy_hospital.common.contract.HttpListContract;
import com.alleno.ntsy_hospital.module.patient.activity.DeptPatientListAcitvity;
import com.alleno.ntsy_hospital.module.patient.activity.PatientDetailActivity;
import com.alleno.ntsy_hospital.module.patient.adapter.DeptExpandAdapter;
import com.alleno.ntsy_hospital.module.patient.api.PatientApi;
import com.alleno.ntsy_hospital.module.patient.model.Dept;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.network.http.ResultCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DeptPatientFrag extends BaseLazyFragment implements BaseQuickAdapter2.OnItemClickListener, HttpListContract<Dept, Dept> {
	@BindView(R.id.xrv)
	protected XRecyclerView xrv;
	@BindView(R.id.fl_base_refresh)
	protected FrameLayout flBaseRefresh;

	/**
	 * Built once in initView from createAdapter over depts. After that, depts is only ever changed
	 * in place with clear/addAll, followed by notifyDataSetChanged.
	 */
	protected BaseQuickAdapter2 adapter;
	protected List<Dept> depts = new ArrayList<>();
	/**
	 * Reassigned to a new callback on every refresh.
	 */
	protected ResultCallback<Dept> deptCallback;

	@Override
	public void initView() {
		xrv.setLayoutManager(new LinearLayoutManager(getActivity()));
		if (getItemDecoration() != null) {
			xrv.addItemDecoration(getItemDecoration());
		}
		xrv.setRefreshProgressStyle(7);
		xrv.setLoadingMoreEnabled(false);
		xrv.setArrowImageView(R.drawable.iconfont_downgrey);
		xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Clears any empty or error header left by the previous load before requesting
				// again.
				xrv.removeAllHeaderView();
				loadDepts();
			}

			@Override
			public void onLoadMore() {
			}
		});
		adapter = createAdapter();
		adapter.setItemClickListener(this);
		xrv.setAdapter(adapter);
	}

	@Override
	public void loadData() {
		xrv.refresh();
	}

	/**
	 * Requests departments through requestData and routes the outcome. onFinish ends the refresh
	 * indicator whatever the result.
	 */
	protected void loadDepts() {
		requestData(deptCallback = new ResultCallback<Dept>() {

			@Override
			public void onFinish() {
				super.onFinish();
				// xrv is nulled by the view binding's unbind, so a response that arrives after
				// teardown must not touch it.
				if (xrv != null) {
					xrv.refreshComplete();
				}
			}

			@Override
			protected void onDataLoaded(List<Dept> data) {
				onAdapterReadyWithView(adapter, xrv);
				// With three departments, all three are flagged dept_show and listed. With exactly
				// one, the department level is skipped and its patients are shown instead.
				if (data.size() > 1) {
					for (Dept dept : data) {
						dept.setDept_show(true);
					}
					showDepts(convertList(data));
				} else if (data.size() == 1) {
					// a single department: list its patients directly
					loadPatientsForDept(data.get(0).getDept_code());
				} else {
					xrv.addSingleHeaderView(createEmptyView(getResources().getString(R.string.no_data)));
				}
				onAdapterReady(adapter);
			}

			@Override
			protected void onEmpty() {
				// Rows are cleared and the adapter notified before the message header is added, so
				// stale departments don't stay under it.
				depts.clear();
				adapter.notifyDataSetChanged();
				xrv.addSingleHeaderView(createEmptyView(getResources().getString(R.string.no_data)));
			}

			@Override
			public void onError(TxException ex) {
				depts.clear();
				adapter.notifyDataSetChanged();
				xrv.addSingleHeaderView(createEmptyView(ex.getMessage()));
			}
		});
	}

	private void showDepts(List<Dept> list) {
		depts.clear();
		depts.addAll(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Inflates the shared error layout without attaching it, passing the list's parent only for
	 * layout params. Returns null when the fragment has no activity.
	 */
	protected View createEmptyView(String message) {
		if (getActivity() != null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);
			TextView tvMessage = (TextView) view.findViewById(R.id.tv_error);
			tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tvMessage.setBackgroundColor(Color.WHITE);
			tvMessage.setText(message);
			return view;
		} else {
			return null;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_base_refresh;
	}

	@Override
	public RecyclerView.ItemDecoration getItemDecoration() {
		return null;
	}

	@Override
	public BaseQuickAdapter2<Dept> createAdapter() {
		// The raw cast lets the expandable adapter be returned as the Dept-typed adapter the
		// contract declares.
		return (BaseQuickAdapter2) new DeptExpandAdapter(R.layout.item_list_dept, depts);
	}

	@Override
	public List<Dept> convertList(List<Dept> dataList) {
		return dataList;
	}

	/**
	 * Stores the request in the inherited call field before enqueueing, replacing any earlier one.
	 */
	@Override
	public void requestData(BaseNetworkCallback<HttpResultNew<List<Dept>>> callback) {
		call = ServiceFactory.getService(PatientApi.class).getDepts();
		call.enqueue(callback);
	}

	@Override
	public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {
		Dept dept = (Dept) adapter.getItem(position);

		// A true flag means a department row, which opens its patient list with the department's
		// code and name as extras. A false flag means a wrapped patient, which opens the detail
		// screen by in-hospital serial.
		if (dept.isDept_show()) {
			Intent intent = new Intent(getActivity(), DeptPatientListAcitvity.class);
			intent.putExtra("dept_code", depts.get(position).getDept_code());
			intent.putExtra("title", depts.get(position).getDept_name());
			launchIntent(intent);
		} else {
			Intent intent = new Intent(getActivity(), PatientDetailActivity.class);
			intent.putExtra("in_hospital_sn", dept.getPatient().getIn_hospital_sn());
			launchIntent(intent);
		}
	}

	/**
	 * Both hooks are empty here and are called from onDataLoaded. onAdapterReadyWithView runs
	 * before the rows are chosen and onAdapterReady runs after.
	 */
	public void onAdapterReady(BaseQuickAdapter2<Dept> adapter) {
	}

	public void onAdapterReadyWithView(BaseQuickAdapter2<Dept> adapter, XRecyclerView xrv) {
	}

	/**
	 * Fetches one department's patients and wraps each one in a Dept with dept_show false, so the
	 * same adapter and click handling serve patient rows. When the result is empty or the request
	 * fails, the list is set empty and a header explains why.
	 */
	private void loadPatientsForDept(String deptCode) {
		// A new list per call, so each load starts empty. On error it is still empty when passed
		// to showDepts.
		final List<Dept> deptList = new ArrayList();
		call = ApiClient.getPatientList(deptCode, new BaseNetworkCallback<HttpResultNew<List<Patient>>>() {
			@Override
			public void onSuccess(HttpResultNew<List<Patient>> result) {
				List<Patient> data = result.getData();
				if (data != null && data.size() > 0) {
					// wrap each patient as a non-department row
					for (Patient patient : data) {
						Dept dept = new Dept();
						dept.setDept_show(false);
						dept.setPatient(patient);
						deptList.add(dept);
					}
				} else {
					xrv.addSingleHeaderView(createEmptyView(getResources().getString(R.string.no_data)));
				}
				showDepts(deptList);
			}

			@Override
			public void onError(TxException ex) {
				showDepts(deptList);
				xrv.addSingleHeaderView(createEmptyView(ex.getMessage()));
			}
		});
	}
}
