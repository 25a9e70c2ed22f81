/*
 * Runs the main menu. It builds the menu buttons inside the shared ad layout, may ask the player
 * to rate the app, and may prompt about Play Games. onCreate checks dates stored in default
 * SharedPreferences against the app's first and last launch dates to decide whether to show the
 * rating dialog, then records when it was shown. The Google Play button goes through
 * checkPlayServices, which opens PlayGamesActivity only when services report SUCCESS, and
 * otherwise shows the services error dialog for update, disabled or invalid states.
 */
package ca.soltador.snakematerialedition.activities;

import acp.ACPApp;
import acp.AdHelper;
import acp.Navigator;
import acp.util.DateUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.Theme;
import ca.soltador.snakematerialedition.prefs.AppPrefsActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * The main activity.
 *
 */
public final class MainMenuActivity extends BaseAdActivity implements View.OnClickListener {

    /**
     * Request code for the Play Games services error dialog; onActivityResult consumes it without
     * calling super.
     */
    private final static int RC_PLAY_SERVICES_ERROR = 10001;
    static final String[] quotes =
            new String[]{"(╯°□°）╯︵ ┻━┻", "¯\\_(ツ)_/¯", "Q.Q", "T.T", "Aww..."};
    private final static int[] menuButtonIds =
            new int[]{
                    R.id.btn_play, R.id.btn_google_play, R.id.btn_acp_apps, R.id.btn_settings
            };
    /**
     * Shared generator for picking rating-dialog titles and messages.
     */
    static final Random random = new Random();

