/*
 * A list box whose items can be crossed off, which sets the item's deleted flag and marks it
 * dirty, and whose items from a given index on can be selected together. isCrossedOff without an
 * index reports whether any item is crossed off.
 */
package ae;

public class DirSimple extends DListBox {

    public DirSimple(boolean mselect) {
        super(mselect);
        setLayout(null);
        setSize(0, 0);
    }

    public DirSimple() {
        this(true);
    }

    /**
     * An index that validIndex rejects changes nothing.
     */
    public void crossOff(int index) {
        if (validIndex(index)) {
            ListItem tempItem = (ListItem) items.elementAt(index);
            tempItem.deleted = true;
            tempItem.bDirty = true;
        }
    }

    public void crossOff(int index, boolean val) {
        if (validIndex(index)) {
            ListItem tempItem = (ListItem) items.elementAt(index);
            tempItem.deleted = val;
            tempItem.bDirty = true;
        }
    }

    public boolean isCrossedOff(int index) {
        if (validIndex(index)) {
            ListItem tempItem = (ListItem) items.elementAt(index);
            return tempItem.deleted;
        }
        // An invalid index counts as not crossed off.
        return false;
    }

    public boolean isCrossedOff() {
        int index;
        ListItem tempItem;
        int l = items.size();
        for (index = 0; index < l; index++) {
            tempItem = (ListItem) items.elementAt(index);
            if (tempItem.deleted) {
                return true;
            }
        }
        return false;
    }

    /** Select all enabled items from index MAXINDIRS on */
    public synchronized void selectAllFiles(int MAXINDIRS) {
        // Without multiple selection nothing is selected.
        if (!bMultipleSelections) {
            return;
        }
        int s = items.size();
        ListItem li;
        // With five items and MAXINDIRS 2, items 2 to 4 are selected if enabled; earlier items
        // keep their state.
        for (int i = MAXINDIRS; i < s; i++) {
            li = (ListItem) items.elementAt(i);
            if (li.bEnabled) {
                // Only items newly selected add to the count.
                if (!li.bSelected) countSelected++;
                li.bSelected = true;
            }
        }
        // Set to the last item even when that item is disabled.
        lastSelected = s - 1;
        repaint();
    }
}
