/*
 * Checks the list box's selection rules through direct calls, and small rules of the text field,
 * spinner, slider, arrows, combo box, card panel, buttons and image viewers. Most tests build
 * controls without showing any window and paint, when they need to, into an off-screen image.
 * Tests that need peers or real painting add the control to a shared frame shown at fixed bounds,
 * disposed after each test. Files written for the image viewers go to a temporary directory that
 * JUnit creates and removes.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The list box's selection, and the other controls' rules. */
class ControlsTest {

    /**
     * Temporary directory for the picture file read back through its URL.
     */
    @TempDir
    Path tmp;

    Frame frame = new Frame();

    @AfterEach
    void close() {
        frame.dispose();
    }

    /**
     * A list box holding the items in the given order, with multiple passed as its constructor
     * flag.
     */
    static DListBox list(boolean multiple, String... items) {
        DListBox list = new DListBox(multiple);
        for (String s : items) list.addItem(s);
        return list;
    }

    /**
     * A solid picture of one colour, so images differ only by size or by identity.
     */
    static BufferedImage picture(Color c, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        return img;
    }

    @Test
    void aSingleSelectionIsGoneOnceDeselectedOrDeleted() {
        DListBox list = list(false, "a", "b", "c");
        list.setSelectedIndex(1, true);
        list.deselect(1);
        // Deselecting the only selected item leaves no selected index, shown as -1.
        assertEquals(-1, list.getSelectedIndex());
        assertEquals(0, list.getSelectedItems().length);

        list.setSelectedIndex(2, true);
        // Deleting the selected last item leaves nothing selected.
        list.delItem(2);
        assertEquals(0, list.getSelectedItems().length);
        list.setSelectedIndex(1, true);
        // Deleting an item before the selection keeps the same item selected, now at index 0, so
        // its text "b" comes back.
        list.delItem(0);
        assertArrayEquals(new String[] {"b"}, list.getSelectedItems());
    }

    @Test
    void multipleSelectionsKeepTheItemsStillSelected() {
        DListBox list = list(true, "a", "b", "c", "d");
        list.setSelectedIndex(0, true);
        list.ctrlSelect(2);
        // A second ctrl-select of item 2 toggles it off again, leaving only item 0.
        list.ctrlSelect(2);
        assertArrayEquals(new int[] {0}, list.getSelectedIndexes());

        list.ctrlSelect(1);
        list.ctrlSelect(3);
        list.deselect(1);
        assertArrayEquals(new int[] {0, 3}, list.getSelectedIndexes());
        // Disabling item 3 drops it from the selection.
        list.setEnabled(3, false);
        assertArrayEquals(new int[] {0}, list.getSelectedIndexes());

        // With item 3 disabled, selectAll selects only items 0, 1 and 2, so the list does not
        // count as all selected.
        list.selectAll();
        assertArrayEquals(new int[] {0, 1, 2}, list.getSelectedIndexes());
        assertFalse(list.isAllSelected());
        // Only "c" staying selected shows that both "a" and "b" are gone; had "b" stayed it would
        // still be selected.
        list.delItems(0, 1);
        assertArrayEquals(new String[] {"c"}, list.getSelectedItems());
    }

    @Test
    void anEmptyListTakesKeysAndPaintsAgainOnceFilled() {
        // An empty list must take an up-arrow key without selecting anything, and paint both
        // before and after its first item is added.
        DListBox list = list(true);
        list.setBounds(0, 0, 120, 100);
        // keyPressed is called directly, with no peer or event thread involved.
        list.keyPressed(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        assertEquals(0, list.getSelectedIndexes().length);
        Graphics g = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB).getGraphics();
        list.paint(g);
        list.addItem("a");
        list.paint(g);
    }

