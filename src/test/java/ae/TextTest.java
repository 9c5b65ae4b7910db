/*
 * Loads a text file into a TextModel on an AWT TextArea, searches it with FindReplace and
 * FindReplaceEngine, and writes it back through Disk unchanged. The second test checks the caret's
 * line and column, clearing of the last line and wrapping at a given width.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.TextArea;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A text loaded, searched and saved as the editor does it. */
class TextTest {

    @TempDir
    Path tmp;

    @Test
    void textLoadedSearchedAndSaved() throws Exception {
        Files.writeString(tmp.resolve("in.txt"), "one Two\nthree two\n");
        TextArea area = new TextArea();
        TextModel tm = new TextModel(area);
        tm.setText(Disk.loadText(tmp.toString(), "in.txt"));

        FindReplace fr = new FindReplace(area, tm);
        // Without case matching the first "two" found is "Two" at 4; with it, the next match is at
        // 14, since "one Two\n" is 8 characters and "three " 6 more.
        fr.setFind("two");
        FindReplaceEngine engine = new FindReplaceEngine(fr);
        assertTrue(engine.FindIt());
        assertEquals(4, area.getSelectionStart());
        fr.setCase(true);
        assertTrue(engine.FindIt());
        assertEquals(14, area.getSelectionStart());
        assertFalse(engine.FindIt());
        // The third search fails, and the count of matches found stays at 2.
        assertEquals(2, fr.getOccur());

        Disk.saveText(tmp.toString(), "out.txt", tm.getText());
        assertEquals("one Two\nthree two\n", Files.readString(tmp.resolve("out.txt")));
    }

    @Test
    void caretPlaceLineClearingAndWrapping() {
        TextArea area = new TextArea("ab\ncd");
        TextModel tm = new TextModel(area);
        area.setCaretPosition(1);
        assertEquals(0, tm.getStartOfLine());
        assertArrayEquals(new int[] {1, 2}, tm.getLineCol());
        area.setCaretPosition(4);
        assertEquals(3, tm.getStartOfLine());
        assertArrayEquals(new int[] {2, 2}, tm.getLineCol());
        // Ctrl+Y with the caret at the end clears the last line.
        area.setCaretPosition(5);
        tm.clearLine();
        assertEquals("ab", area.getText());

        area.setText("aa bb cc dd ee");
        tm.wrapIt(6);
        // wrapIt(6) breaks after each 6 characters, so the spaces stay at the ends of the lines.
        assertEquals("aa bb \ncc dd \nee", area.getText());
    }
}
