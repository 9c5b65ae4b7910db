/*
 * Draws into a flat int array of width*height pixels stored row by row, with memory row 0 at the
 * top. The drawing calls (pixel, getPixel, lines, circles, fills, row and column edits) take y
 * counting up from the bottom and flip it with height-1-y, while the copy, mirror, flip and scroll
 * methods index memory rows directly. Most primitives have an overload that stores a color in
 * COLOR and a plain one that draws with whatever COLOR already holds. The static palette and
 * toolkit are shared by every instance and replaced by each constructor; getImage turns the array
 * into an AWT image through the palette's color model.
 */
package ae;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageConsumer;
import java.awt.image.MemoryImageSource;

/**
 * Graphics primitive for drawing over an array of memory
 *
 */
public class VirtualScreen {
  // Attributes
  int [] screen;
  /**
   * Assigned only by this class's getImage; addConsumer uses it, so getImage must run first.
   */
  MemoryImageSource mis;
  int width= 0,height= 0;
  /**
   * Kept by setSize and setScreen; copyArea bounds its writes with it.
   */
  int size= 0;
  // Attributes
  int COLOR= 0; // Performance inline
  /**
   * Used until the no-argument constructor reads the display size; circle scales its step by their
   * ratio.
   */
  int SCREEN_WIDTH=640, SCREEN_HEIGHT=400;
  static PaletteShaded palette;
  static Toolkit toolkit= null;

  /** Will use Toolkit to determine size */
  public VirtualScreen() {
    // Runs for every constructor, since the others call this(), so each new screen replaces the
    // shared toolkit and palette.
    toolkit= Toolkit.getDefaultToolkit();
    Dimension d= toolkit.getScreenSize();
    SCREEN_WIDTH= d.width;
    SCREEN_HEIGHT= d.height;
    palette= new PaletteShaded();
  }
  public VirtualScreen(int w,int h) { this(); setSize(w,h); }
  public VirtualScreen(int []p,int w,int h) { this(); setScreen(p,w,h); }

  /**
   * Prints the message and returns false, so callers can return its result directly.
   */
  public boolean error(String s) { System.out.println(s); return false; }
  
  // --- Screen handling ---

  public void setSize(int w,int h) {
    // Allocates a new zero-filled buffer, discarding the old pixels.
    screen= new int[w*h];
    width= w; height= h;
    size= w*h;
  }
  public void setScreen(int []newscreen,int w,int h) {
    // Keeps the caller's array itself, so drawing here changes that array; it should hold at least
    // w*h entries.
    screen= newscreen;
    width= w;
    height= h;
    size= w*h;
  }
  public int getSize() { return width*height; }

  Dimension getDimensions() {
    return new Dimension(width,height);
  }
  public void setTexels(int []t,int ow,int oh) {
    int i=0;
    int j=0;
    int idx=0;


    try {
      // Copies an ow by oh block into the top-left corner in memory order, reading t sequentially,
      // so t needs ow*oh entries; a block wider than width spills into the next row, and the first
      // out-of-range index ends the copy and prints where it stopped.
      for (j=0;j<oh;j++)
        for (i=0;i<ow;i++) {
          // Copy texel to gfx buffer
          screen[j*width+i]= t[idx++];
        }
    }catch (ArrayIndexOutOfBoundsException e) {
      System.out.println("Virtual setTextels "+i+"x"+j);
    }
  }

  
  /** Make a copy of a screen */
  public void copy(VirtualScreen dst) {
    // Only the overlapping top-left region is copied, each side using its own width as row stride;
    // copying 640x400 into 320x200 takes the first 320 columns of the first 200 rows.
    int dw= Math.min(dst.width,width);
    int dh= Math.min(dst.height,height);

    int i=0;
    int j=0;

    try {
      for (j=0;j<dh;j++)
        for (i=0;i<dw;i++)
          dst.screen[j*dst.width+i]= screen[j*width+i];
    }catch (ArrayIndexOutOfBoundsException e) {
      System.out.println("Virtual copy "+i+"x"+j);
    }
  }

