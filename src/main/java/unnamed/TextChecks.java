package unnamed;

public final class TextChecks {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
