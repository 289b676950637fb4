/*
 * Fragment base with a title bar. Once the root title layout is inflated, onRootTitleInflated
 * looks up the title bar views, adds the subclass layout from getLayoutId under ll_root, sets the
 * title, and registers a NetStateReceiver that forwards connectivity states to onNetStateChanged.
 * onDestroyView unregisters that receiver, so the receiver lives with the fragment view. When the
 * host is HomeActivity, the tab holder is reported visible.
 */
package com.alleno.ntsy_hospital.common.base;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.main.activity.HomeActivity;
import com.alleno.txutils.receiver.NetStateReceiver;

/**
 * Description: 标题栏Fragment基类
 */

public abstract class BaseTitleFragment extends BaseFragment {
    protected ImageView ivLeft;
    protected ImageView ivRight;
    protected ImageView ivRight2;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected TextView tvRight2;
    protected LinearLayout rlTitle;
    protected ImageView ivClose;
    protected TextView tvLeftWorkstatue;
    protected ImageView ivWorkstatue;


    protected FrameLayout flRightMenuL;
    protected FrameLayout flRightMenuR;
    protected NetStateReceiver netStateReceiver;
    protected LinearLayout linearWorkstatue;

    @Override
    public boolean isTabHolderVisible() {
        // Inside HomeActivity the tab holder is shown, and elsewhere the parent's answer is used.
        if (getActivity() instanceof HomeActivity){
            return true;
        }
        return super.isTabHolderVisible();


    }

    @Override
    protected void onRootTitleInflated() {
        ivLeft = (ImageView) findView(R.id.iv_left);
        ivRight = (ImageView) findView(R.id.iv_right);
        ivRight2 = (ImageView) findView(R.id.iv_right2);
        tvTitle = (TextView) findView(R.id.tv_title);
        tvRight = (TextView) findView(R.id.tv_right);
        tvRight2 = (TextView) findView(R.id.tv_right2);
        rlTitle = (LinearLayout) findView(R.id.rl_title);
        ivClose = (ImageView) findView(R.id.iv_close);
        tvLeftWorkstatue = (TextView) findView(R.id.tv_left_workstatue);
        ivWorkstatue = (ImageView) findView(R.id.iv_workstatue);
        linearWorkstatue = (LinearLayout) findView(R.id.linear_workstatue);
        flRightMenuL = (FrameLayout) findView(R.id.fl_right_menu_l);
        flRightMenuR = (FrameLayout) findView(R.id.fl_right_menu_r);

        // getView must already return the fragment view here, so this hook depends on running
        // after the view exists.
        LinearLayout llRoot = (LinearLayout) getView().findViewById(R.id.ll_root);
        View frameView = View.inflate(getActivity(), getLayoutId(), null);
        // The content takes the container's own layout width and height.
        llRoot.addView(frameView, new LinearLayout.LayoutParams(llRoot.getLayoutParams().width, llRoot.getLayoutParams().height));

        setTitleName(tvTitle);
        //网络状态
        netStateReceiver = new NetStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Without a host activity the receiver is not registered, yet the listener below is still
        // attached to it.
        if (getActivity()!=null) getActivity().registerReceiver(netStateReceiver, intentFilter);
        netStateReceiver.consumeNetState(new NetStateReceiver.NetStateListener() {
            @Override
            public void onNetState(int netState) {
                // Each reported state goes to onNetStateChanged, which does nothing unless a
                // subclass overrides it.
                onNetStateChanged(netState);
            }
        });

    }

    @Override
    public void onDestroyView() {
        //注销广播
        if(getActivity()!=null && netStateReceiver!=null) getActivity().unregisterReceiver(netStateReceiver);
        // Unregistering comes before super.onDestroyView, mirroring the registration made when the
        // title view was inflated.
        super.onDestroyView();
    }


    @Override
    public boolean hasRootTitle() {
        return true;
    }


    //===================抽象方法====================//

    /**
     * 设置标题
     * @param titleView
     * */
    protected abstract void setTitleName(TextView titleView);

    /**
     * 网络状态改变回调
     *
     * */
    protected void onNetStateChanged(int netState){}

}