    @Test
    void aDragSelectsAndKeysWorkAfterTheListIsAddedAgain() throws Exception {
        DListBox list = list(true, "a", "b", "c", "d");
        frame.setLayout(null);
        frame.setBounds(0, 0, 200, 200);
        list.setBounds(10, 40, 150, 120);
        frame.add(list);
        frame.setVisible(true);
        // Painting, then removing and adding the list again, all happens on the event thread.
        EventQueue.invokeAndWait(() -> {
            list.paint(list.getGraphics());
            frame.remove(list);
            frame.add(list);
        });
        // After being added again, the list is still registered as its own key listener.
        assertTrue(Arrays.asList(list.getKeyListeners()).contains(list));

        int h = list.cellHt;
        EventQueue.invokeAndWait(() -> {
            // Press in the middle of row 0 and drag to the middle of row 2: with rows 16 pixels
            // high, y goes from 8 to 40.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 10, h / 2, 1, false, MouseEvent.BUTTON1));
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 10, 2 * h + h / 2, 0, false, MouseEvent.NOBUTTON));
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, 10, 2 * h + h / 2, 1, false, MouseEvent.BUTTON1));
        });
        // The drag selects every row it passes over, 0 to 2 inclusive.
        assertArrayEquals(new int[] {0, 1, 2}, list.getSelectedIndexes());
    }

    @Test
    void typedTextAndNumbersAreKeptOrPutRight() {
        DTextField field = new DTextField(8);
        KeyEvent typed = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'q');
        // A plain letter typed into the field passes through unchanged.
        field.keyTyped(typed);
        assertEquals('q', typed.getKeyChar());

        TSpinner spinner = new TSpinner(5, 0, 10);
        spinner.textField.setText("five");
        // Text that is not a number is replaced by the spinner's value, 5.
        spinner.actionPerformed(new ActionEvent(spinner.textField, ActionEvent.ACTION_PERFORMED, "five"));
        assertEquals("5", spinner.getText());

        HSlider slider = new HSlider();
        // A tick frequency of 0 must not stop setValue from taking 3.
        slider.setTickFreq(0);
        slider.setValue(3);
        assertEquals(3, slider.getValue());

        Spinner arrows = new Spinner();
        arrows.adjustSize(null);
        arrows.adjustSize(null);
        // Three points after two sizings shows that the arrow polygon is built again each time
        // rather than added to.
        assertEquals(3, arrows.upArrow.npoints);
    }

    @Test
    void aComboFilledByUniqueItemsOpensAndPanelsShowTheOneAskedFor() {
        DComboBox combo = new DComboBox();
        // Adding one entry through addUnicItem is enough to enable the arrow.
        combo.addUnicItem("one");
        assertTrue(combo.arrow.isEnabled());

        CPanel cards = new CPanel();
        Panel[] p = {new Panel(), new Panel(), new Panel()};
        for (Panel x : p) cards.add(x);
        cards.select(2);
        // Showing panel 1 after panel 2 hides panel 2 again.
        cards.setPanel(1);
        assertTrue(p[1].isVisible());
        assertFalse(p[2].isVisible());
    }

    @Test
    void buttonsShowAndMeasureTheirImageAndLabel() throws Exception {
        BufferedImage red = picture(Color.red, 30, 20);
        DButton b = new DButton(picture(Color.blue, 8, 8));
        frame.setLayout(null);
        frame.setBounds(0, 0, 100, 100);
        b.setBounds(10, 40, 40, 30);
        frame.add(b);
        frame.setVisible(true);
        // The image is replaced after the button is shown and before it paints.
        b.setImage(red);
        EventQueue.invokeAndWait(() -> b.paint(b.getGraphics()));
        assertSame(red, b.image);

        // The flag is static and shared by every button, so the finally block puts it back to
        // false for other tests.
        DButton.ADJUSTSIZE = true;
        try {
            DButton text = new DButton("Copy", false);
            text.setSize(1, 1);
            assertTrue(text.getWidth() > 20 && text.getHeight() > 10, text.getSize().toString());
            DButton pic = new DButton(red);
            pic.setSize(1, 1);
            // The 30 by 20 picture gives a 34 by 24 button, four pixels more in each direction.
            assertEquals(new java.awt.Dimension(34, 24), pic.getSize());
        } finally {
            DButton.ADJUSTSIZE = false;
        }
    }

    @Test
    void viewersTakeImagesBeforeTheyHaveASizeAndLoadAUrlAgain() throws Exception {
        ImageViewer viewer = new ImageViewer(picture(Color.red, 50, 50));
        // The width is read from the image while the viewer has no size yet.
        assertEquals(50, viewer.imageW);
        viewer.setURL(null);
        assertNull(viewer.image);

        File f = tmp.resolve("red.png").toFile();
        ImageIO.write(picture(Color.red, 10, 10), "png", f);
        ImagePanel panel = new ImagePanel();
        panel.setImage(f.toURI().toURL());
        BufferedImage blue = picture(Color.blue, 10, 10);
        panel.setImage(blue);
        // Loading the same URL after a direct image must load it again rather than keep the blue
        // picture.
        panel.setImage(f.toURI().toURL());
        assertNotSame(blue, panel.getImage());
    }
}
