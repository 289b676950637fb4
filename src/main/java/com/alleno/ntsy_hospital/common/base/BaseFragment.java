/*
 * Base fragment that inflates either its own layout or a shared title layout. After the activity
 * is created it binds ButterKnife views, passes the arguments to handleArguments, then runs
 * initView and loadData in that order. When the view is destroyed, it cancels the pending call and
 * unsubscribes the Rx subscription. getView is overridden to return rootView, so findView and
 * subclasses read the view inflated here.
 */
package com.alleno.ntsy_hospital.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.common.contract.PageContract;
import com.alleno.ntsy_hospital.utils.ToastUtils;
import com.alleno.txutils.network.ApiCall;

import rx.Subscription;

/**
 * Fragment 公共基类
 * <p>
 */
public abstract class BaseFragment extends Fragment implements PageContract {

    /**
     * Static, so every BaseFragment instance shares one Handler.
     */
    private static final Handler handler = new Handler();
    protected View rootView; //视图 view
    //网络请求
    protected ApiCall call;
    protected Subscription subscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 inflates nothing, and onCreateView returns null.
        if (getLayoutId() != 0) {
            if (hasRootTitle()) {
                // With a root title, the shared title layout is inflated instead of getLayoutId.
                // onRootTitleInflated is the hook where subclasses fill it.
                rootView = inflater.inflate(R.layout.activity_root_title, container, false);
                View tabHolder = rootView.findViewById(R.id.v_base_tab_holder);
                if (isTabHolderVisible()) {
                    tabHolder.setVisibility(View.VISIBLE);
                } else {
                    tabHolder.setVisibility(View.GONE);
                }
                onRootTitleInflated();
            } else {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding comes before handleArguments and initAndLoad, so @BindView fields are set when
        // initView runs.
        ButterKnife.bind(this, rootView);
        handleArguments(getArguments());
        initAndLoad();
    }

    /**
     * 默认初始化
     */
    protected void initAndLoad() {
        initView();
        loadData();
    }

    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }
        // Unsubscribes only while the subscription is still active, so pending results do not
        // reach a destroyed view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 处理参数
     */
    public void handleArguments(Bundle args) {
    }

    /**
     * 是否显示 tab 占位视图
     */
    public boolean isTabHolderVisible() {
        return false;
    }

    /**
     * 是否显示标题tab
     *
     * @return @true 显示标题tab   @false 不显示标题tab
     */
    public boolean hasRootTitle() {
        return false;
    }


    protected void onRootTitleInflated() {

    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * 查找 View
     */
    protected <T extends View> T findView(int viewId) {
        // Relies on getView returning rootView, so this is valid only after onCreateView has
        // inflated a layout.
        return getView().findViewById(viewId);
    }

    /**
     * 打开新 Activity
     */
    public void launchActivity(Class<?> cls) {
        // getActivity must be non-null, so this can only run while the fragment is attached.
        getActivity().startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 自定义启动界面
     */
    public void launchIntent(Intent intent) {
        getActivity().startActivity(intent);
    }

    /**
     * Toast
     */
    public void showToast(String content) {
        ToastUtils.showShortText(getActivity(), content);
    }
}
