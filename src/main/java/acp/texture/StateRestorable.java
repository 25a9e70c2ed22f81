/*
 * Declares one method that receives a Bundle of saved state.
 */
package acp.texture;

import android.os.Bundle;

public interface StateRestorable
{
	void restoreState(Bundle savedInstanceState);
}
