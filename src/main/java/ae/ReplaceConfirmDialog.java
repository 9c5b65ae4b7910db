/*
 * Asks, one occurrence at a time, whether to replace what a FindReplace describes, and drives a
 * FindReplaceEngine built on it. The second constructor runs the first search. After that, Yes
 * replaces and searches again, No searches again without replacing, All replaces the rest and
 * closes, and Cancel sets the engine's cancelled flag and closes. Enter and Escape on the Yes
 * button act like Yes and Cancel.
 */
package ae;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ReplaceConfirmDialog extends DDialog implements ActionListener {
	FindReplaceEngine FRE;
	FindReplace FR;
	Label labelConfirm;
	Button btn_yes, btn_no, btn_all, btn_cancel;
	public ReplaceConfirmDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setSize(getInsets().left+getInsets().right+352, getInsets().top+getInsets().bottom+88);
		labelConfirm = new Label ("Replace this occurrence?");
		labelConfirm.setFont(new Font("Courrier", Font.PLAIN, 15));
		labelConfirm.setBounds(getInsets().left+16, getInsets().top+12, 188, 20);
		panel.add(labelConfirm);
		btn_yes = new Button ("Yes");
		btn_yes.setBounds(getInsets().left+254, getInsets().top+12, 72, 24);
		btn_yes.setBackground(getBackground());
		btn_yes.addActionListener(this);
		panel.add(btn_yes);
		btn_no = new Button ("No");
		btn_no.setBounds(getInsets().left+254, getInsets().top+48, 72, 24);
		btn_no.setBackground(getBackground());
		btn_no.addActionListener(this);
		panel.add(btn_no);
		btn_cancel = new Button("Cancel");
		btn_cancel.setBounds(getInsets().left+16, getInsets().top+48, 72, 24);
		btn_cancel.setBackground(getBackground());
		btn_cancel.addActionListener(this);
		panel.add(btn_cancel);
		btn_all = new Button ("All");
		btn_all.setBounds(getInsets().left+116, getInsets().top+48, 72, 24);
		btn_all.setBackground(getBackground());
		btn_all.addActionListener(this);
		panel.add(btn_all);
		setTitle("Confirm");
		btn_yes.requestFocus();
		btn_yes.addKeyListener(new DialogKey());
	}
	public ReplaceConfirmDialog(Frame parent, String title, boolean modal, FindReplace replace) {
		this(parent, modal);
		setTitle(title);
		FR = replace;
		FRE = new FindReplaceEngine(FR);
		// When the first search fails the dialog still opens, showing only a hint and beeping, and
		// setIndexToReplace is skipped.
		if (FRE.FindIt() == false) {
			labelConfirm.setText("No found - Click on Cancel");
			Tool.beep();
			return;
		}
		FR.setIndexToReplace();
	}
	public void actionPerformed (ActionEvent event) {
		Object object = event.getSource();
		// Once FR no longer reports a match, any button just closes the dialog, so after "No more
		// occurence" the next press hides it.
		if (!FR.isFoundIt()) {
			setVisible(false);
			return;
		}
		if (object == btn_yes) {
			// The index that ReplaceIt returns is stored in FR before the next FindIt runs.
			FR.setIndex(FRE.ReplaceIt());
			if (FRE.FindIt() == false)
				labelConfirm.setText("No more occurence");
		}
		else if (object == btn_all) {
			FRE.ReplaceAll();
			setVisible(false);
		}
		else if (object == btn_no) {
			// No replaces nothing and closes the dialog when the next search finds nothing.
			FR.setIndexToFind();
			if (FRE.FindIt() == false) {
				setVisible(false);
			}
		}
		else if (object == btn_cancel) {
			FRE.cancelled = true;
			setVisible(false);
		}
	}
	class DialogKey extends KeyAdapter {
		/**
		 * Unlike the buttons, these keys do not check isFoundIt first.
		 */
		public void keyPressed (KeyEvent event) {
			if (event.isControlDown() || event.isAltDown()) return;
			switch (event.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					FR.setIndex(FRE.ReplaceIt());
					if (FRE.FindIt() == false)
						labelConfirm.setText("No more occurence");
					break;
				case KeyEvent.VK_ESCAPE:
					FRE.cancelled = true;
					setVisible(false);
					break;
			}
		}
	}
}
