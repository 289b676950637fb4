// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): text of a contact's online state.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
