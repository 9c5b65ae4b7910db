/*
 * Builds a file-browser panel with a toolbar, an editable path combo, a file list and a size
 * label, all driven by one Directory object that holds the current path, filter and archive mode.
 * Buttons, popup items, list commands, keys and double clicks all arrive in actionPerformed,
 * keyPressed or mouseClicked and end in navigation, open, make, rename, two-step delete or
 * extract. Opening first stores its target in m_dirName, m_fileName and m_pathName, and later
 * steps read those fields. Work the panel does not do itself, such as showing images, editing or
 * copying, is handed to registered listeners as action commands through sendAction. The combo's
 * path history is saved and reloaded as key=value lines.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

/**
 * The same instance is registered as action, key and mouse listener on the combo, its edit box,
 * the list and the buttons, and the handlers tell the sources apart by identity.
 */
public class DirManager extends Panel 
  	implements ActionListener, ComponentListener, KeyListener, MouseListener
	{
/**
 * Holds the browsing state every method shares: path, filter, archive mode, and the directory,
 * file and hidden counts that dirDisp reads after each listing.
 */
public		Directory					dir					=new Directory(true);
public		ComboDir						combo;
public 		DirBox						dirList;
public 		DMessageBar					statusBar;
public			History						history				=null;
/**
 * These collaborators are set after construction; history and the status bar are null-checked
 * before use, but unArchive calls archiver without a check, so setArchiver must come before
 * extracting a plain archive.
 */
public 		Archiver					archiver			=null;
public 		Temporary					tempo					=null;
/**
 * Target of the last open request: makePath or openPath fill these, and openCommon, openZip,
 * openInside, unArchive and componentShown read them, so the filling call must come first.
 */
public			String						
						ZipName
					,	m_dirName
					,	m_fileName
					,	m_pathName
					;
public 		Label							labelDirSize;
public		DToolBar					toolbar;
public		DButton						buttonOpen
					, 	buttonHome
					,		buttonParent
					
					,		buttonMake
					,		buttonDelete
					,		buttonCancel
					;
public		MenuItem					miOpen
					,	miRun
					,	miEdit
					,	miRename
					,	miDelete
					,	miInfo
					,	miAddPrg
					,	miAddDoc
					,	miCopy
					, miUnarc
					;
	
public		Frame							frame;
public 		DPanel						panelDirList;
public		Component					vParent;
public		PopupMenu					popup			=null;	

/**
 * Folder and file name that save and load use for the combo history; MemDir also supplies the
 * first path shown and the fallback for a null path.
 */
public		String						MemName			="IZ.Memory";
public		String						MemDir			=System.getProperty("user.dir");

/**
 * Reset to false before each "assoc" action; a listener sets it true to claim the file and stop
 * openPath's further dispatch.
 */
public		boolean						associated		=false;

		/**
		 * The usage value also indexes noSelected's message table, so these constants must stay 0
		 * to 2.
		 */
		public static final int
				SOURCE				=0
			,	TARGET				=1
			,	UNKNOW				=2
			;			
			public int usage		=UNKNOW;
	
	
/**
 * Widgets are built in layout order; the panel starts hidden, so componentShown runs when it is
 * first made visible.
 */
public DirManager(Frame f)
	{
	super();
	frame=f;
	
	setLayout(new BorderLayout(0, 0));
	setVisible(false);

	toolbar = new DToolBar();
	add(toolbar, "North");

	panelDirList = new DPanel();
	panelDirList.setLayout(new BorderLayout(0, 0));
	add(panelDirList);
	
	// Actions from the combo pick a path from its list, while keys from its edit box handle Enter
	// and the Ctrl shortcuts in keyPressed.
	combo = new ComboDir();
	combo.setBounds(2,3,368,22);
	combo.setArrowStyle(true, false, 1);
	combo.setMaxItems(16);
	combo.setEditable(true);
	combo.setShowFocus(true);
	combo.addKeyListener(this);
	combo.addActionListener(this);
	combo.editBox.addKeyListener(this);
	panelDirList.add(combo, "North");
  
  dirList = new DirBox(true);
	dirList.addActionListener(this);
	dirList.addMouseListener(this);
	dirList.addKeyListener(this); 
	dirList.setFocusable(true); 
	
	panelDirList.add(dirList, "Center");
	
		labelDirSize=new Label("");
		labelDirSize.setBounds(14, 335, 258, 16);
		labelDirSize.setFont(new Font("SansSerif", Font.PLAIN, 14));	
		add(labelDirSize, "South");
	
	// These class-wide DButton settings are assigned before any of the toolbar buttons below are
	// built.
	DButton.ADJUSTSIZE=false;
	DButton.setDefaultSize(36, 24);		
	buttonOpen = new DButton(Icons.DirOpen);
	buttonOpen.setTip("Open or process according to the extension");
	buttonOpen.addActionListener(this);
  toolbar.add(buttonOpen);


	buttonHome = new DButton(Icons.DirHome);
	buttonHome.setTip("Go to home directory");
	buttonHome.addActionListener(this);
	toolbar.add(buttonHome);

	buttonParent = new DButton(Icons.DirParent);
	buttonParent.setTip("Go to parent directory");
	buttonParent.addActionListener(this);
	toolbar.add(buttonParent);

	toolbar.setHeight(24);
	toolbar.addSeparator(11,22);
	
	buttonMake = new DButton(Icons.DirMake);
	buttonMake.setTip("Create a new sub-directory");
	buttonMake.addActionListener(this);
	toolbar.add(buttonMake);

	buttonDelete = new DButton(Icons.DirDel);
	buttonDelete.setTip("Cross out / Delete selection");
	buttonDelete.addActionListener(this);
	toolbar.add(buttonDelete);
		
	buttonCancel = new DButton(Icons.Cancel);
	buttonCancel.setTip("Cancel selection / Refresh the display");
	buttonCancel.addActionListener(this);
	toolbar.add(buttonCancel);
	
	// The first listing uses the working directory; jarMask is set only afterwards, and the
	// component listener is added once a path exists.
	setPath(MemDir);
	addComponentListener(this);
	dir.jarMask = true;
	addMouseListener(this);
	}										// endof DirManager(f)
	
public DirManager(Frame f, DMessageBar sb)
	{
	this(f);
	// The status bar given here is where dispTip writes; without one, tips are dropped and only
	// the history receives messages.
	setObjets(sb);
	}										// endof DirManager(f,sb)
	

//------------------------------------------------  Popup menu

public void setPopupParent(Component p,Font font)
	{
	// Builds the context menu on the given component and stores that component in vParent, which
	// showMenu checks; Open is set in bold, and four items carry menu shortcuts.
	popup=new PopupMenu();
	vParent=p;
	vParent.add(popup);
	Font fontBold=new Font(font.getName(),Font.BOLD,font.getSize());
	miOpen=new MenuItem("Open");
	miOpen.addActionListener(this);
	miOpen.setFont(fontBold);
	popup.add(miOpen);

	miRun=new MenuItem("Run");
	miRun.addActionListener(this);
	miRun.setFont(font);
	popup.add(miRun);

	miEdit=new MenuItem("Edit");
	miEdit.addActionListener(this);
	miEdit.setFont(font);
	popup.add(miEdit);

	popup.addSeparator();

	miInfo=new MenuItem("More info",new MenuShortcut(KeyEvent.VK_I));
	miInfo.addActionListener(this);
	miInfo.setFont(font);
	popup.add(miInfo);

	miRename=new MenuItem("Rename",new MenuShortcut(KeyEvent.VK_N));
	miRename.addActionListener(this);
	miRename.setFont(font);
	popup.add(miRename);

	miDelete=new MenuItem("Delete");
	miDelete.addActionListener(this);
	miDelete.setFont(font);
	popup.add(miDelete);

	miAddPrg=new MenuItem("Add to Tools");
	miAddPrg.addActionListener(this);
	miAddPrg.setFont(font);
	popup.add(miAddPrg);
	
	miAddDoc=new MenuItem("Add to References");
	miAddDoc.addActionListener(this);
	miAddDoc.setFont(font);
	popup.add(miAddDoc);

	popup.addSeparator();
	miCopy=new MenuItem("Copy",new MenuShortcut(KeyEvent.VK_C));
	miCopy.addActionListener(this);
	miCopy.setFont(font);
	popup.add(miCopy);
	miUnarc=new MenuItem("Extract",new MenuShortcut(KeyEvent.VK_U));
	miUnarc.addActionListener(this);
	miUnarc.setFont(font);
	popup.add(miUnarc);
	}
//---------------------------------------- setters	
public void setUsage(int u)
  {
  usage=u;
  }
  
public int getUsage()
  {
  return usage;
  }

public void setObjets(DMessageBar sb)
	{
	statusBar=sb;
	}


public void setHistory(History h)
	{
	history=h;
	}


public void setFilename(String n)
	{
	// Only the file name changes; MemDir keeps its value.
	MemName=n;
	}
	
	
public void setArchiver(Archiver a)
	{
	archiver=a;
	}
	
public void setTemporary(Temporary t)
	{
	tempo=t;
	}

public void addNotify()
	{
	super.addNotify();
	// Runs once the panel has a native peer and a parent, so the combo takes the surrounding
	// background.
	combo.setBackground(getParent().getBackground());
	}

public void addButton(DButton b)
	{
	toolbar.add(b);
	}

// signals that some modification has been done inside
public boolean modified=false;

public void setModified(boolean mode)
	{
	// Setting modified to true also clears dir.updated; setting it false leaves dir.updated as it
	// was.
	modified=mode;
	if (modified)
		dir.updated=false;
	}
	

public void requestFocus()
	{
	dirList.requestFocus();
	}

public void comboResize(int s)
	{
	combo.Resize(s);
	}

public void setStyle(Style s)
	{
	dirList.setStyle(s);
	combo.setStyle(s);	
		// resize the combo so that it match exactly the font size
			Dimension newd=new Dimension();			
			Dimension oldd=combo.getSize();
			newd.height=s.font.getSize();
			newd.width=oldd.width;
			combo.setSize(newd);
	}


public void message(String message)
	{
	// Shows the text in the status bar and, when a history is attached, records it there as well;
	// dispTip alone only shows it.
	dispTip(message);
	if (history!=null)
		history.tell(message);
	}

public void dispTip(String message)
	{
	if (statusBar!=null)
		statusBar.setText(" "+message);
	}


	
public boolean testSelected(int no)
	{
	// True when the list has a selection; otherwise a prompt naming the given side is shown and a
	// beep sounds.
	if (dirList.isSelected())
		return true;
	else
		noSelected(no);
	return false;
	}


public void noSelected(int no)
	{
	// Indexed by SOURCE, TARGET or UNKNOW, e.g. TARGET (1) gives "Select a file in target,
	// please..."; any number outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	String[] win={" in source"," in target",""};
	dispTip("Select a file"+win[no]+", please...");
	Tool.beep();
	}

public void noSelected()
	{
	noSelected(UNKNOW);
	}


// standard error message

boolean error(String s)
	{
	// Prints the text to standard output and returns false in every case.
	System.out.println(s);
	return false;
	}
//
//	Path management getter and setters

public String getDrive()
	{
	return dir.getDrive();
	}
	
	
public String getPath()
	{
	return dir.getPath();
	}
	
public String getDir()
	{
	return dir.getDir();
	}

public int firstFile()
  {
  // Returns the count that dirDisp labels as directories; selectAll uses it as the first index to
  // select.
  return dir.MAXINDIRS;
  }
	
	
public void setPath(String str)
	{
	// A null path falls back to MemDir, the working directory unless load(dir,name) changed it.
	if (str==null)
		str=MemDir;
	dir.setPath(str);
	updatePath(str);
	}


//---------------------------------------------------------------- updatePath

public void updatePath(String str)
	{
	String suffix;
	try {
		// An empty filter adds no suffix; a filter such as "*.txt" appends " filter *.txt" to the
		// tip.
		if (dir.filter.length()>0)
			suffix=" filter "+dir.filter;
		else
			suffix="";
		dispTip("New path "+dir.getPath()+suffix);
		} catch (NullPointerException n) { dir.filter=""; suffix=""; }  // filter may be null
	}												// endof updatePath(str)



public void makePath(String dir, String fic)
	{
	m_dirName = dir;
	m_fileName = fic;
	// Keeps the directory, the bare name and their merge together so later steps read one
	// consistent target.
	m_pathName=Path.merge(m_dirName,m_fileName);
	}


public boolean selected()
	{
	return isSelected();
	}

public boolean isSelected()
	{
	return dirList.isSelected();
	}
	
public boolean isTagged()
	{
	return dirList.isTagged();
	}


public void setSelected(String s, boolean mode)
	{
	// Both setSelected variants do nothing when the list is empty.
	if (dirList.countItems()>0)
		dirList.setSelectedItem(s,mode);
	}
	

public void showIt(int no)
	{
	dirList.showIt(no);
	}


public void setSelected(int i)
	{
	if (dirList.countItems()>0)
		dirList.setSelectedIndex(i,true);
	}
	
public void selectCtrl(String fic)
	{
	dirList.selectMultiple(dirList.getIndex(fic),false,true);
	}
	
public int getSelectedIndex()
	{
	return dirList.getSelectedIndex();
	}
	
public String[] getFiles()
  {
  return dirList.getFiles(getDir());
  }

public String[] getSelectedItems()
	{
	return dirList.getSelectedItems();
	}
	
public int[] getSelectedIndexes()
	{
	return dirList.getSelectedIndexes();
	}

public String getSelected()
	{
	return dirList.getSelectedItem();
	}

public String[] getTaggedItems()
	{
	return dirList.getTaggedItems();
	}

public String getTagged()
	{
	return dirList.getTaggedItem();	
	}


public void deselectAll()
	{
	dirList.deselectAll();
	}

public void selectAll()
	{
	// Selection starts at firstFile(), so the entries before that index are left out; selectAny
	// selects every entry.
	dirList.selectAllFiles(firstFile());
	}

public void selectAny()
	{
	dirList.selectAll();
	}

public int countSelected()
	{
	return dirList.countSelected;
	}

// sort mode for archive content
public void setArcSort(boolean b)
  {
  dir.setArcSort(b);
  }


public String[] getListItems()
	{
	return dirList.getListItems();
	}


public int countItems()
	{
	return dirList.countItems();
	}
	

public void setPainting(boolean mode)
	{
	dirList.setPainting(mode);
	}


public void update(boolean b)
	{
	dirList.update(b);
	}

public void selectMultiple(int s)
	{
	dirList.selectMultiple(s,false,true);
	}
	
	
// checks if the single selected item is a directory
public boolean isDir()
	{
	// With more than one item selected the answer is false without touching the disk; otherwise
	// the selected name is merged with the current directory and checked on disk.
	int[] num=dirList.getSelectedIndexes();
	if (num.length>1)
		return false;
	String dst=Path.merge(dir.getDir(),dirList.getSelectedItem());
	return new File(dst).isDirectory();
	}
	

/**
 * Reloads the listing and scrolls: to row 0 when atstart, otherwise to the current top row so the
 * view stays put; dirDisp(boolean) does the same without the scroll.
 */
public void refresh(boolean atstart)
	{
	int no;
	if (atstart)
		no=0;
	else
		no=dirList.getTopRow();
	dirDisp(no);
	showIt(no);
	}


public void dirDisp(boolean atStart)
	{
	int no;
	if (atStart)
		no=0;
	else
		no=dirList.getTopRow();
	dirDisp(no);
	}

public void dirDisp(int no)
	{
	// Fills the list from dir with the current filter starting at row no, then builds the label
	// from the counts and the total size that listing leaves behind.
	dir.dispDir(dirList,dir.filter,no);
	String
			labdir
		,	labfile
		,	labmask
		;
	// The singular labels are used for counts of 0 or 1.
	if (dir.MAXINDIRS>1)
		labdir=" directories   ";
	else
		labdir=" directory   ";
			
	if (dir.MAXINFILES>1)
		labfile=" files";
	else
		labfile=" file";

	if (dir.Masked>0)
		labmask="   "+dir.Masked+" hidden";
	else
		labmask="";
	
	String labsize;	
	// Above 10 MiB (10485760 bytes) the size is shown in whole megabytes by integer division, e.g.
	// 20000000 bytes gives "19 megas used"; at or below it the byte count is shown.
	long size=dirList.TotalSize;
	if (size>1024*1024*10)
		labsize=(size/(1024*1024))+" megas used";
	else
		labsize=size+" bytes used";
	
	labelDirSize.setText(" "+dir.MAXINDIRS+labdir+dir.Displayed+labfile+labmask+"   "+labsize);
	
	combo.setText(dir.getPath());
	modified=false;		// because we did refresh now
	}


public void parent()
	{
	// The string goParent returns is looked up and shown in the new listing; an empty string
	// scrolls to the top instead.
	String current=dir.goParent();  // go to parent in a trice
	updatePath(dir.getPath());
	dirDisp(true);
	if (current.length()>0)
		dirList.showIt(current);
	else
		dirList.showIt(0);
	}

public void home()
	{
	dir.goHome();
	updatePath(dir.getPath());
	dirDisp(true);
	setSelected(0);
	}


/**
 * Name of the last directory made by make, set before the "md" command is sent so listeners can
 * read it.
 */
public String dirmade="";
/*
* make a subdirectory
*/
public void make()
  {
  make("Creating a sub-directory");
  }
  
public void make(String title)
	{
	// Refused inside an archive. The dialog is modal, so getInput and ok are read only after the
	// user closes it.
	if (isInside())
		return;
	dispTip(title);
	Input md = new Input(frame);
	md.setTitle(title);
	md.setLabel("Type a name for the sub-directory to create:");
	md.setInput("");
	md.setVisible(true);  			// modal
	String name = md.getInput();
	if (md.ok())
		{
		// mkdir creates a single level and fails if the name already exists, so both cases end in
		// "Not made".
		File f = new File(dir.getDir(),name); 
		if (f.mkdir())				
			{
			message(name+" directory created");
			modified=true;
			dirmade=name;
			if (usage!=TARGET)		// the target panel is not redisplayed here
				dirDisp(true);
			// Listeners receive "md" after the optional redisplay, with modified and dirmade
			// already set.
			sendAction("md");
			}
		else
			dispTip("Not made");
		}
	else
		dispTip("Cancelled");	
	}


public void cancel()
	{
	dirDisp(true);
	}


public boolean isInside()
	{
		// Guard for operations that need real files: in archive mode it shows a tip and returns
		// true.
		if (dir.zipMode)
			{
			dispTip("This can't be performed inside archive");
			return true;
			}
		else
			return false;
	}



public void moreInfo()
	{
	if (isInside())
		return;
	String dirname=dir.getDir();
	String[] l=dirList.getSelectedItems();
	// A single selected non-directory gets a one-line info message; a selected directory, several
	// items or none go on to the size calculation.
	if (l.length==1)
		{
		String name=dirList.getSelectedItem();		// the first item
		if (!(new File(getDir(),name)).isDirectory())
			{
			message(DirTools.info(Path.merge(dirname,name)));
			return;
			}
		}
	// With a selection only those items are measured (SELECT); with none the whole list is
	// measured (FULL), under a wait cursor.
	int mode=DirTools.SELECT;
	dirList.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	dispTip("calculating...");

	if (l.length==0)
		{
		l=dirList.getListItems();  // Get the whole list items
		mode=DirTools.FULL;
		}
		DirTools.occupation(dirname,l,mode);
	message(DirTools.message);
	dirList.setCursor(Cursor.getDefaultCursor());
	}
	

public boolean open()			// called by the ENTER key or the open dir button
	{
	// The selected item is stored as the target first, since both branches read the m_ fields.
	if (!selected())
		return false;
	makePath(dir.getDir(),dirList.getSelectedItem());
	if (dir.zipMode)
		return openInside(false);
	else
		return openCommon(true);
	}


public boolean openInside(boolean program)
	{
	// Needs the Temporary from setTemporary. tempo.open receives the folder, archive and entry; on
	// success the path it reports is run when program is true, or routed through openPath with
	// addit and withexe off. tempo.result is returned, not open's value.
	message("Viewing "+m_fileName+" inside "+dir.arcname);
	if (tempo==null)
		{
		System.out.println("Temporary dir not created");
		return false;
		}
	if (tempo.open(m_dirName,dir.arcname,m_fileName))
		if (program)
			executable(tempo.createdPath,tempo.createdFile);
		else
			openPath(tempo.createdPath,tempo.createdFile,false,false);
	else
		message(tempo.message);
	return tempo.result;
	}


public boolean openCommon(boolean addit)
	{	
	// A directory is entered and its first entry selected, with focus in the list; any other file
	// goes to openAny with addit and withexe both true.
	File which=new File(m_dirName,m_fileName);
	if (which.isDirectory())
		{
		dispTip("Directory");
		setPath(m_pathName);
		dirDisp(true);
		setSelected(0);
		dirList.requestFocusInWindow();
		return true;
		}
	else
		return openAny(m_pathName,m_fileName,true,true);
	}


public boolean openAny(String path, String name, boolean addit, boolean withexe)
	{
	// Archives are opened as a browsable listing through openZip, which rebuilds its target from
	// the list's current selection rather than from path and name.
	if (Directory.isArchive(path))
		return openZip();
	else
		{
		openPath(path,name,addit,withexe);
		return true;
		}
	}
	
	
public void viewZip()
	{
	// Needs a selected file: no selection prompts for the source side, and a selected directory
	// gets the generic prompt.
	if (!testSelected(SOURCE))
		return;
	File f=new File(dir.getDir(),dirList.getSelectedItem());
	if (f.isDirectory())
		{
		noSelected();
		return;
		}
	openZip();
	}
	

public boolean openZip()
	{
	message("Opening archive "+m_fileName);
	// dir.setArchive(true) is called before setPath and dirDisp, and dir.zipMode afterwards tells
	// whether the archive could be listed.
	makePath(dir.getDir(),dirList.getSelectedItem());
	ZipName=m_fileName;
	dir.setArchive(true);
	setPath(m_pathName);
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	dirDisp(true);
	setCursor(Cursor.getDefaultCursor());
	if (dir.zipMode)
		{
		message("Inside archive "+m_fileName);
		showIt(0);
		return true;
		}
	else
		{
		// On failure the archive name is cleared and the path goes back to the folder holding the
		// file before the dialog is shown.
		ZipName="";
		setPath(m_dirName);
		message("Format not supported");
		new DialogMessage(frame,"Zip format not supported").setVisible(true);
		return false;
		}
	}




//-----------------------------------------------------------  OPENING PROCESSUS

/*
* association lists
*/

	// Graphic formats
	public static String
		graflist			=
									".gif"+".jpg"+".ico"+".raw"
								+	".pal"+".aaz"+".bmp"+".pcx"
								+ ".pic"+".tga"+".png"+".xbm"
								+	".tiff"+".jpeg"+".jpe"+"."
			,	others			=	".class"+".hlp"+"."
			,	soundlist		= ".wav"+".au"+".aif"+"."
			;
			
	
	/**
	 * Tests whether an extension appears in one of the dot-joined lists. The extension is
	 * lower-cased and wrapped in dots, and each list ends with "." so every entry is followed by
	 * one: "PNG" becomes ".png." and matches inside ".png.xbm", while "jp" becomes ".jp." and
	 * matches nothing. Null or empty gives false.
	 */
	public static boolean inside(String str,String search)
		{
		if (search==null)
			return false;
		if (search.equals(""))
			return false;
		String ext=search.toLowerCase();
		if (!ext.startsWith("."))
			ext="."+ext;
		if (!ext.endsWith("."))
			ext+=".";
		int i = str.indexOf(ext);
		return i!=-1;
		}


	/**
	 * The last addit value passed to openPath, left in a public field where listeners can read it.
	 */
	public	boolean
					addit=false
					;
			/**
			 * The last program started by launch; run does not store its process.
			 */
			Process				process;
/**
 * Chained AWTEventMulticaster receivers, one for sendAction commands and one for forwarded Alt
 * keys; both start null.
 */
transient	ActionListener listenAction;
					KeyListener		keyListener;


public void openPath(String path, String name, boolean addit, boolean withexe)
	{
	// Dispatch order: with Preferences.AssFirst an "assoc" round comes first; then an executable
	// is launched only if withexe, image and sound extensions send "graph" or "sound", a later
	// "assoc" round runs when AssFirst is off, and "text" is the fallback.
	this.addit=addit;
	// On Windows the stored path is lower-cased, so listeners receive m_pathName in lower case
	// while m_fileName keeps its case. Elsewhere names are case-sensitive and the path is kept.
	if (OS.isWindows())
		path=path.toLowerCase();
	m_pathName=path;
	m_fileName=name;
	if (Preferences.AssFirst)
		{
		System.out.println("first");
		associated=false;
		sendAction("assoc");
		if (associated)
			return;
		}
		// An executable with withexe false is left unopened, and no command is sent for it.
		if (DirTools.isExecutable(name))
			{
			if (withexe)
				executable(m_pathName,name);
			}
		else
		{
		String ext=Path.getExtension(name);
		if (inside(graflist,ext))
			{
			sendAction("graph");
			return;
			}
		if (inside(soundlist,ext))
			{
			sendAction("sound");
			return;
			}
		if (!Preferences.AssFirst)
			{
			associated=false;
			sendAction("assoc");
			if (associated)
				return;
			}
		sendAction("text");
		}
	}


public boolean openRun()
	{
	if (!selected())
		return false;
	makePath(dir.getDir(),dirList.getSelectedItem());
	File which=new File(m_dirName,m_fileName);
	if (which.isDirectory())
		return false;
	if (dir.zipMode)
		return openInside(true);
	else
		return executable(m_pathName,m_fileName);
	}
	
	
public boolean executable(String path, String fName)
	{
	// The checks run in order and the first refusal returns false with a tip; a Windows 3.1 result
	// only adds to the launch message.
	if (DirTools.isMSDOS(path))
		{
		dispTip(fName+" is a MS-DOS program. Run it with Explorer");
		return false;
		}
	if (DirTools.isCOMMAND())
		{
		dispTip(fName+" is a command, open the DOS window and type it");
		return false;
		}
	String winver="";
	if (DirTools.isWIN31())
		winver="Windows 3.1 program ";
	message("Launching "+winver+fName);
	launch(path,fName);
	return true;
	}
	
				
/**
 * The command is split on spaces, so a path containing spaces is run as several tokens. The
 * program is started without waiting for it to end; only an IOException shows the error message.
 */
public void launch(String fullpath, String name)
		{
		boolean ok=false;
		String message="Enable to run "+fullpath;
		try {
			// Its output goes to this program's own, so no unread pipe can stop it.
			process=new ProcessBuilder(Tool.Tokenize(fullpath)).inheritIO().start();
			ok=true;
			} catch (IOException ioe) { ioe.printStackTrace(); }
		if (!ok)	// notify if error
			message(message);
		}

// direct run command line call
 public boolean run(String prog, String path, String name)
		{
		// The message starts as the failure text and is replaced only after start returns, so one
		// call reports either outcome; prog and path are joined with a space before being split.
		boolean result=false;
		String message="Enable to run "+prog+" with "+path;
		try {
			new ProcessBuilder(Tool.Tokenize(prog+" "+path)).inheritIO().start();
			message="Launched "+prog+" with "+path;
			result=true;
	    } catch (IOException ioe) {  }
		message(message);
		return result;
		}

//******************************************************* FILE OPERATIONS

String pluriel(int number)
	{
	// Returns the plural "s" for counts above 1, e.g. 1 gives "file" and 2 gives "files".
	if (number>1)
		return "s";
	else
		return "";
	}
	

/**
 * First step of the two-step delete: each selected entry is deselected and crossed out, and the
 * count is reported; delete calls deleteSecond once any cross-out mark exists.
 */
public void crossOut()
	{
	boolean changed=false;
	int m=dirList.countItems(),crossed=0;			
	for(int i=0; i < m; i++)
	   	if (dirList.isSelected(i))
   			{
   			dirList.setDeselected(i);
   			dirList.crossOut(i);
				changed=true;
				crossed++;
   			}
	if (changed)
		{
		dirList.blockPaint(false);
		message(crossed+" file"+pluriel(crossed)+" crossed out for deletion");
		}
	else
		noSelected();
	}


public int deleteConditional(String curdir, String fic)
  {
	// The default text is set before the call, so a refusal that leaves the message unchanged
	// still shows "not deleted". A result below 1 counts as zero, exactly 1 reports the deletion,
	// and a larger result is returned as is without a message.
	Deleter.message=fic+" not deleted";
	int ret=Deleter.conditional(frame,curdir,fic);
	if (ret<1)
		{
		message(Deleter.message);
		return 0;
		}
	else if (ret==1)
		message(fic+" deleted");
	return ret;
  }


/**
 * Second step: every crossed-out entry is unmarked and passed to deleteConditional, and the
 * returned counts are summed; index keeps the first crossed-out row so the selection lands near it
 * after the refresh.
 */
public void deleteSecond()
	{
	int counter=0;
	String curdir=dir.getDir();
	dispTip("Deleting crossed out files");	
	int m=dirList.countItems();	
	int index=-1;
	int toprow=dirList.getTopRow();
	for (int i=0;i <m;i++)
		{
   	if (dirList.isCrossOut(i))
   		{
   		dirList.crossOut(i,false);
   		counter+=deleteConditional(curdir,dirList.getText(i));
   		if (index==-1)
   			index=i;
   		if (i<toprow)
   			toprow=i;
   		}
		}
	if (counter>0)
		{
		// The clamp keeps index inside the shortened list, e.g. 10 entries, first cross at 8, 3
		// deleted: m becomes 7 and index min(8,6)=6; if every entry is deleted, m is 0 and index
		// ends at 0.
		m=Math.max(0,m-counter);
		index=Math.min(index,m-1);
		index=Math.max(0,index);
		if (counter>1)
			message(counter+" deleted");
		dirDisp(dirList.getTopRow());
		setSelected(index);
		// Listeners receive "modified" only when at least one entry was deleted.
		sendAction("modified");
		}
	}

	
void delete()
	{
	if (isInside())
		return;
	// Any crossed-out entry makes this request delete the marked files; otherwise it only marks
	// the selection.
	if (dirList.isCrossOut())
		deleteSecond();
	else
		crossOut();
	}

	
boolean rename()
	{
	if (isInside())
		return false;
	boolean renFlag=false;
	// No selection (index -1) or an empty name beeps and returns false; once the dialog has run,
	// true is returned whether or not the rename worked.
	int index=dirList.getSelectedIndex();
	String name = dirList.getSelectedItem();
	String direct= dir.getDir();
	if (index==-1)
		{
		Tool.beep();
		return false;
		}
	if (name==null || name.length()==0)
		{
		Tool.beep();
		return false;
		}
	Input ren = new Input(frame); 
	ren.setTitle("Rename a file or a directory");
	ren.setLabel("Type the new name:");
	ren.setInput(name);
	ren.setVisible(true);
	if (ren.ok())
		{
		File 
				oldname=new File(direct,name),
				newname=new File(direct,ren.getInput());
		try {
			// An existing name is refused: renameTo would replace that file off Windows.
			if (!newname.exists() && oldname.renameTo(newname))
				{
				// Only the entry's text changes, so it keeps its position without a reload.
				dirList.setText(index,newname.getName());
				renFlag = true;
				}
			else
				{
				renFlag = false;
				}
			} catch (SecurityException e) { renFlag=false; }
		// An existing target, a refused renameTo and a SecurityException all end in the same
		// failure message.
		if (renFlag)
			{
			message(name+" renamed "+newname.getName());
			sendAction("modified");
			}
		else
			message("Enable to rename "+name+" to "+newname.getName());
		}
	return true;
	}
	

public boolean unArchive(String destination)
	{
	// The target comes from the current selection, and Archiver's message is preset to "Error"
	// before any extraction.
	makePath(getDir(),getSelected());
	Archiver.setMessage("Error");
	if (dir.zipMode)
		{
		String list[] = dirList.getSelectedItems();
		int l=list.length;
		if (l>0)
			{
			String things;
			if (l>1) things="tagged list"; else things=m_fileName;
			message("Extracting "+things+" from "+dir.arcname);
			// Inside an archive each selected entry is extracted on its own from the archive file
			// in m_dirName; a failure is reported but does not stop the loop.
			String arc=Path.merge(m_dirName,dir.arcname);
			for (int i=0;i<l;i++)
				{
				String fic=list[i];
				if (!Archiver.extractFile(arc,fic,destination,Preferences.ArcRestore))
					message(Archiver.getMessage());
				}
			return true;
			}
		else
			{
			dispTip("Select entries to unarchive, please!");
			return false;
			}
		}
	else
		{
		if (Path.isDirectory(m_pathName))
			{
			noSelected();
			return false;
			}
		dispTip("Unarchiving "+m_pathName);
		// The message reports p.y out of p.x file(s): p.y of 0 is a failure with a beep, and p.y
		// below p.x adds an error prefix, e.g. x=10, y=8 gives "Error - ... unarchived in 8/10
		// file(s)".
		Point p=archiver.unArchive(m_pathName,destination);
		if (p.y==0)
			{
			message(Archiver.getMessage());
			Tool.beep();
			}
		else
			{
			String prefix="";
			if (p.y<p.x)
				prefix="Error - ";
			message(prefix+m_pathName+" unarchived in "+p.y+"/"+p.x+" file(s)");
			}
		}
	// Archiver.error is checked after either branch and opens a dialog, and true is still
	// returned.
	if (Archiver.error)
		new DialogMessage(frame,"Error, not unarchived!").setVisible(true);
	return true;
	}
	
	
public boolean testSelected()
	{
	// Unlike testSelected(int), nothing is shown: the result is false for a null path or a
	// directory, and the m_ fields stay set for the listener that follows.
	makePath(dir.getDir(),dirList.getSelectedItem());
	if (m_pathName==null)
		return false;
	if ((new File(m_pathName)).isDirectory())
		return false;
  return true;
	}


public void addPrg()
	{
	if (!testSelected())
		return;
	sendAction("addprg");
	}
	

public void addDoc()
	{
	if (!testSelected())
		return;
	sendAction("adddoc");
	}
	


public void setPathCombo()
	{
	// The typed text is made canonical before it becomes the path, then the list is redrawn from
	// the top.
	String entry=Path.setCanonical(combo.getText());
	setPath(entry);
	dirDisp(true);
	}
	


public void pathDelete()
	{
	message("Removing "+dir.getPath()+" from list");	
	combo.deleteInList();			// delete actual
	combo.setBaseSize();
	setPath(combo.getText());			// combo contains new first position
	dirDisp(true);
	}



	
//*************************************************   EXTERNAL EVENTS
	

public void showMenu()
	{
	// Without setPopupParent there is no menu and nothing is shown; the menu opens at the
	// coordinates the list stored in popx and popy.
	if (vParent==null)
		return;
	popup.show(dirList,dirList.popx,dirList.popy);
	}
	


public void actionPerformed(ActionEvent event)
	{
	Object object=event.getSource();

		// Sources are matched by identity in a fixed order; combo and list events also carry a
		// command string that selects the action.
		if (object==buttonParent)
			parent();
		else if (object==buttonHome)
			 home();
		else if (object==buttonOpen)
			open();
		
		else if(object==buttonMake)
			make();
		else if(object==buttonDelete)
			delete();
		else if (object==buttonCancel)
			cancel();
						
		else if(object==combo)	{  				// path changes in combo

				// A "del" command from the combo removes the current path from its list instead of
				// changing to it.
				String command=event.getActionCommand();		// signal delete command
				if (command!=null && command.equals("del"))
					{
					pathDelete();
					return;
					}

				setPath(combo.getSelectedItem()); 
				dirDisp(true);
				dirList.showIt(0);
				}
								
		else if(object==dirList)  // message from the files displayed zone
			{
			// The list sends named commands; any other name is ignored.
			String command=event.getActionCommand();
			if (command.equals("Enter"))
				open();
			else if (command.equals("Popup"))
				showMenu();
			else if (command.equals("Delete"))
				delete();
			else if (command.equals("Esc"))
				cancel();
			else if (command.equals("Up"))
				parent();
			}
							
		else if(object==miOpen)
			open();			
		else if(object==miRun)
			openRun();		
		else if(object==miEdit)
			sendAction("edit");			
		else if(object==miRename)
			rename();			
		else if(object==miDelete)
			delete();		
		else if(object==miInfo)
			moreInfo();
		else if(object==miCopy)
			{
			if (dir.zipMode)		// if we perform this inside -> unArchive
				sendAction("unarc");
			else
				sendAction("copy");
			}
		else if(object==miUnarc)
			sendAction("unarc");
		else if (object==miAddPrg)
			addPrg();
		else if (object==miAddDoc)
			addDoc();
		}						// endof actionPerformed
							
	
public void addActionListener(ActionListener l)
	{
	// Several listeners can be added, and the multicaster calls each in turn for every command.
	listenAction=AWTEventMulticaster.add(listenAction,l);
	}

public void sendAction(String command)
	{
	// Listeners run on the calling thread before sendAction returns, which lets openPath read
	// associated right after sending "assoc".
	if (listenAction!=null)
		listenAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,command));
	}


