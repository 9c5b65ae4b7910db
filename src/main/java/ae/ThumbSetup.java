/*
 * Panel of controls that edits the thumbnail settings kept as static fields of Preferences: two
 * spinners for image width and cell width, and four checkboxes for border, name, size and type.
 * Each control is seeded from the current Preferences value in the constructor, and each change
 * event writes the new value straight back, so the panel keeps no copy of its own. The panel
 * starts hidden and places its children by absolute bounds.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ThumbSetup extends Panel implements ActionListener, ItemListener {
	
	TSpinner spinnerW;
	TSpinner spinnerH;
	DCheckbox checkBorder;
	DCheckbox checkName;
	DCheckbox checkSize;
	DCheckbox checkType;

	Frame parent;
	
	public ThumbSetup(Frame parent) {

		setLayout(null);
		setVisible(false);
		this.parent = parent;
			

		Label sl1 = new Label ("Image width");
		sl1.setBounds(24, 30, 92, 20);
		add(sl1);
		// Bounded from 16 to 256; actionPerformed copies its current value into
		// Preferences.ThumbWidth.
		spinnerW = new TSpinner(Preferences.ThumbWidth, 16, 256);
		spinnerW.setBounds(118, 30, 72, 20);
		spinnerW.addActionListener(this);
		add(spinnerW);
		
		Label sl2 = new Label ("Cell width");
		sl2.setBounds(220, 30, 74, 20);
		add(sl2);
		// This spinner drives Preferences.ThumbCell, the cell width, within the same 16 to 256
		// range.
		spinnerH = new TSpinner(Preferences.ThumbCell, 16, 256);
		spinnerH.setBounds(304, 30, 72, 20);
		spinnerH.addActionListener(this);
		add(spinnerH);
		
		checkBorder = new DCheckbox("Draw a border", Preferences.ThumbBorder);
		checkBorder.setBounds(20, 78, 132, 22);
		checkBorder.addItemListener(this);
		add(checkBorder);
		
		checkName = new DCheckbox("Display the names", Preferences.ThumbName);
		checkName.setBounds(20, 110, 156, 22);
		checkName.addItemListener(this);
		add(checkName);
		
		checkSize = new DCheckbox("Display the sizes", Preferences.ThumbSize);
		checkSize.setBounds(20, 142, 140, 22);
		checkSize.addItemListener(this);
		add(checkSize);
		
		checkType = new DCheckbox("Display the types", Preferences.ThumbType);
		checkType.setBounds(20, 174, 140, 22);
		checkType.addItemListener(this);
		add(checkType);
	
	}
	/**
	 * Matches the event source by identity, so only the two spinners registered here update
	 * Preferences; other sources are ignored.
	 */
	public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        
		if (object == spinnerW) {
			Preferences.ThumbWidth = spinnerW.current;
		}
		else if (object == spinnerH) {
			Preferences.ThumbCell = spinnerH.current;
		}
	}
		
	ActionListener actionListener = null;
	
	/**
	 * Sends an ACTION_PERFORMED event, whose command is the number as a decimal string, to the
	 * listeners chained by addActionListener; does nothing when none was added.
	 */
	protected void sourceActionEvent(int number) {
       if (actionListener == null) {
            return;
        }
        String s = Integer.toString(number);
        actionListener.actionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, s));
    }
    
    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    } 
    
	/**
	 * Each of the four checkboxes writes its new state to its matching Preferences flag; any other
	 * source is ignored.
	 */
	public void itemStateChanged(ItemEvent event) {
        Object object = event.getSource();

		if (object == checkBorder) {
			Preferences.ThumbBorder = checkBorder.getState();
		}
		else if (object == checkName) {
			Preferences.ThumbName = checkName.getState();
		}
		else if (object == checkSize) {
			Preferences.ThumbSize = checkSize.getState();
		}
		else if (object == checkType) {
			Preferences.ThumbType = checkType.getState();
		}
	}


}
