/*
 * Binds saved search keywords into rows. An entry with an empty keyword becomes the action row
 * that reads as clearing the search history.
 */
package com.alleno.ntsy_hospital.module.personal.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.alleno.ntsy_hospital.R;
import com.alleno.ntsy_hospital.module.personal.model.MultiSearchInfo;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.QuickViewHolder;

import java.util.List;

public class MultiSearchHistoryAdapter extends BaseQuickAdapter<MultiSearchInfo> {

    public MultiSearchHistoryAdapter(List<MultiSearchInfo> data) {
        super(R.layout.multi_search_item,data);
    }

    @Override
    protected void convert(QuickViewHolder helper, MultiSearchInfo item) {
        TextView tvKeyWord = (TextView) helper.getView(R.id.tv_key_word);
        String keyWord = item.getInputWord();
        // An empty or null keyword marks the clear-history row, which is centered. Gravity is
        // reset on every bind because rows are recycled.
        if (TextUtils.isEmpty(keyWord)){
            tvKeyWord.setGravity(Gravity.CENTER);
            tvKeyWord.setText("清空搜索历史");
        }else {
            tvKeyWord.setGravity(Gravity.LEFT);
            tvKeyWord.setText(keyWord);
        }
    }
}
