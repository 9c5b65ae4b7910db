/*
 * Find dialog with a text field, a Match case box, Find and Close buttons, and a result label.
 * Find, Enter or F3 copy the trimmed field text and the case setting into the shared FindReplace.
 * The search then starts at the end of the selection or at the caret, and FindReplaceEngine.FindIt
 * runs it. The label shows the running count, with a beep when nothing more is found. Close or
 * Escape hide the dialog.
 */
package ae;

import java.awt.Button;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class FindDialog extends DDialog implements ActionListener, KeyListener {
	/**
	 * Given only by the four-argument constructor; find needs it set.
	 */
	FindReplace FR;

    DCheckbox checkCase;
    TextField inputText;
    Button buttonFind;
	Button buttonCancel;
	DLabel labelResult;

	public FindDialog(Frame parent, boolean modal) {
		super (parent, modal);
		setSize (400, 112);
		
		DLabel labelFind = new DLabel ("Find What?");
	  // Positions are offset by the insets so the controls clear the dialog's border.
	  labelFind.setBounds(getInsets().left+12+0, getInsets().top+10+0, 96, 20);
    panel.add(labelFind);

	inputText = new TextField ();
	inputText.setBounds (getInsets ().left + 16, 
					getInsets ().top + 34, 270, 24);
	inputText.addKeyListener (this);
	panel.add (inputText);
		
	buttonFind = new Button ("Find");
	buttonFind.setBounds (getInsets ().left + 320,
					getInsets ().top + 34, 72, 24);		
	buttonFind.setBackground (getBackground());
	buttonFind.addActionListener(this);
	panel.add (buttonFind);

	buttonCancel = new Button ("Close");
	buttonCancel.setBounds (getInsets ().left + 320,
					getInsets ().top + 66, 73, 24);
	buttonCancel.setBackground(getBackground());
	buttonCancel.addActionListener(this);
	panel.add (buttonCancel);
	
	checkCase = new DCheckbox ("Match case");
	checkCase.setBounds (getInsets ().left + 16,
					getInsets ().top + 71, 112, 20);
	panel.add (checkCase);
	
    labelResult = new DLabel("", DLabel.BEVEL_NONE, DLabel.ALIGN_CENTER);
    labelResult.setBounds(getInsets().left+132, getInsets().top+70, 184, 20);
    panel.add(labelResult);
}

	public FindDialog(Frame parent, String title,  boolean modal, FindReplace fr) {
	this (parent, modal);
	setTitle (title);
	
	FR = fr; // use current fr
	// Opens with the previous search text and case setting.
	inputText.setText (FR.getFind ());
	checkCase.setState (FR.isCase ());
   }
	
   public void actionPerformed (ActionEvent event) {
        Object object = event.getSource();
		if(object == buttonFind) {
			find ();
		} else if(object == buttonCancel) {
				setVisible (false);
		}
   }
    
    /**
     * The text and case are stored before the start index is chosen and the search runs, because
     * FindIt reads them from FR.
     */
    void find () {
	   FR.setFind (
	   		inputText.getText().trim ()
		);
		FR.setCase (checkCase.getState ());
		// With a selection, the search starts at its end, so a selected earlier match is not found
		// again.
		FR.setIndexToFind ();
		// execute
		FindReplaceEngine fre = new FindReplaceEngine (FR);
		fre.FindIt ();
		if (FR.isFoundIt ()) {
			// getOccur counts every match since the count was last reset, not just this one.
			labelResult.setText ("Found " + FR.getOccur ());
		} else {
			labelResult.setText ("End of File - " + FR.getOccur () + " found");
			getToolkit().beep ();
		}
		labelResult.setVisible (true);
    }
	
	public void setString (String str) {
	   inputText.setText (str);
	}
	
	public String getString () {
	   return inputText.getText ();
	}
   
public void keyTyped(KeyEvent event) { }

public void keyReleased(KeyEvent event) { }

public void keyPressed(KeyEvent event) {
    // Keys with Ctrl or Alt held are ignored.
    if (event.isControlDown() || event.isAltDown()) return;
    switch ( event.getKeyCode()) {
        case KeyEvent.VK_ESCAPE:
            setVisible(false);
			break;
        case KeyEvent.VK_F3:
			find ();
			break;
		// Enter acts like F3 and searches again.
		case KeyEvent.VK_ENTER:
			find ();
			break;
    }
 }
   
}
