package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

/**
	Class DComboBox
	<p>
	DComboBox implements a combo-list control - an edit field with a
	drop-down list. DComboBox is made by DListBox class. The behaviour of
	visibility of the list is based upon a small arrow button on the
	right-hand side of the control.
	<p>
	DComboBox allows the following customizable features:
	<ul>
	<li>Editable - The text field may or may not be edited.</li>
	<li>Searchable - The text field is automatically synchronized
	with the user selection on the list.</li>
	<li>Case-Sensitive - When searching within the list, case-sensitivity
	is optional.</li>
	</ul>
*/

public class DComboBox extends Panel implements ActionListener, MouseListener {
    public static transient boolean bOsFlag;
    public String actionCommand;
    public ActionListener actionListener = null;
    public ComboField editBox;   // the edit area textbox
    public ComboButton arrow;   // the popup list arrow DirButton

    // the popup list(ComboList : DListBox)
    public ComboList list;
    public transient boolean bOverList = false;
    public transient boolean bDown = false;
    public transient String sLastText;

    public boolean bEditable;
    public boolean bSearchable;
    public boolean bCaseSensitive;

    public int ix;
    public int iy;
    public int iwidth;
    public int lheight;
    public int arrowDim;
    public int hPad;
    public int vPad;

    public boolean horizScroll = false;
    public boolean vertiScroll = true;

    public String sSearchText;
    public String sSearchItem;
    public String sSearchOrig;

    public int searchIndex;
    public int searchLen;
    public int searchI;

    boolean traversable;

    boolean wasPressed = false;

    static {  // initialize bOsFlag - does this OS need platform help?
	// True on platforms other than Windows and Macintosh; select() then repaints after updating
	// the field.
	bOsFlag = !OS.isWindows() && !OS.isMacintosh();
    }

    // ComboBox constructors

    public DComboBox() {
	this(true, false, 0);
    }

    /**
	Create DComboBox with specified numeric width for the edit
	field.
	@param columns - the number of columns in the textbox part
	@see #DComboBox(boolean bEditable, boolean bSearchable, int columns)
    */
    public DComboBox(int columns) {
	this(true, false, columns);
    }

    /**
	Create DComboBox with control settings.
	@param bEditable - combobox text field is settable
	@param bSearchable - combobox text field autosynchronize
	with listbox
	@param columns - the number of columns in the textbox part
    */
    public DComboBox(boolean bEditable, boolean bSearchable, int columns) {
	super();
	hPad = 1;
	vPad = 0;
	super.setLayout(null);
	editBox = new ComboField("", columns);
	editBox.addMouseListener(this);

	arrow = new ComboButton(DirButton.DOWN);
	arrow.setShowFocus(false);
	// The arrow stays disabled until the first addItem.
	arrow.setEnabled(false);
	arrow.setBevelHeight(2);
	arrow.setComboEnabled(false);
	arrow.setBorderEnabled(false);
	arrow.addActionListener(this);

	list = new ComboList(true);
	list.setVisible(false);
	list.setComboMode(true);
	list.setShowHorizontalScroll(false);
	list.setShowVerticalScroll(true);

	list.addMouseListener(this);

	add(list);
	add(editBox);
	add(arrow);

	lheight = 0;
	traversable = true;
	setEditable(bEditable);
	setSearchable(bSearchable);
	bCaseSensitive = true;
    }

    // ---------------------------------------------------

    // Enable or disable accessibility to focus on this item
    public void setShowFocus(boolean f) {
	traversable = f;
	arrow.setShowFocus(f);
    }

    public boolean isFocusable() {
	return traversable;
    }

    public void setArrowStyle(boolean inside, boolean border, int bev) {
	arrow.setComboEnabled(inside);
	arrow.setBorderEnabled(border);
	arrow.setBevelHeight(bev);
    }

    /**
	@param editable - combobox text field is settable
    */
    public void setEditable(boolean editable) {
	bEditable = editable;
	// Typing is allowed when either flag is set, since search works on typed text. Each setter
	// recomputes this from both flags.
	editBox.setEditable(bEditable || bSearchable);
    }

