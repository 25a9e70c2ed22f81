/*
 * Runs the snake game frame by frame. update moves through an ObservableState machine, and draw
 * renders the game objects and a full-screen scale transition. restart sets ENDING. While ENDING,
 * update animates the transition closed and passes a ShowResultTransition that moves to RESULT.
 * While STARTING, it animates the transition open and passes a ResetTransition that moves to
 * PLAYING and rebuilds the round for the current mode and map. While PLAYING, it advances every
 * GameObject and, in VS_BOT mode, runs a countdown that ends the round. The constructor registers
 * itself as the static instance. It needs acp.texture.Display's context to be a GameActivity.
 */
package ca.soltador.snakematerialedition.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import acp.math.Camera;
import acp.render.Renderer;
import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.activities.GameActivity;

/**
 * The class is final, and its fields are package-private so that the callbacks in this package can
 * read and change them directly.
 */
public final class GameEngine {
	
	/**
	 * Used by listeners to post HUD and result updates onto the UI thread.
	 */
	final GameActivity activity;
	
	// Indicates whether haptic feedback is enabled or disabled
	final boolean hapticEnabled;
	
	/**
	 * Vibration durations in milliseconds.
	 */
	final long shortVibrationMs = 50L;
	final long longVibrationMs = 250L;
	
	// System vibration service
	final Vibrator vibrator;
	
	/**
	 * Created with the engine. The swipe detector later becomes the player snake's input queue
	 * when a round is built.
	 */
	final ScreenSize screenSize = new ScreenSize();
	final SwipeDetector swipeDetector = new SwipeDetector();
	/**
	 * Passed to the player's snake only. It posts HUD updates and, in VS_BOT mode, adds 10 to
	 * botCountdown for each tally with events.
	 */
	final TallyListener eventListener = new GameEventListener(this);
	
	// Game data
	Snake playerSnake;
	
	/**
	 * Matched against the switch in the reset callbacks. Unknown strings are built the same way as
	 * "CLASSIC".
	 */
	String mode = "CLASSIC";
	/**
	 * map_the_void means no maze is loaded. Any other value is built as a Maze, and the maze's
	 * first food cell becomes the CLASSIC spawn.
	 */
	int mapResId = R.drawable.map_the_void;
	
	// State machine of the game
	ObservableState stateMachine = new ObservableState();
	
	// Special VS_BOT game mode
	boolean vsBotActive = false;
	/**
	 * Set to 60 when a VS_BOT round starts. It drops by delta every PLAYING frame and ends the
	 * round on reaching zero.
	 */
	float botCountdown = 0f;
	
	private ScaleTransition transitions = new ScaleTransition();
	
	// Static reference for global access to the game data
	static GameEngine instance;
	
	/**
	 * Must be constructed while Display's context is a GameActivity, or the cast throws
	 * ClassCastException.
	 */
	public GameEngine() {
		
		// Set before anything else, so the static reference points at the newest engine even if
		// the rest of the constructor throws.
		instance = this;
		activity = (GameActivity) acp.texture.Display.getContext();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// hasVibrator is checked first. The preference only matters on devices that can vibrate,
		// and it defaults to on.
		hapticEnabled = vibrator.hasVibrator() && prefs.getBoolean("effect_haptic_feedback", true);
	}
	
	// -- Game functions
	
	public final void restart() {
		// No callback is passed. The next update sees ENDING and plays the cover animation, which
		// then leads to RESULT.
		stateMachine.setState(GameState.ENDING, null);
	}
	
	// -- Game Engine
	
	public final void update(float delta) {
		
		// The state is read once, so a change made during this call takes effect next frame.
		int state = stateMachine.state;
		
		// Only while PLAYING do game objects advance and the bot timer count down.
		if ( state == GameState.PLAYING ) {
			
			GameObject.update(delta);
			
			Runnable restartTask = new RestartTask(this);
			
			if ( vsBotActive ) {
				// Decrements and tests in one step. With 0.3 left and a delta of 0.5, the timer
				// drops to -0.2 and the round ends.
				if ( (botCountdown -= delta) <= 0.0f ) {
					// Clamped to zero so that a negative value does not carry into later reads.
					// ENDING then stops further countdown.
					botCountdown = 0.0f;
					restartTask.run();
				}
			}
		}
		else if ( state == GameState.STARTING ) {
			// The reveal animation gets a ResetTransition carrying this frame's delta, which moves
			// the game to PLAYING.
			transitions.animate(delta, AnimMode.REVEAL, new ResetTransition(this, delta));
		}
		else if ( state == GameState.ENDING ) {
			// The cover animation gets a ShowResultTransition, which moves the game to RESULT.
			transitions.animate(delta, AnimMode.COVER, new ShowResultTransition(this, delta));
		}
	}
	
	public final void draw(Camera camera, boolean shadowPass) {
		
		// Game objects are hidden in every other state. Only the transition can show then.
		if ( stateMachine.state == GameState.PLAYING )
			GameObject.drawAll(camera, shadowPass);
		
		// Drawn after the objects so the transition covers them. It is drawn in any state while
		// visible, including during the shadow pass.
		if ( transitions.visible )
			Renderer.draw(transitions.program, transitions.mesh, camera, transitions.transform,
					new HighlightColorSetter(transitions, shadowPass));
	}
	
}
