/*
 * Checks two AppSettings rules: the post filter is a bit set built from three saved rating flags,
 * and toggleBlacklist adds or removes a single line of the stored blacklist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());

    @Test
    public void filterBitsFollowTheSavedRatings() {
        assertEquals(7, settings.getPostFilter());
        settings.saveFilters(false, true, false);
        // The three flags map to bits 1, 2 and 4 in argument order: (false, true, false) gives 2,
        // (true, false, true) gives 1 + 4 = 5, and the default with all three set is 7.
        assertEquals(2, settings.getPostFilter());
        settings.saveFilters(true, false, true);
        assertEquals(5, settings.getPostFilter());
    }

    @Test
    public void blacklistToggleAddsThenRemovesOnlyThatLine() {
        assertTrue(settings.toggleBlacklist("pool:1"));
        assertTrue(settings.toggleBlacklist("webm"));
        // true means the line was added and false that it was removed; removing pool:1 leaves only
        // webm in the blacklist string.
        assertFalse(settings.toggleBlacklist("pool:1"));
        assertEquals("webm", settings.prefs().getString("blacklist", null));
    }
}
