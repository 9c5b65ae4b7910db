package ae;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * Pixels are packed ARGB ints rather than palette indexes. See getImage.
 */
public class VirtualDirect extends VirtualScreen {

  VirtualDirect() { super(); }
  VirtualDirect(int w,int h) { super(w,h); }
  VirtualDirect(int []pixels,int w,int h) { super(pixels,w,h); }

  /** Make a copy of a screen */
  public void copy(VirtualDirect dst) {
    super.copy(dst);
  }
  /**
   * Get the color at this location
   */
  Color getColor(int index) {
    // Alpha is ignored. Example: 0xFF336699 gives red 51, green 102, blue 153.
    int pixel= screen[index];
    int red,green,blue;
    red= (pixel>>16)&255;
    green= (pixel>>8)&255;
    blue= pixel&255;
    return new Color(red,green,blue);
  }

  // --- Final render

  /** Clear screen with one color */
  public void clear(Color color) {
    int i= getSize()-1;
    while (i>=0)
      screen[i--]= color.getRGB();
  }

  /**
   * Draw pixels from a picture
   * @param transp = ignore this color
   */
  public void merge(int []pix,int w,int h,int transp) {
    int i,j,c;
    c= 0;
    // The source picture is stored top row first. j starts at h-1, so that row lands on the
    // highest y, which pixel() draws as the top. pix must hold w*h entries.
    for (j=h-1;j>=0;j--)
      for (i=0;i<w;i++) {
        if (pix[c]!=transp)
          pixel(i,j,pix[c]);
        c++;
      }
  }
  /**
   * Draw pixels from a picture at an offset
   * @param transp = ignore this color
   */
  public void merge(int []pix,int w,int h,int xoff,int yoff,int transp) {
    int i,j,c;
    c= 0;
    for (j=h-1;j>=0;j--)
      for (i=0;i<w;i++) {
        if (pix[c]!=transp)
          pixel(i+xoff,j+yoff,pix[c]);
        c++;
      }
  }
  public Image getImage() {
   // Uses the default ARGB model, so a pixel with alpha 0 shows as transparent.
   return toolkit.createImage(new MemoryImageSource(width,height,screen,0,width));
  }
}
