package ae;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.Serializable;

/**
     * Horizontal Slider
	 * A slider is a bar on which a cursor is dragged with the mouse.
	 * To set the position of the cursor, use: 
	 * <code><b>setValue(someValue)</b></code>. 
	 * To read the value of the position of the cursor, use:
	 * <code><b>getValue()</b></code>.
   **/
   public class HSlider extends Slider
{

   /**
    * Length in pixels of each tick mark; the thumb code also uses it to place its outline below
    * the top marks.
    */
   protected static final int TICK_HEIGHT = 4;

   /**
    * The default width is 2 * BORDER_X plus freq * (max + 1), BORDER_X being the side border hb in
    * do_reshape. With freq 2 and max 9 that gives 24 + 20 = 44 pixels.
    */
   public HSlider()
   {
     thumb = new HSliderThumbBoth();
     // first resize according to default width and max values
     width = 2 * BORDER_X + freq * (max + 1);
     height = 20;
  }

   /**
   	 Constructor - specify location of slider
   */
   protected HSlider(int x, int y)
   {
      this();
      // width and height here are the defaults set by this().
      setBounds(x, y, width, height);
   }

   /**
   	 Constructor - specify location of slider at starting value
   */
   protected HSlider(int x, int y, int startval)
   {
      this();
      setValue(startval);
      setBounds(x, y, width, height);
   }
   
  /**
     * Overrides Component's setBounds() method.
     * @param x The x-coordinate for the top-left position of the component
     * @param y The y-coordinate for the top-left position of the component
     * @param w The width of the component
     * @param h The height of the component
     * @see Component#setBounds
     */
     
  public void setBounds(int x, int y, int w, int h)
    {
      // width and height are kept in step with the real bounds because paint draws the frame from
      // them.
      super.setBounds(x, y, w, h);
      width = w;
      height = h;
    }


   /**
   	 Sets the style of the tick marks to be displayed
   */
   public void setTickStyle(int style)
   {
      // The thumb is rebuilt only when the style changes. The thumb shape follows the ticks; any
      // other value gets the two-sided thumb.
      if (this.style != style)
      {
         super.setTickStyle(style);
         switch (style)
         {
            case TICK_BOTTOM:
              thumb = new HSliderThumbBot();
              break;
            case TICK_TOP:
              thumb = new HSliderThumbTop();
              break;
            default:
              thumb = new HSliderThumbBoth();
              break;
         }
         repaint();
      }
   }


    /**
     * Notifies this component that it now has a parent component. A peer for
     * this component is created and event listeners are added
     *
     * @see Component#addNotify
     **/

    public synchronized void addNotify()
    {
        super.addNotify();
        // The null checks keep a second addNotify from registering the listeners twice.
        if (mouse == null) {
           mouse = new Mouse();
           addMouseListener(mouse);
        }
        if (mouseMotion == null) {
           mouseMotion = new MouseMtn();
           addMouseMotionListener(mouseMotion);
        }

    }


    /**
     * Notifies this component that it needs to destroy its peer and get
     * rid of all event listeners.
     *
     * @see Component#removeNotify
     **/

    public synchronized void removeNotify()
    {
        // Listeners are removed and nulled so the next addNotify adds fresh ones.
        if (mouse!=null) {
            removeMouseListener(mouse);
            mouse = null;
        }
        if (mouseMotion!=null) {
            removeMouseMotionListener(mouseMotion);
            mouseMotion = null;
        }
        super.removeNotify();
    }


protected String actionCommand = "HSliderMoved";


class Mouse extends MouseAdapter implements Serializable
{
    /**
     * Only the x coordinate is used for a horizontal slider; a press and a drag differ only in the
     * flag passed to moveThumb.
     */
    public void mousePressed(MouseEvent e)
     {
       moveThumb(e.getX(),true);
    }
}

class MouseMtn extends MouseMotionAdapter implements Serializable
{
    public void mouseDragged(MouseEvent e)
    {
      moveThumb(e.getX(),false);
    }

}

