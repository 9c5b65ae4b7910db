package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * Lightweight AWT button that paints its own image and/or label, shows a raised border on hover or
 * when fixed, a sunken one while pressed, and fires an ActionEvent on release.
 */
public class DButton extends Component
{
	String label ; // Optional label for the button

	String imageURL; // URL of the image

	Image image; // Internal image

	Image imageNormal;

	Image imageGrayed;

	// flags
	boolean inButton = false;

	boolean pressed = false;

	boolean bFixed = false; // true if button normally appears fixed

	// Default size
	static int DefaultWidth, DefaultHeight;

	static Font DefaultFont = new Font("Dialog", Font.PLAIN, 14);

	// Computed size
	int Width, Height;

	int ImageZoneWidth = 0;

	int ImageZoneHeight = 0;

	// label position identifiers
	static final int NONE = 0;

	static final int EAST = 1;

	static final int SOUTH = 2;

	static final int WEST = 3;

	static final int NORTH = 4;

	static final int CENTER = 5;

	// Position of label around image
	int labelPosition = CENTER;

	static boolean ADJUSTSIZE = false;

	static boolean ADJUSTMAX = false;

	String actionCommand;

	private DMouse mouse = null;

	ActionListener actionListener = null;

	public Timer notifyTimer; // used when you want to send repetitive
	// notifications of a button being pressed

	public int notifyDelay; // the delay between successive action

	// event posting of the timer

	public boolean notifyWhilePressed; // whether to use the above trick or not

	public transient boolean running;

	public transient boolean notified; // whether a notify has been sent or not

	public transient boolean released;

	// Constructors
	public DButton()
	{
		// Defaults are copied at construction, so a later setDefaultSize does not resize existing
		// buttons. Both are 0 until set.
		Width = DefaultWidth;
		Height = DefaultHeight;
		pressed = false;
		released = true;
		notifyWhilePressed = false;
		running = false;
		notified = false;
		notifyTimer = null;
		notifyDelay = 1000;
		setFont(DefaultFont);
	}

	public DButton(boolean b)
	{
		this();
		bFixed = b;
	}

	public DButton(Image img)
	{
		this();
		imageNormal = img;
		imageGrayed = img;
		setup();
	}

	public DButton(Image img, Image gray)
	{
		this();
		imageNormal = img;
		imageGrayed = gray;
		setup();
	}

	public DButton(Image img, String lab)
	{
		this();
		label = lab;
		labelPosition = EAST;
		imageNormal = img;
		imageGrayed = img;
		setup();
	}

	public DButton(String img, String lab, int labpos)
	{
		this();
		imageNormal = Toolkit.getDefaultToolkit().getImage(img);
		imageGrayed = imageNormal;
		label = lab;
		labelPosition = labpos;
		setup();
	}

	public DButton(String img, String lab)
	{
		this(img, lab, EAST);
	}

	public DButton(String nomimage)
	{
		this();
		imageNormal = Toolkit.getDefaultToolkit().getImage(nomimage);
		imageGrayed = imageNormal;
		setup();
	}

	// a just-text button
	public DButton(String lab, boolean fixed)
	{
		this();
		label = lab;
		labelPosition = CENTER;
		bFixed = fixed;
	}

	// image and text button
	public DButton(Image img, String lab, boolean fixed)
	{
		this(img, lab);
		labelPosition = EAST;
		bFixed = fixed;
	}

	// Set label position
	public void setLabelPosition(int p)
	{
		// Out-of-range positions are ignored.
		if ((p >= NONE) && (p <= CENTER))
			labelPosition = p;
	}

	// Static method to set defaults
	public static void setDefaultFont(Font f)
	{
		DefaultFont = f;
	}

	// Set image
	public void setImage(Image img)
	{
		// paint draws imageNormal or imageGrayed, so the new image becomes both.
		image = imageNormal = imageGrayed = img;
		// A width or height of -1 means the size is not known yet, so this blocks until the image
		// is loaded.
		if ((image.getWidth(this) == -1) || (image.getHeight(this) == -1))
			ensureImageLoaded(image);
		repaint();
	}

	// change label
	public void setLabel(String lab)
	{
		setLabel(lab, false);
	}

