/*
 * Builds and runs the main window of a two-pane file manager that also holds a text editor, an
 * image viewer, web-page generators and an options notebook, and turns user actions into file
 * operations. The constructor loads preferences first, then builds menus, toolbars and tabbed
 * panels, binds the saved memory lists to them and only then loads and restores paths, so each
 * later step relies on the earlier ones. Menu and component events go to the inner Action
 * listener, toolbar buttons to DButtonAction, Alt keys to AEMainKeys and tab show and hide events
 * to SymComponent, and each of these picks its handler by comparing the event source with the
 * stored fields. All handlers share the source and target directory lists, the m_dirName,
 * m_fileName and m_pathName scratch fields and the mask flags for the visible tab. Every exit
 * route ends in Exit_Action, which saves memory and preferences before the process ends.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;

/**
 * The frame is its own WindowListener, so closing the window runs Exit_Action, which may still be
 * cancelled by the editor's save prompt.
 */
public class AdvancedExplorer extends Frame implements Messages, WindowListener
{
final static String VERSION = "2008";
final static String SUBVERSION = ".0";
final static String RELEASE = "(c) 1999-2008 Jean Martin";
final static String SITE = "www.aesite.example";

final static boolean LIBINCLUDED = false;  // included Java library in Jar

final static boolean DEBUG = false;

/**
 * Card indexes for panelRight, in the order the constructor adds its children: the tabDst tab
 * panel first, then the thumbnail, list, outline and archive generator panels.
 */
final int TARGET = 0;
final int THUMBNAIL = 1;
final int LIST = 2;
final int OUTLINE = 3;
final int ARCHIVER = 4;

/**
 * Holds the remembered source and target paths and the history lists; mem.load fills it at
 * startup, and Exit_Action writes it back only when Preferences.SaveMemory is set.
 */
Memory mem = new Memory(); // Work memory

Font AEFont, AEBold;

History history = new History();

AESetup aesetup;
Archiver archiver = null;
/**
 * Temporary storage rooted at the start directory; Exit_Action kills it and sets the field to
 * null, and the null test there keeps a repeated exit from killing it twice.
 */
Temporary tempo = new Temporary(System.getProperty("user.dir"));
DirTools dirtools = new DirTools();
FileCopy filecopy = new FileCopy(this);

String AEDir = System.getProperty ("user.dir");
String version = System.getProperty ("java.version");

/**
 * Last input of the Locate dialog, reduced by Path.splitFile and handed to the next dialog as its
 * starting value.
 */
String LocatePrevious = "";

/**
 * Scratch description of the file being acted on; setPath, openText and getSelection write it, and
 * the open, add-program and add-reference commands read it. m_pathName is the directory and name
 * merged.
 */
String m_dirName;
String m_fileName;
String m_pathName;

boolean WINDOWS = true;

boolean OrigineIsSrc = true;
/**
 * Turns true once the status bar has been added, so Message and dispTip leave the bar alone before
 * it exists; Message still records to the history.
 */
boolean statuscreated = false;

/**
 * Tab masks: each tab's shown handler clears all four with maskAll and sets its own, then
 * unmaskSome enables toolbar buttons and menus from dirmask and editmask.
 */
boolean dirmask = false;
boolean editmask = false;
boolean imagemask = false;
boolean setupmask = false;

/**
 * Set after an image is loaded or the viewer reports an action, so the next imageMessage goes to
 * the history; imageMessage clears it, and later calls only show a tip.
 */
boolean displayFlag = true;

/**
 * Tab indexes of tabbedAE in the order the constructor adds them: file manager, editor, options.
 */
final int tabDirNo = 0;
final int tabTextNo = 1;
final int tabSetupNo = 2;

/**
 * Tab indexes of tabDst in add order Target, Tree, Image; Explorer, display and the tree handler
 * select or test the tabs by these values.
 */
final int noTarget = 0;
final int noTree = 1; // matches with drawn order
final int noViewer = 2;

String ZipName; // for archive management

String TreeDisk; // the name of disk considered in Tree mode
int SrcIndex;    // Receive source index in favorite panel

TabPanel tabbedAE;

Panel tabDir;

/**
 * panelSrc holds the source list; panelRight switches by the TARGET to ARCHIVER indexes between
 * the tabDst panel and the generator panels.
 */
CPanel panelSrc;   // source panel
CPanel panelRight;

TabPanel tabDst;

PanelThumbnail panelThumbnail;
PanelList  panelList;
PanelOutline panelOutline;
PanelArchive panelArchive;
CPanel panelTool;
DToolBar toolDir;
DToolBar toolText;
DButton buttonSwap, buttonLR, buttonLocate, buttonDirCompare;
DButton buttonFileCopy, buttonUnarc, buttonExplorer;
DButton buttonDirNew, buttonDirOpen;
DButton buttonTextNew, buttonTextOpen, buttonTextSave, buttonTextFind, buttonTextReplace;

DirManager source;
DirManager target;
TreeManager treemanager;

DButton buttonA, buttonC, buttonD, buttonE, buttonF, buttonG, buttonH, buttonI;

DMessageBar statusbar;

TextEditor editor;
Panel tabSetup;
String EdPrevious;

ImageViewer imageViewer;

MenuBar mainMenuBar;
DMenu menuFile;
MenuItem miFileLocate;
MenuItem miFileCopy, miFileComp, miFileSelectAll, miFileSelectAny;
MenuItem miCopyRen, miCopyInDir;
MenuItem miFile, miExit;
DMenu menuDir;
MenuItem miMake;
MenuItem miDirCompare, miCmpVersions, miCmpContent, miCmpFull;
MenuItem miUpdate, miSwap, miDirExtend;
DMenu menuZip;
MenuItem miView, miExtract, miZip;
DMenu menuEdit;
MenuItem miUndo, miFind, miFindAgain, miReplace;
MenuItem miSelectAll;
MenuItem miNew, miOpenText, miClose;
MenuItem miInsert;
MenuItem miSave, miSaveAs, miSaveBlock;
DMenu menuWeb;
MenuItem miThumbnail, miListe, miOutline;
MenuDynamic tools;
MenuItem miProgSearch;
MenuItem miProgClear;
MenuItem miFree, miDOS, miHistory, miCalc, miScan, miExplorer;
MenuDynamic references;
MenuItem miTextClear;
MenuDynamic recents;
MenuItem miRecentClear;
DMenu menuHelp;
MenuItem miHelp, miAbout;

static Color PrgBackground;
static Color PrgForeground;

public AdvancedExplorer()
{
Disp.it ("Advanced Explorer - aesite.example");
Disp.it ("Java 1.5 version required, for AE V.: " + VERSION + SUBVERSION);
Disp.it ("Loading user preferences");

// Decides the console menu label, the root separator and whether the Windows-only tools and
// Explorer button are added.
WINDOWS = OS.isWindows();

// A false result makes the constructor open install.txt in the editor tab instead of starting on
// the file manager.
boolean iniLoad = Preferences.Load(); // load the preferences file

// Set the background and foreground color

PrgBackground = SystemColor.control;
PrgForeground = Preferences.PrgFg;

ColorList.changeColor ("User", Preferences.UserColor);

setBackground (PrgBackground);
setForeground (PrgForeground);

EdPrevious = Path.splitFile (Preferences.edName);

Tool.setBeep (Preferences.Sound); // from user preferences

// Building the interface
//------------------------

Action action = new Action();
// One listener of each kind serves every component, and the handlers tell senders apart by
// comparing the event source with the stored fields, so each component must be in its field before
// it can send events.
DButtonAction dbAction = new DButtonAction();
AEMainKeys AEKey = new AEMainKeys();

SymComponent comlisten = new SymComponent(); // hide and show component event

// The archiver is given only to the source list through setArchiver; its messages come back
// through Action, which reads the first letter of the command.
archiver = new Archiver();
archiver.addActionListener(action);

Disp.it ("Building the user interface");

// Loads the shared icon images; the frame icon and every DButton below read them, so this comes
// first.
new Icons(); // load icon stuff
setIconImage (Icons.Save);

this.setLayout (new BorderLayout());
setVisible (false);

dirtools.addActionListener (action);

// Font

Dimension screen = getToolkit().getScreenSize();

int w = 1024;
int h = 600;
int fSize = 16;
int dWidth = 56;
int dHeight = 48;

setLocation (50, 50);

// Later width checks override earlier ones. For an 800-pixel screen the first check gives 48x40
// buttons, the second 42x35 with a 12-point font at the origin, and the third is skipped; a
// 640-pixel screen also gets a 640x439 window and 36x30 buttons.
if (screen.width <= 1024) { dWidth = 48; dHeight = 40; }
if (screen.width <= 800) { fSize = 12; dWidth = 42; dHeight = 35; setLocation (0,0);}
if (screen.width < 700) { w = 640; h = 439; dWidth = 36; dHeight = 30; fSize = 12; setLocation(0,0);}

// Adds the frame insets to the wanted client size; addNotify adds the insets again to the size it
// finds once the peer exists.
setSize(getInsets().left + getInsets().right + w, getInsets().top + getInsets().bottom + h);

AEFont = new Font ("Dialog", Font.PLAIN, fSize);
AEBold = new Font ("Dialog", Font.BOLD, fSize);

setFont (AEFont);

// Default button size and font are set before any DButton below is built.
DButton.setDefaultSize (dWidth, dHeight);
DButton.setDefaultFont (AEFont);

Tip.setParent (this);

// menu bar

Font menuFont = new Font ("Dialog", Font.PLAIN, 14);

mainMenuBar = new MenuBar();
mainMenuBar.setFont (menuFont);

menuFile = new DMenu ("File");
menuFile.setFont (menuFont);

// Items with a MenuShortcut get their accelerator from AWT; the Editor items below only show their
// key names in the label through menuLabel.
miFileLocate = new MenuItem ("Find a file", new MenuShortcut (KeyEvent.VK_L));
miFileLocate.addActionListener (action);
miFileLocate.setFont (menuFont);
menuFile.add (miFileLocate);
menuFile.addSeparator();

miFileCopy = new MenuItem ("Copy", new MenuShortcut (KeyEvent.VK_C));
miFileCopy.addActionListener (action);
miFileCopy.setFont (menuFont);
menuFile.add (miFileCopy);
miCopyInDir = new MenuItem ("Copy inside dir", new MenuShortcut (KeyEvent.VK_D));
miCopyInDir.addActionListener (action);
miCopyInDir.setFont (menuFont);
menuFile.add (miCopyInDir);
miCopyRen = new MenuItem ("Copy and rename");
miCopyRen.addActionListener (action);
miCopyRen.setFont (menuFont);
menuFile.add (miCopyRen);

menuFile.addSeparator();
miFileSelectAll = new MenuItem ("Select all files");
miFileSelectAll.addActionListener (action);
miFileSelectAll.setFont (menuFont);
menuFile.add (miFileSelectAll);
miFileSelectAny = new MenuItem ("Select all entries");

miFileSelectAny.addActionListener (action);
miFileSelectAny.setFont (menuFont);
menuFile.add (miFileSelectAny);

menuFile.addSeparator();
// menuLabel measures with the frame font set above, not with this 14-point menu font.
miExit = new MenuItem (menuLabel ("Exit", "         Alt+F4"));
miExit.addActionListener (action);
miExit.setFont (menuFont);
menuFile.add (miExit);

mainMenuBar.add (menuFile);

menuDir = new DMenu ("Dir");
menuDir.setFont (menuFont);

miSwap = new MenuItem ("Swap dirs", new MenuShortcut (KeyEvent.VK_S));
miSwap.addActionListener (action);
miSwap.setFont (menuFont);
menuDir.add (miSwap);

miDirExtend = new MenuItem ("Use source for target");
miDirExtend.addActionListener (action);
miDirExtend.setFont (menuFont);
menuDir.add (miDirExtend);

menuDir.addSeparator();

miDirCompare = new MenuItem ("Compare names", new MenuShortcut(KeyEvent.VK_E));
miDirCompare.addActionListener (action);
miDirCompare.setFont (menuFont);
menuDir.add (miDirCompare);

miCmpVersions = new MenuItem ("Compare versions");
miCmpVersions.addActionListener (action);
miCmpVersions.setFont (menuFont);
menuDir.add (miCmpVersions);

miCmpContent = new MenuItem ("Compare data");
miCmpContent.addActionListener (action);
miCmpContent.setFont (menuFont);
menuDir.add (miCmpContent);

miCmpFull = new MenuItem ("Compare any");
miCmpFull.addActionListener (action);
miCmpFull.setFont (menuFont);
menuDir.add (miCmpFull);

menuDir.addSeparator();

miFileComp = new MenuItem ("Tagged compare", new MenuShortcut(KeyEvent.VK_P));
miFileComp.addActionListener (action);
miFileComp.setFont (menuFont);
menuDir.add (miFileComp);

miUpdate = new MenuItem ("Tagged update");
miUpdate.addActionListener (action);
miUpdate.setFont (menuFont);
menuDir.add (miUpdate);

menuDir.addSeparator();

miMake = new MenuItem ("Make dir", new MenuShortcut (KeyEvent.VK_K));
miMake.addActionListener (action);
miMake.setFont (menuFont);
menuDir.add (miMake);

mainMenuBar.add (menuDir);

menuZip = new DMenu ("Archive");
menuZip.setFont (menuFont);

miView = new MenuItem ("View");
miView.addActionListener (action);
miView.setFont (menuFont);
menuZip.add (miView);

miExtract = new MenuItem ("Unarchive", new MenuShortcut(KeyEvent.VK_U));
miExtract.addActionListener (action);
miExtract.setFont (menuFont);
menuZip.add (miExtract);

miZip = new MenuItem ("Archive", new MenuShortcut (KeyEvent.VK_Z));
miZip.addActionListener (action);
miZip.setFont (menuFont);
menuZip.add (miZip);

mainMenuBar.add (menuZip);

menuEdit = new DMenu ("Editor");
menuEdit.setFont (menuFont);

miUndo = new MenuItem (menuLabel ("Undo", "Ctrl+Z"));
miUndo.addActionListener (action);
// Editor commands start disabled; editorEnable switches them on and off as the editor tab is shown
// and hidden.
miUndo.setEnabled (false);
miUndo.setFont (menuFont);
menuEdit.add (miUndo);
menuEdit.addSeparator();

miFind = new MenuItem (menuLabel ("Find", "Ctrl+F"));
miFind.addActionListener (action);
miFind.setEnabled (false);
miFind.setFont (menuFont);
menuEdit.add (miFind);
miFindAgain = new MenuItem (menuLabel("Find again", "F3"));
miFindAgain.addActionListener (action);
miFindAgain.setEnabled (false);
miFindAgain.setFont (menuFont);
menuEdit.add (miFindAgain);
miReplace = new MenuItem (menuLabel("Replace", "Ctrl+R"));
miReplace.addActionListener (action);
miReplace.setEnabled (false);
miReplace.setFont (menuFont);
menuEdit.add (miReplace);
menuEdit.addSeparator();

miSelectAll = new MenuItem ("Select all");
miSelectAll.addActionListener (action);
miSelectAll.setEnabled (false);
miSelectAll.setFont (menuFont);
menuEdit.add (miSelectAll);

menuEdit.addSeparator();

miNew = new MenuItem ("Create a blank text");
miNew.addActionListener (action);
miNew.setFont (menuFont);
menuEdit.add (miNew);

miOpenText = new MenuItem ("Edit a text");
miOpenText.addActionListener (action);
miOpenText.setFont (menuFont);
menuEdit.add (miOpenText);

miClose = new MenuItem ("Close the text");
miClose.addActionListener (action);
miClose.setFont (menuFont);
menuEdit.add (miClose);

menuEdit.addSeparator();

miInsert = new MenuItem (menuLabel("Insert a file", "Alt+I"));
miInsert.addActionListener (action);
miInsert.setEnabled (false);
miInsert.setFont (menuFont);
menuEdit.add (miInsert);

menuEdit.addSeparator();

miSave = new MenuItem (menuLabel("Save", "Ctrl+S"));
miSave.addActionListener (action);
miSave.setEnabled (false);
miSave.setFont (menuFont);
menuEdit.add (miSave);
miSaveAs = new MenuItem ("Save as");
miSaveAs.addActionListener (action);
miSaveAs.setEnabled (false);
miSaveAs.setFont (menuFont);
menuEdit.add (miSaveAs);
miSaveBlock = new MenuItem (menuLabel("Save selection", "Alt+W"));
miSaveBlock.addActionListener (action);
miSaveBlock.setEnabled (false);
miSaveBlock.setFont (menuFont);
menuEdit.add (miSaveBlock);

mainMenuBar.add(menuEdit);

menuWeb = new DMenu ("Web pages");
menuWeb.setFont (menuFont);

miThumbnail = new MenuItem ("Thumbnail");
miThumbnail.addActionListener (action);
miThumbnail.setFont (menuFont);
menuWeb.add (miThumbnail);
miListe = new MenuItem ("File list");
miListe.addActionListener (action);
miListe.setFont (menuFont);
menuWeb.add (miListe);
miOutline = new MenuItem ("Outlined text");
miOutline.addActionListener (action);
miOutline.setFont (menuFont);
menuWeb.add (miOutline);

mainMenuBar.add(menuWeb);

// Fixed items and a separator come first; the stored program entries are restored after mem.load,
// and the RESIZE setup message later changes the size given here.
tools = new MenuDynamic ("Tools", menuFont, Preferences.menuSize);
tools.addActionListener (action);
mainMenuBar.add (tools);
miProgSearch = new MenuItem ("Search and add");
miProgSearch.addActionListener (action);
tools.add (miProgSearch);
miProgClear = new MenuItem ("Clear all");
miProgClear.addActionListener (action);
tools.add (miProgClear);
tools.addSeparator();

String temp;

// Directory.root is also used by fileCopy as the child name when the destination is a bare drive.
if (WINDOWS)
  { temp = "DOS window";
    Directory.root = "\\";
  }
else
  { Directory.root = "/";
    temp = "Console";
  }

miDOS = new MenuItem (temp);
miDOS.addActionListener (action);
miDOS.setFont (menuFont);
tools.add (miDOS);
miHistory = new MenuItem ("Last messages", new MenuShortcut (KeyEvent.VK_H));
miHistory.addActionListener (action);
miHistory.setFont (menuFont);
tools.add (miHistory);

miFree = new MenuItem ("Free memory");
miFree.addActionListener (action);
miFree.setFont (menuFont);
tools.add (miFree);

miCalc = new MenuItem ("Calculator");
miCalc.setFont (menuFont);
miCalc.addActionListener (action);
// Windows-only items are still created, so Action's identity tests behave the same on every
// platform; they just never reach the menu.
if (WINDOWS) tools.add (miCalc);

miScan = new MenuItem ("Disk Scan");
miScan.addActionListener (action);
miScan.setFont (menuFont);
if (WINDOWS) tools.add (miScan);

miExplorer = new MenuItem ("Explorer");
miExplorer.addActionListener (action);
miExplorer.setFont (menuFont);
if (WINDOWS) tools.add (miExplorer);

tools.addSeparator();
references = new MenuDynamic ("References", menuFont, Preferences.menuSize);
references.addActionListener (action);
mainMenuBar.add (references);

miTextClear = new MenuItem ("Clear all");
miTextClear.addActionListener (action);
references.add (miTextClear);

references.addSeparator();

recents = new MenuDynamic("Recents", menuFont, Preferences.menuSize);
recents.addActionListener (action);
mainMenuBar.add (recents);
miRecentClear = new MenuItem ("Clear all");
miRecentClear.addActionListener (action);
recents.add (miRecentClear);

recents.addSeparator();

menuHelp = new DMenu ("   Help");
menuHelp.setFont (menuFont);
// Registered as the help menu, and also added to the bar below.
mainMenuBar.setHelpMenu (menuHelp);

miHelp = new MenuItem ("Manual       F1");
miHelp.addActionListener(action);
miHelp.setFont (menuFont);
menuHelp.add (miHelp);
miAbout = new MenuItem ("About...");
miAbout.addActionListener (action);
miAbout.setFont (menuFont);
menuHelp.add (miAbout);

mainMenuBar.add (menuHelp);

setMenuBar(mainMenuBar);

//  toolbar and status bar panels

  panelTool = new CPanel();

  // The bounds set here are replaced by the BorderLayout once the frame is laid out.
  panelTool.setBounds (getInsets().left + 0, getInsets().top + 0, 640,38);
  add (panelTool, "North");

  // Two toolbars share panelTool; showPanel swaps them when the editor tab is shown or hidden.
  toolDir = new DToolBar();
  toolDir.setBackground (PrgBackground);
  panelTool.add (toolDir, "");

  toolText = new DToolBar();
  toolText.setBackground (PrgBackground);
  panelTool.add(toolText, "");

  panelTool.validate();

  statusbar = new DMessageBar();

  statusbar.setBounds (getInsets().left + 0, getInsets().top + 446, 636, 16);
  add (statusbar, "South");

  statuscreated = true;

// creation of the panel with tabs

tabbedAE = new TabPanel (0, Preferences.tabStyle);
tabbedAE.setBackground (PrgBackground);
add (tabbedAE, "Center");

// One row and two columns: favorites and the source list on the left, the right-hand card panel on
// the right.
tabDir = new Panel (new GridLayout (1,2));
tabDir.addKeyListener (AEKey);
tabDir.addComponentListener (comlisten);

tabbedAE.addTabPanel ("+File Manager",  true, tabDir);

editor = new TextEditor (this);
editor.setVisible(false);
editor.addActionListener (action);
editor.addKeyListener (AEKey);
editor.addComponentListener (comlisten);

tabbedAE.addTabPanel ("+Editor", true, editor);

tabSetup = new Panel (new GridLayout());
tabSetup.setVisible(false);
tabSetup.addComponentListener (comlisten);

tabbedAE.addTabPanel ("+Options", true, tabSetup);

EmptyPanel panelLeft = new EmptyPanel (new BorderLayout());
  tabDir.add (panelLeft);
  // Holds the eight favorite buttons, one per Preferences.shortcut entry.
  DToolBar favopanel = new DToolBar (DToolBar.NONE);

  panelLeft.add (favopanel, "North");

  panelSrc = new CPanel();
  panelSrc.setBackground (PrgBackground);
  panelLeft.add (panelSrc, "Center");

//right-hand panel

panelRight = new CPanel();
tabDir.add (panelRight);

// Gets its Target, Tree and Image tabs further down, in the order that noTarget, noTree and
// noViewer number them.
tabDst = new TabPanel (0, Preferences.tabStyle);
tabDst.setBevel (Bevel.NONE);
tabDst.setBackground (PrgBackground);
tabDst.setMargins (1,2,2,0);
// The listener is attached before target exists, which is why the tabDst handlers test target for
// null.
tabDst.addComponentListener (comlisten);
panelRight.add (tabDst);

  // Each generator panel reports to Action, and panelRight shows one only when the Web pages or
  // Archive command selects it.
  panelThumbnail = new PanelThumbnail (this);
  panelThumbnail.addActionListener (action);
  panelRight.add (panelThumbnail);
  panelList = new PanelList (this);
  panelList.addActionListener (action);
  panelRight.add (panelList);
  panelOutline = new PanelOutline (this);
  panelOutline.addActionListener (action);
  panelRight.add (panelOutline);
  panelArchive = new PanelArchive (this);
  panelArchive.addActionListener (action);
  panelRight.add (panelArchive);
  // Starts on the card holding the Target, Tree and Image tabs.
  panelRight.select (TARGET);

  // Creating the left-hand and right-hand panels
  //----------------------------------------------

  source = new DirManager (this, statusbar);
  source.addActionListener (action);
  source.addKeyListener (AEKey);
  source.addComponentListener (comlisten);
  source.setHistory (history);
  source.setArchiver (archiver);
  source.setUsage (DirManager.SOURCE);
  source.setTemporary (tempo);

  panelSrc.add (source);

  target = new DirManager (this, statusbar);
  target.addActionListener (action);
  target.addKeyListener (AEKey);
  target.addComponentListener (comlisten);
  target.setHistory (history);
  target.setUsage (DirManager.TARGET);
  target.setTemporary (tempo);

  tabDst.addTabPanel ("Target", true, target);

  treemanager = new TreeManager (this, statusbar);
  treemanager.addActionListener (action);
  treemanager.addComponentListener (comlisten);

  tabDst.addTabPanel ("Tree", true, treemanager);

  imageViewer = new ImageViewer();
  imageViewer.addActionListener (action);
  imageViewer.addComponentListener (comlisten);

  tabDst.addTabPanel ("Image", true, imageViewer);

  // Creating the Options notebook
  //-------------------------------

  aesetup = new AESetup (this, PrgBackground, AEFont, AEBold);
  aesetup.addActionListener (action);

  tabSetup.add (aesetup);

  aesetup.setMemory (mem);

// Main and icon titles
//---------------------

setTitle (" Advanced Explorer  " + VERSION + " - " + SITE);

// Toolbar buttons route to DButtonAction rather than Action.
buttonSwap = new DButton (Icons.Swap, Icons.SwapGray);
buttonSwap.setTip ("Swap source and target");
buttonSwap.addActionListener (dbAction);
toolDir.add (buttonSwap);

buttonLR = new DButton (Icons.LR, Icons.LRGray);
buttonLR.setTip ("Make source directory the target");
buttonLR.addActionListener (dbAction);
toolDir.add (buttonLR);

buttonFileCopy = new DButton (Icons.FileCopy, Icons.CopyGray);
buttonFileCopy.setTip ("Copy the selection into target");
buttonFileCopy.addActionListener (dbAction);
toolDir.add (buttonFileCopy);

buttonUnarc = new DButton (Icons.Unzip, Icons.UnzipGray);
buttonUnarc.setTip ("Extract tagged archive or selection inside");
buttonUnarc.addActionListener (dbAction);
toolDir.add (buttonUnarc);

buttonLocate = new DButton (Icons.Locate);
buttonLocate.setTip ("Find a file or a directory");
buttonLocate.addActionListener (dbAction);
toolDir.add (buttonLocate);

buttonDirCompare = new DButton (Icons.Dcomp, Icons.DCompGray);
buttonDirCompare.setTip ("Compare source and target lists");
buttonDirCompare.addActionListener (dbAction);
toolDir.add (buttonDirCompare);

buttonExplorer = new DButton (Icons.Microsoft);
buttonExplorer.setTip ("Windows' Explorer");
buttonExplorer.addActionListener (dbAction);

// The Explorer button is created on every platform but joins the toolbar only on Windows.
if (WINDOWS)  toolDir.add (buttonExplorer);

toolDir.addSeparator(30, 36);

buttonDirNew = new DButton (Icons.New);
buttonDirNew.setTip ("Create a blank text");
buttonDirNew.addActionListener (dbAction);
toolDir.add (buttonDirNew);

buttonDirOpen = new DButton (Icons.Open);
buttonDirOpen.setTip ("Open a document");
buttonDirOpen.addActionListener (dbAction);
toolDir.add (buttonDirOpen);

// editor toolbar

buttonTextNew = new DButton (Icons.New);
buttonTextNew.setTip ("Create a blank text");
buttonTextNew.addActionListener (dbAction);
toolText.add (buttonTextNew);

buttonTextOpen = new DButton (Icons.Open);
buttonTextOpen.setTip ("Open a document");
buttonTextOpen.addActionListener (dbAction);
toolText.add (buttonTextOpen);

buttonTextSave = new DButton (Icons.Save);
buttonTextSave.setTip ("Save the current document");
buttonTextSave.addActionListener (dbAction);
toolText.add (buttonTextSave);

toolText.addSpacer(30, 36);

buttonTextFind = new DButton (Icons.Search);
buttonTextFind.addActionListener (dbAction);
buttonTextFind.setTip ("Find a string");
toolText.add (buttonTextFind);

buttonTextReplace = new DButton (Icons.Replace);
buttonTextReplace.addActionListener (dbAction);
buttonTextReplace.setTip ("Replace a string");
toolText.add (buttonTextReplace);

// Building the favorite buttons

buttonA = new DButton (true);
buttonA.setLabel (Preferences.shortcut[0], true);
buttonA.setTip ("Shortcut for path");
buttonA.addActionListener (dbAction);
favopanel.add (buttonA);

buttonC = new DButton (true);
buttonC.setLabel (Preferences.shortcut[1], true);
buttonC.setTip ("Shortcut for path");
buttonC.addActionListener (dbAction);
favopanel.add (buttonC);

buttonD = new DButton (true);
buttonD.setLabel (Preferences.shortcut[2], true);
buttonD.setTip ("Shortcut for path");
buttonD.addActionListener (dbAction);
favopanel.add (buttonD);

buttonE = new DButton (true);
buttonE.setLabel (Preferences.shortcut[3], true);
buttonE.setTip ("Shortcut for path");
buttonE.addActionListener (dbAction);
favopanel.add (buttonE);

buttonF = new DButton (true);
buttonF.setLabel (Preferences.shortcut[4], true);
buttonF.setTip ("Shortcut for path");
buttonF.addActionListener (dbAction);
favopanel.add (buttonF);

buttonG = new DButton (true);
buttonG.setLabel (Preferences.shortcut[5], true);
buttonG.setTip ("Shortcut for path");
buttonG.addActionListener (dbAction);
favopanel.add (buttonG);

buttonH = new DButton (true);
buttonH.setLabel (Preferences.shortcut[6], true);
buttonH.setTip ("Shortcut for path");
buttonH.addActionListener (dbAction);
favopanel.add (buttonH);

buttonI = new DButton (true);
buttonI.setLabel (Preferences.shortcut[7], true);
buttonI.setTip ("Shortcut for path");
buttonI.addActionListener (dbAction);
favopanel.add (buttonI);

// Styles..

setTextStyle();
setDirStyle();
setTreeStyle();
setMessageStyle();

// Essential stuff last...

addWindowListener (this);

filecopy.addActionListener (action);

Disp.it ("Loading lists to fill memories");

// Starting paths so the source and target still get a valid directory if mem.load supplies none.
mem.srcPath = AEDir;   // to set the trap for undefined directory
mem.dstPath = AEDir;

// The memory is bound to the combo boxes, dynamic menus and setup lists before load is called.
mem.setComponents (source.combo, target.combo, tools.dynList, references.dynList, recents.dynList, aesetup.cards, aesetup.comboExt, aesetup.comboAss);  // the memory will use several lists

// Without a preferences file the editor opens install.txt from the start directory; otherwise the
// file manager tab is selected.
if (!iniLoad)
  {   tabbedAE.select (tabTextNo);
      editor.setPath (AEDir, "install.txt");
      editor.open();
  }
  else
  {  tabbedAE.select (tabDirNo);
  }

mem.load (AEDir); // load lists from disk if Memory's checked

source.setArcSort (Preferences.ArcSort);
target.setArcSort (Preferences.ArcSort);

String s;

// A remembered path beginning with a: is replaced by c:\\ before being opened; the test is
// case-sensitive, so A: passes through.
s = mem.srcPath;
if (s.startsWith ("a:")) s = "c:\\";
setSrcPath (s);

s = mem.dstPath;
if (s.startsWith ("a:")) s = "c:\\";
setDstPath (s);

// Dynamic menus are rebuilt from their lists after mem.load has filled them.
tools.restore();
references.restore();
recents.restore();

editor.setMessage (statusbar);
editor.setHistory (history);

System.out.println ("Reading directories");

// Puts the window in the directory-tab state before any component event has arrived.
maskAll();
dirmask = true;

unmaskSome();

source.setSelected (0);
source.requestFocus();
panelSrc.first();

tabDst.select (Preferences.panelTarget);

// mem.SetupPanel must hold an integer string; parseInt throws NumberFormatException otherwise and
// the constructor fails.
aesetup.setTab (Integer.parseInt (mem.SetupPanel));

panelTool.showPanel (toolDir); // must be after creation

source.setPopupParent (tabDir, AEFont);
target.setPopupParent (tabDst, AEFont);

source.combo.setPopupParent (AEFont);
target.combo.setPopupParent (AEFont);

// The target's popup copy and unarchive entries are disabled; those operations start from the
// source list.
target.miCopy.setEnabled (false);
target.miUnarc.setEnabled (false);

}

/**
 * Runs the full constructor, then replaces the default title.
 */
public AdvancedExplorer (String title)
{ this ();
  setTitle (title);
}

/** Shows the frame and gives the focus to the source list. */
@Override
public synchronized void show()
{ super.show();
  // SrcFocus also clears the target selection, so only a source selection can remain.
  SrcFocus();
}

/** Builds and shows the window on the event thread, which also handles its component events. */
public static void main (String[] args)
{ EventQueue.invokeLater (() -> {
  Frame aemain = new AdvancedExplorer();
  aemain.setVisible (true);
  });
  }

/**
 * The size is read before super.addNotify because the insets are known only afterwards; the frame
 * then grows by them and each child moves right and down by the left and top insets. With insets
 * of 4 left and right, 30 top and 4 bottom, a 1024x600 size becomes 1032x634 and a child at 0,0
 * moves to 4,30.
 */
@Override
public void addNotify()
{ // Cache the size before the insets are known
  Dimension d = getSize();

 	super.addNotify();

  // Once adjusted, later peer creations skip the adjustment, as do calls through
  // addNotify(boolean) with true.
  if (fComponentsAdjusted)
    return;

  // Adjust components according to the insets
  setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
  Component components[] = getComponents();
  for (int i = 0; i < components.length; i++)
    {   Point p = components[i].getLocation();
	    p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }

  fComponentsAdjusted = true;
}

boolean fComponentsAdjusted = false;

/**
 * Passing false makes this call adjust the size and positions again.
 */
void addNotify(boolean state)
{ fComponentsAdjusted = state;
  addNotify();
}

// Exit Application

void Exit_Action()
{

// Choosing Cancel in the editor's save prompt aborts the whole exit and leaves the window open.
if (editor.saveBefore() == editor.CANCEL) return;

if (source.dir.zipMode) source.parent(); // closes directory to free archive

if (tempo != null) { tempo.kill(); tempo = null;} // destructor

System.gc();

if (Preferences.SaveMemory)
  { 
	  // Current list paths are copied into the memory just before saving, so the next start
	  // reopens them.
	  mem.srcPath = source.getPath();
    mem.dstPath = target.getPath();
    mem.save (AEDir); 
  }

if (Preferences.AutoSave)
  { 
	  Preferences.Save(); 
  }

// dispose then System.exit ends the process even if other windows remain.
setVisible (false);
dispose();
System.exit(0);

}

void About()
{
AboutDialog ad = new AboutDialog (this);
ad.setRelease (RELEASE, VERSION, SUBVERSION);
ad.setVisible (true);
}

void Explorer()
{ String dir;

// With the Tree tab showing, the tree selection is opened; otherwise the source list is used when
// it has a selection, else the target list.
if (tabDst.getTab() == noTree)
   dir = treemanager.getSelected(); //getting tree path
  else
   { DirManager dirman;
     if (srcSelected()) dirman = source; else dirman = target;
     dir = dirman.getSelected();
     // A selected entry is used only when its index lies before firstFile; a file or no selection
     // opens the list's own directory. With firstFile 5, a selection at 3 opens that subdirectory
     // and one at 7 opens the list's directory.
     if ((dir==null) || (dirman.getSelectedIndex() >= dirman.firstFile() )) dir = "";
     dir = Path.merge (dirman.getDir(), dir);
   }

dirtools.Run ("explorer.exe ", dir, false);

}

/**
 * Asks before overwriting an existing page in the directory it is written to. With AskHtml off it
 * always proceeds.
 */
boolean webPrompt (String dir, String name)
{ if (!Preferences.AskHtml) return true;
  String path = Path.merge (dir, name);
  File dst = new File (path);
  if (dst.exists())
 	  { DialogCYN ask = new DialogCYN (this, path + " exists, replace?");
      ask.show();
		return (ask.answer == KeyDialog.YES);
  	}
  return true;
}

void indexAction()
{
// Writes an HTML list of the source's tagged entries into the list panel's directory; a positive
// count opens the page through its association without adding it to recents and redisplays
// whichever list shows that directory.
String dir = source.getDir();
HtmlList t = new HtmlList (dir, source.getTaggedItems()); // init with current dir as source
String dest = panelList.htmlDir;
if (!webPrompt (dest, panelList.htmlName)) return;
t.setFile (dest, panelList.htmlName);
int num = t.createHtml();
Message (num + " names found");
if (num>0) { associate (t.htmlFile, t.htmlName, false);
             if (srcis (dest)) SrcDisp();
             if (dstis (dest)) DstDisp();
            }
}

void outlineAction()
{ String srcdir = source.getDir();
  String srcname;
  if (srcSelected()) srcname = source.getSelected();
  else
  { if (!source.isTagged())
    { beep();
      Message ("Select a text to convert, please.");
      return;
    }
  srcname = source.getTagged(); // first tagged
  }
Outline t = new Outline (srcdir, srcname);
String dstName = panelOutline.htmlName;
String dstDir = panelOutline.htmlDir;
if (!webPrompt (dstDir, dstName)) return;
t.setFile (dstDir, dstName);
int size = t.createHtml();
if (size > 0)
    { associate (t.htmlFile, t.htmlName, false);
      if (srcis (dstDir)) SrcDisp();
      if (dstis (dstDir)) DstDisp();
    }
Message ("Generated " + t.htmlFile + " " + size + " lines");
}

void thumbnailAction()
{ String dir = source.getDir();
  int start = source.dir.MAXINDIRS;
  Dimension screen = getToolkit().getScreenSize();
  Thumbnail t = new Thumbnail (screen, source.dirList, start, dir);
  String gendir = panelThumbnail.getDir (source.getDir()); // relative or absolute
  if (!webPrompt (gendir, panelThumbnail.htmlName)) return;
  // Thumbnail keeps the output file in static fields, read back below as Thumbnail.htmlFile and
  // htmlName.
  Thumbnail.setFile (gendir, panelThumbnail.htmlName);

  int num = t.createHtml();
  if (num > 0)
      { associate (Thumbnail.htmlFile, Thumbnail.htmlName, false);
        if (srcis (gendir)) SrcDisp();
        if (dstis (gendir)) DstDisp();
      }
  Message (t.getFile() + " created with " + num + " images");
}

void MakeSrc (boolean mode)
{
// Points the source list at the tree selection and redisplays it.
source.setPath (treemanager.getSelected());
source.dirDisp (true);
}

void setPath (String dir, String fic)
{
m_dirName = dir;
m_fileName = fic;
m_pathName = Path.merge (m_dirName, m_fileName);
}

/**
 * Directory-only form: the name is empty and m_pathName is the directory itself.
 */
void setPath (String dir)
{ m_dirName = dir;
  m_fileName = "";
  m_pathName = dir;
}

void manual()
{
String extension;
String name;

// The HTML manual is used when the setup reports one; otherwise the text manual is opened, after
// the editor's savePrevious check may stop it.
if (aesetup.hasHtml()) extension = ".html"; else
  { extension = ".txt";
    if (editor.savePrevious()) return;
  }

// Example: language entry "english" with no HTML manual gives english.txt in the start directory,
// opened through source.openPath.
name = Preferences.LangFile[Preferences.Language] + extension;
Message ("Loading manual: " + AEDir + name );
source.openPath (Path.merge (AEDir, name), name, false, false);

}

void newText()
{
// The editor takes the source directory and the placeholder name "+Editor", which is also the tab
// label for an unnamed document.
editor.setPath (source.getDir(), "+Editor");
if (editor.newText())
    { changeTextTab();
      displayText();
      Message ("New empty document created");
    }
else
    dispTip ("Cancelled");
}

void closeText()
{ if (editor.close())
    { editor.setPath (null, "+Editor");
      changeTextTab();
      setPath (null, null);
      Message ("Document closed");
    }
}

void openTextDialog (boolean editflag)
{
// A true savePrevious result means the user stopped the action, the same convention as in manual
// and openText.
if (editor.savePrevious()) return;
FileDialog openDialog = new FileDialog (this, "Open", FileDialog.LOAD);
openDialog.show();
// A null file name from the FileDialog means the dialog was cancelled.
if (openDialog.getFile() == null) return;
setPath (openDialog.getDirectory(), openDialog.getFile());
// From the toolbar buttons (editflag false) a file with an enabled association goes to its program
// and the editor is skipped.
if (!editflag) if (associate (m_pathName, m_fileName, true)) return;
openText (m_pathName, m_fileName, true);
}

void setModified()
{
// Marks for refresh each list whose directory equals the editor's directory.
String origine = editor.getDir();
if (dstis (origine)) target.modified = true;
if (srcis (origine)) source.modified = true;
}

void saveAs()
{
// After a successful save the tab name is refreshed, the editor tab selected and the lists showing
// editor.UpdateDir marked for refresh.
if (editor.saveAs())
    { changeTextTab();
      displayText();
      updateConditional (editor.UpdateDir);
    }
}

void openText (String path, String name, boolean addit)
{
// With Preferences.EditorAss set, every text goes to the external editor and the checks below are
// skipped.
if (Preferences.EditorAss)
  { openWordpad (path, addit); return;
  }

if (editor.savePrevious()) return;

m_pathName = path;
m_fileName = name;
m_dirName = Path.getPath (path);

File f = new File (m_pathName);

boolean found = f.exists();
// Missing and empty files are refused with a tip before either editor is tried.
if (!found) { dispTip ("File not found " + m_pathName); return; }

long len = f.length();
if (len == 0) { dispTip ("Size is " + len + " character..."); return; }

// If the built-in editor cannot open the file, the external editor gets the same path.
boolean viewed = openViewer (addit);

if (!viewed) // not opened by the viewer, use the external editor
  { openWordpad (path, addit);
    return;
  }

}

boolean openViewer (boolean addit)
{
Message ("Reading " + m_pathName);
editor.setPath (m_dirName, m_fileName);
if (!editor.open())
    { setPath (null, null);
      editor.setPath ("", "+Editor");
      changeTextTab();
      return false;
    }
changeTextTab();
// Only successful opens requested with addit are added to recents.
if (addit) addRecents (m_dirName, m_fileName);
tabbedAE.select (tabTextNo);
return true;
}

void openWordpad (String path, boolean addit)
{ if (dirtools.LaunchPrgFile (Preferences.edName, path))
    {  if (addit) addRecents (Path.getPath (path), Path.getFile (path));
    }
}

/**
 * Extensions written between dots, tested with DirManager.inside against the extension of the
 * chosen file.
 */
String extGraphic = ".gif.jpg.jpe.png.";
String extUnsupported = ".ico.tga.pic.tiff.bmp.wmf.";
String extSound = ".wav.au.";

/**
 * The list's own m_pathName and m_fileName describe the entry; each command either finishes and
 * returns or falls through to the final tip. An "assoc" with no enabled association, a "graph" of
 * another extension or a "sound" of a non-sound file all end with "Command not processed".
 */
void processAny (DirManager dirman, String command, boolean addit)
{
String path = dirman.m_pathName;
String name = dirman.m_fileName;

String  ext = Path.getExtension (name);

if (command.equals ("assoc"))
  { if (associate (path, name, addit))
    { dirman.associated = true;
      return;
    }
  }

if (command.equals ("graph"))
  { if (DirManager.inside (extGraphic, ext)) { display (path, name, true); return; } // with recents saving
  if (DirManager.inside (extUnsupported, ext)) { dispTip (ext + " format not supported"); return; }
  }

if (command.equals ("sound"))
  { if (DirManager.inside (extSound, ext)) { dirtools.sound (path, name);  return;}
  }

if (command.equals ("addprg")) { addPrograms(); return; } // non asociated files can be added

if (command.equals ("adddoc")) { addReferences();  return; } // non associated files can be added

if (command.equals ("text")) { openText (path, name, addit); return; }

dispTip ("Command not processed");
}

void actionDynamic (FileList fl, String com)
{ // item of references or recents

// com is the entry's index as text, and parseInt throws on anything else. Every route here passes
// addit false, so opening an entry never adds it to recents again.
int numero = Integer.parseInt (com);
String dir = fl.getDir (numero);
String name = fl.getName (numero);
setPath (dir, name);

String extension = Path.getExtension (name);
// Images switch back to the file manager tab before they are shown, since the viewer lives in its
// right-hand tabs.
if (DirManager.inside (DirManager.graflist, extension)) { tabbedAE.setPanel (tabDirNo); display (m_pathName, name, false); return; } // without recents processing
if (DirManager.inside (DirManager.soundlist, extension)) { dirtools.sound (m_pathName, name); return; }
if (associate (m_pathName, name, false)) return;
openText (m_pathName, name, false);
}

boolean associate (String path, String name, boolean addit)
{
String prog;
String ext = Path.getExtension (name);
// comboExt, comboAss and AESetup.enableAss share one index, so the extension's position picks both
// the program and its enabled flag.
int index = aesetup.comboExt.search (ext); // search ext in comboExt list
if (index == -1) return false;
if (!AESetup.enableAss [index]) return false;
prog = aesetup.comboAss.getListText (index);
// Returns true once an enabled association is found, even when the launch fails, so the caller
// does not also open the file; recents get it only after a successful launch with addit. An
// extension not in comboExt gives -1 and false, and the caller falls back to the editor.
if (dirtools.LaunchPrgFile (prog, path))
     if (addit) addRecents (path, name);
return true;
}

void swapDirs()
{ String left = source.getDir();
  String right = target.getDir();
  // Selection indexes are read before the paths change; afterwards each list shows the index the
  // other list had.
  int dsel = target.getSelectedIndex();
  int ssel = source.getSelectedIndex();
  setSrcPath (right);
  setDstPath (left);
  SrcDisp();
  DstDisp();
  dispTip ("Source and destination swapped");
  source.showIt (dsel);
  target.showIt (ssel);
  source.requestFocus();
}

/** Compare source and destination directory.
* If a file exists in source and not in destination,
* the method select it in source.
* The MODE constant can be CMPLIST (for the list),
* CMPANY (any directory, for a backup), CMPVERSION (new versions of files),
* CMPCONTENT (files with different data).
*/

final int CMPLIST = 0;
final int CMPANY = 1;
final int CMPVERSION = 2;
final int CMPCONTENT = 3;

public void compare (int MODE)
{ int found= 0;
  int diff = 0;
  String cmessage = "";
  // Message prefixes indexed by MODE, so the four mode constants must stay 0 to 3.
  String[] mode = {"lists, ", "any, ", "versions, ", "data, "};
  String sf, df;
  String src[] = source.getListItems(); // get the files list
  String dst[] = target.getListItems();

  dispTip ("Comparing source and target lists...");

  // Painting is off while entries are selected one by one and comes back on with a single update
  // at the end.
  source.setPainting (false);

  source.deselectAll();  // To clean the possible mess...

  setCursor (new Cursor(Cursor.WAIT_CURSOR));

  int srcSize = source.countItems();

  for (int s=0; s<srcSize; s++)
      { boolean select;
        // In CMPLIST and CMPANY a source entry with no same-named target entry stays tagged; in
        // CMPVERSION and CMPCONTENT it starts untagged and is not counted.
        select = MODE <= CMPANY;
        // Each source name is matched with Path.equals by scanning the whole target list, so the
        // work grows with the product of the two list sizes.
        for (int d=0; d<target.countItems(); d++)
            { if (Path.equals (src[s], dst[d]))
                { if (MODE != CMPLIST)
                    { select = true; // invert mode
                      sf = Path.merge (source.getDir(), src[s]); // path
                      df = Path.merge (target.getDir(), dst[d]); // path
                      boolean result;
                      // CMPVERSION tests the pair with Path.newVersion; CMPANY and CMPCONTENT use
                      // DirTools.compare, and a source directory never counts as different.
                      if (MODE==CMPVERSION) result = Path.newVersion (sf, df);
                        // A directory is matched by its name alone, as in CMPLIST.
                        else result = !new File (sf).isDirectory() && !DirTools.compare (sf, df);
                      if (result) break; // not found or does not match
                    }
                found++;
                select = false;
                break;
              }
            }
          if (select)
              { source.selectMultiple (s);
                // Tagged entries count as different only in CMPVERSION and CMPCONTENT; CMPANY
                // differences are counted in nofound instead.
                if (MODE > CMPANY) diff++;
              }
        }
int nofound = srcSize - found;

int all;

// Example: source a, b, c and target a, c in CMPLIST tag b and report 2/3 matches and 1 no found,
// then "and tagged"; in CMPVERSION with c judged different, a is found, c is tagged and counted, b
// stays untagged, giving 1/2 identical, 1 different.
switch (MODE)
      { case CMPLIST:
     	   case CMPANY: cmessage = "Comparing " + mode[MODE] + found + "/" + srcSize + " matches and " + nofound + " no found or different";
           if (nofound > 0) cmessage += " and tagged";
     	        break;
  		case CMPVERSION:
  		case CMPCONTENT: all = found + diff;
           cmessage = "Comparing " + mode[MODE] + found + "/" + all + " identical, " + diff + " different";
           if (diff > 0) cmessage += " and tagged";
           break;
  		}

Message (cmessage);
source.setPainting (true);
source.update (false);

setCursor (new Cursor (Cursor.DEFAULT_CURSOR));

}

boolean srcSelected()
{ return source.isSelected();
}

boolean dstSelected()
{ return target.isSelected();
}

boolean dstTagged()
{ return target.isTagged();
}

/**
 * Returns DirManager.SOURCE or TARGET only when exactly one list has a selection. Both or
 * neither give -1.
 */
int whatWindow()
{
boolean src = source.isSelected();
boolean dst = target.isSelected();

if (src && !dst) return DirManager.SOURCE;

if (!src && dst) return DirManager.TARGET;

return -1;
}

int whichWindow()
{ int i = whatWindow();
  if (i == -1) { dispTip ("Select files ever in source or target window"); beep(); }
  return i;
}

void processEdit (DirManager dirman)
{
// Opens the selected entry of the given list in the editor and adds it to recents.
String dir = dirman.getDir();
String name = dirman.getSelected();
openText (Path.merge (dir, name), name, true);
}

void Make()
{
int win = whichWindow();
if (win== -1) return;

// Indexed by the window code, so DirManager.SOURCE and TARGET must be 0 and 1.
String[] mode = new String[2];
mode[0] = "source";
mode[1] = "target";

String title = "Creating a sub-directory in " + mode[win];
if (win == DirManager.TARGET) target.make (title); else source.make (title);

}

void actionProgram (int numero)
{
// numero is the entry's index in the Tools menu.
int w = whatWindow();
String prog = tools.get (numero); // get line as program
String progname = tools.getName (numero);

// With no single list selection the program starts alone; otherwise it gets the selected entry of
// that list merged with its directory.
if (w == -1)
  { dirtools.Launch (prog, progname); return; }

String name = null;
String dir = null;
if (w == DirManager.SOURCE)
     { dir = source.getDir();
       name = source.getSelected();
     }
if (w == DirManager.TARGET)
     { dir = target.getDir();
       name = target.getSelected();
     }

Message ("Launching " + prog + " with " + name);
dirtools.LaunchPrgFile (prog, Path.merge (dir, name));
}

void shortcut (int number)
{ setSrcPath (Preferences.longpath[number]);
  SrcDisp();
}

void Locate()
{
LocateDialog ld = new LocateDialog (this, LocatePrevious);

ld.setCurDrive (source.getDrive());
ld.setVisible (true);
LocatePrevious = Path.splitFile (ld.getInput());
// GO shows the found entry selected in the source list.
if (ld.result == LocateDialog.GO) // show the found entry in source
  { setSrcPath (ld.dirfound);
    source.dirDisp (true);
    source.setSelected (ld.filefound, true);
    source.requestFocus();
  }

else if (ld.result == LocateDialog.OPEN)  // open the found file
  { OrigineIsSrc = true;
    setPath (ld.dirfound, ld.filefound);
    tabbedAE.select (tabDirNo);
    source.makePath (ld.dirfound, ld.filefound);
    source.openCommon (true);
    source.requestFocus();
  }

}

void messageInDir()
{
dispTip ("Select a directory in target to copy into");
beep();
}

void fileCopy (boolean inside)
{ boolean success = true;
  String destdir = null;
  String lastname = "";

// Copying is ignored while the editor is visible.
if (editor.isVisible()) return; // Disable command if text editor is visible

if (!source.testSelected (DirManager.SOURCE)) return;

// Copying inside needs a directory tagged in the target list, which becomes the subdirectory under
// the target path.
if (inside)
   { if (!dstTagged() || !target.isDir()) { messageInDir(); return; }
     destdir = target.getTagged();
   }

String[] fics = source.getSelectedItems();

int i = 0;
boolean test = true;
String origine = Path.noSuffixed (source.getDir());
String destination = Path.noSuffixed (target.getDir());

File fdest;

String child = "";

if (destdir != null)
    destination = Path.merge (destination, destdir);

int copied = 0;
if (fics.length == 0) { source.noSelected(); return; }

// When Path.isDrive reports a bare drive, the root separator becomes the child name so the File
// points at the drive root.
if (Path.isDrive (destination)) child = Directory.root; // for Unixes

fdest = new File (destination, child);

setCursor (new Cursor(Cursor.WAIT_CURSOR));

// The loop ends when fics[i] runs past the array, which throws and clears test, or when the copy
// dialog sets FileCopy.cancel.
while (test)
  { File forig;
    String fic = null;
    try { fic = fics[i]; }
    catch(ArrayIndexOutOfBoundsException e) { test = false; }
    if (test)
      { forig = new File (origine, fic);
        try  { lastname = forig.getName();
               // copy returns how many it copied, summed into copied; a success redraws the target
               // only when destdir is null, the case where the files land in the listed directory.
               copied += filecopy.copy (forig, fdest);
               if (FileCopy.cancel) test = false;
               if (FileCopy.success())
                  { if (destdir == null) { DstDisp(); }
                    SrcFocus();
                  }
               else success = false;
     	      }

        catch (IOException e) { e.printStackTrace(); success = false; }
        i++;
      }
   }

setCursor (new Cursor(Cursor.DEFAULT_CURSOR));

String name = null;
// Three files give "3 files copied into" the destination; a single file gives its own name.
if (copied>1) name = copied + " files"; else name = lastname;

Message (name + " copied" + "    into " + destination);

// Any failure in the loop produces one error dialog after it ends.
if (!success) new DialogMessage(this, "Error, copy failed!").show();

setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
}

void CopyRename()
{
String fic = source.getSelected();
int[] fnum = source.getSelectedIndexes();
int first = source.getSelectedIndex();

// Exactly one entry must be selected; none gives the usual no-selection notice, several a tip and
// beep.
if (fnum.length == 0) { source.noSelected(); return; }

if (fnum.length > 1) { dispTip ("Select a single file or dir, please"); beep(); return;	}

String origine = Path.noSuffixed (source.getDir());
String destination = Path.noSuffixed (target.getDir());

Input ren = new Input (this);

ren.setTitle ("New name");
ren.setLabel ("Type the new name:");
ren.setInput (fic);
ren.show();

if (!ren.ok())
     { Message ("Cancelled");
       return;
	}

File forig = new File (origine, fic);
File fdest = new File (destination);

String newName = ren.getInput();
String oldName = forig.getName();

try { dispTip (oldName + " copied as " + newName + " into " + destination + ", waiting...");

      filecopy.copyRename (forig, fdest, newName);
      if (FileCopy.success())
        { DstDisp();
          // When source and target show the same directory, the source is reread and its original
          // selection index restored.
          if (synchro())
            { source.dirDisp(false);
              source.setSelected (first);
            }
          Message (oldName + " copied as " + newName + " into " + destination);
          SrcFocus();
        }
      else Message ("Enable to copy " + oldName + " as " + newName);
     }
catch (IOException e) { e.printStackTrace(); }
}

/** Compare tagged items or selection to target
* using versioning information
*/
void compareTagged()
{
String[] fics = source.getSelectedItems();

if (fics.length == 0) { source.noSelected(); return; }

String origine = Path.noSuffixed (source.getDir());
String destination = Path.noSuffixed (target.getDir());

// The dialog is non-modal, so show returns at once; occupation then fills the DirTools.fileNumber,
// fileSize and base statics read on the next line, and the comparison waits for START.
DialogCompare cd = new DialogCompare (this, false); // non modal dialog
cd.source = origine;
cd.target = destination;
cd.theList = fics; // list of tagged items
cd.setSource (origine + "[Tagged entries]");
cd.setTarget (destination);
cd.statusBar = statusbar; // to show messages
cd.result = "Comparing tagged entries";

cd.show();
DirTools.occupation (origine, fics, DirTools.SELECT); // to evaluate files to examine
cd.setResult (DirTools.fileNumber + " files to verify, " + DirTools.fileSize + " " + DirTools.base);
cd.labelComp.setText ("Press START");
Message (cd.result);
}

/** Update target with tagged items or selection
*/

void updateTagged()
{
String[] fics = source.getSelectedItems();

if (fics.length == 0) { source.noSelected(); return; }

String origine = Path.noSuffixed (source.getDir());
String destination = Path.noSuffixed (target.getDir());

// Same sequence as compareTagged, with the update dialog waiting for its Update button.
DialogUpdate cd = new DialogUpdate (this, false); // non modal dialog
cd.source = origine;
cd.target = destination;
cd.theList = fics; // list of tagged items
cd.setSource (origine + "[Tagged entries]");
cd.setTarget (destination);
cd.statusBar = statusbar; // to show messages
cd.result = "Updating tagged directories and files";

cd.show();

DirTools.occupation (origine, fics, DirTools.SELECT); // to evaluate files to examine
cd.setResult (DirTools.fileNumber + " files to update, " + DirTools.fileSize + " " + DirTools.base);
cd.labelComp.setText ("Press the Update button");
Message (cd.result);
}

void console()
{
dirtools.console (source.getDir());
}

/** Say if source = target */
public boolean synchro()
{ return srcis (target.getDir());
}

/** Say if source =path */
public boolean srcis (String path)
{ if (OS.isWindows())
    return source.getDir().equalsIgnoreCase (path);
  else
    return source.getDir().equals (path);
}

/** Say if target= path */
public boolean dstis (String path)
{ if (OS.isWindows())
    return target.getDir().equalsIgnoreCase (path);
  else
    return target.getDir().equals (path);
}

/** Display the source again */
public void SrcDisp()
{ source.dirDisp (false);
}

/** Display the target again, or mark it modified if hidden */
public void DstDisp()
{ if (target.isVisible()) target.dirDisp (false);
  else target.modified = true;
}

/**
 * Redisplays the source, and the target as well when both show the same directory.
 */
void SrcRedisp()
{ SrcDisp();
  if (synchro()) DstDisp();
}

/**
 * Redisplays the target, and the source as well when both show the same directory.
 */
void DstRedisp()
{ DstDisp();
  if (synchro()) SrcDisp();
}

void SrcFocus()
{ target.deselectAll();
  source.requestFocus();
}

void DstFocus()
{ target.requestFocus();
}

void setSrcPath (String str)
{ if (str == null) str = AEDir;
  source.setPath (str);
}

void setDstPath (String str)
{ if (str == null) str = AEDir;
  target.setPath (str);
}

void updateConditional (String path)
{
// Lists showing the directory are only marked modified; they reread it when shown again, through
// the tab and target shown handlers.
path = Path.getPath (path);
if (srcis (path)) source.modified = true;
if (dstis (path)) target.modified = true;
}

public void changeTextTab()
{ editor.changeName();
  // The tab label shows the editor's current name, or the "+Editor" placeholder when there is no
  // document.
  tabbedAE.setTab (editor.TextName, true, tabTextNo); // informe la feuille si document modifie
}

public void displayText()
{ tabbedAE.select (tabTextNo);
}

/** Get selection in source or target window for use with dialogs

* @return false if there is no selection

*/
boolean getSelection (boolean mflag)
{ String path = null;
  String name = null;

  // The source is checked first; the target is consulted only when the source gives no name.
  if (srcSelected())
     { path = source.getDir();
       name = source.getSelected();
     }
  if (name == null)
    if (dstSelected())
	     { path = target.getDir();
		    name = target.getSelected();
	     }
  if (name == null)
	  { if (mflag) dispTip ("Select a file");
       debug ("name " + name + " return false");
		 return false;
   }
  // The scratch fields are written only on success and otherwise keep their earlier values.
  m_dirName = path;
  m_fileName = name;
  return true;
}

void unArchive()
{ if (source.unArchive (target.getDir()))
     target.dirDisp (true);
  if (synchro()) source.refresh (true);
  SrcFocus();
}

void setTextStyle()
{ Preferences.TextStyle.makeColors();
  Preferences.TextStyle.makeFont();
  editor.setStyle (Preferences.TextStyle);
}

void setDirStyle()
{ Preferences.DirStyle.makeColors();
  Preferences.DirStyle.makeFont();
  Style s = Preferences.DirStyle;
  source.setStyle (s);
  target.setStyle (s);
}

void setTreeStyle()
{ Preferences.TreeStyle.makeColors();
  Preferences.TreeStyle.makeFont();
  treemanager.setStyle (Preferences.TreeStyle);
}

void setMessageStyle()
{ Preferences.MessageStyle.makeColors();
  Preferences.MessageStyle.makeFont();
  statusbar.setStyle (Preferences.MessageStyle);
}

public void display (String path, String name, boolean addit)
{
dispTip ("Loading " + name + "...");

if (addit) addRecents (path, name);
System.gc();

// In Direct mode the image is loaded completely through a MediaTracker and shown in a Splash
// window; an interrupted wait is ignored and the Splash is shown anyway.
if (Preferences.Direct)
  { Image img = getToolkit().getImage (path);
    MediaTracker tracker = new MediaTracker (this);
    tracker.addImage (img, 0);
    try { tracker.waitForAll();}
    catch (InterruptedException e) {}
    Splash ad = new Splash (this, img);
    ad.show();
    ad.requestFocus();
  }
else
  { tabDst.select (noViewer); // image viewer
    if (Preferences.Scale)
	    imageViewer.setImage (path, ImageViewer.SCALED);
	 else
      { imageViewer.setImage (path); imageViewer.setStyle (ImageViewer.CENTERED); }
   imageViewer.name = name;
   imageViewer.repaint();
   // Long names are shortened for the tab label: a 25-character name keeps its last 17 characters
   // after "...", 20 in all.
   if (name.length() > 20)
     { int stt = Math.max (0, name.length() - 17);
     name = "..." + name.substring (stt);
   }
  tabDst.setLabel (name, noViewer);
  displayFlag = true;
 }
}

void actionFull()
{
// Shows the viewer's current image in a Splash window.
Image img = imageViewer.getImage();
Splash ad = new Splash (this, img);
ad.show();
}

void imageMessage()
{ String mess;
  if (imageViewer.name != null)
  { int OW = imageViewer.originW;
    int OH = imageViewer.originH;
    int W = imageViewer.imageW;
    int H = imageViewer.imageH;
    // Example: an 800x600 original scaled to 400x300 reads "originally was 800x600, scaled to
    // 400x300"; an unscaled one gives its width and height.
    if (OW==W && OH==H)
      mess = imageViewer.name + ", width " + W + ", height " + H;
    else
      mess = imageViewer.name + " originally was " + OW + "x" + OH + ", scaled to " + W + "x" + H;
    if (displayFlag) Message (mess);
    else dispTip (mess);
    displayFlag = false;
  }
  else dispTip ("Image viewer");
}

void progAddDyn (String m_dirName, String m_fileName)
{ if (tools.addDynamic (m_dirName, m_fileName))
          Message ("Added " + m_fileName + " to the list of programs");
        else
          beep();
}

void addPrograms ()
{ if (!dirmask) return;

  if (!getSelection (true)) return;

  if (!(m_fileName == null || m_fileName == ""))
    { progAddDyn (m_dirName, m_fileName); return; }

  source.noSelected();
}

void progSearch()
{
if (!dirmask) return;

LocateDialog ld = new LocateDialog (this);
ld.setCurDrive (source.getDrive());
ld.show();
  // Any result ranked above LocateDialog.CANCEL adds the found file to the Tools menu.
  if (ld.result > LocateDialog.CANCEL)
    { progAddDyn (ld.dirfound, ld.filefound); }
}

void addReferences()
{
// On the file manager tab the list selection is used; on the editor tab, the open document.
if (dirmask)
  { if (!getSelection (true)) return;
  }
else if (editmask)
	  { m_dirName = editor.TextDir;
       m_fileName = editor.TextName;
     }
   if (!(m_fileName == null || m_fileName == ""))
	  { recents.remove (m_dirName, m_fileName);
       if (references.addDynamic (m_dirName, m_fileName))
			  Message ("Added " + m_fileName + " to the list of documents");
		 else beep();
       return;
     }
   source.noSelected();
}

void addRecents (String dir, String name)
{
// The directory is reduced with Path.getPath, and an entry already present is not added twice.
dir = Path.getPath (dir);
if (recents.already (dir, name)) return;
recents.addDynamic (dir, name);
}

void addRecents()
{
addRecents (editor.TextDir, editor.TextName);
}

void maskAll()
{ dirmask = false;
  editmask = false;
  imagemask = false;
  setupmask = false;
}

void unmaskSome()
{
// Locate stays enabled on every tab; Replace also needs an editable document.
buttonSwap.setEnabled (dirmask);
buttonLR.setEnabled (dirmask);
buttonFileCopy.setEnabled (dirmask);
buttonUnarc.setEnabled (dirmask);
buttonLocate.setEnabled (true);
buttonDirCompare.setEnabled (dirmask);

buttonTextSave.setEnabled (editmask);

buttonTextFind.setEnabled (editmask);
buttonTextReplace.setEnabled (editmask && editor.Editable);

menuFile.setEnabled (dirmask);
menuDir.setEnabled (dirmask);
menuZip.setEnabled (dirmask);
menuWeb.setEnabled (dirmask);
miFileCopy.setEnabled (dirmask);
}

void tabDir_componentHidden (ComponentEvent event) {
   // These commands need the directory lists visible.
   miProgSearch.setEnabled(false);
   miFileLocate.setEnabled(false);
   miSwap.setEnabled (false);
  }

void tabDir_componentShown (ComponentEvent event) {
dispTip ("Directory");

maskAll();
dirmask = true;
unmaskSome();

miProgSearch.setEnabled (true);
miFileLocate.setEnabled (true);

// A memory resize requested in the options is applied to both combos once and the flag cleared.
if(AESetup.resizeMemory)
  { source.comboResize (Preferences.MemorySize);
    target.comboResize (Preferences.MemorySize);
    AESetup.resizeMemory = false;
  }

// Lists marked modified while hidden are reread now.
if (source.modified) source.refresh (false);
if (target.modified) target.refresh (false);

source.requestFocus();
}

void source_componentShown (ComponentEvent event)
{ if (source.getPath() == null) setSrcPath (AEDir); // trap for program failure
  if (source.modified) SrcDisp();
  if (synchro()) DstDisp();
  SrcFocus();
  }

void source_componentHidden (ComponentEvent event) {}

void targetEnable (boolean mode)
{ miSwap.setEnabled (mode);
  miDirExtend.setEnabled (mode);
  buttonSwap.setEnabled (mode);
  buttonLR.setEnabled (mode);
  miFileCopy.setEnabled (mode);
  miFileComp.setEnabled (mode);
  miUpdate.setEnabled (mode);
  miCopyRen.setEnabled (mode);
  miCopyInDir.setEnabled (mode);
  miDirCompare.setEnabled (mode);
  miCmpVersions.setEnabled (mode);
  miCmpContent.setEnabled (mode);
  miCmpFull.setEnabled (mode);
  miExtract.setEnabled (mode);
  miZip.setEnabled (mode);
  buttonDirCompare.setEnabled (mode);
  buttonUnarc.setEnabled (mode);
  buttonFileCopy.setEnabled (mode);
}

void target_componentShown (ComponentEvent event)
{ targetEnable (true);
  // A target marked modified while hidden, for example by DstDisp, is reread when shown.
  if (target.modified)
  { target.refresh (true);
  }
}

void target_componentHidden (ComponentEvent event) { targetEnable (false); }

void tabDst_componentShown()
{ if (target != null)
    { // le panel target a ete cree
      targetEnable (true);
      if (target.modified)
         { target.refresh (true);
         }
     }
  dispTip ("");
}

void tabDst_componentHidden()
{ if (target != null)
   { // le panel target a ete cree
     targetEnable (false);
   }
}

void editorEnable (boolean mode)
{ miUndo.setEnabled (mode);
  miFind.setEnabled (mode);
  miFindAgain.setEnabled (mode);
  miReplace.setEnabled (mode);
  miSelectAll.setEnabled (mode);
  miSave.setEnabled (mode);
  miSaveAs.setEnabled (mode);
  miSaveBlock.setEnabled (mode);
  miInsert.setEnabled (mode);
}

void editor_componentShown (ComponentEvent event)
{ maskAll();
  editmask = true;
  unmaskSome();
  editorEnable (true);
  editor.setTextInfo();
  panelTool.showPanel (toolText);
  // The editor is focusable only while its tab shows, and setFocusable(true) precedes requestFocus
  // so the focus request can take effect.
  editor.setFocusable (true);
  editor.requestFocus();
}

void editor_componentHidden (ComponentEvent event)
{ editor.setFocusable (false);
  editorEnable (false);
  // Hiding the editor brings back the directory toolbar.
  panelTool.showPanel (toolDir);
}

void tabSetup_componentShown()
{ maskAll();
  setupmask = true;
  unmaskSome();
}

/**
 * A single listener on many components; the first source that matches handles the event, tree init
 * runs each time the Tree tab is shown and showing the viewer reports the current image.
 */
class SymComponent extends ComponentAdapter
{
  @Override
  public void componentShown (ComponentEvent event)
  { Object object = event.getSource();

   if (object ==  tabDir) { tabDir_componentShown (event); return; }
   if (object ==  source) { source_componentShown (event); return; }
   if (object ==  target) { target_componentShown (event); return; }
   if (object ==  editor) { editor_componentShown (event); return; }
   if (object ==  tabSetup) { tabSetup_componentShown(); return; }
   if (object ==  imageViewer) { imageMessage(); return; }
   if (object ==  tabDst) { tabDst_componentShown(); return; }
   if (object ==  treemanager) { treemanager.init(); return; }
  }

