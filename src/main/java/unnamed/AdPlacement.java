/*
 * Holds one placement id string that cannot change.
 */
package unnamed;

public final class AdPlacement {
    public final String id;

    public AdPlacement(String id) {
        this.id = id;
    }
}
