package ae;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;

/**
 * Canvas that animates a plasma by rotating the colour palette over a fixed pixel field; the field
 * is computed once and only the colour model changes per frame.
 */
public class Plasma extends Canvas
{
    // Thread, der die Animation antreibt; ob er weiterlaufen darf,
    // steht im Attribut isRunning.
    PlasmaThread  thrPlasma;
    Image         imagePlasma;
    Image         imageOffScreen;

    /**
     * Defaults only; init overwrites both with the size passed in, divided by the tile counts.
     */
    int width = 420;
    int height = 300;
    /**
     * The image is drawn TILEX by TILEY times side by side, so each tile gets the size divided by
     * these counts.
     */
    private static final int TILEX= 1;
    private static final int TILEY= 1;
    private int[] destPixels;
    private int countPixels;

    PaletteGreen palette = new PaletteGreen();

void  debug( String s)
{
  System.out.println( s);
}

    boolean initOk = false;

public void plasmaInit()
    {
  Dimension dim = getSize();

  init( dim.width, dim.height);
    }

public void init( int w, int h)
    {
  // Only the first call sets the size; later calls, even with another size, keep the buffer that
  // exists.
  if( initOk)
    return;

  width = w / TILEX;
  height = h / TILEY;

  drawBackground();


  initOk = true;
    }

    // Monochromatischer Hintergrund
    private void drawBackground()
    {
  // A value of 0 in destPixels means "not yet computed" to calcPoints, so the buffer must start
  // all zero.
  countPixels = width * height;
  destPixels = new int[ countPixels];
  int i;

  // Hintergrundfarben mit Null initialisieren
  for( i = 0;  i < countPixels;  i ++)
      destPixels[i] = 0;

  // in den vier Ecken Farbe setzen
  destPixels[0] = 128;
  destPixels[width-1] = 128;
  destPixels[width * (height - 1)] = 128;
  destPixels[width * (height - 1) + width - 1] = 128;

  // Feld mit Plasmahintergrund füllen
  calcPoints ( 0, 0, width-1, height-1, destPixels[0], destPixels[width-1],
      destPixels[width*(height-1)], destPixels[height*width-1]);
    }

    /**
     * Midpoint displacement: x1/y1 and x4/y4 are opposite corners, l1..l4 their values (top left,
     * top right, bottom left, bottom right). Each call sets the four edge midpoints and the
     * centre, then recurses into the four quarters.
     */
    private void calcPoints( int x1, int y1, int x4, int y4, int l1, int l2, int l3, int l4)
    {
  // Stops only when both sides are at most one pixel long; a thin strip keeps dividing along its
  // longer side.
  if( x1 + 1 >= x4 && y1 + 1 >= y4)
      return;

  int x2, y2, m1, m2, m3, m4, m5;
  int w1, h1;

  x2 = (x4 - x1) >> 1;
  y2 = (y4 - y1) >> 1;
  w1 = (x4 - x1) >> 1;
  h1 = (y4 - y1) >> 1;

  // Neighbouring quarters share an edge; a midpoint that is already non-zero is reused so both
  // sides agree and no seam appears.
  if( destPixels[x1 + w1 + width * y1] == 0)
  {
//    calc perturb from parent top to bottom
//    to maintain top bottom continuity
      m1 = deviate( l1, l2, w1);

      destPixels[x1 + w1 + width * y1] = m1;
  }
  else
      m1 = destPixels[x1 + w1 + width * y1];

  if( destPixels[x1 + width * (y1 + h1)] == 0)
  {
//    calc perturb from parent top to bottom
//    to maintain top bottom continuity
      m2 = deviate( l1, l3, h1);

      destPixels[x1 + width * (y1 + h1)] = m2;
  }
  else
      m2 = destPixels[x1 + width * (y1 + h1)];

  if( destPixels[x4 + width * (y1 + h1)] == 0)
  {
      m3 = deviate( l2, l4, h1);

      destPixels[x4 + width * (y1 + h1)] = m3;
  }
  else
      m3 = destPixels[x4 + width * (y1 + h1)];

  if( destPixels[x1 + w1 + width * y4] == 0)
  {
      m4 = deviate( l3, l4, w1);

      destPixels[x1 + w1 + width * y4] = m4;
  }
  else
      m4 = destPixels[x1 + w1 + width * y4];

  if( destPixels[x1 + w1 + width * (y1 + h1)] == 0)
  {
      // The centre is derived from the top and bottom midpoints, not from the corners.
      m5 = deviate( m1, m4, h1);

      destPixels[x1 + w1 + width * (y1 + h1)] = m5;
  }
  else
      m5 = destPixels[x1 + w1 + width * (y1 + h1)];

  calcPoints ( x1, y1, x1+x2, y1+y2, l1, m1, m2, m5);
  calcPoints ( x1+x2, y1, x4, y1+y2, m1, l2, m5, m3);
  calcPoints ( x1, y1+y2, x1+x2, y4, m2, m5, l3, m4);
  calcPoints ( x1+x2, y1+y2, x4, y4, m5, m3, m4, l4);
    }

