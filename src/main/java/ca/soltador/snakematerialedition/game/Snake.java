/*
 * Runs a grid snake's life cycle. onPhaseOne runs the grow animation, which ends by setting
 * ACTIVE. onPhaseTwo steps once per 0.2-second moveTimer tick and interpolates the ends. Death
 * sets DEAD, onPhaseThree shrinks the snake to INACTIVE, and onPhaseFour clears the board and then
 * respawns the snake or restarts the game. advance moves the head through Trail and uses the
 * listener classes to update grid cells, interpolation endpoints and cached corner pieces. Several
 * static scratch fields are shared by all instances and overwritten on every draw.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.GLES20;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.ThemeColors;

import acp.math.Camera;
import acp.math.Quaternion;
import acp.math.Transform;
import acp.math.Vec2;
import acp.math.Vec3;
import acp.render.Renderer;
import acp.texture.RenderUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Snake on the grid: a trail of waypoints from head to tail, corners in trail.corners, and
 * per-frame interpolation of head and tail for drawing.
 */
public final class Snake extends GameObject
{
	private final static Vec3 zAxis = Vec3.forward();
	private final static Quaternion baseRotation;
	
	static
	{
		// Rotation of 0 degrees around the z axis
		Vec3 axis = Vec3.forward();
		float axisLength = axis.length();
		Quaternion rotation;
		
		if (axisLength > 0.0f)
		{
			// A zero angle gives halfAngle 0, so sin is 0 and cos is 1, producing (0, 0, 0, 1)
			// whatever the axis is.
			float halfAngle = (float) Math.toRadians(0.0) / 2.0f;
			float sin = (float) Math.sin(halfAngle);
			
			rotation = new Quaternion(
				axis.getX() / axisLength * sin,
				axis.getY() / axisLength * sin,
				axis.getZ() / axisLength * sin,
				(float) Math.cos(halfAngle));
		}
		else
			rotation = Quaternion.identity();
		
		baseRotation = rotation;
	}
	
	/**
	 * Scratch transform shared by every snake's onDraw and reused for each circle and bar.
	 */
	private final static Transform tempTransform = new Transform();
	
	/**
	 * Scratch field holding the corner currently being joined in onDraw.
	 */
	private static Point2 cornerPoint = new Point2(0, 0);
	
	/**
	 * Step for each direction index: 0 is +column, 1 is +row, 2 is -column and 3 is -row. Index
	 * plus 2, mod 4, is the opposite direction, which trySetDirection relies on.
	 */
	static final Point2[] directions = {
		new Point2(0, 1),
		new Point2(1, 0),
		new Point2(0, -1),
		new Point2(-1, 0)
	};
	
	/**
	 * Autopilot goal, kept between steps.
	 */
	Point2 targetCell;

	/**
	 * Swipe source for player control. While it is null, advance reads no input.
	 */
	SwipeDetector inputQueue;
	
	/**
	 * Thickness of circles and bars. The grow and shrink listeners overwrite it every frame while
	 * they run.
	 */
	float segmentScale = 0.75f;
	
	/**
	 * Cached corner-to-corner bars, oldest first, maintained by SegmentEventListener.
	 */
	final ArrayList segmentTransforms = new ArrayList();
	/**
	 * Endpoints of the current head step, set by MoveTileListener: headPos is the new head and
	 * tailPos is the previous head.
	 */
	final Vec2 headPos = new Vec2();
	final Vec2 tailPos = new Vec2();
	/**
	 * Old and new tail segments of the last step, filled by AddSegmentListener. The list is empty
	 * when the tail did not move.
	 */
	final ArrayList tailSegments = new ArrayList();
	private final Vec2 headDrawPos = new Vec2();
	private final Vec2 tailDrawPos = new Vec2();
	
