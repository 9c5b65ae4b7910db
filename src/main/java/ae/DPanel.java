package ae;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

/**
 * Lightweight container that paints its background and a border in one of the Bevel styles.
 */
public class DPanel extends Container implements Bevel
{
   int border = NONE;

   public DPanel()
   {
   }

   public DPanel(int border)
   {
      this.border = border;
   }

   public DPanel(LayoutManager lm)
   {
      setLayout(lm);
   }

   /**
    * Background and border go first, so the children are drawn over them.
    */
   public void paint(Graphics g)
   {
      Dimension s = getSize();
      g.setColor(getBackground());
      g.fillRect(0, 0, s.width, s.height);
      paintBorder(g, s);
      super.paint(g);
   }

   void paintBorder(Graphics g, Dimension s)
   {
      drawBorder(g, 0, 0, s.width, s.height);
   }

   /**
    * A lowered border is dark at the top and left, a raised one at the bottom and right.
    */
   void drawBorder(Graphics g, int x, int y, int w, int h)
   {
      Color hi, sh;
      switch (border)
      {
         case LINE: hi = sh = getForeground(); break;
         case LOWERED: hi = Effect.shadow(getBackground()); sh = Effect.hilight(getBackground()); break;
         case RAISED: hi = Effect.hilight(getBackground()); sh = Effect.shadow(getBackground()); break;
         default: return;
      }
      g.setColor(hi);
      g.drawLine(x, y, x + w - 1, y);
      g.drawLine(x, y, x, y + h - 1);
      g.setColor(sh);
      g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
      g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
   }
}
