package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class DListBox extends Panel
    implements ItemSelectable, KeyListener, MouseListener, AdjustmentListener
{
    public Image image = null;
    public String[] arrayModel;
    boolean listChanged;
    public static final int EVT_IMAGE_SELECT = 16388;
    public static final int BORDER_REGULAR = 0;
    public static final int BORDER_NONE = 1;
    public static final int IMAGE_WIDTH = 20;
    private static final boolean ABSOLUTE = true;
    int popx;
    int popy;
    int countTagged;
    int lastTagged;
    /**
     * Create a Listbox with no constraints on the number of visible rows.
     */
    public DListBox()
    {
        // Call full constructor
        this(-1, false);
    }

    /**
     * Create a Listbox with no constraints on the number of visible rows and
     * provide a parameter to trigger a multiple selections listbox.
     *
     * @param <code>multipleSelections</code> should listBox allow multiple selections
     */
    public DListBox(boolean bMultipleSelections)
    {
        // Call full constructor with rowsToShow = -1
        this(-1, bMultipleSelections);
    }

    /**
     * Create a Listbox with a set number of visible rows and
     * an optional parameter to set multiple selections.
     * Number of visible rows
     * Should ListBox allow multiple Selections
     *
     * @param <code>rows</code> Set number of rows visible
     * @param <code>multipleSelections</code>
     */
    public DListBox(int rows, boolean bMultipleSelections)
    {
        // Initialize Vector
        items = new Vector<>();
        rowsToShow = rows;
        this.bMultipleSelections = bMultipleSelections;
        // With no layout manager, paint positions both scrollbars itself. They stay hidden until
        // paint finds they are needed.
        setLayout(null);
        VBar = new Scrollbar();
        VBar.setBackground(SystemColor.control);
        VBar.setVisible(false);
        add(VBar);
        HBar = new Scrollbar(Scrollbar.HORIZONTAL);
        HBar.setBackground(SystemColor.control);
        HBar.setVisible(false);
        add(HBar);
        cachedBackground = getBackground();
        listChanged = false;
        addKeyListener(this);
        addMouseListener(this) ;
    }


    @Override
	public boolean isFocusable()
      {
          return true;
      }
    public void setImage(Image img)
    {
        image = img;
    }
    /**
     * Set the array of item texts used by addItem(int)
     *
     * @param <code>model</code>
     */
    public void setModel(String[] model)
    {
        arrayModel=model;
    }
    /**
     * Set whether listbox allows showing the vertical scrollbar.
     *
     * @param <code>cond</code> TRUE or FALSE to allow showing Vertical scrollbar
     */
    public void setShowVerticalScroll(boolean cond)
    {
        if (bAllowShowVBar != cond)
        {
            bAllowShowVBar = cond;
            invalidate();
        }
    }

    /**
     * Are we show the vertical scrollbar when possible ?
     *
     */
    public boolean isShowVerticalScroll()
    {
        return bAllowShowVBar;
    }

    /**
     * Set whether listbox allows showing the horizontal scrollbar.
     *
     * @param <code>cond</code> TRUE or FALSE
     */
    public void setShowHorizontalScroll(boolean cond)
    {
        if (bAllowShowHBar != cond)
        {
            bAllowShowHBar = cond;
            invalidate();
        }
    }

    /**
     * Are we show the horizontal scrollbar when possible ?
     *
     */
    public boolean isShowHorizontalScroll()
    {
        return bAllowShowHBar;
    }

    /**
     * Set whether listbox used as a combo.
     *
     * @param <code>cond</code> TRUE or FALSE
     */
    public void setComboMode(boolean cond)
    {
        if (bComboMode != cond)
        {
            bComboMode = cond;
            // A mode change resets yAdj, the vertical offset of the first row. This shifts every
            // row and the height reported by getMinimumSize.
            yAdj = 0;
            if (OS.isWindows())
                yAdj = 6;
            invalidate();
        }
    }

    /**
     * Is listbox used as a combo.
     *
     */
    public boolean isComboMode()
    {
        return bComboMode;
    }

    /**
     * Set or reset the rows to show, use this method sparingly as
     * it will refresh the component on a relayout, which means that items
     * might not be visible if the container doesn't provide a means of
     * resizing this component.
     *
     * @param <code>rows</code>
     */
    public void setRowsToShow(int rows)
    {
        if (rowsToShow != rows)
        {
            rowsToShow = rows;
            invalidate();
        }
    }
    /**
     * Returns the number of rows to show
     *
     */
    public int getRowsToShow()
    {
        return rowsToShow;
    }

    /**
     * Set the border type
     *
     * @param <code>type</code>
     * Valid values are :
     * <ul>
     * <li>DListBox.BORDER_NONE,
     * <li>DListBox.BORDER_REGULAR (default)
     * </ul>
     */
    public void setBorderType(int type)
    {
        if (borderType != type)
        {
            borderType = type;
            if (type == BORDER_REGULAR)
            {
                // borderWidth is the total for both sides and halfBorderWidth is the inset on each
                // side. For example, 4 gives a 2 pixel frame.
                borderWidth = 4;
                halfBorderWidth = 2;
            } else
            {
                borderWidth = 0;
                halfBorderWidth = 0;
            }
            invalidate();
        }
    }

    /**
     * Returns the border type
     *
     *
     * @return      border type
     */
    public int getBorderType()
    {
        return borderType;
    }

    public void setCellBorder(int index, boolean bOn)
    {
        if (validIndex(index))
        {
            ListItem li = (ListItem) items.elementAt(index);
            if (li.bCellBorder != bOn)
            {
                li.bCellBorder = bOn;
                li.bDirty = true;
                invalidate();
            }
        }
    }

    public void setCellBorders(boolean bOn)
    {
        if (bCellBorders != bOn)
        {
            bCellBorders = bOn;
            int s = items.size();
            ListItem li = null;
            for (int x = 0; x < s; x++)
            {
                li = (ListItem) items.elementAt(x);
                li.bCellBorder = bOn;
            }
            // Every row's border changes, so all rows must be redrawn.
            bAllDirty = true;
            invalidate();
        }
    }

    public boolean isCellBorders()
    {
        return bCellBorders;
    }

    public void setEnabledTextColor(int index, Color color)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);

            tempItem.color = color;
        }
    }
    public void crossOut(int index)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);
            tempItem.deleted =true;
            tempItem.bDirty = true;
        }
    }
    public void crossOut(int index,boolean val)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);
            tempItem.deleted =val;
            tempItem.bDirty = true;
        }
    }
    public boolean isCrossedOff(int index)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);
            return tempItem.deleted;
        }
        return false;
    }
    public int getCrossedOffIndex()
    {
        int l=items.size();
        for (int index=0;index<l;index++)
        {
            ListItem tempItem = (ListItem) items.elementAt(index);
            if (tempItem.deleted)
                return index;
        }
        return -1;
    }
    public boolean isCrossedOff()
    {
        return getCrossedOffIndex()!=-1;
    }

    public Color getEnabledTextColor(int index)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);

            return tempItem.color;
        }
        return null;
    }

    /**
     * This will setup a listbox to behave as a multicolumn listbox, it
     * will adjust the border and the cell borders for item components.
     *
     * @param    <code>bCellBorders</code>
     */
    synchronized public void setMultiColumnMode(boolean bCellBorders)
    {
        // The setup runs only when the cell border state actually changes.
        if (isCellBorders() != bCellBorders)
        {
            setComboMode(false);
            // setComboMode runs first because a mode change resets yAdj. The yAdj of 2 set
            // afterwards would otherwise be lost.
            setBorderType(BORDER_NONE);
            setCellBorders(bCellBorders);
            yAdj = 2;
        }
    }

    /**
     * This will setup the list box to display items created from the
     * items passed to this method, it will clear all elements and
     * create new items based on the string items passed in.
     *
     * @param <code>items</code>,    String aray to create new components
     */
    public void setListItems(String[] items)
    {
        // Clear all elements first
        clear(items.length);
        for (int i = 0; i < items.length; i++)
            addItem(items[i]);
    }

    /**
     * This will return an array of Strings representing all of the
     * items of the current listbox.
     */
    public String[] getListItems()
    {
        int len = countItems();
        String[] items = new String[len];

        for (int i = 0; i < len; i++)
            items[i] = getText(i);
        return items;
    }

    // Set that an item has been edited, this call has no effect on list display.
    public void setEdited(int index, boolean bCond)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);
            tempItem.bEdited = bCond;
        }
    }

    public boolean isEdited(int index)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);
            return tempItem.bEdited;
        }
        return false;
    }

    public void setMultipleSelections(boolean cond)
    {
        if (bMultipleSelections != cond)
        {
            // deselectAll runs before the flag flips, so its multiple selection branch clears
            // every item, not just lastSelected.
            if (!cond)
                deselectAll();
            bMultipleSelections = cond;
        }
    }
    public boolean isMultipleSelections()
    {
        return bMultipleSelections;
    }

    /**
     * This will set the status of a particular item whether or not it can
     * be selected.
     *
     * @param <code>index</code>
     * @param <code>cond</code>
     */
    public void setEnabled(int index, boolean cond)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);
            if (tempItem.bEnabled != cond)
            {
                tempItem.bEnabled = cond;
                // A disabled item cannot stay selected.
                if (!cond)
                    deselect(index);
                tempItem.bDirty = true;
                if (!bInternalBlockPaint)
                    repaint();
            }
        }
    }
    /**
     * Returns whether an item is enabled or disabled
     *
     * @param <code>index</code>
     */
    public boolean isEnabled(int index)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);
            return tempItem.bEnabled;
        }
        return false;
    }
    /**
     * Set the text for a particular index, if the caller
     * is wanting to set the text for multiple items then
     * it will be more efficient to access the items vector
     * directory to increase performance.
     *
     * @param <code>index</code>
     * @param <code>text</code>
     */
    public void setText(int index, String text)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);

            tempItem.sText = text;
            tempItem.bDirty = true;
            tempItem.updateWidth(fm);
            updateWidth(tempItem);
        }
    }
    /**
     * Gets the text for a particular index, and returns it as a string.
     *
     * @param <code>index</code>
     */
    public String getText(int index)
    {
        if (validIndex(index))
            return ((ListItem) items.elementAt(index)).sText;
        return null;
    }
    /**
     * Loads the image from the given URL for a particular index
     *
     * @param    <code>index</code>
     * @param    <code>aUrl</code>
     */
    public void setImageURL(int index, URL aUrl)
        throws MalformedURLException
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);
            Image image = getToolkit().getImage(aUrl);

            if (image != null)
                setImage(index, image);
            tempItem.url = aUrl;
        }
    }

    /**
     * Gets the image URL for a particular index
     *
     * @param    <code>index</code>
     */
    public URL getImageURL(int index)
    {
        if (validIndex(index))
            return ((ListItem) items.elementAt(index)).url;
        return null;
    }
    /**
     * Sets the image for a particular index, if the caller
     * is wanting to set the image for multiple items then
     * it will be more efficient to access the items vector
     * directory to increase performance.
     *
     * @param <code>index</code>
     * @param <code>image</code>
     */
    public void setImage(int index, Image image)
    {
        if (validIndex(index))
        {
            ListItem tempItem = (ListItem) items.elementAt(index);

            tempItem.image = image;
            tempItem.bDirty = true;
            if (!bInternalBlockPaint)
                repaint();
        }
    }
    /**
     * Gets the image for a particular index
     *
     * @param    <code>index</code>,
     */
    public Image getImage(int index)
    {
        if (validIndex(index))
            return ((ListItem) items.elementAt(index)).image;
        return null;
    }
    /**
     * Set the selected item of the list box by using a string name
     * of the item, which ever item matches will be selected, otherwise
     * nothing will happen.
     *
     * @param    <code>str</code>,     String name of the item to select
     * @param    <code>isSelected</code>,    select or deselect
     */
    synchronized public void setSelectedItem(String str, boolean isSelected)
    {
        int z = items.size();
        for (int i = 0; i < z; i++)
        {
            ListItem li = (ListItem) items.elementAt(i);
            // Matching ignores case. Only the first enabled match is changed, and disabled matches
            // are skipped.
            if (li.sText.equalsIgnoreCase(str) && li.bEnabled)
            {
                setSelectedIndex(i, isSelected);
                return;
            }
        }
    }
    /**
     * This will return the string name of the last selected item chosen
     * by the user, once getSelectedIndex is called, until a new item
     * is selected by mouse or keyboard then this method will always
     * return the last selection.
     *
     */
    synchronized public String getSelectedItem()
    {
        return lastSelected < 0 ? null : getText(lastSelected);
    }

    public void setLastSelected(int index)
    {
        lastSelected = index;
    }

    /**
     * This will set the selection for a particular index to the state
     * passed
     *
     * @param <code>index</code>
     * @param <code>isSelected</code>
     */

    synchronized public void setSelectedIndex(int index, boolean isSelected)
    {
        ListItem listItem = null;

        // In multiple selection mode the index is not range checked, so an invalid index throws
        // from elementAt. Selecting leaves exactly this one item selected; deselecting takes this
        // item alone, and its tag, out of the selection.
        if (bMultipleSelections)
        {
            listItem = (ListItem) items.elementAt(index);
            if (isSelected)
                clearSelected();
            else if (listItem.bSelected || listItem.tagged)
            {
                listItem.tagged = false;
                countSelected--;
            }
            listItem.bSelected = isSelected;
            listItem.bDirty = true;

            if (isSelected)
                countSelected++;
        } else
        {
            int s = items.size();
            if ((index < s) && (index > -1))
            {
                listItem = (ListItem) items.elementAt(index);
                boolean wasSelected = listItem.bSelected;

                if (isSelected)
                {
                    clearSelected();
                    listItem.bSelected = true;
                    // Re-selecting the already selected item keeps it clean, so it is not redrawn.
                    if (wasSelected)
                        listItem.bDirty = false;
                    countSelected = 1;
                } else
                {
                    // Deselecting also clears the tag. The count drops only if the item was
                    // selected.
                    listItem.bSelected = false;
                    listItem.tagged = false;
                    if (wasSelected)
                    {
                        listItem.bDirty = true;
                        countSelected--;
                    }
                }
            }
        }
        // lastSelected becomes the anchor for later shift-selections, and is cleared by a
        // deselection. lastIndex moves the keyboard cursor to the same item.
        lastSelected = isSelected ? index : -1;
        lastIndex = index;
        setVisibleIndex(index);
        if (!bInternalBlockPaint)
            repaint();
    }
    /**
     * Deselect the item at the given index and clear the last selection,
     * without repainting the listbox.
     *
     * @param <code>index</code>
     */
    synchronized public void setDeselected(int index)
    {
    	if(!validIndex(index)) return;
        ListItem listItem = (ListItem) items.elementAt(index);
        if (listItem.bSelected)
        {
            listItem.bSelected = false;
            listItem.bDirty = true;
            countSelected--;
        }
        lastSelected = -1;
    }
    /**
     * Deselect the item at the last index and repaint the listbox.
     */
    synchronized public void setDeselected()
    {
        setDeselected(lastIndex);
        repaint();
    }
    /**
     * This method returns the selected item, however it only
     * returns the last item selected.
     *
     */
    synchronized public int getSelectedIndex()
    {
        return lastSelected;
    }
    /**
     * This method returns an array of integers representing the
     * indexes of items that are currently selected.
     *
     */
    synchronized public int[] getSelectedIndexes()
    {
        // countSelected is maintained incrementally. In single selection mode lastSelected is
        // trusted instead of scanning. Otherwise items are scanned until that many selected or
        // tagged ones are found.
        int[] sel = new int[countSelected];

        if (countSelected == 1 && !bMultipleSelections)
            sel[0] = lastSelected;
        else if (countSelected > 0)
        {
            int x = 0;
            int s = items.size();

            for (int i = 0; i < s; i++)
            {
                ListItem tempItem = (ListItem) items.elementAt(i);

                if (tempItem.bSelected || tempItem.tagged)
                {
                    sel[x++] = i;
                    if (x == countSelected)
                        return sel;
                }
            }
        }
        return sel;
    }

    synchronized public String[] getSelectedItems()
    {
        // The array length is countSelected, and in single selection mode only lastSelected fills
        // slot 0.
        String[] str = new String[countSelected];

        if (!bMultipleSelections)
        {
            if (lastSelected != -1)
            {
                ListItem tempItem = (ListItem) items.elementAt(lastSelected);

                str[0] = tempItem.sText;
            }
        } else
        if (countSelected > 0)
        {
            int x = 0;
            int s = items.size();

            for (int i = 0; i < s; i++)
            {
                ListItem tempItem = (ListItem) items.elementAt(i);

                if (tempItem.bSelected || tempItem.tagged)
                {
                    str[x] = tempItem.sText;
                    if (++x == countSelected)
                        return str;
                }
            }
        }
        return str;
    }
    /**
     * This method will return an array of Strings representing
     * the selected items.
     */
    public Object[] getSelectedObjects()
    {
        return getSelectedItems();
    }
    /**
     * This method will return if the given index represents a valid
     * index in the listbox and whether or not that item is currently
     * selected.
     *
     * @param <code>index</code>
     */
    synchronized public boolean isSelected(int index)
    {
        if (validIndex(index))
        {
            ListItem listItem = (ListItem) items.elementAt(index);
            // A crossed-out item also reports as selected.
            return listItem.bSelected || listItem.deleted;
        }
        return false;
    }
    /**
     * This method will set the listbox label to the text string
     * passed to this method.
     *
     * @param <code>label</code>
     */
    synchronized public void setLabel(String label)
    {
        ilbLabel = label;
    }

    /*
    * This method will return the current label for the listbox
    */
    synchronized public String getLabel()
    {
        // The label must be set before it is read, because copying a null label throws.
        return new String(ilbLabel);
    }
    /**
     * This method will set the current visible index of the
     * listbox, this can be used to determine which item is the
     * visible item when a multiple selection listbox is being
     * used.
     */
    synchronized public void setVisibleIndex(int index)
    {
        if (index < nTopRow)
            scrollVertical(index, ABSOLUTE);
        else
            if (index < nTopRow + visibleRows)
            return;
        else
            scrollVertical(index - visibleRows + 1, ABSOLUTE);
    }

    /**
     *  Sets the top row of the listbox.
     */
    public void setTopRow(int index)
    {
        if (index < 0)
            return;

        // Bounds check
        int s = items.size();
        if (s < visibleRows)
            index = 0;
        else
	    if (index > s - visibleRows)
            index = s - visibleRows;

        // Unlike scrollVertical, this does not move the scrollbar and only invalidates. A negative
        // index is ignored.
        if (nTopRow != index)
        {
            nTopRow = index;
            bAllDirty = true;
            invalidate();
        }
    }
    /**
     * Get the top row index.
     */
    synchronized public int  getTopRow()
    {
        return nTopRow;
    }
    /**
     * Set the columns that will be used while calculating
     * minimum size.
     */
    synchronized public void setColumns(int columns)
    {
        if (colsToShow != columns)
        {
            colsToShow = columns;
            invalidate();
        }
    }
    /**
     * Get the columns that will be used while calculating
     * minimum size.
     */
    synchronized public int getColumns()
    {
        return colsToShow;
    }
    /**
     * Get visible rows
     */
    public int getRows()
    {
        return visibleRows;
    }
    /**
     * This has the effect of changing the font for the
     * whole listbox.
     *
     * @param <code>f</code>
     */
    synchronized public void setFont(Font f)
    {
        super.setFont(f);
        fm = getFontMetrics(f);
        updateWidths(fm);
        // Line widths change with the font, so the horizontal offset restarts at 0.
        xCoord = 0;
        bAllDirty = true;
        invalidate();
    }

    synchronized public void setDirty(boolean isDirty)
    {
        bAllDirty = isDirty;
    }
    synchronized public boolean isDirty()
    {
        return bAllDirty;
    }
    public boolean isAllSelected()
    {
        return countSelected == items.size();
    }
    protected void addItem(ListItem li)
    {
        if (li != null)
        {
            items.addElement(li);
            updateWidth(li);
            if (!bInternalBlockPaint)
                repaint();
        }
    }
    /**
     * This method will add an item.
     *
     * @param <code>no</code>
     */
    synchronized public void addItem(int no)
    {
        addItem(new ListItem(image, arrayModel[no],true, fm, bCellBorders));
    }
    synchronized public void addItem(Image img, int no)
    {
        addItem(new ListItem(img, arrayModel[no],true, fm, bCellBorders));
    }

    synchronized public void addItem(String item)
    {
        addItem(new ListItem((Image) null, item, true, fm, bCellBorders));
    }

    synchronized public void addItem(String item, boolean bEnabled)
    {
        addItem(new ListItem((Image) null, item, bEnabled, fm, bCellBorders));
    }

    synchronized public void addItem(Image image, String item)
    {
        addItem(new ListItem(image, item, true, fm, bCellBorders));
    }
    synchronized public void addItem(Image image, String item, boolean bEnabled)
    {
        addItem(new ListItem(image, item, bEnabled, fm, bCellBorders));
    }
    synchronized public void addItem(Image image,
                                     String item,
                                     boolean bEnabled,
                                     Color color)
    {
        ListItem li = new ListItem(image, item, bEnabled, fm, bCellBorders);
        li.color = color;
        addItem(li);
    }

    synchronized public void insertItem(int index,
                                        Image image,
                                        String item,
                                        boolean bEnabled)
    {
        ListItem li = null;
        // An index outside the list appends instead.
        if (validIndex(index))
        {
            items.insertElementAt(li = new ListItem(image, item, bEnabled, fm, bCellBorders), index);
            bAllDirty = true;
            // An insertion at or before the selected row shifts that row down by one, so
            // lastSelected follows it.
            if (lastSelected >= index)
                lastSelected++;
        } else
        items.addElement(li = new ListItem(image, item, bEnabled, fm, bCellBorders));
        updateWidth(li);
        if (!bInternalBlockPaint)
            repaint();
    }

    synchronized public void insertItems(int index,
                                         Vector itemVector,
                                         Image image,
                                         boolean bEnabled)
    {
        int x,
        s = itemVector.size();

        if (validIndex(index))
        {
            for (x = 0; x < s; x++)
                items.insertElementAt(new ListItem(image, (String) itemVector.elementAt(x), bEnabled, fm, bCellBorders), index++);
        } else
        {
            for (x = 0; x < s; x++)
                items.addElement(new ListItem(image, (String) itemVector.elementAt(x), bEnabled, fm, bCellBorders));
        }
        // Any batch insert drops the whole selection.
        deselectAll();
        bAllDirty = true;
        updateWidths(fm);
        if (!bInternalBlockPaint)
            repaint();
    }

    /**
     * This method will return the number of items in the listbox
     */
    public int countItems()
    {
        return items.size();
    }

    /**
     * This method will clear the listbox of all its items.
     */
    synchronized public void clear()
    {
        clear(16);
    }

    /**
     * The vector starts at the given capacity and grows by 16. Both paint-block flags are also
     * cleared, so a cleared list paints again.
     */
    synchronized public void clear(int capacity)
    {
        // Get rid of items list, this is the same as clear;
        items = new Vector<ListItem> (capacity, 16);

        // Reset variables
        nTopRow = 0;
        lastDownModifiers = -1;
        lastSelected = -1;
        lastIndex = -1;
        lastTempIndex = -1;
        countSelected = 0;
        prevSelectTime = -1;
        prevSelectRow = -1;

        // Reset VBar
        VBar.setValues(1, 1, 0, 2);
        VBar.setVisible(false);
        bVBarVisible = false;

        // Reset HBar
        HBar.setValues(1, 1, 0, 2);
        HBar.setVisible(false);
        bHBarVisible = false;
        bAllDirty = true;

        bInternalBlockPaint = false;
        bBlockPaint = false;
        longestLineValue = 0;
        xCoord = 0;
    }

    synchronized public void delItem(int index)
    {
        if (validIndex(index))
        {
            // The selection count and the last selection follow the items that remain.
            ListItem li = (ListItem) items.elementAt(index);
            if (li.bSelected || li.tagged)
                countSelected--;
            if (lastSelected == index)
                lastSelected = -1;
            else if (lastSelected > index)
                lastSelected--;
            items.removeElementAt(index);
            bAllDirty = true;
            // Re-scrolling to the same top row clamps it if the list got shorter. updateWidths
            // recomputes the longest line, since updateWidth can only grow it.
            scrollVertical(nTopRow, ABSOLUTE);
            updateWidths(null);
            if (!bInternalBlockPaint)
                repaint();
        }
    }
    /**
     * Deletes the items from start to end, both included.
     */
    synchronized public void delItems(int start, int end)
    {
        int s = items.size();
        if (s > 0)
        {
            if (end >= s)
                end = s - 1;
            if (start < 0)
                start = 0;
            if (start <= end)
            {
                bInternalBlockPaint = true;
                // Removing from the end backwards keeps the lower indexes valid while deleting.
                // delItem keeps the selection in step.
                for (int i = end; i >= start; i--)
                    delItem(i);
                bInternalBlockPaint = false;
                bAllDirty = true;
                scrollVertical(nTopRow, ABSOLUTE);
                updateWidths(null);
                repaint();
            }
        }
    }


    synchronized public void delSelectedItems()
    {
        int x = 0,
            s = items.size();
        ListItem tempItem = null;
        bInternalBlockPaint = true;
        // After a removal x is not advanced, because the next item has shifted into position x.
        // bInternalBlockPaint stops delItem from repainting once per item.
        while (x < s)
        {
            tempItem = (ListItem) items.elementAt(x);
            if (tempItem.bSelected)
            {
                delItem(x);
                s--;
            } else
                x++;
        }
        bAllDirty = true;
        scrollVertical(nTopRow, ABSOLUTE);
        updateWidths(null);
        bInternalBlockPaint = false;
        repaint();
    }



    /**
     * This method is used internally by the listbox to call when a mouse click
     * has occured. When a ListBox is in multiple selection mode, it can support
     * the selection of multiple items, depending on the state of SHIFT and CTRL key.
     *
     * <li>Simple selection (clears all selected items and selects item)
     * <li>Add selection (selects the item and adds it to current list)
     * <li>Shift selection (selects all items from last selected index to this index)
     * <li>Shift/CTRL selection (selects all items from last selected index to this index and will add to current list)
     */
    synchronized public void selectMultiple(int index, boolean bShift, boolean bControl)
    {
        // If not a multiple selections listbox, then user must mean
        // simple click.
        if (!bMultipleSelections)
        {
            bShift = false;
            bControl = false;
        }
        if (bShift)
        {
            shiftSelect(index, bControl);
        } else
        if (bControl)
        {
            ctrlSelect(index);
        } else
            // Simple select, deselect all and select this index
        setSelectedIndex(index, true);
    }

    /**
     * This method will select all items in a multiple selections listbox.
     */
    synchronized public void selectAll()
    {
        if (!bMultipleSelections)
            return;
        int s = items.size(),
            i = 0;
        ListItem li = null;
        countSelected = 0;
        while (i < s)
        {
            li = (ListItem) items.elementAt(i++);
            // Disabled items stay out of the selection and its count; tagged ones count too.
            if (li.bEnabled)
                li.bSelected = true;
            if (li.bSelected || li.tagged)
                countSelected++;
        }
        // lastSelected is set to the last index, so a following shift-selection anchors at the
        // end.
        lastSelected = s - 1;
        repaint();
    }

    /**
     * This method will deselect a particular index.
     */
    synchronized public void deselect(int index)
    {
        if (validIndex(index))
        {
            setSelectedIndex(index, false);
            if (!bInternalBlockPaint)
                repaint();
        }
    }

    /**
     * This method will deselect all items, or only the last selected item
     * in a single selection listbox.
     */
    synchronized public void deselectAll()
    {
        ListItem li = null;
        if (!bMultipleSelections)
        {
            if (lastSelected != -1)
            {
                li = (ListItem) items.elementAt(lastSelected);
                li.bSelected = false;
                li.bDirty = true;
                // Clearing the selection also removes cross-out marks and tags. In single
                // selection mode only the item at lastSelected is touched.
                li.deleted = false;
                li.tagged = false;
            }
        } else
        {
            int s = items.size();
            for (int i = 0; i < s; i++)
            {
                li = (ListItem) items.elementAt(i);
                li.bSelected = false;
                li.bDirty = true;
                li.deleted = false;
                li.tagged = false;
            }
        }
        lastSelected = -1;
        countSelected = 0;
        if (!bInternalBlockPaint)
            repaint();
    }

    /**
     * This method will remove the cross-out mark from all items.
     */
    synchronized public void uncrossAll()
    {
        int m=items.size();
        // crossOut ignores indexes outside the list, so starting at the size is harmless.
        for (int i=m;i>=0;i--)
        {
            crossOut(i,false);
        }

    }

    /**
     * This method is used internally by the listbox to clear all selected
     * and tagged items, it also clears the lastSelected index.
     */
    synchronized public void clearSelected()
    {
        int s = items.size();
        ListItem li = null;

        for (int i = 0; i < s; i++)
        {
            li = (ListItem) items.elementAt(i);
            if (li.bSelected || li.tagged)
            {
                li.bSelected = false;
                li.tagged = false;
                li.bDirty = true;
            }
        }
        lastSelected = -1;
        countSelected = 0;
    }

    /**
     *    The following methods override the AWT base class, returns minimum and preferred size,
     *    these are all ready by the container to help layout items.
     */
    public Dimension getPreferredSize(int rows)
    {
        Dimension d = getMinimumSize(rows);
        Dimension s = getSize();
        // The preferred size is never smaller than the current size.
        return new Dimension(Math.max(d.width, s.width),
                             Math.max(d.height, s.height));
    }


    @Override
	public Dimension getPreferredSize()
    {
        // A rowsToShow of 0 or less sizes the list by its item count.
        if (rowsToShow > 0)
            return getPreferredSize(rowsToShow);
        return getPreferredSize(items.size());
    }

    public Dimension getMinimumSize(int rows)
    {
        // Vertical Barsize, TopRow + VisibleRows
        font = getFont();
        if (font != null)
        {
            fm = getFontMetrics(font);
            if (fm != null)
            {
                fontHeight = fm.getHeight();
                // Cell borders need 4 more pixels per row. For example, fontHeight 15 gives 20
                // instead of 16.
                if (bCellBorders)
                    cellHt = fontHeight + 5;
                else
                    cellHt = fontHeight + 1;
                // Width allows half the width of "WN" per column plus LINE_SLOP. For example, 20
                // pixels and 10 columns give 104. Height is rows * cellHt + borderWidth + yAdj,
                // for example 5 * 16 + 4 + 0 = 84.
                return new Dimension(
                    (fm.stringWidth("WN") * colsToShow) / 2 + LINE_SLOP,
                    rows * cellHt + borderWidth + yAdj);
            }
        }
        return new Dimension(LINE_SLOP + borderWidth, borderWidth + yAdj);
    }

    @Override
	public Dimension getMinimumSize()
    {
        if (rowsToShow > 0)
            return getMinimumSize(rowsToShow);
        return getMinimumSize(items.size());
    }

    /**
     * Installs the mouse motion, adjustment and focus listeners once the peer exists.
     */
     @Override
	public synchronized void addNotify()
    {
        super.addNotify();
        // The guards keep repeated addNotify calls from registering these listeners twice.
        // removeNotify drops them again, the key listener too, which is added anew here.
        removeKeyListener(this);
        addKeyListener(this);
        if (mouseMotion == null)
        {
            mouseMotion = new MouseMotion();
            addMouseMotionListener(mouseMotion);
        }

        VBar.addAdjustmentListener(this);
        HBar.addAdjustmentListener(this);

        // For AWT, add a new Focus to the component
        if (focus == null)
        {
            focus = new Focus();
            addFocusListener(focus);
        }

        // Widths are recomputed with the font's metrics, since items may have been measured
        // earlier with a different or unset fm.
        font = getFont();
        fm = getFontMetrics(font);
        fontHeight = fm.getHeight();
        updateWidths(fm);

    }

     @Override
	public synchronized void removeNotify()
    {
        if (mouseMotion != null)
        {
            removeMouseMotionListener(mouseMotion);
            mouseMotion = null;
        }
        removeKeyListener(this);
        VBar.removeAdjustmentListener(this);
        HBar.removeAdjustmentListener(this);
        // Remove focus, for AWT
        if (focus != null)
        {
            removeFocusListener(focus);
            focus = null;
        }
        super.removeNotify();
    }

    /**
     * Block listbox from being repainted, unblocking repaints it.
     */
    synchronized public void blockPaint(boolean cond)
    {
        bBlockPaint = cond;
        if (!bBlockPaint)
            repaint();
    }
    /**
     * Block internal listbox from being repainted, works like blockPaint,
     * no repaint() calls are made while painting is switched off.
     */
    synchronized public void enablePainting(boolean enable)
    {
        bInternalBlockPaint = !enable;
    }
    /**
     * Called as a scrollbar is moved vertically.
     */
    synchronized public void scrollVertical(int info, boolean bAbsolute)
    {
        int temp = nTopRow;

        // Before the first paint visibleRows is 0, so any scroll request resets the top to row 0.
        if (visibleRows == 0)
            temp = 0;
        else
        {
            if (bAbsolute)
                temp = info;
            else
            {
                // In relative mode info is one of the AdjustmentEvent type constants, not a row
                // count.
                switch (info)
                {
                    case AdjustmentEvent.UNIT_INCREMENT:
                        temp++;
                        break;
                    case AdjustmentEvent.UNIT_DECREMENT:
                        temp--;
                        break;
                    case AdjustmentEvent.BLOCK_DECREMENT:
                        temp -= visibleRows;
                        break;
                    case AdjustmentEvent.BLOCK_INCREMENT:
                        temp += visibleRows;
                        break;
                }
            }
            if (temp < 0)
                temp = 0;
            else
            {
                // The top row is clamped so the last page is full. For example, 30 items with 10
                // visible rows cap nTopRow at 20. With fewer items than rows it stays at 0.
                if (temp > (items.size() - visibleRows))
                {
                    temp = items.size() - visibleRows;
                    if (temp < 0)
                        temp = 0;
                }
            }
        }
        if (nTopRow != temp)
        {
            nTopRow = temp;
            VBar.setValue(temp);
            bAllDirty = true;
            if (!bInternalBlockPaint)
                repaint();
        }
    }
    /**
     * Called as a scrollbar is moved horizontally.
     */
    synchronized public void scrollHorizontal(int info, boolean bAbsolute)
    {
        int temp = xCoord;

        // xCoord is the non-positive offset of the content, so it is the negated scrollbar value.
        // Moving right (an increment) makes it more negative.
        if (bAbsolute)
            temp = -info;
        else
        {
            switch (info)
            {
                case AdjustmentEvent.UNIT_INCREMENT:
                    temp--;
                    break;
                case AdjustmentEvent.UNIT_DECREMENT:
                    temp++;
                    break;
                case AdjustmentEvent.BLOCK_DECREMENT:
                    temp += lWidth;
                    break;
                case AdjustmentEvent.BLOCK_INCREMENT:
                    temp -= lWidth;
                    break;
            }
        }
        if (temp > 0)
            temp = 0;
        else
        {
            // xCoord stays within [-(maximum - lWidth), 0]. For example, maximum 300 and lWidth
            // 200 allow offsets from -100 to 0.
            if ( -temp > (HBar.getMaximum() - lWidth))
                temp = -(HBar.getMaximum() - lWidth);
        }
        if (xCoord != temp)
        {
            xCoord = temp;
            HBar.setValue( -temp);
            bAllDirty = true;
            if (!bInternalBlockPaint)
                repaint();
        }
    }

     @Override
	synchronized public void update(Graphics g)
    {
        if (!bBlockPaint && !bInternalBlockPaint)
            paint(g);
    }

     @Override
	synchronized public void paint(Graphics g)
    {
        int vWid = 0,
        hHt = 0,
        gridAdj = 0,
        yLoc = 0,
        ySLoc = 0;
        boolean bShowV = false,
        bShowH = false;

        // Check if need to recalc colors.
        Color curBackground = getBackground();
        // The four border shades are recomputed only when the background changes. They are derived
        // from PanelColor, not from the background itself.
        if (!Tool.objectsEqual(curBackground, cachedBackground))
        {
            cachedBackground = curBackground;
            calculateBorderColors(PanelColor);
        }

        Rectangle rect = getBounds();
        font = g.getFont();
        fm = g.getFontMetrics(font);
        fontHeight = fm.getHeight();
        fontDescent = fm.getDescent();
        int nItems = items.size();
        if (bCellBorders)
                cellHt = fontHeight + 5;
        else
                cellHt = fontHeight + 1;

        if(nItems == 0)
        {
            nTopRow = 0;
            visibleRows = 0;
            bShowH = false;
            bShowV = false;
            xCoord = 0;
        } else
        {
            // The horizontal bar is decided first, against the full width. Its height then decides
            // how many rows fit, and that decides whether a vertical bar is needed.
            if (bAllowShowHBar && (longestLineValue > rect.width - borderWidth))
            {
                bShowH = true;
                hHt = barSize;
            } else
            {
                bShowH = false;
                hHt = 0;
                xCoord = 0;
            }
            // Whole rows that fit. For example, height 200, borderWidth 4, yAdj 0 and cellHt 17
            // give (200 - 4) / 17 = 11 rows, or (200 - 17 - 4) / 17 = 10 rows under a horizontal
            // bar.
            int fitRows = (rect.height - hHt - borderWidth - yAdj) / cellHt;
            if(bAllowShowVBar && nItems > fitRows)
            {
                bShowV = true;
                vWid = barSize;
                // Showing the vertical bar takes barSize pixels of width. A line that fitted
                // before may now overflow, so the horizontal bar is checked again and the row
                // count is recomputed with the bar's height removed.
                if((!bShowH) && bAllowShowHBar && ((longestLineValue > rect.width - borderWidth - vWid)))
                {
                    bShowH = true;
                    hHt = barSize;
                    fitRows = (rect.height - hHt - borderWidth - yAdj) / cellHt;
                }
            } else
            {
                bShowV = false;
                vWid = 0;
            }
            if(visibleRows != fitRows)
            {
                visibleRows = fitRows;
                bAllDirty = true;
            }
            if(bShowV)
            {
                VBar.setBounds(rect.width - barSize - halfBorderWidth,
                               halfBorderWidth,
                               barSize,
                               rect.height - borderWidth - hHt);
                VBar.setValues(nTopRow, visibleRows, 0, nItems);
                VBar.setBlockIncrement(visibleRows);
                lWidth = rect.width - vWid - borderWidth;
                if(!bVBarVisible)
                {
                    bVBarVisible = true;
                    VBar.setVisible(true);
                }
            } else
            {
                lWidth = rect.width - borderWidth;
                if(bVBarVisible)
                {
                    bVBarVisible = false;
                    VBar.setVisible(false);
                }
            }
            if(bShowH)
            {
                HBar.setBounds(halfBorderWidth,
                               rect.height - barSize - halfBorderWidth,
                               rect.width - borderWidth - vWid, barSize);
                // The horizontal bar's range is the widest line and its visible amount is lWidth,
                // so the thumb is proportional. For example, longestLineValue 300 and lWidth 200
                // gives a thumb two thirds of the track.
                HBar.setValues( - xCoord, lWidth, 0, longestLineValue);
                HBar.setBlockIncrement(lWidth);
                if(!bHBarVisible)
                {
                    bHBarVisible = true;
                    HBar.setVisible(true);
                }
            } else
            {
                if(bHBarVisible)
                {
                    bHBarVisible = false;
                    HBar.setVisible(false);
                }
            }
        }

        // Clear any artifacts on BorderType change.
        if(nItems == 0 || bAllDirty)
            g.clearRect(halfBorderWidth,
                        halfBorderWidth,
                        rect.width - borderWidth - 1,
                        rect.height - borderWidth - 1);

        // Draw borders
        if(borderType == BORDER_REGULAR)
        {
            g.setColor(borderDarkerColor);
            g.drawLine(0, 0, rect.width - 1, 0);
            g.drawLine(0, 0, 0, rect.height - 1);

            g.setColor(borderDarkColor);
            g.drawLine(1, 1, rect.width - 2, 1);
            g.drawLine(1, 1, 1, rect.height - 2);

            g.setColor(borderLightColor);
            g.drawLine(1, rect.height - 2, rect.width - 2, rect.height - 2);
            g.drawLine(rect.width - 2, 1, rect.width - 2, rect.height - 2);

            g.setColor(borderLighterColor);
            g.drawLine(0, rect.height - 1, rect.width - 1, rect.height - 1);
            g.drawLine(rect.width - 1, 0, rect.width - 1, rect.height - 1);
        }
        // Rows are clipped to the text area, so nothing draws under the vertical scrollbar or over
        // the border.
        g.clipRect(halfBorderWidth, halfBorderWidth, lWidth,
                   rect.height - borderWidth);
        if(nTopRow >= nItems)
            nTopRow = Math.max(0, nTopRow - (visibleRows + 1));
        int i = nTopRow,j=Math.min(nTopRow + visibleRows, nItems);

        int dp = 0;
        while(i < j)
        {
            yLoc = dp * cellHt + yAdj + halfBorderWidth;
            ySLoc = (dp + 1) * cellHt + yAdj + halfBorderWidth;
            ListItem item = (ListItem) items.elementAt(i);
            // Only rows that are dirty, or all rows when bAllDirty is set, are cleared first.
            // Clean rows are drawn over their previous pixels. Dirty flags of rows outside the
            // visible range stay set.
            if(item.bDirty || bAllDirty)
            {
                item.bDirty = false;
                g.clearRect(halfBorderWidth, yLoc, lWidth, cellHt);
            }
            int tWidth;
            int xSelectStartLoc;
            if(item.image != null)
                xSelectStartLoc = (halfBorderWidth + IMAGE_WIDTH + 2);
            else
                xSelectStartLoc = halfBorderWidth;


            if(item.bCellBorder)
                gridAdj = 2;
            else
                gridAdj = 0;

            // xCoord is zero or negative, so subtracting it widens the highlight to reach the
            // right edge after a horizontal scroll. For example, lWidth 200 and xCoord -50 give
            // 200 + 50 - 22 = 228 pixels starting at x -50 plus the start offset.
            tWidth = lWidth - xCoord - IMAGE_WIDTH - 2;

            if(item.bSelected)
            {
                g.setColor(textHighlight);
                g.fillRect(xCoord + xSelectStartLoc + gridAdj,
                           yLoc,
                           tWidth, cellHt);
                g.setColor(textHighlightText);

            } else
            {
                if(item.bEnabled)
                {
                    if(item.color == null)
                        g.setColor(enabledColor);
                    else
                        g.setColor(item.color);
                } else
                    g.setColor(disabledColor);
            }
            // The baseline sits fontDescent above the bottom of the row. For example, row 0 with
            // yAdj 0, halfBorderWidth 2, cellHt 16 and descent 4 gives yLoc 2, ySLoc 18 and
            // baseline 14.
            g.drawString(item.sText,
                         xCoord + xSelectStartLoc + gridAdj + 2,
                         ySLoc - fontDescent);
            if(item.image != null)
                g.drawImage(item.image,
                            xCoord + halfBorderWidth + gridAdj + 2,
                            yLoc + 2,
                            IMAGE_WIDTH,
                            cellHt-3,
                            this);
            if(item.deleted)
            {
                g.setColor(Color.red);
                int yy=yLoc+cellHt/2;
                g.drawLine(xCoord + halfBorderWidth + gridAdj + 2,yy, lWidth,yy);
            }
            if(item.bCellBorder)
            {
                g.setColor(item.cellBorderColor);
                g.drawRect(halfBorderWidth, yLoc, lWidth, cellHt);
            }
            // A tagged item is drawn as an outline in the highlight colour. Focus loss turns
            // selections into tags this way.
            if(item.tagged)
            {
               g.setColor(textHighlight);
               g.drawRect(xCoord + xSelectStartLoc + gridAdj,yLoc+1, tWidth, cellHt-2);

            }
            i++;
            dp++;
        }
        // Everything visible has now been redrawn, so the next paint only touches rows marked
        // dirty in between.
        bAllDirty = false;
        listChanged = false;



    }
     @Override
	synchronized public void setBounds(int x, int y, int width, int height)
    {
        bAllDirty = true;
        super.setBounds(x, y, width, height);
    }
    /**
     * This methods adds a ItemListener to the listbox, this will notify the
     * recipient of any Item events that happen in the listbox control.
     *
     * @param <code>l</code>
     */
    public void addItemListener(ItemListener l)
    {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }
    /**
     * This method removes a ItemListener from the listbox control.
     */
    public void removeItemListener(ItemListener l)
    {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }
    /**
     * This method adds an ActionListener to the listbox.
     *
     * @param <code>l</code>
     */
    public void addActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }
    /**
     * This method removes an ActionListener from the listbox.
     *
     * @param <code>l</code>
     */
    public void removeActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }
    /**
     *    This is a mouse event, handles mouse down.
     **/
    public void mousePressed(MouseEvent e)
    {
    	requestFocus();
        int x = e.getX();
        int y = e.getY();
        int index = -1;
        // The popup trigger is tested on both press and release because platforms raise it on
        // different ones. The position is kept in popx and popy for the "Popup" listener.
        if (e.isPopupTrigger()) { popx=e.getX();popy=e.getY();sendActionEvent("Popup");return;}
        fastDownCount++;
        bMouseDrawHandled = false;
        // x below lWidth excludes the vertical scrollbar strip.
        if (x > -1 && x < lWidth)
        {
            // Ok it's confirmed, their left clicked in the box.
            index = mouseCalcIndex(y);
            if (index == -1)
                return;
            if (bMultipleSelections)
            {
                if (e.isShiftDown() && e.isControlDown())
                {
                    bMouseDrawHandled = true;
                    shiftSelect(index, true);
                } else
                if (e.isShiftDown())
                {
                    bMouseDrawHandled = true;
                    shiftSelect(index, false);
                } else
                if (e.isControlDown())
                {
                    bMouseDrawHandled = true;
                    ctrlSelect(index);
                } else
                // Simple select, deselect all and select this index
                setSelectedIndex(index, true);
            } else
            {
                lastTempIndex = index;
                setSelectedIndex(index, true);
            }
            repaint();
        }
    }

    /**
     *    This is a mouse event, handles mouse up
     **/
    public void mouseReleased(MouseEvent e)
	{
		int x = e.getX();
		int y = e.getY();
		int index = -1;
                if (e.isPopupTrigger()) { popx=e.getX();popy=e.getY();sendActionEvent("Popup");requestFocus() ;return;}
                fastDownCount--;
		// A press with SHIFT or CTRL has already changed the selection. The release only fires the
		// item event, with no index, so the image test is skipped.
		if(bMouseDrawHandled)
		{
			notifyHelper(-1, y, -1, false);
			return;
		}
		index = mouseCalcIndex(y);

		// A release outside the rows falls back to the row pressed in single selection mode. In
		// multiple selection mode lastTempIndex is -1, so the release is ignored.
		if(index == -1 || x < 0 || x >= lWidth)
		{
			// Clicked on nothing special, deal with it.
			fastDownCount = 0;
			index = lastTempIndex;
			if(index == -1)
			{
				// Just redisplay the currently selected item
				return;
			}
		}

		boolean bDoubleClick;

		// In combo mode a release is never a double click.
		if(bComboMode)
		{
			fastDownCount = 0;
			bDoubleClick = false;
		}
		else
		{
			// A press increments fastDownCount and its release decrements it, so a value still
			// above 0 here means another press arrived before this release. That counts as a
			// double click.
			if(fastDownCount > 0)
			{
				fastDownCount = 0;
				bDoubleClick = true;
				prevSelectTime = -1;
				prevSelectRow = -1;
			}
			else
			{
				long selectTime = System.currentTimeMillis();

				// Two releases on the same row less than 250 ms apart form a double click. The
				// remembered time and row are then reset, so a third click starts a new pair.
				if(prevSelectTime == -1 ||
					prevSelectRow != index ||
					(prevSelectTime + 250) <= selectTime)
				{
					bDoubleClick = false;
					prevSelectTime = selectTime;
					prevSelectRow = index;
				}
				else
				{
					bDoubleClick = true;
					prevSelectTime = -1;
					prevSelectRow = -1;
				}
			}
		}
		if(lastSelected != index)
		{
			setSelectedIndex(index, true);
			repaint();
		}
		if(!bMultipleSelections)
		{
			notifyHelper(x, y, index, bDoubleClick);
			lastIndex = index;
		}
		else
		{
			notifyHelper(x, y, lastSelected, bDoubleClick);
		 	lastIndex = lastSelected;
		}
		lastTempIndex = -1;
		lastDownModifiers = -1;
	}

    /**
     *    This is a mouse event, handles mouse clicked.
     **/
    public void mouseClicked(MouseEvent e)
    {
    }
    /**
     *    This is a mouse event, handles mouse entered.
     **/
    public void mouseEntered(MouseEvent e)
    {
    }
    /**
     * This is a mouse event, handles mouse exited.
     **/
    public void mouseExited(MouseEvent e)
    {
        if(!bMultipleSelections && bComboMode)
        {
            // Forgetting the hovered row makes re-entering on the same row select it again.
            lastIndex = -1;
        }
    }
    class MouseMotion implements MouseMotionListener, Serializable
    {
        public void mouseMoved(MouseEvent e)
        {
            // If multiple selections, or not in combo mode, don't want this event firing.
            if(!bMultipleSelections)
            {
                int x = e.getX();
                int y = e.getY();
                int index = -1;

                if(x > -1 && x < lWidth)
                {
                    // Ok it's confirmed, their left clicked in the box.
                    if(bComboMode)
                    {
                        index = mouseCalcIndex(y);
                        // Hover selection only applies in combo mode with single selection, and it
                        // fires only when the row under the pointer changes.
                        if(index == -1 || index == lastIndex)
                            return;
                        lastIndex = index;
                        setSelectedIndex(index, true);
                        repaint();
                    }
                }
            }
        }

        public void mouseDragged(MouseEvent e)
        {
            int x = e.getX();
            int y = e.getY();
            int index = -1;

            if(x > -1 && x < lWidth)
            {
                if(bComboMode)
                {
                    index = mouseCalcIndex(y);
                    if(index == -1 || index == lastIndex)
                        return;

                    lastIndex = index;
                    setSelectedIndex(index, true);
                    repaint();
                }
                else
                {
                    index = mouseCalcIndex(y);
                    if(index != -1 && index != lastIndex)
                    {
                        if(bMultipleSelections)
                        {
                            // Scrolling is done with painting blocked, so the shiftSelect call
                            // that follows does the single repaint.
                            // Only a plain drag of the first button selects.
                            if((e.getModifiers() & ~MouseEvent.BUTTON1_MASK) != 0)
                                return;
                            bInternalBlockPaint = true;
                            setVisibleIndex(index);
                            bInternalBlockPaint = false;
                            shiftSelect(index, false);
                            // The release then keeps the range, as after a SHIFT press.
                            bMouseDrawHandled = true;
                        }
                        else
                            setSelectedIndex(index, true);
                        lastIndex = index;
                    }
                }
            }
        }
    }
     @Override
	public void keyReleased(KeyEvent e)
    {
    }
     @Override
	public void keyTyped(KeyEvent e)
    {
    }
    /**
     *    This is a key event, handles key stroke events.
     **/
     @Override
	public void keyPressed(KeyEvent e)
    {
        int index,
        code = e.getKeyCode();
        // If not visible, then we don't want to function
        if (!isVisible())
            return;
        // Go away if a Meta or Alt key pressed
        if (!e.isMetaDown() && !e.isAltDown())
        {
            index = -1;
            // Check if CTRL down
            if (e.isControlDown())
            {
                // In single selection mode CTRL+Up and CTRL+Down still move lastIndex through
                // keyCalcIndex but select nothing.
                switch (code)
                {
                    case KeyEvent.VK_UP:
                        index = keyCalcIndex( -1, !ABSOLUTE);
                        break;
                    case KeyEvent.VK_DOWN:
                        index = keyCalcIndex(1, !ABSOLUTE);
                        break;
                }
                // Invalid looking, get outta here
                if (index == -1)
                    return;

                // Ok, got a decent index to work with now
                if (bMultipleSelections)
                {
                    setVisibleIndex(index);
                    ctrlSelect(index);
                    repaint();
                    notifyHelper( -1, -1, index, false);
                    prevSelectTime = -1;
                    prevSelectRow = -1;
                }
                return;
            }
            switch (code)
            {
               // Space moves the cursor down one and, only in multiple selection mode, toggles
               // that item. It never falls through to the simple selection below.
               case KeyEvent.VK_SPACE:
                    index = keyCalcIndex(1, !ABSOLUTE); // Keyboard moved next
                    if (index == -1)
                        return;
                    // When the space bar is pressed, and the listbox is in multiple mode we should only 
                    // add this index to the selected list, but does observe paint instructions.
                    if (bMultipleSelections)
                    {
                        setVisibleIndex(index);
                        ctrlSelect(index);
                        repaint();
                        notifyHelper(-1, -1, index, false);
                        prevSelectTime = -1;
                        prevSelectRow = -1;
                    }
                        return;
                case KeyEvent.VK_PAGE_UP:
                    index = keyCalcIndex( -visibleRows, !ABSOLUTE); // Keyboard moved up 1 page
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    index = keyCalcIndex(visibleRows, !ABSOLUTE); // Keyboard moved down 1 page
                    break;
                case KeyEvent.VK_HOME:
                    index = keyCalcIndex(0, ABSOLUTE); // Keyboard moved home
                    break;
                case KeyEvent.VK_END:
                    index = keyCalcIndex(items.size() - 1, ABSOLUTE); // Keyboard moved end
                    break;
                case KeyEvent.VK_UP:
                    index = keyCalcIndex( -1, !ABSOLUTE); // Keyboard moved up 1 line
                    break;
                case KeyEvent.VK_DOWN:
                    index = keyCalcIndex(1, !ABSOLUTE); // Keyboard moved down 1 line
                    break;
                case KeyEvent.VK_ENTER:
                    // send "return hit" notification to anybody interested
                    sendActionEvent("Enter");
                    this.requestFocus();
                    break;
                case KeyEvent.VK_ESCAPE:
                    // send "Esc hit" notification to anybody interested
                    sendActionEvent("Esc");
                    break;
                case KeyEvent.VK_LEFT:
                    // send "left arrow hit" notification to anybody interested
                    sendActionEvent("Up");
                    this.requestFocus();
                    break;
                case KeyEvent.VK_DELETE:
                    sendActionEvent("Delete");
                    this.requestFocus();
                    break;
                default:
                    // VK_A to VK_Z equal the characters 'A' to 'Z'. The search starts just after
                    // the cursor, or at item 0 when the cursor is outside the list, and does not
                    // wrap.
                    if (code >= 'A' && code <= 'Z')
                    {
                        int li = lastIndex;
                        if (li < 0 || li >= items.size())
                            li = -1;
                        li++;
                        int i = moveCursor(code, li);
                        if (i > -1)
                            index = keyCalcIndex(i, ABSOLUTE);
                    }
            }
            // Invalid looking, get outta here
            if (index == -1)
                return;

            // Ok, got a decent index to work with now
            if (bMultipleSelections && e.isShiftDown())
            {
                setVisibleIndex(index);
                shiftSelect(index, false);
                return;
            }
            // Simple select, deselect all and select this index
            setSelectedIndex(index, true);
            repaint();
            notifyHelper( -1, -1, index, false);
            // Keyboard selections reset the double-click timer so a following mouse click cannot
            // pair with them.
            prevSelectTime = -1;
            prevSelectRow = -1;
        }
    }
    /**
     *    This is an event from the scroll bar, handles scroll up/down.
     **/
     @Override
	public void adjustmentValueChanged(AdjustmentEvent e)
    {
        if (e.getSource() == VBar)
        {
            // TRACK carries the absolute position. Other adjustments pass their type, which
            // scrollVertical and scrollHorizontal interpret relative to the current position.
            if (e.getAdjustmentType() == AdjustmentEvent.TRACK)
                scrollVertical(e.getValue(), ABSOLUTE);
            else
                scrollVertical(e.getAdjustmentType(), !ABSOLUTE);
        } else
        if (e.getSource() == HBar)
        {
            if (e.getAdjustmentType() == AdjustmentEvent.TRACK)
                scrollHorizontal(e.getValue(), ABSOLUTE);
            else
                scrollHorizontal(e.getAdjustmentType(), !ABSOLUTE);
        }
    }

    protected void sourceItemEvent()
    {
        if (itemListener != null)
            itemListener.itemStateChanged(new ItemEvent(this,
                    ItemEvent.ITEM_STATE_CHANGED,
                    this,
                    ItemEvent.SELECTED));
    }


    protected boolean validIndex(int index)
    {
        return index >= 0 && index < items.size();
    }

    protected boolean isVisibleIndex(int index)
    {
        return index >= nTopRow && index < nTopRow + visibleRows;
    }

     @Override
	protected String paramString()
    {
        return super.paramString() + ", selected=" + getSelectedItem();
    }
    // Internal Methods
    /**
     * This method is used internally by the listbox to call when the
     * user SHIFT mouse clicks or SHIFT keys during multiple selections
     * this will cause only selectively deselect or select every item
     * from the old selected index to the new selected index. If bControl
     * is true, then only from prevSelect to index will be effected,
     * otherwise all items before and after will be deselected.
     */
    protected void shiftSelect(int index, boolean bControl)
    {
        // lastSelected is the anchor and is never moved here, so repeated shift-selections all
        // pivot around the same item.
        int i = 0,
        s = 0;
        ListItem li = null;

        // Select all indexes from last to the index.
        if (lastSelected == -1)
            setSelectedIndex(index, true);
        else
        if (lastSelected == index)
        {
            // Index they are currently selecting is already selected
            // Make sure it displays properly
            if (!bControl)
            {
                bInternalBlockPaint = true;
                setSelectedIndex(index, true);
                bInternalBlockPaint = false;
            }
        } else
        if (lastSelected < index)
        {
            // Only select enabled item
            if (!isEnabled(index))
                return;
            // Index > last selected item
            // Select range starting from the last one, up to and
            // including the index.
            if (bControl)
            {
                // With CTRL, only items strictly after the anchor up to index are visited. Items
                // outside that span keep their state, and the anchor is already selected.
                i = lastSelected + 1;
                s = Math.min(items.size(), index + 1);
            } else
            {
                // Without CTRL, every item is visited: those inside [anchor, index] are selected
                // and all others are deselected.
                i = 0;
                s = items.size();
            }
            for (; i < s; i++)
            {
                li = (ListItem) items.elementAt(i);
                if (i >= lastSelected && i <= index)
                {
                    if (!li.bSelected)
                    {
                        li.bDirty = true;
                        li.bSelected = true;
                        countSelected++;
                    }
                } else
                if (li.bSelected)
                {
                    li.bDirty = true;
                    li.bSelected = false;
                    countSelected--;
                }
            }
        } else
        if (lastSelected > index)
        {
            // Only select enabled item
            if (!isEnabled(index))
                return;

            // Index < last selected item
            // Select range starting from the index, up to and
            // including the last selected.
            if (bControl)
            {
                // With CTRL, only items from index up to just before the anchor are visited. Items
                // outside that span keep their state.
                i = index;
                s = Math.min(items.size(), lastSelected);
            } else
            {
                i = 0;
                s = items.size();
            }
            for (; i < s; i++)
            {
                li = (ListItem) items.elementAt(i);
                if (i >= index && i <= lastSelected)
                {
                    if (!li.bSelected)
                    {
                        li.bDirty = true;
                        li.bSelected = true;
                        countSelected++;
                    }
                } else
                if (li.bSelected)
                {
                    li.bDirty = true;
                    li.bSelected = false;
                    countSelected--;
                }
            }
        }
        if (!bInternalBlockPaint)
            repaint();
    }

    /**
     * This method is used internally by the listbox to call when the
     * user CTRL mouse clicks during multiple selections this will
     * cause only selectively deselect or select the item where this
     * last click occured. If the item was already selected, we will
     * de-select it.
     */
    protected void ctrlSelect(int index)
    {
        ListItem listItem = (ListItem) items.elementAt(index);

        // Only select enabled item
        if (!listItem.bEnabled)
            return;

        // Deselecting clears the anchor, so a following shift-selection starts as a simple
        // selection.
        if (listItem.bSelected)
        {
            listItem.bSelected = false;
            countSelected--;
            lastSelected = -1;
        } else
        {
            listItem.bSelected = true;
            countSelected++;
            lastSelected = index;
        }
        listItem.bDirty = true;
        if (!bInternalBlockPaint)
            repaint();
    }

    /**
     *    Converts a mouse y coordinate to an item index: nTopRow + (y - yAdj) / cellHt,
     *    -1 below the last item.
     **/
    protected int mouseCalcIndex(int y)
    {
        // Worked example: yAdj 2, cellHt 16, nTopRow 5 and y 35 give (33 / 16) + 5 = 7. Positions
        // above yAdj map to the row before the top, but never below 0. Positions past the last
        // item give -1.
        int mci;
        if (y < yAdj)
        	mci=nTopRow - 1;
        else
        	mci = ((y - yAdj) / cellHt) + nTopRow;
        if(mci >= items.size()) mci = -1;
        else if (mci<0) mci=0;
        return mci;
    }
    /**
     * This only ever grows longestLineValue. Shrinking needs updateWidths. For example, a 120
     * pixel line plus LINE_SLOP 4 plus IMAGE_WIDTH 20 gives 144.
     */
    protected void updateWidth(ListItem li)
    {
        int lineWidth = li.lineWidth + LINE_SLOP;
        if (li.image != null)
            lineWidth += DListBox.IMAGE_WIDTH;
        if (lineWidth > longestLineValue)
            longestLineValue = lineWidth;
        listChanged = true;
    }
    protected void updateWidths(FontMetrics fm)
    {
        int s = items.size();
        ListItem li = null;

        longestLineValue = 0;

        for (int x = 0; x < s; x++)
        {
            li = (ListItem) items.elementAt(x);
            li.updateWidth(fm);
            int lineWidth = li.lineWidth + LINE_SLOP;
            if (li.image != null)
                lineWidth += IMAGE_WIDTH;
            if (lineWidth > longestLineValue)
                longestLineValue = lineWidth;
        }
        listChanged = true;
    }

    protected void notifyHelper(int x, int y, int index, boolean bDoubleClick)
    {
        // A double click sends only the action event and no item event.
        if (bDoubleClick) { sendActionEvent("DoubleClicked");return;}
        // x is -1 for keyboard and anchored notifications, which skips the image test. Otherwise a
        // press within the first IMAGE_WIDTH pixels of the scrolled content on an item with an
        // image also sends "ImageSelected" before the item event.
        if (x >=0 && (x - xCoord) < IMAGE_WIDTH)
        {
            ListItem listItem = (ListItem) items.elementAt(index);
            if (listItem.image != null) sendActionEvent("ImageSelected");
        }
        sourceItemEvent();
    }

    protected void calculateBorderColors(Color c)
    {
        borderLighterColor = Effect.hilight(c);
        borderDarkerColor = Effect.shadow(c);
        borderLightColor = Effect.darken(borderLighterColor, 0.2);
        borderDarkColor = Effect.darken(borderDarkerColor, 0.2);
    }


    /**
     * This moves lastIndex, the keyboard cursor, as a side effect and clamps it to [0, size - 1].
     * With an empty list any target becomes -1, which callers treat as nothing to do.
     */
    protected int keyCalcIndex(int offset, boolean bAbsolute)
    {
        if(bAbsolute) lastIndex=offset;
        else lastIndex+=offset;
        if (lastIndex<0) lastIndex=0;
        if (lastIndex >= items.size())
            lastIndex = items.size() - 1;
        return lastIndex;
    }


    /**
     * return the index of next item beginning with the pressed char or -1 if not present
     */
    public int moveCursor(int code,int start)
    {
        int m=items.size(); 
        char c;
        // Case is ignored on both sides. Empty texts are skipped and never match.
        code=Character.toLowerCase((char)code);
        for(int i=start;i<m;i++)
        {
            String text = getText(i);
            if (text.length() == 0)
                continue;
             c=Character.toLowerCase(text.charAt(0)); // item text first char
            if(c==code) return (i);
        }
        return (-1);
    }
    

    public void setPanelColor(Color c)
    {
        PanelColor = c;
    }
    public void setStyle(Style s)
    {
        setBackground(s.background);
        setForeground(s.foreground);
        setFont(s.font);
    }
     @Override
	public void setBackground(Color bg)
    {
        super.setBackground(bg);
        VBar.setBackground(bg);
        HBar.setBackground(bg);
    }
    /**
     * Sets the foreground, and except on Macintosh the item text colors.
     */
     @Override
	public void setForeground(Color c)
    {
        super.setForeground(c);
        if(OS.isMacintosh())
            return;
        textHighlightText = Color.white;
        enabledColor = c;
        disabledColor = Color.gray;
    }

    /**
     * Paints the listbox at once, repainting all items when dirty is true.
     */
    synchronized public void update(boolean dirty)
    {
        if (dirty)
            bAllDirty = true;
        paint(getGraphics());
    }
    /**
     * Switches internal painting on or off.
     */
    public void setPainting(boolean cond)
    {
    	bInternalBlockPaint = !cond;
    }

    class Focus extends FocusAdapter implements Serializable {
		@Override
		public void focusGained(FocusEvent Focusevent) {
			hasFocus = true;
			showSelection();
		}

		@Override
		public void focusLost(FocusEvent Focusevent) {
			hasFocus = false;
			hideSelection();
		}
	}

    protected void sendActionEvent(String command) {
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this,	ActionEvent.ACTION_PERFORMED,command));
	}

    
    public int getIndex(String str)
    {
    	int z = items.size();
    	for (int i = 0; i < z; i++)
    	{
    		ListItem li = (ListItem) items.elementAt(i);
    		// Matching ignores case and includes disabled items. Returns -1 when nothing matches.
    		if (li.sText.equalsIgnoreCase(str)) return i;
    	}
    	return -1;
    }
    

    /**
     * this method displays the item Index (0..)
     *
     */
    
    public void showIt(int index)
    {
    	// An invalid index, including -1 from an unmatched name, is ignored. Otherwise the cursor
    	// moves, painting is re-enabled, the item is selected and the list takes focus.
    	if(validIndex(index))
    	{    		
    	index=keyCalcIndex(index,DListBox.ABSOLUTE);
    	bInternalBlockPaint = false;
        setSelectedIndex(index, true);
        this.requestFocus();   
    	}
       	
    }
    /**
     * this method displays the item for the given name
     *
     */
    public void showIt(String name)
    {
    	showIt(getIndex(name));
    	
    }
    
    synchronized public void setTagged(int index,boolean state)
    {
        ListItem listItem = (ListItem) items.elementAt(index);
        listItem.tagged=state;
        listItem.bDirty=true;
        if (state) countTagged++;
        else countTagged--;
        lastTagged=index;
    }
    
    public boolean isTagged(int index)
    {
        
        if (validIndex(index))
        {
            ListItem li = (ListItem) items.elementAt(index);
            return li.tagged;
        }
    	return false;
    }
    
    public boolean isTagged()
    {
    	return (getTaggedIndex()!=-1);
    }

    public int getTaggedIndex()
    {
    	int n=items.size();
        for (int i=0;i<n;i++)
            if (((ListItem)items.elementAt(i)).tagged)
                return i;
        return -1;
    }
    
    public String getTaggedItem()
    {
    	return getText(getTaggedIndex());
    }
    
    public String[] getTaggedItems()
    {
    	VectorString  vs=new VectorString ();
    	int n=items.size();
    	for (int i=0;i<n;i++)
    	{
    		ListItem tempItem = (ListItem) items.elementAt(i);
    		// Selected items are included as well as tagged ones.
    		if (tempItem.bSelected || tempItem.tagged)
    			vs.addElement(tempItem.sText);
    	}
    	return vs.toArray();
    }

     public boolean isSelected()
     {
     	int n=items.size();
     	for (int i=0;i<n;i++)
     	{
     		ListItem tempItem = (ListItem) items.elementAt(i);
     		if (tempItem.bSelected) return true;
     		// Crossed-out items count as a selection here too.
     		if (tempItem.deleted) return true;    		 
     	}
     	return false;
     }
     
     /**
      * On focus loss, selected items become tagged: they lose the filled highlight but keep an
      * outline. countSelected is unchanged, and getSelectedIndexes and getSelectedItems count
      * tagged items, so selection queries still work while unfocused.
      */
     public void hideSelection()
     {
     	int s = items.size();
         for (int i = 0; i < s; i++)
         {
             ListItem li = (ListItem) items.elementAt(i);
             if (li.bSelected)
             {
                 li.bSelected = false;
                 li.bDirty = true;
                 li.tagged=true;
             }
         }
         bInternalBlockPaint = false;
         repaint();
     }
     
     /**
      * The reverse of hideSelection: every tagged item becomes selected again. Items tagged
      * through setTagged are also turned into selections here.
      */
     public void showSelection()
     {
     	int s = items.size();
         for (int i = 0; i < s; i++)
         {
             ListItem li = (ListItem) items.elementAt(i);
             if (li.tagged)
             {
                 li.bSelected=true;
                 li.tagged=false;
                 li.bDirty = true;
                }
         }        
         bInternalBlockPaint = false;
         repaint();         
     }
     
     public void clean()
     {
         bInternalBlockPaint = false;
         bAllDirty = true;
         deselectAll();
     }
     
    // attributes
    protected int nTopRow = 0;
    protected int lWidth = 0;
    protected int cellHt = 0;
    protected int yAdj = 0;
    protected int borderWidth = 4;
    protected int halfBorderWidth = 2;
    ActionListener actionListener = null;// for ActionEvents (All but single mouse clicls etc...)
    ItemListener itemListener = null;// for ItemEvents (DListBox component only)
    // Constants
    protected final int LINE_SLOP = 4;
    // Attributes
    protected String ilbLabel;
    protected Scrollbar VBar = null;
    protected Scrollbar HBar = null;
    protected Vector items;
    protected Font font;
    protected transient FontMetrics fm = null;
    /**
     * Transient fields come back as 0, false or null after deserialization, not as the values
     * written here. For example, lastSelected would then be 0 rather than -1.
     */
    protected transient boolean bAllDirty = true;
    protected boolean bMultipleSelections = false;
    protected boolean bBlockPaint = false;
    protected boolean bVBarVisible = false;
    protected boolean bHBarVisible = false;
    protected transient boolean bInternalBlockPaint = false;
    protected int rowsToShow = -1;
    protected int colsToShow = 10;
    protected transient int  visibleRows = 0;
    protected transient int  visibleCols = -1;
    protected transient int fontHeight;
    protected transient int fontDescent;
    protected transient int lastDownModifiers = -1;
    /**
     * lastSelected is the selection anchor. lastIndex is the keyboard and hover cursor, and the
     * two can differ.
     */
    protected transient int lastSelected = -1;
    protected transient int lastIndex = -1;
    protected transient int lastTempIndex = -1;
    protected transient int countSelected = 0;
    protected int borderType = BORDER_REGULAR;
    protected int longestLineValue = 0;
    protected transient int barSize = 17;// default 17 width scrollbars
    /**
     * Always zero or negative: the left shift of the content when scrolled horizontally.
     */
    protected int xCoord = 0;
    protected transient long prevSelectTime = -1;
    protected transient long prevSelectRow = -1;
    protected boolean bAllowShowVBar = true;
    protected boolean bAllowShowHBar = true;
    protected boolean bComboMode = false;
    protected boolean bCellBorders = false;
    // Border colors
    protected Color borderLighterColor = null;
    protected Color borderDarkerColor = null;
    protected Color borderLightColor = null;
    protected Color borderDarkColor = null;
    protected Color cachedBackground = null;
    // Background selected colors
    protected Color textHighlight = OS.isMacintosh() ? new Color(0,0, 128) : SystemColor.textHighlight;
    protected Color textHighlightText = OS.isMacintosh() ? Color.white : SystemColor.textHighlightText; // returns selected text color
    // Foreground colors
    protected Color enabledColor = OS.isMacintosh()?Color.black:SystemColor.textText;
    protected Color disabledColor = OS.isMacintosh()?Color.gray:SystemColor.textInactiveText;
    protected int fastDownCount = 0;
    protected boolean bMouseDrawHandled = false;
    private MouseMotion mouseMotion = null;
	protected Color PanelColor=Color.gray;
    protected Focus focus = null; // For AWT
    public transient boolean hasFocus = false;
}
// DListBox
