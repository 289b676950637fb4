/*
 * Keeps a context and a Handler so the PIN keypad can be opened later. Each open call builds a new
 * PinPopup and returns the popup that was shown.
 */
package cn.org.bjca.sdk.core.v3.views;

import android.content.Context;
import android.os.Handler;

/**
 * PIN 输入（即 {@link PinPopup} 键盘），结果发给 handler
 */
public final class PinInputDialog {

    private final Context context;
    /**
     * Passed unchanged to PinPopup, which sends the keypad result to it.
     */
    private final Handler handler;

    public PinInputDialog(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public PinPopup open() {
        return new PinPopup(context, handler).show();
    }
}
