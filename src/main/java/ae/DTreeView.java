/*
 * Keeps top-level nodes in roots and rebuilds the flat list shown after every structural change,
 * so rows map to nodes by index. The mouse handler, key handler and scrollbar share selected and
 * top, and paint draws from top down. Before drawing, paint clamps top and shows the scrollbar
 * only when the rows overflow.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Shows DTreeNodes as an indented tree, with their images and a +/- mark on expandable nodes. A
 * click on the mark, or the right arrow key, expands a node; a node still incomplete is first
 * handed to complete(), which subclasses override to add its children. Enter sends the action
 * command "enter".
 */
public class DTreeView extends Panel implements AdjustmentListener {

    /**
     * Pixels added per level of depth: markX puts a node at depth 2 at 4 + 2 * 16 = 36.
     */
    static final int INDENT = 16;

    Vector roots = new Vector();
    /** The nodes on show, in display order */
    Vector shown = new Vector();
    /**
     * Stays set when its node is hidden by collapsing an ancestor. indexOf then gives -1, so Down
     * selects row 0 and Up does nothing.
     */
    DTreeNode selected = null;
    /** Index in shown of the first row drawn */
    int top = 0;
    Scrollbar bar = new Scrollbar(Scrollbar.VERTICAL);
    ActionListener actionListener = null;

