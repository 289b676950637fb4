// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener.OnTimeSelectListener): told the picked
// time. The app passes it where the 3.x TimePickerView.OnTimeSelectListener is expected, so here it is that one.
package com.bigkoo.pickerview.listener;

import com.bigkoo.pickerview.TimePickerView;

public interface OnTimeSelectListener extends TimePickerView.OnTimeSelectListener {
}
