package ae;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

/**
* A simple checkbox class.
* The default <TT>border</TT> and <TT>position</TT>
* are set to <TT>BEVEL_NONE</TT> and <TT>LEFT</TT>, respectively.
*/

public class DCheckbox extends Component implements ItemSelectable 
{
   protected String label;
   protected boolean state = false;
   protected ItemListener itemListener;
   
   // The pseudo-constants CLEARED & CHECKED
   // also FALSE,TRUE may be used for state
   static final boolean CLEARED = false;
   static final boolean CHECKED = true;

   // The pseudo-constants LEFT and RIGHT.
   static final int LEFT = 0;
   static final int RIGHT = 1;
   
   /** Checkbox position, LEFT or RIGHT. */
   public int position;
   
   // The pseudo-constants BEVEL_NONE,BEVEL_LINE,BEVEL_RAISED,BEVEL_LOWERED
   
   static final int BEVEL_NONE = 0;      // No border
   static final int BEVEL_LINE = 1;    // Line border
   static final int BEVEL_RAISED = 2;      // Raised relief
   static final int BEVEL_LOWERED = 3;      // Depressed relief
   
   /** 3D border type:
* BEVEL_NONE, BEVEL_LINE, BEVEL_RAISED or BEVEL_LOWERED. */

   public int border;   
   
   // Border offsets (BORDER_Y is adjusted by adjustSize()) and the box size.
   
   int BORDER_X = 0;
   int BORDER_Y = 0;
   int checksize = 16;
   
   // Constructors.
      
   /**
    * Constructs an unlabeled Checkbox, not checked.
    * The default <TT>border</TT> and <TT>position</TT>
    * are set to <TT>BEVEL_NONE</TT> and <TT>LEFT</TT>, respectively.
    */
   
   public DCheckbox() {
      this("",false);
   }
   
   /**
    * Constructs a labeled Checkbox, not checked.
    * The default <TT>border</TT> and <TT>position</TT>
    * are set to <TT>BEVEL_NONE</TT> and <TT>LEFT</TT>, respectively.
    * @param label initial label
    */

   public DCheckbox(String label) {
      this(label,false);
   }
  
   /**
    * Constructs a labeled Checkbox with specified state.
    * The default <TT>border</TT> and <TT>position</TT>
    * are set to <TT>BEVEL_NONE</TT> and <TT>LEFT</TT>, respectively.
    * @param label initial label
    * @param state    initial state (TRUE=checked, FALSE=cleared)
    */
    
   public DCheckbox(String label,boolean state) {
      super();
      // Without this mask processMouseEvent is not called unless a MouseListener is registered.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
      this.label = label;
      this.state = state;
      border = BEVEL_NONE;
      position = LEFT;
   }

    // Set the enabled state of Checkbox, and repaint.
    
   public void setEnabled(boolean state) {
      super.setEnabled(state);
      repaint();
   }

   /**
    * Set the 3D border style.
    * @param   b  <TT>DCheckbox.BEVEL_NONE, BEVEL_LINE,
    *             BEVEL_RAISED or BEVEL_LOWERED</TT>
    */
   
   public void setBevel(int b) {
      // No repaint here, so the new style shows at the next paint.
      border = b;
   }
   
   /**
    *    Get preferred size, which is the larger of  < actual size, minimum size>,
    *    where the minimum size is the minimum size required to show the label 
    *    and box at their "natural" dimensions, using the current font.
    */
    
   public Dimension getPreferredSize() {

      Dimension actsize = getSize();
      Dimension bestsize = adjustSize();

      int aw = actsize.width;
      int ah = actsize.height;
      int bw = bestsize.width;
      int bh = bestsize.height;

      // The result never falls below the current size, so a component set larger keeps its size.
      if (bw<=aw && bh<=ah) 
         return actsize;
      else
         return bestsize;
   }

   /**
   * Get minimum size, which is the preferred size.
   * @return Preferred size.
   * @see #getPreferredSize
   */
    
   public Dimension getMinimumSize() { 
      return getPreferredSize();
   }
   
   /**
    * Set the checkbox label.
    * @param newLabel The checkbox label text
    * @see #getLabel
    */

   public synchronized void setLabel(String newLabel) {
      label = newLabel;
      repaint();
   }