    public DTreeView() {
        setLayout(new BorderLayout());
        bar.setVisible(false);
        bar.addAdjustmentListener(this);
        add(bar, BorderLayout.EAST);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                requestFocus();
                // With rows 18 high and top 3, a click at y 40 falls on row 3 + 40 / 18 = 5.
                int row = top + e.getY() / rowHeight();
                // A click below the last row is ignored; otherwise the row is selected before any
                // toggle, so a click on the mark also selects.
                if (row >= shown.size()) return;
                DTreeNode node = (DTreeNode) shown.elementAt(row);
                select(row);
                int x = markX(node);
                // The hit zone is 12 pixels wide from markX, wider than the 8-pixel box drawn.
                if (node.isExpandable && e.getX() >= x && e.getX() < x + 12) toggle(node, e.getX(), e.getY());
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int row = shown.indexOf(selected);
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_UP: select(row - 1); break;
                    case KeyEvent.VK_DOWN: select(row + 1); break;
                    case KeyEvent.VK_RIGHT:
                        // Right only expands and Left only collapses, so repeated presses do not
                        // flip the node back.
                        if (selected != null && selected.isExpandable && !selected.expanded) toggle(selected, 0, 0);
                        break;
                    case KeyEvent.VK_LEFT:
                        if (selected != null && selected.expanded) toggle(selected, 0, 0);
                        break;
                    case KeyEvent.VK_ENTER:
                        if (actionListener != null) {
                            actionListener.actionPerformed(new ActionEvent(DTreeView.this, ActionEvent.ACTION_PERFORMED, "enter"));
                        }
                        break;
                }
            }
        });
    }

    /** Adds a root */
    public void append(DTreeNode node) {
        roots.addElement(node);
        changed();
    }

    /** mode 0 makes node the first child of ref, mode 2 the next sibling after ref */
    public void insert(DTreeNode node, DTreeNode ref, int mode) {
        Vector v;
        int index;
        // Any mode other than 0 takes the sibling branch. ref must not be null, and a sibling of a
        // root goes into roots.
        if (mode == 0) {
            node.parent = ref;
            v = ref.children;
            index = 0;
        } else {
            node.parent = ref.parent;
            v = (ref.parent == null) ? roots : ref.parent.children;
            // If ref is not in v, indexOf gives -1 and the node goes first.
            index = v.indexOf(ref) + 1;
        }
        v.insertElementAt(node, index);
        changed();
    }

    public DTreeNode getSelectedNode() {
        return selected;
    }

    public DTreeNode getRootNode() {
        return roots.isEmpty() ? null : (DTreeNode) roots.firstElement();
    }

    public void clear() {
        roots.removeAllElements();
        selected = null;
        // top goes back to 0 so the emptied view does not start partway down.
        top = 0;
        changed();
    }

    /** Number of nodes on show */
    public int getViewCount() {
        return shown.size();
    }

    public void setStyle(Style s) {
        setFont(s.font);
        setBackground(s.background);
        setForeground(s.foreground);
        repaint();
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Called before an incomplete node is expanded, with the mouse position, or 0, 0 from the
     * keyboard. Subclasses insert the node's children here.
     */
    protected void complete(DTreeNode node, int x, int y) {
    }

    /** Expands a collapsed node or collapses an expanded one */
    void toggle(DTreeNode node, int x, int y) {
        // complete runs on every expansion, not just the first, so a subclass that adds children
        // can test isIncomplete to avoid adding them twice. It runs before the flag flips, so the
        // rebuild picks up what it inserts.
        if (!node.expanded) complete(node, x, y);
        node.expanded = !node.expanded;
        changed();
    }

    void changed() {
        // Only shown is rebuilt here. selected and top are left alone, and paint clamps top.
        shown.removeAllElements();
        addShown(roots);
        repaint();
    }

    void addShown(Vector nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            DTreeNode n = (DTreeNode) nodes.elementAt(i);
            shown.addElement(n);
            // Preorder walk that skips the subtree of each collapsed node, so shown matches the
            // drawn order.
            if (n.expanded) addShown(n.children);
        }
    }

    int rowHeight() {
        // At least 18, which leaves room for the 16-pixel images.
        return Math.max(18, getFontMetrics(getFont()).getHeight() + 2);
    }

    int rows() {
        // At least 1, so the scrolling sums hold even for a zero-height view.
        return Math.max(1, getSize().height / rowHeight());
    }

    int markX(DTreeNode node) {
        return 4 + node.depth() * INDENT;
    }

    /** Selects the row and scrolls it into view; rows out of range are ignored */
    void select(int row) {
        if (row < 0 || row >= shown.size()) return;
        selected = (DTreeNode) shown.elementAt(row);
        if (row < top) top = row;
        // Scrolls the least needed: with 10 rows and top 0, selecting row 12 sets top to 12 - 10 +
        // 1 = 3.
        if (row >= top + rows()) top = row - rows() + 1;
        repaint();
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        top = e.getValue();
        repaint();
    }

    public void paint(Graphics g) {
        int rh = rowHeight();
        int rows = rows();
        // With 25 nodes and 10 rows, top can be at most 15, so the last page is full.
        if (top > Math.max(0, shown.size() - rows)) top = Math.max(0, shown.size() - rows);
        boolean scroll = shown.size() > rows;
        // The thumb covers rows out of shown.size(), with top as its value.
        if (scroll) bar.setValues(top, rows, 0, shown.size());
        if (bar.isVisible() != scroll) {
            bar.setVisible(scroll);
            // The layout must run again so the bar takes or gives back its space.
            validate();
        }
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        // The extra row draws a partly visible last row at the bottom.
        for (int row = top; row < shown.size() && row < top + rows + 1; row++) {
            DTreeNode node = (DTreeNode) shown.elementAt(row);
            int y = (row - top) * rh;
            int x = markX(node);
            int my = y + rh / 2;
            g.setColor(getForeground());
            if (node.isExpandable) {
                g.drawRect(x, my - 4, 8, 8);
                g.drawLine(x + 2, my, x + 6, my);
                // Only a collapsed node gets the vertical stroke, turning the minus into a plus.
                if (!node.expanded) g.drawLine(x + 4, my - 2, x + 4, my + 2);
            }
            // The text moves past the mark column even without a mark, so siblings line up.
            x += 12;
            Image img = node.expanded ? node.expandedImage : node.image;
            if (img != null) {
                // Each image is scaled to 16 by 16 and centred in the row.
                g.drawImage(img, x, y + (rh - 16) / 2, 16, 16, this);
                x += 18;
            }
            if (node == selected) {
                g.setColor(SystemColor.textHighlight);
                g.fillRect(x, y, fm.stringWidth(node.text) + 4, rh);
                g.setColor(SystemColor.textHighlightText);
            }
            // Centres the text vertically: the baseline sits half the ascent minus the descent
            // below the row's middle.
            g.drawString(node.text, x + 2, y + (rh + fm.getAscent() - fm.getDescent()) / 2);
        }
        super.paint(g);
    }
}
