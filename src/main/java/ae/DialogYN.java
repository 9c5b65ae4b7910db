/*
 * Asks a modal yes-or-no question and records the answer in the inherited choice flag, which
 * starts at No. The Yes and No buttons, or Enter/Y and Escape/N pressed on the panel or either
 * button, set choice and hide the dialog, after which the caller reads choice.
 */
package ae;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class DialogYN extends KeyDialog implements ActionListener {

	Button buttonNo;
	Button buttonYes;
	Label labelConfirm;
	
	public static final boolean NO=false;
	public static final boolean YES=true;

	/**
	 * One key listener shared by the panel and both buttons, so the shortcuts work wherever focus
	 * sits.
	 */
	DialogKey dialogKey = new DialogKey();
	
	public DialogYN(Frame parent, String message){
		super(parent, true);
		setSize(getInsets().left+getInsets().right+384,getInsets().top+getInsets().bottom+108);
		
		Color b = parent.getBackground();

		//====  buttonNo
		buttonNo = new Button("No");
		buttonNo.setBounds(16, 66, 96, 26);
		buttonNo.setBackground(b);
		buttonNo.addActionListener(this);
		panel.add(buttonNo);
	
		//==== buttonYes
		buttonYes = new Button("Yes");
		buttonYes.setBounds(272, 66, 96, 26);
		buttonYes.setBackground(b);
		buttonYes.addActionListener(this);
		panel.add(buttonYes);
	

		labelConfirm = new Label("");	
		labelConfirm.setBounds(22, 20, 378, 30);
	    labelConfirm.setFont(new Font("Dialog", Font.PLAIN, 16));
		panel.add(labelConfirm);	
		
		setTitle("Warning");
		labelConfirm.setText(message);
		// Default answer, kept if the dialog is hidden without a button or shortcut.
		choice=NO;
        
        panel.addKeyListener(dialogKey);
        buttonNo.addKeyListener(dialogKey);
        buttonYes.addKeyListener(dialogKey);
              
 
	}
	

	  class DialogKey extends KeyAdapter {
	    @Override
	    public void keyPressed(KeyEvent event) {
	    	// Shortcuts with Control or Alt held are ignored; keys other than the four listed
	    	// leave the dialog open.
	    	if (event.isControlDown() || event.isAltDown()) return;
	    	
	        switch (event.getKeyCode()) {
	            case KeyEvent.VK_ENTER:
	            case KeyEvent.VK_Y:            	
            		choice=YES;
					setVisible(false);
	            	break;
	            case KeyEvent.VK_ESCAPE:
	            case KeyEvent.VK_N:            	
            		choice=NO;
					setVisible(false);
	            	break;
	        }
	    	
	    }
	  }
		

	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();		
		// Yes
		if (object == buttonYes) {
			choice=YES;
			setVisible(false);
		}
		// No
		else if (object == buttonNo) {
			choice=NO;
			setVisible(false);
		}
	}

}
