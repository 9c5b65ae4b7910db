/*
 * Holds the shared form for generating a page: a source line, an output directory field, a file
 * name field, and Make and Cancel buttons. init reads the source DirManager's selection to pick a
 * mode and fill the fields. Make reads both text fields back, rebuilds htmlFile from htmlDir and
 * htmlName, and then dispatches MAKE. Every outgoing event goes to one AWTEventMulticaster chain
 * with a null command, so listeners read the public action field to learn the kind and the message
 * field for tip or message text. Subclasses add their title, Make tooltip and a center options
 * panel.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

public
class PanelGenerator extends Panel
	implements ActionListener, ItemListener, Messages, KeyListener
{
	// constants
	final short NONE = 0;
	final short SINGLE = 1;
	final short TAGGED = 2;
	final short FOLDER = 3;

	// objects
	Frame frame;

	// members
	TextField fieldDir;
	TextField fieldName;

	DButton buttonMake;
	DButton buttonCancel;

	DLabel labelTitle;
	DLabel labelSource;
	Label labelName;
	Label labelPath;

	// constructor
	public
	PanelGenerator(Frame parent)
	{
		setVisible(false);
		setLayout(new BorderLayout());
		frame = parent;

		// Text field height is 24 on Windows and 30 on other systems; both fields use it.
		int fieldSize = 24;
		if (!OS.isWindows())
			fieldSize = 30;

		EmptyPanel panelFields = new EmptyPanel();
		panelFields.setBounds(0, 0, 450, 270);
		add(panelFields, BorderLayout.NORTH);

		Font font = new Font("Dialog", Font.BOLD, 16);

		labelTitle = new DLabel();
		labelTitle.setBounds(64, 16, 320, 32);
		labelTitle.setFont(new Font("SansSerif", Font.BOLD, 24));
		// The title is drawn in a darker shade of the parent frame's background, not in a fixed
		// colour.
		labelTitle.setTextColor(parent.getBackground().darker());
		panelFields.add(labelTitle);

		labelSource = new DLabel();
		labelSource.setBounds(16, 60, 420, 24);
		labelSource.setFont(font);
		panelFields.add(labelSource);

		labelPath = new Label("Path");
		labelPath.setBounds(16, 92, 128, 20);
		panelFields.add(labelPath);

		fieldDir = new TextField();
		fieldDir.setBounds(16, 115, 360, fieldSize);
		fieldDir.addKeyListener(this);
		panelFields.add(fieldDir);

		labelName = new Label("Name");
		labelName.setBounds(16, 148, 128, 20);
		panelFields.add(labelName);

		fieldName = new TextField();
		fieldName.setBounds(16, 171, 256, fieldSize);
		fieldName.addKeyListener(this);
		panelFields.add(fieldName);

		int left = 100;
		buttonCancel = new DButton("Cancel", true);
		buttonCancel.setBounds(left, 216, 100, 32);
		buttonCancel.addActionListener(this);
		buttonCancel.setTip("Return to the target panel");
		panelFields.add(buttonCancel);

		buttonMake = new DButton("Make", true);
		buttonMake.setBounds(220, 216, 100, 32);
		buttonMake.addActionListener(this);
		panelFields.add(buttonMake);
	}

	public void
	setAction(String action)
	{
		buttonMake.setTip(action);
	}

	public void
	setTitle(String title)
	{
		labelTitle.setText(title);
	}

	public void
	setMakeEnabled(boolean enabled)
	{
		buttonMake.setEnabled(enabled);
	}

	public void
	setSource(String source)
	{
		labelSource.setText(source);
	}

	public String
	getSource()
	{
		return labelSource.getText();
	}

	public String htmlDir = "";
	public void
	setDir(String dir)
	{
		fieldDir.setText(dir);
		// The field and htmlDir are set together, so getDir returns this value until Make copies
		// the field's edited text into htmlDir.
		htmlDir = dir;
	}

	public String
	getDir(String fallback)
	{
		// The fallback is returned when htmlDir is null or empty; for example, after Make with the
		// Path field cleared, htmlDir is "" and the caller's fallback is used.
		if ((htmlDir != null) && (htmlDir.length() != 0))
			return getDir();
		return fallback;
	}

	public String
	getDir()
	{
		return htmlDir;
	}

	public String htmlFile = null;
	public void
	makeFile()
	{
		// Path.merge adds a separator only when needed: "/home/x" and "generated.htm" give
		// "/home/x/generated.htm" on Unix, and an empty htmlDir gives just the name.
		htmlFile = Path.merge(htmlDir, htmlName);
	}

	public String
	getFile()
	{
		return htmlFile;
	}

	public String htmlName = "generated.htm";
	public void
	setFilename(String name)
	{
		// htmlName changes only here and in Make, while getFilename reads the field, so the two
		// can differ while the user is editing.
		htmlName = name;
		fieldName.setText(name);
	}

	public String
	getFilename()
	{
		return fieldName.getText();
	}

	/**
	 * Set by init to FOLDER for one selected directory, SINGLE for one file, TAGGED for several or
	 * select-all, and left NONE when nothing is selected.
	 */
	int Mode = NONE;

	public void
	init(DirManager source, DirManager target, boolean selectall)
	{
		// appele en debut de panel
		String origin = null;
		String fic = null;
		String dir = source.getDir();
		int[] indexes = source.getSelectedIndexes();

		Mode = NONE;
		buttonMake.setEnabled(true);

		// The case depends on the number of selected indexes; case 0 with selectall falls through
		// into default.
		switch (indexes.length)
		{
		case 1:
			// process single selection
			fic = source.getSelected();
			origin = Path.merge(dir, fic);

			File file = new File(dir, fic);
			if (file.isDirectory())
			{
				Mode = FOLDER;
			}
			else
				Mode = SINGLE;
			break;

		case 0:
			// After selectAll, indexes still has length 0, but falling through makes the panel
			// treat the whole directory as a tagged list.
			if (selectall)
					source.selectAll();
			else {
				// With nothing selected, Make is disabled, Mode stays NONE, and the prompt is both
				// shown as the source and sent as a TIP.
				buttonMake.setEnabled(false);
				origin = "Select some file please";
				dispTip(origin);
				break;
			}
			// everything selected: handled as a tagged list

		default:
			Mode = TAGGED;
			// For example, dir "/docs" gives "/docs/[TAGGED LIST]" on Unix.
			origin = dir + File.separator + "[TAGGED LIST]";
			break;
		}

		// update panel fields
		setSource(origin);
		setDir(source.getDir());
		// Writing the stored htmlName back into the field discards any unsubmitted edit in the
		// Name field.
		setFilename(htmlName);
		makeFile();
	}

	public String message = "";

	public void
	message(String text)
	{
		message = text;
		// The text is stored before dispatch so the listener can read it when it handles MESSAGE.
		sourceActionEvent(MESSAGE);
	}

	public void
	dispTip(String text)
	{
		message = text;
		sourceActionEvent(TIP);
	}

	public void
	actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();

		if (object == buttonMake) {
			// The text fields are read back only here, so edits count once Make is pressed;
			// htmlFile is rebuilt before listeners see MAKE.
			htmlDir = fieldDir.getText();
			htmlName = fieldName.getText();
			makeFile();
			sourceActionEvent(MAKE);
    		return;
		}

		if (object == buttonCancel) {
			sourceActionEvent(CANCEL);
    		return;
		}
	}

	// event management
	ActionListener actionListener = null;
	public int action = 0;

	/**
	 * action is set before dispatch so listeners can read the kind from it: MESSAGE, TIP, MAKE or
	 * CANCEL. With no listener, action keeps its previous value.
	 */
	protected void
	sourceActionEvent(int kind)
	{
		if (actionListener == null)
			return;
		action = kind;
		actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
	}

	public void
	addActionListener(ActionListener listener)
	{
		// Listeners are chained rather than replaced, so each added listener receives every event.
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	/**
	 * No item sources are registered in the base panel; PanelThumbnail overrides this for its
	 * checkboxes.
	 */
	public void
	itemStateChanged(ItemEvent event)
	{
	}

	public void keyTyped(KeyEvent e){};
	public void keyReleased(KeyEvent e){};

	/** Point de filtrage des caractères saisis (actuellement laissés inchangés). */
	public void
	keyPressed(KeyEvent event)
	{
		// return if keypress with Ctrl or Alt key
		if (event.isControlDown() || event.isAltDown())
			return;

		// test value
		char c = event.getKeyChar();
		char newc = c;

		// consume event if changed
		if (c != newc)
			event.consume();

		// set new value
		event.setKeyChar(newc);
	}
}
