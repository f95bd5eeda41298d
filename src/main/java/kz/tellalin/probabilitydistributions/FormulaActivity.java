/*
 * Shows the formula page for one probability distribution in a WebView. It picks a bundled HTML
 * asset from the intent's distribution extra and falls back to the normal distribution. Page
 * script can ask through a bridge whether the app is in night mode, and the action bar's up arrow
 * behaves as back.
 */
package kz.tellalin.probabilitydistributions;

import app.distribution.ui.EdgeToEdgeHelper;

import databinding.FormulaBinding;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

public final class FormulaActivity extends AppCompatActivity {
    private FormulaBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = FormulaBinding.inflate(this.getLayoutInflater());

        this.setContentView(this.binding.getRoot());
        ActionBar actionBar = this.getSupportActionBar();
        // Used when the intent or its distribution extra is missing.
        String file = "normal";
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = this.getIntent();
        String distribution;
        if (intent != null) {
            distribution = intent.getStringExtra("distribution");
        } else {
            distribution = null;
        }

        // The asset file name is the distribution name in lower case with underscores.
        if (distribution != null) {
            // For example, "Chi Squared" becomes chi_squared. Locale.US keeps lower-casing
            // independent of the device language.
            String underscored = StringsKt.replace(distribution, ' ', '_', false);
            file = underscored.toLowerCase(Locale.US);
        }

        WebView webView = this.binding.webView;
        webView.loadUrl("file:///android_asset/distributions-html/" + file + ".html");
        WebSettings settings = webView.getSettings();
        // Script is enabled and the bridge is registered under jsInterface so the page can call
        // isNightMode.
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new FormulaActivity.JsBridge(), "jsInterface");
        EdgeToEdgeHelper edgeToEdge = EdgeToEdgeHelper.INSTANCE;
        Window window = this.getWindow();
        ConstraintLayout root = this.binding.getRoot();
        // Applies edge-to-edge layout to this window, with the binding's root as content.
        edgeToEdge.applyEdgeToEdge(window, root);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is routed through the back dispatcher, so registered back callbacks still apply.
            this.getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final class JsBridge {
        // True when the night-mode bits of the UI mode are set.
        @JavascriptInterface
        public final boolean isNightMode() {
            return (FormulaActivity.this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
    }
}
