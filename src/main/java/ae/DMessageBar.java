/*
 * Shows one line of status text inside a DBar built with LOWERED: a narrow panel on the left and a
 * label that fills the rest. Callers set or clear the text, and setStyle colours the label and the
 * left panel together so they match.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
* Message bar.
*/
public class DMessageBar extends DBar
{
   Label text;
   Panel dPanel;

   public DMessageBar()
   {
      super(LOWERED);
      // With no gaps, the centre panel holding the label takes all the width the west panel
      // leaves.
      super.setLayout(new BorderLayout(0,0));

      dPanel = new Panel();
      dPanel.setSize(2,20);
      add(dPanel,BorderLayout.WEST);

      Panel tPanel = new Panel();
      tPanel.setLayout(new GridLayout());
      add(tPanel,BorderLayout.CENTER);
      tPanel.add(text = new Label());
   }

   public void setText(String s)
   {
      text.setText(s);
      repaint();
   }

   public String getText()
   {
      return text.getText();
   }

   public void setStyle(Style s)
   {
      text.setBackground(s.background);
      text.setForeground(s.foreground);
      text.setFont(s.font);

      dPanel.setBackground(s.background);
      dPanel.setFont(s.font);
   }

   public void setTextForeground(Color c)
   {
      text.setForeground(c);
   }

   public void setTextBackground(Color c)
   {
      text.setBackground(c);
   }

   public void clear()
   {
      setText("");
   }
}