  public void copyArea(VirtualDirect dst,int x,int y,int w,int h,int dx,int dy) {
    int i=0;
    int j=0;
    int nx,ny,noff;

    try {
      for (j=0;j<h;j++) {
        // Source is memory position (x+i, y+j); the target is shifted by (dx,dy) and indexed and
        // bounded with this screen's width, height and size, so dst is expected to share those
        // dimensions.
        ny= y+dy+j;
        if (ny<height)
          for (i=0;i<w;i++) {
            nx= x+dx+i;
            // Copy texel to gfx buffer
            noff= ny*width+nx;
            if ((nx<width)&&(noff<size))
              dst.screen[noff]= screen[(y+j)*width+x+i];
          }
      }
    }catch (ArrayIndexOutOfBoundsException e) {
      System.out.println("Virtual copy "+i+"x"+j);
    }
  }
  
    // --- Direct Access ---

  /** Clear the screen with one color
   */
  void clear(int color) {
    int i= getSize()-1;
    while (i>=0)
      screen[i--]= color;
  }
  void setColor(int c) { COLOR= c; }
  
  public void pixel(int x,int y) {
    // Coordinates are checked first, so the catch only fires when a wrapped array is shorter than
    // width*height.
    if (x<0) return; if (y<0) return; if (x>=width) return; if (y>=height) return;
    try {
      screen[(height-1-y)*width+x]= COLOR;
    } catch (ArrayIndexOutOfBoundsException e) { 
      error("Pixel x:"+x+"/"+width+" y:"+y+"/"+height); 
    }
  }
  /** Draw a pixel with a specific color */
  public void pixel(int x,int y,int color) {
    COLOR= color;
    pixel(x,y);
  }

  int getPixel(int x,int y) {
    // Out-of-range points read 0, the same as a stored 0; the fill scans rely on their own x
    // limits for that case.
    if (x<0) return 0; if (y<0) return 0; if (x>=width) return 0; if (y>=height) return 0;
    try {
      return screen[(height-1-y)*width+x];
    } catch (ArrayIndexOutOfBoundsException e) { 
      error("getPixel error - x:"+x+"/"+width+" y:"+y+"/"+height); return 0; 
    }
  }

  // Lines from top-bottom
  void tbLine(int x,int y,int x2,int y2) {
    // Takes y measured from the top and converts it with height-1-y, as getPixel does.
    line(x,height-1-y,x2,height-1-y2);
  }
  void line(int x,int y,int x2,int y2,int c) {
    COLOR= c;
    line(x,y,x2,y2);
  }
  void line(int x,int y,int x2,int y2) {
    boolean steep= false;
    int dx= Math.abs(x2-x), sx= ((x2-x)>0 ? 1 : -1);
    int dy= Math.abs(y2-y), sy= ((y2-y)>0 ? 1 : -1);

    // For slopes steeper than 1, x and y trade roles through XOR exchanges so the loop steps along
    // the longer axis, and steep makes it plot (y,x) back in the right order.
    if (dy>dx) {
      //swap(x,y);
      steep= true;
      x^= y;
      y^= x;
      x^= y;
      //swap(dx,dy);
      dx^= dy;
      dy^= dx;
      dx^= dy;
      //swap(sx,sy);
      sx^= sy;
      sy^= sx;
      sx^= sy;
    }
    // Tracing (0,0) to (4,2): dx 4, dy 2, e starts at 0 and the loop plots (0,0), (1,1), (2,1),
    // (3,2).
    int e= 2*dy-dx;
    int i;

    for (i=0;i<dx;i++) {
      if (steep)
        pixel(y,x);
      else
        pixel(x,y);
      while (e>=0) {
        y+= sy;
        e-= 2*dx;
      }
      x+= sx;
      e+= 2*dy;
    }
    // The loop plots dx points from the start, so the end point is drawn here; for a single point
    // dx is 0 and only this call runs.
    pixel(x2,y2);
  }


