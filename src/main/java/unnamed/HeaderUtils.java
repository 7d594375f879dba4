package unnamed;

/** Header names and values as OkHttp takes them. */
public final class HeaderUtils {
    public static CharSequence sanitize(String text) {
        return text.trim();
    }
}
