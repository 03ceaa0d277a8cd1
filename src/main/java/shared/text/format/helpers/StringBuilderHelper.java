package shared.text.format.helpers;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    /**
     * first + separator + second, e.g. join("12", ", ", "Main Road") gives "12, Main Road".
     */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
