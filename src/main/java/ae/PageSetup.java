/*
 * Builds a hidden panel, laid out by absolute bounds, for choosing the page background color kept
 * in Preferences.pageColor. A color can be typed in the text field and is stored when the field
 * fires an action, or picked from a choice filled by ColorList, which also copies the pick into
 * the field. Registered action listeners receive events whose command is the integer passed to
 * sourceActionEvent.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PageSetup extends Panel implements ActionListener, ItemListener
{
TextField colorField;
Choice choiceColor;
Frame parent;

public PageSetup(Frame parent)
{
super();
setLayout(null);
setVisible(false);
this.parent=parent;

int textSize=30;
// Windows gets shorter field and choice heights.
if(OS.isWindows()) textSize=24;

Label pc=new Label("Page color", Label.RIGHT);
pc.setBounds(16,96,80,20);
this.add(pc);

colorField= new TextField(Preferences.pageColor);
colorField.setBounds(100,96,96,textSize);
colorField.addActionListener(this);
this.add(colorField);

choiceColor = new Choice();
choiceColor.setBackground(parent.getBackground());
choiceColor.setBounds(200,96,100,textSize);
choiceColor.addItemListener(this);
this.add(choiceColor);
ColorList.fillChoice(choiceColor);
choiceColor.select(0);
}

public void actionPerformed(ActionEvent event)
{
Object object = event.getSource();
if(object==colorField)
  {
   Preferences.pageColor=colorField.getText();
   return;
  }
}

ActionListener actionListener=null;
protected void sourceActionEvent(int action)
{
// With no listener registered the event is simply dropped.
if(actionListener==null) return;
String actionCommand=Integer.toString(action);
  actionListener.actionPerformed(new ActionEvent(this,
      ActionEvent.ACTION_PERFORMED,actionCommand));
}
public void addActionListener(ActionListener l)
{
 actionListener=AWTEventMulticaster.add(actionListener,l);
}

public void itemStateChanged(ItemEvent event)
{
Object object = event.getSource();
if(object==choiceColor)
  {
   String strevent = (String) event.getItem();
   colorField.setText(strevent);
   Preferences.pageColor=strevent;
   return;
  }
}

}
