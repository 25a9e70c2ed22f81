/*
 * Builds a new round when the state machine reports PLAYING. It clears the VS_BOT timer, the grid
 * cells, all game objects and queued swipes. It then loads the selected map and spawns the snakes
 * and pickups named by the engine's mode string. Finally it connects the player's snake to the
 * swipe detector. It reads and writes the GameEngine fields directly. Unlike
 * ResetAndUpdateCallback, it does not call update afterward, so the first step of the new round
 * waits for the next frame.
 */
package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;

final class ResetCallback implements StateListener {
	
	final GameEngine game;
	
	ResetCallback(GameEngine game) {
		this.game = game;
	}
	
	@Override
	public final void onStateChanged(int state) {
		
		// Other states are ignored.
		if ( state == GameState.PLAYING ) {
			
			// Cleared first so that only the VS_BOT case below can set it again.
			game.vsBotActive = false;
			game.botCountdown = 0f;
			
			// Grid and objects are cleared before anything new is spawned.
			Grid.resetCells();
			GameObject.reset();
			
			// Stale swipes from the last round would otherwise steer the new snake.
			game.swipeDetector.queuedDirections.clear();
			
			Point2 snakeSpawn = new Point2(10,10);
			
			// Spawn on the map's first listed cell when a map is set
			if ( game.mapResId != R.drawable.map_the_void ) {
				// The first food cell of a loaded map replaces the default spawn, but only CLASSIC
				// and unknown modes use it.
				Maze maze = new Maze(game.mapResId);
				if ( maze.foodCells.size() > 0 )
					snakeSpawn = (Point2) maze.foodCells.get(0);
			}
			
			// Modes without a snake of the player's leave none.
			game.playerSnake = null;
			
			// Change spawn location relative to certain game modes
			switch ( game.mode ) {
			
			// Unrecognized mode strings are handled the same way as CLASSIC.
			case "CLASSIC":
			default:
				game.playerSnake = new Snake(new SnakeSegment(snakeSpawn, 0), false, false, game.eventListener);
				new Pickup();
				break;
			case "h1p_food":
				game.playerSnake = new Snake(new SnakeSegment(new Point2(10,10), 0), false, false, game.eventListener);
				for(int i = 0; i < 100; i++)
					new Pickup();
				break;
			case "no_snake":
				// With no snake, only 20 pickups are placed and playerSnake stays null.
				for (int i = 0; i < 20; i++)
					new Pickup();
				break;
			case "ai1p_food":
				game.playerSnake = new Snake(new SnakeSegment(new Point2(10,10), 0), true, false, game.eventListener);
				for(int i = 0; i < 100; i++)
					new Pickup();
				break;
			case "ARCADE":
				game.playerSnake = new Snake(new SnakeSegment(new Point2(5,5), 0), false, false, game.eventListener);
				new Pickup();
				break;
			case "VS_BOT":
				// The 60-unit timer is cut only by frame time and grows by 10 for each player
				// tally with events.
				game.vsBotActive = true;
				game.botCountdown = 60f;
				game.playerSnake = new Snake(new SnakeSegment(new Point2(5,10), 0), false, true, game.eventListener);
				// The bot snake gets no listener, so it cannot touch the HUD or the timer.
				new Snake(new SnakeSegment(new Point2(15,10), 0), true, true, null);
				new Pickup();
				break;
			case "ai1p":
				game.playerSnake = new Snake(new SnakeSegment(new Point2(10,10), 0), true, false, game.eventListener);
				new Pickup();
				break;
			case "ai1p_walls":
				game.playerSnake = new Snake(new SnakeSegment(new Point2(10,10), 0), true, false, game.eventListener);
				new Pickup();
				break;
			case "ai4p":
				// Only the (1,1) snake reports to the listener and takes swipe input.
				game.playerSnake = new Snake(new SnakeSegment(new Point2(1,1), 0), true, true, game.eventListener);
				new Snake(new SnakeSegment(new Point2(1,19) , 0), true, true, null);
				new Snake(new SnakeSegment(new Point2(19,1) , 0), true, true, null);
				new Snake(new SnakeSegment(new Point2(19,19), 0), true, true, null);
				new Pickup();
				break;
			case "void":
				
				break;
			case "void_walls":
				// Builds the maze only for its constructor's effect; nothing else spawns.
				@SuppressWarnings("unused")
				Maze maze = new Maze(R.drawable.map_god_level);
				break;
				
			}
			
			// Modes with no player snake skip input wiring.
			if ( game.playerSnake != null )
				game.playerSnake.inputQueue = game.swipeDetector;
		}
	}
}