  void circle(int xc,int yc,int r,int c) {
    COLOR= c;
    circle(xc,yc,r);
  }
  void circle(int xc,int yc,int r) {
    int x=0,y=r,d=2*(1-r);

    while (y>0) {
      pixel(xc+x,yc+y);
      pixel(xc+x,yc-y);
      pixel(xc-x,yc+y);
      pixel(xc-x,yc-y);
      if (d+y>0) {
        y--;
        // Scales the step by SCREEN_WIDTH to SCREEN_HEIGHT, multiplying before the integer
        // division; the loop stops once y reaches 0, so no points are plotted with y at 0.
        d-= 2*y*SCREEN_WIDTH/SCREEN_HEIGHT-1;
      }
      if (x>d) {
        x++;
        d+= 2*x+1;
      }
    }
  }
  /** Ellipse
   */
  void ellipse(int xc,int yc,int r,int r2,int c) {
    // Arguments pass in order, so this r becomes the other overload's r2, its step factor, and
    // this r2 becomes its vertical radius.
    COLOR= c;
    ellipse(xc,yc,r,r2);
  }
  void ellipse(int xc,int yc,int r2,int r) {
    int x=0,y=r,d=2*(1-r);

    while (y>0) {
      pixel(xc+x,yc+y);
      pixel(xc+x,yc-y);
      pixel(xc-x,yc+y);
      pixel(xc-x,yc-y);
      try {
        if (d+y>0) {
          y--;
          // r2 stands where circle uses the display width-to-height ratio.
          d-= 2*y*r2-1;
        }
        if (x>d) {
          x++;
          d+= 2*x+1;
        }
      } catch (Exception e) {
      }
    }
  }

  // --- FILLING OPERATIONS[fast fill] ---
  /** Quick horizontal helper line */
  void hLine(int x,int y,int xr,int c) {
    COLOR= c;
    hLine(x,y,xr);
  }
  void hLine(int x,int y,int r) {
    // Ends may come in either order and both are drawn, so hLine(5,y,2) covers x 2 to 5.
    if (x>r) {
      int t= x; x=r; r=t;
    }
    while (x<=r)
      pixel(x++,y);
  }
  void vLine(int x,int y,int y2,int c) {
    COLOR= c;
    vLine(x,y,y2);
  }
  void vLine(int x,int y,int y2) {
    if (y2<y) {
      int temp= y; y= y2; y2= temp;
    }
    while (y<=y2)
      pixel(x,y++);
  }

  /** Rectangle outline made of h/v lines
    */
  void rectangle(int x,int y,int x2,int y2,int col) {
    COLOR= col;
    rectangle(x,y,x2,y2);
  }
  void rectangle(int x,int y,int x2,int y2) {
    hLine(x,y,x2);
    hLine(x,y2,x2);
    vLine(x,y,y2);
    vLine(x2,y,y2);
  }
  /** Filling square areas. Left-Bottom to Right-Top*/
  void fillRect(int x,int b,int r,int t,int col) {
    COLOR= col;
    fillRect(x,b,r,t);
  }
  void fillRect(int x,int b,int r,int t) {
    // Only b and t are ordered here; hLine orders x and r itself.
    if (t<b) {
      int temp= b; b= t; t= temp;
    }
    int y;
    for (y=b;y<=t;y++)
      hLine(x,y,r);
  }
  /** Inverted color; currently returns the color unchanged
   */
  int invert(int col) {
    return col;
  }
  void invert(int x,int y) {
    pixel(x,y,invert(getPixel(x,y)));
  }
  /** Dotted outline, every second pixel */
  void outline(int x,int y,int w,int h) {
    // Each visited pixel goes through invert, which writes back the color it reads.
    int i,ww=w;
    i= x;
    while (ww-->0) {
      invert(i,y);
      invert(i,y+h-1);
      i+=2;
    }
    while (h-->0) {
      invert(x,y);
      invert(x+w-1,y);
      y+=2;
    }
  }
  
  // Scan line fill
  void hlinecol(int l,int h,int r) {
    while (l<=r)
      pixel(l++,h);
  }
  /**
   * Color at the fill seed; the scans extend a span only while pixels still match it.
   */
  int OLDFILL;
  private int getScan(int x,int y) {
    if (x<0) return 0; if (y<0) return 0; if (x>=width) return 0; if (y>=height) return 0;
    return getPixel(x,y);
  }
  int scanleft(int x,int y) {
    int c;

    do {
      // Steps left until a pixel differs from OLDFILL or x leaves the screen, then returns the
      // last matching column; with OLDFILL at x 2 to 5 and a seed at 4, scanleft gives 2 and
      // scanright gives 5.
      c= getScan(--x,y);
    } while ((c==OLDFILL)&&(x>=0));
    return (x+1);
  }
  int scanright(int x,int y) {
    int c;
  
    do {
      c= getScan(++x,y);
    } while ((c==OLDFILL)&&(x<width));
    return (x-1);
  }

