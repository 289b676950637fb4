/*
 * Refreshable list of one case's progress entries. requestData fetches them for the case id from
 * the key1 extra, PatientProgressAdapter draws each row, and tapping a row opens CommonPdfActivity
 * for that entry. convertList passes the server list through unchanged. For entries whose title
 * contains 首次, the tap first either flags that the entry came without PDF data or writes the
 * decoded PDF to a cache file.
 */
package com.alleno.ntsy_hospital.module.case_history.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseNewRefreshListTitleActivity;
import com.alleno.ntsy_hospital.module.case_history.api.CaseHistoryApi;
import com.alleno.ntsy_hospital.module.case_history.a.PatientProgressAdapter;
import com.alleno.ntsy_hospital.module.case_history.model.PatientProgressResult;
import com.alleno.ntsy_hospital.module.patient.activity.CommonPdfActivity;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.ui.adapter.BaseQuickAdapter2;
import com.alleno.ntsy_hospital.utils.StringUtils;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.StorageUtils;

import java.io.File;
import java.util.List;

public class CaseListActivity extends BaseNewRefreshListTitleActivity<PatientProgressResult, PatientProgressResult> {
	String caseId;

	@Override
	public void initView() {
		xrv.setBackgroundColor(Color.parseColor("#efefef"));
		super.initView();
	}

	@Override
	public RecyclerView.ItemDecoration getItemDecoration() {
		// No item decoration is supplied; the adapter toggles a divider view inside each row
		// instead.
		return null;
	}

	@Override
	public BaseQuickAdapter2<PatientProgressResult> createAdapter() {
		return new PatientProgressAdapter(R.layout.item_list_case_history, items);
	}

	@Override
	public void requestData(BaseNetworkCallback<HttpResultNew<List<PatientProgressResult>>> networkCallback) {
		// The case id is read again on every request, so refreshes use the intent's current key1.
		// The call is kept in mCall before it is enqueued.
		caseId = getIntent().getStringExtra("key1");
		mCall = ServiceFactory.getService(CaseHistoryApi.class).getProgressList(caseId);
		mCall.enqueue(networkCallback);
	}

	@Override
	protected void setTitleName(TextView tvRight) {
		tvRight.setText(getResources().getString(R.string.case_history_title));
	}

	@Override
	public List<PatientProgressResult> convertList(List<PatientProgressResult> resultResult) {
		return resultResult;
	}

	@Override
	public void onItemClick(BaseQuickAdapter2 adapter, View view, int position) {
		PatientProgressResult item = (PatientProgressResult) adapter.getItem(position);
		Intent intent = new Intent(this, CommonPdfActivity.class);
		String title = item.getTitle();
		// key1 receives the file name, key2 the progress id, and title the entry title.
		intent.putExtra("key1", item.getFilename())
				.putExtra("key2", item.getProgress_id())
				.putExtra("title", title);
		String pdf_base64 = item.getPdf_base64();
		// Only titles containing 首次 take this path. An empty base64 sets isFirstEmpty; otherwise
		// the PDF is decoded and written to pdf_cache under the file name passed through
		// StringUtils.removeSpacesAndColons. The write finishes before startAnimActivity, so the
		// file exists when the next screen opens.
		if(!TextUtils.isEmpty(title) && title.contains("首次")){
			if(TextUtils.isEmpty(pdf_base64)){
				intent.putExtra("isFirstEmpty", true);
			}else {
				//进入页面前 将base64 保存到本地 名字为filename
				byte[] decode = Base64.decode(pdf_base64, Base64.DEFAULT);
				//存本地
				File file = new File(StorageUtils.getDir("pdf_cache"),
						StringUtils.removeSpacesAndColons(item.getFilename()));
				FileIOUtils.writeFileFromBytesByStream(file, decode);
			}
		}
		startAnimActivity(intent);
	}
}
