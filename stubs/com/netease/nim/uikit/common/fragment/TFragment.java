// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): base fragment placed into a container by UI.switchContent.
package com.netease.nim.uikit.common.fragment;

import androidx.fragment.app.Fragment;

public abstract class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
