/*
 * Shows one component at a time out of a list of panels. add stores each component in vPanels, and
 * a panel added while none is current is shown at once. select, first, last and setPanel then
 * switch by index through showPanel, which hides the old panel and makes the new one a child on
 * its first showing. doLayout then stretches the shown panel over the whole area.
 */
package ae;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

public class CPanel extends Panel {
     Vector vPanels;
     protected int curIndex = -1;
     private Component userPanel = null;
     private transient int osAdjustment;
     private int lastWidth = -1;

    public CPanel() {
        super();
        super.setLayout(null);
        vPanels = new Vector();
    }

    public void setBackground(Color b) {
        super.setBackground(b);
    }

    public void setCurrent(int index) {
        if(index == curIndex) return;
        curIndex = index;
    }

    /**
     * Returns the index of the last panel and makes it current only when none is current yet, so
     * later additions never move the selection.
     */
    public int setIndex() {
        int index = vPanels.size()-1;
        if (curIndex == -1) setCurrent(index);
        return index;
    }

    public int addPanel(Component panel) {
        vPanels.addElement(panel);
        return setIndex();
    }

    public synchronized Component add(Component comp) {
        int newIndex = addPanel(comp);
        // True only when setIndex has just made this panel current; setCurrent only records the
        // index, so the panel still has to be shown.
        if (newIndex == curIndex) select(newIndex);
        repaint();
        return comp;
    }

    public synchronized int getPanelIndex(Component panel) {
        return vPanels.indexOf(panel);
    }

    public void setPanel(int index) {
        // Unlike select, this skips the panel that is already current.
        if (index == curIndex) return;
        select(index);
    }
    
    public void first() {
        select(0);
    }
    public void last() {
        select(vPanels.size()-1);
    }
    
    public synchronized void select(int index) {
        // Out-of-range indexes, including any index on an empty list, are ignored.
        if ((index < 0) || (index >= vPanels.size())) return;
        Component p = (Component)(vPanels.elementAt(index));
        setCurrent(index);
        showPanel(p);
    }


    /**
     * Hides the previous panel, and adds p to the container only on its first showing; curIndex
     * then becomes p's index in the list of panels. A null p only hides the previous one.
     */
    public void showPanel(Component p) {
        if(userPanel != null) userPanel.setVisible(false);
        userPanel = p;
        if (userPanel != null) {
            Component[] comps = getComponents();
            int l = comps.length;
            int x = 0;
            while(x<l && comps[x]!=userPanel) x++;
            // x reaches l only when no child matched, so each panel becomes a child of the
            // container once.
            if (x==l) super.add(userPanel,-1);
            // A component that is not in vPanels leaves curIndex at -1 here.
            curIndex = vPanels.indexOf(userPanel);
            userPanel.setVisible(true);
            userPanel.requestFocus();
            validate();
	   repaint();
        }
    }

    public synchronized Component getTabPanel(int index) {
        if ((index < 0) || (index >= vPanels.size()))
            return null;
        return (Component)(vPanels.elementAt(index));
    }

    public void doLayout() {
      Rectangle r = getBounds();
      if (userPanel != null) {
        userPanel.setBounds(0, 0, r.width,r.height);
        userPanel.invalidate();
        userPanel.validate();
        userPanel.repaint();
        repaint();
      }
    }

    public void setLayout(LayoutManager mgr) {}

    public synchronized void addNotify() {
        super.addNotify();
    }

    public synchronized void removeNotify() {
        super.removeNotify();
    }

    public Dimension getPreferredSize() {
        Dimension p = getSize();
        Dimension m = getMinimumSize();
        // For example, a 0x0 panel reports 20x40, and a 300x10 one reports 300x40.
        return new Dimension(Math.max(p.width, m.width),
                             Math.max(p.height, m.height));
    }

    public Dimension getMinimumSize() {
        return new Dimension(20, 40);
    }
}
