// Stand-in for drakeet's BreathingViewHelper (me.drakeet.BreathingViewHelper): makes a view's background
// colour "breathe" (fade in and out, repeating) until stopped, then puts the original background back.
package me.drakeet;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class BreathingViewHelper {

    private static final long HALF_BREATH_MS = 1000;

    private static class Breathing {
        final ValueAnimator animator;
        final Drawable originalBackground;

        Breathing(ValueAnimator animator, Drawable originalBackground) {
            this.animator = animator;
            this.originalBackground = originalBackground;
        }
    }

    private static final Map<View, Breathing> breathing = new WeakHashMap<>();

    private BreathingViewHelper() {
    }

    public static void setBreathingBackgroundColor(final View view, int color) {
        stopBreathingBackgroundColor(view);
        // A drawable of its own, so the original background is never changed.
        final ColorDrawable breath = new ColorDrawable(color & 0x00FFFFFF);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), color & 0x00FFFFFF, color);
        animator.setDuration(HALF_BREATH_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                breath.setColor((Integer) animation.getAnimatedValue());
            }
        });
        breathing.put(view, new Breathing(animator, view.getBackground()));
        view.setBackground(breath);
        animator.start();
    }

    public static void stopBreathingBackgroundColor(View view) {
        Breathing b = breathing.remove(view);
        if (b == null) return;
        b.animator.cancel();
        view.setBackground(b.originalBackground);
    }
}
