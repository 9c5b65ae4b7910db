/*
 * A fixed-size warning dialog with a message label and Cancel, No and Yes buttons. Each button
 * hides the dialog and records the answer twice: in response, which answered() returns, and in the
 * inherited choice flag, which is true only for Yes.
 */
package ae;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ConfirmDialog extends DDialog implements ActionListener
{
   final static int CANCEL=0, YES=1, NO=2;
   /**
    * Starts at CANCEL and is not reset between showings, so a reused dialog keeps its last answer
    * until another button is pressed.
    */
   int response=CANCEL;
   Button buttonCancel, buttonYes, buttonNo; 
   Label labelConfirm;
   public ConfirmDialog(Frame parent)
   {
      super(parent);
    
      // Sets bounds
      setSize(384, 108);
    
      // Buttons    
      buttonCancel = new Button("Cancel");
	  // The three 96-pixel buttons sit 128 pixels apart, at x 16, 144 and 272.
	  buttonCancel.setBounds(16, 66, 96, 26);	
      buttonCancel.setBackground(getBackground());
      buttonCancel.addActionListener(this);	
      panel.add(buttonCancel);
      
      buttonNo = new Button("No");
	  buttonNo.setBounds(144, 66, 96, 26);	
      buttonNo.setBackground(getBackground());
      buttonNo.addActionListener(this);	
      panel.add(buttonNo);
      
      buttonYes = new Button("Yes");
      buttonYes.setBounds(272, 66, 96, 26);	
      buttonYes.setBackground(getBackground());
      buttonYes.addActionListener(this);	
      panel.add(buttonYes);
         
      // Label
      labelConfirm  = new Label();
      labelConfirm.setBounds(22, 20, 378, 30);
      labelConfirm.setFont(new Font("Dialog", Font.PLAIN, 16));
      panel.add(labelConfirm);
     
      setTitle("Warning");
   }

   public ConfirmDialog(Frame parent, String message) {
       this(parent);
       labelConfirm.setText(message);
   }

   public void actionPerformed(ActionEvent event)
   {
      Object object = event.getSource();
      if(object == buttonYes)
      {      
      	choice = true;
      	response=YES;
         setVisible(false);
      }
      else if(object == buttonNo)
      {
      	choice = false;
      	response=NO;
         setVisible(false);
      }
      else if (object == buttonCancel) {
        choice = false;
        response=CANCEL;
        setVisible(false);
      }
   }
   
   public int answered() {
     return response;
   }

   public void setLabel(String txt) {
     labelConfirm.setText(txt);
   }

}
