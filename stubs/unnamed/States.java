// Stand-in for Firestore's internal state comparison (TaskRunnable kind 18).
package unnamed;

public final class States {
    public static boolean is(int state, int expected) {
        return state == expected;
    }
}
