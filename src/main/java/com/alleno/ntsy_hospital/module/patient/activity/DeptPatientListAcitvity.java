/*
 * Lists in-hospital patients either for one department code or, when opened from search with a
 * key, for a hospital-number search, and reloads on every pull-to-refresh. The full server result
 * is cached in allPatients while patients holds what the adapter shows, so the name filter can
 * narrow and restore the list without another request. In share mode the search box is shown and
 * taps toggle patients into selectedItems. The right title button then packs the selection into a
 * PatientMessage posted on EventBus before closing. Outside share mode a tap opens the patient's
 * detail screen.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.patient.adapter.InHospitalPatientAdapter;
import com.alleno.ntsy_hospital.module.patient.api.PatientApi;
import com.alleno.ntsy_hospital.module.patient.model.Dept;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.network.http.ResultCallback;
import com.alleno.ntsy_hospital.ui.OnNoDoubleClickListener;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.widget.SimpleSearchView;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.AppManager;
import com.alleno.txutils.util.JsonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 在院患者列表
 */
public class DeptPatientListAcitvity extends BaseTitleActivity {
    @BindView(R.id.sv_simple)
    SimpleSearchView searchView;
    @BindView(R.id.recycler_view)
    XRecyclerView xrv;
    private InHospitalPatientAdapter adapter;
    /**
     * Refilled only by successful or empty loads; the search filter reads from it and never
     * changes it.
     */
    private List<Patient> allPatients = new ArrayList<>();  //缓存所有数据
    /**
     * The list the adapter displays; click positions index this list, which may be a filtered
     * subset of allPatients.
     */
    private List<Patient> patients = new ArrayList<>();
    private List<Dept> depts = new ArrayList<>();
    private boolean firstLoad = true;
    private String deptCode;
    private String searchKey;
    private boolean isShare;
    /**
     * Created only in initData when isShare is true, so it stays null outside share mode; the
     * share-mode click handler and the confirm button rely on it existing.
     */
    private ArrayList<PatientMsgItem> selectedItems;


