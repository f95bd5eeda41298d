/*
 * Applies system bar insets as padding so the window can draw edge to edge. applyEdgeToEdge
 * installs two listeners. The window's decor view takes the top inset and a status-bar background
 * color; the given root view takes the left, top and right insets. Both listeners return CONSUMED,
 * so the insets are not passed on to the children of those views.
 */
package app.distribution.ui;

import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

import kz.tellalin.probabilitydistributions.R;

public final class EdgeToEdgeHelper {
    public static final EdgeToEdgeHelper INSTANCE = new EdgeToEdgeHelper();

    private EdgeToEdgeHelper() {
    }

    /**
     * The decor view takes only the top inset, of type WindowInsetsCompat.Type.systemBars(), as padding,
     * keeping its own side and bottom padding. It also gets a background color from resources.
     */
    private static WindowInsetsCompat applyTopInset(View root, View view, WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        int top = insets.top;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        // The color is read through the application context of root, not of the decor view passed
        // in as view.
        view.setBackgroundColor(ContextCompat.getColor(root.getContext().getApplicationContext(), R.color.status_bar_background));
        return WindowInsetsCompat.CONSUMED;
    }

    private static WindowInsetsCompat applySideInsets(View view, WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        // Bottom padding is kept as it is, so the bottom system bar inset is not applied to root.
        view.setPadding(insets.left, insets.top, insets.right, view.getPaddingBottom());
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Each call replaces any insets listeners set earlier on the decor view and on root, so
     * repeated calls do not stack.
     */
    public final void applyEdgeToEdge(Window window, final View root) {
        Intrinsics.checkNotNullParameter(window, "window");
        Intrinsics.checkNotNullParameter(root, "root");
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                return applyTopInset(root, view, windowInsets);
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                return applySideInsets(view, windowInsets);
            }
        });
    }
}