	public void setLabel(String lab, boolean resize)
	{
		label = lab;
		if (resize)
		{
			int w = getFontMetrics(getFont()).stringWidth(label);
			// Width becomes the text width plus 8 px. Height is unchanged.
			setSize(w + 8, Height);
		}
		repaint();
	}

	// calculate needed size
	private void neededSize(Graphics g)
	{
		int wl = 0, hl = 0, wi = 0, hi = 0; // width and height
		// of label and image
		int nw, nh; // new button width and height

		// Sizing from content happens only when the static ADJUSTSIZE flag is set, and that flag
		// applies to every button.
		if (!ADJUSTSIZE)
			return;
		// calculate image size and perferred button size
		if (image != null)
		{
			int l = image.getWidth(this) + 4;
			// Image size plus 4 px padding, never smaller than the current Width or Height.
			wi = (Width > l) ? Width : l;
			l = image.getHeight(this) + 4;
			hi = (Height > l) ? Height : l;
		}
		nw = wi;
		nh = hi;

		// now add label size in to get actual button size
		if (label != null)
		{
			// Get font metrics, from the component, so a button not yet shown can be sized
			FontMetrics fm = getFontMetrics(getFont());
			hl = fm.getHeight() + 4;
			wl = fm.stringWidth(label) + 6;
			// if label is east of image, increase button width
			if (labelPosition == EAST)
			{
				nw = wl + wi;
				nh = hi > hl ? hi : hl;
			}
			else
			// increase button height
			{
				if (labelPosition == SOUTH)
				{
					nw = wi > wl ? wi : wl;
					nh = hi + hl;
				}
				else if (labelPosition == CENTER)
				{
					// a centered label lies over the image
					nw = wi > wl ? wi : wl;
					nh = hi > hl ? hi : hl;
				}
			}
		}
		// With ADJUSTMAX the size only grows. Otherwise it is replaced by the computed size.
		if (ADJUSTMAX)
		{
			if (nw > Width)
				Width = nw;
			if (nh > Height)
				Height = nh;
		}
		else
		{
			Width = nw;
			Height = nh;
		}
	}

	// Calculate zones sizes for image et text
	private void CalculateZones(int iw, int ih, int lw, int lh)
	{
		ImageZoneWidth = 0;
		ImageZoneHeight = 0;
		if (labelPosition == EAST)
		{
			// Image zone takes the image's share of the width, e.g. Width 100, iw 24, lw 60 gives
			// 100*24/93 = 25 with integer division.
			ImageZoneWidth = Width * iw / (iw + lw + 8 + 1);
		}
		else
		{
			if (labelPosition == SOUTH)
			{
				ImageZoneHeight = Height * ih / (ih + lh + 8 + 1);
			}
		}
	}

	// size adjustment
	public Dimension adjustSize(Graphics g)
	{
		if (g != null)
			neededSize(g);
		return new Dimension(Width, Height);
	}

	public void setSize(int w, int h)
	{
		Width = w;
		Height = h;
		if (ADJUSTSIZE)
			neededSize(getGraphics());
		super.setSize(Width, Height);
	}

	public void setBounds(int x, int y, int w, int h)
	{
		Width = w;
		Height = h;
		if (ADJUSTSIZE)
			neededSize(getGraphics());
		super.setBounds(x, y, w, h);
	}

	// Painting
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		boolean labelpresent = false;
		if (!isShowing())
			return;
		if (!isEnabled())
		{
			inButton = false;
			pressed = false;
		}

		// determine current width and height
		Dimension mySize = getSize(); // get the current width and
		// The painted area is the component size less 2 px; Width and Height are overwritten with
		// it, so the zone calculations below use the painted size.
		int w = mySize.width - 2; // height of the button
		int h = mySize.height - 2;
		Width = w;
		Height = h;

		int lw = 0, lh = 0; // width & height of label text
		Color BorderLight = null, BorderDark = null;
		Color BackColor = getBackground();
		Color pressedBackColor = Effect.darken(BackColor, 0.1);
		g.setColor(BackColor);

