/*
 * Fills a camera with an identity view and an orthographic projection from -10.5 to 10.5 on x and
 * y, which is 21 units to match the 21x21 grid mesh, with depth 0 to 10, then sets a -10
 * translation on x and y.
 */
package ca.soltador.snakematerialedition.game;

import android.opengl.Matrix;

final class CameraSetup implements acp.math.CameraListener {
    final GameRenderer renderer;

    CameraSetup(final GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void configure(final acp.math.Camera camera) {
        float yLim0 = -10.5f;
        float yLim1 = 10.5f;
        float xLim0 = -10.5f;
        float xLim1 = 10.5f;
        float zMin = 0f;
        float zMax = 10f;

        Matrix.setIdentityM(camera.view, 0);
        Matrix.orthoM(camera.projection, 0,
                xLim0,
                xLim1,
                yLim0,
                yLim1,
                zMin,
                zMax);

        camera.transform.setTranslation(-10f, -10f, 0);
    }
}