  @Override
  public void componentHidden (ComponentEvent event)
  { Object object = event.getSource();

   if (object ==  tabDir) { tabDir_componentHidden (event); return; }
   if (object ==  source) { source_componentHidden (event); return; }
   if (object ==  target) { target_componentHidden (event); return; }
   if (object ==  editor) { editor_componentHidden (event); return; }
   if (object ==  tabDst) { tabDst_componentHidden(); return; }

  }

  }

void debug (String s)
{ Disp.it (s);
}

void ErrorMessage (String s)
{ Disp.it (s);
}

void beep()
{
// Beeps only when sound is enabled in the preferences.
if (Preferences.Sound) Tool.beep();
}

/**
 * Writes to the status bar once it exists and always to the history; returns false in every case.
 */
public boolean Message (String message)
{ if (statuscreated)
    statusbar.setText (" " + message);
  history.tell (message);
  return false;
}

/**
 * Status bar only, with nothing recorded in the history; returns false in every case.
 */
public boolean dispTip (String message)
{ if (statuscreated)
    statusbar.setText (" " + message);
  return false;
}

/**
 * Padding source for menuLabel; the padding cannot be longer than this string.
 */
String blank = "                                                              ";

String menuLabel (String lab, String sc)
{
// Pads the label with spaces so label and shortcut span about 184 pixels in the frame font. With a
// 4-pixel space and a 100-pixel text, (184 - 100) / 4 gives 21 spaces; a text wider than 184
// pixels gets none.
FontMetrics fm = getFontMetrics (getFont());
int bw = fm.charWidth (' ');
int w = fm.stringWidth (lab + sc);
int tt = 184;
int diff = Math.max(0, (tt - w) / bw);
return lab + blank.substring (0, diff) + sc;
}

public void windowIconified (WindowEvent event) {}

public void windowDeiconified (WindowEvent event) {}

public void windowDeactivated (WindowEvent event) {}

public void windowOpened (WindowEvent event) {}

public void windowActivated (WindowEvent event) {}

public void windowClosed (WindowEvent event) {}

public void windowClosing (WindowEvent event) {
// Only closing this frame ends the program, and Exit_Action may still be cancelled.
if (event.getSource() == this) Exit_Action();
}

/**
 * Alt+F or Alt+X selects the file manager, Alt+E the editor and Alt+O the options; Alt+F4 exits.
 * It listens on the directory tab, the editor and both lists.
 */
class AEMainKeys extends KeyAdapter {
	@Override
	public void keyPressed (KeyEvent event)
	{
	if (event.isAltDown()) {
		int keypressed = event.getKeyCode();
    int panel = -1;

    switch (keypressed)
      { case KeyEvent.VK_F:
        case KeyEvent.VK_X: panel = tabDirNo; break;
        case KeyEvent.VK_E: panel = tabTextNo; break;
        case KeyEvent.VK_O: panel = tabSetupNo; break;
        case KeyEvent.VK_F4 : Exit_Action(); break;
      }

    if (panel > -1) tabbedAE.select (panel);
	  }
	}
}

/**
 * MESSAGE goes to the history and TIP to the status bar, and both return true. Any other action
 * returns false, so the caller handles it; MAKE means generate.
 */
boolean panelMessage (PanelGenerator panel)
{ switch (panel.action)
       { case MESSAGE: // message kept in history
	 		       Message (panel.message); break;
		case TIP: // status bar only
	 		       dispTip (panel.message); break;
   		default: return false;
		}
	return true;
}

/**
 * Dispatches by event source identity, and each matching branch returns, so at most one handler
 * runs per event.
 */
class Action implements ActionListener
{
public void actionPerformed (ActionEvent event)
{
Object object = event.getSource();

if (object == miFree) { dirtools.free(); return; }

if (object == filecopy) { Message (filecopy.actionCommand); return; }

if (object == miFileLocate) { Locate(); return; }

if (object == miHistory) { history.show(); return; }

if (object == miDOS) { console(); return; }

if (object == miCalc) { dirtools.Run ("calc.exe", null, false); return; }

if (object == miScan) { dirtools.Run("scandskw.exe", null, false); return; }

if (object == miExplorer) { Explorer(); return; }

if (object == miThumbnail)
        { panelThumbnail.select (source);
		  panelRight.select (THUMBNAIL);
		  panelThumbnail.init (source, target, false); // no need for many reading
		  return;
        }

if (object == miListe)
        { panelRight.select (LIST);
		  panelList.init (source, target, true);  // list of site must be fully loaded
		  return;
        }

if (object == miOutline)
       { if (panelOutline.select (source))
            { panelRight.select (OUTLINE);
		      panelOutline.init (source, target, false);
            }
		   return;
        }

if (object == miZip)
       { panelRight.select (ARCHIVER);
         panelArchive.setFilename ("");
         panelArchive.init (source, target, true);
         panelArchive.setDir (target.getDir());
         panelArchive.makeFile();
         return;
       }

if (object == archiver)
  { char c = event.getActionCommand().charAt(0);
    String mess = Archiver.getMessage();
    if (c == 'm') Message (mess); else dispTip (mess);
    return;
  }

if (object == miProgSearch) { progSearch(); return; }
if (object == miProgClear) { tools.clear(); tools.restore(); return; }
if (object == tools)
    { String com = event.getActionCommand();
      actionProgram (Integer.parseInt (com));
      return;
    }
if (object == miTextClear) { references.clear(); references.restore(); return; }
if (object == references) { actionDynamic (references.dynList, event.getActionCommand()); return; }
if (object == miRecentClear) { recents.clear(); recents.restore(); return; }
if (object == recents) { actionDynamic (recents.dynList, event.getActionCommand()); return; }
if (object == miHelp) { manual(); return; }
if (object == miAbout) { About(); return; }

//  Editor commands

if (object ==  miNew) { tabbedAE.select (tabTextNo); newText(); return; }
if (object ==  miOpenText) {  openTextDialog (true); return; }
if (object ==  miSave) {  editor.save(); return; }
if (object ==  miSelectAll) {  editor.selectAll(); return; }
if (object ==  miClose) {  closeText(); return; }
if (object ==  miSaveAs) {  saveAs(); return; }
if (object ==  miSaveBlock) {  editor.saveBlock(); return; }
if (object ==  miUndo) {  editor.undo(); return; }
if (object ==  miFind) {  editor.find(); return; }
if (object ==  miFindAgain) { editor.findAgain(); return; }
if (object ==  miReplace) { editor.replace(); return; }
if (object ==  miInsert) { editor.insert(); return; }

if (object == miExit) { Exit_Action(); return; }

if (object == miFileSelectAll)
  { if (whichWindow() == DirManager.SOURCE) { source.deselectAll(); source.selectAll(); return; }
    if (whichWindow() == DirManager.TARGET) { target.deselectAll(); target.selectAll(); }
    return;
  }

if (object == miFileSelectAny)
  { if (whichWindow() == DirManager.SOURCE) { source.deselectAll(); source.selectAny(); return; }
    if (whichWindow() == DirManager.TARGET) { target.deselectAll(); target.selectAny(); }
    return;
  }

if (object == miFileComp) {	compareTagged(); return; }

if (object == miUpdate) { updateTagged(); return; }

if (object == miFileCopy) {	fileCopy (false); return; }

if (object == miCopyRen) {	CopyRename(); return; }

if (object == miCopyInDir) {	fileCopy (true); return; }

if (object == miDirCompare) {	compare (CMPLIST); return; }

if (object == miCmpVersions) {	compare (CMPVERSION); return; }

if (object == miCmpContent) {	compare (CMPCONTENT); return; }

if (object == miCmpFull) {	compare (CMPANY); return; }

if (object == miSwap) { swapDirs(); return; }

if (object == miDirExtend) { setDstPath (source.getDir()); DstDisp(); return; }

if (object == miMake) { Make(); return; }

if (object == miView) { source.viewZip(); return; }

if (object == miExtract) { unArchive(); return; }

if (object == imageViewer)
    { String command = event.getActionCommand();
	  if (command.equals("full")) { actionFull(); return;	}
	  displayFlag = true;
	  imageMessage();
	  return;
	}

if (object == aesetup)
	{ int messnum = Integer.parseInt (event.getActionCommand());
     switch (messnum)
      { case MESSAGE: Message (aesetup.message);   break;
		case TIP: dispTip (aesetup.message); break;
		case UPDATE: updateConditional (AEDir); break;
 		case BEEP: beep(); break;
		case EXIT: Exit_Action(); break;
		case TABS: tabbedAE.setTabsInfo (0, Preferences.tabStyle); tabDst.setTabsInfo (0, Preferences.tabStyle); break;
		case SHORTCUT: // shortcut label changed
		      { String[] shortcut = Preferences.shortcut;
			       String label = shortcut[AESetup.shortnum];
			       switch (AESetup.shortnum)
			       { case 0: buttonA.setLabel (label, true);  break;
			       case 1: buttonC.setLabel (label, true);  break;
			       case 2: buttonD.setLabel (label, true); break;
			       case 3: buttonE.setLabel (label, true); break;
			       case 4: buttonF.setLabel (label, true); break;
			       case 5: buttonG.setLabel (label, true); break;
			       case 6: buttonH.setLabel (label, true); break;
			       case 7: buttonI.setLabel (label, true); break;
		        }
			       treemanager.rebuild();
			       break;
		      }
        case STYLE: setTextStyle(); setDirStyle(); setTreeStyle(); setMessageStyle(); break;
		case REBUILD: treemanager.rebuild(); break;
        case ARCSORT: source.setArcSort (Preferences.ArcSort); target.setArcSort (Preferences.ArcSort); break;
		case RESIZE: { int s = Preferences.menuSize; recents.setSize (s); references.setSize (s); tools.setSize(s); break; }
		}
	  return;
	}

if (object == dirtools)
    { if (DirTools.messnum == DirTools.MESSAGE) Message (DirTools.message);
      else dispTip (DirTools.message);
   	  return;
	}

// The directory list events

if (object==source)
  { String command = event.getActionCommand();
    // A new directory in the source is also shown in the target when both list the same directory.
    if (command.equals ("md"))
	    	{ if (synchro()) DstDisp();
            source.requestFocus();
            return;
	   		}
    if (command.equals ("modified"))
        { if (synchro()) target.dirDisp (false);
          source.requestFocus();
          return;
        }
    if (command.equals ("focus")) { SrcFocus(); return; }
    if (command.equals ("copy")) { fileCopy (false); return; }
    if (command.equals ("unarc")) { unArchive(); return; }
    if (command.equals ("edit")) { processEdit (source); return; }
  // Any other command is treated as an open request for the list's current entry.
  processAny (source, command, source.addit);
  return;
  }

if (object==target)
	{ String command = event.getActionCommand();
      if (command.equals("md")) {	if (synchro()) source.dirDisp (false);
	  								             // With Preferences.OpenDir set, the target moves
	  								             // into the directory just made before being
	  								             // redisplayed.
	  								             if (Preferences.OpenDir) target.setPath (Path.merge (target.getDir(), target.dirmade));
	  						                 DstDisp();
							                 return;
		  						       }

      if (command.equals ("modified"))
          { target.modified = true;
            if (synchro()) source.dirDisp (false);
            target.requestFocus();
            return;
          }

      if (command.equals("focus")) { DstFocus(); return; }
      if (command.equals("edit")) { processEdit (target); return; }

      processAny (target, command, target.addit);
		return;
	}

if (object == treemanager)
   {
   String command = event.getActionCommand();
   // "src" loads the tree selection into the source list; "dst" sets the target path and returns
   // to the Target tab.
   if (command.equals ("src"))
       { MakeSrc (true);
         return;
       }
   if (command.equals ("dst"))
      { target.setPath (treemanager.getSelected()); // only change dir, not files
        tabDst.select (noTarget);
        return;
      }
   }

// The editor TextEditor events

if (object == editor)
  { String com = event.getActionCommand();
	 // A modified document refreshes the tab label, marks the lists showing its directory and
	 // brings the editor tab forward.
	 if (com.equals ("modified")) { changeTextTab(); updateConditional (editor.UpdateDir);
		 						    displayText();
						          }					
	// A saved selection changes only the lists showing its directory.
	if (com.equals ("block")) { updateConditional (editor.UpdateDir); }
	if (com.equals ("tip")) { dispTip (editor.TextMessage); }
	if (com.equals ("message")) { Message (editor.TextMessage); }
	return;
	}

// Events of panels WebMenu

if (object == panelThumbnail)
	{ if (panelMessage (panelThumbnail)) return;
       if (panelThumbnail.action == MAKE) thumbnailAction();
       panelRight.select (TARGET);
       return;
	}

if (object == panelList)
	{ if (panelMessage (panelList)) return;
       if (panelList.action == MAKE) indexAction();
       panelRight.select (TARGET);
       return;
	}

if (object == panelOutline)
	{ if (panelMessage (panelOutline)) return;
       if (panelOutline.action == MAKE) outlineAction();
       panelRight.select (TARGET);
       return;
	}

if (object == panelArchive)
	{ if (panelMessage (panelArchive)) return;
       if (panelArchive.action == MAKE)
             { if (!panelArchive.archive (source)) return;
               String dir = panelArchive.getDir();
	           updateConditional (dir);
	           if (synchro()) source.refresh (false);
			 }
	  panelRight.select (TARGET);
     return;
    }
}
}

/**
 * Toolbar and favorite buttons; the compare button opens the tagged compare dialog, not the name
 * comparison of the Dir menu.
 */
class DButtonAction implements ActionListener
{
public void actionPerformed (ActionEvent event)
{
Object object = event.getSource();

if (object == buttonSwap) { swapDirs(); return; }
if (object ==  buttonLR) {  setDstPath (source.getDir()); DstDisp(); return; }

if (object ==  buttonLocate) { Locate(); return; }

if (object ==  buttonDirCompare) { compareTagged(); return; }
if (object ==  buttonUnarc) { unArchive(); return; }
if (object ==  buttonFileCopy) { fileCopy (false); return; }
if (object ==  buttonExplorer) { Explorer(); return; }

if (object ==  buttonA) { shortcut (0); return;	}
if (object ==  buttonC) { shortcut (1);  return; }
if (object ==  buttonD) { shortcut (2);  return; }
if (object ==  buttonE) { shortcut (3);  return; }
if (object ==  buttonF) { shortcut (4); return; }
if (object ==  buttonG) { shortcut (5); return; }
if (object ==  buttonH) { shortcut (6); return; }
if (object ==  buttonI) { shortcut (7); return; }

// The Open buttons pass false, so a file with an enabled association goes to its program instead
// of the editor.
if (object == buttonDirOpen) { openTextDialog (false); return; }
if ((object == buttonTextNew) || (object == buttonDirNew)) { tabbedAE.select (tabTextNo); newText(); return; }
if (object == buttonTextOpen) {  openTextDialog (false); return; }
if (object == buttonTextSave) {  editor.save(); return; }
if (object == buttonTextFind) { editor.find(); return; }
if (object == buttonTextReplace) {  editor.replace(); return; }

	}
}

}
