/*
 * Runs two animated programs in their windows and checks they keep changing over time: the Fade
 * applet inside FadeExample, cycling three single-colour PNG images, and PlasmaPrg with its
 * rotating palette. Both are sampled from the test thread with waits and time limits, and each is
 * stopped and disposed at the end, so no animation thread outlives its test.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Fade applet in its viewer, and the plasma program. */
class ProgramsTest {

    @TempDir
    Path tmp;

    /**
     * Writes a 20 by 20 PNG of one colour into the temporary directory and returns its path.
     */
    String solid(String name, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 20; y++) for (int x = 0; x < 20; x++) img.setRGB(x, y, rgb);
        File f = tmp.resolve(name).toFile();
        ImageIO.write(img, "png", f);
        return f.getPath();
    }

    @Test
    void fadeShowsItsImagesInTurn() throws Exception {
        FadeExample viewer = new FadeExample(new String[] {solid("r.png", 0xff0000), solid("g.png", 0x00ff00), solid("b.png", 0x0000ff)});
        App.on(() -> viewer.setVisible(true));
        viewer.fade.init();
        viewer.fade.start();
        List<Integer> seen = new ArrayList<>();
        BufferedImage shot = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        // Sampling stops after four image changes are seen or after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (seen.size() < 4 && System.currentTimeMillis() < end) {
            App.on(() -> viewer.fade.paint(shot.getGraphics()));
            int p = shot.getRGB(10, 10);
            // The channel at full light names the image shown.
            for (int shift = 16; shift >= 0; shift -= 8) {
                // Shifts 16, 8 and 0 read red, green and blue; a channel above 200 is added unless
                // it repeats the last entry, so red, red, green records only [16, 8].
                if (((p >> shift) & 255) > 200 && (seen.isEmpty() || seen.get(seen.size() - 1) != shift)) seen.add(shift);
            }
            Thread.sleep(5);
        }
        // Stopped and started again, as a browser does, it goes on fading.
        viewer.fade.stop();
        Thread.sleep(200);
        viewer.fade.start();
        App.on(() -> viewer.fade.paint(shot.getGraphics()));
        int was = shot.getRGB(10, 10);
        boolean changed = false;
        for (long until = System.currentTimeMillis() + 3000; !changed && System.currentTimeMillis() < until; Thread.sleep(20)) {
            App.on(() -> viewer.fade.paint(shot.getGraphics()));
            changed = shot.getRGB(10, 10) != was;
        }
        viewer.fade.stop();
        viewer.dispose();
        assertTrue(changed);
        int first = seen.indexOf(16);
        // From the first red onward, the next two images must be green and then blue, matching the
        // order given to the viewer.
        assertTrue(first >= 0 && seen.size() >= first + 3, "images seen: " + seen);
        assertEquals(List.of(16, 8, 0), seen.subList(first, first + 3));
    }

    @Test
    void plasmaColoursChangeWhileItRuns() throws Exception {
        PlasmaPrg prg = new PlasmaPrg();
        App.on(() -> prg.setVisible(true));
        // The Run menu item's action is sent on the event thread, as a menu choice would be.
        App.on(() -> prg.menuRun.dispatchEvent(new ActionEvent(prg.menuRun, ActionEvent.ACTION_PERFORMED, "Run")));
        try {
            int[] before = colours(prg.plasma.palette);
            Thread.sleep(300);
            // The 256 palette entries taken 300 ms apart must differ while the plasma runs.
            assertFalse(java.util.Arrays.equals(before, colours(prg.plasma.palette)));
            // A frame is painted without the event thread waiting for the next one.
            long t = System.nanoTime();
            App.on(() -> prg.plasma.paint(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).getGraphics()));
            // A paint on the event thread must return within 45 ms.
            assertTrue(System.nanoTime() - t < 45_000_000L);
            // Stopped at once, before its thread has begun, the plasma stops.
            prg.plasma.stop();
            prg.plasma.start();
            prg.plasma.stop();
            Thread.sleep(500);
            // After stop, start, stop in quick succession and a 500 ms wait, no PlasmaThread may
            // still be alive.
            for (Thread th : Thread.getAllStackTraces().keySet()) assertFalse(th instanceof Plasma.PlasmaThread && th.isAlive());
        } finally {
            prg.plasma.stop();
            prg.dispose();
        }
    }

    /**
     * Copies the palette's 256 entries through IndexColorModel.getRGBs, so two moments can be
     * compared as arrays.
     */
    static int[] colours(Palette p) {
        int[] rgb = new int[256];
        ((IndexColorModel) p.getColorModel()).getRGBs(rgb);
        return rgb;
    }
}
