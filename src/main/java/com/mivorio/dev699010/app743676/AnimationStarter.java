/*
 * A Runnable that starts a stored animation on a view later, holding the view only weakly so that
 * a pending run does not keep the view alive.
 */
package com.mivorio.dev699010.app743676;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final Animation animation;
    private final WeakReference<View> viewRef;

    public AnimationStarter(View view, Animation anim) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = anim;
    }

    @Override
    public final void run() {
        View view = this.viewRef.get();
        Animation anim = this.animation;

        // Returns quietly if the view was collected, no animation was given, or the view is GONE.
        if (view == null) return;
        if (anim == null) return;
        if (view.getVisibility() == View.GONE) return;

        view.startAnimation(anim);
    }
}
