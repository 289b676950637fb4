/*
 * Shows one inpatient's detail screen. initView reads the "in_hospital_sn" extra, hides the
 * scrolling content and fills a two-column grid with eight menu entries. initData then requests
 * the patient for that number, so it depends on initView having run first. On success fillViews
 * writes the patient into the header and the content is shown; on failure the last child of the
 * root layout is replaced by an error view. The patient field is replaced by the response and is
 * read by the grid click handler, the title-bar buttons and share, so until then they see the
 * empty default object.
 */
package com.alleno.ntsy_hospital.module.patient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.rongcloud.contactcard.patient.PatientMessage;
import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.api.PatientApi;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.case_history.activity.CaseListActivity;
import com.alleno.ntsy_hospital.module.case_history.activity.MedicalRecordsActivity;
import com.alleno.ntsy_hospital.module.case_history.activity.OperationRecordsActivity;
import com.alleno.ntsy_hospital.module.contacts.activity.ShareListActivity;
import com.alleno.ntsy_hospital.module.doctor_advice.activity.DoctorAdviceActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.CheckListActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.ExamineListActivity;
import com.alleno.ntsy_hospital.module.examine_check.activity.PathologicalReportActivity;
import com.alleno.ntsy_hospital.module.patient.adapter.PatientDetailAdapter;
import com.alleno.ntsy_hospital.module.patient.model.Patient;
import com.alleno.ntsy_hospital.module.patient.model.PatientItem;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.utils.ImageView.ImageLoader;
import com.alleno.ntsy_hospital.utils.DateUtils;
import com.alleno.ntsy_hospital.utils.SharePrefUtils;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.ntsy_hospital.utils.ViewBackgroundHelper;
import com.alleno.ntsy_hospital.utils.ViewUtils;
import com.alleno.ntsy_hospital.widget.CircularbgOfTextview;
import com.alleno.ntsy_hospital.widget.GradientProgressBar;
import com.alleno.txutils.db.log.XLog;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.ToastUtils;
import com.alleno.txutils.util.ErrorViewFactory;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own grid click listener; initView registers it on the adapter, and
 * onItemClick dispatches on the tapped entry's title.
 */