	private SpriteAssets renderAssets;
	/**
	 * Direction indices into directions. nextDirection is the request, and currentDirection takes
	 * it on the next advance.
	 */
	int nextDirection = 0;
	int currentDirection = 0;
	/**
	 * Ensures onPhaseFour's cleanup runs once per death; respawn resets it.
	 */
	private boolean deathHandled = false;
	/**
	 * Whether the head sits on a non-solid object. A change moves the snake to the front of
	 * firstLayer.
	 */
	boolean isFrontmost = false;
	final ArrayList effects = new ArrayList();
	/**
	 * Grid path from the head to targetCell, rebuilt on each chooseDirection call.
	 */
	final ArrayList pathToTarget = new ArrayList();
	final StatsHistory scoreTracker;
	/**
	 * Fires a step every 0.20 seconds. Its progress drives head and tail interpolation.
	 */
	private final IntervalTimer moveTimer;
	/**
	 * 1.5-second timer shared by the grow and shrink animations.
	 */
	private final Ticker fadeTimer;
	final Trail trail;
	/**
	 * Copy of the start segment. respawn resets positions to it, and onPhaseFour checks its cell.
	 */
	private final SnakeSegment initialSegment;
	final boolean autoPilot;
	private final boolean respawns;
	
	/**
	 * Registers the snake in firstLayer, picks a random theme color, and calls respawn, so the
	 * snake starts SPAWNING with a length limit of 5.
	 */
	public Snake(SnakeSegment start, boolean autoPilot, boolean respawns, TallyListener listener)
	{
		super(false);
		
		int circleTexture = ResourceManager.getTexture(R.mipmap.tex_circle_white).ids[0];
		int squareTexture = ResourceManager.getTexture(R.drawable.tex_pixel_white).ids[0];

		renderAssets = new SpriteAssets(circleTexture, squareTexture, ThemeColors.getRandomColor());
		
		firstLayer.add(this);
		
		scoreTracker = new StatsHistory(listener);
		moveTimer = new IntervalTimer(0.20f);
		
		fadeTimer = new Ticker(1.5f);
		
		trail = new Trail(start);
		
		initialSegment = new SnakeSegment(start);
		
		this.autoPilot = autoPilot;
		this.respawns = respawns;
		
		respawn();
	}
	
	/**
	 * Lets the grow and shrink animations rescale every cached corner-to-corner bar in place.
	 */
	void forEachSegmentTransform(FrameTransform callback)
	{
		Iterator i = segmentTransforms.iterator();
		
		while (i.hasNext())
		{
			Transform t = (Transform) i.next();
			
			callback.apply(t);
		}
	}
	
	/**
	 * Rejects only a direct reversal of currentDirection. For example, currentDirection 1 blocks
	 * 3, since (3 + 2) % 4 = 1. Otherwise it overwrites nextDirection, so the last accepted call
	 * before a step wins.
	 */
	private boolean trySetDirection(int direction)
	{
		boolean success = false;
			
		if ((direction + 2) % 4 != currentDirection)
		{
			nextDirection = direction;
				
			success = true;
		}
		
		return success;
	}
	
	/**
	 * Scratch values shared by applySegmentTransform and onDraw's head-to-tail branch.
	 */
	private static float dx;
	private static float dy;
	
	private static float length;
	
	private static float lineSumX;
	private static float lineSumY;
	private static float lineAngle;
	
	/**
	 * Stretches the quad into a bar between two points: translated to the midpoint, X scaled to
	 * the distance, Y scaled to the thickness, rotated by atan2. For example, (0,0) to (3,4) gives
	 * center (1.5, 2), length 5 and an angle of about 53.13 degrees. Callers pass rows as X and
	 * columns as Y.
	 */
	static void applySegmentTransform(Transform out, float fromX, float fromY, float toX, float toY, float scale)
	{
		dx = toX - fromX;
		dy = toY - fromY;
		
		length = (float) Math.sqrt(dx * dx + dy * dy);
		
		lineSumX = toX + fromX;
		lineSumY = toY + fromY;
		lineAngle = (float) Math.toDegrees(Math.atan2(dy, dx));

		out.setTranslation(lineSumX * 0.5f, lineSumY * 0.5f, -0.5f);
		out.setScale(length, scale, 1.0f);
		out.setRotation(zAxis, lineAngle);
	}
	
