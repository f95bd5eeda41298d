package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import geometry.Point;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kz.tellalin.cartezia.PlotModel;

/**
 * Shows that a point can be dragged: nudges it right by a tenth of the visible x range and back,
 * refreshing the model on every frame.
 */
public final class ChartAnimator {
    private final PlotModel model;
    private final Point point;

    public ChartAnimator(PlotModel model, Point point) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(point, "point");
        this.model = model;
        this.point = point;
    }

    /**
     * Starts after startDelay ms and takes duration ms. The point ends where it started, and onEnd
     * runs after the last refresh.
     */
    public final void animate(int startDelay, long duration, Function0 onEnd) {
        Intrinsics.checkNotNullParameter(onEnd, "onEnd");
        // Read at the first frame, after the delay, so that the point starts where it is then.
        final float[] startX = {Float.NaN};
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            if (Float.isNaN(startX[0])) {
                startX[0] = this.point.getX();
            }
            float offset = ((Float) animation.getAnimatedValue()).floatValue() * this.model.getXRange().getLength() / 10.0f;
            this.point.setX(startX[0] + offset);
            this.model.refreshAll();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!Float.isNaN(startX[0])) {
                    ChartAnimator.this.point.setX(startX[0]);
                    ChartAnimator.this.model.refreshAll();
                }
                onEnd.invoke();
            }
        });
        animator.start();
    }

    // Mask 1 leaves startDelay at its default, 500 ms.
    public static void animate$default(ChartAnimator animator, int startDelay, long duration, Function0 onEnd, int mask, Object marker) {
        animator.animate((mask & 1) != 0 ? 500 : startDelay, duration, onEnd);
    }
}
