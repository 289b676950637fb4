// Stand-in for FloatingView (com.imuxuan.floatingview.FloatingView): keeps one floating view, built from a
// layout, and attaches it to an activity's content FrameLayout with the given layout params.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FloatingView {
    private static volatile FloatingView mInstance;
    private FloatingMagnetView mEnFloatingView;
    private WeakReference<FrameLayout> mContainer;
    private int mLayoutId;
    private ViewGroup.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private FloatingView() {
    }

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    public FloatingView remove() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mEnFloatingView == null) {
                return;
            }
            FrameLayout container = getContainer();
            if (container != null && mEnFloatingView.getParent() == container) {
                container.removeView(mEnFloatingView);
            }
            mEnFloatingView.onRemove();
            mEnFloatingView = null;
        });
        return this;
    }

    public FloatingView add() {
        synchronized (this) {
            if (mEnFloatingView != null) {
                return this;
            }
            Context context = currentApplication();
            FloatingMagnetView view = new FloatingMagnetView(context);
            // With no layout id, this stub leaves the view empty. The library inflates its own
            // default floating-view layout instead.
            if (mLayoutId != 0) {
                LayoutInflater.from(context).inflate(mLayoutId, view);
            }
            view.setLayoutParams(mLayoutParams);
            mEnFloatingView = view;
            FrameLayout container = getContainer();
            if (container != null) {
                container.addView(view);
            }
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        FrameLayout container = activity.getWindow() == null ? null
                : (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (container == null || mEnFloatingView == null) {
            mContainer = new WeakReference<>(container);
            return this;
        }
        if (mEnFloatingView.getParent() == container) {
            return this;
        }
        if (mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        mContainer = new WeakReference<>(container);
        container.addView(mEnFloatingView);
        return this;
    }

    public FloatingView customView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(listener);
        }
        return this;
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    /** The application, as the library's EnContext finds it. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
