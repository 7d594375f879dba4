package unnamed;

/** The post viewer's item type for a file extension: 0 image, 1 animated, 2 video, 3 none it can show. */
public final class MediaTypes {
    public static int typeOf(String kind) {
        switch (kind) {
            case "webm":
            case "mp4":
                return 2;
            case "webp":
                return 1;
            case "swf":
                return 3;
            default:
                return 0;
        }
    }
}
