/*
 * Runs the app under Robolectric as a manual tool rather than a check. run() writes preferences,
 * builds the launch intent from system properties and starts the named activity. If that activity
 * hands on to another screen, that screen is started too. pairs() and typed() turn the comma lists
 * in -Dprefs and -Dextras into keys with int, boolean or string values. After SiteTest.settle(),
 * the final screen's view tree is printed through ScreenDump, and it is written as a PNG when
 * -Dshot is given.
 */
package se.fenvefen.twais;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import site.SiteServer;
import unnamed.AppSettings;
import unnamed.SiteTest;

/**
 * Not a test: starts the app under Robolectric against the site stand-in, prints what the screen
 * shows and writes a PNG of it. Its name is outside Surefire's default includes.
 *   mvn -q test -Dtest=StartApp [-Dactivity=.MainActivity] [-Dextras=tags=wolf,page=int:2]
 *       [-Dlink=https://e6ai.net/pools/1] [-Dprefs=pin_enabled=bool:true,pin=int:1234] [-Dshot=screen.png]
 * Without -Dactivity the launcher (the PIN screen) starts; the screen it goes on to is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void run() throws Exception {
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        // site_url is put first, pointing at the address SiteServer.start() returns; a -Dprefs
        // entry with the same key, put later on the same editor, replaces it.
        android.content.SharedPreferences.Editor editor = settings.editor().putString("site_url", SiteServer.start());
        for (String[] pair : pairs(System.getProperty("prefs", ""))) {
            Object value = typed(pair[1]);
            // Each value goes in through the put method that matches its type from typed(); for
            // example pin=int:1234 is stored as the int 1234, while pin=1234 is stored as a
            // string.
            if (value instanceof Integer) editor.putInt(pair[0], (Integer) value);
            else if (value instanceof Boolean) editor.putBoolean(pair[0], (Boolean) value);
            else editor.putString(pair[0], (String) value);
        }
        // Committed before any activity is built, so the screens read these values when they
        // start.
        editor.commit();
        String name = System.getProperty("activity", ".PinCodeActivity");
        // A leading dot stands for the app package, so .MainActivity becomes
        // se.fenvefen.twais.MainActivity; any other value must be a full class name, or
        // Class.forName throws.
        if (name.startsWith(".")) name = "se.fenvefen.twais" + name;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        for (String[] pair : pairs(System.getProperty("extras", ""))) {
            Object value = typed(pair[1]);
            if (value instanceof Integer) intent.putExtra(pair[0], (Integer) value);
            else if (value instanceof Boolean) intent.putExtra(pair[0], (Boolean) value);
            else intent.putExtra(pair[0], (String) value);
        }
        String link = System.getProperty("link", "");
        // A link turns the intent into an ACTION_VIEW with that URI as its data, the same shape a
        // screen opened from a web link receives.
        if (!link.isEmpty()) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        @SuppressWarnings("unchecked")
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
        // The screen a launcher or link hands on to is the one shown.
        Intent next = shadowOf(a).getNextStartedActivity();
        // An intent with no component, such as an implicit one, is ignored, and the first activity
        // stays the one shown.
        if (next != null && next.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The second screen is built from the very intent the first one sent, so its extras
            // and data carry over.
            a = Robolectric.buildActivity(cls, next).setup().get();
        }
        SiteTest.settle();
        System.out.println("== " + a.getClass().getName() + " title=\"" + a.getTitle() + "\"");
        System.out.print(ScreenDump.describe(a.getWindow().getDecorView()));
        String shot = System.getProperty("shot", "");
        if (!shot.isEmpty()) System.out.println("screenshot: " + ScreenDump.savePng(a, shot));
    }

    /**
     * Splits on commas, then splits each item at its first '=', so a value may itself contain '='
     * but never a comma. An empty string gives no pairs. An item without '=' gives a one-element
     * array, which has no pair[1] for the callers to read.
     */
    private static String[][] pairs(String list) {
        if (list.isEmpty()) return new String[0][];
        String[] items = list.split(",");
        String[][] out = new String[items.length][];
        for (int i = 0; i < items.length; i++) out[i] = items[i].split("=", 2);
        return out;
    }

    /**
     * Only the int: and bool: prefixes change the type. Boolean.parseBoolean makes anything but
     * true (in any case) false, and a malformed int: number throws NumberFormatException.
     */
    private static Object typed(String value) {
        if (value.startsWith("int:")) return Integer.parseInt(value.substring(4));
        if (value.startsWith("bool:")) return Boolean.parseBoolean(value.substring(5));
        return value;
    }
}
