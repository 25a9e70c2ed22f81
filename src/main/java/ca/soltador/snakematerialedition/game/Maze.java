/*
 * Builds and draws the level's walls from a 21×21 bitmap. The constructor decodes the bitmap into
 * a pixel grid, then buildMesh scans it once. Green pixels are recorded in foodCells, red and
 * black pixels are claimed on the Grid by the maze, and black pixels also emit textured quads into
 * one mesh that is uploaded at the end. onDraw draws that mesh with either the shadow program or
 * the inherited program, and MazeShadowPass or MazeFloorPass sets the colour and texture uniforms.
 */
package ca.soltador.snakematerialedition.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.Matrix;

import ca.soltador.snakematerialedition.R;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class Maze extends GameObject {
    /**
     * Scratch vector for transformPoint, shared by all mazes; it starts with w at 1 so the
     * matrix's translation part is applied.
     */
    private static final float[] HOMOGENEOUS_ORIGIN;
    protected final acp.texture.ShaderProgram shadowProgram;
    protected final int colorLocation;
    protected final int textureLocation;
    private final acp.texture.BitmapTexture atlas;
    final int textureId;
    private final float texelInset;
    private final acp.math.Vec3[] cornerVertices;
    private final acp.math.Vec2[] openUvs;
    private final acp.math.Vec2[] closedUvs;
    private final short[] indices;
    private acp.math.Transform modelMatrix;
    private acp.texture.Mesh mesh;
    ArrayList foodCells;
    private final Point2 origin;

    static {
        HOMOGENEOUS_ORIGIN = new float[]{0f, 0f, 0f, 1f};
    }

    public Maze(int textureId) {
        super(false);
        this.shadowProgram = acp.texture.ShaderProgram.getProgram(R.raw.basic_3d_vs, R.raw.food_shadow_fs);
        this.colorLocation = this.shadowProgram.getUniformLocation("u_Color");
        this.textureLocation = this.shadowProgram.getUniformLocation("u_Texture0");
        this.atlas = ResourceManager.getTexture(R.mipmap.tex_wall_atlas);
        this.textureId = this.atlas.ids[0];
        this.texelInset = 0.0390625f;
        // Unit quad centred on the origin, with corners ordered top-left, bottom-left, top-right,
        // bottom-right; both UV tables follow the same order by index.
        this.cornerVertices = new acp.math.Vec3[]{new acp.math.Vec3(-0.5f, 0.5f, 0f), new acp.math.Vec3(-0.5f, -0.5f, 0f), new acp.math.Vec3(0.5f, 0.5f, 0f), new acp.math.Vec3(0.5f, -0.5f, 0f)};
        // Both UV tables span the same width of the atlas, inset from its edges; openUvs takes the
        // lower half in v and closedUvs the upper half, which is used for quarter tiles at an open
        // corner.
        this.openUvs = new acp.math.Vec2[]{new acp.math.Vec2(0.0390625f, 0.4609375f), new acp.math.Vec2(0.0390625f, 0.0390625f), new acp.math.Vec2(0.4609375f, 0.4609375f), new acp.math.Vec2(0.4609375f, 0.0390625f)};
        this.closedUvs = new acp.math.Vec2[]{new acp.math.Vec2(0.0390625f, 0.9609375f), new acp.math.Vec2(0.0390625f, 0.5390625f), new acp.math.Vec2(0.4609375f, 0.9609375f), new acp.math.Vec2(0.4609375f, 0.5390625f)};
        // Two triangles, 0-1-2 and 1-3-2, cover the quad; buildMesh adds four times the quad
        // number to each index.
        this.indices = new short[]{0, 1, 2, 1, 3, 2};
        this.modelMatrix = new acp.math.Transform();
        this.foodCells = new ArrayList();
        this.origin = new Point2(-1, -1);
        this.thirdLayer.add(this);
        this.modelMatrix.setTranslation(0f, 0f, -0.5f);
        // Runs last because it reads the vertex, UV and index tables set above. Any wall or red
        // cell that is already occupied on the Grid stays with its occupant, since Grid.place
        // refuses it.
        this.buildMesh(Maze.loadPixelGrid(textureId));
    }

    /**
     * Multiplies the point, with w = 1, by a 4×4 matrix in Android's column-major layout and
     * returns the x, y and z of the result as a new vector.
     */
    private static acp.math.Vec3 transformPoint(float[] matrix, acp.math.Vec3 point) {
        Maze.HOMOGENEOUS_ORIGIN[0] = point.getX();
        Maze.HOMOGENEOUS_ORIGIN[1] = point.getY();
        Maze.HOMOGENEOUS_ORIGIN[2] = point.getZ();
        Matrix.multiplyMV(Maze.HOMOGENEOUS_ORIGIN, 0, matrix, 0, Maze.HOMOGENEOUS_ORIGIN, 0);
        return new acp.math.Vec3(Maze.HOMOGENEOUS_ORIGIN[0], Maze.HOMOGENEOUS_ORIGIN[1], Maze.HOMOGENEOUS_ORIGIN[2]);
    }

    /**
     * Emits one full quad per wall cell, or four half-size quarter quads when the cell has an open
     * corner. quadCount counts the quads emitted so far, and each quad's indices are offset by
     * 4·quadCount. Even if all 441 cells were quartered, that is 1764 quads and at most index
     * 7055, which stays within the short range of the index array.
     */
    private void buildMesh(int[][] pixels) {
        ArrayList vertices = new ArrayList();
        ArrayList uvs = new ArrayList();
        ArrayList indexList = new ArrayList();
        acp.math.Vec3 axis = acp.math.Vec3.forward();
        acp.math.Transform transform = new acp.math.Transform();
        transform.setScale(0.5f, 0.5f, 1f);
        int quadCount = 0;
        int row;
        for(row = 0; row < 21; ++row) {
            int column;
            for(column = 0; column < 21; ++column) {
                int pixel = pixels[row][column];
                // Green marks a food cell, red a blocked cell, black a wall.
                if(pixel == Color.GREEN) {
                    this.foodCells.add(new Point2(row, column));
                }
                else if(pixel == Color.RED) {
                    Grid.place(new Point2(row, column), this);
                }
                else if(pixel == Color.BLACK) {
                    Grid.place(new Point2(row, column), this);
                    // Each flag is 1 when the neighbour is also wall or lies off the 21×21 grid,
                    // and 0 when it is any other colour, so the board edge never creates an open
                    // corner.
                    int wallAfterColumn = column + 1 < 21 && pixels[row][column + 1] != Color.BLACK ? 0 : 1;
                    int wallBeforeColumn = column - 1 >= 0 && pixels[row][column - 1] != Color.BLACK ? 0 : 1;
                    int wallAfterRow = row + 1 < 21 && pixels[row + 1][column] != Color.BLACK ? 0 : 1;
                    int wallBeforeRow = row - 1 >= 0 && pixels[row - 1][column] != Color.BLACK ? 0 : 1;
                    // A wall with an open corner is drawn as four quarter tiles.
                    int fullTile = 1;
                    // Only the four orthogonal neighbours count. An open corner needs one open
                    // side along the row and one along the column, for example the cells before it
                    // in both directions; diagonal pixels are never read.
                    if(wallBeforeColumn == 0 && wallBeforeRow == 0) {
                        fullTile = 0;
                    }
                    else if(wallAfterColumn == 0 && wallBeforeRow == 0) {
                        fullTile = 0;
                    }
                    else if(wallBeforeColumn == 0 && wallAfterRow == 0) {
                        fullTile = 0;
                    }
                    else if(wallAfterColumn == 0 && wallAfterRow == 0) {
                        fullTile = 0;
                    }

                    if(fullTile != 0) {
                        transform.setScale(1f, 1f, 1f);
                        // Grid row becomes world x and column becomes world y, the same mapping
                        // RoamingFood uses for its display position.
                        transform.setTranslation(row, column, 0f);
                        transform.setRotation(axis, 0f);
                        int nextQuadCount = quadCount + 1;
                        // Example: the third quad emitted (quadCount 2) owns vertices 8 to 11, and
                        // its indices become 8-9-10 and 9-11-10.
                        int baseIndex = this.cornerVertices.length * quadCount;
                        int corner;
                        for(corner = 0; corner < this.cornerVertices.length; ++corner) {
                            vertices.add(Maze.transformPoint(transform.getMatrix(), this.cornerVertices[corner]));
                            uvs.add(this.openUvs[corner]);
                        }

                        short[] quadIndices = this.indices;
                        for(short index : quadIndices) {
                            indexList.add(Short.valueOf(((short)(index + baseIndex))));
                        }

                        quadCount = nextQuadCount;
                    }
                    else {
                        transform.setScale(0.5f, 0.5f, 1f);
                        int quarterRow;
                        for(quarterRow = 0; quarterRow < 2; ++quarterRow) {
                            // With scale 0.5 and offsets of ±0.25, the four quarters tile the
                            // cell: quarterRow 0 sits at row − 0.25 and quarterRow 1 at row +
                            // 0.25, and columns work the same way.
                            float rowOffset = -0.25f + 0.5f * quarterRow;
                            int quarterColumn = 0;
                            while(quarterColumn < 2) {
                                transform.setTranslation(row + rowOffset, -0.25f + 0.5f * quarterColumn + column, 0f);
                                // Each quadrant gets its own quarter turn about the forward axis,
                                // (1,1) 0°, (0,1) 90°, (0,0) 180° and (1,0) 270°, so one atlas
                                // region serves all four corners.
                                if(quarterRow == 1 && (quarterColumn == 1)) {
                                    transform.setRotation(axis, 0f);
                                }
                                else if(quarterRow == 0 && (quarterColumn == 1)) {
                                    transform.setRotation(axis, 90f);
                                }
                                else if(quarterRow == 0 && (quarterColumn == 0)) {
                                    transform.setRotation(axis, 180f);
                                }
                                else if(quarterRow == 1 && (quarterColumn == 0)) {
                                    transform.setRotation(axis, 270f);
                                }

                                int nextQuadCount = quadCount + 1;
                                int baseIndex = this.cornerVertices.length * quadCount;
                                int corner;
                                for(corner = 0; corner < this.cornerVertices.length; ++corner) {
                                    vertices.add(Maze.transformPoint(transform.getMatrix(), this.cornerVertices[corner]));
                                    // A quarter takes closedUvs only when it lies at an open
                                    // corner: quarter (0,0) needs both the before-column and
                                    // before-row neighbours open, and the others match in the same
                                    // way. Every other quarter uses openUvs, so a wall with two
                                    // open corners gets two closed quarters.
                                    if(wallBeforeColumn == 0 && (wallBeforeRow == 0) && quarterRow == 0 && (quarterColumn == 0)) {
                                        uvs.add(this.closedUvs[corner]);
                                    }
                                    else if(wallAfterColumn == 0 && (wallBeforeRow == 0) && quarterRow == 0 && (quarterColumn == 1)) {
                                        uvs.add(this.closedUvs[corner]);
                                    }
                                    else if(wallBeforeColumn == 0 && (wallAfterRow == 0) && quarterRow == 1 && (quarterColumn == 0)) {
                                        uvs.add(this.closedUvs[corner]);
                                    }
                                    else if(wallAfterColumn == 0 && (wallAfterRow == 0) && quarterRow == 1 && (quarterColumn == 1)) {
                                        uvs.add(this.closedUvs[corner]);
                                    }
                                    else {
                                        uvs.add(this.openUvs[corner]);
                                    }
                                }

                                short[] quadIndices = this.indices;
                                int indexCount = quadIndices.length;
                                int index;
                                for(index = 0; index < indexCount; ++index) {
                                    indexList.add(Short.valueOf(((short)(quadIndices[index] + baseIndex))));
                                }

                                ++quarterColumn;
                                quadCount = nextQuadCount;
                            }
                        }
                    }
                }
            }
        }

        // Unboxes the collected Short values into the primitive array the mesh takes.
        short[] indexArray = new short[indexList.size()];
        int position = 0;
        while(position < indexArray.length) {
            indexArray[position] = ((Short)indexList.get(position)).shortValue();
            ++position;
        }

        // upload() is chained and its result is kept, so mesh refers to whatever upload returns.
        this.mesh = new acp.texture.Mesh((acp.math.Vec3[])vertices.toArray(new acp.math.Vec3[vertices.size()]), (acp.math.Vec2[])uvs.toArray(new acp.math.Vec2[uvs.size()]), indexArray).upload();
        vertices.clear();
        uvs.clear();
        indexList.clear();
        this.state = DrawLayer.INITIAL;
    }

    /**
     * Decodes the resource with density scaling and dithering turned off and a fixed ARGB_8888
     * config. That way its pixels keep their stored size and exact colour values, and buildMesh
     * can compare them with Color.GREEN, RED and BLACK.
     */
    private static int[][] loadPixelGrid(int resId) {
        Bitmap bitmap;
        int[] dimensions = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = false;
        options.inDither = false;
        bitmap = acp.res.ResReader.decodeBitmap(acp.texture.Display.getContext(), resId, options);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        dimensions[0] = width;
        dimensions[1] = height;
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The array is [width][height], so the first index is the image column, which buildMesh
        // then reads as its row.
        int[][] grid = (int[][])(Array.newInstance(Integer.TYPE, dimensions));
        int lastIndex = pixels.length - 1;
        int index = 0;
        while(index < pixels.length) {
            // For a 21×21 bitmap, index = 21·y + x lands at grid[x][20 − y], which flips the image
            // vertically: the top-left pixel (index 0) goes to grid[0][20] and the bottom-left
            // pixel (index 420) to grid[0][0].
            grid[index % width][(lastIndex - index) / height] = pixels[index];
            ++index;
        }

        // The pixels have already been copied into grid, so the bitmap's memory is released before
        // returning.
        bitmap.recycle();
        return grid;
    }

    @Override
    public final Point2 getPosition() {
        return this.origin;
    }

    @Override
    protected final void onDraw(acp.math.Camera camera, boolean shadowPass) {
        if(shadowPass) {
            acp.render.Renderer.draw(this.shadowProgram, this.mesh, camera, this.modelMatrix, new MazeShadowPass(this));
            return;
        }

        acp.render.Renderer.draw(this.program, this.mesh, camera, this.modelMatrix, new MazeFloorPass(this));
    }
}