public class PatientDetailActivity extends BaseTitleActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_patient_detail_avatar)
    CircularbgOfTextview ivPatientDetailAvatar;
    @BindView(R.id.tv_patient_detail_name)
    TextView tvPatientDetailName;
    @BindView(R.id.tv_patient_in_hospital_sn)
    TextView tvPatientInHospitalSn;
    @BindView(R.id.tv_patient_detail_age)
    TextView tvPatientDetailAge;
    @BindView(R.id.tv_patient_detail_in_time)
    TextView tvPatientDetailInTime;
    @BindView(R.id.tv_patient_detail_shape1)
    TextView tvPatientDetailShape1;
    @BindView(R.id.tv_patient_detail_shape2)
    TextView tvPatientDetailShape2;
    @BindView(R.id.tv_patient_detail_shape3)
    TextView tvPatientDetailShape3;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.tv_patient_detail_attend_doctor)
    TextView tvPatientDetailAttendDoctor;
    @BindView(R.id.tv_patient_detail_nurse)
    TextView tvPatientDetailNurse;
    @BindView(R.id.gpb_patient_detail)
    GradientProgressBar gpbPatientDetail;
    @BindView(R.id.nsv_patient_detail)
    NestedScrollView nsvPatientDetail;
    @BindView(R.id.tv_patient_detail_diagnosis)
    TextView tvPatientDetailDiagnosis;
    @BindView(R.id.tv_patient_detail_medical_type)
    TextView tvPatientDetailMedicalType;
    @BindView(R.id.tv_patient_detail_is_singal)
    TextView tvPatientDetailIsSingal;
    /**
     * Comes from the launching intent in initView and is the only key passed to the patient
     * request; it is null if the extra is absent.
     */
    private String inHospitalSn;
    /**
     * Starts as an empty Patient so handlers have an object before the request returns.
     * bindPatient overwrites it with the response data, which can be null, and that is why share
     * checks for null.
     */
    Patient patient = new Patient();


    @Override
    public int getViewByXml() {
        return R.layout.activity_patient_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns every bound view field from this activity's content view; until this call those
        // fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        inHospitalSn = getIntent().getStringExtra("in_hospital_sn");
        // At this point the patient is still the empty default, so the log shows only its initial
        // field values.
        com.alleno.txutils.db.log.XLog.error(JsonUtils.toJson(patient));
        // INVISIBLE rather than GONE keeps the content laid out but unseen; bindPatient shows it
        // only after a non-null patient has been written into the views.
        nsvPatientDetail.setVisibility(View.INVISIBLE);
        // The boolean passed to buildMenuItems is not read there, so the grid always gets the same
        // eight entries.
        PatientDetailAdapter adapter = new PatientDetailAdapter(R.layout.item_list_patient_detail, buildMenuItems(true));
        adapter.setOnItemClickListener(this);
        // Two columns, so the eight entries form four rows.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setAdapter(adapter);
        configureFocus();
    }

    @Override
    public void initData() {
        // The request handle is stored in mCall. The callback below either fills the screen or
        // swaps in an error view.
        mCall = PatientApi.getPatient(inHospitalSn, new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object data) {
                // This assumes the callback delivers an HttpResultNew<Patient>; any other object
                // fails the cast with a ClassCastException.
                bindPatient((HttpResultNew<Patient>) data);
            }

            public void bindPatient(HttpResultNew<Patient> hrn) {
                patient = hrn.getData();
                // A response without data is routed to onError with an exception built from that
                // response. The content then stays invisible and fillViews never runs on a null
                // patient.
                if (patient == null) {
                    onError(new TxException(hrn));
                    return;
                }
                fillViews();
                nsvPatientDetail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(TxException exception) {
                LinearLayout mRoot = (LinearLayout) findViewById(R.id.ll_root);
                // The last child of ll_root is dropped before the error view is appended, so the
                // error view takes its place. A second error removes the previous error view
                // instead of stacking another one.
                mRoot.removeViewAt(mRoot.getChildCount() - 1);
                View error = ErrorViewFactory.createErrorView(PatientDetailActivity.this, exception.getDetailMessage());
                //添加一个错误提示
                mRoot.addView(error);
                tvRight.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 填充视图
     */
    private void fillViews() {
        //去掉住院号前两位
        String snStr = patient.getIn_hospital_sn();
        // fillViews requires a non-null patient. The in-hospital number is shown without its first
        // two characters, e.g. "AB1234" becomes "1234".
        if (!TextUtils.isEmpty(snStr)) {
            snStr = snStr.substring(2);
        }
        String inTimeStr = patient.getIn_date();
        // Everything from the last space onward is cut, so a date followed by a space and a time
        // keeps only the date part. A value without a space is shown unchanged.
        if (!StringUtils.isEmptyOrNull(inTimeStr) && inTimeStr.lastIndexOf(" ") >= 0) {
            inTimeStr = inTimeStr.substring(0, inTimeStr.lastIndexOf(" "));
        }

        //姓名
        tvPatientDetailName.setText(StringUtils.nullToEmpty(patient.getName()));
        //住院号
        tvPatientInHospitalSn.setText(StringUtils.nullToEmpty(snStr));
        //年龄
        tvPatientDetailAge.setText(StringUtils.nullToEmpty(patient.getAge()));
        //入院时间
        tvPatientDetailInTime.setText(StringUtils.nullToEmpty(inTimeStr) + "   入院 (" + patient.getIn_days() + "天)");
        //主治 / 护士
        String attendDoctorName = TextUtils.isEmpty(patient.getAttend_doctor_name()) ? "--" : patient.getAttend_doctor_name();
        // An empty doctor or nurse name is shown as "--", e.g. doctor "X" with no nurse gives "X /
        // --". Both names go into the single doctor TextView.
        String nurseName = TextUtils.isEmpty(patient.getNurse_name()) ? "--" : patient.getNurse_name();
        tvPatientDetailAttendDoctor.setText(StringUtils.nullToEmpty(attendDoctorName + " / " + nurseName));
        //病情诊断
        tvPatientDetailDiagnosis.setText(StringUtils.nullToEmpty(patient.getDiagnosis()));

        String bedNo = patient.getBed_no();
        // Without a bed number, the plain image avatar is shown as a square whose side is
        // linearLayout1's measured height, with a gender icon. With a bed number, the circular
        // view shows the number on a gender colour instead.
        if (StringUtils.isEmptyOrNull(bedNo)) {
            ivPatientDetailAvatar2.setVisibility(View.VISIBLE);
            ViewUtils.setSquareSize(ivPatientDetailAvatar2, ViewUtils.measureHeight(linearLayout1));
            // Gender 0 selects the female icon and 1 the male icon; any other value leaves the
            // image unset.
            if (patient.getGender() == 0) {
                ImageLoader.getInstance().display(this, ivPatientDetailAvatar2, R.mipmap.ic_female);
            } else if (patient.getGender() == 1) {
                ImageLoader.getInstance().display(this, ivPatientDetailAvatar2, R.mipmap.ic_male);

            }
        } else {
            ivPatientDetailAvatar.setVisibility(View.VISIBLE);
            ivPatientDetailAvatar.setNumber(bedNo);
            ivPatientDetailAvatar.hideSmallCircle();
            ivPatientDetailAvatar.setSquareLayout(ViewUtils.measureHeight(linearLayout1));
            // The same 0/1 gender rule picks the circle colour; other values keep the view's
            // existing colour.
            if (patient.getGender() == 0) {
                ivPatientDetailAvatar.setCircleBgColor(Color.parseColor("#fc8080"));
            } else if (patient.getGender() == 1) {
                ivPatientDetailAvatar.setCircleBgColor(Color.parseColor("#6baef4"));

            }
        }
        ViewBackgroundHelper helper = new ViewBackgroundHelper();
        // Only the three listed critical-level texts change the first tag's background; any other
        // text keeps the existing background. The other two tags always get fixed colours.
        if ("病危".equals(patient.getCritical_level())) {
            helper.setBackgroundColor(tvPatientDetailShape1, Color.parseColor("#ff1515"));
        } else if ("病重".equals(patient.getCritical_level())) {
            helper.setBackgroundColor(tvPatientDetailShape1, Color.parseColor("#f6c022"));
        } else if ("一般".equals(patient.getCritical_level())) {
            helper.setBackgroundColor(tvPatientDetailShape1, Color.parseColor("#00c4c4"));
        }
        helper.setBackgroundColor(tvPatientDetailShape2, Color.parseColor("#6baef4"));
        helper.setBackgroundColor(tvPatientDetailShape3, Color.parseColor("#ff1515"));
        tvPatientDetailShape1.setText(StringUtils.nullToEmpty(patient.getCritical_level()));
        tvPatientDetailShape2.setText(StringUtils.nullToEmpty(patient.getCare_level()));
        tvPatientDetailShape3.setText(StringUtils.nullToEmpty(patient.getClinic_path()));

        // Each tag is hidden when its text is null or empty, so only levels that are present take
        // up room.
        tvPatientDetailShape1.setVisibility(StringUtils.isEmptyOrNull(patient.getCritical_level())
                ? View.GONE : View.VISIBLE);
        tvPatientDetailShape2.setVisibility(StringUtils.isEmptyOrNull(patient.getCare_level())
                ? View.GONE : View.VISIBLE);

        tvPatientDetailShape3.setVisibility(StringUtils.isEmptyOrNull(patient.getClinic_path())
                ? View.GONE : View.VISIBLE);

        // The size depends only on the third tag: 10sp for all three when it is visible, 12sp for
        // all three otherwise.
        if (tvPatientDetailShape3.getVisibility() == View.VISIBLE) {
            tvPatientDetailShape1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvPatientDetailShape2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvPatientDetailShape3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            tvPatientDetailShape1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvPatientDetailShape2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvPatientDetailShape3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }

        // Both fee values are rounded half-up to whole numbers, e.g. 1234.5 gives 1235 and 0.4
        // gives 0. If either one rounds to 0, the whole progress block is hidden and the medical
        // type and signal texts are not set.
        int deposit = new BigDecimal(patient.getTotal_fee()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        int spent = new BigDecimal(patient.getPre_fee()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        if (deposit == 0 || spent == 0) {
            llGradientProgressBar.setVisibility(View.GONE);
        } else {
            // The flag is true for any non-empty is_signal text, whatever that text says.
            boolean isTrueSignal = !TextUtils.isEmpty(patient.getIs_signal());
            gpbPatientDetail.updateProgress(deposit, spent, isTrueSignal, StringUtils.nullToEmpty(patient.getMedical_limit()));
            tvPatientDetailMedicalType.setText(StringUtils.nullToEmpty(patient.getMedical_type()));
            tvPatientDetailIsSingal.setText(StringUtils.nullToEmpty(patient.getIs_signal()));


        }
    }

    @Override
    protected void setTitleName(TextView name) {
        name.setText(R.string.patient_detail_title);
        // A "hidden" showtag makes both right-hand icons INVISIBLE, which keeps their space in the
        // title bar; any other value or no extra shows them.
        if("hidden".equals(getIntent().getStringExtra("showtag"))){
            ivRight.setVisibility(View.INVISIBLE);
            ivRight2.setVisibility(View.INVISIBLE);
        }else {
            ivRight2.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        }

        ivRight.setImageResource(R.mipmap.ic_three_dot);
        ivRight2.setImageResource(R.mipmap.ic_share);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatientDetailActivity.this, SearchResultAcitivity.class);
                // Only numbers of at least four characters are forwarded, with the first four
                // removed, e.g. "ABCD5678" becomes "5678". The same "hidden" showtag that
                // setTitleName reads is set as well. For shorter or missing numbers the next
                // screen opens without extras.
                if (patient != null && patient.getIn_hospital_sn() != null && patient.getIn_hospital_sn().length() >= 4) {
                    intent.putExtra("key1", patient.getIn_hospital_sn().substring(4, patient.getIn_hospital_sn().length()));
                    intent.putExtra("showtag", "hidden");
                }
                startAnimActivity(intent);
            }
        });
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(v);
            }
        });
    }

    /**
     * 处理焦点问题
     */
    private void configureFocus() {
        // The grid is made unable to scroll on its own or take focus, while the scroll view can
        // take focus only outside touch mode. Scrolling then belongs to the NestedScrollView
        // alone, and the grid does not claim focus when its items load.
        rv.setNestedScrollingEnabled(false);
        rv.setFocusable(false);
        rv.setFocusableInTouchMode(false);
        nsvPatientDetail.setFocusable(true);
        nsvPatientDetail.setFocusableInTouchMode(false);
    }

    /**
     * 创建详情功能列表
     */
    public List<PatientItem> buildMenuItems(boolean isInHospital) {
        // Icons are paired with titles by position. The string array needs at least eight entries
        // or indexing fails, and its texts must match the labels in onItemClick for a tap to do
        // anything.
        int[] mImgs = new int[]{R.mipmap.patient_detail_record, R.mipmap.patient_detail_bell, R.mipmap.patient_detail_examine, R.mipmap.patient_detail_check, R.mipmap.patient_detail_nurse, R.mipmap.patient_detail_archives, R.mipmap.patient_detail_pr, R.mipmap.patient_detail_or};
        String[] mTitle = getResources().getStringArray(R.array.patient_detail_title);
        List<PatientItem> list = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < 8; i++) {
            list.add(new PatientItem(mImgs[index], mTitle[index]));
            index++;
        }
        return list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PatientItem item = (PatientItem) adapter.getItem(position);
        String title = item.getTitle();
        // Dispatch is by title text: some screens receive the whole patient under "key1", others
        // only its in-hospital number. A title that matches no case does nothing.
        switch (title) {
            case "手术记录":
                startAnimActivity(new Intent(this, OperationRecordsActivity.class).putExtra("key1", patient.getIn_hospital_sn()));
                break;
            case "医嘱执行":
                startAnimActivity(new Intent(this, DoctorAdviceActivity.class).putExtra("key1", patient));
                break;

            case "病案首页":
                startAnimActivity(new Intent(this, MedicalRecordsActivity.class).putExtra("key1", patient));
                break;
            // This entry only shows a not-yet-available toast.
            case "护理记录":
                ToastUtils.showShortResourceGlobal(R.string.function_building);
                break;
            case "检查报告":
                startAnimActivity(createDetailIntent(CheckListActivity.class));
                break;
            case "检验报告":
                startAnimActivity(createDetailIntent(ExamineListActivity.class));
                break;
            case "病理报告":
                //直接传住院号即可
                startAnimActivity(new Intent(this, PathologicalReportActivity.class).putExtra("key1", patient.getIn_hospital_sn()));
                break;
            case "病程记录":
                startAnimActivity(new Intent(this, CaseListActivity.class).putExtra("key1", patient.getIn_hospital_sn()));
                break;
        }
    }


    private Intent createDetailIntent(Class mClass) {
        Intent intent = new Intent(this, mClass);
        // The start time is the first ten characters of in_date, so in_date is expected to begin
        // with a ten-character date. The end time is today in yyyy-MM-dd, and key2 is always true.
        String startTime = TextUtils.isEmpty(patient.getIn_date()) ? "" : patient.getIn_date().substring(0, 10);
        String endtime = DateUtils.formatCurrentTime("yyyy-MM-dd");
        intent.putExtra("key1", patient)
                .putExtra("start_time", startTime)
                .putExtra("end_time", endtime)
                .putExtra("key2", true);
        return intent;
    }

    /**
     * These two fields are bound in the same way as the fields at the top of the class.
     */
    @BindView(R.id.iv_patient_detail_avatar2)
    ImageView ivPatientDetailAvatar2;
    @BindView(R.id.ll_gradientProgressBar)
    LinearLayout llGradientProgressBar;

    public void share(View view) {
        // While contacts are still loading, only a toast is shown and nothing is shared.
        if (SharePrefUtils.isLoading(this)) {
            toast("通讯录尚未加载完成，请稍后");
            return;
        } else {
            if (patient != null) {
                PatientMessage patientMessage = new PatientMessage();
                // The sender comes from the Rong user cache for the current user id; if there is
                // no cached entry, the sender id and name are empty strings.
                UserInfo bean = io.rong.imkit.userInfoCache.RongUserInfoManager.getInstance().getUserInfo(RongIMClient.getInstance().getCurrentUserId());
                patientMessage.setSendUserId(bean == null ? "" : bean.getUserId());
                patientMessage.setSendUserName(bean == null ? "" : bean.getName());
                patientMessage.setName(patient.getName());
                List<PatientMsgItem> list = new ArrayList<>();
                PatientMsgItem orgMsgItem = new PatientMsgItem();
                orgMsgItem.setName(patient.getName());
                orgMsgItem.setHosNo(patient.getIn_hospital_sn());
                orgMsgItem.setGender(patient.getGender());
                list.add(orgMsgItem);
                // The extra is a JSON array holding one item with name, in-hospital number and
                // gender.
                patientMessage.setExtra(JsonUtils.toJson(list));
                // The message is posted sticky, so a subscriber that registers after this call,
                // such as on the screen started next, still receives it.
                EventBus.getDefault().postSticky(patientMessage);
                ShareListActivity.start(true, this);
            }
        }
    }
}
