package ae;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds a single-image icon in the ICO layout. The fields from idReserved to biClrImportant are
 * read and written in declaration order, followed by 16 four-byte palette entries, the 512-byte
 * XOR data and the 128-byte AND mask.
 */
public class Icon {
    short  idReserved = 0;
    byte   idType     = 1;
    byte   idType1    = 0;
    byte   idCount    = 1;
    byte   idCount1   = 0;
    byte   width      = 32;
    byte   height     = 32;
    byte   bColorCount  = 16;
    byte   bColorCount1 = 0;
    short  wPlanes    = 0;
    short  wBitCount  = 0;
    /**
     * Multi-byte values split into single bytes are kept low byte first, the file's little-endian
     * order, because DataOutputStream writes a short or int high byte first.
     */
    byte   dwBytesInRes  = (byte)0xfe;
    byte   dwBytesInRes1 = 2;
    byte   dwBytesInRes2 = 0;
    byte   dwBytesInRes3 = 0;
    /**
     * 22 is the 6-byte header plus the 16-byte directory entry, so the bitmap header follows
     * directly.
     */
    byte   dwImageOffset = 22;
    byte   dwImageOffset1 = 0;
    byte   dwImageOffset2 = 0;
    byte   dwImageOffset3 = 0;

    byte   biSize     = 40;
    byte   biSize1    = 0;
    byte   biSize2    = 0;
    byte   biSize3    = 0;
    byte   biWidth    = 32;
    byte   biWidth1   = 0;
    byte   biWidth2   = 0;
    byte   biWidth3   = 0;
    /**
     * The bitmap's height counts the colour rows and the mask rows: twice the icon's height.
     */
    byte   biHeight   = 64;
    byte   biHeight1  = 0;
    byte   biHeight2  = 0;
    byte   biHeight3  = 0;
    byte   biPlanes   = 1;               // let's start with 1
    byte   biPlanes1  = 0;
    byte   biBitCount = 4;               // max bits per pixel
    byte   biBitCount1= 0;
    byte   biCompression = 0;            // no compression yet
    byte   biCompression1 = 0;
    byte   biCompression2 = 0;
    byte   biCompression3 = 0;
    /**
     * 0x0280 read low byte first is 640, which is 512 XOR bytes plus 128 AND bytes.
     */
    byte   biSizeImage =(byte)0x80;
    byte   biSizeImage1   = 0x02;
    byte   biSizeImage2   = 0;
    byte   biSizeImage3   = 0;
    int  biXPelsPerMeter  = 0;
    int  biYPelsPerMeter  = 0;
    int  biClrUsed        = 0;           // (not used)
    int  biClrImportant   = 0;
    byte [][]icColors = new byte [16][4];// palette entries: blue, green, red + 1 filler byte
    byte []  icXOR    = new byte [512];  // 32x32 is max, 4 bits each => 512  bytes
    byte []  icAND    = new byte [128];  //  1 bit  each => 128 bytes.

    transient int[] pixels;              // array of colors. (to be CAPTURED)
    /**
     * Palette index given to pixels that match no palette color; make16 also sets their bit in the
     * AND mask.
     */
    transient int transparent = 7;
    transient int maxColors = 16;        // limit the number of colors.

    public Icon() {
    };

    /**
     * Width and height are kept in single bytes, and the palette array is resized to hold colors
     * entries, and never fewer than the 16 that save and load move.
     */
    public Icon(int colors, int w, int h) {
        setMaxColors(colors);
        icColors = new byte[Math.max(colors, 16)][4];
        width    = (byte) w;
        height   = (byte) h;
        biWidth  = (byte) w;
        biHeight = (byte) (2 * h);
    }

    void setMaxColors(int colors) {
        // For example, 256 colors gives bColorCount 0 and bColorCount1 1.
        bColorCount  = (byte)(colors & 0xff);
        bColorCount1 = (byte)((colors>>8) & 0xff);
        maxColors = colors;
    }

    /**
     * Rebuilds maxColors from the header bytes, so after load the file's color count picks the
     * decoding in getImage. For example, bytes 16 and 0 give 16.
     */
    void setMaxColors() {
        maxColors = unsigned(bColorCount1) * 256 + unsigned(bColorCount);
        System.out.println("count " + bColorCount + " " + maxColors);
    }