public void addKeyListener(KeyListener k)
	{
	// Overrides Component's method: listeners added here are kept privately and receive only the
	// Alt key presses forwarded from the panel's children, not AWT key events of the panel itself.
	keyListener=AWTEventMulticaster.add(keyListener,k);
	}

public void keyTyped(KeyEvent event)			{ }

public void keyReleased(KeyEvent event)			{ }


public void keyPressed(KeyEvent event)
	{
	Object object=event.getSource();
	int keypressed=event.getKeyCode();
	// Alt presses are forwarded to the outside key listeners and then still go through the checks
	// below.
	if (event.isAltDown())
		switch(keypressed)
			{
			default:
			if (keyListener!=null)
				keyListener.keyPressed(event);
			}
	// In the combo's edit box, Enter and the handled Ctrl shortcuts are consumed so they go no
	// further; other keys pass through.
	if (object==combo.editBox)
		{
		if (keypressed==KeyEvent.VK_ENTER)				 // enter sets the typed path
			{
			setPathCombo();
			event.consume();
			return;
			}
		else if (event.isControlDown())
			{
			if (keypressed==KeyEvent.VK_A)	// ctrl a add
				{
				combo.addUnicItem(combo.editBox.getText());
				combo.separeDrives();
				event.consume();
				return;
				}
			else if (keypressed==KeyEvent.VK_Y ||
							 keypressed==KeyEvent.VK_D)  // ctrl y or d delete in combo
				{
				pathDelete();
				event.consume();
				return;
				}
			}
		}
	else if (object==dirList)
		{
			// In the list, only Ctrl with I, M, K or N is handled and consumed; other Ctrl keys
			// return without being consumed.
			if (event.isControlDown())
				{
				switch(keypressed)
					{
					case KeyEvent.VK_I:				// ctrl i info
						moreInfo();
						break;
					case KeyEvent.VK_M:				// ctrl m make dir
					case KeyEvent.VK_K:
						make();
						break;
					case KeyEvent.VK_N:				// ctrl N rename
						rename();
						break;
					default:
						return;
					} // endof switch
				event.consume();			// do not propagate further
				}
			} // endif dirlist
	}


