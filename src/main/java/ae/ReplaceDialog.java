/*
 * Collects the find text, the replacement, the case flag and the confirm flag for a FindReplace;
 * the second constructor prefills them from it. Replace and Enter run a replace all when Confirm
 * is unchecked, or hand over to a non-modal ReplaceConfirmDialog when it is checked, while Replace
 * All always replaces every match without asking. Both paths first copy the fields into FR through
 * replaceCommon and hide this dialog. Escape and Cancel only hide it.
 */
package ae;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ReplaceDialog extends DDialog implements ActionListener, KeyListener {
	Frame parentFrame;
	DCheckbox checkCase;
	DCheckbox checkConfirm;
	TextField fieldFind, fieldReplace;
	Button buttonReplace, buttonReplaceAll, buttonCancel;
	FindReplace FR;
	public ReplaceDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setSize(452, 144);
		parentFrame = parent;
		Label label;
		label = new Label("Replace", Label.RIGHT);
		label.setBounds(10, 16, 60, 22);
		panel.add(label);
		fieldFind = new TextField();
		fieldFind.setBounds(76, 16, 274, 24);
		fieldFind.addKeyListener(this);
		panel.add(fieldFind);
		label = new Label("by", Label.RIGHT);
		label.setBounds(10, 48, 60, 22);
		panel.add(label);
		fieldReplace = new TextField();
		fieldReplace.setBounds(76, 48, 275, 25);
		fieldReplace.addKeyListener(this);
		panel.add(fieldReplace);
		checkCase = new DCheckbox("Case Sensitive");
		checkCase.setBounds(76, 88, 132, 24);
		panel.add(checkCase);
		checkConfirm = new DCheckbox("Confirm");
		checkConfirm.setBounds(76, 112, 100, 24);
		panel.add(checkConfirm);
		buttonReplace = new Button ("Replace");
		buttonReplace.setBounds(354, 16, 88, 25);
		buttonReplace.setBackground(getBackground());
		buttonReplace.addActionListener(this);
		panel.add(buttonReplace);
		buttonReplaceAll = new Button ("Replace All");
		buttonReplaceAll.setBounds(354, 48, 88, 25);
		buttonReplaceAll.setBackground(getBackground());
		buttonReplaceAll.addActionListener(this);
		panel.add(buttonReplaceAll);
		buttonCancel = new Button("Cancel");
		buttonCancel.setBounds(354, 104, 88, 26);
		buttonCancel.setBackground(getBackground());
		buttonCancel.addActionListener(this);
		panel.add(buttonCancel);
	}
	public ReplaceDialog (Frame parent, String title, boolean modal, FindReplace fr) {
		this(parent, modal);
		setTitle(title);
		// FR has to be set through this constructor before any replace, since every replace path
		// uses it.
		FR = fr;
		fieldFind.setText(FR.getFind());
		fieldReplace.setText(FR.getReplace());
		checkCase.setState(FR.isCase());
		checkConfirm.setState(FR.isConfirm());
	}
	public void actionPerformed (ActionEvent event) {
		boolean confirm;
		Object object = event.getSource();
		if (object == buttonReplace) {
			if (checkConfirm.getState() == false)
				replaceAll();
			else
				replaceOne();
			return;
		}
		if (object == buttonReplaceAll) {
			replaceAll();
			return;
		}
		if (object == buttonCancel) {
			setVisible(false);
			return;
		}
		if (object == checkConfirm) {
			confirm = !checkConfirm.getState();
			checkConfirm.setState(confirm);
			FR.setConfirm(confirm);
			return;
		}
	}
	/**
	 * The same mode goes to both setReplaceAll and setReplaceIt: true for a replace all, false for
	 * a confirmed one.
	 */
	void replaceCommon(boolean mode) {
		FR.setReplace(fieldReplace.getText());
		FR.setFind(fieldFind.getText());
		FR.setCase(checkCase.getState());
		FR.setReplaceAll(mode);
		FR.setReplaceIt(mode);
	}
	/**
	 * The index is set at the caret and the found flag is cleared before the confirm dialog runs
	 * its own first search.
	 */
	void replaceOne() {
		replaceCommon(false);
		FR.setIndexAtCaret();
		FR.setFoundIt(false);
		setVisible(false);
		// This dialog is hidden, and a 250 ms pause passes before the confirm dialog is built; an
		// interrupt only cuts the pause short.
		try {Thread.sleep(250);} catch (InterruptedException ie) {}
		// The confirm dialog is non-modal, so this call returns while the user is still stepping
		// through matches.
		new ReplaceConfirmDialog (parentFrame, " Replace Confirm", false, FR).setVisible(true);
	}
	void replaceAll() {
		replaceCommon(true);
		setVisible(false);
		// A fresh engine is made for each run and reads the settings just copied into FR.
		FindReplaceEngine fre = new FindReplaceEngine(FR);
		fre.ReplaceAll();
	}
	public void keyTyped (KeyEvent event) {}
	public void keyReleased (KeyEvent event) {}
	public void keyPressed (KeyEvent event) {
		if (event.isControlDown() || event.isAltDown()) return;
		char c, newc;
		switch (event.getKeyCode()) {
			// Enter does the same as the Replace button.
			case KeyEvent.VK_ENTER:
				if (checkConfirm.getState() == false)
					replaceAll();
				else
					replaceOne();
				break;
			case KeyEvent.VK_ESCAPE:
				setVisible(false);
				break;
			default:
				c = event.getKeyChar();
				newc = c;
				if (c != newc) event.consume();
				break;
		}
	}
}
