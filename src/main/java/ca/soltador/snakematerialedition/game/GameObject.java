/*
 * Base for every in-game object: each constructed object joins a shared master list, and update
 * runs once per frame over that list, calling onTick and then the hook for the object's current
 * phase. Subclasses also add themselves to one of three layer lists, which drawAll walks to render
 * them. Objects in phase four are hidden unless forceDraw is set. Setting removed drops an object
 * from every list on the next update, and reset empties all lists between games.
 */
package ca.soltador.snakematerialedition.game;

import ca.soltador.snakematerialedition.R;
import acp.math.Camera;
import acp.texture.Mesh;
import acp.texture.ShaderProgram;

import java.util.ArrayList;
import java.util.Random;

public abstract class GameObject {
    /**
     * Every constructed object, in creation order; update and findNearest walk this list.
     */
    private static final ArrayList allObjects = new ArrayList();
    protected static final ArrayList firstLayer = new ArrayList();
    protected static final ArrayList secondLayer = new ArrayList();
    protected static final ArrayList thirdLayer = new ArrayList();
    /**
     * Lets reset and removal treat the master list and the three draw layers alike; index 0 is the
     * master list.
     */
    private static final ArrayList[] layers = {allObjects, firstLayer, secondLayer, thirdLayer};
    protected static final Random random = new Random();

    protected final Mesh quadMesh = ResourceManager.getQuadMesh();
    protected final ShaderProgram program = ShaderProgram.getProgram(R.raw.basic_3d_vs,
            R.raw.basic_textured_fs);
    protected final int colorUniform = program.getUniformLocation("u_Color");
    protected final int textureUniform = program.getUniformLocation("u_Texture0");
    /**
     * Selects which phase hook update calls each frame; phase four also hides the object in
     * drawIfVisible.
     */
    int state = Phase.PHASE_ONE;
    protected boolean forceDraw = false;
    final boolean solid;
    boolean removed = false;

    public GameObject(final boolean solid) {
        // Joins the master list on construction; each subclass adds itself to a draw layer
        // separately.
        allObjects.add(this);
        this.solid = solid;
    }

    public static void reset() {
        for (ArrayList layer : layers) {
            layer.clear();
        }

        // Also restarts the pickup spawn counter and clears animated food, so a new game counts
        // its food milestones from zero.
        Pickup.spawned = 0;
        AnimatedFood.clearAll();
    }

    public static void update(final float dt) {
        // The size is read again on each step, so objects that a hook adds during this pass are
        // updated in the same pass.
        for (int i = 0; i < allObjects.size(); i++) {
            final GameObject gameObject = (GameObject) allObjects.get(i);
            gameObject.onTick(dt);

            switch (gameObject.state) {
                case Phase.PHASE_ONE:
                    gameObject.onPhaseOne(dt);
                    break;
                case Phase.PHASE_TWO:
                    gameObject.onPhaseTwo(dt);
                    break;
                case Phase.PHASE_THREE:
                    gameObject.onPhaseThree(dt);
                    break;
                case Phase.PHASE_FOUR:
                    gameObject.onPhaseFour(dt);
                    break;
            }

            // A removed object leaves every list, including the master list, so i is stepped back
            // to avoid skipping the object that has moved into its slot.
            if (gameObject.removed) {
                for (ArrayList layer : layers) {
                    if (layer.contains(gameObject)) {
                        layer.remove(gameObject);
                    }
                }
                i--;
            }
        }
    }

    public static void drawAll(final Camera camera, final boolean shadowPass) {
        // Layers are drawn in the order second, first, third, so the third layer is always drawn
        // last.
        for (final GameObject o : (ArrayList<GameObject>) secondLayer) {
            o.drawIfVisible(camera, shadowPass);
        }
        for (final GameObject o : (ArrayList<GameObject>) firstLayer) {
            o.drawIfVisible(camera, shadowPass);
        }
        for (final GameObject o : (ArrayList<GameObject>) thirdLayer) {
            o.drawIfVisible(camera, shadowPass);
        }
    }

    private void drawIfVisible(final Camera camera, final boolean shadowPass) {
        // Phase four hides the object unless forceDraw is set.
        if (state != Phase.PHASE_FOUR || forceDraw) {
            onDraw(camera, shadowPass);
        }
    }

    protected void onPlace(final Placement placement) {
    }

    protected void onMove(final Point2 previous) {
    }

    public abstract Point2 getPosition();

    protected void onTick(final float dt) {
    }

    protected void onDraw(final Camera camera, final boolean shadowPass) {
    }

    protected void onPhaseOne(final float dt) {
    }

    protected void onPhaseTwo(final float dt) {
    }

    protected void onPhaseThree(final float dt) {
    }

    protected void onPhaseFour(final float dt) {
    }

    /**
     * Finds the nearest game object with the given type relative to this game object.
     *
     * @param classOfT The type of game object to find the nearest neighbour of.
     * @param <T>      The type of game object.
     * @return A game object with type T, or null if there is none.
     */
    public final <T extends GameObject> T findNearest(final Class<T> classOfT) {
        // Linear scan of all objects; the strict comparison keeps the earliest match on ties, and
        // bestIndex stays -1 when nothing matches, which gives null.
        float distance = Float.MAX_VALUE;
        int bestIndex = -1;
        for (int i = 0; i < allObjects.size(); i++) {
            final boolean isCorrectType = classOfT.isInstance(allObjects.get(i));
            if (isCorrectType) {
                final float d = Point2.distance(this.getPosition(),
                        ((GameObject) allObjects.get(i)).getPosition());
                if (distance > d) {
                    distance = d;
                    bestIndex = i;
                }
            }
        }

        if (bestIndex < 0) {
            return null;
        } else {
            return classOfT.cast(allObjects.get(bestIndex));
        }
    }
}
