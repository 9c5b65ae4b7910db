/*
 * A one-line warning box. The constructor lays out a centred 16-point label and an Ok button at
 * fixed positions, setMessage changes the text, and Ok hides the dialog.
 */
package ae;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogMessage extends DDialog implements ActionListener {
    
    Button buttonOk; 
    Label labelMessage;
    
    public DialogMessage(Frame parent) {
        super(parent);
        setSize(getInsets().left + getInsets().right + 384, getInsets().top + getInsets().bottom + 100);
        setResizable(false);
        setVisible(false);
        
        labelMessage = new Label();
        labelMessage.setBounds(16, 16, 360, 24);
        // The text is centred in a 360-pixel label, and longer text is not wrapped.
        labelMessage.setAlignment(Label.CENTER);
        labelMessage.setFont(new Font("Dialog", Font.PLAIN, 16));
        panel.add(labelMessage);
        
        buttonOk = new Button("Ok");
        buttonOk.setBounds(260, 60, 96, 24);
        buttonOk.addActionListener(this);
        panel.add(buttonOk);
        setTitle(" Warning");
     
    }
       
    public DialogMessage(Frame parent, String message) {
        this(parent);
        setMessage(message);
    }
    
    public void setMessage(String message) {
        labelMessage.setText(message);
    }
    
    /**
     * The dialog is hidden but not disposed, so the same dialog can take a new message and be
     * shown again.
     */
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        if(object == buttonOk)  setVisible(false);      
    }
} // DialogMessage