   /**
    * Get the checkbox label.
    * @return The checkbox label text
    * @see #setLabel
    */
      
   public String getLabel() {
      return label;
   }
   
   /**
    * Set the checkbox state.
    * @param newState (TRUE = checked, FALSE = cleared)
    * @see #getState
    */

   public void setState(boolean newState) {
      state = newState;
      repaint();
   }
   
   /**
    * Get the checkbox state.
    * @return State (TRUE = checked, FALSE = cleared)
    * @see #setState
    */

   public boolean getState() {
      return state;
   }
  
   /**
   * Set the 3D border style.
    * @param   b  <TT>DCheckbox.BEVEL_NONE, BEVEL_LINE,
    *             BEVEL_RAISED or BEVEL_LOWERED</TT>
    */

    public void setBorder(int b) {
        border = b;
    }

   /**
    *   Compute an optimum size for the checkbox and (if present)
    *   its label,  based on the label-string size and the  checksize.
    *   Adjust BORDER_Y to center smaller glyph(s) 
    *   vertically in taller ones. (A side-effect!)
    */

   protected Dimension adjustSize() {
      int width = checksize + BORDER_X*2;
      int height = checksize + BORDER_Y*2;
      int lwidth = 0;
      int lheight = 0;
      // getGraphics() is null until the component has a peer, so before addNotify the size covers
      // the box alone and ignores the label.
      Graphics g = getGraphics();

      // Without a g object we can't compute the font metrics.
         
      if (g != null) {

         FontMetrics fm = g.getFontMetrics();
         
         // If there's a label compute its bounding box dimensions.
         
         if (label != null) {
            lheight = fm.getHeight();
                
            // This is a messy way to center small objects in big ones
            // vertically, but it works.
                
            if (lheight > height) {
               // BORDER_Y is a lasting side effect: it moves the box down in paint() and adds
               // 2*BORDER_Y to the height on every later call. Example: font height 19, box 16
               // gives (3+1)/2 = 2, so the first call returns height 19 and later calls return 20.
               BORDER_Y = lheight - height;
               BORDER_Y = (BORDER_Y+1)/2;
            } else if (checksize > lheight) {
               lheight = checksize;
            }
            // This holds an 8-pixel gap plus the text width. An empty label still adds 8 pixels
            // and a line of font height.
            lwidth = 8 + fm.stringWidth(label) + BORDER_X*2;
         }
      }

      if (lheight > height) height = lheight;
      return new Dimension(width+lwidth,height);
   }
   
   /**
    * Add this checkbox to a container and set actual size.
    */
    
   public void addNotify() {
      super.addNotify();
      // This sizing runs after super.addNotify() so that getGraphics() can return a context and
      // the label metrics count.
      setSize(getPreferredSize());
   }

   /*
    * Update the graphics without clearing the background.
    * <p>Here graphic is restored explicitly by calling paint().
    */
   
   public void update(Graphics g) {
      // The background is not cleared first. With BEVEL_NONE nothing fills it, so earlier pixels
      // stay behind the box and label.
      paint (g);
   }
    
