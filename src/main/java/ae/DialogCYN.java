/*
 * A modal Yes/Cancel/No question. The constructor lays out a question label and three buttons at
 * fixed positions, and a button press stores its choice and hides the dialog. Because the dialog
 * is modal, a caller's setVisible(true) returns only after the dialog is hidden, and the caller
 * then reads answer.
 */
package ae;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Yes/No/Cancel question. The inherited answer field gets YES, NO or CANCEL, and callers treat
 * anything but YES as a refusal.
 */
public class DialogCYN extends KeyDialog implements ActionListener {
    
    Button buttonYes, buttonNo;
    Label labelQuestion;
	Button buttonCancel;
    
    public DialogCYN(Frame parent) {
    	super(parent, true);
        setSize(360, 108);
        setVisible(false);
        
        labelQuestion = new Label();
        labelQuestion.setBounds(getInsets().left + 14, getInsets().top + 18, 350, 20);
        labelQuestion.setFont(new Font("Dialog", Font.PLAIN, 16));
        panel.add(labelQuestion);
        
        buttonYes = new Button(" Yes ");
        buttonYes.setBounds(getInsets().left + 16, getInsets().top + 66, 96, 26);
        buttonYes.setBackground(getBackground());
        buttonYes.addActionListener(this);
        panel.add(buttonYes);
        
        buttonCancel= new Button("Cancel");
        buttonCancel.setBounds(getInsets().left + 128, getInsets().top + 66, 96, 26);
        buttonCancel.setBackground(getBackground());
        buttonCancel.addActionListener(this);
        panel.add(buttonCancel);
        
        
        buttonNo = new Button("  No  ");
        buttonNo.setBounds(getInsets().left + 240, getInsets().top + 66, 96, 26);
        buttonNo.setBackground(getBackground());
        buttonNo.addActionListener(this);
        panel.add(buttonNo);
        
        // The dialog itself listens for keys on every button, so key presses made while a button
        // has focus reach the key handling inherited from KeyDialog.
        buttonCancel.addKeyListener(this);
        buttonNo.addKeyListener(this);
        buttonYes.addKeyListener(this);
        
        setTitle(" Warning");
        
    }
   
    /**
     * Sets the question after the shared layout is built; the label is 350 pixels wide, and an AWT
     * Label does not wrap its text.
     */
    public DialogCYN(Frame parent, String label) {
   	    this(parent);
   	    labelQuestion.setText(label);
   	    
    }
    

    /**
     * Events from any other source leave answer and visibility unchanged.
     */
    public void actionPerformed(ActionEvent event){
        Object object = event.getSource();
        if(object == buttonNo) {
            answer = NO;
            setVisible(false);
        }
        else if(object == buttonYes) {
            answer = YES;
            setVisible(false);
        }
        else if(object == buttonCancel) {
            answer = CANCEL;
            setVisible(false);
        }
  }
} // class DialogCYN