	/**
	 * One grid step: take queued input, update draw order, move the head one cell, and drop the
	 * tail while the trail is longer than maxLength.
	 */
	void advance()
	{
		// Drains queued swipes until one differs from nextDirection or the queue is empty (-1).
		// Repeats of the same direction are discarded, and at most one differing swipe is used per
		// step.
		if (inputQueue != null)
		{
			int newDirection;
			
			do
			{
				SwipeDetector queue = inputQueue;
				
				if (queue.queuedDirections.size() > 0)
				{
					newDirection = (Integer) queue.queuedDirections.get(0);
					queue.queuedDirections.remove(0);
				}
				else
					newDirection = -1;
			}
			while (newDirection == nextDirection);
				
			// trySetDirection drops a reversal, but the swipe is still consumed.
			if (newDirection != -1)
				trySetDirection(newDirection);
		}
		
		// Check if the head is on top of a non-solid object.
		{
			SnakeSegment headSegment = trail.getFirst();
			GameObject hitObject = Grid.getAt(headSegment.cell);
			// Reads the head before this step's move, so the flag reflects the cell the head
			// landed on last step.
			boolean hit = hitObject != null && !hitObject.solid;
			
			if (isFrontmost != hit)
			{
				isFrontmost = hit;
				
				// If state changed, and snake isn't at the front, move to front
				if (firstLayer.get(0) != this)
				{
					firstLayer.remove(this);
					firstLayer.add(0, this);
				}
			}
		}
		
		if (currentDirection != nextDirection)
			currentDirection = nextDirection;
		
		// Cleared so that onPhaseTwo holds the tail still unless this step drops a waypoint.
		tailSegments.clear();
		
		Trail b = trail;
		int direction = currentDirection;
		CellPairVisitor moveListener = new MoveTileListener(this);
		CellPairVisitor tailListener = new AddSegmentListener(this);
		PositionCallback turnListener = new SegmentEventListener(this);
		
		SnakeSegment head = b.getFirst();
		int heading = direction % 4;
		
		// The step vector is rebuilt on the first move after reset (step null) or on a
		// turn; otherwise the previous one is reused.
		if (b.step == null || heading != head.direction)
		{
			// A change of heading leaves a corner behind the head
			if (heading != head.direction)
			{
				// The old head cell becomes the newest corner at index 0 before the listener runs,
				// because the listener reads corners.get(1) as the previous corner.
				b.corners.add(0, head.cell);
				turnListener.onPosition(head.cell, TurnType.ADDED);
			}
			
			switch (heading)
			{
				case 0:
					b.step = new Point2(0, 1);
					break;
				case 1:
					b.step = new Point2(1, 0);
					break;
				case 2:
					b.step = new Point2(0, -1);
					break;
				case 3:
					b.step = new Point2(-1, 0);
					break;
				default:
					break;
			}
		}
		
		// The new head is one step ahead and carries the current heading; the tail check below
		// compares headings to detect a passed corner.
		SnakeSegment newHead = new SnakeSegment(Point2.add(head.cell, b.step), heading);
		b.waypoints.add(0, newHead);
		moveListener.visitPair(head, newHead);
		
		// maxLength is the allowed trail length; growth raises it, so the tail stays put until the
		// trail exceeds it.
		if (b.waypoints.size() > b.maxLength)
		{
			// For example, with maxLength 5 and 6 waypoints after the new head is added, the last
			// waypoint is removed, leaving 5.
			SnakeSegment oldTail = b.getLast();
			b.waypoints.remove(b.lastIndex());
			SnakeSegment newTail = b.getLast();
			
			// The tail passed a corner
			if (newTail.direction != oldTail.direction)
			{
				// Corners are inserted at index 0, so the oldest corner, the one the tail just
				// passed, is the last element.
				turnListener.onPosition((Point2) b.corners.get(b.corners.size() - 1), TurnType.REMOVED);
				b.corners.remove(b.corners.size() - 1);
			}
			
			// Frees the old tail's cell and records the old and new tail for onPhaseTwo's
			// interpolation.
			tailListener.visitPair(oldTail, newTail);
		}
	}
	
	/**
	 * A target is valid when it is not the head cell and Grid.findPath returns more than one cell
	 * ending at it. A path that ends elsewhere is rejected.
	 */
	private boolean isValidTarget(Point2 position)
	{
		boolean result;
		
		if (trail.getFirst().cell.equals(position))
		{
			result = false;
		}
		else
		{
			ArrayList path = Grid.findPath(trail.getFirst().cell, position);
			
			result = path.size() > 1 && ((Cell) path.get(path.size() - 1)).position.equals(position);
		}
		
		return result;
	}
	
