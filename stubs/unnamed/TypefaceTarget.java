// Stand-in for a library's internal receiver of a loaded font (TaskRunnable kind 20).
package unnamed;

import android.graphics.Typeface;

public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
