/*
 * A modal one-line text prompt. It has a label, a text field, and Cancel and Enter buttons at
 * fixed pixel positions on the inherited panel. The caller shows it, and once it closes reads ok()
 * and getInput(). The Enter button sets the choice to true and the Cancel button sets it to false.
 */
package ae;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Input extends DDialog implements ActionListener
	{
	Label    labelInput;
	TextField fieldInput;
	Button    buttonCancel;
	Button    buttonOK;

	public Input(Frame parent)
		{
		this(parent,"","");
		}

	public Input(Frame parent,String title,String itext)
		{
		super(parent,true);
		setSize(432,108);
		setVisible(false);
		choice=false;
		int fieldsize=30;
		// On Windows the field is 24 pixels high instead of 30. It is 400 pixels wide in both
		// cases.
		if (OS.isWindows()) fieldsize=24;

		labelInput=new Label(itext);
		labelInput.setBounds(16,12,400,16);
		panel.add(labelInput);

		fieldInput=new TextField("");
		fieldInput.setBounds(16,32,400,fieldsize);
		fieldInput.setBackground( getBackground().brighter() );
		fieldInput.addKeyListener(this);
		panel.add(fieldInput);

		buttonCancel=new Button("Cancel");
		buttonCancel.setBounds(140,68,96,26);
		buttonCancel.setBackground(getBackground());
		buttonCancel.addActionListener(this);
		panel.add(buttonCancel);

		buttonOK=new Button("Enter");
		buttonOK.setBounds(320,68,96,26);
		buttonOK.setBackground(getBackground());
		buttonOK.addActionListener(this);
		panel.add(buttonOK);

		setTitle(title);
		keyEnabled=true;
		}

	public void actionPerformed(ActionEvent event)
		{
		Object target=event.getSource();
		// Events from any other source fall through to the return below, so the dialog stays open.
		if (target==buttonOK) choice=true;
		else if (target==buttonCancel) choice=false;
		else return;
		// Hiding the dialog releases a modal caller blocked in show. choice keeps its value after
		// dispose, so ok() can still be read.
		setVisible(false);
		dispose();
		}

	public void setInput(String s)	{ fieldInput.setText(s); }
	public String getInput() {return fieldInput.getText();}
	public void setLabel(String s) { labelInput.setText(s); }
	public boolean ok() { return choice; }
	}