	/**
	 * Resets all drawing positions to the start cell and seeds the trail with its start segment at
	 * a length limit of 5. The grid is not written here, since the visitor does nothing.
	 * onPhaseFour empties waypoints before each later call.
	 */
	private void respawn()
	{
		tailSegments.clear();
		segmentTransforms.clear();

		headPos.set(initialSegment.position);
		
		tailPos.set(initialSegment.position);
		headDrawPos.set(initialSegment.position);
		tailDrawPos.set(initialSegment.position);
		
		deathHandled = false;
		
		final Trail b = this.trail;
		CellVisitor visitor = new EmptyTileListener(this);
		
		b.maxLength = 5;
		b.waypoints.add(b.start);
		visitor.visit(b.start);
		
		state = Phase.SPAWNING;
	}
	
	/**
	 * Spawns a larger ripple than eating does (1.5 and 50 against 1.0 and 25) and sets DEAD.
	 */
	private void startDeath()
	{
		Ripple.spawn(headPos, 1.5f, 50.0f);
		
		state = Phase.DEAD;
	}
	
	/**
	 * Autopilot steering. It follows a path to the nearest active or spawning pickup when that
	 * pickup is a valid target. Otherwise, if targetCell is no longer valid, it tries up to 50
	 * random empty cells. It then steps toward the path's second cell, or, without a usable path,
	 * picks a free neighbouring cell.
	 */
	void chooseDirection()
	{
		GameObject nearestTarget = findNearest(Pickup.class);
		boolean shouldPathfind = false;
		
		pathToTarget.clear();
		
		if (nearestTarget != null)
		{
			shouldPathfind = nearestTarget.state == Phase.ACTIVE || nearestTarget.state == Phase.SPAWNING;
		}
		
		if (shouldPathfind && isValidTarget(nearestTarget.getPosition()))
		{
			targetCell = nearestTarget.getPosition();
			pathToTarget.addAll(Grid.findPath(trail.getFirst().cell, targetCell));
		}
		else if (!isValidTarget(targetCell))
		{
			// The minimum distance falls by 0.2 per try: 10, 9.8, down to 0.2 on try 49. Nearer
			// cells become acceptable as the tries run out.
			for (int i = 0; i < 50; i++)
			{
				Point2 position = Grid.randomEmptyCell();
				
				if (Point2.distance(position, trail.getFirst().cell) >= 10.0f - (float) i / 5.0f && isValidTarget(position))
				{
					targetCell = position;
					
					pathToTarget.addAll(Grid.findPath(trail.getFirst().cell, targetCell));
					
					break;
				}
			}
		}

		// Steers only when the next path cell is empty or holds a pickup; otherwise nextDirection
		// stays as it was.
		if (pathToTarget.size() > 1)
		{
			Point2 next = ((Cell) pathToTarget.get(1)).position;
			Point2 current = ((Cell) pathToTarget.get(0)).position;
				
			if (Grid.isEmpty(next) || Grid.getAt(next) instanceof Pickup)
			{
				Point2 difference = new Point2(next.row - current.row, next.column - current.column);
					
				int direction;
					
				// Converts the row/column difference to a direction index: column +1 gives 0,
				// column -1 gives 2, row +1 gives 1 and row -1 gives 3.
				if (difference.row == 0)
					direction = difference.column == 1 ? 0 : 2;
				else
					direction = difference.row == 1 ? 1 : 3;
				
				trySetDirection(direction);
			}
		}
		else
		{
			Point2 position = trail.getFirst().cell;
			
			// Each acceptable neighbour overwrites the previous request, so the highest-index free
			// direction that is not a reversal wins. If no neighbour is free, the direction is
			// unchanged.
			for (int i = 0; i < directions.length; i++)
			{
				Point2 next = Point2.add(position, directions[i]);
				boolean empty = Grid.isEmpty(next);
				boolean pickup = Grid.getAt(next) instanceof Pickup;
						
				if (empty || pickup)
					trySetDirection(i);
			}
		}
	}
	