//**************************************************************************    MOUSE EVENTS

	public void mouseClicked(MouseEvent event)
		{
		Object object=event.getSource();
		int click =event.getClickCount();    // double click
		// Only double clicks on the list open the selection; clicks on the panel itself also reach
		// this method and are ignored.
		if ((click==2) && (object==dirList))
			open();
		}
	public void mousePressed(MouseEvent e) { }
	public void mouseReleased(MouseEvent e) { }
	public void mouseEntered(MouseEvent e) { }
	public void mouseExited(MouseEvent e) { }


//-----------------------------------------------------------------------------  SAVE LIST
	
public void save()
	{
	// Writes the current directory as one SEB= line followed by at most 16 BKM= combo entries,
	// matching the 16 items load allows in the combo.
	String[] MemorySrc=combo.getListItems();
	int ls=MemorySrc.length;
	int size=16;
	if (ls>size)
		ls=size;
	VectorString vmem=new VectorString();
	vmem.addElement("SEB="+getDir());
	for (int i=0;i<ls;i++)
		vmem.addElement("BKM="+MemorySrc[i]);
	Disk.saveLines(MemDir,MemName,vmem);
	}


public boolean load(String dir, String name)
	{
	// The folder stays changed for later save and load calls.
	MemDir=dir;
	return load(name);
	}