    @Override
    public int getViewByXml() {
        return R.layout.activity_dept_patient;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        String title = getIntent().getStringExtra("title");
        deptCode = getIntent().getStringExtra("dept_code");
        isShare = getIntent().getBooleanExtra("is_share", false);
        searchKey = getIntent().getStringExtra("key1");
        // Keeps only the last ten characters of longer keys: the 14-character key AB123456789012
        // becomes 3456789012, while a key of exactly ten characters is left as it is.
        if (!TextUtils.isEmpty(searchKey) && searchKey.length() >= 10) {
            searchKey = searchKey.substring(searchKey.length() - 10);//截取后十位
        }
        // A search launch carries no title extra, so the title falls back to a fixed
        // search-results label.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(searchKey)) {
            tvTitle.setText("搜索结果");
        } else {
            tvTitle.setText(title);
        }
    }

    @Override
    public void initView() {
        // isShare is passed at construction, so this relies on setTitleName having already read
        // the extras.
        adapter = new InHospitalPatientAdapter(R.layout.item_list_my_patient, patients, isShare);
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setAdapter(adapter);
        xrv.setRefreshProgressStyle(7);
        xrv.setLoadingMoreEnabled(false);
        xrv.setItemAnimator(null);
        xrv.setArrowImageView(R.drawable.iconfont_downgrey);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Removes a previous empty or error header before reloading.
                xrv.removeAllHeaderView();
                loadPatients();
            }

            @Override
            public void onLoadMore() {

            }
        });

        xrv.refresh();
        adapter.setItemClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(BaseQuickAdapter2 adapter, View view, int position) {
                if(isShare) {
                    Patient patient = patients.get(position);
                    // Selection state lives on the Patient object, and patients and allPatients
                    // hold the same objects, so a selection survives filtering.
                    patient.setSelect(!patient.isSelect());
                    adapter.notifyDataSetChanged();
                    final PatientMsgItem msgItem = new PatientMsgItem()
                            .setHosNo(patient.getIn_hospital_sn())
                            .setName(patient.getName())
                            .setGender(patient.getGender())
                            .setDiagnosis(patient.getDiagnosis());
                    // Each toggle builds a new PatientMsgItem, so contains and remove match it
                    // through its equals method rather than by identity.
                    if (patient.isSelect()) {
                        selectedItems.add(msgItem);
                    } else {
                        if(selectedItems.contains(msgItem)) {
                            selectedItems.remove(msgItem);
                        }
                    }
                } else {
                    // Outside share mode a tap opens the detail screen, keyed by the patient's
                    // in-hospital number.
                    startAnimActivity(new Intent(DeptPatientListAcitvity.this, PatientDetailActivity.class)
                            .putExtra("in_hospital_sn", (patients.get(position).getIn_hospital_sn())));
                }
            }
        });

        setupSearch();
    }

    private void setupSearch() {
        searchView.setVisibility(isShare ? View.VISIBLE : View.GONE);
        searchView.setOnTextChangeListener(new SimpleSearchView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // getBytes uses the platform default charset, which is UTF-8 on Android. One
                // Chinese character (3 bytes) or three ASCII characters therefore start filtering,
                // and shorter input restores the full cached list.
                if (!TextUtils.isEmpty(text) && text.toString().getBytes().length >= 3) {
                    List<Patient> results = new ArrayList<>();
                    for (Patient patient : allPatients) {
                        // Case-sensitive substring match on the name; a patient with no name never
                        // matches.
                        if (patient.getName() != null && patient.getName().contains(text)) {
                            results.add(patient);
                        }
                    }
                    patients.clear();
                    patients.addAll(results);
                    adapter.notifyDataSetChanged();
                } else {
                    patients.clear();
                    patients.addAll(allPatients);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        if(isShare){
            selectedItems = new ArrayList<>();
            // tvRight comes from the base title bar and becomes the confirm button only in share
            // mode.
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("确定");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent while no patient is selected.
                    if(selectedItems.size() == 0) {
                        return;
                    }
                    PatientMessage patient = new PatientMessage();
                    // All selected items travel together as one JSON string in the message extra.
                    patient.setExtra(JsonUtils.toJson(selectedItems));
                    if(selectedItems.size() == 1) {
                        patient.setName(selectedItems.get(0).getName());    //当消息是一条时，把消息名称设置成患者名称
                    } else {
                        patient.setName(selectedItems.size() + "个患者"); //当消息是多条时，把消息名称设置成患者数量
                    }
                    // The current time in milliseconds, as a string, serves as the message id.
                    patient.setId(System.currentTimeMillis() + "");
                    // A non-empty searchKey means the screen was opened from search, so that
                    // search screen is closed as well.
                    if (!TextUtils.isEmpty(searchKey)) {
                        AppManager.getInstance().finishActivity(SearchPatientAcitivity.class);
                    }
                    // Delivered to registered subscribers such as
                    // DeptListActivity.onPatientMessage, which returns the message as its own
                    // result.
                    EventBus.getDefault().post(patient);
                    finish();
                }
            });
        }
    }

    public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {

    }


    private void loadPatients() {
        PatientApi patientApi = ServiceFactory.getService(PatientApi.class);
        // With no search key the patients come from the department code; otherwise they come from
        // the trimmed hospital-number key.
        if (TextUtils.isEmpty(searchKey)) {
            mCall = patientApi.getPatientsByDept(deptCode);
        } else {
            mCall = patientApi.searchPatientsByInHospitalNo(searchKey);
        }
        mCall.enqueue(new ResultCallback<Patient>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Skipped once unbound, since the response can arrive after the views are
                // released.
                if (xrv != null) {
                    xrv.refreshComplete();
                }
            }

            @Override
            protected void onDataLoaded(List<Patient> data) {
                patients.clear();
                patients.addAll(data);
                // Reloaded patients come back unselected, so earlier selections are dropped too.
                if (selectedItems != null) {
                    selectedItems.clear();
                }
                allPatients.clear();
                allPatients.addAll(patients);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onEmpty() {
                // allPatients is cleared too, so clearing the search box shows no earlier patients.
                patients.clear();
                allPatients.clear();
                adapter.notifyDataSetChanged();
                if (xrv != null) {
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                }
            }

            @Override
            public void onError(TxException exception) {
                patients.clear();
                // Only the visible list is cleared; allPatients keeps the last successful result,
                // so changing the search text can bring those rows back.
                adapter.notifyDataSetChanged();
                if (xrv != null) {
                    xrv.addSingleHeaderView(createErrorView(exception.getDetailMessage()));
                }
            }
        });
    }

    /**
     * Same header view as in DeptListActivity: inflated without attaching to the parent, and null
     * once the views are unbound.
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
     * Used for launches from search; setTitleName trims the key to its last ten characters.
     */
    public static void start(Context context, boolean isShare, String key) {
        Intent intent = new Intent(context, DeptPatientListAcitvity.class);
        intent.putExtra("is_share", isShare);
        intent.putExtra("key1", key);   //key不为空则是搜索页面过来
        context.startActivity(intent);
    }
}
