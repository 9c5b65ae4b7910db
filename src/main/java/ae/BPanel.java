/*
 * Panel with horizontal and vertical margins; update() fills the background inside those margins
 * and then paints, instead of clearing the whole area.
 */
package ae;

import java.awt.Dimension;
import java.awt.Graphics;

public class BPanel extends DPanel
{
   int vgap=0;
   int hgap=0;

   public BPanel()
   {
   }

   public BPanel(int border)
   {
      super(border);
   }

   public BPanel(int border, int g)
   {
      super(border);
      vgap=g;
	   hgap=g;
   }


   public void setMargin(int g)
   {
      vgap=g;
      hgap=g;
   }

   public void setHGap(int g)
   {
      hgap=g;
   }


   public void setVGap(int g)
   {
      vgap=g;
   }

   @Override
   public void update(Graphics g)
   {
      // For a 100x50 panel with both gaps set to 4, this fills the rectangle (4,4,95,45).
      Dimension s=getSize();
      int x=hgap;
      int y=vgap;
      int w=s.width-1-vgap;
      int h=s.height-1-hgap;
      g.setColor(getBackground());
      g.fillRect(x,y,w,h);
	paint (g);
   }
}
