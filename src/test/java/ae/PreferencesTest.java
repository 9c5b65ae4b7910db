/*
 * Checks the settings kept by the static fields of Preferences, saved to and loaded from the
 * directory in Preferences.Dir, and the key=value parsing of DProperties underneath them. A last
 * test reads a named colour from ColorList after clearing its static tables.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings file written by Preferences through DProperties. */
class PreferencesTest {

    @TempDir
    Path tmp;

    @Test
    void savedSettingsComeBackOnLoad() {
        Preferences.Dir = tmp.toString();
        // Load returns false while no settings file exists in the fresh directory.
        assertFalse(Preferences.Load(), "no file yet");
        Preferences.MemorySize = 24;
        Preferences.AskHtml = true;
        Preferences.edName = "/usr/bin/my editor";
        Preferences.shortcut[3] = "docs";
        Preferences.TextStyle.set("white", "black", "Monospaced", 0, 18);
        assertTrue(Preferences.Save());

        // The fields are changed after Save so that only Load can bring the saved values back.
        Preferences.MemorySize = 1;
        Preferences.AskHtml = false;
        Preferences.edName = "";
        Preferences.shortcut[3] = "";
        assertTrue(Preferences.Load());
        assertEquals(24, Preferences.MemorySize);
        assertTrue(Preferences.AskHtml);
        assertEquals("/usr/bin/my editor", Preferences.edName);
        assertEquals("docs", Preferences.shortcut[3]);
        assertEquals("Monospaced", Preferences.TextStyle.sFont);
        // The size comes back as the string "18", not a number.
        assertEquals("18", Preferences.TextStyle.sSize);
    }

    @Test
    void propertiesKeepTheFirstOfTwoEqualKeysAndFallBackOnBadNumbers() throws Exception {
        Files.writeString(tmp.resolve("p"), "# comment\nSize=12\nSize=40\nWidth=wide\nName=a=b\n");
        DProperties p = new DProperties();
        p.load(tmp.toString(), "p");
        // Of two Size lines the first, 12, wins; a value that is not a number gives 0 rather than
        // the default 5, and only a missing key gives the default.
        assertEquals(12, p.get("Size", 0));
        assertEquals(0, p.get("Width", 5));
        assertEquals(5, p.get("Height", 5));
        // The line is split at its first "=", so the value keeps the second one.
        assertEquals("a=b", p.get("Name", "none"));
    }

    @Test
    void namedColoursHaveTheirValueBeforeAnyColourList() {
        // The colour model and the red, green and blue tables are cleared, so red must come from
        // the named colours, here (164, 0, 0).
        ColorList.colorModel = null;
        java.util.Arrays.fill(ColorList.r, (byte) 0);
        java.util.Arrays.fill(ColorList.g, (byte) 0);
        java.util.Arrays.fill(ColorList.b, (byte) 0);
        assertEquals(new java.awt.Color(164, 0, 0), ColorList.getColor("red"));
    }
}
