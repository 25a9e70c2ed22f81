/*
 * Static store of GL textures and shared meshes. loadResources walks every declared field of the
 * two id classes and hands each field's name and integer value to a TextureLoader, which fills
 * texturesById. It then uploads a unit quad and two polygon meshes, and releaseResources deletes
 * them all. Mesh getters return null before loading, and getTexture returns null for any id that
 * was not stored.
 */
package ca.soltador.snakematerialedition.game;

import java.lang.reflect.Field;
import java.util.HashMap;

import ca.soltador.snakematerialedition.DrawableIds;
import ca.soltador.snakematerialedition.MipmapIds;

public final class ResourceManager {
    static HashMap texturesById;
    private static acp.texture.Mesh quadMesh;
    private static acp.texture.Mesh glowMesh;
    private static acp.texture.Mesh circleMesh;

    public static acp.texture.Mesh getQuadMesh() {
        return quadMesh;
    }

    public static acp.texture.BitmapTexture getTexture(final int id) {
        return (acp.texture.BitmapTexture) texturesById.get(id);
    }

    public static acp.texture.Mesh getGlowMesh() {
        return glowMesh;
    }

    public static acp.texture.Mesh getCircleMesh() {
        return circleMesh;
    }

    private static final Class[] resourceClasses = new Class[] {
            MipmapIds.class,
            DrawableIds.class,
    };

    public static void loadResources() {
        acp.res.ResListener listener = new TextureLoader();
        for (Class resourceClass : resourceClasses) {
            Field[] results = resourceClass.getDeclaredFields();

            for (Field field : results) {
                int id;
                String name;
                try {
                    // getInt on a static field ignores its argument; fields that are not
                    // int-compatible or not accessible throw and are skipped.
                    id = field.getInt(resourceClass);
                    name = field.getName();
                } catch (Exception e) {
                    continue;
                }
                listener.onEvent(name, id);
            }
        }

        quadMesh = acp.texture.Mesh.createScaledQuad(1f)
                .upload();
        glowMesh = acp.texture.Mesh.createPolygon(32)
                .upload();
        circleMesh = acp.texture.Mesh.createPolygon(64)
                .upload();
    }

    public static void releaseResources() {
        for (Object o : texturesById.values()) {
            ((acp.texture.BitmapTexture) o).delete();
        }
        // Clearing the map after deleting lets a later loadResources refill it without stale
        // texture handles.
        texturesById.clear();

        quadMesh.delete();
        glowMesh.delete();
        circleMesh.delete();
    }

    static {
        texturesById = new HashMap();
    }

}