    /**
	@param searchable - combobox text field autosynchronize
	with listbox
    */
    public void setSearchable(boolean searchable) {
	bSearchable = searchable;
	editBox.setEditable(bEditable || bSearchable);
    }

    /**
	@param cs - searching with case sensitive flag
    */
    public void setCaseSensitive(boolean cs) {
	bCaseSensitive = cs;
    }

    public void setShowHorizontalScroll(boolean cond) {
	if (horizScroll != cond) {
	    horizScroll = cond;
	    list.setShowHorizontalScroll(cond);
	}
    }

    public boolean isShowHorizontalScroll() {
	return horizScroll;
    }

    public void setShowVerticalScroll(boolean cond) {
	if (vertiScroll != cond) {
	    vertiScroll = cond;
	    list.setShowVerticalScroll(cond);
	}
    }

    public boolean isShowVerticalScroll() {
	return vertiScroll;
    }

    // ---------------------------------------------------

    /**
	Sets the labels displayed by the combobox to correspond
	to the strings in the array. If an item in the combobox
	changes, isSelected() for that item should be called to see
	if that item is still selected.
	@param items - an array of Strings that are items in the combobox
    */
    public void setListItems(String items[]) {
	reset(); // Empty the combo box
	for (int i = 0; i < items.length; i++) {
	    addItem(items[i]);
	}
    }

    /**
	@return a array of strings representing the items in the list
    */
    public String[] getListItems() {
	int len = countItems();
	String items[] = new String[len];
	for (int i = 0; i < len; i++) {
	    items[i] = getListText(i);
	}
	return items;
    }

    /**
    * Sets font
    */
    public synchronized void setFont(Font newFont) {
	super.setFont(newFont);
	editBox.setFont(newFont);
	list.setFont(newFont);
	repaint();
    }

    /**
	@return the text item at the index given; indices
	are zero-based
	@param index - index of item desired
    */
    public String getListText(int index) {
	return list.getText(index);
    }
    /**
	Sets the editable text displayed to the text item given.
	@param newText - String you want to substitute in the text area
    */
    public void setText(String newText) {
	editBox.setText(newText);
    }

    /** Uses verify() to guarantee input is selected.
	@return the string that is selected by the combobox
	user
    */
    public String getText() {
	// verify() may change the field text and the list selection before the text is read.
	verify();
	return editBox.getText();
    }

    /**
	@return the string that is selected by the combobox
	user
    */
    public String getSelectedItem() {
	return list.getSelectedItem();
    }

    public int getSelectedIndex() {
	return list.getSelectedIndex();
    }

    public synchronized boolean isSelected(int index) {
	return list.isSelected(index);
    }

    public static boolean addFirstTopDown() {
	return !addLastBottomUp();
    }

    public static boolean addLastBottomUp() {
	return OS.isFirstDrawnOverSecond();
    }

    public void validate() {
	super.validate();
	reshapeInternals();
    }

    public void addActionListener(ActionListener l) {
	actionListener =
	    AWTEventMulticaster.add(actionListener, l);
    }
    public void removeActionListener(ActionListener l) {
	actionListener =
	    AWTEventMulticaster.remove(actionListener, l);
    }

    public static boolean needsPlatformHelp() {
	return bOsFlag;
    }

    // Mouse events ----------------------------------------

    public void mouseEntered(MouseEvent e) {
	Object source = e.getSource();

	// bOverList is set only on entering the list, but cleared on leaving any listened component.
	if (source == list) bOverList = true;
    }

    public void mouseExited(MouseEvent e) {
	bOverList = false;
    }

    public void mousePressed(MouseEvent e) {
	Object source = e.getSource();
	wasPressed = (source == editBox);
    }

    public void mouseReleased(MouseEvent e) {
	Object source = e.getSource();
	if (source == editBox && wasPressed) {
	    // Clicking a read-only field toggles the list; the press and release must both fall on the
	    // field.
	    if (!bEditable && !bSearchable) setListDown(!bDown);
	}
	wasPressed = false;
    }

