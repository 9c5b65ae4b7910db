package ae;

import java.awt.Image;
import java.util.Vector;

/**
 * A node of a DTreeView: its text, the images shown when it is collapsed and expanded, and its
 * children, which the view loads when the node is first expanded.
 */
public class DTreeNode {

    public boolean isDirectory = false;
    /** Shown with a +/- mark, and may get children when expanded */
    public boolean isExpandable = false;

    String text;
    Image image, expandedImage;
    DTreeNode parent = null;
    Vector children = new Vector();
    boolean expanded = false;

    /** view is the tree the node is shown in */
    public DTreeNode(String text, Image image, Image expandedImage, DTreeView view) {
        this.text = text;
        this.image = image;
        this.expandedImage = expandedImage;
    }

    public DTreeNode(String text, DTreeView view) {
        this(text, null, null, view);
    }

    /** Expandable, but its children are not loaded yet */
    public boolean isIncomplete() {
        return isExpandable && children.isEmpty();
    }

    /** null at a root */
    public DTreeNode getParent() {
        return parent;
    }

    public String getText() {
        return text;
    }

    /** Number of ancestors: 0 at a root */
    int depth() {
        return parent == null ? 0 : parent.depth() + 1;
    }
}
