/*
 * Draws a vertical groove to divide components: a dark line beside a light one at the horizontal
 * centre. It reports space by height as both its preferred and its minimum size.
 */
package ae;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * DSeparator separate areas.
 */
public class DSeparator
   extends Canvas 
{
   /** size of the space between components. */
   protected int space; 
   protected int height; 

   Color lineLight,lineDark;
   
   public DSeparator()  
   { 
      this(8,16); 
   }

   public DSeparator(int w,int h)  
   {
      space=w;
      height=h;
   }

   public void setSpace(int value)
   {
      space=value;
   }

   public int getSpace()
   {
      return space;
   }

   /**
    * Resizing also changes space and height, so the preferred size follows the last size set;
    * setBounds does the same.
    */
   public void setSize(int w,int h)  
   { 
      super.setSize(w,h);
      space=w;
      height=h;
   }

   public void setBounds(int x,int y,int w,int h)  
   { 
      super.setBounds(x,y,w,h);
      space=w;
      height=h;
   }

    
   synchronized public Dimension getPreferredSize()
   {
      return new Dimension(space,height);
   }

    
   synchronized public Dimension getMinimumSize()
   {
      return getPreferredSize();
   }

   public boolean isValidSpace(int spaceSize)
   {
      return spaceSize>=0;
   }

   
   public void paint(Graphics g)  
   {
      if (!isShowing()) 
         return;

      Dimension mySize = getSize();
      int w = mySize.width;
      int h = mySize.height;
      // The lines sit at the middle column and the one to its right: for a width of 8 they fall at
      // x = 4 and 5.
      int x = w/2;
      int y = 0;

      // The shades come from the current background on each paint, so the groove matches whatever
      // colour the parent gives it.
      lineLight = getBackground().brighter();
	    lineDark = getBackground().darker();

      g.setColor(lineDark);
		g.drawLine(x, y, x, y+h-1);
		g.setColor(lineLight);
      g.drawLine(x+1, y, x+1, y+h-1);
   }
}
