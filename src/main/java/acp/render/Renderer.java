package acp.render;

import static android.opengl.GLES20.*;

import android.opengl.Matrix;

import java.nio.FloatBuffer;

import acp.math.Camera;
import acp.math.Transform;
import acp.texture.Mesh;
import acp.texture.ShaderProgram;

/**
 * Draws a mesh with a program: a_Position and a_TexCoord come from the mesh, u_MVPMatrix is
 * projection * view * model.
 */
public final class Renderer
{
	/**
	 * Shared scratch matrices and a single bound pair, all static, so only one bind may be open at
	 * a time on one GL thread.
	 */
	private static final float[] viewProjection = new float[16], mvp = new float[16];
	private static ShaderProgram program;
	private static Mesh mesh;

	/**
	 * Uses the program and feeds it the mesh; uniforms may be set until unbind.
	 */
	public static void bind(ShaderProgram program, Mesh mesh)
	{
		Renderer.program = program;
		Renderer.mesh = mesh;
		glUseProgram(program.program);
		if(program.hasPosition && mesh.hasVertices) attribute(program.positionLocation, 3, mesh.vertexVbo, mesh.vertexBuffer);
		if(program.hasTexCoords && mesh.hasTexCoords) attribute(program.texCoordLocation, 2, mesh.texCoordVbo, mesh.texCoordBuffer);
		// Unbinding the array buffer keeps later client-side pointers from being read as offsets
		// into a VBO.
		glBindBuffer(GL_ARRAY_BUFFER, 0);
	}

	private static void attribute(int location, int size, int vbo, FloatBuffer buffer)
	{
		glEnableVertexAttribArray(location);
		// An uploaded mesh is read from its VBO at offset 0. Otherwise the client-side buffer is
		// handed over directly.
		if(mesh.uploaded)
		{
			glBindBuffer(GL_ARRAY_BUFFER, vbo);
			glVertexAttribPointer(location, size, GL_FLOAT, false, 0, 0);
		}
		else glVertexAttribPointer(location, size, GL_FLOAT, false, 0, buffer);
	}

	/**
	 * Draws the bound mesh; the camera's view follows its transform, taken again when it is dirty.
	 */
	public static void draw(Camera camera, Transform transform)
	{
		if(camera.dirty)
		{
			System.arraycopy(camera.transform.getMatrix(), 0, camera.view, 0, 16);
			camera.dirty = false;
		}
		// multiplyMM is column-major, so projection*view and then *model apply the model transform
		// to each vertex first.
		Matrix.multiplyMM(viewProjection, 0, camera.projection, 0, camera.view, 0);
		Matrix.multiplyMM(mvp, 0, viewProjection, 0, transform.getMatrix(), 0);
		glUniformMatrix4fv(program.getUniformLocation("u_MVPMatrix"), 1, false, mvp, 0);
		ShaderProgram.draw(mesh);
	}

	public static void unbind()
	{
		// Goes by the program's flags alone. Disabling an attribute that bind never enabled is
		// harmless.
		if(program.hasPosition) glDisableVertexAttribArray(program.positionLocation);
		if(program.hasTexCoords) glDisableVertexAttribArray(program.texCoordLocation);
		program = null;
		mesh = null;
	}

	public static void draw(ShaderProgram program, Mesh mesh, Camera camera, Transform transform, UniformCallback callback)
	{
		bind(program, mesh);
		callback.apply();
		draw(camera, transform);
		unbind();
	}

	/**
	 * Full-screen passes: the mesh's positions go to the shader as they are, with no matrix.
	 */
	public static void draw(ShaderProgram program, Mesh mesh, UniformCallback callback)
	{
		bind(program, mesh);
		callback.apply();
		ShaderProgram.draw(mesh);
		unbind();
	}
}
