/*
 * Generator panel for a page listing the selected files, with an empty labelled options box in the
 * center.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Frame;

public
class PanelList extends PanelGenerator
{
	public
	PanelList(Frame parent)
	{
		super(parent);
		setTitle("FILE LIST");
		setAction("Make a page with a list of the selected files");

		DBPanel options = new DBPanel(Bevel.LINE);
		options.setLabel("Options");
		add(options, BorderLayout.CENTER);

	}
}
