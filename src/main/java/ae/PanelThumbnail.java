/*
 * Generator panel for thumbnail pages. Its spinners and checkboxes write directly into static
 * Preferences fields as soon as they change, so the values outlive this panel. select tags every
 * file with a graphic extension when the source has no selection yet. Action events from the
 * spinners are handled here, and all others go to the base Make and Cancel logic.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

public
class PanelThumbnail extends PanelGenerator
{
	TSpinner spinnerW;
	TSpinner spinnerH;

	DCheckbox checkBorder;
	DCheckbox checkName;
	DCheckbox checkSize;
	DCheckbox checkType;

	public
	PanelThumbnail(Frame parent)
	{
		super(parent);
		setTitle("THUMBNAIL");
		setAction("Make a thumbnail of selected files");

		DBPanel options = new DBPanel(Bevel.LINE);
		options.setLabel("Options");
		add(options, BorderLayout.CENTER);

		// Image width
		Label sl1 = new Label("Image width");
		sl1.setBounds(24, 22, 92, 20);
		options.add(sl1);

		spinnerW = new TSpinner(Preferences.ThumbWidth, 16, 256);
		spinnerW.setBounds(118, 22, 72, 20);
		spinnerW.addActionListener(this);
		options.add(spinnerW);

		// Cell width
		Label sl2 = new Label("Cell width");
		sl2.setBounds(220, 22, 74, 20);
		options.add(sl2);

		// Despite its name, spinnerH edits the cell width, which is stored in
		// Preferences.ThumbCell.
		spinnerH = new TSpinner(Preferences.ThumbCell, 16, 256);
		spinnerH.setBounds(304, 22, 72, 20);
		spinnerH.addActionListener(this);
		options.add(spinnerH);

		// Name and size
		checkName = new DCheckbox("Display the names", Preferences.ThumbName);
		checkName.setBounds(20, 64, 156, 22);
		checkName.addItemListener(this);
		options.add(checkName);

		checkBorder = new DCheckbox("Draw a border", Preferences.ThumbBorder);
		checkBorder.setBounds(212, 64, 132, 22);
		checkBorder.addItemListener(this);
		options.add(checkBorder);

		checkSize = new DCheckbox("Display the sizes", Preferences.ThumbSize);
		checkSize.setBounds(20, 96, 140, 22);
		checkSize.addItemListener(this);
		options.add(checkSize);

		checkType = new DCheckbox("Display the types", Preferences.ThumbType);
		checkType.setBounds(212, 96, 140, 22);
		checkType.addItemListener(this);
		options.add(checkType);
	}

	/**
	 * Extensions are lowercased before this lookup, so "PHOTO.JPG" is tested as "jpg".
	 */
	String graph = ".png.bmp.gif.jpg.";

	public void
	select(DirManager source)
	{
		// An existing selection is left untouched, and in that case no tip is sent.
		if (source.isSelected())
			return;

		// selects every file with a known graphic extension
		int number = 0;
		String[] list = source.getFiles();
		for (int i = 0; i < list.length; i++)
		{
			String fic = list[i];
			// Null entries in the file list are skipped rather than dereferenced.
			if (fic != null)
			{
				String ext = Path.getExtension(fic).toLowerCase();
				if (DirManager.inside(graph, ext))
				{
					// Matches are added to the current selection one by one and counted for the
					// tip; for example, three images produce "3 graphic files with valid format".
					source.selectCtrl(fic);
					number++;
				}
			}
		}
		dispTip(number + " graphic files with valid format");
	}

	public void
	actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();
		// Spinner events return after storing the value, so they never reach the base handler or
		// dispatch MAKE or CANCEL.
		if (object == spinnerW) {
			Preferences.ThumbWidth = spinnerW.current;
			return;
		}

		if (object == spinnerH) {
			Preferences.ThumbCell = spinnerH.current;
			return;
		}

		// The Make and Cancel buttons reach this point and get the base behaviour.
		super.actionPerformed(event);
	}

	public void
	itemStateChanged(ItemEvent event)
	{
		Object object = event.getSource();

		// Each checkbox copies its state into the matching Preferences field; events from any
		// other source are ignored.
		if (object == checkBorder) {
			Preferences.ThumbBorder = checkBorder.getState();
			return;
		}

		if (object == checkName) {
			Preferences.ThumbName = checkName.getState();
			return;
		}

		if (object == checkSize) {
			Preferences.ThumbSize = checkSize.getState();
			return;
		}

		if (object == checkType) {
			Preferences.ThumbType = checkType.getState();
			return;
		}
	}
}
