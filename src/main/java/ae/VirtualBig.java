/*
 * Keeps an enlarged copy of another screen in which each source pixel becomes a SQUARE by SQUARE
 * block of one color, with SQUARE being 3, 5 or 7. The real screen supplies the source size:
 * setBase sizes this buffer to its width and height times SQUARE, and update or update(x,y) pull
 * colors from it. Both pixel paths end in set3, set5 or set7, which write the block with the
 * inherited COLOR field, so the color must be stored there first. setSquare does not resize the
 * buffer, so it has to come before setBase.
 */
package ae;

/**
 * special pixel size
 * If x3 used, try to fill small tiles in 3x3 tiles as much as possible
 *
 */

public class VirtualBig extends VirtualDirect {

  /**
   * Block edge in big pixels; setBase and every setN assume the buffer was sized with the current
   * value.
   */
  int SQUARE=3;
  /**
   * Source screen; pixel and update read its width, height and pixels, so it must be set before
   * they run.
   */
  VirtualDirect real;
  
  /**
   * The implicit no-argument super constructor leaves the buffer unallocated, so setBase or
   * setSize has to follow.
   */
  public VirtualBig(VirtualDirect realScreen) {
    real= realScreen;
  }
  /** Must call setBase later */
  public VirtualBig(VirtualDirect realScreen,int w,int h) {
    this(realScreen);
    // Resolves to the inherited two-argument setSize, so w and h are taken as given and are not
    // multiplied by SQUARE.
    setSize(w,h);
  }
  /** Wrap an existing pixel array */
  public VirtualBig(VirtualDirect realScreen,int []pixels,int w,int h) {
    super(pixels,w,h);
    real= realScreen; 
  }
  /** Must call setBase later  or call update*/
  public VirtualBig(int w,int h) {
    // With real null, update reports an error and returns, and pixel reads real.height, so a real
    // screen must be supplied through setSize or setBase before drawing.
    real= null;
    super.setSize(w,h);
  }
  
  public void setSize(VirtualDirect realScreen,int w,int h) {
    super.setSize(w,h);
    real= realScreen;
  }
  /** Size this screen after the real one, scaled by SQUARE */
  public void setBase(VirtualDirect realScreen) {
    // A 320x200 real screen with SQUARE 3 gives a 960x600 buffer.
    setSize(realScreen,realScreen.width*SQUARE,realScreen.height*SQUARE);
  }
  public void setSquare(int square) {
    // Any value other than 5 or 7 selects 3; the buffer keeps its old size until setBase runs
    // again.
    switch (square) {
     case 5:
      SQUARE= 5;
      break;
     case 7:
      SQUARE= 7;
      break;
     default:
      SQUARE= 3;
      break; 
    }
  }
  
  public void pixel(int x,int y,int color) {
    COLOR= color;
    pixel(x,y);
  }
  public void pixel(int x,int y) {
    // The caller's y counts up from the bottom of the real screen, so it is flipped against
    // real.height. Points outside the real screen are dropped before scaling. Writes that still
    // run past the buffer are caught in setN and reported through error.
    y= real.height-y-1;
    if (x<0) return; if (x>=real.width) return; if (y<0) return; if (y>=real.height) return;
    switch (SQUARE) {
      case 5:
       set5(x,y);
       break;
      case 7:
       set7(x,y);
       break;
      default:
       set3(x,y);
       break;
    }
  }
  /** for performance, everything is inlined
   */
  public void set3(int x,int y) {
    int yo= y;
    // width here is the big width, so y becomes the offset of big row 3*y; with a 960-wide buffer,
    // source (10,2) starts at 2*960*3 + 30 = 5790.
    y= y*width*3;
    x*= 3;
    try {
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;      screen[y+x+2]= COLOR; 
      // Each step of width moves down one big row, so the three rows of three writes cover columns
      // x to x+2 of rows 3y to 3y+2.
      y+= width;   
      screen[y+x]= COLOR;     screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR; 
      y+= width;
      screen[y+x]= COLOR;     screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR; 
    }catch (ArrayIndexOutOfBoundsException e) {
      // yo keeps the unscaled row because y has already been advanced by the row steps.
      error("Error Pixelx3 - x:"+x+"/"+width+" y:"+yo*3+"/"+height+" Index: "+(y+x)+"/"+screen.length);
    }
  }
  public void set5(int x,int y) {
    // Same layout as set3 with five rows of five; the error message recovers the row by dividing
    // the advanced y by width.
    y= y*width*5;
    x*= 5;
    try {
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;
    }catch (ArrayIndexOutOfBoundsException e) {
      error("Error Pixelx5 - x:"+x+"/"+width+" y:"+y/width+"/"+height+" Index: "+(y+x)+"/"+screen.length);
    }

  }
  public void set7(int x,int y) {
    // Seven rows of seven, stepping one big row per width as in set3.
    y= y*width*7;
    x*= 7;
    try {
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;    screen[y+x+5]= COLOR;    screen[y+x+6]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;    screen[y+x+5]= COLOR;    screen[y+x+6]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;    screen[y+x+5]= COLOR;    screen[y+x+6]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;    screen[y+x+5]= COLOR;    screen[y+x+6]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;    screen[y+x+5]= COLOR;    screen[y+x+6]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;    screen[y+x+5]= COLOR;    screen[y+x+6]= COLOR;
      y+= width;   
      screen[y+x]= COLOR;    screen[y+x+1]= COLOR;     screen[y+x+2]= COLOR;     screen[y+x+3]= COLOR;     screen[y+x+4]= COLOR;    screen[y+x+5]= COLOR;    screen[y+x+6]= COLOR;
    }catch (ArrayIndexOutOfBoundsException e) {
      error("Error Pixelx7 - x:"+x+"/"+width+" y:"+y/width+"/"+height+" Index: "+(y+x)+"/"+screen.length);
    }
  }
    
  /** update 1 pixel */
  public void update(int x,int y) {
    // getPixel and pixel both count y from the bottom, so this refreshes the same block the
    // whole-screen update writes; out-of-range points read 0 and are then dropped by pixel.
    pixel(x,y,real.getPixel(x,y));
  }
  
  /** update whole screen */
  public void update() {
    int x,y;
    int w,h;
    // Both checks run before any access, so a screen built without a real one reports a message
    // and returns.
    if (screen==null) { error("VirtualBig update - screen null"); return; }
    if (real==null) { error("VirtualBig update - real null"); return; }
    w= real.width;
    h= real.height;
    // Reads real.screen in memory order without flipping y, which matches pixel: memory row r of
    // the real screen lands on big rows r*SQUARE onward. Any SQUARE other than 3 or 5 takes the 7
    // branch.
    if (SQUARE==3)        
      for (y=0;y<h;y++) 
        for (x=0;x<w;x++) {
          COLOR= real.screen[y*w+x];
          set3(x,y);
        }
    else
     if (SQUARE==5)        
      for (y=0;y<h;y++) 
        for (x=0;x<w;x++) {
          COLOR= real.screen[y*w+x];
          set5(x,y);
        }
    else
     for (y=0;y<h;y++) 
        for (x=0;x<w;x++) {
          COLOR= real.screen[y*w+x];
          set7(x,y);
        }
  }
  /** Copy the pixels into another big screen */
  public void copy(VirtualBig clone) {
    int i;
    int size;
    
    // Copies width*height entries from index 0 with no resizing, so clone's buffer must be at
    // least as long as this one; a shorter one throws.
    size= width*height;
    for (i=0;i<size;i++)
      clone.screen[i]= screen[i];
    
  }
}
