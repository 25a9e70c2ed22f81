/*
 * A collectible that sits in a random empty grid cell, grows in when it spawns, and moves to a new
 * cell after being eaten. Respawn places it on the grid at zero scale in phase one, where a Ticker
 * drives a GrowAnimation up to full size and then phase two. Destroy takes it off the grid and
 * sets phase four, which hides it and makes the next update respawn it. Spawns of plain pickups
 * also count towards food milestones.
 */
package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;
import acp.math.Camera;
import acp.math.Transform;
import acp.math.Vec2;
import acp.render.Renderer;

public class Pickup extends GameObject {
    protected Point2 position;
    protected final Transform transform = new Transform();
    final int textureId;
    /**
     * Progress rises by 2.5 per second, so the grow-in lasts 0.4 seconds.
     */
    private final Ticker timer = new Ticker(2.5f);

    /**
     * Shared count of plain pickup spawns; GameObject.reset sets it back to zero.
     */
    public static int spawned = 0;

    public Pickup() {
        super(true);
        textureId = ResourceManager.getTexture(R.mipmap.tex_circle_white).ids[0];
        position = new Point2(-1, -1);
        secondLayer.add(this);
        respawn();
    }

    private void respawn() {

        // Only plain pickups that find a free cell count towards the spawn milestones
        if (getClass().equals(Pickup.class) && Grid.randomEmptyCell() != null) {
            spawned++;
            // Every tenth counted spawn adds an animated food, at counts 10, 20, 30 and so on.
            if (spawned % 10 == 0) {
                AnimatedFood.spawnRandom();
            }

            // From the 25th counted spawn on, each spawn may add a bonus.
            if (spawned >= 25) {
                RoamingFood.maybeSpawnBonus();
            }
        }

        // A fresh random cell is drawn here. When no cell is free, the pickup keeps its old state,
        // so in phase four it retries on each update.
        final Point2 rp = Grid.randomEmptyCell();

        if (rp != null) {
            position = rp;
            Grid.place(position, this);
            transform.setScale(0f, 0f, 1f);
            transform.setTranslation(position.row, position.column, -0.5f);
            state = Phase.PHASE_ONE;
        }
    }

    @Override
    protected void onPlace(final Placement placement) {
        super.onPlace(placement);
        // Marks the new cell with a ripple of scale 5 at 3 progress per second, which lasts a
        // third of a second.
        Ripple.spawn(new Vec2(placement.position.row, placement.position.column), 3f, 5f);
    }

    @Override
    public final Point2 getPosition() {
        return position;
    }

    @Override
    protected void onDraw(final Camera camera, final boolean shadowPass) {
        Renderer.draw(program, quadMesh, camera, transform, new PickupRenderCallback(this,
                shadowPass));
    }

    protected float getScale() {
        return 0.5f;
    }

    @Override
    protected void onPhaseOne(final float dt) {
        timer.advance(dt, new GrowAnimation(this));
    }

    public int getPoints() {
        return 50;
    }

    public int getGrowthPerEat() {
        return 3;
    }

    public int getMultiplier() {
        return 1;
    }

    @Override
    protected void onPhaseFour(final float dt) {
        respawn();
    }

    public final void destroy() {
        removeFromGrid();
    }

    protected final void removeFromGrid() {
        if (position != null) {
            Grid.remove(position, this);
            // Phase four hides the pickup, and on the next update onPhaseFour respawns it.
            state = Phase.PHASE_FOUR;
        }
    }
}
