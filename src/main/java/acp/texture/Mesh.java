/*
 * Keeps geometry as Vec3 positions, Vec2 texture coordinates and short indices, copied into direct
 * buffers at construction. Factories pick the draw mode to match their index order. upload copies
 * the data into GL buffers once and then drops the CPU copies. ShaderProgram.draw reads indexVbo
 * and indexCount after upload, and the client index buffer before it.
 */
package acp.texture;

import static android.opengl.GLES20.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import acp.math.FloatVector;
import acp.math.Vec2;
import acp.math.Vec3;

public final class Mesh
{
	/**
	 * Unit quad centred on the origin, ordered top-left, bottom-left, top-right, bottom-right, so
	 * indices 0 to 3 drawn as a triangle strip form two triangles.
	 */
	private static final Vec3[] QUAD_VERTICES =
		{
			new Vec3(-0.5f, 0.5f, 0),
			new Vec3(-0.5f, -0.5f, 0),
			new Vec3(0.5f, 0.5f, 0),
			new Vec3(0.5f, -0.5f, 0)
		};

	/**
	 * One coordinate per quad vertex in the same order, with v = 1 on the top edge.
	 */
	private static final Vec2[] QUAD_TEX_COORDS =
		{
			new Vec2(0, 1),
			new Vec2(0, 0),
			new Vec2(1, 1),
			new Vec2(1, 0)
		};

	private static final short[] QUAD_INDICES = {0, 1, 2, 3};

	/**
	 * Four vertices per face, 24 in all, so each face carries its own texture coordinates instead
	 * of sharing corners.
	 */
	private static final Vec3[] CUBE_VERTICES =
		{
			//front
			new Vec3(-0.5f, -0.5f, 0.5f),
			new Vec3(0.5f, -0.5f, 0.5f),
			new Vec3(-0.5f, 0.5f, 0.5f),
			new Vec3(0.5f, 0.5f, 0.5f),
			//back
			new Vec3(-0.5f, -0.5f, -0.5f),
			new Vec3(0.5f, -0.5f, -0.5f),
			new Vec3(-0.5f, 0.5f, -0.5f),
			new Vec3(0.5f, 0.5f, -0.5f),
			//top
			new Vec3(-0.5f, 0.5f, 0.5f),
			new Vec3(0.5f, 0.5f, 0.5f),
			new Vec3(-0.5f, 0.5f, -0.5f),
			new Vec3(0.5f, 0.5f, -0.5f),
			//bottom
			new Vec3(-0.5f, -0.5f, 0.5f),
			new Vec3(0.5f, -0.5f, 0.5f),
			new Vec3(-0.5f, -0.5f, -0.5f),
			new Vec3(0.5f, -0.5f, -0.5f),
			//left
			new Vec3(-0.5f, -0.5f, 0.5f),
			new Vec3(-0.5f, 0.5f, 0.5f),
			new Vec3(-0.5f, -0.5f, -0.5f),
			new Vec3(-0.5f, 0.5f, -0.5f),
			//right
			new Vec3(0.5f, -0.5f, 0.5f),
			new Vec3(0.5f, 0.5f, 0.5f),
			new Vec3(0.5f, -0.5f, -0.5f),
			new Vec3(0.5f, 0.5f, -0.5f)
		};

	private static final Vec2[] CUBE_TEX_COORDS =
		{
			//front
			new Vec2(0, 1),
			new Vec2(1, 1),
			new Vec2(0, 0),
			new Vec2(1, 0),
			//back
			new Vec2(0, 1),
			new Vec2(1, 1),
			new Vec2(0, 0),
			new Vec2(1, 0),
			//top
			new Vec2(0, 1),
			new Vec2(1, 1),
			new Vec2(0, 0),
			new Vec2(1, 0),
			//bottom
			new Vec2(0, 1),
			new Vec2(1, 1),
			new Vec2(0, 0),
			new Vec2(1, 0),
			//left
			new Vec2(0, 1),
			new Vec2(1, 1),
			new Vec2(0, 0),
			new Vec2(1, 0),
			//right
			new Vec2(0, 1),
			new Vec2(1, 1),
			new Vec2(0, 0),
			new Vec2(1, 0)
		};

