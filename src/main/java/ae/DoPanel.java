/*
 * A container that ignores layout managers and fits the last added component inside a fixed inset,
 * repainting after each layout; update paints without first clearing the background.
 */
package ae;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;

public class DoPanel extends Container
    {

	public void update(Graphics g)
	    {
		paint(g);
	    }

	public void paint(Graphics g)
	    {
		super.paint(g);
	    }

	private Component userPanel = null;

	// ignore layout managers - all we need to know is a single Panel
	public void setLayout(LayoutManager l)
	    {
	    }

	public void doLayout()
	    {
		Rectangle r = getBounds();

		// TF_RIGHT and TF_BOTTOM are added, so for bounds of 200 by 100 the width is 200, the
		// height is 74, and the component gets (3, 27, 194, 69).
		int width = r.width - TF_LEFT + TF_RIGHT;
		if (width < 0)
		    return;
		int height = r.height - TF_TOP + TF_BOTTOM;
		if (height < 0)
		    return;
		int col = TF_LEFT;
		int row = TF_TOP;

		if (userPanel != null)
		    {
			userPanel.setBounds(col + 3, row + 3, width - 6, height - 5);
			userPanel.invalidate();
			userPanel.validate();

			if ((userPanel instanceof Canvas) || (userPanel instanceof Panel))
			    {
				userPanel.repaint();
			    }
			else
			    {
				repaint();
			    }
		    }
	    }

	// the added component becomes the single panel laid out by doLayout
	public Component add(Component p)
	    {
		super.add(p);
		userPanel = p;
		return p;
	    }

	private int TF_LEFT = 0;
	private int TF_RIGHT = 0;
	private int TF_TOP = 24;
	private int TF_BOTTOM = -2;
	private int TF_BTN_HEIGHT = 20;
    }
