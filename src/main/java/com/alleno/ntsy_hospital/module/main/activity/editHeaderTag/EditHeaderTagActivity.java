/*
 * Lets the user choose which sections are selected and in what order, then submits that order.
 * initData fetches the selected sections first and builds the draggable grid from them. It then
 * fetches the full list and shows whatever is not already selected in a second grid. Both adapters
 * hold the same list objects as this activity, so taps that move a bean between the two lists and
 * drags that swap entries in selectedSections change both what is shown and what is sent.
 * Submitting turns selectedSections into id-and-index pairs; on success it posts a bus event and
 * closes the screen.
 */
package com.alleno.ntsy_hospital.module.main.activity.editHeaderTag;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.base.BaseTitleActivity;
import com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch.ItemStateListener;
import com.alleno.ntsy_hospital.module.main.activity.editHeaderTag.touch.ItemTouchCallback;
import com.alleno.ntsy_hospital.module.main.model.ModifySectionParams;
import com.alleno.ntsy_hospital.module.main.section.SectionApi;
import com.alleno.ntsy_hospital.module.message.model.ActionEvent;
import com.alleno.ntsy_hospital.network.http.BaseNetworkCallback;
import com.alleno.ntsy_hospital.rxbus.RxBus;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ItemStateListener for SelectedTagAdapter, so drag starts and drag ends from the
 * selected rows are handled here.
 */
public class EditHeaderTagActivity extends BaseTitleActivity implements ItemStateListener {
    private List<SectionBean> selectedSections = new ArrayList<>();
    private List<SectionBean> moreSections = new ArrayList<>();

    private SelectedTagAdapter selectedAdapter;
    private MoreTagAdapter moreAdapter;
    /**
     * Rebuilt on every submit tap; entry i carries the id found at index i of selectedSections.
     */
    private List<ModifySectionParams> modifyParams = new ArrayList<>();

    /**
     * Created in setupSelectedList, before any selected row exists that could call
     * onItemStateReset.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public void initData() {
        // These fresh lists replace the ones from field initialisation; the adapters are created
        // later, so they receive these instances.
        selectedSections = new ArrayList<>();
        moreSections = new ArrayList<>();

        // Starts the chain: the full list is only requested from this request's callbacks, so
        // exclusion compares against a filled selectedSections.
        loadSelectedSections();
    }

    @Override
    public void initView() {

    }

    private void loadSelectedSections() {
        mCall = SectionApi.fetchSections(new BaseNetworkCallback(this) {
            @Override
            public void onSuccess(Object result) {
                // The callback hands back an untyped result, which is treated as a response
                // wrapping a list of sections.
                handleSelectedResult((HttpResultNew<List<SectionBean>>) result);
            }

            public void handleSelectedResult(HttpResultNew<List<SectionBean>> returnBean) {
                // Code 0 means success; any other code goes to onError with the server message.
                if (returnBean.getCode() == 0) {
                    List<SectionBean> sections = returnBean.getData();
                    // A null or empty list leaves selectedSections as it was, but the grid is
                    // still built so the screen has an adapter.
                    if (sections != null && sections.size() > 0) {
                        selectedSections.clear();
                        selectedSections.addAll(sections);
                    }
                    setupSelectedList();
                    // The full list is fetched only now, so excludeSelected filters against the
                    // loaded selection.
                    loadUnselectedSections();
                } else {
                    onError(new TxException(returnBean.getMessage()));
                }
            }

            @Override
            public void onError(TxException TxException) {
                ToastUtils.showShortGlobal(TxException.getDetailMessage());
                // On failure the full list is still loaded, but selectedSections stays empty,
                // nothing is excluded and the selected grid is never built. That is why the
                // more-list click handler checks selectedAdapter for null.
                loadUnselectedSections();
            }
        });
        addCall(mCall);
    }

    private void loadUnselectedSections() {
        mCall = SectionApi.fetchAllSections(new BaseNetworkCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUnselectedResult((HttpResultNew<List<SectionBean>>) result);
            }

            public void handleUnselectedResult(HttpResultNew<List<SectionBean>> returnBean) {
                if (returnBean.getCode() == 0) {
                    List<SectionBean> sections = returnBean.getData();
                    // If the full list comes back empty, setupMoreList is skipped and moreAdapter
                    // stays null, hence the null check in the selected-list click handler.
                    if (sections != null && sections.size() > 0) {
                        moreSections.clear();
                        moreSections.addAll(excludeSelected(sections));
                        setupMoreList();
                    }
                } else {
                    onError(new TxException(returnBean.getMessage()));
                }
            }

            @Override
            public void onError(TxException TxException) {
                ToastUtils.showShortGlobal(TxException.getDetailMessage());
            }
        });
        addCall(mCall);
    }

    /**
     * Returns a new list of the beans in allList whose id matches no selected bean, keeping their
     * order; for example, ids a, b, c with b selected gives a, c.
     */
    private List<SectionBean> excludeSelected(List<SectionBean> allList) {
        List<SectionBean> returnList = new ArrayList<>();
        for (SectionBean bean : allList) {
            if (!isSelected(bean)) {
                returnList.add(bean);
            }
        }
        return returnList;
    }

