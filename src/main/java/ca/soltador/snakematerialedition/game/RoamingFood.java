/*
 * Food that walks across the grid one cell per step. When the step timer runs its SnakeUpdater,
 * updateDirection picks a heading from the nearest Snake and the free cells around the food, and
 * advanceTarget moves nextCell and the interpolation endpoints one cell on. Every frame,
 * onPhaseTwo eases the drawn position between currentPos and targetPos and moves the food's Grid
 * cell to nextCell halfway through the step; a refused move removes the food from the grid. The
 * static counters make maybeSpawnBonus create one BonusSnake per 25 calls.
 */
package ca.soltador.snakematerialedition.game;

public class RoamingFood extends AnimatedFood {
    /**
     * Indexed by direction, in the same order as directionFor's cases 0 to 3.
     */
    private static final acp.math.Vec3[] DIRECTIONS;
    /**
     * Starts at 25 so that the very first maybeSpawnBonus call begins a new cycle and draws a
     * target.
     */
    private static int spawnCounter;
    private static int spawnTarget;
    /**
     * currentPos and targetPos are the start and end of the step being animated, as (row, column)
     * floats; advanceTarget shifts targetPos into currentPos.
     */
    final acp.math.Vec2 currentPos;
    final acp.math.Vec2 targetPos;
    private final acp.math.Vec2 displayPos;
    int direction;
    private final acp.math.Vec2 headPosition;
    private final acp.math.Vec2 foodPosition;
    private final acp.math.Vec2 headOffset;
    private final acp.math.Vec3 offsetBase;
    private final acp.math.Vec3 offsetScaled;
    private final acp.math.Vec3 offsetDelta;
    private final acp.math.Vec3 bestAxis;
    private int bestIndex;
    private float bestDot;
    private float currentDot;
    private float pendingX;
    private float pendingY;
    private float headAngle;
    private final IntervalTimer stepTimer;
    /**
     * The cell the food is heading to; it runs one step ahead of position until onPhaseTwo moves
     * the grid entry there.
     */
    Point2 nextCell;

    static {
        DIRECTIONS = new acp.math.Vec3[]{acp.math.Vec3.up(), acp.math.Vec3.right(), acp.math.Vec3.down(), acp.math.Vec3.left()};
        spawnCounter = 25;
        spawnTarget = 0;
    }

    public RoamingFood(int textureId) {
        super(textureId);
        this.currentPos = new acp.math.Vec2();
        this.targetPos = new acp.math.Vec2();
        this.displayPos = new acp.math.Vec2();
        this.direction = 0;
        this.headPosition = new acp.math.Vec2();
        this.foodPosition = new acp.math.Vec2();
        this.headOffset = new acp.math.Vec2();
        this.offsetBase = acp.math.Vec3.zero();
        this.offsetScaled = acp.math.Vec3.zero();
        this.offsetDelta = acp.math.Vec3.zero();
        this.bestAxis = acp.math.Vec3.zero();
        this.bestIndex = 0;
        this.bestDot = 0f;
        this.currentDot = 0f;
        this.pendingX = 0f;
        this.pendingY = 0f;
        this.headAngle = 0f;
        this.stepTimer = new IntervalTimer(0.5f);
        // Runs before the first target is computed, so the first step already uses the heading
        // taken from the nearest snake.
        this.updateDirection();
        this.currentPos.set(this.position.row, this.position.column);
        Point2 next = Point2.add(directionFor(this.direction), this.position);
        this.targetPos.set(next.row, next.column);
        this.displayPos.set(this.position.row, this.position.column);
        this.nextCell = new Point2(next);
    }

    /**
     * A remainder other than 1, 2 or 3, including 0 and negative remainders, gives the step (0,
     * 1).
     */
    private static Point2 directionFor(int direction) {
        Point2 step;
        switch(direction % 4) {
            case 1: {
                step = new Point2(1, 0);
                break;
            }
            case 2: {
                step = new Point2(0, -1);
                break;
            }
            case 3: {
                step = new Point2(-1, 0);
                break;
            }
            default: {
                step = new Point2(0, 1);
                break;
            }
        }

        return step;
    }

    // Moves the next cell one step further in the current direction.
    static void advanceTarget(RoamingFood food) {
        // Steps from nextCell rather than from position, and currentPos takes the old targetPos,
        // so each animation starts where the previous one ended. SnakeUpdater calls
        // updateDirection first, so the step uses the freshly chosen direction.
        Point2 step = directionFor(food.direction);
        food.nextCell = Point2.add(food.nextCell, step);
        food.currentPos.set(food.targetPos);
        food.targetPos.set(food.nextCell.row, food.nextCell.column);
    }

    /**
     * spawnCounter cycles through 0 to 24, one value per call, and resets on the call that would
     * reach 25; a new target in 0 to 24 is drawn at each reset. So exactly one spawn happens per
     * 25 calls, on the reset call itself when the target is 0.
     */
    public static void maybeSpawnBonus() {
        ++spawnCounter;
        if(spawnCounter >= 25) {
            spawnCounter = 0;
            spawnTarget = random.nextInt(25);
        }

        if(spawnCounter == spawnTarget) {
            // nextInt(1) always returns 0, so every spawn is a BonusSnake.
            switch(random.nextInt(1)) {
                case 0: {
                    new BonusSnake();
                    break;
                }
            }
        }
    }