  /**
   * Each linefill call takes one from this, so from the starting value of 220 a fill paints at
   * most 219 spans.
   */
  int fillcounter;
  void linefill(int x,int y,int d) {
    if (--fillcounter<1) return;
    // Painted spans no longer hold OLDFILL, so they are never scanned again.
    if ((y<0)||(y>=height)) return;
    
    int xlf= scanleft(x,y);
    int xrg= scanright(x,y);
    hlinecol(xlf,y,xrg);
    // The row at y-d is searched first with the direction reversed, then the row at y+d continues
    // in direction d.
    for (x=xlf;x<=xrg;x++)
      if (getScan(x,y-d)==OLDFILL)
        linefill(x,y-d,-d);
    for (x=xlf;x<=xrg;x++)
      if (getScan(x,y+d)==OLDFILL)
        linefill(x,y+d,d);
  }
  
  void fill(int x,int y) {
    // If the seed already has COLOR, painting would leave every pixel matching OLDFILL, so the
    // scans could never exhaust the region.
    OLDFILL= getPixel(x,y);
    if (OLDFILL==COLOR) return; // Prevent infinite
    fillcounter= 220;           // Prevent No Mem.
    linefill(x,y,-1);
  }
  
  int rnd(int size) {
    // Returns 0 to size-1; for size 1 it is always 0.
    return (int)(Math.random()*size);
  }
  void spray(int x,int y) {
    int i;
    // rnd(i)-1 spans -1 to i-2, so the spread reaches 7 pixels when i is 9; at i 1 the four points
    // are (x-1,y-1), (x+1,y+1), (x-1,y+1) and (x+1,y-1).
    for (i=1;i<10;i++) {
      pixel(x+rnd(i)-1,y+rnd(i)-1);
      pixel(x-rnd(i)+1,y-rnd(i)+1);
      pixel(x+rnd(i)-1,y-rnd(i)+1);
      pixel(x-rnd(i)+1,y+rnd(i)-1);
    }
  }
  /** Replace runs of one color with a gradient from the selected palette row */
  void shade(int oldcolor,int sens,PalettePanel palette) {
    int i,j;
    
    // The 16-entry palette row comes from PalettePanel's static paveloc; the palette argument only
    // supplies the RGB lookup.
    int rownum= PalettePanel.paveloc.y;
    int basenum= rownum*16;
    int stt;
    
    // A positive sens walks the row upward from index 0 and a negative one downward from 15,
    // clamped to 0..15.
    if (sens>0)
      stt= 0;
    else
      stt= 15;
    
    for (j=0;j<height;j++) {
    // For sens 1 the first run in a row gets indices 1, 2, 3 and on; a non-matching pixel resets
    // the index to stt, so each later run in that row starts at 0.
    int colornum= stt+sens;
    if (sens>0) colornum= Math.min(colornum,15); else   colornum= Math.max(colornum,0);
    for (i=0;i<width;i++) {
      if (getPixel(i,j)==oldcolor) {
        COLOR= palette.getRGB(colornum+basenum);
        pixel(i,j);
        colornum+= sens;
        if (sens>0) colornum= Math.min(colornum,15); else   colornum= Math.max(colornum,0);
      } else
        colornum= stt;
    }
    }
  }
  
  /** Mirror to the right
    */
  void mirrorH() {
    int i,j;
    int rig;
    // With an odd width the middle column stays as it is; width 5 copies columns 0 and 1 onto 4
    // and 3.
    int middle= width/2;
    int srcptr;
    
    for (j=0;j<height;j++) {
      srcptr= j*width;
      rig= srcptr+width-1;
      for (i=middle-1;i>=0;i--)
        screen[rig-i]= screen[srcptr+i];
    }
  }
  /** Mirror to the bottom
    */
  void mirrorV() {
    int i,j;
    // Copies the top memory rows onto the bottom ones in reverse order; an odd height leaves the
    // middle row alone.
    int middle= height/2;
    int dstptr,srcptr;
    
    for (j=0;j<middle;j++) {
      srcptr= j*width;
      dstptr= (height-1-j)*width;
      for (i=0;i<width;i++)
        screen[dstptr+i]= screen[srcptr+i];
    }
  }
  
