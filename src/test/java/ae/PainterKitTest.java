/*
 * Checks the painter kit: drawing, undo, cursor and rubber in the Painter's host window, then
 * files written and read back for raw pictures, icons, palettes, source-code dumps and sprites,
 * plus the screen and palette classes on their own. The Painter tests work through static state
 * shared by Painter and PalettePanel (realScreen, bigScreen, MODE, penInt, palColors), so a test
 * that changes MODE sets it back, and the palette tests first load a PaletteShaded palette. Every
 * file goes into a fresh temporary directory.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The painter kit: the Painter in its host window, and the picture and palette files. */
class PainterKitTest {

    @TempDir
    Path tmp;

    /**
     * Turns a bare file name into a path string inside this test's temporary directory.
     */
    String file(String name) {
        return tmp.resolve(name).toString();
    }

    @Test
    void painterDrawsWithThePickedPenAndUndoRestores() throws Exception {
        PainterExample host = new PainterExample();
        App.on(() -> host.setVisible(true));
        try {
            PalettePanel palette = host.palette;
            App.on(() -> palette.paint(palette.getGraphics()));
            // Entry 12 lies in row 0, column 12 of the 16-wide grid; with each square width/16
            // pixels, the click lands 2 pixels inside that square's corner.
            int red = 12;
            int square = palette.getWidth() / 16;
            App.click(palette, (red % 16) * square + 2, (red / 16) * square + 2);
            int pen = PalettePanel.colorToInt(PalettePanel.getColor(red));
            assertEquals(pen, PalettePanel.penInt);

            // A drag from pixel (2, 29) of the picture to (4, 29): rows count up from the bottom.
            App.mouse(host.painter, java.awt.event.MouseEvent.MOUSE_PRESSED, 2 * 7 + 3, 2 * 7 + 3);
            // Each picture pixel is 7 screen pixels wide, so n * 7 + 3 hits the middle of pixel n;
            // the first drag moves only one screen pixel within the same picture pixel.
            App.mouse(host.painter, java.awt.event.MouseEvent.MOUSE_DRAGGED, 2 * 7 + 4, 2 * 7 + 3);
            App.mouse(host.painter, java.awt.event.MouseEvent.MOUSE_DRAGGED, 4 * 7 + 3, 2 * 7 + 3);
            App.mouse(host.painter, java.awt.event.MouseEvent.MOUSE_RELEASED, 4 * 7 + 3, 2 * 7 + 3);
            // In a 32-row picture, row 2 from the top is 29 counted from the bottom; in the
            // 224-wide magnified screen, cell (2, 2) starts at 14 * 224 + 14 = 3150.
            assertEquals(pen, Painter.realScreen.getPixel(2, 29));
            assertEquals(pen, Painter.realScreen.getPixel(4, 29));
            assertEquals(pen, Painter.bigScreen.screen[2 * 7 * 224 + 2 * 7]);
            // The release of another button, as after the popup menu, paints nothing.
            App.on(() -> host.painter.dispatchEvent(new java.awt.event.MouseEvent(host.painter,
                java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 10 * 7 + 3, 2 * 7 + 3, 1, false, java.awt.event.MouseEvent.BUTTON3)));
            assertEquals(Color.white.getRGB(), Painter.realScreen.getPixel(10, 29));

            // Ctrl+Z undoes the whole stroke, so both end pixels and the magnified cell are white
            // again in both screens.
            App.on(() -> host.painter.dispatchEvent(new KeyEvent(host.painter, KeyEvent.KEY_PRESSED, 0,
                KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, 'z')));
            assertEquals(Color.white.getRGB(), Painter.realScreen.getPixel(2, 29));
            assertEquals(Color.white.getRGB(), Painter.realScreen.getPixel(4, 29));
            assertEquals(Color.white.getRGB(), Painter.bigScreen.screen[2 * 7 * 224 + 2 * 7]);

            // The keyboard cursor shows the inverted pixel and puts the pixel back.
            App.on(() -> { host.painter.X = 6; host.painter.Y = 6; host.painter.cursor(); });
            // After the cursor is shown, the pixel at (6, 6) holds the inverted colour; unCursor
            // restores the white under it.
            assertEquals(Painter.invert(Color.white.getRGB()), Painter.realScreen.getPixel(6, 6));
            App.on(() -> host.painter.unCursor());
            assertEquals(Color.white.getRGB(), Painter.realScreen.getPixel(6, 6));

            // The rubber leaves the transparent color.
            App.mouse(host.painter, java.awt.event.MouseEvent.MOUSE_PRESSED, 8 * 7 + 3, 2 * 7 + 3);
            App.mouse(host.painter, java.awt.event.MouseEvent.MOUSE_RELEASED, 8 * 7 + 3, 2 * 7 + 3);
            // A dot in the pen colour is painted first so the rubber has something to replace.
            assertEquals(pen, Painter.realScreen.getPixel(8, 29));
            // MODE is static and is set back to DOT at once, so later drawing, here or in other
            // tests, is not done with the rubber.
            Painter.MODE = Painter.RUBBER;
            App.mouse(host.painter, java.awt.event.MouseEvent.MOUSE_PRESSED, 8 * 7 + 3, 2 * 7 + 3);
            App.mouse(host.painter, java.awt.event.MouseEvent.MOUSE_RELEASED, 8 * 7 + 3, 2 * 7 + 3);
            Painter.MODE = Painter.DOT;
            assertEquals(PalettePanel.transparentInt, Painter.realScreen.getPixel(8, 29));
        } finally {
            // Disposed in finally so a failed assertion does not leave the window open.
            host.dispose();
        }
    }

