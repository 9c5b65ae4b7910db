package ae;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Bordered panel whose children are placed by setBounds (its layout is null). The border lies
 * inside the padding, an optional title is drawn on its top line, and an optional inner background
 * fills what the border encloses.
 */
public class DBPanel extends DPanel
{
   Insets padding = new Insets(0, 0, 0, 0);
   Insets ipadding = new Insets(0, 0, 0, 0);
   Color innerBackground = null;
   String label = null;

   public DBPanel(int border)
   {
      super(border);
   }

   /** Space between the bounds and the border: top, left, bottom, right. */
   public void setPadding(int top, int left, int bottom, int right)
   {
      padding = new Insets(top, left, bottom, right);
      repaint();
   }

   /** Space between the border and the inner background: top, left, bottom, right. */
   public void setIPadding(int top, int left, int bottom, int right)
   {
      ipadding = new Insets(top, left, bottom, right);
      repaint();
   }

   public void setInnerBackground(Color c)
   {
      innerBackground = c;
      repaint();
   }

   public void setLabel(String s)
   {
      label = s;
      repaint();
   }

   /**
    * With its null layout the panel keeps the size it was given, as a heavyweight Panel does.
    */
   public Dimension getPreferredSize()
   {
      return getSize();
   }

   void paintBorder(Graphics g, Dimension s)
   {
      int x = padding.left;
      int y = padding.top;
      int w = s.width - padding.left - padding.right;
      int h = s.height - padding.top - padding.bottom;
      FontMetrics fm = g.getFontMetrics();
      // The top line of the border runs through the middle of the title.
      int dy = (label == null) ? 0 : fm.getAscent() / 2;
      drawBorder(g, x, y + dy, w, h - dy);
      if (innerBackground != null)
      {
         g.setColor(innerBackground);
         g.fillRect(x + 1 + ipadding.left, y + dy + 1 + ipadding.top,
            w - 2 - ipadding.left - ipadding.right, h - dy - 2 - ipadding.top - ipadding.bottom);
      }
      if (label != null)
      {
         g.setColor(getBackground());
         g.fillRect(x + 6, y, fm.stringWidth(label) + 4, fm.getAscent());
         g.setColor(getForeground());
         g.drawString(label, x + 8, y + fm.getAscent());
      }
   }
}
