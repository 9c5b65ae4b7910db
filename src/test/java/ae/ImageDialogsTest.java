package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The image dialogs and the slider. */
class ImageDialogsTest {

    Frame frame = new Frame();

    @AfterEach
    void close() {
        frame.dispose();
    }

    static BufferedImage stripes(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) img.setRGB(x, y, (x / 4 + y / 4) % 2 == 0 ? 0xffff0000 : 0xff0000ff);
        return img;
    }

    static int[] pixels(Image img) throws Exception {
        MediaTracker mt = new MediaTracker(new Canvas());
        mt.addImage(img, 0);
        mt.waitForAll();
        PixelGrabber pg = new PixelGrabber(img, 0, 0, -1, -1, true);
        pg.grabPixels();
        return (int[]) pg.getPixels();
    }

    /** The angle typed into the spinner, then Enter */
    static void enter(TSpinner spinner, int value) throws Exception {
        App.on(() -> {
            spinner.textField.setText(Integer.toString(value));
            spinner.actionPerformed(new ActionEvent(spinner.textField, ActionEvent.ACTION_PERFORMED, Integer.toString(value)));
        });
    }

    @Test
    void rotateDialogGivesBackTheImageTurnedAboutItsCentre() throws Exception {
        BufferedImage img = stripes(24, 24);
        img.setRGB(1, 2, 0xff00ff00);
        DialogRotate dialog = new DialogRotate(frame, img);
        enter(dialog.fieldAngle, 0);
        assertArrayEquals(img.getRGB(0, 0, 24, 24, null, 0, 24), pixels(dialog.getImage()));
        enter(dialog.fieldAngle, 90);
        int[] turned = pixels(dialog.getImage());
        for (int y = 0; y < 24; y++)
            for (int x = 0; x < 24; x++) assertEquals(img.getRGB(y, 23 - x), turned[y * 24 + x], x + "," + y);
    }

    @Test
    void scaleDialogGivesBackTheImageAtTheBarsSize() throws Exception {
        ScaleDialog dialog = new ScaleDialog(frame, false);
        dialog.setImage(stripes(40, 30));
        App.on(() -> dialog.setVisible(true));
        // The bars work on the size the first paint reads from the image.
        for (int i = 0; i < 100 && dialog.iHeight == 0; i++) Thread.sleep(50);
        App.on(() -> {
            dialog.hBar.setValue(20);
            dialog.hBar.dispatchEvent(new AdjustmentEvent(dialog.hBar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 20));
            dialog.vBar.setValue(12);
            dialog.vBar.dispatchEvent(new AdjustmentEvent(dialog.vBar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 12));
        });
        Image scaled = dialog.getImage();
        assertEquals(20 * 12, pixels(scaled).length);
        assertEquals(20, scaled.getWidth(null));
        dialog.dispose();
    }

    @Test
    void box3DIsDrawnWithItsTextureAndTurnsWithASpinner() throws Exception {
        Dialog3D dialog = new Dialog3D(frame, stripes(16, 16));
        java.awt.EventQueue.invokeLater(() -> dialog.setVisible(true));
        for (int i = 0; i < 100 && !dialog.isShowing(); i++) Thread.sleep(50);
        Thread.sleep(300);
        App.flush();
        int[] before = pixels(dialog.getImage());
        int textured = 0;
        for (int p : before) if (p == 0xffff0000 || p == 0xff0000ff) textured++;
        assertTrue(textured > 100, "texels drawn: " + textured);

        enter(dialog.fieldY, 30);
        Thread.sleep(300);
        App.flush();
        assertFalse(java.util.Arrays.equals(before, pixels(dialog.getImage())));
        App.press(dialog.buttonOk);
        assertTrue(dialog.accept);
    }

    @Test
    void sliderMovesToTheClickedTickAndScrollingPanelKeepsItsMinimum() throws Exception {
        HSlider slider = new HSlider();
        slider.setTickStyle(Slider.TICK_BOTTOM);
        slider.setMaxValue(100);
        slider.setTickFreq(10);
        int[] moved = new int[1];
        slider.addActionListener(e -> moved[0]++);
        frame.setLayout(null);
        slider.setBounds(0, 30, 200, 30);
        frame.add(slider);
        frame.setSize(240, 100);
        App.on(() -> frame.setVisible(true));
        App.on(() -> slider.paint(slider.getGraphics()));
        // Ticks are one pixel apart from x = 12, one per step of 10.
        App.mouse(slider, java.awt.event.MouseEvent.MOUSE_PRESSED, 12 + 7, 10);
        assertEquals(70, slider.getValue());
        assertEquals(1, moved[0]);

        ScrollingPanel scroller = new ScrollingPanel();
        scroller.setMinimumWidth(300);
        scroller.setMinimumHeight(200);
        assertEquals(new java.awt.Dimension(300, 200), scroller.getPreferredSize());
    }
}
