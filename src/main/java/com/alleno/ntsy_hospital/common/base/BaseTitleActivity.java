/*
 * Activity base that places a title bar above the subclass layout. setTitleView inflates the
 * layout from getViewByXml into ll_root, then initTitle looks up the title bar views, lets the
 * subclass set the title text, and wires the left icon to go back. The view fields stay null until
 * setTitleView has run.
 */
package com.alleno.ntsy_hospital.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.utils.KeyboardUtils;

/**
 * Description: 标题栏Activity基类
 */

public abstract class BaseTitleActivity extends BaseActivity {
    protected ImageView ivLeft;
    protected TextView tvLeft;
    protected ImageView ivRight;

    protected TextView tvRight;
    protected TextView tvTitle;
    protected View fl_right_menu_r;
    protected LinearLayout rlTitle;
    protected ImageView ivRight2;
    @Override
    protected void setTitleView() {
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.ll_root);
        View frameView = View.inflate(this, getViewByXml() , null);
        // The content takes the container's own layout width and height.
        llRoot.addView(frameView, new LinearLayout.LayoutParams(llRoot.getLayoutParams().width, llRoot.getLayoutParams().height));
        initTitle();

    }

    private void initTitle(){
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlTitle = (LinearLayout) findViewById(R.id.rl_title);
        ivRight2 = (ImageView) findViewById(R.id.iv_right2);

        // The subclass fills the title once the bar views are found.
        setTitleName(tvTitle);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCall is told first when set, then the keyboard is hidden and the activity
                // finishes.
                if (mCall != null)
                    mCall.onBack();

                KeyboardUtils.hideKeyboard(BaseTitleActivity.this);
                finish();

            }
        });


    }

    public  int getTransBarId() {
        return 0;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }


    //===================抽象方法====================//

    protected abstract void setTitleName(TextView tvTitle);

}