    public void mouseClicked(MouseEvent e) {}

    // ---------- Methods to manage addition and deletion of items ----------

    /**
	Used to clear all items from combobox - leaves
	editable area the same.
	@see #reset
    */
    public void clear() {
	list.clear();
	// clear() also resets baseSize to 0, while reset() clears the field instead.
	baseSize = 0;
    }

    /**
	Used to clear all items from combobox including
	editable area.
	@see #clear
    */
    public void reset() {
	list.clear();
	editBox.setText("");
    }

    /**
	Used to add an item to the list down list.

	@param item - name of new item
    */
    public synchronized void addItem(String item) {
	addItem((Image)null, item, true);
    }
    /**
	Used to add an item to the list down list with
	an enabled state.

	@param item - name of new item
	@param bEnabled - if false, list item will be
	displayed normally, but will be unselectable.
    */
    public synchronized void addItem(String item, boolean bEnabled) {
	addItem((Image)null, item, bEnabled);
    }
    /**
	Used to add an item to the list down list.

	@param item - name of new item
	@param image - Image to be drawn before / for the item string
    */
    public synchronized void addItem(Image image, String item) {
	addItem(image, item, true);
    }
    /**
	Used to add an item to the list down list.

	@param image - Image to be drawn before / for the item string
	@param item - name of new item
	@param bEnabled - if false, list item will be
	displayed normally, but will be unselectable.
    */
    public synchronized void addItem(Image image, String item, boolean bEnabled) {
	list.addItem(image, item, bEnabled);
	arrow.setEnabled(true);
    }

    /**
	Used to add a unique item to the display list.

	@param item - the string representing the item
	@return true if the item was not already in the list
    */
    public synchronized boolean addUnicItem(String item) {
	int siz = countItems();
	for (int i=0; i<siz; i++) {
	    // A duplicate, decided by Sort.superEquals, leaves the list untouched.
	    if (Sort.superEquals(getListText(i),item)) {
		return false;
	    }
	}
	// When the list is full, the item at index baseSize is dropped to make room, so the first
	// baseSize items are kept.
	if (siz >= MAXITEMS) {
	    delItem(baseSize);
	}
	list.addItem(null, item);
	arrow.setEnabled(true);
	return true;
    }

    /**
	@return the number of items in the combobox display list
    */
    public int countItems() {
	return list.countItems();
    }

    public void setImage(int index, Image image) {
	list.setImage(index, image);
    }

    /**
	Used to set one of the strings in the display list.
	If list boxes may contain non-String types, do not use
	this method.

	@param index - the index of the display list item
	@param text - the string representing the new value
    */
    public void setListText(int index, String text) {
	list.setText(index, text);
    }

    public void setEnabled(int index) {
	setEnabled(index, true);
    }
    public void setEnabled(int index, boolean cond) {
	list.setEnabled(index, cond);
    }

    /**
	Used to delete an item from the display list

	@param position - specified item in display list
    */
    public synchronized void delItem(int position) {
	list.delItem(position);
	if (list.countItems() == 0) {
	    // An empty list disables the arrow and closes the list; addItem enables the arrow again.
	    arrow.setEnabled(false);
	    setListDown(false);
	}
    }

    /**
	Used to delete a range of items from the display list

	@param start - specified item in display list
	@param end - specified item in display list
    */
    public synchronized void delItems(int start, int end) {
	list.delItems(start, end);
	if (list.countItems() == 0) {
	    arrow.setEnabled(false);
	    setListDown(false);
	}
    }

    /**
	Used to delete the item(s) selected from the display list
    */
    public synchronized void delSelectedItem() {
	list.delSelectedItems();
    }

    /**
	Used to select a specified item in the List.

	@param index - the specified item to select
    */
    public synchronized void select(int index) {
	if (index >= 0 && index <= list.countItems()) {
	    list.setSelectedIndex(index, true);
	    editBox.setText(list.getSelectedItem());
	    if (bOsFlag) repaint();
	}
    }