//--------------------------------------------------------------------    LOAD LIST

public boolean load(String name)
	{
	MemName=name;
	return load();
	}

/**
 * Reads key=value lines: BKM values become combo entries, an SEB value sets the path at once,
 * empty values print an error, and lines without "=" or starting with it are skipped. The combo is
 * cleared even when the file gave no lines, and then false is returned.
 */
public boolean load()
	{
	String rgt,lft,test;
	VectorString src=new VectorString();
	VectorString vlist=new VectorString();
	int maxsize=16;
	Disk.loadUnicLines(MemDir,MemName,vlist);
	int
			size=vlist.size()
		,	i,j
		;
	for (i=0;i<size;i++)
		{
		test=vlist.elementAt(i);
		j = test.indexOf("=");
		if (j>0)
			{
			lft = test.substring(0, j);
			rgt = test.substring(j + 1, test.length());
			if (lft==null || rgt==null)
				continue;
			if (rgt.length()<1)
				System.out.println(lft+" Error: Empty field");
			else if (lft.equals("BKM"))
				src.addElement(rgt);
			else if (lft.equals("SEB"))
				setPath(rgt);
			}
		}
	combo.clear();
	combo.setMaxItems(maxsize);
	if (size<1)
		{
		return false;
		}
	// The count separeDrives returns on the collected list becomes the combo's base size before
	// the entries are added in file order.
	int m=0,lbs=src.separeDrives();
	combo.setBaseSize(lbs);
	for (i=0,m=src.size();i<m;i++)
		combo.addItem(src.elementAt(i));
	return true;
	}


//*****************************************************
//	VISIBILITY CHANGING EVENTS
//******************************************************

public void componentShown(ComponentEvent e)		// on show, perform a refresh
	{
	// A null m_dirName or a different directory, compared without case, forces a refresh that
	// keeps the top row; otherwise only a set modified flag triggers one.
	String dirname=dir.getDir();
	if (!dirname.equalsIgnoreCase(m_dirName))	// current directory differs from the last opened one
		modified=true;
	if (modified)
		refresh(false);
	}
public void componentHidden(ComponentEvent e) { }

public void componentMoved(ComponentEvent e) { }

public void componentResized(ComponentEvent e) { }

	
	
	

}				// endof DirManager class
