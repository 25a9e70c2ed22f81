package acp.texture;

import static android.opengl.GLES20.*;

/**
 * Renders into its own texture, attached as colour attachment 0.
 */
public final class Framebuffer extends Texture
{
	final int framebuffer;
	private int renderbuffer;

	//This constructor will not create a render buffer
	public Framebuffer(int width, int height) {
		super(width, height);
		this.framebuffer = createFramebuffer(false);
	}

	//This constructor will create a render buffer
	public Framebuffer(int width, int height, TextureParams params) {
		super(width, height, params);
		this.framebuffer = createFramebuffer(true);
	}

	/**
	 * Leaves framebuffer 0 bound on return.
	 */
	private int createFramebuffer(boolean isDepth)
	{
		//create frame buffer object, attach frame buffer and texture
		int[] frameBuffer = new int[1];
		glGenFramebuffers(1, frameBuffer, 0);
		glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer[0]);
		glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, ids[0], 0);

		//check if this FBO will have a depth component
		if(isDepth)
		{
			//create a render buffer for the depth component
			int[] renderBuffer = new int[1];
			glGenRenderbuffers(1, renderBuffer, 0);
			renderbuffer = renderBuffer[0];
			glBindRenderbuffer(GL_RENDERBUFFER, renderBuffer[0]);
			// Depth storage is 16-bit and matches the texture size.
			glRenderbufferStorage(GL_RENDERBUFFER, GL_DEPTH_COMPONENT16, width, height);

			glFramebufferRenderbuffer(GL_FRAMEBUFFER, GL_DEPTH_ATTACHMENT, GL_RENDERBUFFER, renderBuffer[0]);
			glBindRenderbuffer(GL_RENDERBUFFER, 0);
		}

		int status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
		if(status != GL_FRAMEBUFFER_COMPLETE)
			throw new RuntimeException("Error #" + status + " - Failed to create FBO.");

		glBindFramebuffer(GL_FRAMEBUFFER, 0);

		return frameBuffer[0];
	}

	@Override
	public final void delete()
	{
		// Texture first, then the framebuffer object and its depth render buffer, if any.
		super.delete();
		glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
		glDeleteRenderbuffers(1, new int[]{renderbuffer}, 0);
	}
}
