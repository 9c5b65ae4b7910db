/*
 * Keeps a slider position as a tick index, curPos, and reports the value as curPos * freq + min.
 * Subclasses build the tick array in do_reshape. paint calls do_reshape when the canvas size has
 * changed or when a setter has set forceCallDoReshape. Moves go through doMove, which paints at
 * once through getGraphics and sends an action event to the listeners. Until tick is built, doMove
 * only stores the position, with no painting and no event.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class Slider extends Canvas {

	public static final int TICK_NONE = 0;
	public static final int TICK_LEFT = 1;
	public static final int TICK_RIGHT = 2;
	public static final int TICK_BOTTOM = 1;
	public static final int TICK_TOP = 2;
	public static final int TICK_BOTH = 3;

	public static final int BORDER_NONE = 0;   
	public static final int BORDER_LOWERED = 1;   
	public static final int BORDER_RAISED = 2;   

	protected Slider() {
	    style = TICK_NONE;
	    borderStyle = BORDER_NONE;
	    min = 0;
	    max = 255;
	    freq = 1;
	    curPos = 0;
	    prevPos = 0;
	    tick = null;
	}

	/**
	 * Stores the style unchecked and marks the layout for rebuilding, but does not repaint, so the
	 * change shows on the next paint.
	 */
	public void setTickStyle(int n) {
	    style = n;
	    forceCallDoReshape = true;
	}

	public int getTickStyle() {return style;}

	/**
	 * Any value other than the three border constants is ignored and the previous style stays.
	 */
	public void setBorderStyle(int n) {
	    switch (n) {
	      case BORDER_NONE:
	      case BORDER_LOWERED:
	      case BORDER_RAISED:
		borderStyle = n;
	    }
	}

	/**
	 * Negative values become zero; nothing checks the new minimum against max or the current
	 * value.
	 */
	public void setMinValue(int n) {
	    if (n < 0) n = 0;
	    min = n;
	    forceCallDoReshape = true;
	    repaint();
	}

	public int getMinValue() {return min;}

	public void setMaxValue(int n) {
	    if (n < 0) n = 0;
	    max = n;
	    forceCallDoReshape = true;
	    repaint();
	}

	public int getMaxValue() {return max;}

	/**
	 * The current value is kept and re-expressed in the new step, rounding down. Example: min 0,
	 * freq 5, curPos 10 gives 50; new freq 10 gives index 5, still 50; freq 3 gives index 16,
	 * value 48. Clamping happens after the freq != n test, so a value that clamps to the current
	 * freq still runs.
	 */
	public void setTickFreq(int n) {
	    if (freq != n) {
		if (n > max) n = max;
		if (n < min) n = min;
		// A tick is at least one unit, so the divisions below never see zero.
		if (n < 1) n = 1;
		int p = curPos * freq + min;
		freq = n;
		doMove((p - min) / freq, false);
		forceCallDoReshape = true;
		repaint();
	    }
	}

	public int getTickFreq() {return freq;}

	public void setValue(int n) {
	    if (n < getMinValue())
	      n = getMinValue();
	    else if (n > getMaxValue())
	      n = getMaxValue();
	    // The value snaps down to a tick multiple. Example: min 10, freq 5, n 23 gives index (23 -
	    // 10) / 5 = 2, so getValue returns 20.
	    doMove((n - min) / freq, false);
	    forceCallDoReshape = true;
	    repaint();
	}

	public int getValue() {
	    return curPos * freq + min;
	}

	public void setActionCommand(String cmd) {
	    actionCommand = cmd;
	}

	public String getActionCommand() {
	    return actionCommand;
	}

	protected abstract void do_reshape(int w, int h);

	/**
	 * The index is clamped only at the top. repaintNow forces a paint and an event even when the
	 * position is unchanged. prevPos keeps the position being left.
	 */
	protected void doMove(int n, boolean repaintNow) {
	    if (tick == null) {
		curPos = n;
		prevPos = n;
		return;
	    }

	    if (n >= tick.length)
	      n = tick.length - 1;
	    if (n != curPos || repaintNow) {
		prevPos = curPos;
		curPos = n;
		Graphics g = getGraphics();
		if (g != null) {
		    paint(g);
		    g.dispose();  
		}
		sourceActionEvent();
	    }
	}

	/**
	 * Paints directly, without the background clear that the default update performs first.
	 */
	public void update(Graphics g) {
	    paint(g);
	}

	/**
	 * Caches the last size, so do_reshape runs only on a resize or a forced rebuild.
	 */
	public void paint(Graphics g) {
	    boolean doReshape = false;
	    Dimension d = getSize();
	    if (width != d.width) {
		width = d.width;
		doReshape = true;
	    }
	    if (height != d.height) {
		height = d.height;
		doReshape = true;
	    }
	    if (forceCallDoReshape || doReshape) {
		do_reshape(width, height);
		forceCallDoReshape = false;
	    }
	}

	/**
	 * Snaps a pixel x to the nearest tick, with ticks evenly spaced from tick[0]. Example:
	 * tick[0].x 12, spacing 10, x 29 gives 17 / 10 = 1, remainder 7 > 5, so index 2. An exact
	 * halfway point rounds down.
	 */
	protected void moveThumb(int x, boolean repaintNow) {
	    if (tick.length <= 1) return;
	    int dist = tick[1].x - tick[0].x;
	    if (dist == 0) return;
	    int n = (x - tick[0].x) / dist;
	    if (n < 0) n = 0;
	    if ((x - tick[0].x) % dist > dist / 2)
	      n++;
	    doMove(n, repaintNow);
	}

	public void addActionListener(ActionListener l) {
	    actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
	    actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	protected void sourceActionEvent() {
	    if (actionListener != null) {
		actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
	    }
	}

	Color background = Color.lightGray;

	/**
	 * Keeps the colour in this class's own field, which getBackground returns; it is not passed on
	 * to Component.
	 */
	public void setBackground(Color c) {
	    background = c;
	}

	public Color getBackground() {
	    return background;
	}


	public void addNotify () {
	    super.addNotify();
	    notified = true;
	}

       	protected boolean forceCallDoReshape = false;
	protected int style;
	protected int freq;
	protected int min, max;
	protected int prevPos, curPos;
	protected ActionListener actionListener = null;
	protected String actionCommand = "Slider Moved";
	protected transient SliderTick tick[];

	protected static final int BORDER_X = 12;
	protected static final int BORDER_Y = 8;

	public int  borderStyle;
	protected int tickWidth = 1;
	protected int tickStep = 5;
	protected int width, height;

	String slidername;
	boolean notified = false;

}
