package ae;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.ScrollPane;

/*
 * This class panel keeps automatically annexed a component and
 * is enabled to scroll adjusting the size to contain this.
 *
 */

public class ScrollingPanel extends ScrollPane {
	
    public ScrollingPanel() {
        super();
    }
    public ScrollingPanel(int scrollbarDisplayPolicy) {
        super(scrollbarDisplayPolicy);
    }
 
    /**
     * The component is added through addImpl, with -1 meaning append. A ScrollPane holds one
     * child, and adding another replaces it. A child must be present before any of the scroll
     * methods below are used.
     */
    public ScrollingPanel(Component component, int w, int h)
    {
        addImpl(component, null, -1);
        setSize(w, h);
    }
    /**
     * Sets the minimum width of the scrolling panel.
     * @param w - the minimum width of the component, in pixels
     */
    public void setMinimumWidth(int w){ width = w; }
    /**
     * Gets the minimum width of the scrolling panel.
     * @return The width, in pixels.
     */
    public int getMinimumWidth(){ return width; }
    /**
     * Sets the minimum height of the scrolling panel.
     * @param h - the minimum height of the component, in pixels
     */
    public void setMinimumHeight(int h){ height = h; }
    /**
     * Gets the minimum height of the scrolling panel.
     * @return The height, in pixels.
     */
    public int getMinimumHeight(){ return height; }
 

    /**
     * Sets the contained component.
     * @param c The component to be contained.
     */
    public void setComponent(Component c)
    { addImpl(c, null, -1);}
    /**
     * Returns null when no child has been set.
     */
    public Component getComponent()
    { if(getComponentCount() > 0) return getComponent(0); return null; }
 
    /**
     * Moves by one unit increment. setScrollPosition clamps out-of-range positions to the nearest
     * legal one, so repeated calls stop at the edge.
     */
    public void scrollUp()
    { Point p = getScrollPosition(); setScrollPosition(new Point(p.x, p.y - getVAdjustable().getUnitIncrement())); }
    public void scrollLeft()
    { Point p = getScrollPosition(); setScrollPosition(new Point(p.x - getHAdjustable().getUnitIncrement(), p.y)); }
    public void scrollDown()
    { Point p = getScrollPosition(); setScrollPosition(new Point(p.x, p.y + getVAdjustable().getUnitIncrement())); }
    public void scrollRight()
    { Point p = getScrollPosition(); setScrollPosition(new Point(p.x + getHAdjustable().getUnitIncrement(), p.y)); }

    /**
     * Moves by one block increment, with the same clamping as the unit moves.
     */
    public void scrollPageUp()
    { Point p = getScrollPosition(); setScrollPosition(new Point(p.x, p.y - getVAdjustable().getBlockIncrement())); }
    public void scrollPageLeft()
    { Point p = getScrollPosition(); setScrollPosition(new Point(p.x - getHAdjustable().getBlockIncrement(), p.y)); }
    public void scrollPageDown()
    { Point p = getScrollPosition(); setScrollPosition(new Point(p.x, p.y + getVAdjustable().getBlockIncrement())); }
    public void scrollPageRight()
    { Point p = getScrollPosition(); setScrollPosition(new Point(p.x + getHAdjustable().getBlockIncrement(), p.y)); }

    /**
     * The position is in the child's pixel coordinates, and the other axis keeps its current
     * offset.
     */
    public void scrollVerticalAbsolute(int v)
    { Point p = getScrollPosition(); setScrollPosition(new Point(p.x, v)); }
    public void scrollHorizontalAbsolute(int h) {
    	Point p = getScrollPosition(); setScrollPosition(new Point(h, p.y)); }

    /**
     * Each axis takes the larger of the current size and minimumSize(). For example, a size of
     * 50x300 with a minimum of 100x100 gives 100x300.
     */
    public Dimension getPreferredSize()
    { Dimension s = size(), m = getMinimumSize();
      return new Dimension(Math.max(s.width, m.width), Math.max(s.height, m.height));
    }
    /**
     * Built from the width and height fields, which default to 100x100. The setters accept any
     * value without checks.
     */
    public Dimension getMinimumSize()
    {
        return new Dimension(width, height);
    }
	
    private int width=100;
    private int height=100;
  }
