// Stand-in for the native GIF library's drawable (not served; its decoder can't run here): shows the GIF's first frame.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GifFileDrawable extends BitmapDrawable {
    public GifFileDrawable(FileSource source) {
        super(null, decode(source));
    }

    private static Bitmap decode(FileSource source) {
        try (InputStream in = new FileInputStream(source.file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
