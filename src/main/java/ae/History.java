/*
 * Keeps a text log in a frame that is built hidden and shown on demand; tell appends one line and,
 * once the line count reaches the limit, drops the oldest line first. Closing the window or
 * pressing the button only hides the frame, so the log survives for later display.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Allow to show the last 100 messages
 * It is preloaded and shown only when required.
**/

public class History extends  Frame
  implements  ActionListener,  WindowListener
{
   // Dimensions de la boite de dialogue
  static final int rows = 24;
  static final int cols = 60;
  int counter;
  int MAXITEMS = 100;

 TextArea info;
 Button buttonClose;

 public History(int maxitems)
 {
 		// Construit la boite sans la montrer
	super(" Last 100 messages ");
    setFont(new Font("Dialog", Font.PLAIN, 14));
    add(info=new TextArea(rows,cols),BorderLayout.CENTER);
    info.setEditable(false);
    info.setBackground(SystemColor.window);
    Panel panelButtons = new Panel();
    panelButtons.setBackground(SystemColor.control);
    add(panelButtons, BorderLayout.SOUTH);
    panelButtons.add(buttonClose= new Button("  Close  "));
    buttonClose.addActionListener(this);
    addWindowListener(this);
    pack();
    MAXITEMS = maxitems;
    counter = 0;
    setSize(430,270);
    setTitle("Untitled");
  }

     public History()
     {
          this(100);
     }

  public void setVisible(boolean b)
  {
 	super.setVisible(b);
  }

  public void tell(String s)
  {
  if (counter >= MAXITEMS)
  {
  	String text = info.getText();
    // Lines end with the newline added below, so cutting after the first one removes the oldest
    // entry.
    int i = text.indexOf("\n");
    // drop the oldest line
    info.setText(text.substring(i+1));
    // Resetting to one below the limit means the append below brings counter back to the limit, so
    // each further call drops exactly one line; with limit 3, the fourth call trims to two lines
    // and appends a third.
    counter = MAXITEMS - 1;
    // invite un nettoyage
    System.gc();
  }
  s = s + "\n";
  info.append(s);
  counter++;

  }

  public void actionPerformed(ActionEvent e)
  {
 	  setVisible(false);
  }



  public void setStyle(Style s)
  {
      info.setFont(s.font);
      info.setBackground(s.background);
      info.setForeground(s.foreground);
   }
   
   //Implementation de l'interface WindowListener
	    
  public void windowOpened(WindowEvent e) { }

  public void windowClosed(WindowEvent e) { }

  public void windowIconified(WindowEvent e) { }

  public void windowDeiconified(WindowEvent e) { }

  public void windowActivated(WindowEvent e) { }

  public void windowDeactivated(WindowEvent e) { }

  public void windowClosing(WindowEvent event)
  {
   // Only hides, so the frame and its text stay for reuse.
   if (event.getSource() == this)
    setVisible(false);
  }
 }
