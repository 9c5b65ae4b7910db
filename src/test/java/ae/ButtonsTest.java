/*
 * Checks the spinner's arrow buttons, the combo box's drop-down list and the enabled state of two
 * kinds of button by sending them mouse events built by hand. Each event is dispatched on the AWT
 * event thread and waited for, so every assertion sees its full effect. Each test lays out its
 * controls with fixed bounds in one shared frame, disposed after each test. Either addNotify or
 * setVisible gives the controls peers before any event reaches them.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The buttons and the controls built on them. */
class ButtonsTest {

    /**
     * JUnit Jupiter makes a new instance for each test method, so each test gets a frame of its
     * own.
     */
    Frame frame = new Frame();

    @AfterEach
    void close() {
        frame.dispose();
    }

    /**
     * The press or release lands at (3, 3) in the component's own coordinates, with a click count
     * of 1 and button 1.
     */
    static void mouse(Component c, int id) throws Exception {
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, 3, 3, 1, false, MouseEvent.BUTTON1)));
    }

    /**
     * Press and release follow each other with no pause, so no repeat timer has time to fire.
     */
    static void click(Component c) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED);
        mouse(c, MouseEvent.MOUSE_RELEASED);
    }

    @Test
    void spinnerArrowCountsOnceAClickAndOnWhileHeld() throws Exception {
        TSpinner spinner = new TSpinner(0, 0, 100);
        spinner.setBounds(10, 40, 80, 20);
        frame.setLayout(null);
        frame.add(spinner);
        // addNotify gives the frame and its children peers without making the window visible.
        frame.addNotify();
        DirButton up = spinner.buttonPanel.incButton;

        click(up);
        assertEquals(1, spinner.getCurrent());
        assertEquals("1", spinner.getText());

        // Holding for 1150 ms at the 250 ms repeat named in the message gives about 1150 / 250 =
        // 4.6 repeats; the range 3 to 6 leaves room for the timer's start-up delay and scheduling.
        mouse(up, MouseEvent.MOUSE_PRESSED);
        Thread.sleep(1150);
        mouse(up, MouseEvent.MOUSE_RELEASED);
        int held = spinner.getCurrent();
        assertTrue(held >= 3 && held <= 6, "held for 1150 ms at 250 ms: " + held);
        // A further 400 ms, longer than one repeat period, shows that nothing more is counted
        // after the release.
        Thread.sleep(400);
        assertEquals(held, spinner.getCurrent(), "stops on release");

        click(spinner.buttonPanel.decButton);
        assertEquals(held - 1, spinner.getCurrent());
    }

    @Test
    void comboArrowOpensTheListAndAPickedEntryFillsTheFieldAndActs() throws Exception {
        // The second item is the one picked below, by its row position in the list.
        DComboBox combo = new DComboBox();
        combo.addItem("first");
        combo.addItem("second");
        combo.setActionCommand("picked");
        AtomicInteger acted = new AtomicInteger();
        // Only events from this combo that carry the command set above are counted.
        combo.addActionListener(e -> { if (e.getSource() == combo && "picked".equals(e.getActionCommand())) acted.incrementAndGet(); });
        frame.setLayout(null);
        frame.setBounds(0, 0, 300, 300);
        combo.setBounds(10, 40, 200, 30);
        frame.add(combo);
        // Shown, not just given peers, since the list is painted and clicked below.
        frame.setVisible(true);

        click(combo.arrow);
        assertTrue(combo.isListDown());
        // The list is painted before cellHt is read for the row position.
        EventQueue.invokeAndWait(() -> combo.list.paint(combo.list.getGraphics()));
        // The middle of the second row: with rows 16 pixels high, y is 16 + 8 = 24, inside row
        // index 1, "second".
        int row = combo.list.cellHt + combo.list.cellHt / 2;
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            EventQueue.invokeAndWait(() -> combo.list.dispatchEvent(new MouseEvent(combo.list, id, 0, 0, 10, row, 1, false, MouseEvent.BUTTON1)));
        }
        assertEquals("second", combo.editBox.getText());
        assertEquals(1, acted.get());
        // One pick fills the field, fires exactly one action and closes the list.
        assertFalse(combo.isListDown());
    }

    @Test
    void disabledButtonsSendNothing() throws Exception {
        AtomicInteger sent = new AtomicInteger();
        DButton plain = new DButton("Copy", false);
        TButton text = new TButton("Set it");
        frame.setLayout(null);
        for (Component c : new Component[] {plain, text}) {
            c.setBounds(0, 0, 60, 30);
            frame.add(c);
        }
        plain.addActionListener(e -> sent.incrementAndGet());
        text.addActionListener(e -> sent.incrementAndGet());
        frame.addNotify();

        click(plain);
        click(text);
        // While enabled, each button reports its one click, two in all.
        assertEquals(2, sent.get());
        plain.setEnabled(false);
        text.setEnabled(false);
        click(plain);
        click(text);
        // Once disabled, neither click adds to the count.
        assertEquals(2, sent.get());
    }
}