	/**
	 * Two triangles per face, twelve in all, each indexing only the four vertices of its own face.
	 */
	private static final short[] CUBE_INDICES =
		{
			0, 1, 2,
			1, 3, 2,
			6, 7, 5,
			6, 5, 4,
			8, 9, 10,
			11, 10, 9,
			14, 13, 12,
			13, 14, 15,
			16, 17, 18,
			17, 19, 18,
			20, 22, 21,
			21, 22, 23
		};

	public FloatBuffer colorBuffer;
	public FloatBuffer vertexBuffer;
	public FloatBuffer texCoordBuffer;
	public int vertexVbo;
	public int texCoordVbo;
	public int colorVbo;

	ShortBuffer indexBuffer;
	short[] indices;
	/**
	 * indexCount keeps the index total after upload, when indices has been nulled.
	 */
	int indexCount, indexVbo, drawMode = GL_TRIANGLES;
	/**
	 * uploaded decides which path ShaderProgram.draw takes; hasColors is only set by callers,
	 * since no constructor fills colorBuffer.
	 */
	public boolean uploaded = false, hasVertices = false, hasTexCoords = false, hasColors = false;

	private Vec3[] vertices, scratchVertices;
	private Vec2[] texCoords;

	/**
	 * Arrays must be non-null; an empty vertex or texture array leaves the matching has flag
	 * false, so upload skips that buffer.
	 */
	public Mesh(Vec3[] vertices, Vec2[] texCoords, short[] indices)
	{
		this.hasVertices = vertices.length > 0;
		this.vertices = vertices;
		this.vertexBuffer = GlBuffers.toFloatBuffer(FloatVector.concat(vertices));

		this.hasTexCoords = texCoords.length > 0;
		this.texCoords = texCoords;
		this.texCoordBuffer = GlBuffers.toFloatBuffer(FloatVector.concat(texCoords));

		//set the draw order
		this.indices = indices;
		ShortBuffer buffer = ByteBuffer.allocateDirect(indices.length * Short.BYTES).order(ByteOrder.nativeOrder()).asShortBuffer();
		buffer.put(indices).position(0);
		this.indexBuffer = buffer;
		this.indexCount = this.indices.length;
	}

	/**
	 * Scaling moves each corner from ±0.5; a scale of 2 puts the corners at ±1.
	 */
	public static Mesh createScaledQuad(float scale)
	{
		Vec3[] quadVertices = new Vec3[QUAD_VERTICES.length];

		for(int i = 0; i < QUAD_VERTICES.length; i++)
			quadVertices[i] = QUAD_VERTICES[i].scale(scale);

		Mesh mesh = new Mesh(quadVertices, QUAD_TEX_COORDS, QUAD_INDICES);
		mesh.drawMode = GL_TRIANGLE_STRIP;
		return mesh;
	}

	/**
	 * Vertices lie on a circle of radius 0.5 and form a fan from vertex 0. With sides = 4 the step
	 * is π/2, so vertex 1 is (0, 0.5) with uv (0.5, 1). Zero sides gives empty arrays, and a
	 * negative count throws.
	 */
	public static Mesh createPolygon(int sides)
	{
		//2 * PI divided by the number of sides
		float angleIncrement = 6.2831855f / sides;

		Vec3[] vertices = new Vec3[sides];
		Vec2[] texCoords = new Vec2[sides];
		short[] indices = new short[sides];

		for(int i = 0; i < sides; i++)
		{
			float angle = angleIncrement * i;

			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);

			vertices[i] = new Vec3
				(
					0.5f * cos,
					0.5f * sin,
					0
				);

			texCoords[i] = new Vec2
				(
					(cos + 1) / 2,
					(sin + 1) / 2
				);

			indices[i] = (short) i;
		}

