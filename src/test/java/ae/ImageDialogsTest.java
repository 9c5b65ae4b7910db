/*
 * Tests the rotate, scale and 3D box dialogs, the slider, the scrolling panel and the 3D geometry
 * classes. Each test uses a fresh Frame as owner, which is disposed after the test. The stripes
 * helper builds a red and blue checkerboard. The pixels helper waits for an image to load and
 * returns its ARGB values row by row. The enter helper types a number into a spinner and fires its
 * action, the way Enter would.
 */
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
import org.junit.jupiter.api.io.TempDir;

/** The image dialogs and the slider. */
class ImageDialogsTest {

    Frame frame = new Frame();

    @TempDir
    java.nio.file.Path tmp;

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
        // A width and height of -1 grab the whole image, and true forces default ARGB ints.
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
        // One green pixel breaks the checkerboard's symmetry, so a turn in the wrong direction
        // cannot match.
        img.setRGB(1, 2, 0xff00ff00);
        DialogRotate dialog = new DialogRotate(frame, img);
        enter(dialog.fieldAngle, 0);
        // An angle of 0 must return the pixels unchanged.
        assertArrayEquals(img.getRGB(0, 0, 24, 24, null, 0, 24), pixels(dialog.getImage()));
        enter(dialog.fieldAngle, 90);
        int[] turned = pixels(dialog.getImage());
        for (int y = 0; y < 24; y++)
            for (int x = 0; x < 24; x++) assertEquals(img.getRGB(y, 23 - x), turned[y * 24 + x], x + "," + y);

        // A second dialog, with no image, turns nothing and leaves the first its viewer.
        DialogRotate empty = new DialogRotate(frame);
        enter(empty.fieldAngle, 90);
        assertNull(empty.getImage());
        assertNotSame(dialog.viewer, empty.viewer);
    }

    @Test
    void scaleDialogGivesBackTheImageAtTheBarsSize() throws Exception {
        ScaleDialog dialog = new ScaleDialog(frame, false);
        // A picture read from a file, as the scaled copies of such a picture are made later.
        java.io.File png = tmp.resolve("s.png").toFile();
        javax.imageio.ImageIO.write(stripes(40, 30), "png", png);
        // Toolkit images load asynchronously, unlike the BufferedImage given to the other dialogs.
        dialog.setImage(java.awt.Toolkit.getDefaultToolkit().getImage(png.getPath()));
        App.on(() -> dialog.setVisible(true));
        // The bars start at the image's own size. A paint at once after a move shows the size asked
        // for, while the scaled copy is still being made.
        App.on(() -> {
            dialog.hBar.setValue(20);
            // Value events are dispatched by hand, because setValue alone does not fire the
            // listener.
            dialog.hBar.dispatchEvent(new AdjustmentEvent(dialog.hBar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 20));
            dialog.vBar.setValue(12);
            dialog.vBar.dispatchEvent(new AdjustmentEvent(dialog.vBar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 12));
            dialog.paint(dialog.getGraphics());
        });
        assertEquals("Width 20", dialog.labelWidth.getText());
        Image scaled = dialog.getImage();
        // 20×12 gives 240 pixels.
        assertEquals(20 * 12, pixels(scaled).length);
        assertEquals(20, scaled.getWidth(null));
        // Cancel gives the picture back at its own size.
        App.press(dialog.buttonCancel);
        // Cancel restores the original 40×30 picture, which is 1200 pixels.
        assertEquals(40 * 30, pixels(dialog.getImage()).length);
        dialog.dispose();
    }

    @Test
    void box3DIsDrawnWithItsTextureAndTurnsWithASpinner() throws Exception {
        Dialog3D dialog = new Dialog3D(frame, stripes(16, 16));
        // The dialog is shown with invokeLater. The test then polls up to about five seconds,
        // waits 300 ms and flushes so a frame is drawn.
        java.awt.EventQueue.invokeLater(() -> dialog.setVisible(true));
        for (int i = 0; i < 100 && !dialog.isShowing(); i++) Thread.sleep(50);
        Thread.sleep(300);
        App.flush();
        int[] before = pixels(dialog.getImage());
        int textured = 0;
        // Only pixels exactly equal to one of the two stripe colours count as texels.
        for (int p : before) if (p == 0xffff0000 || p == 0xff0000ff) textured++;
        assertTrue(textured > 100, "texels drawn: " + textured);

        enter(dialog.fieldY, 30);
        Thread.sleep(300);
        App.flush();
        // Turning the box 30 about Y must change the drawn image.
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
        // A press 7 pixels past the first tick lands on the seventh step, and 7 × 10 gives 70. The
        // listener fires exactly once.
        assertEquals(70, slider.getValue());
        assertEquals(1, moved[0]);

        ScrollingPanel scroller = new ScrollingPanel();
        scroller.setMinimumWidth(300);
        scroller.setMinimumHeight(200);
        // The minimum width and height become the preferred size.
        assertEquals(new java.awt.Dimension(300, 200), scroller.getPreferredSize());
    }

    @Test
    void threeDimensionalPartsClipMoveAndRenderNearTheEye() {
        // The face runs from z 1 to z 10, and the plane with normal +z at distance 5 cuts it.
        Polygon3d face = new Polygon3d();
        face.p[0] = new Vertex(0, 0, 1);
        face.p[1] = new Vertex(1, 0, 1);
        face.p[2] = new Vertex(1, 1, 10);
        face.p[3] = new Vertex(0, 1, 10);
        face.vertcount = 4;
        face.col = java.awt.Color.blue;
        face.minz = 1;
        face.maxz = 10;
        Plane far = new Plane();
        far.normal = new Vertex(0, 0, 1);
        far.dist = 5;
        assertTrue(face.clipback(far));
        assertEquals(5, face.minz, 1e-9);
        // After the clip, minz is 5 and middle.z is 7.5, midway between 5 and 10.
        assertEquals(7.5, face.middle.z, 1e-9);

        double[] moved = new double[2];
        // Only the second angle changes between the passes. The horizontal distance thrust 10
        // covers must be the same at 0 and at 90.
        for (int yaw : new int[] {0, 90}) {
            Viewpoint eye = new Viewpoint(new Vertex(), new Orient(60, yaw, 0));
            eye.parent = frame;
            eye.thrust(10);
            moved[yaw / 90] = Math.hypot(eye.from.x, eye.from.z);
        }
        assertEquals(moved[0], moved[1], 1e-9);

        Virtual3d screen = new Virtual3d(frame, 64, 64);
        // One corner sits at z 0.001, very close to the eye, and rendering it must not throw.
        screen.renderTrap(new Vertex(0, 0, 0.001), new Vertex(1, 1, 2), new Vertex(1, -1, 2), new Vertex(0, -1, 2), new Texture(java.awt.Color.red));
    }
}