    @Test
    void rawPicturesComeBackAsSaved() {
        // Six indexes make a 3 by 2 picture; 200 is above 127, so it would turn negative if read
        // back as a signed byte.
        int[] indexes = {1, 2, 3, 200, 5, 6};
        RawEdit indexed = new RawEdit(indexes, 3, 2);
        assertTrue(indexed.save(file("i.raw")));
        Raw back = new Raw();
        back.load(file("i.raw"));
        assertTrue(back.isIndexed());
        assertArrayEquals(indexes, back.getPixels());

        // ARGB values with differing alpha bytes, saved unindexed and with the inversed flag, must
        // keep every byte of all 32 bits.
        int[] argb = {0xff102030, 0x80405060, 0xff000000, 0xffffffff, 0x01020304, 0xfedcba98};
        RawEdit direct = new RawEdit(argb, 2, 3);
        direct.setIndexed(false);
        direct.setInversed(true);
        assertTrue(direct.save(file("d.raw")));
        back.load(file("d.raw"));
        assertEquals(2, back.width);
        assertEquals(3, back.height);
        assertTrue(back.isInversed());
        assertArrayEquals(argb, back.getPixels());
        // The bytes from getBytes, parsed without a file, give the same pixels as the saved file.
        assertArrayEquals(argb, new Raw(direct.getBytes()).getPixels());

        // A picture of every palette colour is indexed to entries of the same colours.
        PalettePanel.setColors(new PaletteShaded().getColors());
        PalettePanel pal = new PalettePanel();
        BufferedImage all = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        // Entry i goes to (i % 16, i / 16), so the 16 by 16 image holds all 256 palette colours
        // once each.
        for (int i = 0; i < 256; i++) all.setRGB(i % 16, i / 16, pal.getRGB(i));
        int[] captured = new RawEdit(all).getPixels();
        // Colours rather than indexes are compared, so an index to another entry of the same
        // colour also passes.
        for (int i = 0; i < 256; i++) assertEquals(pal.getRGB(i), pal.getRGB(captured[i]), "colour " + i);
    }