    // swaps palette indices between the icon order and the palette order
     int translate(int c) {
        // Swaps the pairs 1-4, 3-6, 7-8, 9-12 and 11-14 and leaves 0, 2, 5, 10, 13 and 15 alone.
        // No swapped value matches a later test, and applying it twice returns the input, so one
        // method converts both ways.
        if (c == 1 || c == 4) c = 5 - c;
        if (c == 3 || c == 6) c = 9 - c;
        if (c == 7 || c == 8) c = 15 - c;
        if (c == 9 || c == 12) c =21 - c;
        if (c == 11 || c == 14) c= 25 - c;
        return c;
    }

    /**
     * Palette entries are stored blue, green, red; the result is opaque ARGB with alpha always
     * 0xff.
     */
    int icoToRGB (int i) {
        int r,g,b;
        r = unsigned(icColors[i][2]);
        g = unsigned(icColors[i][1]);
        b = unsigned(icColors[i][0]);
        return 0xff000000 | r << 16 | g << 8 | b;
    }

    int unsigned(byte b) {
        // Java bytes are signed, so (byte)0x80 is -128 and comes back as 128.
        if (b < 0) return b + 256;
        return b;
    }

    // the icon colors as Color objects, in palette order
    Color[] getColors() {
        int i;
        int b, g, r;
        // Needs maxColors no larger than the number of icColors rows.
        Color[] couleurs = new Color[maxColors];
        for (i=0;i<maxColors;i++) {
            b = unsigned(icColors[i][0]);
            g = unsigned(icColors[i][1]);
            r = unsigned(icColors[i][2]);
            // Entry i of icColors lands at translate(i), so the array comes out in palette order.
            couleurs[translate(i)] = new Color( r, g, b);
        }
        return couleurs;
    }

     // get pixels from image, using palette as model.
     // "image" is the image to capture the pixels from,
     // pixels matching no palette color are saved as transparent via the mask info.
     void capture(Image image, PaletteShaded palette) {

        pixels = new int[width*height];

        // fill up the arrays colors and pixels
        PixelGrabber pg = new PixelGrabber(image,0,0,width,height,
                                           pixels, 0, width);
        pg.setColorModel(palette.getColorModel());  // use the palette's color model
        try {
            // An interrupt is swallowed; the status check below still catches an aborted grab.
            pg.grabPixels();
         } catch(InterruptedException e) {
        }

         if((pg.getStatus() & ImageObserver.ABORT) != 0) {
             System.err.println("Icon capture aborted or errored");
             return;
         }
         int i;
         // fill up the icColors.
         for (i=0;i < maxColors;i++) {
            int j = translate(i);
            Color color = palette.getColor(j);
            icColors[i][0] = (byte)color.getBlue();
            icColors[i][1] = (byte)color.getGreen();
            icColors[i][2] = (byte)color.getRed();
            icColors[i][3] = (byte)0xff;
        }

         int j,k;  // replace each pixel by its color index, -1 when not in the palette
         for(i=pixels.length -1;i>=0;i--) {
            k = pixels[i];
            int l = -1;
            // There is no break, so a color listed twice maps to its highest index. Matching is
            // exact on all 32 bits and icoToRGB always sets alpha 0xff, so a pixel with any other
            // alpha counts as transparent, as -1.
            for (j=0;j<maxColors; j++) {
                if (k == icoToRGB(j)) l = j;
             }
             pixels[i] = l;
         }

         // Only 256 picks the 8-bit path; every other count is written as 4 bits per pixel.
         switch (maxColors) {
                  case 256: make256(); break;
                  default: make16(); break;   // 4 bits
             }
     }

     // 256-color icons are not encoded
     void make256() {
    }

