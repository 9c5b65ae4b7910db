/*
 * A bar that lays its components out in a left-aligned row with 1-pixel gaps and also stores an
 * orientation flag.
 */
package ae;

import java.awt.FlowLayout;

/**
* Toolbar.
*/
public class DToolBar extends DBar
{
   public static final int HORIZONTAL = 0;
   public static final int VERTICAL   = 1;
	
   protected int orientation;

   public DToolBar(int style)
   {
      super(style);
      setLayout(new FlowLayout(FlowLayout.LEFT,1,0));
   }

   public DToolBar()
   {
      this(VERTICAL);
   }

   public void setOrientation(int o)
   {
		// Any value other than VERTICAL is stored as HORIZONTAL; the layout itself is not changed.
		if (o==VERTICAL) orientation=VERTICAL;
		else orientation=HORIZONTAL;
   }

   public int getOrientation()
   {
   	return orientation;
   }
	
}
