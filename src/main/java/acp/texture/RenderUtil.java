package acp.texture;

import static android.opengl.GLES20.*;

public final class RenderUtil
{
	public static void setViewportAndClear(int width, int height)
	{
		// Binding 0 targets the default on-screen framebuffer.
		glBindFramebuffer(GL_FRAMEBUFFER, 0);
		glViewport(0, 0, width, height);
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
	}

	public static void bindFramebufferAndClear(Framebuffer bufferToDraw)
	{
		glBindFramebuffer(GL_FRAMEBUFFER, bufferToDraw.framebuffer);
		glViewport(0, 0, bufferToDraw.width, bufferToDraw.height);
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Reads 0xRRGGBB and ignores the top byte, so alpha is always 1, e.g. 0x80FF8000 gives {1,
	 * 0.502, 0, 1}.
	 */
	public static float[] colorToFloats(int color)
	{
		return new float[]
			{
				(color >> 16 & 0xFF) / 255f,    //red
				(color >> 8  & 0xFF) / 255f,    //green
				(color & 0xFF) / 255f,          //blue
				1f                              //alpha
			};
	}

	/**
	 * Always uses unit 0, so a second texture bound this way replaces the first.
	 */
	public static void bindTextureToUniform(int uniformLocation, int textureId)
	{
		//set current active texture
		glActiveTexture(GL_TEXTURE0);
		//bind the texture
		glBindTexture(GL_TEXTURE_2D, textureId);
		//set uniform location of the shader to use the 0th texture
		glUniform1i(uniformLocation, 0);
	}
}
