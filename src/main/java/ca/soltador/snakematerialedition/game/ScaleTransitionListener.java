/*
 * Turns the ticker's progress into the transition's scale, position and visibility for one mode.
 * Progress is eased first, then the mode, looked up through AnimModeSwitchMap, selects growing or
 * shrinking; the callback runs on the ending call.
 */
package ca.soltador.snakematerialedition.game;

final class ScaleTransitionListener implements ProgressListener {
    final ScaleTransition owner;
    final int mode;
    final Runnable onDone;

    ScaleTransitionListener(ScaleTransition transition, int mode, Runnable callback) {
        super();
        this.owner = transition;
        this.mode = mode;
        this.onDone = callback;
    }

    @Override
    public final void onProgress(float progress, boolean isEnding) {
        float eased = acp.math.Easing.smooth(progress);
        acp.math.Vec3 position;
        float scale;
        // mode − 1 must be a valid index into the table, so a mode of 0 throws; modes that map to
        // 0 fall to the shrinking branch.
        switch(AnimModeSwitchMap.CASES[this.mode - 1]) {
            case 1: {
                // Grows from 0 to scaleRange, reaching about 14.8 at eased 0.5, while the circle
                // moves from cornerStart toward cornerEnd.
                scale = ScaleTransition.scaleRange * eased;
                position = ScaleTransition.cornerStart.interpolate(ScaleTransition.cornerEnd, eased * ScaleTransition.startLength);
                break;
            }
            default: {
                // Shrinks from scaleRange back to 0 while moving from cornerEnd toward cornerMid.
                scale = (1f - eased) * ScaleTransition.scaleRange;
                position = ScaleTransition.cornerEnd.interpolate(ScaleTransition.cornerMid, eased * ScaleTransition.endLength);
                break;
            }
        }

        this.owner.transform.setScale(scale, scale, 1f);
        this.owner.transform.setTranslation(position);
        // Hidden exactly when the scale is 0, that is at the start of an expand and at the end of
        // a collapse.
        this.owner.visible = scale > 0f;
        if(isEnding) {
            this.onDone.run();
        }
    }
}
