/*
 * Builds a new round when the state machine reports PLAYING after the reveal transition. It clears
 * the VS_BOT timer, the grid cells, all game objects and any queued swipes. It then loads the
 * selected map, spawns the snakes and pickups that the mode string asks for, and gives the
 * player's snake the swipe detector as input. Last, it runs one more engine update with the delta
 * held by the ResetTransition, so building the round and advancing it happen in the same frame.
 * The build steps match ResetCallback; only that final update differs.
 */
package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

/**
 * Gets the engine and the frame delta through the ResetTransition that created it.
 */
final class ResetAndUpdateCallback implements StateListener {
	
	final ResetTransition transition;
	
	ResetAndUpdateCallback(ResetTransition transition) {
		this.transition = transition;
	}
	
	@Override
	public final void onStateChanged(int state) {
		
		// Any other reported state is ignored.
		if ( state == GameState.PLAYING ) {
			
			// Reset before the switch so that only the VS_BOT case turns the timer back on.
			transition.game.vsBotActive = false;
			transition.game.botCountdown = 0f;
			
			// Both resets happen before any new Snake, Pickup or Maze is built, so the round
			// starts from an empty board.
			Grid.resetCells();
			GameObject.reset();
			
			// Swipes queued during the previous round are dropped so that they do not steer the
			// new snake.
			transition.game.swipeDetector.queuedDirections.clear();
			
			// Used only by CLASSIC and unknown modes. The other modes place their snakes at fixed
			// cells.
			Point2 snakeSpawn = new Point2(10,10);
			
			// Spawn on the map's first listed cell when a map is set
			if ( transition.game.mapResId != R.drawable.map_the_void ) {
				// Building the Maze places the selected map. If it lists no food cells, the spawn
				// stays at (10,10).
				Maze maze = new Maze(transition.game.mapResId);
				if ( maze.foodCells.size() > 0 )
					snakeSpawn = (Point2) maze.foodCells.get(0);
			}
			
			// Modes without a snake of the player's leave none.
			transition.game.playerSnake = null;
			
			// Change spawn location relative to certain game modes
			switch ( transition.game.mode ) {
			
			// Any mode string not listed below is built this way.
			case "CLASSIC":
			default:
				transition.game.playerSnake = new Snake(new SnakeSegment(snakeSpawn, 0), false, false, transition.game.eventListener);
				new Pickup();
				break;
			case "h1p_food":
				// Same as CLASSIC but starts with 100 pickups and ignores the map's spawn cell.
				transition.game.playerSnake = new Snake(new SnakeSegment(new Point2(10,10), 0), false, false, transition.game.eventListener);
				for(int i = 0; i < 100; i++)
					new Pickup();
				break;
			// No snake is built, so playerSnake stays null and gets no input.
			case "no_snake":
				for (int i = 0; i < 20; i++)
					new Pickup();
				break;
			case "ai1p_food":
				// Differs from h1p_food only in the first Snake flag.
				transition.game.playerSnake = new Snake(new SnakeSegment(new Point2(10,10), 0), true, false, transition.game.eventListener);
				for(int i = 0; i < 100; i++)
					new Pickup();
				break;
			case "ARCADE":
				transition.game.playerSnake = new Snake(new SnakeSegment(new Point2(5,5), 0), false, false, transition.game.eventListener);
				new Pickup();
				break;
			case "VS_BOT":
				// Starts the 60-unit countdown that GameEngine.update runs down and that scoring
				// tallies extend by 10.
				transition.game.vsBotActive = true;
				transition.game.botCountdown = 60f;
				transition.game.playerSnake = new Snake(new SnakeSegment(new Point2(5,10), 0), false, true, transition.game.eventListener);
				// The opponent gets a null listener, so its scores update neither the HUD nor the
				// timer.
				new Snake(new SnakeSegment(new Point2(15,10), 0), true, true, null);
				new Pickup();
				break;
			case "ai1p":
				transition.game.playerSnake = new Snake(new SnakeSegment(new Point2(10,10), 0), true, false, transition.game.eventListener);
				new Pickup();
				break;
			case "ai1p_walls":
				transition.game.playerSnake = new Snake(new SnakeSegment(new Point2(10,10), 0), true, false, transition.game.eventListener);
				new Pickup();
				break;
			case "ai4p":
				// The snake at (1,1) receives the player's listener and input. The other three
				// corner snakes get none.
				transition.game.playerSnake = new Snake(new SnakeSegment(new Point2(1,1), 0), true, true, transition.game.eventListener);
				new Snake(new SnakeSegment(new Point2(1,19) , 0), true, true, null);
				new Snake(new SnakeSegment(new Point2(19,1) , 0), true, true, null);
				new Snake(new SnakeSegment(new Point2(19,19), 0), true, true, null);
				new Pickup();
				break;
			case "void":
				
				break;
			// Builds only the god-level maze, with no snakes or pickups.
			case "void_walls":
				// The maze reference is unused; the constructor is called for its effect.
				@SuppressWarnings("unused")
				Maze maze = new Maze(R.drawable.map_god_level);
				break;
				
			}
			
			// Null here for "no_snake", "void" and "void_walls", which leave no snake to steer.
			if ( transition.game.playerSnake != null )
				transition.game.playerSnake.inputQueue = transition.game.swipeDetector;
			// Runs one engine update with the transition's delta, in the same frame that built the
			// round.
			transition.game.update(transition.delta);
		}
	}
}
