package com.alleno.ntsy_hospital.common.base;

import android.widget.TextView;

/**
 * 描述：搜索标题基类
 */
public abstract class BaseSearchTitleAcitivity extends BaseActivity implements TextView.OnEditorActionListener{

}