    public void select(String str) {
	list.setSelectedItem(str, true);
	editBox.setText(list.getSelectedItem());
	if (bOsFlag) repaint();
    }
    /**
	Used to deselect a specified item in the List.

	@param index - the specified item to select
    */
    public synchronized void deselect(int index) {
	list.setSelectedIndex(index, false);
	editBox.setText("");
    }

    /**
	Used to pull list down or up.

	@param down - if true, the list will be pulled down,
	which makes it visible; otherwise, the list will be
	pulled up, which makes it hidden.
    */
    public void setListDown(boolean down) {
	if (bDown != down) {
	    bDown = down;
	    if (bDown) {
		list.setVisible(true);
		// vPad is the gap between the field row and the open list, counted only while the list is
		// down.
		vPad = 1;
	    } else {
		list.setVisible(false);
		vPad = 0;
	    }
	    // reshapeInternals must run first because it recomputes lheight and arrowDim, which the
	    // new height uses. super.setBounds keeps ix, iy and iwidth as stored and avoids a second
	    // layout pass.
	    reshapeInternals();
	    super.setBounds(ix, iy, iwidth, lheight + arrowDim + vPad);
	    invalidate();
	}
    }
    /**
	@return whether the combobox is pulled down - true (visible)
	or false (invisible).

	@see #setListDown
    */
    public boolean isListDown() {
	return bDown;
    }

    public synchronized void setBounds(int x, int y, int width, int height) {
	super.setBounds(x, y, width, height);
	// Origin and width are kept so setListDown can resize in place. The height follows the list
	// state instead.
	ix = x;
	iy = y;
	iwidth = width;
	reshapeInternals();
    }

    public void update(Graphics g) {
	paint(g);
    }
    public void paint(Graphics g) {
	super.paint(g);
    	reshapeInternals();
    }

    /** Get the preferred size for ComboBox.
    	@return the current preferred size
    */
    public Dimension getPreferredSize() {
	// Layout is refreshed first so arrowDim and lheight are current. Field width 100, arrowDim 20
	// and hPad 1 give a width of 121. The height is 20 with the list up, and 20 + 1 + lheight with
	// it down.
	reshapeInternals();
	int editBoxPreferredWidth = editBox.getPreferredSize().width;
	if (bDown) {
	    return new Dimension(editBoxPreferredWidth + arrowDim + hPad, arrowDim + vPad + lheight);
	} else {
	    return new Dimension(editBoxPreferredWidth + arrowDim + hPad, arrowDim);
	}
    }
    /** Gets the minimum size for the control
    	@return the current preferred size
    */
    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    /** Sets the ActionCommand for an ActionEvent
    	@param command the String for the action command
    */
    public void setActionCommand(String command) {
	actionCommand = command;
    }
    /**
	@return the ActionCommand for an ActionEvent
    */
    public String getActionCommand() {
	return actionCommand;
    }

    public synchronized void addNotify() {
	super.addNotify();
	// Each listener is created and registered once. removeNotify removes and nulls them, so a
	// later addNotify registers them again without duplicates.
	if (keyList == null) {
	    keyList = new KeyList();
	    list.addKeyListener(keyList);
	}
	if (keyBox == null) {
	    keyBox = new KeyBox();
	    editBox.addKeyListener(keyBox);
	}
	if (item == null) {
	    item = new Item();
	    list.addItemListener(item);
	}
    }

    public synchronized void removeNotify() {
	if (keyList != null) {
	    list.removeKeyListener(keyList);
	    keyList = null;
	}
	if (keyBox != null) {
	    editBox.removeKeyListener(keyBox);
	    keyBox = null;
	}
	if (item != null) {
	    list.removeItemListener(item);
	    item = null;
	}
	super.removeNotify();
    }

    private KeyList keyList = null;
    private KeyBox keyBox = null;
    private Item item = null;

