/*
 * Holds a raster image in a format with a 10-byte header and converts it between bytes, files,
 * pixel arrays and AWT images. The header gives width and height as two bytes each, high byte
 * first, then one byte each for row order, compression, colour model, palette, transparent index
 * and version. Pixels follow, one byte each when indexed or four bytes each, high byte first, for
 * direct colour. The byte constructor and load parse this layout and keep code in top-to-bottom
 * row order, getBytes writes it back, and getImage turns code into an Image.
 */
package ae;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class Raw {
  /**
   * Width and height are shorts, as in the header; code holds one entry per pixel, row by row,
   * either a palette index from 0 to 255 or a packed 32-bit colour.
   */
  short width, height;
  byte bottomToTop, compression, colorModel, palette, transparent,
      version = 0;
  int code[];

  final static byte BTRUE = 1, BFALSE = 0;
  final static byte UNCOMPRESSED = 0, RLE = 1;
  final static byte DIRECT = 0, INDEXED = 1;

  /**
   * Describes an uncompressed, indexed image stored top to bottom with transparent index 0;
   * version is 0 from its initialiser.
   */
  public Raw() {
    bottomToTop = BFALSE;
    palette = 0;
    compression = UNCOMPRESSED;
    colorModel = INDEXED;
    transparent = 0;
  }

  /**
   * Keeps a reference to the given array, so later changes to it show in this image; width and
   * height are narrowed to shorts.
   */
  public Raw(int[] code, int width, int height) {
    this();
    this.width = (short) width;
    this.height = (short) height;
    this.code = code;
  }

  /**
   * data must hold the 10 header bytes plus width*height pixel bytes, or four times as many pixel
   * bytes for direct colour.
   */
  public Raw(byte[] data) {
    width = (short) (unsigned(data[0]) * 256 + unsigned(data[1]));
    height = (short) (unsigned(data[2]) * 256 + unsigned(data[3]));
    bottomToTop = data[4];
    compression = data[5];
    colorModel = data[6];
    palette = data[7];
    transparent = data[8];
    version = data[9];

    int size = width * height;
    int c, i = 0, j = 10;
    code = new int[size];

    while (i < size) {
      if (colorModel == DIRECT) {
        // Four bytes, high byte first, make one colour: bytes FF 10 20 30 give 0xFF102030, the
        // same value readInt yields in load.
        c = (unsigned(data[j]) << 24)
            | (unsigned(data[j + 1]) << 16) + (unsigned(data[j + 2]) << 8)
            + unsigned(data[j + 3]);
        j += 4; // faire avec le masque binaire
      }
      else {
        // unsigned keeps indices above 127 positive, so byte -56 becomes 200.
        c = unsigned(data[j++]);
      }
      code[i++] = c;
    }
    // Rows stored bottom to top are turned back, as load does.
    if (bottomToTop == BTRUE) {
      code = invert(code, width, height);
    }
  }

  public int getPalette() {
    return unsigned(palette);
  }

  public int getModel() {
    return unsigned(colorModel);
  }

  public int getTransparent() {
    return unsigned(transparent);
  }

  public int getCompression() {
    return unsigned(compression);
  }

  public boolean isInversed() {
    return (bottomToTop == BTRUE);
  }

  public boolean isIndexed() {
    return (colorModel == INDEXED);
  }

  public int[] UnRLE() { // unimplemented
    return code;
  }

  public int[] getPixels() {
    switch (compression) {
    case RLE:
      return UnRLE();
    default:
      return code;
    }
  }

  /**
   * Returns the header plus the pixels in the layout the byte constructor reads; codesize counts
   * pixel bytes, width*height, or four times that for direct colour.
   */
  public byte[] getBytes() {
    int codesize = width * height;
    if (colorModel == DIRECT) {
      codesize = codesize * 4;
    }
    System.out.println("getBytes enter - code size " + codesize);

    byte[] buffer = new byte[codesize + 10];
    try {
      buffer[0] = signed(width / 256);
      buffer[1] = signed(width - buffer[1] * 256);
      buffer[2] = signed(height / 256);
      buffer[3] = signed(height - buffer[3] * 256);
      buffer[4] = bottomToTop;
      buffer[5] = compression;
      buffer[6] = colorModel;
      buffer[7] = palette;
      buffer[8] = transparent;
      buffer[9] = version;

      int intbuffer[] = null;
      // code is held top to bottom, so the rows are flipped back for a bottom-to-top image; invert
      // applied twice gives back its input.
      if (bottomToTop == BTRUE) {
        intbuffer = invert(code, width, height);
      }
      else {
        intbuffer = code;
      }

      int i = 0, color;
      if (colorModel == INDEXED) {
        for (i = 0; i < codesize; i++) {
          // Keeps the low 8 bits of each index, so 200 is stored as byte -56.
          buffer[10 + i] = signed(intbuffer[i]);
        }
      }
      else {
        i = 10;
        // four bytes per pixel
        for (int j = 0; j < codesize / 4; j++) {
          color = intbuffer[j];
          // Highest byte first, the order the constructor and readInt expect.
          buffer[i++] = signed((color >> 24) & 0xFF);
          buffer[i++] = signed((color >> 16) & 0xFF);
          buffer[i++] = signed((color >> 8) & 0xFF);
          buffer[i++] = signed(color & 0xFF);
        }
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
    }

    return buffer;
  }

  /**
   * Maps a byte into 0 to 255: -1 gives 255 and 5 stays 5.
   */
  static int unsigned(byte b) {
    if (b < 0) {
      return (b + 256);
    }
    else {
      return b;
    }
  }

  /**
   * Reverses unsigned for 0 to 255: 200 gives -56 and 100 stays 100.
   */
  static byte signed(int i) {
    return (i < 128 ? (byte) i : (byte) (i - 256));
  }

  /**
   * Returns a new array with row j moved to row h-1-j; for h = 3, rows 0 and 2 swap and row 1
   * stays. data must hold at least w*h entries.
   */
  static int[] invert(int data[], int w, int h) {
    int dest[] = new int[w * h];
    int dptr, sptr, h2 = h - 1;
    for (int j = 0; j < h; j++) {
      sptr = j * w;
      dptr = (h2 - j) * w;
      for (int i = 0; i < w; i++) {
        dest[dptr + i] = data[sptr + i];
      }
    }
    return dest;
  }

  /**
   * Indexed pixels go through the PaletteShaded colour model, and direct pixels use the default
   * RGB model of MemoryImageSource. A scan length of width means the rows are packed with no
   * padding.
   */
  public Image getImage() {
    MemoryImageSource mis;
    if (colorModel == INDEXED) {
      ColorModel cm = new PaletteShaded().getColorModel();
      mis = new MemoryImageSource(width, height, cm, getPixels(), 0, width);
    }
    else {
      mis = new MemoryImageSource(width, height, getPixels(), 0, width);
    }
    return Toolkit.getDefaultToolkit().createImage(mis);
  }

  /**
   * Treats every byte after the header as one palette index and uses the rows in stored order; of
   * the header it reads only the size and the transparent byte. The copy is as long as the input,
   * so it ends with 10 unused zero bytes.
   */
  public static Image getImage(byte[] rawImage) {
    int size = rawImage.length;
    byte code[] = new byte[size];
    System.arraycopy(rawImage, 10, code, 0, size - 10);
    // header stores high byte first
    int width = unsigned(rawImage[0]) * 256 + unsigned(rawImage[1]);
    int height = unsigned(rawImage[2]) * 256 + unsigned(rawImage[3]);

    PaletteShaded pal = new PaletteShaded();
    pal.setTransparent(unsigned(rawImage[8]));
    ColorModel cm = pal.getColorModel();
    MemoryImageSource mis = new MemoryImageSource(width, height, cm, code, 0,
        width);
    return Toolkit.getDefaultToolkit().createImage(mis);
  }

  /**
   * Equals the getBytes length only for indexed images, where each pixel takes one byte.
   */
  public int size() {
    return code.length + 10; // header size = 10 bytes
  }

  /**
   * Reads the same layout from a file; DataInputStream reads shorts and ints high byte first, as
   * the byte constructor does. Errors are printed, not thrown, so after a failure the fields may
   * be only partly set.
   */
  void load(String path) {
    try {
      DataInputStream p = new DataInputStream(new FileInputStream(path));
      width = p.readShort();
      height = p.readShort();
      bottomToTop = p.readByte();
      compression = p.readByte();
      colorModel = p.readByte();
      palette = p.readByte();
      transparent = p.readByte();
      version = p.readByte();

      int size = width * height;
      code = new int[size];
      for (int i = 0; i < size; i++) {
        if (colorModel == DIRECT) {
          code[i] = p.readInt();
        }
        else {
          code[i] = unsigned(p.readByte());
        }
      }
      if (bottomToTop == BTRUE) {
        code = invert(code, width, height);
      }
      p.close();
    } catch (IOException io) {
      io.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