   public void paint(Graphics g) {
    
      int w = this.getWidth();
      int h = this.getHeight();
      Color background = getBackground();
      Color light = background.brighter();
      Color dark  = background.darker();
      int coffset;
      int loffset;
        
      // Border
        
      if (border > BEVEL_NONE) {
         // Only bordered styles paint their background; BEVEL_NONE leaves it as it is.
         g.setColor(background);
         g.fillRect(0,0,w,h);  
      }

      if (border == BEVEL_LINE) {
         g.setColor(getForeground());
         g.drawRect(0,0,w-1,h-1);
      } else if (border == BEVEL_RAISED) {
         g.setColor(light);
         g.drawLine(0,0,w-1,0);
         g.drawLine(0,1,0,h-1);
         g.setColor(dark);
         g.drawLine(1,h-1,w-1,h-1);
         g.drawLine(2,h-2,w-2,h-2);
         g.drawLine(w-1,1,w-1,h-1);
      } else if (border == BEVEL_LOWERED) {
         g.setColor(dark);
         g.drawLine(0,0,w-1,0);
         g.drawLine(0,1,0,h-1);
         g.setColor(light);
         g.drawLine(1,h-1,w-1,h-1);
         g.drawLine(2,h-2,w-2,h-2);
         g.drawLine(w-1,1,w-1,h-1);
      }
         
      // The checkbox "box"
        
      if (position == LEFT) {
         coffset = BORDER_X;
         // With defaults the label starts at x = 22: a 16-pixel box plus a 6-pixel gap.
         loffset = checksize + BORDER_X*3 + 6;
      } else {
         // With defaults (BORDER_X 0, box 16) the box spans x = w-17 to w-2.
         coffset = w-(checksize + BORDER_X*2) - 1;
         loffset = 6;
      }
         
      int xr = coffset+checksize-1;
      int yb = BORDER_Y+checksize-1;
      
      g.setColor(dark);
      
      g.drawLine(coffset,BORDER_Y,xr,BORDER_Y);
      g.drawLine(coffset,BORDER_Y,coffset,yb);
      g.drawLine(coffset+1,BORDER_Y+1,xr-1,BORDER_Y+1);
      g.drawLine(coffset+1,BORDER_Y+2,coffset+1,yb-1);
      g.setColor(light);
      g.drawLine(xr,BORDER_Y,xr,yb);
      g.drawLine(coffset,yb,xr,yb);
      g.setColor(dark);
      g.drawLine(xr-1,BORDER_Y+1,xr-1,yb-1);
      g.drawLine(coffset+1,yb-1,xr-1,yb-1);
      g.setColor(light);
      // The inner well is checksize-4 pixels square, 12x12 by default, inside the two-pixel frame.
      g.fillRect(coffset+2,BORDER_Y+2,checksize-4,checksize-4);

      // The check 
        
      if (state == CHECKED) {
         // With box 16 the cross runs from (cx,cy) to (cx+6,cy+7), drawn twice one pixel apart to
         // make it two pixels wide.
         int cx = coffset+4;
         int cy = BORDER_Y+4;
         int cx1 = cx + checksize-10;
         int cy1 = cy + checksize-9;
         g.setColor(Color.black);
         g.drawLine(cx,cy,cx1,cy1); 
         g.drawLine(cx,cy1,cx1,cy);
         g.drawLine(cx+1,cy,cx1+1,cy1); 
         g.drawLine(cx+1,cy1,cx1+1,cy);
      }
        
      // The label 
        
      if (label != null && label.length() > 0) {
         FontMetrics fm = g.getFontMetrics();
         if (position == RIGHT) {
            // With RIGHT, the label ends where the box begins, and the 6 set above is replaced.
            loffset = coffset - fm.stringWidth(label);
         }
         // The baseline sits a fixed 14 pixels below BORDER_Y and does not follow the font ascent.
         int  y = BORDER_Y + 14;
         if (isEnabled()) 
            g.setColor(Color.black);
         else
            g.setColor(Color.gray);

         g.drawString(label,loffset,y);
      }
   }
    
   // Checkbox-specific event processing: toggle on mouse press.
    
   public void processMouseEvent(MouseEvent evt) {
      // The box toggles on press, not release. super.processMouseEvent is not called, so added
      // MouseListeners get no events from here.
      if (evt.getID() ==  MouseEvent.MOUSE_PRESSED && isEnabled() ) {
         state = !state;
         if (itemListener != null) {
            int stateChange = (state ? ItemEvent.SELECTED : ItemEvent.DESELECTED );
            // The label is passed as the event item. Listeners run before the repaint, so
            // getState() already returns the new state.
            itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, label, stateChange));
         }
         repaint();
      }
   }

    /**
     * Get the Checkbox selected objects, for an ItemSelectable
     * @return Array containing this checkbox
     */

    public Object[] getSelectedObjects() {
        Object[] objs = new Object[1];
        objs[0] = this;
        return objs;
    }

    /**
     * Add the specified ItemListener to receive ItemEvent from this ItemSelectable
     *
     * @param l The ItemListener
     */

    public synchronized void addItemListener(ItemListener l) {
        // The multicaster accepts a null current listener and chains several listeners into one.
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    /**
     * Removes the specified ItemListener so that it no longer receives item events
     *
     * @param l The ItemListener
     */

    public synchronized void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }   
}