    @Test
    void iconsComeBackAsSaved() throws Exception {
        PaletteShaded pal = new PaletteShaded();
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        // Each pixel takes palette colour (x / 2 + y) % 16; for x 5, y 3 that is (2 + 3) % 16 = 5.
        for (int y = 0; y < 32; y++)
            for (int x = 0; x < 32; x++) img.setRGB(x, y, pal.getColor((x / 2 + y) % 16).getRGB());
        Icon icon = new Icon();
        icon.capture(img, pal);
        assertTrue(icon.save(file("a.ico")));
        // The size agrees with a 16-colour 32 by 32 ICO layout: 6 header + 16 directory + 40
        // bitmap header + 64 palette + 512 colour bytes + 128 mask bytes = 766.
        assertEquals(766, Files.size(tmp.resolve("a.ico")));
        // Byte 30 is the low byte of the bitmap height, which counts the 32 colour rows and the 32
        // mask rows.
        assertEquals(64, Files.readAllBytes(tmp.resolve("a.ico"))[30], "bitmap height: colour and mask rows");

        Icon back = new Icon();
        back.load(file("a.ico"));
        assertArrayEquals(icon.icXOR, back.icXOR);
        BufferedImage shown = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics g = shown.getGraphics();
        java.awt.Image image = back.getImage();
        // The MediaTracker waits until the image is fully produced, so drawImage does not draw a
        // partly loaded image.
        java.awt.MediaTracker mt = new java.awt.MediaTracker(new java.awt.Canvas());
        mt.addImage(image, 0);
        mt.waitForAll();
        g.drawImage(image, 0, 0, null);
        for (int y = 0; y < 32; y++)
            for (int x = 0; x < 32; x++) assertEquals(img.getRGB(x, y), shown.getRGB(x, y), x + "," + y);
        // Every pixel has a palette color, so none is masked.
        for (byte m : icon.icAND) assertEquals(0, m);

        // These icons, built with 8 and 256 as the first argument, only have to save, load and
        // make an image without an exception.
        Icon few = new Icon(8, 32, 32);
        assertTrue(few.save(file("few.ico")));
        few.load(file("few.ico"));
        assertNotNull(new Icon(256, 32, 32).getImage());
    }

    @Test
    void screensDrawWithinTheirBounds() {
        VirtualDirect real = new VirtualDirect(4, 4);
        VirtualBig big = new VirtualBig(real);
        big.setBase(real);
        // The base is 4 pixels wide, so a pixel at x 6 lies outside it and the big screen stays
        // all zero.
        big.pixel(6, 0, 0xff123456);
        for (int c : big.screen) assertEquals(0, c);

        VirtualDirect v = new VirtualDirect(3, 3);
        v.COLOR = 0xff654321;
        // tbLine takes y 0 as the top row, while getPixel counts rows from the bottom, so in a
        // 3-row screen the line is row 2.
        v.tbLine(0, 0, 2, 0);
        for (int x = 0; x < 3; x++) assertEquals(0xff654321, v.getPixel(x, 2));
    }

    @Test
    void palettesRotateAndKeepTheirTransparentEntry() {
        for (int n : new int[] {1, 3, 16}) {
            Palette p = new Palette();
            p.rotate(n);
            // Each red entry starts at its own index, so rotate(n) leaves (j + n) % 256; for n 3,
            // entry 254 becomes 1.
            for (int j = 0; j < 256; j++) assertEquals((j + n) % 256, p.r[j] & 0xff, n + " at " + j);
        }
        Palette p = new Palette();
        p.rotateRed(3);
        p.rotateGreen(3);
        p.rotateBlue(3);
        // Rotating all three channels by 3 gives the grey (j + 3) % 256 in each; the alpha byte is
        // forced on so only the colour is compared.
        for (int j = 0; j < 256; j++) assertEquals(0xff000000 | ((j + 3) % 256) * 0x010101, p.getRGB(j) | 0xff000000);

        // Entry 20 is made transparent before setColorModel builds the model, which then gives it
        // alpha 0 while an ordinary entry such as 7 stays opaque.
        p.setTransparent(20);
        p.changeColor(1, Color.red);
        p.setColorModel();
        assertEquals(255, p.getColorModel().getAlpha(7));
        assertEquals(0, p.getColorModel().getAlpha(20));
        assertEquals(0, p.getRGB(20) >>> 24);

        PalettePanel.setColors(new PaletteShaded().getColors());
        PalettePanel panel = new PalettePanel();
        panel.select(5);
        panel.setPen(new Color(1, 2, 3));
        panel.changeColor(9, 9, 9);
        panel.setSize(96, 96);
        panel.magnifyFactor();
        panel.select(5);
        int[] sent = new int[1];
        panel.addActionListener(e -> sent[0]++);
        // A release at x -10 lies outside the panel, so no action is sent and the selection stays
        // at 5.
        panel.mouseReleased(new java.awt.event.MouseEvent(panel, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, -10, 8, 1, false));
        assertEquals(0, sent[0]);
        assertEquals(5, PalettePanel.selectedIndex);
    }