   protected void do_reshape(int w, int h)
   {     // horizontal border width (left + right)
	 // Borders shrink to a quarter of the size when the component is smaller than them.
	 int hb = BORDER_X;
     int vb = BORDER_Y;
     if (w < hb)
        hb = w / 4;
     if (h < vb)
        vb = h / 4;
     int xl = hb;
     int yt = vb + 1, yb = h - vb - 1;
     // One tick per freq step from min to max: min 0, max 10 and freq 2 give 6 ticks. Integer
     // division drops a last partial step.
     int n =  (max - min)/freq + 1;
     tick = new SliderTick[n];
     int hs = tickWidth;
     for (int i = 0; i < n; ++i)
     {
        int x = i * hs;
        // Ticks start at the left border and are tickWidth apart.
        tick[i] = new SliderTick(yt, yb, xl + x, x);
     }
     thumb.resize(5, yb - yt - TICK_HEIGHT - 1);
   }

   /**
    * Calls paint directly instead of the default update, which clears the background first.
    */
   public void update(Graphics g)
   {
      paint(g);
   }


   public void paint(Graphics g)
   {
	  // Nothing is drawn until notified is set. With no ticks it stops after the base class, since
	  // tick[0] and tick[curPos] are read below.
	  if (!notified)    return;
      super.paint(g);
      if (tick.length == 0)
         return;
      int w = width  - 1;
      int h = height - 1;
      int xr = 1 + w - 2, yb = 1 + h - 2;
      g.setColor(Color.black);
      g.drawRect(0, 0, w, h);
      g.setColor(background);
      g.fillRect(2, 2, w - 4, h - 4);
      // Two-pixel bevel: raised lights the top-left edges and shades the bottom-right, lowered
      // does the reverse.
      if (borderStyle == BORDER_RAISED)
      {
           g.setColor(background.brighter());
           g.drawLine(1, 1, xr, 1);
           g.drawLine(1, 1, 1, yb);
           g.drawLine(2, 2, xr - 1, 2);
           g.drawLine(2, 2, 2, yb - 1);

           g.setColor(background.darker());
           g.drawLine(2, yb, xr, yb);
           g.drawLine(xr, 2, xr, yb);
           g.drawLine(3, yb - 1, xr - 1, yb - 1);
           g.drawLine(xr - 1, 3, xr - 1, yb - 1);
      }
      else if (borderStyle == BORDER_LOWERED)
      {
           g.setColor(background.darker());
           g.drawLine(1, 1, xr, 1);
           g.drawLine(1, 1, 1, yb);
           g.drawLine(2, 2, xr - 1, 2);
           g.drawLine(2, 2, 2, yb - 1);

           g.setColor(background.brighter());
           g.drawLine(2, yb, xr, yb);
           g.drawLine(xr, 2, xr, yb);
           g.drawLine(3, yb - 1, xr - 1, yb - 1);
           g.drawLine(xr - 1, 3, xr - 1, yb - 1);
      }
      g.setColor(Color.black);
      // draw ticks for slider
      if (style > TICK_NONE)
         for (int i = 0; i < tick.length; i += tickStep)
         {
            // The end ticks are one pixel longer than the inner ones.
            boolean end = (i == 0) || (i == tick.length - 1);
            SliderTick t = tick[i];
            if ((style == TICK_TOP) || (style == TICK_BOTH))
               g.drawLine(t.x, t.yt + (end ? 0 : 1), t.x, t.yt + TICK_HEIGHT);
            if ((style == TICK_BOTTOM) || (style == TICK_BOTH))
               g.drawLine(t.x, t.yb - TICK_HEIGHT, t.x, t.yb - (end ? 0 : 1));
         }
      SliderTick t = tick[0];
      // The track sits at a fixed y of 9 whatever the height, and reaches 5 pixels past the first
      // and last ticks.
      int y = 9;
      int x0 = t.x - 5;
      int x1 = tick[tick.length - 1].x + 5;
      g.drawLine(x0, y, x1, y);
      g.drawLine(x0, y + 1, x1, y + 1);

      g.setColor(Color.gray);
      g.drawLine(x1 + 1, y - 1, x0 - 1, y - 1);
      g.drawLine(x0 - 1, y - 1, x0 - 1, y + 1);
      g.setColor(Color.lightGray);
      g.drawLine(x1 + 1, y + 1, x1 + 1, y);
      g.setColor(Color.white);
      g.drawLine(x0 - 1, y + 2, x1 + 2, y + 2);
      g.drawLine(x1 + 2, y + 2, x1 + 2, y - 1);
      // curPos must index tick, so it has to lie between 0 and tick.length - 1.
      thumb.draw(g, tick[curPos]);
      prevPos = curPos;
   }
   private HSliderThumb thumb;
   private Mouse mouse = null;
   private MouseMtn mouseMotion = null;
}
