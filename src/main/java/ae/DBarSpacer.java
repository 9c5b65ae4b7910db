/*
 * Blank AWT component that only reserves room: its preferred and minimum size are the stored space
 * and height, so DBar.setHeight can add a zero-width one to force the bar's height.
 */
package ae;

import java.awt.Component;
import java.awt.Dimension;

public class DBarSpacer extends Component {

    protected int space;
    protected int height;

    public DBarSpacer(int w, int h) {
	space = w;
	height = h;
    }

    public DBarSpacer(int w) {
	this(w, 10);
    }

    public DBarSpacer() {
	this(10);
    }

    public void setSpace(int value) {
	space = value;
    }

    @Override
    public void setSize(int w, int h) {
	super.setSize(w, h);
	// Storing the new size keeps later preferred-size queries in step with it.
	space = w;
	height = h;
    }

    public int getSpace() {
	return space;
    }

    @Override
    public synchronized Dimension getPreferredSize() {
	return new Dimension(space, height);
    }

    @Override
    public synchronized Dimension getMinimumSize() {
	// Layouts cannot shrink the spacer below its set size.
	return getPreferredSize();
    }

}
