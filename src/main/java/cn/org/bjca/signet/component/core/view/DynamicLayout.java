/*
 * Fills its parent with one full-size WebView. When currentService is in
 * SignetCoreApiConfig.needNetReqSet, both the container and the WebView get a transparent
 * background. Otherwise the container gets the fixed color 0x01000000 and the WebView keeps its
 * default background.
 */
package cn.org.bjca.signet.component.core.view;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.org.bjca.signet.component.core.config.SignetCoreApiConfig;

public class DynamicLayout extends LinearLayout {

    public DynamicLayout(Context context , int currentService) {
        super(context);
        init(context , currentService);
    }
    
	/**
	 * init is public, and each call adds another WebView, so calling it again after construction
	 * stacks a second one.
	 */
	public void init(Context context , int currentService) {
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
        if(SignetCoreApiConfig.needNetReqSet.contains(currentService)) {
            setBackgroundColor(Color.TRANSPARENT);
        }else {
            this.setBackgroundColor(0x01000000); 
        }
        WebView webview = new WebView(context);
        webview.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if(SignetCoreApiConfig.needNetReqSet.contains(currentService)) {
            webview.setBackgroundColor(Color.TRANSPARENT);
        }
        this.addView(webview);
    }
}