		// Compute border colors
		boolean drawBorders = false;
		int padding = 0;
		// Pressed while inside swaps light and dark edges for a sunken look. Hover or fixed gives
		// a raised look, with padding -1 shifting the content up and left by 1 px.
		if (inButton && pressed)
		{
			BorderLight = BackColor.darker();
			BorderDark = BackColor.brighter();
			g.setColor(pressedBackColor);
			drawBorders = true;
			padding = 0;
		}
		else if (inButton || bFixed)
		{
			BorderLight = BackColor.brighter();
			BorderDark = BackColor.darker();
			drawBorders = true;
			padding = -1;
		}
		// Draw background
		g.fillRect(1, 1, w - 2, h - 2);

		// Draw border is requested
		if (drawBorders)
		{
			int x = 1, y = 1;
			int xr = x + w - 1, yb = y + h - 1;
			g.setColor(Color.black);
			g.drawRect(x - 1, y - 1, xr + 1, yb + 1);
			g.setColor(BorderLight);
			g.drawLine(x, y, xr, y);
			g.drawLine(x, y, x, yb);
			g.setColor(BorderDark);
			g.drawLine(x, yb, xr, yb);
			g.drawLine(xr, y, xr, yb);
		}

		// Label and image position
		int xLab = 0;
		int yLab = 0;
		int xImg = 0;
		int yImg = 0;

		// determine label size
		if ((label != null) && label.length() > 0)
		{
			labelpresent = true;
			g.setFont(getFont());
			FontMetrics fm = g.getFontMetrics();
			lh = fm.getHeight();
			lw = fm.stringWidth(label) + 6;
		}

		// If button enabled, draw colored image else draw gray image
		if (isEnabled())
			image = imageNormal;
		else
			image = imageGrayed;

		// determine image position
		if (image != null)
		{
			int iw = image.getWidth(this) + 4; // determine image width
			// and height
			int ih = image.getHeight(this) + 4;

			if (labelpresent) // adjust according to label presence
			{ // and position
				CalculateZones(iw, ih, lw, lh);
				if (labelPosition == EAST)
				{
					xImg = ((ImageZoneWidth - iw) / 2) + 4;
					yImg = ((h - ih) / 2) + 2;
				}
				else
				{
					if (labelPosition == SOUTH)
					{
						xImg = ((w - iw) / 2) + 4;
						yImg = ((ImageZoneHeight - ih) / 2) + 2;
					}
				}
			}
			else
			{
				xImg = ((w - iw) / 2) + 4;
				yImg = ((h - ih) / 2) + 4;
			}

			// A disabled image with no label is drawn at 3/4 size with its position scaled by 4/3,
			// e.g. iw 40 is drawn 30 wide.
			if (!isEnabled() && !labelpresent)
				g.drawImage(image, ((4 * xImg / 3) + padding - 1),
						((4 * yImg / 3) + padding - 1), (3 * iw / 4),
						(3 * ih / 4), this);
			else
				g.drawImage(image, xImg + padding, yImg + padding, this);
		}