    /**
     * Compares ids with TextUtils.equals, so two null ids count as equal; the scan is linear,
     * which makes excludeSelected quadratic in list size.
     */
    private boolean isSelected(SectionBean bean) {
        for (SectionBean selected : selectedSections) {
            if (TextUtils.equals(selected.getId(), bean.getId())) {
                return true;
            }
        }
        return false;
    }


    private void setupSelectedList() {
        RecyclerView rcv = (RecyclerView) findViewById(R.id.rcv_edit);
        rcv.setLayoutManager(new GridLayoutManager(this, 4));
        selectedAdapter = new SelectedTagAdapter(selectedSections, this);
        selectedAdapter.setOnItemClickListener(new SelectedTagAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, SectionBean bean) {
                // Removing by object and appending puts the tapped bean at the end of the more
                // grid; both grids are fully refreshed because both lists changed.
                selectedSections.remove(bean);
                moreSections.add(bean);
                selectedAdapter.notifyDataSetChanged();
                if (moreAdapter != null) {
                    moreAdapter.notifyDataSetChanged();
                }
            }
        });
        rcv.setAdapter(selectedAdapter);
        // The callback gets the adapter as its move target, so drag gestures reorder
        // selectedSections itself through onItemMove.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(selectedAdapter));
        itemTouchHelper.attachToRecyclerView(rcv);
        selectedAdapter.notifyDataSetChanged();
    }

    private void setupMoreList() {
        RecyclerView rcv = (RecyclerView) findViewById(R.id.rcv_more);
        rcv.setLayoutManager(new GridLayoutManager(this, 4));
        moreAdapter = new MoreTagAdapter(moreSections);
        moreAdapter.setOnItemClickListener(new MoreTagAdapter.MoreItemClickListener() {
            @Override
            public void onClick(int position, SectionBean bean) {
                // The chosen bean is appended, so it becomes the last entry in the submitted
                // order.
                selectedSections.add(bean);
                moreSections.remove(bean);
                moreAdapter.notifyDataSetChanged();
                if (selectedAdapter != null) {
                    selectedAdapter.notifyDataSetChanged();
                }
            }
        });
        rcv.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemStateReset(RecyclerView.ViewHolder itemViewHolder) {
        // Called when a selected row is pressed, and starts dragging that row at once.
        itemTouchHelper.startDrag(itemViewHolder);
    }

    @Override
    public void onDataChanged() {
        // Builds the selected names in their current order, each followed by a separator, for the
        // log.
        String names = "";
        for (SectionBean bean : selectedSections) {
            names += bean.getName() + "、";
        }
        Log.e("onEndDrag --", names);

        // A full refresh after a drag rebinds every row, so each row's click handler again
        // captures its current position and bean.
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_edit_header_tag;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("自定义");
        // tvRight is inherited from the base class and is turned into the submit button here.
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyParams.clear();
                // Index i becomes the sort value, so the order sent matches the order left by
                // drags and taps; for example, selected x, y, z yields (x,0), (y,1), (z,2).
                for (int i = 0; i < selectedSections.size(); i++) {
                    modifyParams.add(new ModifySectionParams(selectedSections.get(i).getId(), i));
                }

                submitSections(modifyParams);
            }
        });


    }

    private void submitSections(List<ModifySectionParams> params) {
        // An empty selection is refused with a toast, and no request is sent.
        if (params == null || params.size() == 0) {
            ToastUtils.showShortGlobal("请至少保留一个频道");
            return;
        }

        mCall = SectionApi.updateSections(params,
                new BaseNetworkCallback(this) {

                    @Override
                    public void onSuccess(Object result) {
                        handleSubmitResult((HttpResultNew) result);
                    }

                    public void handleSubmitResult(HttpResultNew hrn) {
                        if (hrn.getCode() == 0) {
                            ToastUtils.showShortGlobal("提交成功");
                            // Lets subscribers on the bus react to the changed sections before
                            // this screen closes.
                            RxBus.getInstance().post(new ActionEvent("2h2y345k6k6j2e2"));
                            EditHeaderTagActivity.this.finish();
                        } else {
                            // Non-zero codes go to onError, which only shows the message and keeps
                            // the screen open so the user can submit again.
                            onError(new TxException(hrn.getMessage()));
                        }
                    }

                    @Override
                    public void onError(TxException error) {
                        ToastUtils.showShortGlobal(error.getDetailMessage());
                    }
                });
        addCall(mCall);
    }


}
