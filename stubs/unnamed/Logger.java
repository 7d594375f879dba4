// Stand-in for Firestore's internal logger (TaskRunnable kind 18); logs nothing.
package unnamed;

public final class Logger {
    public static void log(int level, String tag, String message) {
    }
}
