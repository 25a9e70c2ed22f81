/*
 * Compiles shaders from resource ids, links them into programs and caches both statically. Shaders
 * are keyed by resource id and programs by a key packed from the two resource ids. Each program
 * looks up its attribute locations once and caches uniform locations on demand. draw issues the
 * indexed draw for a Mesh. Display.getInstance calls releaseAll when the surface changes, and
 * every method needs a current GL context.
 */
package acp.texture;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import acp.res.ResReader;

public final class ShaderProgram
{
	/**
	 * Maps a resource id to its shader handle; the other map holds ShaderProgram objects by packed
	 * key.
	 */
	private static final HashMap shaderCache = new HashMap();
	private static final HashMap programCache = new HashMap();

	public final int program;
	public final int positionLocation, texCoordLocation, normalLocation;
	public final boolean hasPosition, hasTexCoords, hasNormals;
	public boolean hasColor, hasTangents, hasFog;
	private final HashMap uniformLocations = new HashMap();
	private final int key;

	/**
	 * glGetAttribLocation returns -1 for an attribute the program lacks, which makes the matching
	 * has flag false.
	 */
	private ShaderProgram(int key, int program)
	{
		this.key = key;
		this.program = program;
		positionLocation = glGetAttribLocation(this.program, "a_Position");
		hasPosition = positionLocation >= 0;
		texCoordLocation = glGetAttribLocation(this.program, "a_TexCoord");
		hasTexCoords = texCoordLocation >= 0;
		normalLocation = glGetAttribLocation(this.program, "a_Normal");
		hasNormals = normalLocation >= 0;
	}

	public static ShaderProgram getProgram(int vertexRes, int fragmentRes)
	{
		// Only the low 16 bits of each id are kept: ids ending in 0x0001 and 0x0002 give the key
		// 0x00010002.
		int key = (vertexRes & 0xFFFF) << 16 | fragmentRes & 0xFFFF;
		ShaderProgram shaderProgram = (ShaderProgram) programCache.get(key);

		if(shaderProgram == null)
		{
			int vertexShader = compileShader(GL_VERTEX_SHADER, vertexRes);
			int fragmentShader = compileShader(GL_FRAGMENT_SHADER, fragmentRes);

			int newProgram = glCreateProgram();
			// When creation fails, the program stays 0 and is still wrapped and cached.
			if(newProgram != 0)
			{
				glAttachShader(newProgram, vertexShader);
				glAttachShader(newProgram, fragmentShader);
				glLinkProgram(newProgram); //create program including the 2 shaders

				int[] linkStatus = new int[1];
				glGetProgramiv(newProgram, GL_LINK_STATUS, linkStatus, 0);
				// Detaching after the link leaves the program usable, and the shaders remain in
				// shaderCache for other programs.
				glDetachShader(newProgram, vertexShader);
				glDetachShader(newProgram, fragmentShader);

				if(linkStatus[0] != GL_TRUE)
				{
					Log.e("Shader", "Could not link program: ");
					Log.e("Shader", glGetProgramInfoLog(newProgram));
					glDeleteProgram(newProgram);
					newProgram = 0;
				}
			}

			// A failed link is cached with program 0, so later calls return it without retrying
			// until releaseAll.
			shaderProgram = new ShaderProgram(key, newProgram);
			//new program key added
			programCache.put(key, shaderProgram);
		}

		return shaderProgram;
	}

	/**
	 * Deletes every cached shader and program and empties both maps. ShaderProgram objects that
	 * callers still hold keep their old program ids.
	 */
	public static void releaseAll()
	{
		for(Object i : shaderCache.values()) glDeleteShader((int) i);
		shaderCache.clear();

		for(Object i : programCache.values()) glDeleteProgram(((ShaderProgram) i).program);
		programCache.clear();
	}

	/**
	 * Binds no program or attributes. An uploaded mesh draws indexCount shorts from offset 0 of
	 * indexVbo; otherwise the client index buffer is read directly.
	 */
	public static void draw(Mesh mesh)
	{
		int drawMode = mesh.drawMode;
		if(mesh.uploaded)
		{
			glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, mesh.indexVbo);
			glDrawElements(drawMode, mesh.indexCount, GL_UNSIGNED_SHORT, 0);
			glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
		}
		else glDrawElements(drawMode, mesh.indices.length, GL_UNSIGNED_SHORT, mesh.indexBuffer);
	}

	private static int compileShader(int shaderType, int resShaderId)
	{
		Context context = Display.getContext();

		String shaderCode;
		// check if shader was already compiled, if not, then compile it
		Integer shaderId = (Integer) shaderCache.get(resShaderId);
		// The lookup uses the resource id only, so a resource already compiled as one shader type
		// is returned unchanged for the other type.
		if(shaderId == null)
		{
			//read shader code from res and parse into a string
			ArrayList lines = ResReader.readLines(context, resShaderId);
			StringBuilder body = new StringBuilder();
			// Every line gets its own '\n', so line-based GLSL directives stay on separate lines.
			for(Object i : lines)
			{
				body.append((String) i);
				body.append('\n');
			}
			shaderCode = body.toString();

			int shader = glCreateShader(shaderType);
			if(shader != 0)
			{
				glShaderSource(shader, shaderCode);
				glCompileShader(shader);

				int[] compileStatus = new int[1];
				glGetShaderiv(shader, GL_COMPILE_STATUS, compileStatus, 0);
				// A failed compile is cached as 0 and never retried until releaseAll.
				if(compileStatus[0] == 0)
				{
					Log.e("Shader", "Could not compile shader " + shaderType + ":");
					Log.e("Shader", glGetShaderInfoLog(shader));
					glDeleteShader(shader);
					shader = 0;
				}
			}

			shaderId = shader;
			//new shader key added
			shaderCache.put(resShaderId, shader);
		}

		return shaderId;
	}

	public final int getUniformLocation(final String uniformName)
	{
		Integer location = (Integer) uniformLocations.get(uniformName);
		// Names missing from the program are cached too, with location -1.
		if(location == null)
		{
			//add the uniform name and location to the hash map
			location = glGetUniformLocation(program, uniformName);
			uniformLocations.put(uniformName, location);
		}

		return location;
	}
}
