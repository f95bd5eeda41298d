/*
 * Shows the app's preference screen, inflated from R.xml.root_preferences, in a fragment placed in
 * the settings container. The action bar's up button behaves like back.
 */
package kz.tellalin.probabilitydistributions;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;
import app.distribution.ui.EdgeToEdgeHelper;

import android.os.Bundle;
import android.view.MenuItem;

public final class SettingsActivity extends AppCompatActivity {

    public static final class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle bundle, String str) {
            setPreferencesFromResource(R.xml.root_preferences, str);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up button is only enabled when an action bar
        // exists.
        if (supportActionBar != null) supportActionBar.setDisplayHomeAsUpEnabled(true);

        // replace rather than add puts the fragment into the settings container without stacking
        // it on a fragment already there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();

        EdgeToEdgeHelper.INSTANCE.applyEdgeToEdge(
                getWindow(),
                findViewById(R.id.settings)
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Sends up through the back dispatcher so it behaves exactly as system back would.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