    // layout is handled by reshapeInternals(); external layout managers are ignored
    public void setLayout(LayoutManager lm) {
    }

    //-------------------- Size of lists settings -------------------

    /**
    * Current maximum number of items in combo box
    */
    public int MAXITEMS = 16;

    /**
    * Current base sector size of items
    */
    public int baseSize = 0;

    /**
    * Set the maximum number of items
    */
    public int setMaxItems(int val) {
	// Returns the previous maximum. Items already beyond the new one stay until the next add or
	// Resize.
	int i = MAXITEMS; MAXITEMS = val; return i;
    }

    /**
    * Set the base size, limited to the maximum number of items
    */
    public void setBaseSize(int n) {
	// Clamped only from above, to MAXITEMS.
	if (n >= MAXITEMS) n = MAXITEMS;
	baseSize = n;
    }

    /**
    * Fetch the maximal number of items
    */
    public int getMaxItems() {
	return MAXITEMS;
    }

    /**
    * Fetch the base size of the combo box
    */
    public int getBaseSize() {
	return baseSize;
    }


    // ======= Set colors =========================

    /**
    * Set bg color
    */
    public void setBackground(Color c) {
	super.setBackground(c);
	arrow.setBackground(c);
	arrow.setComboColors(c);
	editBox.setBackground(c);
	list.setBackground(c);
    }

    /**
    * Set fg color
    */
    public void setForeground(Color c) {
	super.setForeground(c);
	arrow.setForeground(c);
    }

    /**
    * Set the background color of the field parts
    */
    public void setFieldsBackground(Color c) {
	editBox.setBackground(c);
	list.setBackground(c);
    }

    /**
    * Set the foreground color of the field parts
    */
    public void setFieldsForeground(Color c) {
	editBox.setForeground(c);
	list.setForeground(c);
    }

    /**
	Set the background color of the button - usually causes
	arrow to repaint.
    */
    public void setButtonBackground(Color c) {
	arrow.setBackground(c);
    }

    /**
	Sets style of field parts.
    */
    public void setStyle(Style s) {
	setFieldsBackground(s.background);
	setFieldsForeground(s.foreground);
	setFont(s.font);
    }

    // -------------------------------------------------------------------------

    /**
	Delete the selected list item.
    */
    public void deleteInList() {
	String str = editBox.getText();   // save item to delete
	// The item to delete is found by the field text, not by the current selection.
	list.setSelectedItem(str, true);
	int i = list.getSelectedIndex();  // remember position in list
	delSelectedItem();
	// Shows the item that moved into the deleted one's place, or the new last item. Of 3 items,
	// deleting index 2 shows index 1. Deleting the only item leaves the field empty.
	if (i >= list.countItems()) i--;
	if (i < 0) str = "";
	else str = list.getText(i);
	editBox.setText(str);
    }


    /**
    * Push and pop all items and base sector size of drives,
    * change the size of combo box.
    */
    public void Resize(int newsize) {
	int oldsize = getMaxItems();
	int newbase ;
	if (OS.isWindows()){
	    newbase = baseSize;
	}else{
	    newbase = Preferences.MemBaseSize;
	}
	int oldbase = getBaseSize();

	// This newbase only decides the early return. It is replaced below by the base that
	// SortDir.separeDrives returns.
	if (newsize == oldsize && newbase == oldbase) return;

	String clist[] = getListItems();
	int l = clist.length;
      // separte drives and folders
	newbase = SortDir.separeDrives(clist, 0, l);

	clear();
	if (newsize < l) l = newsize;
      // add items into combo box
	for (int i=0; i<l; i++) addItem(clist[i]);

      // change the default list size
	setMaxItems(newsize);
	// Runs after setMaxItems so the clamp uses the new maximum; clear() above had reset baseSize
	// to 0.
	setBaseSize(newbase);
    }


    /** Separe drives and other strings in the list.
    */
    void separeDrives() {
	String clist[] = getListItems();
	int l = clist.length;
	int base = SortDir.separeDrives(clist, 0, l);

	clear();
      // add items into combo box
	for (int i=0; i<l; i++) addItem(clist[i]);

	setBaseSize(base);
    }

