/*
 * One serializable entry of a list display. It holds text, an optional image and URL, enabled and
 * selected flags, a colour, cell-border settings and the pixel width of its text. The image and
 * bDirty are transient, so after deserialization the image is null and bDirty is false.
 */
package ae;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Image;
import java.io.Serializable;
import java.net.URL;

public class ListItem implements Serializable
	{
	URL     url         = null;
    transient Image image;
	String  sText;
	boolean bEnabled;
	boolean bSelected;
	transient boolean bDirty;
	Color   color;
	int     lineWidth;
	boolean bCellBorder;
	Color   cellBorderColor;
	boolean bEdited     = false;
	boolean deleted = false;
    boolean tagged  = false;

	public ListItem(
		Image image,
		String sText,
		boolean bEnabled,
		FontMetrics fm,
		boolean bCellBorder)
		{
		this.image = image;
		this.sText = sText;
		this.bEnabled = bEnabled;
		bSelected = false;
		bDirty = true;
		color = null;
		this.bCellBorder = bCellBorder;
		cellBorderColor = Color.black;
		// lineWidth is measured with the given font metrics. A null fm leaves it at 0, so call
		// updateWidth again once metrics are available.
		updateWidth(fm);
		}

	public ListItem(
		Image image,
		URL url,
		String sText,
		boolean bEnabled,
		FontMetrics fm,
		boolean bCellBorder)
		{
		// url is assigned after the other constructor runs, which leaves it null.
		this(image, sText, bEnabled, fm, bCellBorder);
        this.url = url;
		}

	public void updateWidth(FontMetrics fm)
		{
		if (fm != null)
			lineWidth = fm.stringWidth(sText);
		else
			lineWidth = 0;
		}

	public String toString()
		{
		String out = "ListItem " + sText;
		if (image != null)
			out += " [Image]";
		if (color != Color.black)
			out += " [Colored]";
		if (bEnabled)
			out += " [Enabled]";
		else
			out += " [Disabled]";
		if (bSelected)
			out += " [Selected]";
		else
			out += " [Not Selected]";
		if (bDirty)
			out += " [Dirty]";
		return out;
		}
	}
