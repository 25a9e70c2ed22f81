/*
 * Entry screen. When Flags.DEBUG is set, it opens GameActivity directly in the ai1p_walls mode.
 * Otherwise it shows the splash layout with a build label and opens MainMenuActivity on a tap or
 * after a 250 ms delay, whichever comes first. On Lollipop and later the switch uses a
 * shared-element transition on the title image; older versions go through Navigator.
 */
package ca.soltador.snakematerialedition.activities;

import acp.Navigator;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ca.soltador.snakematerialedition.Flags;
import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.Theme;

public final class SplashScreenActivity extends Activity {


	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		Theme.initTheme(this);
		Theme.applyTheme(this);
		super.onCreate(savedInstanceState);

		if(Flags.DEBUG) {
			final Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("GAME_MODE", "ai1p_walls");
			startActivityForResult(intent, 0);
		}else {
			setContentView(R.layout.layout_splash_screen);

			View subtitleText = findViewById(R.id.build_version);
			if (subtitleText != null && subtitleText instanceof TextView)
				((TextView) subtitleText).setText("version: 1.5.2." + String.format("%03d", 15));

			// The handler is built on the thread running onCreate, so the delayed start runs on
			// that thread too.
			final Handler handler = new Handler();
			FrameLayout layout = (FrameLayout) findViewById(R.id.splash_screen_layout);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap opens the menu at once, so the automatic start is dropped.
					handler.removeCallbacksAndMessages(null);
					// makeSceneTransitionAnimation exists only from API 21, which is why the
					// version is checked here and again in the delayed start.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						startActivity(new Intent(SplashScreenActivity.this, MainMenuActivity.class),
								ActivityOptions.makeSceneTransitionAnimation(SplashScreenActivity.this,
										findViewById(R.id.title_image_view), "title_image_view").toBundle());
					} else {
						Navigator.startActivity(SplashScreenActivity.this, MainMenuActivity.class);
					}
				}
			});

			// This navigation starts automatically after 250 ms unless a tap came first.
			handler.postDelayed(new Runnable() {
				public void run() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						startActivity(new Intent(SplashScreenActivity.this, MainMenuActivity.class),
								ActivityOptions.makeSceneTransitionAnimation(SplashScreenActivity.this,
										findViewById(R.id.title_image_view), "title_image_view").toBundle());
					} else {
						Navigator.startActivity(SplashScreenActivity.this, MainMenuActivity.class);
					}
				}
			}, 250);
		}

	}

}
