/*
 * Renders the snake game with OpenGL ES 2.0 and turns touch events into swipe input. loadResources
 * reads effect preferences, compiles only the shaders those settings need, and builds the camera
 * and a new GameEngine. onResize then allocates framebuffers sized to the view, and draw uses them
 * in a fixed order each frame. The small binder classes read this object's uniform locations and
 * buffers when each draw call applies them.
 */
package ca.soltador.snakematerialedition.game;

import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;

import ca.soltador.snakematerialedition.R;

public final class GameRenderer extends acp.texture.BaseRenderer
        implements acp.texture.StateRestorable, acp.texture.TouchListener, acp.texture.Releasable {
    private acp.math.Camera camera;
    private Bundle gameArgs;

    // Standard meshes
    private acp.texture.Mesh quadMesh;
    private acp.texture.Mesh gridMesh;

    // Shadow buffer (used without blur)
    acp.texture.Framebuffer shadowBuffer;

    // Supersampling buffer
    acp.texture.Framebuffer supersampleBuffer;

    // Shadow consts
    private final int passCount = 1;
    private acp.texture.ShaderProgram shadowShader;
    int shadowTextureLoc;
    int shadowOpacityLoc;
    /**
     * Only consulted when shadows are on. It chooses the two blur buffers over the single
     * shadowBuffer, both in draw and in the binders that pick which texture to sample.
     */
    boolean blurEnabled;

    // Solid-color and textured quad shader
    private acp.texture.ShaderProgram basicShader;
    int colorLoc;
    private acp.texture.ShaderProgram texturedShader;
    int textureLoc;
    int textureColorLoc;

    // Gaussian blur shader / buffers (only needed with shadow blurring)
    private int blurDownscale;
    /**
     * Ping-pong pair: index 0 holds the shadow scene and, after each pass, the fully blurred
     * result; index 1 holds the horizontally blurred step in between.
     */
    acp.texture.Framebuffer[] blurBuffers;
    private acp.texture.ShaderProgram[] blurShaders;
    int[] blurTextureLocs;

    // Game controller and current state.
    private GameEngine game;

    // Settings from user preferences.
    private boolean shadowsEnabled;
    /**
     * 2 with antialiasing, else 1; the offscreen target is this many times the view on each side,
     * so factor 2 means four times the pixels.
     */
    private int supersampleFactor;
    private boolean supersampling;
    private boolean simpleDraw;
    private boolean gridVisible;

    private int viewWidth;
    private int viewHeight;

    public GameRenderer(final GLSurfaceView view) {
        super(view);

        blurBuffers = new acp.texture.Framebuffer[2];
        blurDownscale = 4;
        blurShaders = new acp.texture.ShaderProgram[2];
        blurTextureLocs = new int[2];

        shadowsEnabled = true;
        blurEnabled = true;
        supersampleFactor = 1;
        supersampling = false;
        simpleDraw = true;
        gridVisible = true;

        viewWidth = 0;
        viewHeight = 0;
    }

    @Override
    public final void loadResources() {
        quadMesh = acp.texture.Mesh.createScaledQuad(2.0F)
                .upload();

        // Texture coordinates are scaled by 21, so the tile texture, which is loaded with repeat
        // wrapping, repeats 21 times on each axis, once per board cell.
        gridMesh = acp.texture.Mesh.createQuadWithTextureScale(new acp.math.Vec2(21.0F, 21.0F))
                .upload();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(acp.texture.Display.getContext());
        boolean antialiasing = prefs.getBoolean("effect_antialiasing", false);
        boolean ripples = prefs.getBoolean("effect_explosions", true);
        // Stored as a string; 2 means plain shadows, 3 blurred, and any other number none. A value
        // that is not a number throws NumberFormatException here.
        int shadows = Integer.parseInt(prefs.getString("effect_shadows", "2"));
        gridVisible = prefs.getBoolean("effect_grid", true);
        prefs.getBoolean("effect_shadow_parallax", false);
        prefs.getBoolean("effect_shadow_debug", false);

        simpleDraw = false;

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        ResourceManager.loadResources();

        // Display density doubled, capped at 4 and rounded up: density 1.5 gives 3, and density 3
        // gives 4. Both kinds of shadow buffer are the view size divided by this.
        blurDownscale = (int) Math.ceil(Math.min(acp.texture.Display.getDensity() * 2, 4));
        Log.d("GameRenderer", "Setting shadow blur downscaling to x" + blurDownscale);

        supersampleFactor = antialiasing ? 2 : 1;
        supersampling = supersampleFactor > 1;

        Ripple.setEnabled(ripples);

        switch (shadows) {
            case 2:
                shadowsEnabled = true;
                blurEnabled = false;
                break;
            case 3:
                shadowsEnabled = true;
                blurEnabled = true;
                break;
            default:
                shadowsEnabled = false;
                blurEnabled = false;
        }

        // With shadows off, no shadow or blur shader is compiled and shadowShader stays null; draw
        // only uses it inside its shadowsEnabled checks.
        if (shadowsEnabled) {
            shadowShader = acp.texture.ShaderProgram.getProgram(
                    R.raw.shadow_offset_basic_vs,
                    R.raw.blur_shadow_fs);
            shadowTextureLoc = shadowShader.getUniformLocation("u_Texture0");
            shadowOpacityLoc = shadowShader.getUniformLocation("u_Opacity");

            if (blurEnabled) {
                blurShaders[0] = acp.texture.ShaderProgram.getProgram(
                        R.raw.gaussian_blur_h_vs,
                        R.raw.gaussian_blur_fs);
                blurTextureLocs[0] = blurShaders[0].getUniformLocation("u_Texture0");

                blurShaders[1] = acp.texture.ShaderProgram.getProgram(
                        R.raw.gaussian_blur_v_vs,
                        R.raw.gaussian_blur_fs);
                blurTextureLocs[1] = blurShaders[1].getUniformLocation("u_Texture0");
            }
        }

        basicShader = acp.texture.ShaderProgram.getProgram(
                R.raw.basic_2d_vs,
                R.raw.basic_fs);
        colorLoc = basicShader.getUniformLocation("u_Color");

        texturedShader = acp.texture.ShaderProgram.getProgram(
                R.raw.basic_2d_vs,
                R.raw.basic_textured_fs);
        textureLoc = texturedShader.getUniformLocation("u_Texture0");
        textureColorLoc = texturedShader.getUniformLocation("u_Color");

        // Built once here; onResize leaves the camera alone, so the projection does not change
        // with the view's size or aspect ratio.
        acp.math.CameraListener cameraSetup = new CameraSetup(this);
        acp.math.Camera newCamera = new acp.math.Camera();
        cameraSetup.configure(newCamera);
        camera = newCamera;

        game = new GameEngine();
        // gameArgs must be set by restoreState before loadResources runs, or this dereferences null.
        game.mode = gameArgs.getString("GAME_MODE", "CLASSIC");
        game.mapResId = gameArgs.getInt("GAME_MAP", R.drawable.map_the_void);
        game.stateMachine.setState(GameState.PLAYING, new ResetCallback(game));

        Ripple.reset();
    }

    @Override
    public final void update(final float delta) {
        game.update(delta);
        Ripple.update(delta);
    }

    /**
     * Recreates every size-dependent buffer. It relies on loadResources having run, since it reads
     * the effect flags set there and writes into the engine's screen size, which onTouch divides
     * touch coordinates by.
     */
    @Override
    public final void onResize(final int width, final int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        ScreenSize screenSize = game.screenSize;
        screenSize.width = width;
        screenSize.height = height;

        // Shadow targets are downscaled: a 1080x1920 view with downscale 3 gets 360x640 buffers,
        // with integer division dropping any remainder.
        if (shadowsEnabled) {
            if (blurEnabled) {
                for (int i = 0; i < blurBuffers.length; i++)
                    blurBuffers[i] = new acp.texture.Framebuffer(width / blurDownscale, height / blurDownscale);
            } else
                shadowBuffer = new acp.texture.Framebuffer(width / blurDownscale, height / blurDownscale);
        }

        // For example, a 1080x1920 view at factor 2 gets a 2160x3840 target, stored as 16-bit 4444
        // colour.
        if (supersampling) {
            acp.texture.TextureParams parameters = new acp.texture.TextureParams();
            parameters.type = GLES20.GL_UNSIGNED_SHORT_4_4_4_4;
            supersampleBuffer = new acp.texture.Framebuffer(
                    width * supersampleFactor,
                    height * supersampleFactor,
                    parameters);
        }
    }

    @Override
    public final void draw() {
        // Shadow pass: the game draws in its shadow mode (second argument true) into an offscreen
        // target before anything reaches the visible target.
        if (shadowsEnabled) {
            if (blurEnabled) {
                // Render to entry blur buffer.
                acp.texture.RenderUtil.bindFramebufferAndClear(blurBuffers[0]);
                game.draw(camera, true);

                GLES20.glDisable(GLES20.GL_DITHER);
                // Run blur buffer through each shader type.
                for (int p = 0; p <= passCount - 1; p++) {
                    // Render to vertical buffer with horizontal blur.
                    acp.texture.RenderUtil.bindFramebufferAndClear(blurBuffers[1]);
                    // HorizontalBlurBinder samples blurBuffers[0], so this pass reads the shadow
                    // scene and writes a horizontally blurred copy into blurBuffers[1].
                    acp.render.Renderer.draw(blurShaders[0], quadMesh, new HorizontalBlurBinder(this));

                    // Render to horizontal buffer with vertical blur.
                    acp.texture.RenderUtil.bindFramebufferAndClear(blurBuffers[0]);
                    // VerticalBlurBinder samples blurBuffers[1], so the finished blur lands back
                    // in blurBuffers[0], where ShadowBinder reads it. With passCount 1 the loop
                    // runs once.
                    acp.render.Renderer.draw(blurShaders[1], quadMesh, new VerticalBlurBinder(this));
                }
                GLES20.glEnable(GLES20.GL_DITHER);
            } else {
                GLES20.glEnable(GLES20.GL_BLEND);

                acp.texture.RenderUtil.bindFramebufferAndClear(shadowBuffer);
                game.draw(camera, true);
            }

            // simpleDraw only shows the shadow buffer on screen and skips the rest of the frame;
            // loadResources sets it false.
            if (simpleDraw) {
                acp.texture.RenderUtil.setViewportAndClear(viewWidth, viewHeight);
                acp.render.Renderer.draw(texturedShader, quadMesh, new SceneColorBinder(this));
                return;
            }
        }

        if (supersampling)
            acp.texture.RenderUtil.bindFramebufferAndClear(supersampleBuffer);
        else
            // Render directly to the screen.
            acp.texture.RenderUtil.setViewportAndClear(viewWidth, viewHeight);

        // The background is drawn with blending off so its pixels replace what the clear left;
        // blending returns for the layers drawn on top.
        GLES20.glDisable(GLES20.GL_BLEND);

        if (gridVisible) {
            acp.render.Renderer.draw(texturedShader, gridMesh, new GridTextureBinder(this));
        } else {
            acp.render.Renderer.draw(basicShader, gridMesh, new BackgroundColorBinder(this));
        }

        GLES20.glEnable(GLES20.GL_BLEND);

        AnimatedFood.drawAll(camera);
        Ripple.draw(camera);

        // The shadow image is laid over the background, food and ripples but under the game's own
        // pass, which is drawn next.
        if (shadowsEnabled)
            acp.render.Renderer.draw(shadowShader, quadMesh, new ShadowBinder(this));

        game.draw(camera, false);

        // Supersampling finish: the enlarged buffer is drawn as a white-tinted textured quad into
        // the view-sized viewport, shrinking it by the factor.
        if (supersampling) {
            acp.texture.RenderUtil.setViewportAndClear(viewWidth, viewHeight);
            acp.render.Renderer.draw(texturedShader, quadMesh, new OverlayBinder(this));
        }

        Grid.warmUp();

        acp.texture.MatrixState.reset();
    }

    @Override
    public final void release() {
        acp.texture.ShaderProgram.releaseAll();
        ResourceManager.releaseResources();
    }

    /**
     * Keeps the bundle for loadResources, which reads mode and map from it. If the engine exists,
     * is IDLE and the bundle asks for a replay, object state is reset and the machine moves to
     * REPLAYING with a PauseCallback; otherwise the replay request is ignored.
     */
    @Override
    public final void restoreState(final Bundle state) {
        gameArgs = state;

        if (game != null && state.getBoolean("REPLAY", false)) {
            GameEngine current = game;
            if (current.stateMachine.state == GameState.IDLE) {
                GameObject.reset();
                current.stateMachine.setState(GameState.REPLAYING, new PauseCallback(current));
            }
        }
    }

    /**
     * A down event clears queued turns and the current direction. Each move longer than 0.005
     * picks the direction whose vector best matches the motion. A direction is queued once it wins
     * three qualifying moves in a row, with at most three turns waiting.
     */
    @Override
    public final void onTouch(final MotionEvent e) {
        SwipeDetector swipe = game.swipeDetector;
        // Normalised by the view's size, with Y flipped so that up is positive.
        swipe.touchPosition.setX(e.getRawX() / game.screenSize.width);
        swipe.touchPosition.setY(1.0F - e.getRawY() / game.screenSize.height);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipe.queuedDirections.clear();
                swipe.lastDirection = -1;
                swipe.direction = -1;
                swipe.lastPosition.set(swipe.touchPosition);
                break;
            case MotionEvent.ACTION_MOVE:
                swipe.delta.set(swipe.touchPosition.subtract(swipe.lastPosition));
                // With a 1080-pixel-wide view, 0.005 is about 5 pixels of horizontal movement.
                if (swipe.delta.length() > 0.005F) {
                    // Pick the direction that best matches the movement.
                    swipe.bestDot = Float.NEGATIVE_INFINITY;
                    for (int i = 0; i < SwipeDetector.directions.length; i++) {
                        swipe.dot = swipe.delta.dot(SwipeDetector.directions[i]);
                        if (swipe.bestDot < swipe.dot) {
                            swipe.bestDot = swipe.dot;
                            swipe.direction = i;
                        }
                    }
                    if (swipe.lastDirection != swipe.direction) {
                        swipe.lastDirection = swipe.direction;
                        swipe.repeatCount = 0;
                    } else {
                        swipe.repeatCount++;
                        if (swipe.repeatCount == 2 && swipe.queuedDirections.size() < 3) {
                            swipe.queuedDirections.add(Integer.valueOf(swipe.direction));
                        }
                    }
                    // The interpolation factor is half the movement length, for example 0.01 for a
                    // 0.02 move, so lastPosition trails the finger instead of jumping to it.
                    swipe.lastPosition.set(swipe.lastPosition.interpolate(swipe.touchPosition, swipe.delta.length() / 2.0F));
                }
                break;
            default:
                break;
        }
    }

}
