/*
 * Lists the classic maps and launches GameActivity with the one the player taps. setupBilling
 * rebuilds the shared menu layout, pairs each name in map_names_classic with the resource ID at
 * the same index in map_ids_classic, and fills the list; it runs at creation and on every
 * configuration change. onItemClick forwards the incoming extras, which carry GAME_MODE, and adds
 * GAME_MAP for the tapped position. Banner placement works like the other menu pages, through
 * createAdView and removeAdView.
 */
package ca.soltador.snakematerialedition.activities;

import acp.AdHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.Theme;
import ca.soltador.snakematerialedition.activities.list.ItemAdapter;
import ca.soltador.snakematerialedition.activities.list.ListItem;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The activity for player to choose a map to play.
 *
 */
public class MapPickerActivity extends BaseAdActivity implements AdapterView.OnItemClickListener {

    private String[] mapNames;
    /**
     * This TypedArray is recycled at the end of setupBilling and is not used afterwards;
     * onItemClick obtains its own.
     */
    private TypedArray mapIds;
    private ListView mapList;

    private void setupBilling() {
        setContentView(R.layout.layout_default_menu);

        ((FrameLayout) findViewById(R.id.widget_container)).addView(getLayoutInflater()
                .inflate(R.layout.layout_map_picker_widget, null));

        mapNames = getResources().getStringArray(R.array.map_names_classic);
        mapIds = getResources().obtainTypedArray(R.array.map_ids_classic);
        mapList = (ListView) findViewById(R.id.view_map_list);
        if (mapList != null) {
            ArrayList<ListItem> list = new ArrayList<ListItem>();
            // Names and IDs are matched by index, so both resource arrays must list maps in the
            // same order; an index with no ID gives 0.
            for (int i = 0; i < mapNames.length; i++) {
                list.add(new ListItem(mapNames[i], mapIds.getResourceId(i, 0)));
            }
            mapList.setAdapter(new ItemAdapter(this, list));
            mapList.setOnItemClickListener(this);
        }
        // Recycled whether or not the list view was found, which releases the TypedArray after
        // each setup.
        mapIds.recycle();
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
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout and list after the configuration change, so adapter and click
        // listener are set again.
        setupBilling();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        Theme.initTheme(this);
        Theme.applyTheme(this);

        super.onCreate(savedInstanceState);
        setupBilling();
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long foo) {
        Intent intent = new Intent(this, GameActivity.class);
        // Copies every extra from the mode picker, including GAME_MODE, so GameActivity gets both
        // mode and map.
        intent.putExtras(getIntent().getExtras());

        TypedArray mapIds = getResources().obtainTypedArray(R.array.map_ids_classic);

        // The list position is used as the index into map_ids_classic, matching the order
        // setupBilling used; for example, tapping the second row passes the ID at index 1.
        intent.putExtra("GAME_MAP", mapIds.getResourceId(position, 0));
        mapIds.recycle();

        startActivity(intent);
    }
}