    /** Set combo's base size to the number of drives in the list.
    */
    void setBaseSize() {
	setBaseSize(SortDir.countDrives(getListItems()));
    }

    /** Search str in the combo list.
	@return the index of the matching string, -1 otherwise.
    */
    public int search(String str) {
	// Empty text returns -1 without scanning; the first match wins.
	if (str.length() < 1) return -1;
	int L = list.countItems();
	for (int i=0; i<L; i++) {
	    if (bCaseSensitive) {
		if (list.getText(i).equals(str)) return i;
	    } else if (list.getText(i).equalsIgnoreCase(str)) return i;
	}
	return -1;
    }

    //-----------------------------------------------------------------------------

    public class KeyList extends KeyAdapter implements Serializable{

	public void keyReleased(KeyEvent e) {
	    int key = e.getKeyCode();
	    switch(key) {
	    case KeyEvent.VK_UP:
	    case KeyEvent.VK_PAGE_UP:
		list.setSelectedIndex(list.getSelectedIndex() - 1, true);
		break;
	    case KeyEvent.VK_DOWN:
	    case KeyEvent.VK_PAGE_DOWN:
		list.setSelectedIndex(list.getSelectedIndex() + 1, true);
		break;
	    case KeyEvent.VK_HOME:
		list.setSelectedIndex(0, true);
		break;
	    case KeyEvent.VK_END:
		list.setSelectedIndex(list.countItems() - 1, true);
		break;
	    }
	    // Runs on every key release, not only navigation keys. The field then shows the whole
	    // selected item, selected, before verify runs.
	    editBox.setText(list.getSelectedItem());
	    editBox.selectAll();
	    verify();
	}
    }

    public class KeyBox extends KeyAdapter implements Serializable {
	public void keyPressed(KeyEvent e) {
	    int key = e.getKeyCode();
	    // Ctrl+Z empties the item list but not the field. Ctrl+X empties the field. Ctrl+A adds
	    // the field text unless it is already listed.
	    if (e.isControlDown()) {
		switch(key) {
		    case KeyEvent.VK_Z: clear(); break;
		    case KeyEvent.VK_X: editBox.setText(""); break;
		    case KeyEvent.VK_A: addUnicItem(editBox.getText()); break;
		}
	    }
	    switch(key) {
		case KeyEvent.VK_ENTER:
		     break;
		// all other keys
		default:
		    // keyPressed runs before the typed character reaches the field, so sLastText holds the
		    // text from before this key. verify restores it when a read-only search finds nothing.
		    // Enter leaves it unchanged.
		    sLastText = editBox.getText();
		    break;
	    }
	}
    }

    public class Item implements ItemListener, Serializable {

	public void itemStateChanged(ItemEvent e) {
	    // Order matters: the field gets the item, the action fires with actionCommand, then the
	    // list closes.
	    editBox.setText(list.getSelectedItem());
	    sourceActionEvent();
	    setListDown(false);
	}
    }

