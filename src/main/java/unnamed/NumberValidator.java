package unnamed;

/** Checks for a string of decimal digits. */
public final class NumberValidator {
    public static boolean isNumeric(String text) {
        return text != null && !text.isEmpty() && text.chars().allMatch(c -> c >= '0' && c <= '9');
    }
}