  void flipV() {
    int i,j;
    int s;
    int dstptr,srcptr;
    int middle= height/2;
    
    for (j=0;j<middle;j++) {
      srcptr= j*width;
      dstptr= (height-1-j)*width;
      for (i=0;i<width;i++) {
        s= screen[dstptr+i];
        screen[dstptr+i]= screen[srcptr+i];
        screen[srcptr+i]= s;
      }
    }
  }

  void flipH() {
    int i,j;
    int s;
    int middle= width/2;
    int srcptr,rig;
    
    for (j=0;j<height;j++) {
      srcptr= j*width;
      rig= srcptr+width-1;
      for (i=middle-1;i>=0;i--) {
        s= screen[srcptr+i];
        screen[srcptr+i]= screen[rig-i];
        screen[rig-i]= s;
      }
    }
  }

  void deleteH(int x) {
    int i,j,k;

    k= width-1;
    // Opaque black in ARGB.
    int black= 0xFF000000;
    for (j=0;j<height;j++) {
      // Shifts the columns right of x one step left; after the loop i equals width-1, so the freed
      // last column is blackened, and when x is already width-1 or more, column x itself is.
      for (i=x;i<k;i++)
        pixel(i,j,getPixel(i+1,j));
      pixel(i,j,black);
    }
  }
  void insertH(int x) {
    int i,j,k;
    k= width-1;
    // Shifts columns from x rightward one step, dropping the last column; column x keeps its old
    // value.
    for (j=0;j<height;j++)
      for (i=k;i>x;i--)
        pixel(i,j,getPixel(i-1,j));
  }
  void deleteV(int y) {
    int i,j;
    int black= 0xFF000000;
    // y counts from the bottom, so rows above y move down by one and j ends at height-1, the top
    // row, which is then blackened.
    for (j=y;j<height-1;j++)
      for (i=0;i<width;i++)
        pixel(i,j,getPixel(i,j+1));
    for (i=0;i<width;i++)
      pixel(i,j,black);
  }
  void insertV(int y) {
    int i,j;
    // Rows above y move up by one, dropping the top row; row y keeps its old value.
    for (j=height-1;j>y;j--)
      for (i=0;i<width;i++)
        pixel(i,j,getPixel(i,j-1));
  }
  
  void colorToColor(int prev,int next) {
    int i;
    
    for (i=0;i<getSize();i++)
      if (screen[i]==prev)
        screen[i]= next;
  }
  
  void scrollLeft() {
    int i,j;
    int s;
    int ptr,xsr;
    
    xsr= width-1;
    for (j=0;j<height;j++) {
      ptr= j*width;
      // Each memory row rotates left by one, the first pixel wrapping to the end.
      s= screen[ptr];
      for (i=0;i<xsr;i++)
        screen[ptr+i]= screen[ptr+i+1];
      screen[ptr+xsr]= s;
    }
  }
  void scrollDown() {
    int i,j;
    int s;
    int yst;
    
    yst= height-1;
    for (i=0;i<width;i++) {
      // Each column rotates down in memory, the bottom row wrapping to row 0.
      s= screen[yst*width+i];
      for (j=yst;j>0;j--)
        screen[j*width+i]= screen[(j-1)*width+i];
      screen[i]= s;
    }
  }
  
  void scrollRight() {
    int i,j;
    int s;
    int ptr,xsr;
    
    xsr= width-1;
    for (j=0;j<height;j++) {
      ptr= j*width;
      s= screen[ptr+xsr];
      for (i=xsr;i>0;i--)
        screen[ptr+i]= screen[ptr+i-1];
      screen[ptr]= s;
    }
  }
  
  void scrollUp() {
    int i,j;
    int s;
    int yst;
    
    yst= height-1;
    for (i=0;i<width;i++) {
      s= screen[i];
      for (j=0;j<yst;j++)
        screen[j*width+i]= screen[(j+1)*width+i];
      screen[yst*width+i]= s;
    }
  }

  Image getImage() {
    // Pixel values are read through the shared palette's color model, and the source is kept in
    // mis for addConsumer.
    mis= new MemoryImageSource(width,height,palette.getColorModel(),screen,0,width);
    return toolkit.createImage(mis);
  }

  /** Add listener when getImage is called */
  public void addConsumer(ImageConsumer consumer) {
    mis.addConsumer(consumer);
  }

}