    /**
     * With a snake present, offsetDelta is the rounded headOffset minus the food's position, and
     * the heading becomes whichever of the four axes has the largest dot product with it. Ties
     * keep the earlier axis because the comparison is strict. Without a snake, the previous
     * direction is kept.
     */
    final void updateDirection() {
        Snake snake = this.findNearest(Snake.class);
        if(snake != null) {
            this.headPosition.set(snake.getPosition().row, snake.getPosition().column);
            this.foodPosition.set(this.getPosition().row, this.getPosition().column);
            this.headOffset.set(this.foodPosition.interpolate(this.headPosition, -1f));
            this.offsetBase.set(this.foodPosition.getX(), this.foodPosition.getY(), 1f);
            this.offsetScaled.set(Math.round(this.headOffset.getX()), Math.round(this.headOffset.getY()), 1f);
            this.offsetDelta.set(this.offsetScaled.subtract(this.offsetBase));
            this.bestIndex = 0;
            this.bestDot = Float.NEGATIVE_INFINITY;
            this.currentDot = Float.NEGATIVE_INFINITY;
            int axis;
            for(axis = 0; axis < DIRECTIONS.length; ++axis) {
                this.currentDot = this.offsetDelta.dot(DIRECTIONS[axis]);
                if(this.bestDot < this.currentDot) {
                    this.bestDot = this.currentDot;
                    this.bestIndex = axis;
                    this.bestAxis.set(DIRECTIONS[axis]);
                }
            }

            this.direction = this.bestIndex;
            float axisX = this.bestAxis.getX();
            this.headAngle = ((float)Math.toDegrees(Math.atan2(this.bestAxis.getY(), axisX)));
            // The sprite turns to the heading's atan2 angle only here; a subclass returning false
            // from shouldRenderHead keeps its own rotation.
            if(this.shouldRenderHead()) {
                this.transform.setRotation(acp.math.Vec3.forward(), this.headAngle);
            }
        }

        Point2 ahead = Point2.add(this.position, directionFor(this.direction));
        // An off-board cell ahead also keeps the heading; the later Grid.place then fails, and
        // onMove takes the food off the grid.
        if((Grid.isEmpty(ahead)) || !Grid.isInBounds(ahead)) {
            return;
        }

        // Blocked in bounds: take the first free neighbouring cell.
        int candidate;
        // Tries directions 0 to 3 in order. Off-board neighbours count as not empty, and if all
        // four are taken the direction is left as it was.
        for(candidate = 0; candidate < 4; ++candidate) {
            ahead = Point2.add(this.position, directionFor(candidate));
            if(Grid.isEmpty(ahead)) {
                this.direction = candidate;
                return;
            }
        }
    }

    /**
     * A failed Grid.place off the board lands here, so the food leaves the grid after the base
     * handling.
     */
    @Override protected final void onMove(Point2 position) {
        super.onMove(position);
        this.removeFromGrid();
    }

    /**
     * A failed placement onto an occupied cell lands here and likewise removes the food from the
     * grid.
     */
    @Override protected final void onPlace(Placement placement) {
        super.onPlace(placement);
        this.removeFromGrid();
    }

    @Override public final int getPoints() {
        return 1000;
    }

    @Override protected final void onPhaseTwo(float delta) {
        super.onPhaseTwo(delta);
        // A new SnakeUpdater is handed to the timer each frame; its run picks the direction and
        // moves the target one step.
        this.stepTimer.advance(delta, new SnakeUpdater(this));
        float progress = acp.math.Easing.smooth(this.stepTimer.getProgress());
        this.displayPos.set(this.currentPos.interpolate(this.targetPos, progress));
        // Once the eased progress reaches half, the Grid entry jumps from position to nextCell, so
        // the food holds its new cell for the second half of the move. The equality check makes
        // this happen once per step.
        if((progress >= 0.5f) && !this.position.equals(this.nextCell)) {
            Grid.remove(this.position, this);
            this.position = this.nextCell;
            Grid.place(this.position, this);
        }

        // The z of -0.5 matches the maze's depth, and the glow follows the sprite.
        acp.math.Vec3 translation = new acp.math.Vec3(this.displayPos.getX(), this.displayPos.getY(), -0.5f);
        this.transform.setTranslation(translation);
        this.glowTransform.setTranslation(translation);
    }

    @Override public final int getGrowthPerEat() {
        return 0;
    }

    @Override public final int getMultiplier() {
        return 1;
    }

    @Override protected final void onPhaseFour(float delta) {
        super.onPhaseFour(delta);
        // Grid.remove only clears nextCell if this food holds it.
        if(this.nextCell != null) {
            Grid.remove(this.nextCell, this);
        }
    }

    /**
     * Overridden with no body, so no spin is applied to roaming food.
     */
    @Override protected final void advanceSpin(float delta) {
    }

    @Override public int getFoodType() {
        return FoodTypes.ROAMING;
    }

    @Override protected final float getSpeedScale() {
        return 10f;
    }

    protected boolean shouldRenderHead() {
        return true;
    }
}
