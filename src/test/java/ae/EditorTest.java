/*
 * Starts the whole program in a temporary directory with a file open in its editor tab, then
 * drives undo, closing, saving, replacing and the style settings through menu items and keystrokes
 * sent on the event thread. Questions the program asks are answered from a separate thread through
 * App.answer or App.choose. That thread polls for the dialog to show, so each answer is registered
 * before the menu action that raises the question. Each test ends within 30 seconds, and the
 * window is closed after it by App.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The editor tab's jobs, and the styles. A question left unanswered fails the test. */
@Timeout(30)
class EditorTest extends App {

    /** The program started with the file open in its editor */
    TextEditor open(String name, String text) throws Exception {
        // The document is written next to the AE.Init file that App.start creates, both in tmp.
        Files.writeString(tmp.resolve(name), text);
        ae = App.start(tmp);
        App.on(() -> ae.openText(tmp.resolve(name).toString(), name, false));
        return ae.editor;
    }

    /** A key typed into the text, as the editor hears it */
    void type(TextEditor editor, char c) throws Exception {
        App.on(() -> {
            // The letter goes in at offset 0 before the key event is sent, so the editor already
            // sees it in the text; later checks expect it at the front, as in "xtext".
            editor.area.insert(String.valueOf(c), 0);
            editor.keyPressed(new KeyEvent(editor.area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
        });
    }

    void ctrl(TextEditor editor, int code) throws Exception {
        App.on(() -> editor.keyPressed(new KeyEvent(editor.area, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    void undoGivesBackExactlyWhatCtrlERemovedAndNewForgetsIt() throws Exception {
        TextEditor editor = open("doc.txt", "text");
        // Caret 3 is the start of "cd": Ctrl+E leaves "ab\n" or "ab\n\n", and Ctrl+Z must restore
        // the text exactly, both without and with a trailing newline.
        for (String text : new String[] {"ab\ncd", "ab\ncd\n"}) {
            App.on(() -> { editor.area.setText(text); editor.area.setCaretPosition(3); });
            ctrl(editor, KeyEvent.VK_E);
            assertEquals(text.replace("cd", ""), editor.area.getText());
            ctrl(editor, KeyEvent.VK_Z);
            assertEquals(text, editor.area.getText());
        }
        // After one more Ctrl+E, New asks about the change; answering No discards it, and a later
        // Ctrl+Z has nothing to give back.
        ctrl(editor, KeyEvent.VK_E);
        App.answer(DialogCYN.class, "No");
        App.menu(ae.miNew);
        ctrl(editor, KeyEvent.VK_Z);
        assertEquals("", editor.area.getText());
    }

    @Test
    void closeAfterCtrlYAsks() throws Exception {
        TextEditor editor = open("doc.txt", "one\ntwo");
        // After Ctrl+Y, Close asks, and Cancel keeps the file open with its text.
        ctrl(editor, KeyEvent.VK_Y);
        App.answer(DialogCYN.class, "Cancel");
        App.menu(ae.miClose);
        assertEquals("doc.txt", editor.TextName);
        assertTrue(editor.area.getText().length() > 0);
    }

    @Test
    void editorStyleIsAppliedEachTimeItChanges() throws Exception {
        TextEditor editor = open("doc.txt", "text");
        // The style settings are reached through the editor tab.
        App.clickTab(ae.tabbedAE, ae.tabTextNo);
        StylePanel styles = ae.aesetup.tabStylePanel;
        // The first style entry is selected, and its change announced, before any size is set.
        App.on(() -> { styles.panelList.select(0); styles.itemStateChanged(new java.awt.event.ItemEvent(styles.panelList, 0, null, 0)); });
        // Setting 18 and then 12 shows that the editor font follows every change, not just the
        // first.
        for (String size : new String[] {"18", "12"}) {
            App.on(() -> styles.itemStateChanged(new java.awt.event.ItemEvent(styles.choiceWorkSize, 0, size, java.awt.event.ItemEvent.SELECTED)));
            assertEquals(Integer.parseInt(size), editor.area.getFont().getSize());
        }
    }

    @Test
    void selectionAfterALineEndIsSavedAsSelected() throws Exception {
        TextEditor editor = open("doc.txt", "ab\ncd\nef");
        // Offset 3 is just after the first newline, so 3 to 5 is "cd" alone.
        App.on(() -> editor.area.select(3, 5));
        File block = tmp.resolve("block.txt").toFile();
        App.choose(block);
        App.menu(ae.miSaveBlock);
        assertEquals("cd", Files.readString(block.toPath()));
    }

    @Test
    void closeAsksOnceAndDoesWhatTheAnswerSays() throws Exception {
        TextEditor editor = open("doc.txt", "text");
        // Cancel keeps the name, the text and the edited flag; the area shows the loaded text
        // followed by a newline.
        type(editor, 'x');
        App.answer(DialogCYN.class, "Cancel");
        App.menu(ae.miClose);
        assertEquals("xtext\n", editor.area.getText());
        assertEquals("doc.txt", editor.TextName);
        assertTrue(editor.isEdited());

        // No closes the file without writing it, so the file still holds "text".
        App.answer(DialogCYN.class, "No");
        App.menu(ae.miClose);
        assertEquals("", editor.area.getText());
        assertEquals("text", Files.readString(tmp.resolve("doc.txt")));

        App.on(() -> ae.openText(tmp.resolve("doc.txt").toString(), "doc.txt", false));
        type(editor, 'y');
        // Yes writes "ytext" before closing; the trim leaves room for a trailing newline in the
        // file.
        App.answer(DialogCYN.class, "Yes");
        App.menu(ae.miClose);
        assertEquals("", editor.area.getText());
        assertEquals("ytext", Files.readString(tmp.resolve("doc.txt")).trim());
        assertFalse(editor.isEdited());
    }

    @Test
    void aSaveThatCannotWriteKeepsTheFileAndTheEdits() throws Exception {
        TextEditor editor = open("doc.txt", "text");
        type(editor, 'x');
        // A directory where the temporary copy goes makes the write fail.
        Files.createDirectories(tmp.resolve("doc.tmp/in"));
        App.menu(ae.miSave);
        assertEquals("text", Files.readString(tmp.resolve("doc.txt")));
        assertTrue(editor.isEdited());

        // The same blocking directory is put under the new name, so Save As fails too and leaves
        // the name and edits as they were.
        Files.createDirectories(tmp.resolve("new.tmp/in"));
        App.choose(tmp.resolve("new.txt").toFile());
        App.menu(ae.miSaveAs);
        assertTrue(editor.isEdited());
        assertEquals("doc.txt", editor.TextName);
    }

    @Test
    void savingASelectionLeavesTheDocumentToBeAskedFor() throws Exception {
        TextEditor editor = open("doc.txt", "text");
        // After 'z' at the front, offsets 0 to 3 cover "zte".
        type(editor, 'z');
        App.on(() -> editor.area.select(0, 3));
        App.choose(tmp.resolve("part.txt").toFile());
        App.menu(ae.miSaveBlock);
        assertEquals("zte", Files.readString(tmp.resolve("part.txt")));
        assertTrue(editor.isEdited());
        assertEquals("doc.txt", editor.TextName);
        // Saving the selection did not clear the edited flag, so Close asks again, and Cancel
        // keeps the whole text.
        App.answer(DialogCYN.class, "Cancel");
        App.menu(ae.miClose);
        assertEquals("ztext\n", editor.area.getText());
    }

    /**
     * The first showing window of that type, or null; each call comes right after App.menu has
     * flushed the event queue.
     */
    static Window shown(Class<?> type) {
        for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return w;
        return null;
    }

    @Test
    void replaceChangesEveryMatchAllAtOnceAndOneByOne() throws Exception {
        TextEditor editor = open("doc.txt", "ab ab ab");
        App.menu(ae.miReplace);
        ReplaceDialog rd = (ReplaceDialog) shown(ReplaceDialog.class);
        App.on(() -> { rd.fieldFind.setText("ab"); rd.fieldReplace.setText("x"); });
        // Replace All changes all three matches in one press.
        App.press(rd.buttonReplaceAll);
        assertEquals("x x x\n", editor.area.getText());

        // Text reset and caret at the start, so the confirmed replacements run from the first
        // match onward.
        App.on(() -> { editor.area.setText("ab ab ab"); editor.area.setCaretPosition(0); });
        App.menu(ae.miReplace);
        ReplaceDialog confirm = (ReplaceDialog) shown(ReplaceDialog.class);
        App.on(() -> { confirm.fieldFind.setText("ab"); confirm.fieldReplace.setText("x"); confirm.checkConfirm.setState(true); });
        App.press(confirm.buttonReplace);
        ReplaceConfirmDialog yes = (ReplaceConfirmDialog) shown(ReplaceConfirmDialog.class);
        // Each Yes in the confirm dialog replaces one more match, in order from the caret.
        App.press(yes.btn_yes);
        assertEquals("x ab ab", editor.area.getText());
        App.press(yes.btn_yes);
        App.press(yes.btn_yes);
        assertEquals("x x x", editor.area.getText());
        // The confirm dialog is closed here, since App disposes only the main window.
        yes.dispose();
    }

    @Test
    void editATextThatIsCancelledKeepsTheTextShown() throws Exception {
        TextEditor editor = open("doc.txt", "text");
        // The file dialog is hidden with no file chosen, as a user cancelling it would do.
        App.whenShown(java.awt.FileDialog.class, w -> w.setVisible(false));
        App.menu(ae.miOpenText);
        assertEquals("doc.txt", editor.TextName);
        assertEquals("text", editor.area.getText().trim());
    }

    @Test
    void insertIsEnabledOnTheEditorTab() throws Exception {
        ae = App.start(tmp);
        // Insert stays disabled until the editor tab is selected.
        assertFalse(ae.miInsert.isEnabled());
        App.clickTab(ae.tabbedAE, ae.tabTextNo);
        assertTrue(ae.miInsert.isEnabled());
    }

    @Test
    void wrapSettingChoosesTheScrollBars() {
        Frame f = new Frame();
        // The setting is static, so its value is saved and put back in the finally block for other
        // tests.
        boolean wrap = Preferences.wordWrap;
        try {
            Preferences.wordWrap = true;
            assertEquals(TextArea.SCROLLBARS_VERTICAL_ONLY, new TextEditor(f).area.getScrollbarVisibility());
            Preferences.wordWrap = false;
            assertEquals(TextArea.SCROLLBARS_BOTH, new TextEditor(f).area.getScrollbarVisibility());
        } finally {
            Preferences.wordWrap = wrap;
            f.dispose();
        }
    }

    @Test
    void boldDefaultStyleGivesABoldFont() throws Exception {
        ae = App.start(tmp);
        // AE.Init sets neither message style nor font, so the defaults apply and the status bar
        // text comes out bold.
        assertEquals("Bold", Preferences.MessageStyle.sStyle);
        assertTrue(ae.statusbar.text.getFont().isBold());
    }
}
