/*
 * Runnable that hands a saved Bundle to the view's state-restoring renderer; RendererView queues
 * it so it runs on the GL thread.
 */
package acp.texture.view;

import android.os.Bundle;

final class BundleEvent implements Runnable
{
    final Bundle bundle;
    final RendererView owner;

    BundleEvent(final RendererView owner, final Bundle bundle)
    {
        this.owner=owner;
        this.bundle=bundle;
    }

    @Override
    public final void run()
    {
        owner.bundleListener.restoreState(bundle);
    }
}
