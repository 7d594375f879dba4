package unnamed;

import android.content.Context;

// Stands in for the ad consent SDK: no consent is ever asked for here, so none is given.
public final class ConsentHelper {
    public static Boolean get(Context context) {
        return Boolean.FALSE;
    }
}
