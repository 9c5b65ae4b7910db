/*
 * A menu of fixed items followed by a bounded list of directory/file entries kept in a FileList.
 * Any change to the list rebuilds the menu: all items are removed, the permanent ones are
 * re-added, then one item is added per list entry, with that entry's index as its action command.
 * Selecting an entry forwards the index string to this menu's own listeners, which can map it back
 * through get or getName.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// Creates a FileMenuList of filenames and directories names.
// Handles itself the Dynamic management of sibling-menu numerotation.
public class MenuDynamic extends DMenu implements ActionListener
	{
	Vector permanents;
	int    maxsize;

	public  FileList dynList;

	public MenuDynamic(String s,int size)
		{
		super(s);
		permanents=new Vector(8);
		dynList=new FileList(size);
		maxsize=size;
		}

	public MenuDynamic(String s) { this(s,8); }

	public MenuDynamic(String s,Font font,int size)
		{
		this(s,size);
		this.font=font;
		setFont(font);
		}

	public void setSize(int size)
		{
		maxsize=size;
		dynList.setSize(size);
		restore();
		}

	public MenuItem add(MenuItem MI)
		{
		MI.setFont(font);
		// Items added through add are kept as permanents, so restore can put them back ahead of
		// the dynamic entries.
		permanents.addElement(MI);
		super.add(MI);
		return MI;
		}

	// Add an Unic occurence in the list
	public boolean addDynamic(String dir,String fic)
		{
		boolean res=false;
		MenuItem MI=new MenuItem(fic);
		MI.setActionCommand(Integer.toString(dynList.index));
		MI.addActionListener(this);
		MI.setFont(font);

		// The menu is rebuilt only when addUnic reports that the list changed.
		res=dynList.addUnic(dir,fic);
		if (res) restore();
		return res;
		}

	// Clear the List and remove all items from the menu.
	// No permanent items are lost
	public void clear()
		{
		// Unlike restore, clear leaves the menu empty. permanents is kept for the next restore.
		removeAll();
		dynList.clear();
		}

	public void restore()
		{
		removeAll();

		for (int p=0;p<permanents.size();p++)
			super.add((MenuItem)permanents.elementAt(p));
		addList();
		}

	public void addList()
		{
		for (int d=0;d<dynList.index;d++)
			{
			MenuItem MI=new MenuItem(dynList.names[d]);
			// The command is the entry's position, so the third entry sends 2, which get(2)
			// resolves to its path.
			MI.setActionCommand(Integer.toString(d));
			MI.addActionListener(this);
			MI.setFont(font);
			super.add(MI);
			}
		}

	public String get(int numero)
		{return dynList.get(numero);}

	public String getName(int numero)
		{return dynList.getName(numero);}

	public boolean already(String dir,String s)
		{ return dynList.already(dir,s); }

	public void remove(String dir,String s)
		{dynList.remove(dir,s);restore();}

	public void actionPerformed(ActionEvent e)
		{ sendSource(e.getActionCommand()); }

	// lists of listeners
	ActionListener actionListener=null;

	public void addActionListener(ActionListener l)
		{ actionListener=AWTEventMulticaster.add(actionListener, l); }

	public void sendSource(String s)
		{
		if (actionListener!=null)
			actionListener.actionPerformed(
				new ActionEvent(this,ActionEvent.ACTION_PERFORMED,s));
		}
	}
