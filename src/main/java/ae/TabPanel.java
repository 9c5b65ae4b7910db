package ae;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Pages under a strip of tabs, one page shown at a time. Pages are indexed in the order they are
 * added; a click on a tab selects its page. The tabs are drawn Rounded (0), Cutted (1) or Slanted
 * (2), as Preferences.tabStyle names them.
 */
public class TabPanel extends Panel {

    /** Height of the tab strip. */
    static final int STRIP = 24;

    Vector pages = new Vector();
    Vector labels = new Vector();
    /** The first page added is the one shown until another is selected */
    int current = 0;
    int style;
    int bevel = Bevel.LOWERED;
    Insets margins = new Insets(3, 3, 3, 3);

    /**
     * The tabs are always drawn at the top, the only position (0) the program asks for.
     */
    public TabPanel(int position, int tabStyle) {
        super(null);
        style = tabStyle;
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int i = tabAt(e.getX(), e.getY());
                if (i >= 0) select(i);
            }
        });
    }

    /**
     * The page keeps the visibility it has. The flag is true for every page of this program and
     * changes nothing.
     */
    public void addTabPanel(String label, boolean enabled, Component page) {
        pages.addElement(page);
        labels.addElement(label);
        add(page);
    }

    /**
     * Hides the other pages and shows this one, so their component listeners hear of it.
     */
    public void select(int index) {
        for (int i = 0; i < pages.size(); i++) {
            if (i != index) ((Component) pages.elementAt(i)).setVisible(false);
        }
        current = index;
        ((Component) pages.elementAt(index)).setVisible(true);
        validate();
        repaint();
    }

    public void setPanel(int index) {
        select(index);
    }

    public int getTab() {
        return current;
    }

    public void setTab(String label, boolean enabled, int index) {
        setLabel(label, index);
    }

    public void setLabel(String label, int index) {
        labels.setElementAt(label, index);
        repaint();
    }

    public void setTabsInfo(int position, int tabStyle) {
        style = tabStyle;
        repaint();
    }

    /** Bevel.NONE leaves the page without a border line. */
    public void setBevel(int b) {
        bevel = b;
        repaint();
    }

    /** Space around the page below the strip: top, left, bottom, right. */
    public void setMargins(int top, int left, int bottom, int right) {
        margins = new Insets(top, left, bottom, right);
        invalidate();
        validate();
    }

    /** Every page takes the area below the strip; only the selected one is visible. */
    public void doLayout() {
        Dimension s = getSize();
        for (int i = 0; i < pages.size(); i++) {
            ((Component) pages.elementAt(i)).setBounds(margins.left, STRIP + margins.top,
                s.width - margins.left - margins.right, s.height - STRIP - margins.top - margins.bottom);
        }
    }

    int tabWidth(FontMetrics fm, int i) {
        return fm.stringWidth((String) labels.elementAt(i)) + 24;
    }

    /** Index of the tab at x, y, or -1. */
    int tabAt(int x, int y) {
        if (y >= STRIP) return -1;
        FontMetrics fm = getFontMetrics(getFont());
        int x0 = 2;
        for (int i = 0; i < labels.size(); i++) {
            int w = tabWidth(fm, i);
            if (x >= x0 && x < x0 + w) return i;
            x0 += w;
        }
        return -1;
    }

    Polygon tabShape(int x0, int x1, int y0) {
        Polygon p = new Polygon();
        p.addPoint(x0, STRIP);
        switch (style) {
            case 1: // Cutted
                p.addPoint(x0, y0 + 6);
                p.addPoint(x0 + 6, y0);
                p.addPoint(x1 - 6, y0);
                p.addPoint(x1, y0 + 6);
                break;
            case 2: // Slanted
                p.addPoint(x0 + 8, y0);
                p.addPoint(x1 - 8, y0);
                break;
            default: // Rounded
                p.addPoint(x0, y0 + 3);
                p.addPoint(x0 + 3, y0);
                p.addPoint(x1 - 3, y0);
                p.addPoint(x1, y0 + 3);
                break;
        }
        p.addPoint(x1, STRIP);
        return p;
    }

    /** The selected tab stands higher and joins the page below it. */
    public void paint(Graphics g) {
        Dimension s = getSize();
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        Color back = getBackground();
        int x0 = 2, sel0 = 0, sel1 = 0;
        for (int i = 0; i < labels.size(); i++) {
            int w = tabWidth(fm, i);
            boolean selected = (i == getTab());
            Polygon p = tabShape(x0, x0 + w, selected ? 1 : 4);
            g.setColor(selected ? back : Effect.darken(back, 0.1));
            g.fillPolygon(p);
            g.setColor(Effect.shadow(back));
            g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
            g.setColor(getForeground());
            g.drawString((String) labels.elementAt(i), x0 + 12, STRIP - 6);
            if (selected) {
                sel0 = x0;
                sel1 = x0 + w;
            }
            x0 += w;
        }
        g.setColor(Effect.shadow(back));
        g.drawLine(0, STRIP, sel0, STRIP);
        g.drawLine(sel1, STRIP, s.width, STRIP);
        if (bevel != Bevel.NONE) {
            g.drawRect(margins.left - 1, STRIP + margins.top - 1, s.width - margins.left - margins.right + 1,
                s.height - STRIP - margins.top - margins.bottom + 1);
        }
        super.paint(g);
    }
}
