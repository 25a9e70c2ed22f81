/*
 * Copies float arrays into direct native-order buffers and uploads such buffers into new static GL
 * array buffers, returning the buffer name.
 */
package acp.texture;

import static android.opengl.GLES20.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlBuffers
{
	public static int uploadVertexBuffer(FloatBuffer buffer)
	{
		//upload vertex data
		final int buffers[] = new int[1];
		glGenBuffers(1, buffers, 0);
		glBindBuffer(GL_ARRAY_BUFFER, buffers[0]);
		// The size is in bytes over the whole capacity whatever the position, so 12 floats give
		// 48.
		glBufferData(GL_ARRAY_BUFFER, buffer.capacity() * Float.BYTES, buffer, GL_STATIC_DRAW);
		glBindBuffer(GL_ARRAY_BUFFER, 0);
		return buffers[0];
	}

	public static FloatBuffer toFloatBuffer(float[] array)
	{
		FloatBuffer buffer = ByteBuffer.allocateDirect(array.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(array).position(0);
		return buffer;
	}
}