	/**
	 * Any move notification is treated as fatal.
	 */
	@Override
	protected final void onMove(Point2 from)
	{
		startDeath();
	}

	/**
	 * Eating a pickup records the score, raises maxLength by the pickup's growth but never below
	 * 5, destroys the pickup and reclaims its cell. Any other placement kills the snake. For
	 * example, maxLength 5 with growth -3 gives 2, which is clamped to 5; growth 3 gives 8.
	 */
	@Override
	protected final void onPlace(Placement placement)
	{
		if (placement.sprite instanceof Pickup)
		{
			Ripple.spawn(headPos, 1.0f, 25.0f);
			
			Pickup p = (Pickup) placement.sprite;
			
			scoreTracker.latest().record(p);
			
			Trail b = trail;
			int growth = p.getGrowthPerEat();
			
			if (b.maxLength + growth >= 5)
				b.maxLength = growth + b.maxLength;
			else
				b.maxLength = 5;
			
			p.destroy();
			
			Grid.place(placement.position, this);
		}
		else
			startDeath();
	}
	
	@Override
	public final Point2 getPosition()
	{
		return trail.getFirst().cell;
	}
	
	@Override
	protected final void onTick(float dt)
	{
		scoreTracker.latest().elapsedTime += dt;
	}
	
	/**
	 * Draws circles at each corner, the tail and the head, then bars between them with the square
	 * texture. With corners, it draws head to newest corner, oldest corner to tail, and the cached
	 * middle pieces; without corners, it draws one head-to-tail bar.
	 */
	@Override
	protected final void onDraw(Camera camera, boolean shadowPass)
	{
		tempTransform.setScale(segmentScale, segmentScale, 1.0f);
		// applySegmentTransform leaves a rotation in the shared transform from the previous draw.
		// The rotation is restored and the transform marked dirty, and getMatrix is called to
		// rebuild it, so the circles are drawn unrotated.
		if (!tempTransform.rotation.equals(baseRotation))
		{
			tempTransform.dirty = true;
			tempTransform.rotation.set(baseRotation);
			tempTransform.getMatrix();
		}
		
		Renderer.bind(program, quadMesh);
		
		// The shadow pass draws in white; the normal pass uses this snake's random color.
		GLES20.glUniform4fv(colorUniform, 1, shadowPass ? ThemeColors.WHITE : renderAssets.colorValues, 0);
		RenderUtil.bindTextureToUniform(textureUniform, renderAssets.circleTexture);
		
		{
			Iterator i1 = trail.corners.iterator();
			
			while (i1.hasNext())
			{
				Point2 p = (Point2) i1.next();
				
				// Rows map to X and columns to Y, matching applySegmentTransform's callers.
				tempTransform.setTranslation(p.row, p.column, -0.5f);
				Renderer.draw(camera, tempTransform);
			}
		}
		
		tempTransform.setTranslation(tailDrawPos.getX(), tailDrawPos.getY(), -0.5f);
		Renderer.draw(camera, tempTransform);
		tempTransform.setTranslation(headDrawPos.getX(), headDrawPos.getY(), -0.5f);
		Renderer.draw(camera, tempTransform);
		
		RenderUtil.bindTextureToUniform(textureUniform, renderAssets.squareTexture);
		
		Trail b = trail;
		
		boolean hasCorners = b.corners.size() > 0;
		
		if (hasCorners)
		{
			{
				// Head to start
				cornerPoint = b.corners.size() > 0 ? (Point2) b.corners.get(0) : null;

				applySegmentTransform(tempTransform, headDrawPos.getX(), headDrawPos.getY(), cornerPoint.row, cornerPoint.column, segmentScale);

				Renderer.draw(camera, tempTransform);
			}

			{
				// End to tail
				cornerPoint = b.corners.size() > 0 ? (Point2) b.corners.get(b.corners.size() - 1) : null;

				applySegmentTransform(tempTransform, cornerPoint.row, cornerPoint.column, tailDrawPos.getX(), tailDrawPos.getY(), segmentScale);

				Renderer.draw(camera, tempTransform);
			}
			
			Iterator i1 = segmentTransforms.iterator();
			
			while (i1.hasNext())
			{
				Transform t = (Transform) i1.next();
				
				Renderer.draw(camera, t);
			}
		}
		else
		{
			// Same geometry as applySegmentTransform, from head to tail. These locals shadow the
			// fields headPos and tailPos with the draw positions.
			Vec2 headPos = headDrawPos;
			Vec2 tailPos = tailDrawPos;
			float scale = segmentScale;
			
			// head to tail
			{
				dx = tailPos.getX() - headPos.getX();
				dy = tailPos.getY() - headPos.getY();
			}

			length = (float) Math.sqrt(dx * dx + dy * dy);

			{
				lineSumX = tailPos.getX() + headPos.getX();
				lineSumY = headPos.getY() + tailPos.getY();
			}
			
			lineAngle = (float) Math.toDegrees(Math.atan2(dy, dx));

			tempTransform.setTranslation(lineSumX * 0.5f, lineSumY * 0.5f, -0.5f);
			tempTransform.setScale(length, scale, 1.0f);
			tempTransform.setRotation(zAxis, lineAngle);
			
			Renderer.draw(camera, tempTransform);
		}
		
		Renderer.unbind();
	}
	
