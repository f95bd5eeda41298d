/*
 * Decides when to show the in-app review prompt, based on a saved request counter and the time of
 * the first request. maybeRequestReview counts each call. Once at least intervalDays have passed
 * since the first call and the count equals one of the thresholds, it asks the review manager for
 * review info. If that succeeds, it launches the review flow over the given activity. A failure to
 * get review info is only logged.
 */
package app.distribution.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewPrompter {
    public static final Companion COMPANION = new Companion(null);
    private final Context context;
    /**
     * Days that must pass after the first recorded request before any prompt is requested.
     */
    private final int intervalDays;
    /**
     * Exact counts at which a prompt is requested; counts in between do nothing.
     */
    private final List<Integer> requestThresholds;
    private final Lazy prefs;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ReviewPrompter(Context context, int intervalDays, List<Integer> requestsUntilPrompt) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestsUntilPrompt, "requestsUntilPrompt");
        this.context = context;
        this.intervalDays = intervalDays;
        this.requestThresholds = requestsUntilPrompt;
        this.prefs = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return openPrefs(ReviewPrompter.this);
            }
        });
    }

    private final SharedPreferences getPrefs() {
        Object value = this.prefs.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SharedPreferences) value;
    }

    private final void requestReview(Activity activity) {
        ReviewManager reviewManager = ReviewManagerFactory.create(this.context);
        Intrinsics.checkNotNullExpressionValue(reviewManager, "create(...)");
        Task requestReviewFlow = reviewManager.requestReviewFlow();
        Intrinsics.checkNotNullExpressionValue(requestReviewFlow, "requestReviewFlow(...)");
        // The activity is captured here and used only when the asynchronous request completes.
        requestReviewFlow.addOnCompleteListener(task -> onReviewInfoReady(reviewManager, activity, task));
    }

    private static void onReviewInfoReady(ReviewManager reviewManager, Activity activity, Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            // A successful task with null info ends without logging or launching anything.
            if (reviewInfo == null) {
                return;
            }
            Task flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            Intrinsics.checkNotNullExpressionValue(flow, "launchReviewFlow(...)");
            flow.addOnCompleteListener(completed -> onReviewFlowCompleted(completed));
            return;
        }
        Log.e("ReviewApp", String.valueOf(task.getException()));
    }

    private static void onReviewFlowCompleted(Task it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Log.i("ReviewApp", "review flow completed");
    }

    private static SharedPreferences openPrefs(ReviewPrompter reviewPrompter) {
        return reviewPrompter.context.getSharedPreferences("review_app", Context.MODE_PRIVATE);
    }

    public final void maybeRequestReview(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The counter is incremented and saved on every call, before any other check.
        int count = getPrefs().getInt("request_count", 0);
        int count2 = count + 1;
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("request_count", count2);
        editor.apply();
        long requestMillis = System.currentTimeMillis();
        long firstRequestMillis = getPrefs().getLong("first_request_millis", 0L);
        // A stored zero means no first-request time has been saved yet, so this call records the
        // current time as the start.
        if (firstRequestMillis == 0) {
            SharedPreferences.Editor editor2 = getPrefs().edit();
            editor2.putLong("first_request_millis", requestMillis);
            editor2.apply();
            firstRequestMillis = requestMillis;
        }
        // Example with intervalDays 1 and thresholds 10, 50, 100: on the tenth call within the
        // first day the count goes back to 9, so the next call reaches 10 again. Once a day has
        // passed, that call requests a review and leaves the count at 10.
        if (requestMillis - firstRequestMillis < TimeUnit.DAYS.toMillis(this.intervalDays)) {
            // Too early to prompt: undo the increment so the threshold can be reached again later.
            if (this.requestThresholds.contains(Integer.valueOf(count2))) {
                SharedPreferences.Editor editor3 = getPrefs().edit();
                editor3.putInt("request_count", count);
                editor3.apply();
                return;
            }
            return;
        }
        // Once the count passes the last threshold, no call requests a review again.
        if (this.requestThresholds.contains(Integer.valueOf(count2))) {
            requestReview(activity);
        }
    }

    // Uses the default value for every argument whose bit is set in mask.
    public ReviewPrompter(Context context, int intervalDays, List list, int mask, DefaultConstructorMarker marker) {
        // Bit 2 sets intervalDays to 1 and bit 4 sets the thresholds to 10, 50 and 100. Bit 1 is
        // not read, so context is always used as given.
        this(context, (mask & 2) != 0 ? 1 : intervalDays, (mask & 4) != 0 ? CollectionsKt.listOf(new Integer[]{10, 50, 100}) : list);
    }
}
