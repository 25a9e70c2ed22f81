/*
 * Shows the game mode menu inside the shared ad-supporting menu layout and starts the map picker
 * with the chosen mode's code. setupBilling rebuilds the content view and wires the three mode
 * buttons; it runs at creation and on every configuration change, because the views are inflated
 * again. createAdView and removeAdView let the base activity place and remove a banner in the
 * primary layout.
 */
package ca.soltador.snakematerialedition.activities;

import acp.AdHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.Theme;

import com.google.android.gms.ads.AdView;

/**
 * Lets the player choose a game mode.
 *
 */
public final class GameModePickerActivity extends BaseAdActivity
        implements View.OnClickListener {

    /**
     * IDs of the mode buttons that setupBilling wires up; all three are matched in onClick.
     */
    private final static int[] modeButtonIds;

    static {
        modeButtonIds = new int[]{
                R.id.btn_game_mode_classic, R.id.btn_game_mode_arcade,
                R.id.btn_game_mode_player_vs_ai
        };
    }

    /**
     * Launches a new map picker activity with given {@code gameMode}.
     *
     * @param gameMode the code name of mode
     */
    private void launchMapPicker(String gameMode) {
        // The mode is passed on as the "GAME_MODE" extra, which MapPickerActivity forwards to
        // GameActivity unchanged.
        Intent intent = new Intent(this, MapPickerActivity.class);

        intent.putExtra("GAME_MODE", gameMode);

        startActivity(intent);
    }

    private void setupBilling() {
        // Setting the content view again replaces all earlier views, so listeners and tints must
        // be set up again below each time.
        setContentView(R.layout.layout_default_menu);

        ((FrameLayout) findViewById(R.id.widget_container)).addView(getLayoutInflater()
                .inflate(R.layout.layout_mode_picker_widget, null));

        for (int id : modeButtonIds) {
            View btn = findViewById(id);
            // IDs missing from the inflated widget, or views that are not Buttons, are skipped.
            if (btn != null && btn instanceof Button) {
                Button button = (Button) btn;
                // A button the layout marks as not clickable is dimmed with a color filter and
                // grey text and gets no listener, so the mode cannot be started.
                if (!button.isClickable()) {
                    button.getBackground().setColorFilter(0x55ffffff, PorterDuff.Mode.SRC);
                    button.setTextColor(0xff999999);
                } else {
                    button.setOnClickListener(this);
                }
            }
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
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_game_mode_classic:
                launchMapPicker("CLASSIC");
                break;
            case R.id.btn_game_mode_player_vs_ai:
                launchMapPicker("VS_BOT");
                break;
            case R.id.btn_game_mode_arcade:
                launchMapPicker("ARCADE");
                break;
            // Any other view reports its resource entry name in a toast.
            default:
                Toast.makeText(this, "onClick: " + getResources().getResourceEntryName(v.getId()),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupBilling();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        Theme.initTheme(this);
        Theme.applyTheme(this);

        super.onCreate(savedInstanceState);
        setupBilling();
    }
}