    private static void saveReviewPopupDate(SharedPreferences prefs, Date today) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the popup time as epoch milliseconds; onCreate treats a missing value, read as
        // -1, as never shown.
        editor.putLong("LAST_REVIEW_POPUP_DATE", today.getTime());
        editor.apply();
    }

    /**
     * Setup appearance of the menu.
     */
    private void setupMenu() {
        // Replacing the content view discards earlier views, so listeners are attached again below
        // after every rebuild.
        setContentView(R.layout.layout_default_menu);

        ((FrameLayout) findViewById(R.id.widget_container)).addView(getLayoutInflater().inflate(R
                .layout.layout_main_menu_widget, null));

        /*
         * Set On Click Listener for the buttons
         */
        for (int buttonId : menuButtonIds) {
            View view = findViewById(buttonId);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Shows a dialog with a random title and message asking the player to rate the app.
     */
    private void showRateDialog() {
        String[] titles = this.getResources().getStringArray(R.array.dialog_rate_titles);
        // Title and message are picked independently, and both arrays must be non-empty, because
        // Random.nextInt(0) throws.
        String title = titles[random.nextInt(titles.length)];
        String[] messages = this.getResources().getStringArray(R.array.dialog_rate_msgs);
        String message = messages[random.nextInt(messages.length)];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.generic_sure, new MainMenuNoopListener(this));
        builder.setNegativeButton(R.string.generic_later, new RandomTipClickListener(this));
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Opens the Play Games page if Google Play services are available, otherwise shows the
     * error dialog for recoverable errors.
     */
    final void checkPlayServices() {
        boolean servicesAvailable = false;

        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Result codes other than the four listed do nothing: no dialog and no navigation.
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                servicesAvailable = true;
                break;

            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
                // The dialog's result comes back to onActivityResult under RC_PLAY_SERVICES_ERROR.
                GooglePlayServicesUtil.getErrorDialog(errorCode, this, RC_PLAY_SERVICES_ERROR).show();
                break;
        }

        if (servicesAvailable) {
            Navigator.startActivity(this, PlayGamesActivity.class);
        }
    }

    @Override
    protected final AdView createAdView() {
        ViewGroup primaryLayout = (ViewGroup) findViewById(R.id.main_menu_primary_layout_id);
        // Returns null when the current content has no primary layout, so no banner is placed.
        if (primaryLayout != null) {
            return AdHelper.createBannerView(getApplicationContext(), primaryLayout, AdHelper.HOME_BANNER);
        } else {
            return null;
        }
    }

    @Override
    protected final void removeAdView(AdView adView) {
        ViewGroup primaryLayout = (ViewGroup) findViewById(R.id.main_menu_primary_layout_id);
        if (primaryLayout != null) {
            primaryLayout.removeView(adView);
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int responseCode,
                                         Intent intent) {
        // The services error result only shows a toast; the player must press the button again to
        // re-check.
        if (requestCode == RC_PLAY_SERVICES_ERROR) {
            Toast.makeText(this, "Try again to see if its fixed.",
                    Toast.LENGTH_SHORT).show();
        } else {
            super.onActivityResult(requestCode, responseCode, intent);
        }
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.btn_play: {
                Navigator.startActivity(this, GameModePickerActivity.class);
                break;
            }
            case R.id.btn_google_play: {
                checkPlayServices();
                break;
            }
            case R.id.btn_acp_apps:
                // Opens the store's search results through an ACTION_VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/search?q=pub:Sample Games Studio")));
                break;
            case R.id.btn_settings:
                Navigator.startActivity(this, AppPrefsActivity.class);
                break;
            default:
                Toast.makeText(this, getResources().getResourceEntryName(id),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The menu is rebuilt after the configuration change, so its buttons are wired again.
        setupMenu();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before setupMenu inflates any layout.
        Theme.initTheme(this);
        Theme.applyTheme(this);

        super.onCreate(savedInstanceState);
        setupMenu();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        boolean promptPlayGames = false;
        Date today = Calendar.getInstance().getTime();
        // The rating dialog is only considered when the app was last launched at most one day ago,
        // and this cast truncates the day count.
        int daysSinceLastLaunch = (int) DateUtils.daysBetween(ACPApp.getLastLaunchDate(), today);
        long lastReviewPopupDate = prefs.getLong("LAST_REVIEW_POPUP_DATE", -1);

        // The first popup waits until at least 3 days after the first launch, for example a first
        // launch 4 days ago with a last launch yesterday.
        if (lastReviewPopupDate < 0) {
            // first time, delay 3 days
            if ((int) DateUtils.daysBetween(ACPApp.getInitialLaunchDate(), today) >= 3 && daysSinceLastLaunch <= 1) {
                showRateDialog();
                saveReviewPopupDate(prefs, today);
            }
        } else {
            Date lastShownDate = new Date(lastReviewPopupDate);
            // Whole weeks by integer division, so 20 days gives 2 and no popup, while 21 days
            // gives 3 and qualifies.
            int weeksSinceLastPopup = (int) ((today.getTime() - lastShownDate.getTime()) /
                    (1000L * 60 * 60 * 24 * 7));
            // popup at most once per 3 weeks
            if (weeksSinceLastPopup >= 3 && daysSinceLastLaunch <= 1) {
                showRateDialog();
                saveReviewPopupDate(prefs, today);
            }
        }

        // The Play Games prompt is shown only while the counter is still at zero.
        promptPlayGames = launchCounter.count == 0;
        // The counter is rebuilt from the preference stored under activityName, defaulting to
        // "0,15" when absent.
        launchCounter = new LaunchCounter(this, prefs.getString(activityName, "0,15"));

        if (promptPlayGames) {
            // This dialog is not cancelable, so the player must pick one of the two buttons.
            new AlertDialog.Builder(this).setIcon(R.mipmap.ic_play_games_controller)
                    .setTitle(R.string.dialog_playgames_title)
                    .setMessage(R.string.dialog_playgames_msg)
                    .setPositiveButton(R.string.generic_ok, new MainMenuActionListener(this))
                    .setNegativeButton(R.string.generic_not_now, new PlayGamesPromptListener(this,
                            this))
                    .setCancelable(false).create().show();
        }
    }
}
