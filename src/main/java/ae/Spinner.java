/*
 * Draws an integer in a black box with up and down triangles at the right and changes it on mouse
 * presses. A press inside an arrow sets upPressed or dnPressed and starts a SpinThread. The thread
 * steps the value once, waits 1250 ms, then steps every 400 ms while the flag stays set. Releasing
 * the mouse clears the flag, which ends the thread's loop. Each step that changes the value
 * notifies the action listeners. The arrow shapes exist only after adjustSize has run, from
 * addNotify or getPreferredSize.
 */
package ae;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class Spinner extends Component {

///// ///// ///// ///// /////
// コンストラクタ
                       
  public Spinner() {
      // Lets processMouseEvent receive mouse events even when no listener is registered.
      enableEvents (AWTEvent.MOUSE_EVENT_MASK);
  }
        
  public Spinner(int newValue) {
      this();
      value = newValue;
  }
        
  /**
   * Stores the arguments unchecked, so value may start outside the limits.
   */
  public Spinner(int newValue,
                 int newMin,
                 int newMax) {
      this();
      value = newValue;
      minValue = newMin;
      maxValue = newMax;
  }

///// ///// ///// ///// /////
// Override
// 全般
    public void addNotify() {
        super.addNotify ();    
        // Always sizes the component to 48x24 and builds the arrow shapes; adjustSize ignores the
        // Graphics it is given.
        setSize(adjustSize (getGraphics ()));    
    }
    
    public void setEnabled(boolean state) {
        super.setEnabled (state);
        repaint ();
    }

// Paintingコントロール
    public void update (Graphics g) {
        paint (g);
    }
                      
    public Dimension getMinimumSize() {
        return getPreferredSize ();
    }
    
    /**
     * Once the component has a nonzero size, that size is the preferred size; before that it is
     * 48x24.
     */
    public Dimension getPreferredSize() {
        if (getSize ().width  != 0 &&
            getSize ().height != 0)
          return getSize ();
        else
          return adjustSize (getGraphics());
    }

///// ///// ///// ///// /////
// Setting Property
    protected int value;
    /**
     * Does not clamp to the limits and fires no action event.
     */
    public    synchronized void setValue (int newValue) {
                                value = newValue;
                                repaint ();
                            }

    protected int minValue = Integer.MIN_VALUE;
    protected int maxValue = Integer.MAX_VALUE;
    public    synchronized void setLimits (int minimum, int maximum) {
                                minValue = minimum;
                                maxValue = maximum;
                                }
    public    int    getValue ()   {return value;}
                                
    /**
     * Also moves the value to the new minimum, because the parameter shadows the field.
     */
    public    synchronized void setMinValue (int value) {
                                minValue = value;
                                setValue (value);
                            }
    public    int             getMinValue () {
                                return minValue;
                            }
    /**
     * Leaves the value as it is, even when it is above the new maximum.
     */
    public    synchronized void setMaxValue (int value) {
                                maxValue = value;
                            }
    public    int             getMaxValue () {
                                return maxValue;
                            }

    /**
     * When set, stepping past one limit wraps to the other.
     */
    protected boolean rollsOver = false;
    public          void setRollsOver (boolean state) {rollsOver = state;}
    public    boolean        getRollsOver   () {return rollsOver;}

///// ///// ///// ///// /////
// Event Control
    protected ActionListener actionListener;
    private String            actionCommand = "which?";

    public void setActionCommand (String newActionCommand) {
                                actionCommand = newActionCommand;
                              }
    public   String getActionCommand () {
                                return actionCommand;
                              }
        
    public void addActionListener(ActionListener al) {
        actionListener = AWTEventMulticaster.add (actionListener, al);
    }
        
    public void removeActionListener(ActionListener al) {
        actionListener = AWTEventMulticaster.remove (actionListener, al);
    }

///// ///// ///// ///// /////
// Private Component
    protected Polygon upArrow           = new Polygon();
    protected Polygon dnArrow           = new Polygon();
    protected Polygon upPressedArrow    = new Polygon();
    protected Polygon dnPressedArrow    = new Polygon();
    
    protected boolean upPressed = false;
    protected boolean dnPressed = false;

    /**
     * The fixed coordinates fit the 48x24 size and place the arrows at x 32 to 46, right of the
     * text box. The pressed shapes are slightly smaller.
     */
    protected Dimension adjustSize (Graphics g) {
          int h =  24;
          int w =  48;

          // Built anew on each call, so a second call adds no points to the shapes.
          upArrow.reset(); dnArrow.reset(); upPressedArrow.reset(); dnPressedArrow.reset();
          upArrow.addPoint (32, 10);
          upArrow.addPoint (46, 10);
          upArrow.addPoint (39,  3);

          dnArrow.addPoint (39, 19);
          dnArrow.addPoint (33, 13);
          dnArrow.addPoint (45, 13);

          upPressedArrow.addPoint (39,  5);
          upPressedArrow.addPoint (34, 11);
          upPressedArrow.addPoint (44, 11);

          dnPressedArrow.addPoint (39, 20);
          dnPressedArrow.addPoint (34, 14);
          dnPressedArrow.addPoint (44, 14);
            
          return new Dimension (w,  h);
    }

    /**
     * Light lines on the top and left edges and dark lines on the bottom and right give a raised
     * border.
     */
    public void paint (Graphics g) {
            Dimension mySize = getSize ();

            int bw = mySize.width;
            int bh = mySize.height;
            
            // Draw the border
            Color borderlight = getBackground ().brighter ();
            Color borderdark  = getBackground ().darker  ();
            
            g.setColor(borderlight);
            g.drawLine(0   , 0, bw-1,    0);
            g.drawLine(0   , 0,    0,   bh);

            g.setColor(borderdark);
            g.drawLine(2, bh-2,   bw,   bh-2);
            g.drawLine(1, bh-1,   bw,   bh-1);            
            g.drawLine(bw, 0  ,   bw,   bh);
            g.drawLine(bw-1, 1, bw-1,   bh);

            // The text 
            Rectangle rect = new Rectangle (5, 4, bw - 23, bh - 9);
            
            int rx = rect.x;
            int ry = rect.y;
            int rw = rect.width;
            int rh = rect.height;
            int rr = rx + rw - 1;
            int rb = ry + rh - 1;
            
            if (isEnabled ())
                g.setColor(Color.black);
            else
                g.setColor(Color.gray);
                
            // With 48x24 the text box is 25x15 at (5, 4). Its fill colour also colours the arrows,
            // gray when disabled.
            g.fillRect(rx-1, ry-1, rw+2, rh+2);
                
            // Paint the arrows
            
            if (upPressed == false)
                g.fillPolygon (upArrow);
            else
                g.fillPolygon (upPressedArrow);

            if (dnPressed == false)   
                g.fillPolygon (dnArrow);
            else
                g.fillPolygon (dnPressedArrow);

            g.setColor(borderlight);
            g.drawLine(rx, rb + 1, rr + 1, rb + 1);
            g.drawLine(rr + 1, ry + 1, rr + 1, rb + 1);

           g.setFont(new Font("Dialog", Font.BOLD, 14));

           FontMetrics fm = g.getFontMetrics();
            
           // The value is centred across the box; text wider than the box extends to the left.
           int textwidth = fm.stringWidth(""+value);
            
           // Verticaly center the text.
            
           int y = ry + fm.getHeight()/2 + 4;
           int x = rx + ((rw - textwidth) / 2) + 1;
            
           g.setColor( Color.green.darker() );
           g.drawString (""+value, x, y);
           
	}

    private void notifyListeners () {
        if (actionListener != null)
            actionListener.actionPerformed (new ActionEvent (this,
                                                             ActionEvent.ACTION_PERFORMED,
                                                             getActionCommand ()));
    }
    
    /**
     * At the maximum the value wraps to the minimum only when rollsOver is set; otherwise it stays
     * and no event is sent. Example: range 0 to 9 with value 9 becomes 0.
     */
    public void  increment () {if (value  < maxValue)
                                {value++;
                                 notifyListeners ();}
                               else
                               if (rollsOver == true)
                               {   value = minValue;
                                   notifyListeners ();}
                          }

    public void  decrement () {if (value  > minValue)
                                {value--;
                                 notifyListeners ();}
                               else
                               if (rollsOver == true)
                               {   value = maxValue;
                                   notifyListeners ();}
                          }

/**
 * Reads the pressed flags of the enclosing Spinner and runs at minimum priority.
 */
public class SpinThread extends Thread {
    public SpinThread() {
        setPriority (Thread.MIN_PRIORITY);
    }

    /**
     * The first step is immediate, so a quick click changes the value exactly once. Later steps
     * repeat only while the flag is still set.
     */
    public void run () {
        try {
            if (upPressed == true)   increment ();
            if (dnPressed == true)   decrement ();   
                                     repaint ();
                                     
            Thread.sleep (1250);  // ... wait a little longer
            
            while ((upPressed == true) ||
                   (dnPressed == true)) {
                   if (upPressed == true)   increment ();
                   if (dnPressed == true)   decrement ();   
                                            repaint ();
                   Thread.sleep (400);
            }
        }
        catch (InterruptedException e) {}
    }
}

    protected long   oldMouseClickTime;

    /**
     * Each accepted press starts a new thread.
     */
    public void spin () {
                        (new SpinThread ()).start ();
                      }

    public void processMouseEvent (MouseEvent evt) {
        if (isEnabled ()) {
            
            switch (evt.getID ()) {
                case MouseEvent.MOUSE_PRESSED:
                     long newMouseClickTime = System.currentTimeMillis ();
                     // A press within DELAY_PERIOD of the previous one is ignored, and the
                     // timestamp is updated anyway. Presses at 0, 100 and 200 ms therefore start
                     // only one spin. The first press always passes, because the stored time
                     // starts at zero.
                     if ((newMouseClickTime - oldMouseClickTime) > DELAY_PERIOD) {
                         // Presses outside both triangles do nothing.
                         if (upArrow.contains (new Point (evt.getX (), evt.getY ()))) {
                             upPressed = true;
                             spin ();
                         } else if (dnArrow.contains (new Point (evt.getX (), evt.getY ()))) {
                                    dnPressed = true;
                                    spin ();
                         }
                     }
                     oldMouseClickTime = newMouseClickTime;
                     break;
                case MouseEvent.MOUSE_RELEASED:  
                     // Clearing the flag stops the spin thread at its next check; the repaint
                     // shows the arrow unpressed.
                     if (upPressed == true)  upPressed = false;
                     else
                     if (dnPressed == true)  dnPressed = false;
                     
                     repaint ();
                     break;
            }
        }
        // Mouse events go on to listeners even when the spinner is disabled.
        super.processMouseEvent (evt);
    }
	
    private static long DELAY_PERIOD = 150; // ms
    
    public boolean Changed = false;

}
