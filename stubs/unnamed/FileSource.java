// Stand-in for the native GIF library's file source (not served): the file a GifFileDrawable shows.
package unnamed;

import java.io.File;

public final class FileSource {
    public File file;
}
