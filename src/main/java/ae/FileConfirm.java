/*
 * Yes/No/Cancel confirmation dialog built on DDialog. Three buttons and a message label are placed
 * by fixed bounds on the inherited panel. A button press records its answer in response and choice
 * and then hides the dialog. The caller reads the result with answered() once the dialog is gone.
 * response starts at CANCEL, so closing without a button reads as Cancel.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FileConfirm extends DDialog implements ActionListener
	{
		
	/**
	 * Codes returned by answered().
	 */
	static final int NO = 0;
	static final int YES = 1;
	static final int CANCEL = 2;
	
	int response = CANCEL;
	/**
	 * True only after Yes.
	 */
	boolean choice = false;
		
    Button buttonCancel;
    Button buttonYes;
    Button buttonNo;
	Label labelConfirm;

    public FileConfirm(Frame parent)
	    {
		super(parent);
		
		setTitle(" File copy confirm");
		setFont(new Font("Dialog", Font.PLAIN, 14));
		// The insets are added so the client area is 480 by 108.
		setSize(getInsets().left + getInsets().right + 480,
                getInsets().top + getInsets().bottom + 108);
		setResizable(true);

        buttonCancel = new Button("Cancel");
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

        labelConfirm = new Label ();
        labelConfirm.setBounds (22, 20, 378, 30);
        labelConfirm.setFont(new Font("Dialog", Font.PLAIN, 16));
        panel.add (labelConfirm);
		
		// After the buttons are placed, the dialog gets a BorderLayout, a zero size and is hidden;
		// callers show it with setVisible(true).
		this.setLayout(new BorderLayout(0,0));
		this.setSize(0,0);
		this.setVisible(false);
		}

    public FileConfirm(Frame parent, String lab)
	    {
		this(parent);
		// Sets the question text shown above the buttons.
		labelConfirm.setText (lab);
		}

   public void setVisible (boolean b)
        {
        super.setVisible (b);
        }


    public void actionPerformed (ActionEvent event) 
        {
        Object object = event.getSource();
        // At most one branch matches, since the event has one source.
        if(object == buttonYes)
            { 
            choice = true;
            response = YES;
            setVisible(false); 
            }

        if(object == buttonNo)
            { 
            choice = false;
            response = NO;
            setVisible(false);
            }
        else if(object == buttonCancel)
            { 
            choice = false;
            response = CANCEL;
            setVisible(false);
            }    
        }
		
	/**
	 * Gives the last button's code, or CANCEL if none was pressed.
	 */
	public int answered()
		{
		return response;
		}
	}