     // fill and fix up icXOR and icAND from pixels[]
     // create 4 bit data from pixels[]
     void make16() {
        int adr = 0;
        int maskadr = 0;
        int lmask = 0;
        int maskval = 0;
        int m,val,c,i,j,k;
        final int COLORMASK = 15;  // 4-bit color index

        // Two pixels go into each byte, the left one in the high nibble. Because pixels[i+1] is
        // read, width must be even. A 32x32 icon gives 16 bytes per row, 512 in all.
        for (j=height-1;j>=0;j--)   // rows are stored bottom-up
        for (k=0;k<width;k+=2) {
            i   = j*width + k;
            // Only pixels of no palette color (-1) are masked; they keep the transparent index.
            c   = pixels[i];
            m   = (c < 0) ? 1 : 0;  // mask
            if (c < 0) c = transparent;
            val = (c & COLORMASK) << 4;
            maskval = (maskval << 1) | m;

            c   = pixels[i+1];
            m   = (c < 0) ? 1 : 0;  // mask
            if (c < 0) c = transparent;
            val = (val | (c & COLORMASK));
            maskval = (maskval << 1) | m;

            byte b = 0;
            // Folds 0..255 into a signed byte; for example, 0xA3 = 163 becomes -93.
            if (val < 128) {
                b = (byte) val;
            }
            else b = (byte)(val - 256);
            icXOR[adr++] = b;
            lmask+=2;
            // Each byte adds two mask bits, so a mask byte is stored every 4 XOR bytes (8 pixels),
            // with the first pixel in the top bit. That makes 4 bytes per 32-pixel row, 128 in
            // all.
            if (lmask == 8) {
                lmask=0;
                icAND[maskadr++] = (byte)maskval;
                maskval = 0;
            }
        }
     }

     // this is a fast method of converting the internal icon pixels to an image
     // it assumes an icon has been loaded or captured (so icXOR and icAND are valid)
     Image getImage() {
        Image img = null;
        int i,j,k;
        int len = icXOR.length;
        k       = 0;    // index to onscreen pixel
        // Uses the color count from the header bytes, not the maxColors last passed in by capture.
        setMaxColors();
        switch (maxColors) {
            case 256:
                pixels = new int[len] ;
                // The indexes are bytes read unsigned. The XOR data holds 512 bytes only, so a
                // 32x32 8-bit icon runs past it, as the 4-bit path below can.
                try {
                for (j=height-1;j>=0;j--) { // rows are stored bottom-up
                for (i=0;i<width;i++) {
                    pixels[k++] = icoToRGB(unsigned(icXOR[j*width+i]));
                }
                }
                } catch (ArrayIndexOutOfBoundsException e) {
                    System.out.println("Icon: error in getImage");
                }
             break;
            default:
                // 512 bytes holding two pixels each give 1024 entries, one per pixel of a 32x32
                // icon.
                pixels = new int [len*2];    // 2 pixels per index
                // this could throw an exception.
                 try {

                    int high,low,pix;
                    int w = width/2;
                    // Reading the last stored row first puts the first stored row at the bottom of
                    // the image.
                    for (j = height-1;j>=0;j--) { // rows are stored bottom-up
                        for (i = 0;i<w;i++) {
                            pix = icXOR[j*w+i];
                            // pix is a signed byte, and the mask strips the sign bits. For
                            // example, -93 >> 4 is -6, and -6 & 0xf is 10.
                            high = ((pix >> 4) & 0xf);
                            low  = (pix & 0xf);
                            pixels[k++] = icoToRGB(high);
                            pixels[k++] = icoToRGB(low);
                        }
                    }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        System.out.println("Icon: error in getImage");
                    }
        }
        // The scan width equals the image width, so pixels must be in top-down row order here.
        MemoryImageSource mis = new MemoryImageSource (width, height, pixels, 0, width);
        img = Toolkit.getDefaultToolkit().createImage(mis);
        return img;
    }

