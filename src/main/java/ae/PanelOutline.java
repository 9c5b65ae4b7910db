/*
 * Generator panel for an outlined manual built from one text file. select rejects directories and
 * one other selection case with a tip, and otherwise names the output after the file. init adds
 * the same tip whenever more than one item is selected.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

public
class PanelOutline extends PanelGenerator
{
	public
	PanelOutline(Frame parent)
	{
		// header
		super(parent);
		setTitle("OUTLINED MANUAL");
		setAction("Make an outlined manual from a text file");

		// options
		DBPanel options = new DBPanel(Bevel.LINE);
		options.setLabel("Options");
		add(options, BorderLayout.CENTER);

	}

	public void
	selMessage()
	{
		dispTip("Select a single file, please...");
	}

	public boolean
	select(DirManager dirman)
	{
		String fic = dirman.getSelected();
		if (fic == null)
			return false;

		// When the DirManager reports exactly one item, the selection is refused with the tip.
		if (dirman.countItems() == 1)
		{
			selMessage();
			return false;
		}

		if ((new File(dirman.getDir(), fic)).isDirectory())
		{
			selMessage();
			return false;
		}

		// rename file
		String node = Path.getNode(fic);
		// The extension is replaced, so "notes.txt" yields "notes.html".
		setFilename(node + ".html");
		return true;
	}

	public void
	init(DirManager source, DirManager target, boolean selectAll)
	{
		super.init(source, target, selectAll);
		if (source.countSelected() > 1)
			selMessage();
	}
}
