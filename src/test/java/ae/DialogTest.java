/*
 * Checks that the Input dialog answers OK only on a plain Enter, and that Escape clears that
 * answer, by calling its key handler directly without ever showing the dialog.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/** The keys shared by the dialogs. */
class DialogTest {

    /**
     * A pressed-key event from c, with the given modifier mask and no character.
     */
    static KeyEvent key(java.awt.Component c, int code, int modifiers) {
        return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    void inputAnswersOkOnEnterOnlyAndCancelsOnEscape() {
        Frame f = new Frame();
        f.setBackground(java.awt.SystemColor.control);
        Input in = new Input(f);
        in.keyPressed(key(in.fieldInput, KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK));
        assertFalse(in.ok());
        in.keyPressed(key(in.fieldInput, KeyEvent.VK_ENTER, 0));
        assertTrue(in.ok());
        in.keyPressed(key(in.fieldInput, KeyEvent.VK_ESCAPE, 0));
        assertFalse(in.ok());
        f.dispose();
    }
}
