/*
 * Adds a popup menu to DComboBox whose items clear the edit field, add its text to the list, or
 * pass "del" to sourceActionEvent. Every other action goes to the superclass unchanged.
 */
package ae;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

public class ComboDir extends DComboBox   {
    MenuItem miClear, miAdd, miRemove;
    PopupMenu popup=null;
    
    public ComboDir() {
        this(true,false,0);
    }
    public ComboDir(int columns) {
        this(true,false,columns);
    }
    public ComboDir(boolean editable,boolean searchable,int columns) {
        super(editable,searchable,columns);
    }
    
    /**
     * Must run before any popup trigger reaches the mouse handlers, since popup stays null until
     * then; font is used only for the item labels.
     */
    public void setPopupParent(Font font) {
        popup = new PopupMenu();
        add(popup);
        miClear=new MenuItem("Clear field"); miClear.addActionListener(this); 
        miClear.setFont(font); popup.add(miClear);
        miAdd=new MenuItem("Add to list"); miAdd.addActionListener(this); 
        miAdd.setFont(font); popup.add(miAdd);
        miRemove=new MenuItem("Remove from list"); miRemove.addActionListener(this); 
        miRemove.setFont(font); popup.add(miRemove); 
    }
    
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source==miClear) editBox.setText("");
        else if (source==miAdd) {
            addUnicItem(editBox.getText());
            separeDrives();
        }
        else if (source==miRemove) sourceActionEvent("del");
        else super.actionPerformed(e);
    }
    
    public void mousePressed(MouseEvent evt) {
        // The trigger is tested on both press and release because platforms differ on which event
        // carries it; a trigger event is consumed instead of going to the superclass.
        if (evt.isPopupTrigger()) {
            popup.show(this, evt.getX(), evt.getY());
            evt.consume();       
            }
        else super.mousePressed(evt);
    }
    
    public void mouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            popup.show(this, evt.getX(), evt.getY());
            evt.consume();       
            }
        else super.mouseReleased(evt);
    }
    
}