		if (labelpresent) // if requested by label position & presence
		{ // draw label
			// drawString positions text by its baseline, so a fixed 14 px offset is added to every
			// label y.
			int YLoff = 14;

			if (labelPosition == SOUTH)
			{
				xLab = (w - lw) / 2 + 3;
				yLab = ImageZoneHeight + ((h - ImageZoneHeight - lh) / 2)
						+ YLoff + 2;
			}
			else
			{
				yLab = ((h - lh) / 2) + YLoff + 2;
				if (labelPosition == EAST)
					xLab = ImageZoneWidth + ((w - ImageZoneWidth - lw) / 2)
							+ 3;
				else if (labelPosition == CENTER)
					xLab = (w - lw) / 2 + 4;
			}

			if (isEnabled())
			{
				g.setColor(getForeground());
				g.drawString(label, xLab + padding, yLab + padding);
			}
			else
			{
				// The disabled label is drawn twice, white shifted 1 px then a darker background
				// colour, for an engraved look.
				g.setColor(Color.white);
				g.drawString(label, xLab + padding + 1, yLab + padding + 1);
				g.setColor(getBackground().darker());
				g.drawString(label, xLab + padding, yLab + padding);
			}

		}
	}

	// generic image and media preparation
	private final void ensureImageLoaded(Image image)
	{
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try
		{
			// waitForAll blocks the calling thread, and an interrupt ends the wait early.
			tracker.waitForAll();
		}
		catch (InterruptedException e)
		{
		}
	}

	// preparation for images and media
	private final void setup()
	{
		// image is what paint and neededSize measure; the constructors set imageNormal.
		image = imageNormal;
		if (image != null)
		{
			if ((image.getWidth(this) == -1) || (image.getHeight(this) == -1))
			{
				ensureImageLoaded(image);
			}
		}
	}

	// sets default button size
	public static void setDefaultSize(int w, int h)
	{
		DefaultWidth = w;
		DefaultHeight = h;
	}

	// mouse handling
	class DMouse extends MouseAdapter implements Serializable
	{
		public void mousePressed(MouseEvent e)
		{
			// A disabled button is never pressed, so its release sends nothing.
			if (!isEnabled())
				return;
			notified = false;
			if (notifyTimer != null && notifyWhilePressed && !running)
			{
				running = true;
				notifyTimer.start();
			}
			pressed = true;
			released = false;
			if (tip != null)
				tip.hideIt();
			repaint();
		}

		public void mouseReleased(MouseEvent e)
		{
			// running guards against stopping a timer that was never started, or starting it
			// twice.
			if (notifyTimer != null && running)
			{
				running = false;
				notifyTimer.stop();
			}
			// mouseExited clears pressed, so releasing outside the button fires no action.
			if (pressed)
			{
				pressed = false;
				// With repeat notification on, a release fires nothing once notified is set;
				// otherwise the click fires here.
				if (!notifyWhilePressed || !notified)
				{
					sourceActionEvent();
				}
			}
			released = true;
			if (tip != null)
				tip.hideIt();
			if (inButton)
				repaint();
		}

		public void mouseEntered(MouseEvent e)
		{
			inButton = true;
			// Re-entering while the mouse is still held down restores the pressed look and
			// restarts the repeat timer.
			if (!released)
			{
				pressed = true;
				if (notifyTimer != null && notifyWhilePressed && !running)
				{
					running = true;
					notifyTimer.start();
				}
			}
			repaint();
			if (tip != null)
				tip.showIt();
		}

		public void mouseExited(MouseEvent e)
		{
			inButton = false;
			pressed = false;
			if (notifyTimer != null && running)
			{
				running = false;
				notifyTimer.stop();
			}
			if (tip != null)
				tip.hideIt();
			repaint();
		}
	}

	// Action Listener Event Dispatching
	public void sourceActionEvent()
	{
		if (actionListener != null)
			actionListener
					.actionPerformed(new ActionEvent(this,
							ActionEvent.ACTION_PERFORMED, actionCommand));
	}

	// ActionListener stuff

	public void addActionListener(ActionListener l)
	{
		// The multicaster chains listeners. The field stays null while there are none.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	// Special add/remove notify for proper positionning & size adjustment at
	// runtime
	public void addNotify()
	{
		super.addNotify();
		Dimension d = getSize();
		// A button added with no size gets one from its content. adjustSize with a null Graphics
		// just returns the current Width and Height.
		if ((d.width == 0) || (d.height == 0))
			setSize(adjustSize(getGraphics()));
		// The listener is attached only once and is detached in removeNotify, so repeated
		// add/remove cycles do not stack listeners.
		if (mouse == null)
		{
			mouse = new DMouse();
			addMouseListener(mouse);
		}
	}

	public void removeNotify()
	{
		if (mouse != null)
		{
			removeMouseListener(mouse);
			mouse = null;
		}
		super.removeNotify();
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public Dimension getPreferredSize()
	{
		// The size is computed from content only while the component has no size.
		if (getSize().width == 0 || getSize().height == 0)
			return adjustSize(getGraphics());
		else
			return getSize();
	}

	boolean state = true;

	public void setEnabled( boolean s )
	{
		// A repaint happens only when the enabled state actually changes.
		if ( state != s )
		{
			state = s;
			super.setEnabled( s );
			repaint();
		}
	}

	// tooltip shown while the mouse is over the button
	Tip tip = null;

	public void setTip( String str )
	{
		tip = new Tip( this , str );
	}
}
