/*
 * Runs the game screen. It hosts the GL game view, shows the post-game summary, and reports
 * finished sessions to Google Play Games as achievement progress and leaderboard scores. onCreate
 * reads the mode and map from the launching intent's extras and binds every view; showResult hands
 * a ScoreTally to a runnable on the UI thread. submitSession reports a session at once when f() is
 * true, and otherwise parks it in pendingSession until d() runs and submits it. The achievements
 * and leaderboards buttons open Play Games screens chosen by the same gameMode and mapId that
 * decide where scores are sent.
 */
package ca.soltador.snakematerialedition.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.Theme;
import ca.soltador.snakematerialedition.game.ScoreTally;
import ca.soltador.snakematerialedition.view.GameGLSurfaceView;

import com.google.a.a.a.a;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;

/**
 * The page that holds the game view.
 *
 */
public final class GameActivity extends a
        implements View.OnClickListener {

    /**
     * The duration in milliseconds for the player to exit the activity.
     */
    private final static int PRESS_BACK_AGAIN_DURATION = 1000;
    /**
     * Request codes for the Play Games screens, which onActivityResult handles the same way.
     */
    private final static int RC_ACHIEVEMENT_UI = 1001;
    private final static int RC_LEADERBOARD_UI = 1002;
    /**
     * The displayed current point value.
     */
    public TextView scoreText;
    TextView boostText;
    /**
     * A view displays the game graphics.
     */
    GameGLSurfaceView gameView;
    /**
     * The view holds the post game info.
     */
    LinearLayout postGameInfo;
    TextView postSessionScoreText;
    TextView normalFoodText;
    TextView specialFoodText;
    TextView multiplierText;
    /**
     * The layout shown to signed in user.
     */
    private LinearLayout signedInLayout;
    private ImageButton achievementsButton;
    /**
     * Leaderboards button
     */
    private ImageButton leaderboardsButton;
    /**
     * The layout shown to signed out user.
     */
    private FrameLayout signedOutLayout;
    private Button signInButton;
    /**
     * The replay button.
     */
    private Button playAgainButton;
    /**
     * Time in milliseconds of the last back press that only showed the toast; 0 means no press
     * yet.
     */
    private long lastBackPressTime = 0;
    /**
     * sessionPending and pendingSession are set together and cleared together, so d() can submit
     * the stored tally once.
     */
    private boolean sessionPending = false;
    private ScoreTally pendingSession;
    /**
     * Defaults only; onCreate overwrites both from the intent extras, using these same values when
     * the extras lack them.
     */
    private String gameMode = "CLASSIC";
    private int mapId = R.drawable.map_the_void;
    private float bestScoreSoFar = 0;
    private float minValue = java.lang.Float.MAX_VALUE;
    private float maxValue = java.lang.Float.MIN_VALUE;
    private ArrayList pendingEntries = new ArrayList();
    private float averageValue = 0;
    private int counter = 0;

    /**
     * Submits the session to Google Play if the user is signed in.
     *
     * @param sessionScore the score of this session, which will be submitted to Google Play if signed in.
     *                     If not, it is kept and submitted as soon as the user signs in.
     */
    final void submitSession(ScoreTally sessionScore) {
        // Only submit when signed in.
        if (f()) {
            // Pending state is cleared before any Play Games call, so a session resubmitted from
            // d() is not kept for another try.
            sessionPending = false;
            pendingSession = null;

            GoogleApiClient client = e();
            // A session with zero or negative points skips every achievement and leaderboard call,
            // but it still counts as submitted and is logged.
            if (sessionScore.points > 0) {
                final String[] foodAchievements = getResources().getStringArray(R.array
                        .achievement_food);

                // Each food achievement is incremented by the session's eventCount, so a session
                // with 7 events adds 7 to every ID in the array.
                int i = sessionScore.eventCount;
                for (String achieveID : foodAchievements) {
                    Games.Achievements.incrementImmediate(client, achieveID, i);
                }

                // Only sessions with at least 10 events add one step to each play-count
                // achievement; a 9-event session adds none.
                if (i >= 10) {
                    final String[] achievementPlays = getResources().getStringArray(R.array
                            .achievement_plays);
                    for (String achieveID : achievementPlays) {
                        Games.Achievements.incrementImmediate(client, achieveID, 1);
                    }
                }

                // Reload the achievements after the updates.
                PendingResult<Achievements.LoadAchievementsResult> pr = Games.Achievements
                        .load(client, false);
                // Reloads achievements without forcing a refresh, and passes the result to a
                // callback that holds this activity and the client.
                pr.setResultCallback(new AchievementResultCallback(
                        this, client));

                // Only CLASSIC reaches achievements and leaderboards; VS_BOT just shows a toast,
                // and any other mode, such as ARCADE, matches no case and does nothing more.
                switch (gameMode) {
                    case "VS_BOT":
                        Toast.makeText(this, "TODO: leaderboards VS_BOT",
                                Toast.LENGTH_LONG).show();
                        break;
                    case "CLASSIC":
                        // Counts how many of the five type counters are above zero; for example,
                        // nonzero counts for types one, three and five give 3, which unlocks the
                        // achievement below.
                        int typesUsed = 0;
                        if (sessionScore.typeOneCount > 0) {
                            typesUsed++;
                        }
                        if (sessionScore.typeTwoCount > 0) {
                            typesUsed++;
                        }
                        if (sessionScore.typeThreeCount > 0) {
                            typesUsed++;
                        }
                        if (sessionScore.typeFourCount > 0) {
                            typesUsed++;
                        }
                        if (sessionScore.typeFiveCount > 0) {
                            typesUsed++;
                        }
                        if (typesUsed >= 3) {
                            Games.Achievements.unlock(client,
                                    getString(R.string.achievement_version_control));
                        }

                        if (sessionScore.roamingBonusCount > 0) {
                            Games.Achievements.unlock(client,
                                    getString(R.string.achievement_waka_waka));
                        }

                        if (sessionScore.points >= 100000) {
                            Games.Achievements.unlock(client,
                                    getString(R.string.achievement_100k));
                        }

                        // The score goes to the leaderboard for the map being played, with the
                        // ratio as a string tag; a map with no case here submits no score.
                        switch (mapId) {
                            case R.drawable.map_eye_of_the_storm:
                                Games.Leaderboards.submitScore(e(), getString
                                                (R.string.leaderboard_classic_mode_eye_of_the_storm),
                                        sessionScore.points, java.lang.Double.toString
                                                (sessionScore.ratio));
                                break;
                            case R.drawable.map_the_void:
                                Games.Leaderboards.submitScore(e(), getString
                                                (R.string.leaderboard_classic_mode_the_void),
                                        sessionScore.points, java.lang.Double.toString
                                                (sessionScore.ratio));
                                break;
                            case R.drawable.map_vortex:
                                Games.Leaderboards.submitScore(e(), getString
                                                (R.string.leaderboard_classic_mode_vortex),
                                        sessionScore.points, java.lang.Double.toString
                                                (sessionScore.ratio));
                                break;
                        }
                        break;
                }
            }

            // Logged for every signed-in call, including ones that skipped reporting because
            // points were not positive.
            Log.d("GameActivity", "Session Submitted.");
        } else {
            // Only the most recent unsubmitted session is kept; a later call replaces an earlier
            // one.
            sessionPending = true;
            pendingSession = sessionScore;
            Log.d("GameActivity", "Session Pending, Sign in to submit.");
        }
    }

    /**
     * Shows the result of the session on the UI thread.
     *
     * @param sessionScore the score of this session
     */
    public final void showResult(ScoreTally sessionScore) {
        // Callers may be off the UI thread, so view updates are handed to a runnable posted with
        // runOnUiThread.
        runOnUiThread(new ShowResultRunnable(GameActivity.this,
                sessionScore));
    }

    /**
     * Shows the layout for a signed out user.
     */
    @Override
    public final void c() {
        // The two layouts share a slot; exactly one is visible after either c() or d().
        signedOutLayout.setVisibility(View.VISIBLE);
        signedInLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the layout for a signed in user and submits a pending session.
     */
    @Override
    public final void d() {
        signedOutLayout.setVisibility(View.INVISIBLE);
        signedInLayout.setVisibility(View.VISIBLE);

        // A session finished while f() was false is reported here once the signed-in layout is
        // shown.
        if (sessionPending) {
            submitSession(pendingSession);
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int responseCode,
                                         Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Both Play Games screens share one rule: on response code 10001 the client is
        // disconnected and the signed-out layout is shown.
        switch (requestCode) {
            case RC_ACHIEVEMENT_UI:
            case RC_LEADERBOARD_UI:
                // Play Games reports that the client must reconnect.
                if (responseCode == 10001) {
                    e().disconnect();
                    c();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Two presses less than a second apart leave the activity. For example, presses at 5000
        // and 5600 ms are 600 apart, so the second exits; a press at 6200 ms would instead show
        // the toast again and reset the timer.
        if (currentTimeMillis - lastBackPressTime < PRESS_BACK_AGAIN_DURATION) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.toast_back_button,
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        }
    }

    @Override
    public final void onClick(View v) {
        // Sign-in goes through g(), while the Play Games buttons do nothing unless f() is true.
        switch (v.getId()) {
            case R.id.btn_google_play_signin:
                // Try to initiate the sign-in flow.
                g();
                break;

            // ======================================== Google Play API methods
            case R.id.btn_google_play_achievements:
                // Only attempt to show results if user is connected.
                if (f()) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(e()),
                            RC_ACHIEVEMENT_UI);
                }
                break;

            case R.id.btn_google_play_leaderboards:
                // Only attempt to show results if user is connected.
                if (f()) {
                    // Modes other than CLASSIC open the list of all leaderboards.
                    switch (gameMode) {
                        default:
                            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
                                    e()), RC_LEADERBOARD_UI);
                            break;
                        case "CLASSIC":
                            // CLASSIC opens the board for the current map, using the same
                            // map-to-board mapping as submitSession; an unlisted map opens
                            // nothing.
                            switch (mapId) {
                                case R.drawable.map_eye_of_the_storm:
                                    startActivityForResult(Games.Leaderboards
                                            .getLeaderboardIntent(e(), getString(
                                                    R.string.leaderboard_classic_mode_eye_of_the_storm
                                            )), RC_LEADERBOARD_UI);
                                    break;
                                case R.drawable.map_the_void:
                                    startActivityForResult(Games.Leaderboards
                                            .getLeaderboardIntent(e(),
                                                    getString(R.string
                                                            .leaderboard_classic_mode_the_void)),
                                            RC_LEADERBOARD_UI);
                                    break;
                                case R.drawable.map_vortex:
                                    startActivityForResult(Games.Leaderboards
                                            .getLeaderboardIntent(e(), getString(
                                                    R.string.leaderboard_classic_mode_vortex)),
                                            RC_LEADERBOARD_UI);
                                    break;
                            }
                            break;
                    }
                }

                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the inflated views pick it
        // up.
        Theme.initTheme(this);
        Theme.applyTheme(this);

        // One accent color is read here and applied to every score and stats text below.
        int accentColor = getResources().getColor(Theme.getAccentRes());

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The same extras are passed whole to the game view below, which reads its own settings
        // from them.
        gameMode = extras.getString("GAME_MODE", "CLASSIC");
        mapId = extras.getInt("GAME_MAP", R.drawable.map_the_void);

        setContentView(R.layout.layout_game);

        scoreText = (TextView) findViewById(R.id.view_text_score_value);
        scoreText.setTextColor(accentColor);
        boostText = (TextView) findViewById(R.id.view_text_boost_value);
        boostText.setTextColor(accentColor);
        gameView = (GameGLSurfaceView) findViewById(R.id.view_game);
        gameView.initGame(getIntent().getExtras());
        postGameInfo = (LinearLayout) findViewById(R.id.view_post_game_info);
        // The post-game panel starts hidden, and the result runnable shows it.
        postGameInfo.setVisibility(View.INVISIBLE);
        postSessionScoreText = (TextView) findViewById(R.id.textview_post_session_score_value);
        postSessionScoreText.setTextColor(accentColor);
        normalFoodText = (TextView) findViewById(R.id.textview_post_session_normal_food_value);
        normalFoodText.setTextColor(accentColor);
        specialFoodText = (TextView) findViewById(R.id.textview_post_session_special_food_value);
        specialFoodText.setTextColor(accentColor);
        multiplierText = (TextView) findViewById(R.id.textview_post_session_score_multiplier_value);
        multiplierText.setTextColor(accentColor);
        signedInLayout = (LinearLayout) findViewById(R.id.layout_post_signed_in);
        achievementsButton = (ImageButton) findViewById(R.id.btn_google_play_achievements);
        achievementsButton.setOnClickListener(this);
        leaderboardsButton = (ImageButton) findViewById(R.id.btn_google_play_leaderboards);
        leaderboardsButton.setOnClickListener(this);
        signedOutLayout = (FrameLayout) findViewById(R.id.layout_post_signed_out);
        signInButton = (Button) findViewById(R.id.btn_google_play_signin);
        signInButton.setOnClickListener(this);
        playAgainButton = (Button) findViewById(R.id.btn_play_again);
        // Replay is handled by its own listener, so onClick never sees this button's ID.
        playAgainButton.setOnClickListener(new ReplayClickListener(this));
    }

    @Override
    protected final void onDestroy() {
        // The game view is released once and set to null, so a second onDestroy does not release
        // it again.
        if (gameView != null) {
            gameView.release();
            gameView = null;
        }
        super.onDestroy();
    }
}
