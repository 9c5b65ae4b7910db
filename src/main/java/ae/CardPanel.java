/*
 * Holds components as cards of a CardLayout and shows one at a time by position. add registers
 * each card both in compList and under its component name. select maps a position to that name and
 * also sets visibility directly. shown and userPanel record the current card for getTab and
 * doLayout.
 */
package ae;

import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

public class CardPanel  extends Panel {
   // this vector stores all the cards as "components"
    Vector compList;

    // the card currently shown
    private Component userPanel = null;

    int shown;
    
    CardLayout cards;

    public CardPanel() {
	    super();
	    compList = new Vector();
	    cards = new CardLayout();
        shown = -1;
        super.setLayout(cards);
    }

   /**
     * Adds the specified component as a new, initially hidden card.
     * @param c the component to be added
     */
    public Component add(Component c) {
        super.add(c,"");
        c.setVisible(false);
        compList.addElement(c);
        cards.addLayoutComponent(c,c.getName());
        cards.layoutContainer(this);
        return c;
    }

    /**
     * ensure a peer is created for this object's user components
     */
    public synchronized void addNotify() {
	    super.addNotify();
    }

    public synchronized void removeNotify() {
	    super.removeNotify();
    }
    
    public int getTab() {
        return shown;
    }
    
    public void first() {
        select(0);
    }

    public void select(int no) {
        // Negative numbers fall back to the first card, but numbers past the end are rejected:
        // with three cards, select(5) prints "Error in CardPanel: 5 > 3" and keeps the current
        // card.
        if (no < 0) no = 0;
        if (no >= compList.size()) {
            System.out.println("Error in CardPanel: " + no + " > " + compList.size());
            return;
        }
        Component c;
        // shown is -1 only before the first selection, when there is nothing to hide.
        if (shown!=-1) {
            c = (Component) compList.elementAt(shown);
            c.setVisible(false);
        }
        c = (Component) compList.elementAt(no);
        c.setVisible(true);
        c.requestFocus();
        cards.show(this,c.getName());
        userPanel = c;
    	validate();
	    repaint();
        shown = no;
    }
    public Dimension getPreferredSize() {
	    Dimension p = getSize();
	    Dimension m = getMinimumSize();
	    return new Dimension(Math.max(p.width, m.width),
			         Math.max(p.height, m.height));
    }

    public Dimension getMinimumSize() {
	    return new Dimension(20, 40);
    }

    /**
     * Overriding doLayout replaces the CardLayout's own layout pass, so only the current card gets
     * the full bounds; a Canvas or Panel card repaints itself, and any other card is repainted
     * through this container.
     */
    public void doLayout() {
        Rectangle r = getBounds();
        if (userPanel != null)  {
            userPanel.setBounds(0, 0, r.width, r.height);
            userPanel.invalidate();
            userPanel.validate();
            if ((userPanel instanceof Canvas) || (userPanel instanceof Panel)) {
                userPanel.repaint();
            } 
            else repaint();
        }
    }

}