    @Test
    void palettesComeBackAsSavedInBothFormats() throws Exception {
        PalettePanel.setColors(new PaletteShaded().getColors());
        // The colours are copied before reverse rearranges them, so only a correct load can match
        // the copy.
        Color[] saved = PalettePanel.palColors.clone();
        PalettePanel.save(file("a.pal"), "a.pal");
        PalettePanel.reverse();
        assertTrue(PalettePanel.load(file("a.pal"), "a.pal"));
        assertArrayEquals(saved, PalettePanel.palColors);

        // The 768 bytes hold 256 red, green, blue triples; entry 1 is bytes 3 to 5.
        byte[] rgb = new byte[768];
        rgb[3] = (byte) 200;
        rgb[4] = 10;
        rgb[5] = (byte) 255;
        Files.write(tmp.resolve("b.pal"), rgb);
        assertTrue(PalettePanel.load(file("b.pal"), "b.pal"));
        assertEquals(new Color(200, 10, 255), PalettePanel.getColor(1));
        // a.raw is not written in this test, and loading it returns false.
        assertFalse(PalettePanel.load(file("a.raw"), "a.raw"));
    }

    @Test
    void pictureWrittenAsJavaCAndPascalSource() throws Exception {
        PalettePanel.setColors(new PaletteShaded().getColors());
        VirtualDirect pic = new VirtualDirect(2, 1);
        // A 2 by 1 picture holding palette colours 3 and 130, whose dumps are checked by index in
        // the raw form and by ARGB bytes in the C and Pascal forms.
        pic.screen[0] = PalettePanel.colorToInt(PalettePanel.getColor(3));
        pic.screen[1] = PalettePanel.colorToInt(PalettePanel.getColor(130));
        String dir = tmp.toString();
        DataText.saveJava(pic, dir, "img");
        DataText.saveJavaRaw(pic, dir, "raw.java", 1, 0, 7);
        DataText.saveC(pic, dir, "pic", 0, 0, 7);
        DataText.savePascal(pic, dir, "pas", 0, 0, 7);

        String java = Files.readString(tmp.resolve("img.java"));
        assertTrue(java.contains("static int imgWidth = 2;"), java);
        assertTrue(java.contains(pic.screen[0] + "," + pic.screen[1] + " };"), java);
        String raw = Files.readString(tmp.resolve("raw.java"));
        // The header is width 2, height 1 and the three trailing arguments 1, 0, 7, each as a
        // two-byte little-endian value.
        assertTrue(raw.contains("public static byte[] rawHeader = {" + DataText.eol + "2,0,1,0,1,0,0,0,7,0"), raw);
        // Index 130 is written as the signed byte -126, that is 130 - 256.
        assertTrue(raw.contains("rawCode = {" + DataText.eol + "3,-126 };"), raw);
        int argb = pic.screen[1];
        // The last pixel appears as its alpha, red, green and blue bytes in that order.
        String tail = (argb >>> 24) + "," + ((argb >> 16) & 255) + "," + ((argb >> 8) & 255) + "," + (argb & 255) + " ";
        assertTrue(Files.readString(tmp.resolve("pic.cpp")).contains("unsigned char pic[] = {" + DataText.eol + "2,0,1,0,0,0,0,0,7,0,"));
        assertTrue(Files.readString(tmp.resolve("pic.cpp")).contains(tail + "};"));
        String pascal = Files.readString(tmp.resolve("pas.pas"));
        // Array[0..17] holds 18 bytes: the 10-byte header plus 4 bytes for each of the 2 pixels.
        assertTrue(pascal.contains("Const  pas : Array[0..17] Of Byte = ("), pascal);
        assertTrue(pascal.contains(tail + ");"), pascal);
    }

    @Test
    void spriteFileGivesTheSizeOfASprite() throws Exception {
        // Little-endian count and count + 1 addresses, then the records: height, width, mode.
        Files.write(tmp.resolve("a.spr"), new byte[] {1, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0, (byte) 200, 0, 3, 0, 0});
        SprFile spr = new SprFile(file("a.spr"));
        // load gives 2 for this file while getMax gives the stored count of 1.
        assertEquals(2, spr.load());
        assertEquals(1, spr.getMax());
        assertEquals(new java.awt.Dimension(24, 200), spr.spSize(1));
        // Values are read with their low byte last: 200 0 0 0 in the file is 200.
        assertEquals(200, SprFile.intConvert(0xc8000000));
    }
}
