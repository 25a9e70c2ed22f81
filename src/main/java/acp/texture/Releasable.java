/*
 * Declares one method, release, taking no arguments and returning nothing.
 */
package acp.texture;

public interface Releasable
{
	void release();
}