    // Calculate randomly deviated altitude for plasma
    private int deviate( int l1, int l2, int dist)
    {
  double d;
  int mean;
  int devi;
  mean = (l1 + l2) / 2;
  devi = (-dist) * mean / 255;
  d = dist * Math.random();
  devi += (int)d;
  mean += devi;

  // Values outside 0..255 are mirrored back into range: -10 becomes 10, 260 becomes 250.
  if (mean < 0)
      mean = -mean;
  else if (mean > 255)
          mean = 510 - mean;

  return mean;
    }

    /**
     * Not clearing the background first avoids flicker between frames.
     */
    public void update( Graphics g)
    {
  // Statt das view anzulöschen wird direkt paint aufgerufen
  paint( g);
    }

    public void paint( Graphics g)
    {
  // The off-screen image is rebuilt on every paint, so the current palette is always used.
  makeScreen();

  // falls noch kein Bild da isnd,
  // machen wird in dieser Runde nix
  if(     imageOffScreen == null||
          palette == null)
      return;

  int i, j;

  for(i=0; i < TILEX; i++)
      for(j=0; j < TILEY; j++)
          g.drawImage( imageOffScreen, i*width, j*height, this);

  // Shifting the palette is what animates the plasma; the thread paces the frames, so the event
  // thread never waits here.
  palette.rotate( 4);
  palette.setColorModel();
    }

    // Generates the plasma-image
    void makePlasma()
    {
    try{
  imagePlasma = createImage(
        new MemoryImageSource(
            width,
            height,
            palette.getColorModel(),
            destPixels, 0, width));

    //--- wait for the next picture to be loaded

    MediaTracker tracker = new MediaTracker(this);

    try
    {
        tracker.addImage(imagePlasma, 0);
        tracker.waitForAll();
    }
    catch (Exception e) {/* do nothing */}

    //---------------------------------------

    } catch( Exception e) {
  System.out.println( e);
        isRunning = false;
    }
    }

    // Creates the off-screen the plasma is displayed on
    void makeScreen()
    {
    try{
  imageOffScreen = createImage( width, height);

  Graphics g = imageOffScreen.getGraphics();

  makePlasma();
  g.drawImage( imagePlasma, 0, 0, this);  // copy plasma into off-screen

    } catch( Exception e) {
  System.out.println( e);
        isRunning = false;
    }

    }


    /**
     * Runs on its own thread and requests a repaint every 50 ms until isRunning is cleared, which
     * start sets before the thread runs, or until stop interrupts it.
     */
    class   PlasmaThread extends Thread
    {
    public void run()
    {
        Plasma.this.plasmaInit();

        while( Plasma.this.isRunning)
        {
            Plasma.this.repaint();
            try { Thread.sleep( 50); } catch( InterruptedException e) { return; }
        }
    }
    }

    public void start()
    {
        // Only one thread is ever created; calling start again just sets the flag.
        if( thrPlasma == null)
        {
            isRunning = true;
            thrPlasma = new PlasmaThread();
            thrPlasma.start();  // and now run
        }
        isRunning = true;
    }

    public void stop()
    {
        isRunning = false;

        if( thrPlasma != null)
        {
            // remove Thread
            thrPlasma.interrupt();
            // Dropping the reference lets a later start create a new thread.
            thrPlasma = null;
        }
    }

    private volatile boolean isRunning = false;
}
