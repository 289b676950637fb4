/*
 * Contract for producing the animators to run on a given view.
 */
package com.alleno.txutils.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorFactory {
    Animator[] createAnimators(View view);
}
