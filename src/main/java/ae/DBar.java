package ae;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
	A simple bar class that has an optional beveled separator
	*/
public class DBar extends Container {
    
    // bevel style
    public static final int NONE = 0;
    public static final int RAISED = 1;
    public static final int LOWERED = 2;
    public static final int LINE = 3;
    public static final int SEPARED = 4;

    // bevel style
    protected int style;
    
    // colors for border
    protected Color dark;
    protected Color light;
    
    // width and height
    protected int width;
    protected int height;
    protected Insets insets;

    // create a DBar with no separator
    public DBar() {
	// Defaults to a one-pixel outline drawn in the foreground color.
	this(LINE);
    }

    // create a DBar with a separator as specified
    public DBar(int s) {
	// One-pixel insets keep the background fill and the child layout off the border pixels.
	insets = new Insets(1, 1, 1, 1);
	style = s;
    }
    
    // set the bevel style
    public void setBevelStyle(int s) {
	style = s;
    }
    
    // set the insets specified for the bar
    public void setInsets(Insets in) {
	insets = in;
    }
    
    @Override
    public Insets getInsets() {
	return insets;
    }
    
    /** add a separator */
    public void addSeparator(int w, int h) {
	add(new DSeparator(w, h));
    }
    
    /** add a blank spacer */
    public void addSpacer(int w, int h) {
	add(new DBarSpacer(w, h));
    }

    /** set the height of the bar */
    public void setHeight(int h) {
	// Each call adds another zero-width spacer; the bar grows to fit the tallest one.
	addSpacer(0, h);
    }
    
    /** overide the update method to only paint */
    @Override
    public void update(Graphics g) {
	// Skips the default clear before painting, which would cause flicker.
	paint(g);
    }
    
    @Override
    public void paint(Graphics g) {
	// Sizes and bevel colors are recomputed on every paint so they follow resizes and background
	// changes.
	Dimension dim = getSize();
	width = dim.width;
	height = dim.height;
	Color bg = getBackground();
	light = bg.brighter();
	dark = bg.darker();

	// draw the background
	g.setColor(bg);
	int x = insets.left;
	int y = insets.top;
	// Fills only inside the insets, e.g. 100x20 with one-pixel insets fills 98x18 at (1,1).
	g.fillRect(x, y, width - x - insets.right, height - y - insets.bottom);

	// draw the bar border
	drawBorder(g, 0, 0, width - 1, height - 1);

	// now paint the controls in the Bar
	super.paint(g);
    }
    
    /** draw the border */
    protected void drawBorder(Graphics g, int x, int y, int w, int h) {
	// Edges are drawn at x+w and y+h, so the caller passes size minus one to stay inside the
	// bounds.
	switch(style) {
	case RAISED:
	    // draw a raised border
	    g.setColor(light);
	    g.drawLine(x, y, x+w, y);
	    g.drawLine(x, y, x, y+h);
	    g.setColor(dark);
	    g.drawLine(x, y+h, x+w, y+h);
	    g.drawLine(x+w, y, x+w, y+h);
	    break;
	case LOWERED:
	    // draw lowered border
	    g.setColor(dark);
	    g.drawLine(x, y, x+w, y);
	    g.drawLine(x, y, x, y+h);
	    g.setColor(light);
	    g.drawLine(x, y+h, x+w, y+h);
	    g.drawLine(x+w, y, x+w, y+h);
	    break;
	case LINE:
	    // draw line
	    g.setColor(getForeground());
	    g.drawRect(x, y, w, h);
	    break;
	case SEPARED:
	    // draw top separator
	    g.setColor(dark);
	    g.drawLine(x, y, x+w, y);
	    break;
	// Unknown styles draw no border, the same as NONE.
	case NONE:
	default:
	}
    }

}