     /**
      * Reads the fields in exactly the order save writes them, so a change to one method needs the
      * same change in the other. On IOException it returns silently, and fields read before the
      * failure keep their new values.
      */
     void load(String path) {
        try {
            DataInputStream p = new DataInputStream(new FileInputStream(path));
            idReserved = p.readShort();
            idType     = p.readByte();
            idType1    = p.readByte();
            idCount    = p.readByte();
            idCount1   = p.readByte();
            width      = p.readByte();
            height     = p.readByte();
            bColorCount  = p.readByte();
            bColorCount1 = p.readByte();
            wPlanes    = p.readShort();
            wBitCount  = p.readShort();
            dwBytesInRes = p.readByte();
            dwBytesInRes1 = p.readByte();
            dwBytesInRes2 = p.readByte();
            dwBytesInRes3 = p.readByte();
            dwImageOffset = p.readByte();
            dwImageOffset1 = p.readByte();
            dwImageOffset2 = p.readByte();
            dwImageOffset3 = p.readByte();

            biSize     = p.readByte();
            biSize1    = p.readByte();
            biSize2    = p.readByte();
            biSize3    = p.readByte();
            biWidth    = p.readByte();
            biWidth1   = p.readByte();
            biWidth2   = p.readByte();
            biWidth3   = p.readByte();
            biHeight   = p.readByte();
            biHeight1  = p.readByte();
            biHeight2  = p.readByte();
            biHeight3  = p.readByte();
            biPlanes   = p.readByte();
            biPlanes1  = p.readByte();
            biBitCount = p.readByte();               // max bits per pixel
            biBitCount1= p.readByte();
            biCompression = p.readByte();
            biCompression1 = p.readByte();
            biCompression2 = p.readByte();
            biCompression3 = p.readByte();
            biSizeImage =p.readByte();
            biSizeImage1   = p.readByte();
            biSizeImage2   = p.readByte();
            biSizeImage3   = p.readByte();
            biXPelsPerMeter  = p.readInt();
            biYPelsPerMeter  = p.readInt();
            biClrUsed        = p.readInt();           // (not used)
            biClrImportant   = p.readInt();
            int i;
            // Always reads 16 palette entries, 512 XOR bytes and 128 AND bytes, whatever the
            // header says.
            for (i = 0;i<16;i++) {
                p.read(icColors[i],0,4);
            }

            p.read(icXOR,0,512);  // can only deal with 32x32
            p.read(icAND,0,128);
            p.close();
         } catch(IOException io) {
             return;
         }
    }

     /**
      * Returns false on IOException, and true once everything has been written and closed.
      */
     boolean save (String path) {
        try {
            DataOutputStream p = new DataOutputStream(new FileOutputStream(path));
            p.writeShort(idReserved);
            p.writeByte(idType);
            p.writeByte(idType1);
            p.writeByte(idCount);
            p.writeByte(idCount1);
            p.writeByte(width);
            p.writeByte(height);
            p.writeByte(bColorCount);
            p.writeByte(bColorCount1);
            p.writeShort(wPlanes);
            p.writeShort(wBitCount);
            p.writeByte(dwBytesInRes);
            p.writeByte(dwBytesInRes1);
            p.writeByte(dwBytesInRes2);
            p.writeByte(dwBytesInRes3);
            p.writeByte(dwImageOffset);
            p.writeByte(dwImageOffset1);
            p.writeByte(dwImageOffset2);
            p.writeByte(dwImageOffset3);

            p.writeByte(biSize);
            p.writeByte(biSize1);
            p.writeByte(biSize2);
            p.writeByte(biSize3);
            p.writeByte(biWidth);
            p.writeByte(biWidth1);
            p.writeByte(biWidth2);
            p.writeByte(biWidth3);
            p.writeByte(biHeight);
            p.writeByte(biHeight1);
            p.writeByte(biHeight2);
            p.writeByte(biHeight3);
            p.writeByte(biPlanes);
            p.writeByte(biPlanes1);
            p.writeByte(biBitCount);             // max bits per pixel
            p.writeByte(biBitCount1);
            p.writeByte(biCompression);
            p.writeByte(biCompression1);
            p.writeByte(biCompression2);
            p.writeByte(biCompression3);
            p.writeByte(biSizeImage);
            p.writeByte(biSizeImage1);
            p.writeByte(biSizeImage2);
            p.writeByte(biSizeImage3);
            p.writeInt(biXPelsPerMeter);
            p.writeInt(biYPelsPerMeter);
            p.writeInt(biClrUsed);               // (not used)
            p.writeInt(biClrImportant);
            int i;
            for (i = 0;i<16;i++) {
                p.write(icColors[i],0,4);
            }
            p.write(icXOR,0,512);  // can only deal with 32x32
            p.write(icAND,0,128);
            p.flush();
            p.close();
         } catch(IOException io) {
             return false;
         }
         return true;
    }
}