    // ======================== Actions ===============

    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
	// ComboButton is a DirButton, so an arrow click toggles the list. Other sources pass
	// "ImageSelected" on.
	if (source instanceof DirButton) {
	    setListDown(!bDown);
	} else if (e.getActionCommand().equals("ImageSelected")) {
	    sourceActionEvent("ImageSelected");
	}
    }

    public void sourceActionEvent(String command) {
	if (actionListener != null)
	    actionListener.actionPerformed(
		new ActionEvent(this,
		ActionEvent.ACTION_PERFORMED, command));
    }

    public void sourceActionEvent() {
	sourceActionEvent(actionCommand);
    }

    /**
     * Children are laid out by hand, since the layout is null. arrowDim is the side of the square
     * arrow: the larger of its preferred width and height, raised to the field's preferred height.
     */
    public void reshapeInternals() {

	Dimension s = getSize();
	Dimension arrowSize = arrow.getPreferredSize();
	Dimension editBoxPreferredSize = editBox.getPreferredSize();

	arrowDim = Math.max(arrowSize.width, arrowSize.height);
	if (editBoxPreferredSize.height > arrowDim) arrowDim = editBoxPreferredSize.height;
        // On Macintosh, arrowDim grows by one pixel and the field sits one pixel lower.
        if (OS.isMacintosh()) {
		arrowDim = arrowDim + 1;
		editBox.setBounds(0, 1, s.width + 1 - arrowDim - hPad, editBoxPreferredSize.height);
	}
	else {
		// With hPad 1, the +1 cancels it, so the field ends exactly where the arrow starts. A
		// width of 121 and arrowDim 20 give a field 101 wide and the arrow at x 101.
		editBox.setBounds(0, 0, s.width + 1 - arrowDim - hPad, editBoxPreferredSize.height);
	}
	arrow.setBounds(s.width - arrowDim, 0, arrowDim, arrowDim);
	if (bDown) {
	    if (getParent() != null) {
		// The list height is capped by the room left in the parent below the field. Parent height
		// 300, iy 250, arrowDim 20 and vPad 1 give at most 29, even if the list wants more.
		lheight = Math.min(
		    getParent().getBounds().height - iy - arrowDim - vPad,
		    list.getMinimumSize().height);
	    }
	    else {
		lheight = list.getMinimumSize().height;
	    }
	    list.setBounds(0, arrowDim + vPad, s.width, lheight);
	} else {
	    // lheight must be 0 while the list is up, because setListDown and getPreferredSize add it
	    // to the height.
	    lheight = 0;
	}
    }

    /**
     * Auto-completes against the text before the caret. The first item starting with that prefix
     * is selected, and the field is set back to the prefix with the caret left in place. Example:
     * text "Docs" with the caret at 2 searches for "Do". Searching runs only when searchable, but
     * sLastText is updated either way.
     */
    public void verify() {
	if (bSearchable) {
	    searchIndex = editBox.getSelectionStart();
	    sSearchOrig = editBox.getText().substring(0, searchIndex);
	    if (bCaseSensitive) {
		sSearchText = sSearchOrig;
	    } else {
		sSearchText = sSearchOrig.toUpperCase();
	    }
	    searchLen = list.countItems();
	    if (sSearchText.length() > 0) {
		for (searchI = 0; searchI < searchLen; searchI++) {
		    if (bCaseSensitive) {
			sSearchItem = list.getText(searchI);
		    } else {
			sSearchItem = list.getText(searchI).toUpperCase();
		    }
		    if (sSearchItem.startsWith(sSearchText)) {
			editBox.setText(sSearchOrig);
			list.setSelectedIndex(searchI, true);
			editBox.select(searchIndex, searchIndex);
			break;
		    }
		}
		// searchI equals searchLen only when no item matched, which includes an empty list. A
		// read-only field then returns to the text from before the last key, and the caret steps
		// back one. searchIndex is at least 1 here, so the caret never goes below 0.
		if (!bEditable && searchI == searchLen) {
		    editBox.setText(sLastText);
		    editBox.select(searchIndex - 1, searchIndex - 1);
		}
	    }
	}
	sLastText = editBox.getText();
    }

    /**
     * Focusability of each part follows traversable, so setShowFocus(false) takes all three out of
     * focus traversal.
     */
    public class ComboButton extends DirButton {
	public ComboButton(int direction) {
	    super(direction);
	}
	public boolean isFocusable() {
	    return traversable;
	}
    }
    public class ComboField extends TextField {
	public ComboField(String text) {
	    super(text);
	}
	public ComboField(String text, int columns) {
	    super(text, columns);
	}
	public boolean isFocusable() {
	    return traversable;
	}
    }
    public class ComboList extends DListBox {
	public ComboList(boolean multipleMode) {
	    super(multipleMode);
	}
	public boolean isFocusable() {
	    return traversable;
	}
    }
}
