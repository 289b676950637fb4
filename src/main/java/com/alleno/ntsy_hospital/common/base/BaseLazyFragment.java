/*
 * Lazy-loading fragment base for ViewPager tabs. loadData runs only when the view is ready, the
 * page is visible, and no load has happened yet. setUserVisibleHint supplies the visible flag, and
 * onActivityCreated marks the view ready after handleArguments and initView. Whichever of the two
 * comes last triggers the load.
 */
package com.alleno.ntsy_hospital.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.common.contract.PageContract;
import com.alleno.txutils.network.ApiCall;

/**
 * Fragment 公共基类：主要是针对 ViewPager 以及 Tabs 懒加载的实现
 * <p>
 */
public abstract class BaseLazyFragment extends Fragment implements PageContract {

    protected View rootView; //视图 view
    //网络请求
    protected ApiCall call;

    /**
     * Mirrors getUserVisibleHint after each setUserVisibleHint call.
     */
    protected boolean visibleToUser;
    private boolean viewReady;
    /**
     * Set false after the first load and never set back, so loadData runs at most once per
     * fragment instance.
     */
    private boolean needsLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, so onVisible only tries to load; loadIfReady
        // does the checking.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            onVisible();
        } else {
            visibleToUser = false;
            onInvisible();
        }
    }

    protected void onInvisible() {

    }

    protected void onVisible() {
        loadIfReady();
    }

    protected void loadIfReady() {
        // Each flag must hold. For example, a visible hint before onActivityCreated is skipped
        // here, and the load happens once viewReady becomes true.
        if (viewReady && visibleToUser && needsLoad) {
            loadData();
            needsLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            rootView = null;
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleArguments(getArguments());
        initView();
        // Set only after initView, so loadData never runs against views that are not yet
        // initialized.
        viewReady = true;
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        // Cancels only the request in call; the one-time load flag stays false.
        if (call != null) {
            call.cancel();
        }
        super.onDestroyView();
    }

    /**
     * 处理参数
     */
    public void handleArguments(Bundle args) {
    }

    @Override
    public View getView() {
        return rootView;
    }


    /**
     * 自定义启动界面
     */
    public void launchIntent(Intent intent) {
        getActivity().startActivity(intent);
    }



}
