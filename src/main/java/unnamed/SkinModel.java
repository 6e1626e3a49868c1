/*
 * Model type with a scale factor of 1.0 for DEFAULT and 0.75 for SLIM, chosen in onActivityResult
 * by bit 2 of the request code.
 */
package unnamed;

public enum SkinModel {
    DEFAULT(1.0f),
    SLIM(0.75f);
    public final float scale;
    private SkinModel(float s) {
        this.scale = s;
    }

}
