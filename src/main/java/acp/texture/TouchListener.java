/*
 * Declares one callback that receives each MotionEvent passed to it.
 */
package acp.texture;

import android.view.MotionEvent;

public interface TouchListener
{
	void onTouch(MotionEvent event);
}