		Mesh mesh = new Mesh(vertices, texCoords, indices);
		mesh.drawMode = GL_TRIANGLE_FAN;
		return mesh;
	}

	/**
	 * Corners are at ±1, and uvs are multiplied per axis, so a uvScale of (3, 2) gives the
	 * top-right corner the uv (3, 2).
	 */
	public static Mesh createQuadWithTextureScale(Vec2 uvScale)
	{
		Vec3[] quadVertices = new Vec3[QUAD_VERTICES.length];
		Vec2[] quadTexCoords = new Vec2[QUAD_TEX_COORDS.length];

		for(int i = 0; i < QUAD_VERTICES.length; i++)
		{
			quadVertices[i] = QUAD_VERTICES[i].scale(2);
			quadTexCoords[i] = new Vec2
				(
					QUAD_TEX_COORDS[i].getX() * uvScale.getX(),
					QUAD_TEX_COORDS[i].getY() * uvScale.getY()
				);
		}

		Mesh mesh = new Mesh(quadVertices, quadTexCoords, QUAD_INDICES);
		mesh.drawMode = GL_TRIANGLE_STRIP;
		return mesh;
	}

	/**
	 * clear() only resets position and limit; nulling the fields is what lets the direct buffers
	 * be collected.
	 */
	private void clearCpuData()
	{
		vertices = null;

		texCoords = null;

		scratchVertices = null;

		indices = null;

		if(vertexBuffer != null)
		{
			vertexBuffer.clear();
			vertexBuffer = null;
		}

		if(texCoordBuffer != null)
		{
			texCoordBuffer.clear();
			texCoordBuffer = null;
		}

		if(colorBuffer != null)
		{
			colorBuffer.clear();
			colorBuffer = null;
		}

		if(indexBuffer != null)
		{
			indexBuffer.clear();
			indexBuffer = null;
		}
	}

	public final Mesh upload()
	{
		// Runs once and must be called on the thread with the GL context. Afterwards uploaded is
		// true and every CPU field is null, so draw can only use the VBO path.
		if(!uploaded)
		{
			uploaded = true;
			boolean hasIndices = hasVertices || hasTexCoords || hasColors;

			//upload vertex and uv data
			if(hasVertices) vertexVbo = GlBuffers.uploadVertexBuffer(vertexBuffer);
			// Each present attribute gets its own VBO; an absent one keeps id 0.
			if(hasTexCoords) texCoordVbo = GlBuffers.uploadVertexBuffer(texCoordBuffer);
			if(hasColors) colorVbo = GlBuffers.uploadVertexBuffer(colorBuffer);

			// Indices are uploaded whenever any attribute exists.
			if(hasIndices)
			{
				final ShortBuffer buffer = this.indexBuffer;

				//upload index data
				final int[] buffers = new int[1];
				glGenBuffers(1, buffers, 0);

				glBindBuffer(GL_ARRAY_BUFFER, buffers[0]);
				glBufferData(GL_ARRAY_BUFFER, buffer.capacity() * Short.BYTES, buffer, GL_STATIC_DRAW);

				glBindBuffer(GL_ARRAY_BUFFER, 0);

				indexVbo = buffers[0];
			}

			//free cpu buffers
			clearCpuData();
		}
		return this;
	}

	/**
	 * An uploaded mesh deletes its GL buffers; otherwise only the CPU data is dropped.
	 */
	public final void delete()
	{
		//if mesh is uploaded already,
		if(uploaded)
		{
			//delete the vbo,
			glDeleteBuffers(4, new int[]{vertexVbo, texCoordVbo, colorVbo, indexVbo}, 0);
			// The ids are zeroed so a second delete passes only zeros.
			vertexVbo = 0;
			texCoordVbo = 0;
			colorVbo = 0;
			indexVbo = 0;
		}
		else clearCpuData();

		hasVertices = false;
		hasTexCoords = false;
		hasColors = false;
		// With indexCount at 0, drawing an uploaded mesh emits nothing.
		indexCount = 0;
	}
}