	@Override
	protected final void onPhaseOne(float dt)
	{
		// Runs the grow animation on the shared fade timer. When done, GrowAnimationListener sets
		// ACTIVE and takes the first step.
		fadeTimer.advance(dt, new GrowAnimationListener(this));
	}

	@Override
	protected final void onPhaseTwo(float dt)
	{
		// Steps the snake when moveTimer fires, then interpolates the head and tail draw positions
		// by the timer's progress.
		moveTimer.advance(dt, new SnakeUpdateTask(this));
		
		// Outside ACTIVE, both ends are drawn at the start of their step.
		float f = state == Phase.ACTIVE ? moveTimer.getProgress() : 0.0f;
		
		headDrawPos.set(tailPos.interpolate(headPos, f));
		
		int currentSize = tailSegments.size();
		
		if (currentSize > 0)
		{
			// Spreads progress across the tail segment list. With the two entries that
			// AddSegmentListener adds, f = 0.4 gives index 0 and a blend 40% of the way from the
			// old tail to the new one.
			f *= currentSize - 1;
			
			int index = (int) f; // Truncates
			
			tailDrawPos.set(((SnakeSegment) tailSegments.get(index)).position.interpolate(((SnakeSegment) tailSegments.get(index + 1)).position, f % 1.0f));
		}
	}
	
	@Override
	protected final void onPhaseThree(float dt)
	{
		// Runs the shrink animation on the same fade timer. ShrinkAnimationListener sets INACTIVE
		// when done.
		fadeTimer.advance(dt, new ShrinkAnimationListener(this));
	}
	
	@Override
	protected final void onPhaseFour(float dt)
	{
		// Clears the snake's cells from the board, and starts a respawning snake's next tally, only
		// once, even though this phase runs every frame until respawn.
		if (!deathHandled)
		{
			deathHandled = true;
			
			if (respawns)
				scoreTracker.push();
			
			isFrontmost = false;

			{
				Trail b = trail;
				CellVisitor visitor = new ClearTileListener(this);
				
				Iterator i = b.waypoints.iterator();
				
				// Frees each waypoint's cell, then empties the trail and nulls step so the next
				// advance rebuilds it.
				while (i.hasNext())
					visitor.visit((SnakeSegment) i.next());
				
				b.waypoints.clear();
				b.corners.clear();
				b.step = null;
				
				b.maxLength = 5;
			}
		}
		
		if (respawns)
		{
			// A respawning snake returns only when the start cell is empty or holds a solid pickup,
			// which is destroyed first.
			GameObject hitObject = Grid.getAt(initialSegment.cell);
			
			// An occupied start cell holding anything else leaves the snake waiting. The check
			// repeats every frame until the cell frees up.
			if (hitObject == null)
				respawn();
			else if (hitObject.solid && hitObject instanceof Pickup)
			{
				Pickup p = (Pickup) hitObject;
				p.destroy();
				respawn();
			}
		}
		else
		{
			// A snake that does not respawn restarts the game, when an engine instance exists.
			if (GameEngine.instance != null)
				GameEngine.instance.restart();
		}
	}
}
