/*
 * Builds the settings panel: a list on the left picks one of seven cards (Desktop, Styles, File
 * management, Editor / HTML, Images, Associations, Web pages), and the list positions match the
 * order in which the cards are added. Most controls copy their new state straight into static
 * Preferences fields as they change. Settings reach disk only through the Save and Defaults
 * buttons. Anything the rest of the program must react to is sent to the registered listener as an
 * ActionEvent whose command is a decimal code from Messages, with any text left in the message
 * field. The association card keeps two combos and the static enableAss array lined up by index,
 * and setMemory should be called before AutoSetup so that drives can be added.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
  The UI component for the setup tab
  */
public class AESetup extends Panel implements ItemListener, ActionListener, ComponentListener, Messages {
  /**
   * Owner for every dialog this panel opens (file choosers, locate, confirm, setup window) and for
   * the web page card.
   */
  Frame frame;
  /**
   * Stays null until setMemory is called. autoSetup calls addDrives on it inside a try whose
   * exceptions are ignored.
   */
  Memory mem;
  /**
   * Entry i selects card i, because entries and cards are added in the same order.
   */
  List panelList;
  CardPanel cards;
  DButton buttonAutoSetup, buttonSave, buttonDefault;

  // general settings
  Panel tabGeneral;
  /**
   * spinnerMemBase and its label are placed on the card only when not on Windows. On Windows the
   * spinner still exists but is never shown, so it never fires.
   */
  Spinner spinnerMemory, spinnerMemBase;
  Spinner spinnerMenu;
  DCheckbox checkMemory, checkAutosave, checkSound;
  Label labelLang;
  Choice choiceLang;
  Label labelTab;
  Choice choiceTab;

  // images
  DCheckbox checkScale, checkDirect, checkFScale;

  // files
  Panel tabFiles;
  Label labelSetupDirBack, labelSetupDirFore;
  DCheckbox checkZipSort, checkArcRestore, checkArcReplace;
  DCheckbox checkDeleteDir, checkDeleteFile, checkReplace, checkFloppies, checkOpen, checkHtml;
  /**
   * Show and edit the shortcut slot chosen in choiceShort. Edits reach Preferences only when
   * buttonShortSet is pressed.
   */
  TextField fieldShort, fieldPath;
  TButton buttonShortSet;
  Choice choiceShort;


  // styles
  public StylePanel tabStylePanel;

  // editor
  Panel tabText;
  DCheckbox checkEd, checkWrap;
  Label labelEd;
  /**
   * Every text change is copied into Preferences.edName by the listener added in the constructor,
   * so typing a path takes effect without a save step.
   */
  TextField inputEd;
  TButton buttonEdLocate;
  /**
   * Shows a display name for the browser, while the full path goes to Preferences.htmName in
   * browserBrowse.
   */
  DLabel labelBrowser;
  TButton buttonBBrowse;

  // associations
  Panel panelSetupAss;
  /**
   * Parallel lists: position i of comboExt names an extension, position i of comboAss names its
   * program, and enableAss[i] holds its enabled flag.
   */
  DComboBox comboExt, comboAss;
  TButton buttonAssAdd, buttonAssDef, buttonAssAll, buttonAssClear;
  TButton buttonAssCls, buttonAssSearch, buttonAssBrowse;
  DLabel labelAss;
  DCheckbox checkFirst, checkEnable;

  // web pages
  PageSetup pageSetup;

  /**
   * Set to true whenever either memory spinner changes. No code in this class sets it back to
   * false.
   */
  static boolean resizeMemory=false;
  /**
   * Index 0..7 of the shortcut slot being edited. It is static, so every instance shares it.
   */
  static int shortnum=0;
  /**
   * One enabled flag per association position. 256 matches the maximum item count given to both
   * combos.
   */
  static boolean[] enableAss = new boolean[256];

  static boolean WINDOWS;
  /**
   * Last card chosen. componentShown selects it again in the list so the highlight follows the
   * visible card.
   */
  int listNo = 0;


  /**
   * Creates the control bar and every card, seeds each control from Preferences, then marks all
   * 256 association flags enabled, whatever was stored before. The listeners are attached before
   * the stored values are selected into the choices.
   */
  public AESetup(Frame f, Color PrgBackground, Font AEFont, Font AEBold) {
    frame= f;

    // main panel -----------------------------------------------------------------
    mem = null ;
    // Static and assigned on each construction, so every instance and every static reader sees the
    // platform of the last one built.
    WINDOWS = OS.isWindows();

    setLayout(new BorderLayout());

    // Height for single-line fields and the buttons beside them: 24 pixels on Windows, 30
    // elsewhere.
    int textSize = 30;
    if (WINDOWS)
      textSize = 24;
    Font setupFont = new Font("Dialog", Font.PLAIN, 14);

    // control buttons -----------------------------------------------------------------
    DBPanel panelControl = new DBPanel(Bevel.LINE);
    panelControl.setBounds(0,0,616,40);
    panelControl.setPadding(0,3,0,3);
    panelControl.setIPadding(0,0,0,0);
    // Bar background is a shadow of the program background, which sets it apart from the cards.
    panelControl.setInnerBackground(ColorUtils.shadow(PrgBackground));
    add(panelControl, "North");

    buttonDefault = new DButton(Icons.New, "Defaults");
    buttonDefault.setBounds(16,6,104,30);
    buttonDefault.setTip("Restore default settings");
    buttonDefault.addActionListener(this);
    panelControl.add(buttonDefault);

    buttonAutoSetup = new DButton(Icons.Locate, "AutoSetup");
    buttonAutoSetup.setBounds(144,6,120,30);
    buttonAutoSetup.setTip("Search for drives and useful programs");
    buttonAutoSetup.addActionListener(this);
    panelControl.add(buttonAutoSetup);

    buttonSave = new DButton(Icons.Save, "Save");
    buttonSave.setBounds(272,6,96,30);
    buttonSave.setTip("Save the settings");
    buttonSave.addActionListener(this);
    panelControl.add(buttonSave);

    DLabel labelTitle = new DLabel("USER'S PREFERENCES",DLabel.BEVEL_NONE,DLabel.ALIGN_RIGHT);
    labelTitle.setBounds(500,7,240,24);
    labelTitle.setFont(AEBold);
    labelTitle.setForeground(Color.white);
    panelControl.add(labelTitle);

    // main panel -----------------------------------------------------------------

    DPanel panelContent = new DPanel(new BorderLayout());
    add(panelContent, "Center");

    // Item order must match the cards.add calls below, because the selected index is passed
    // unchanged to cards.select.
    panelList = new List();
    panelList.add("Desktop");
    panelList.add("Styles");
    panelList.add("File management");
    panelList.add("Editor / HTML");
    panelList.add("Images");
    panelList.add("Associations");
    panelList.add("Web pages");
    panelList.setSize(1024, 256);
    panelList.addItemListener(this);
    panelContent.add(panelList, "West");

    cards = new CardPanel();
    panelContent.add(cards);

    tabGeneral = new Panel();
    tabGeneral.setLayout(null);
    // Cards start hidden, and the card panel decides which one is shown, starting with
    // cards.first() at the end of the constructor.
    tabGeneral.setVisible(false);
    tabGeneral.setBounds(12,33,574,328);
    // Showing this card sends the Desktop tip through componentShown.
    tabGeneral.addComponentListener(this);
    cards.add(tabGeneral);

    // Starts from the stored size. Later changes reach Preferences through actionPerformed, which
    // also sets resizeMemory.
    spinnerMemory = new Spinner(Preferences.MemorySize,0,64);
    spinnerMemory.setBounds(32,44,54,27);
    spinnerMemory.addActionListener(this);
    tabGeneral.add(spinnerMemory);

    Label labelMemory = new Label("Entries in lists of paths");
    labelMemory.setBounds(96,43,200,28);
    tabGeneral.add(labelMemory);

    spinnerMemBase = new Spinner(Preferences.MemBaseSize,0,32);
    spinnerMemBase.setBounds(308,44,54,27);
    spinnerMemBase.addActionListener(this);

    Label labelMemBase = new Label("Permanent entries up to");
    labelMemBase.setBounds(374,43,200,28);

    if (!WINDOWS) {
        tabGeneral.add(spinnerMemBase);
        tabGeneral.add(labelMemBase);
    }

    spinnerMenu = new Spinner(Preferences.menuSize,0,64);
    spinnerMenu.setBounds(32,92,54,27);
    spinnerMenu.addActionListener(this);
    tabGeneral.add(spinnerMenu);

    Label labelMenu = new Label("Entries in menues");
    labelMenu.setBounds(96,91,200,28);
    tabGeneral.add(labelMenu);

    checkMemory = new DCheckbox("Saving lists at exit", Preferences.SaveMemory);
    checkMemory.setBounds(32,140,200,22);
    checkMemory.addItemListener(this);
    tabGeneral.add(checkMemory);

    checkAutosave = new DCheckbox("Auto save setup", Preferences.AutoSave);
    checkAutosave.setBounds(32,164,200,22);
    checkAutosave.addItemListener(this);
    tabGeneral.add(checkAutosave);

    checkSound = new DCheckbox("Sound", Preferences.Sound);
    checkSound.setBounds(32,188,80,22);
    checkSound.addItemListener(this);
    tabGeneral.add(checkSound);

    labelTab = new Label("Tabs");
    labelTab.setBounds(32,228,40,22);
    tabGeneral.add(labelTab);

    // The selected index itself is stored as Preferences.tabStyle, so reordering these items
    // changes what stored values mean.
    choiceTab = new Choice();
    choiceTab.setBounds(80,228,112,24);
    choiceTab.setBackground(PrgBackground);
    choiceTab.addItem("Rounded");
    choiceTab.addItem("Cutted");
    choiceTab.addItem("Slanted");
    choiceTab.addItemListener(this);
    tabGeneral.add(choiceTab);

    labelLang = new Label("Manual");
    labelLang.setBounds(32,268,64,22);
    tabGeneral.add(labelLang);

    // Preferences.Language holds the index into this list. Inserting or reordering entries shifts
    // the language of every stored value, and "Other" is the last index, 16.
    choiceLang = new Choice();
    choiceLang.setBounds(100,268,132,24);
    choiceLang.setBackground(PrgBackground);
    choiceLang.addItem("English");
    choiceLang.addItem("Fran\u00e7ais");
    choiceLang.addItem("Espanol");
    choiceLang.addItem("Deutsch");
    choiceLang.addItem("Russian");
    choiceLang.addItem("Italiano");
    choiceLang.addItem("Portugues");
    choiceLang.addItem("Dansk");
    choiceLang.addItem("Norsk");
    choiceLang.addItem("Svensk");
    choiceLang.addItem("Suomi");
    choiceLang.addItem("Roman");
    choiceLang.addItem("Polski");

    choiceLang.addItem("Hungarian");
    choiceLang.addItem("Cesko");
    choiceLang.addItem("Slovnik");

    choiceLang.addItem("Other");
    choiceLang.addItemListener(this);
    tabGeneral.add(choiceLang);

    // styles ---------------------------------------------------------------------

    tabStylePanel = new StylePanel(48, 32);
    tabStylePanel.setBounds(12,12,574,358);
    tabStylePanel.addActionListener(this);
    // Lets componentShown send the style tip and make the style panel visible.
    tabStylePanel.addComponentListener(this);
    cards.add(tabStylePanel);

    // files and dir --------------------------------------------------------------

    tabFiles = new Panel();
    tabFiles.setLayout(null);
    tabFiles.setVisible(false);
    tabFiles.setBounds(12,12,574,372);
    tabFiles.addComponentListener(this);
    cards.add(tabFiles);

    checkZipSort = new DCheckbox("Display content of archive sorted", Preferences.ArcSort);
    checkZipSort.setBounds(32,32,256,22);
    checkZipSort.addItemListener(this);
    tabFiles.add(checkZipSort);

    checkDeleteDir = new DCheckbox("Prompt to delete no empty dir", Preferences.AskDeleteDir);
    checkDeleteDir.setBounds(32,64,232,22);
    checkDeleteDir.addItemListener(this);
    tabFiles.add(checkDeleteDir);

    checkDeleteFile = new DCheckbox("Prompt to delete file", Preferences.AskDeleteFile);
    checkDeleteFile.setBounds(32,96,200,22);
    checkDeleteFile.addItemListener(this);
    tabFiles.add(checkDeleteFile);

    checkReplace = new DCheckbox("Prompt before replacing existing file", Preferences.AskReplace);
    checkReplace.setBounds(32,128,280,22);
    checkReplace.addItemListener(this);
    tabFiles.add(checkReplace);

    checkHtml = new DCheckbox("Prompt to replace generated html", Preferences.AskHtml);
    checkHtml.setBounds(32,160,256,22);
    checkHtml.addItemListener(this);
    tabFiles.add(checkHtml);

    checkArcRestore = new DCheckbox("Restore paths when unarchiving", Preferences.ArcRestore);
    checkArcRestore.setBounds(32,192,248,22);
    checkArcRestore.addItemListener(this);
    tabFiles.add(checkArcRestore);

    checkArcReplace = new DCheckbox("Erase previous when unarchiving", Preferences.ArcReplace);
    checkArcReplace.setBounds(32,224,248,22);
    checkArcReplace.addItemListener(this);
    tabFiles.add(checkArcReplace);

    checkFloppies=new DCheckbox("Including floppies in tree list", Preferences.FLOPPIES);
    checkFloppies.setBounds(32,256,248,22);
    checkFloppies.addItemListener(this);
    tabFiles.add(checkFloppies);

    checkOpen=new DCheckbox("Open dir created in target", Preferences.OpenDir);
    checkOpen.setBounds(32,288,248,22);
    checkOpen.addItemListener(this);
    tabFiles.add(checkOpen);

    // Eight slots, indexes 0..7, into Preferences.shortcut and Preferences.longpath, which are
    // read at shortnum.
    choiceShort = new Choice();
    choiceShort.setBounds(32,356,100,textSize);
    choiceShort.setBackground(PrgBackground);
    choiceShort.addItem("Button 1");
    choiceShort.addItem("Button 2");
    choiceShort.addItem("Button 3");
    choiceShort.addItem("Button 4");
    choiceShort.addItem("Button 5");
    choiceShort.addItem("Button 6");
    choiceShort.addItem("Button 7");
    choiceShort.addItem("Button 8");
    choiceShort.addItemListener(this);
    // Slot 0 matches the starting value of shortnum and the index 0 used to seed the two fields
    // below.
    choiceShort.select(0);
    tabFiles.add(choiceShort);

    Label lfs=new Label("Name");
    lfs.setBounds(134,332,128,22);
    tabFiles.add(lfs);
    Label lfp=new Label("Path");
    lfp.setBounds(264,332,200,22);
    tabFiles.add(lfp);

    // A column count of 1 does not limit the text. Size comes from setBounds, since the card has
    // no layout manager.
    fieldShort = new TextField(Preferences.shortcut[0],1);
    fieldShort.setBounds(134,356,128,textSize);
    fieldShort.setFont(setupFont);
    tabFiles.add(fieldShort);

    fieldPath = new TextField(Preferences.longpath[0],1);
    fieldPath.setBounds(264,356,200,textSize);
    fieldPath.setFont(setupFont);
    tabFiles.add(fieldPath);

    buttonShortSet = new TButton("Set it");
    buttonShortSet.setBounds(466,356,72,textSize);
    buttonShortSet.setStyle(true,true,1);
    buttonShortSet.addActionListener(this);
    buttonShortSet.setTip("Set changes");
    tabFiles.add(buttonShortSet);

    // html -----------------------------------------------------------------------

    tabText=new Panel(null);
    tabText.setVisible(false);
    tabText.setBounds(12,33,574,258);
    tabText.addComponentListener(this);
    cards.add(tabText);

    labelEd=new Label("Alternate text editor:");
    labelEd.setBounds(16,26,192,20);
    tabText.add(labelEd);

    inputEd=new TextField();
    inputEd.setBounds(16,48,400,textSize);
    inputEd.setFont(setupFont);
    // Writes on every change, so Preferences.edName always mirrors the field, including text set
    // by code.
    inputEd.addTextListener(e -> Preferences.edName = inputEd.getText());
    tabText.add(inputEd);

    buttonEdLocate = new TButton(Icons.Locate, "Browse");
    buttonEdLocate.setBounds(418,48,96,textSize);
    buttonEdLocate.setStyle(true,true,1);
    buttonEdLocate.setTip("Find the editor");
    buttonEdLocate.addActionListener(this);
    tabText.add(buttonEdLocate);

    checkEd=new DCheckbox("Use this alternate editor for any text", Preferences.EditorAss);
    checkEd.setBounds(16,96,308,22);
    checkEd.addItemListener(this);
    tabText.add(checkEd);

    checkWrap=new DCheckbox("Wrap-around - AE must be restarted", Preferences.wordWrap);
    checkWrap.setBounds(16,124,300,22);
    checkWrap.addItemListener(this);
    tabText.add(checkWrap);

    Label lb=new Label("HTML viewer:");
    lb.setBounds(16,188,160,20);
    tabText.add(lb);

    // Only the displayed name depends on the platform here. Preferences.htmName is not touched
    // until the user browses for a browser.
    String brow= (WINDOWS ? "Internet Explorer" : "Mozilla");
    labelBrowser=new DLabel(brow,DLabel.BEVEL_LOWERED,DLabel.ALIGN_CENTER);
    labelBrowser.setBounds(16,210,222,textSize);
    tabText.add(labelBrowser);

    buttonBBrowse = new TButton(Icons.Locate, "Browse");
    buttonBBrowse.setBounds(240,210,96,textSize);
    buttonBBrowse.setStyle(true,true,1);
    buttonBBrowse.setTip("Locate the browser");
    buttonBBrowse.addActionListener(this);
    tabText.add(buttonBBrowse);

    // images  --------------------------------------------------------------------

    Panel tabImage=new Panel(null);
    tabImage.setVisible(false);
    tabImage.setBounds(12,12,574,258);
    cards.add(tabImage);

    checkScale=new DCheckbox("Scaled to panel", Preferences.Scale);
    checkScale.setBounds(32,48,140,22);
    checkScale.addItemListener(this);
    tabImage.add(checkScale);

    checkDirect=new DCheckbox("Directly full screen", Preferences.Direct);
    checkDirect.setBounds(32,80,160,22);
    checkDirect.addItemListener(this);
    tabImage.add(checkDirect);

    checkFScale=new DCheckbox("Scaled to screen", Preferences.FScale);
    checkFScale.setBounds(32,112,160,22);
    checkFScale.addItemListener(this);
    tabImage.add(checkFScale);

    // associations ---------------------------------------------------------------

    panelSetupAss=new Panel(null);
    panelSetupAss.setVisible(false);
    panelSetupAss.setBounds(4,12,628,358);
    cards.add(panelSetupAss);

    labelAss=new DLabel("Type an extension");
    labelAss.setBounds(10,20,320,20);
    panelSetupAss.add(labelAss);

    comboExt = new DComboBox();
    comboExt.setBounds(16,48,128,textSize);
    comboExt.setFont(AEFont);
    comboExt.setBackground(PrgBackground);
    comboExt.setArrowStyle(true,false,1);
    // Kept at 256 so that no combo index can go past the end of enableAss.
    comboExt.setMaxItems(256);
    comboExt.addActionListener(this);
    panelSetupAss.add(comboExt);

    // Starts unchecked. It is updated from enableAss whenever an extension or program is selected.
    checkEnable=new DCheckbox("Enabled", false);
    checkEnable.setBounds(224,50,80,24);
    checkEnable.addItemListener(this);
    panelSetupAss.add(checkEnable);

    DLabel labelProg=new DLabel("Program using this extension");
    labelProg.setBounds(10,96,320,20);
    panelSetupAss.add(labelProg);

    comboAss = new DComboBox();
    comboAss.setBounds(16,124,480,textSize);
    comboAss.setFont(AEFont);
    comboAss.setBackground(PrgBackground);
    comboAss.setArrowStyle(true,false,1);
    comboAss.setMaxItems(256);
    comboAss.addActionListener(this);
    panelSetupAss.add(comboAss);

    buttonAssCls = new TButton("X");
    buttonAssCls.setBounds(498,124,24,26);
    buttonAssCls.setBackground(PrgBackground);
    buttonAssCls.setStyle(true,true,1);
    buttonAssCls.setTip("Clear the field");
    buttonAssCls.addActionListener(this);
    panelSetupAss.add(buttonAssCls);

    buttonAssSearch = new TButton(Icons.Locate, "Find");
    buttonAssSearch.setBounds(526,124,96,28);
    buttonAssSearch.setStyle(true,true,1);
    buttonAssSearch.setTip("Find the program");
    buttonAssSearch.addActionListener(this);
    panelSetupAss.add(buttonAssSearch);

    buttonAssBrowse = new TButton(Icons.Locate, "Browse");
    buttonAssBrowse.setBounds(526,156,96,28);
    buttonAssBrowse.setStyle(true,true,1);
    buttonAssBrowse.setTip("Browse directories");
    buttonAssBrowse.addActionListener(this);
    panelSetupAss.add(buttonAssBrowse);

    buttonAssAdd = new TButton("Add");
    buttonAssAdd.setBounds(16,200,90,26);
    buttonAssAdd.setBackground(Color.green.darker());
    buttonAssAdd.setStyle(true,true,1);
    buttonAssAdd.setTip("Add the new association to the list");
    buttonAssAdd.addActionListener(this);
    panelSetupAss.add(buttonAssAdd);

    buttonAssDef = new TButton("Defaults");
    buttonAssDef.setBounds(122,200,90,26);
    buttonAssDef.setBackground(PrgBackground);
    buttonAssDef.setStyle(true,true,1);
    buttonAssDef.setTip("Clear and set the default list");
    buttonAssDef.addActionListener(this);
    panelSetupAss.add(buttonAssDef);

    buttonAssClear = new TButton("Delete");
    buttonAssClear.setBounds(228,200,90,26);
    buttonAssClear.setBackground(PrgBackground);
    buttonAssClear.setStyle(true,true,1);
    buttonAssClear.setTip("Delete the displayed association");
    buttonAssClear.addActionListener(this);
    panelSetupAss.add(buttonAssClear);

    buttonAssAll = new TButton("Clear all");
    buttonAssAll.setBounds(334,200,90,26);
    buttonAssAll.setBackground(PrgBackground);
    buttonAssAll.setStyle(true,true,1);
    buttonAssAll.setTip("Reset the whole list");
    buttonAssAll.addActionListener(this);
    panelSetupAss.add(buttonAssAll);

    checkFirst=new DCheckbox("Priority over built-in associations", Preferences.AssFirst);
    checkFirst.setBounds(16,248,280,24);
    checkFirst.addItemListener(this);
    panelSetupAss.add(checkFirst);


    // web pages  ------------------------------------------------------------------

    pageSetup = new PageSetup(frame);
    pageSetup.setVisible(false);
    pageSetup.setBounds(12,12,574,328);
    cards.add(pageSetup);

    // set content ----------------------------------------------------------------

    // general
    choiceTab.select(Preferences.tabStyle);
    choiceLang.select(Preferences.Language);

    // styles
    tabStylePanel.addItem(Preferences.TextStyle, "Editor");
    tabStylePanel.addItem(Preferences.DirStyle, "Directories");
    tabStylePanel.addItem(Preferences.TreeStyle, "Tree");
    tabStylePanel.addItem(Preferences.MessageStyle, "Message Bar");
    tabStylePanel.setCurrentStyle(Preferences.CurrentStyle);

    // associations - text
    for (int i=0; i<256; i++)
      enableAss[i]=true;

    inputEd.setText(Preferences.edName);

    // Brings the first card, Desktop, forward to match the list's starting state.
    cards.first();
  }

  public void setMemory(Memory m) {
    mem= m;
  }

  /**
   * Keeps the card, the list highlight and listNo in step. For example, setTab(5) shows the
   * Associations card and highlights its list entry.
   */
  public void setTab(int no) {
    cards.select(no);
    panelList.select(no);
    listNo = no;
  }

  //=====================================================================================
  // Actions

  ActionListener actionListener = null;

  /**
   * Turns a Messages code into the event command by decimal conversion. A code of 7, for example,
   * is sent as "7". With no listener registered, the event is dropped.
   */
  protected void sourceActionEvent(int action) {
    if (actionListener==null)
      return;
    String actionCommand = Integer.toString(action);
    actionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand));
  }

  /**
   * Chains listeners through AWTEventMulticaster, so each added listener gets every event. Adding
   * the same one twice makes it receive events twice.
   */
  public void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener,l);
  }

  // event labels

  String message="";
  /**
   * The text is stored before the event fires, so a listener reading message during MESSAGE or TIP
   * gets the new text.
   */
  void Message(String s) { message = s; sourceActionEvent(MESSAGE); }
  void dispTip(String s) { message = s; sourceActionEvent(TIP); }
  void beep() { sourceActionEvent(BEEP); }
  void Exit_Action() { sourceActionEvent(EXIT); }
  void updateConditional() { sourceActionEvent(UPDATE); }
  void setTabs() { sourceActionEvent(TABS); }

  // callbacks

  void ExtensionAction() {
    // Selecting an extension selects the program at the same position and loads that position's
    // enabled flag into the checkbox.
    int num = comboExt.getSelectedIndex();
    comboAss.select(num);
    checkEnable.setState(enableAss[num]);
  }

  void AssocAction() {
    // Mirror of ExtensionAction: picking a program selects its extension by position.
    int num = comboAss.getSelectedIndex();
    comboExt.select(num);
    checkEnable.setState(enableAss[num]);
  }

  /**
   * True only when both edit boxes hold at least one character. For example, ext "htm" with an
   * empty program gives false. Null is treated the same as empty.
   */
  boolean assocFilled() {
    String ext = comboExt.editBox.getText();
    String ass = comboAss.editBox.getText();
    boolean valid = true;
    if (ext==null)
      valid = false;
    else if (ext.length()==0)
      valid = false;
    if (ass==null)
      valid = false;
    else if (ass.length()==0)
      valid = false;
    return valid;
  }

  /**
   * Adds the typed pair only if the extension is not already listed. The new pair goes at the end,
   * and its flag is set to true.
   */
  void AssocAdd() {
    if (!assocFilled()) {
      dispTip("Fill the two fields first, please!");
      beep();
      return;
    }
    String ext = comboExt.editBox.getText();

    // addUnicItem returns false for an extension already present, and then neither combo changes.
    // On success, with 5 items before, the new pair lands at index 5 and enableAss[5] becomes
    // true.
    if (comboExt.addUnicItem(ext)) {
      comboAss.addItem(comboAss.editBox.getText());
      enableAss[comboExt.countItems()-1] = true;
      checkEnable.setState(true);
      Message("Extension " + ext +" added to the list");
    }
    else
      dispTip("Sorry, already in the list");
  }

  /**
   * Appends without any duplicate check, so the same extension can appear twice. The new last flag
   * is set to true so it matches the new entry.
   */
  void assAdd(String ext, String prog) { // several cases
    comboExt.addItem(ext);
    comboAss.addItem(prog);
    enableAss[comboExt.countItems()-1] = true;
    checkEnable.setState(true);
  }

  /**
   * Deletes the entry at the same index from both combos, then shifts the enable flags down from
   * that index, so flags keep lining up with the entries that moved up. An extension not in the
   * list leaves everything as it is.
   */
  void assDel(String ext, String path) { // several cases
    // search returns a negative index when the extension is missing, which ends the call with
    // nothing changed.
    int num = comboExt.search(ext);
    if (num < 0) return;
    comboExt.delItem(num);
    comboAss.delItem(num);
    // Counted after the delete, so the loop reads at most one slot past the new end. For example,
    // deleting index 1 of 4 gives max 3, then flags 2 and 3 move to positions 1 and 2.
    int max = comboExt.countItems();
    for (int i=num; i<max; i++)
      enableAss[i] = enableAss[i+1]; // shifting the booleans
  }

  /**
   * Empties both combos. enableAss keeps its old values, and each later assAdd overwrites the slot
   * it fills with true.
   */
  void assocAll() { // several cases
    comboExt.clear();
    comboAss.clear();
    Message("All extensions removed");
  }

  /**
   * Rebuilds the list from scratch: 14 common pairs, then 8 more on Windows for 22 in all, or tga
   * alone elsewhere for 15. Programs come from the Preferences paths as they stand when this runs,
   * and every flag is set to true.
   */
  void assocDef() {
    assocAll();

    assAdd("htm", Preferences.htmName);
    assAdd("html", Preferences.htmName);
    assAdd("asp", Preferences.htmName);
    assAdd("php", Preferences.htmName);

    assAdd("rtf", Preferences.edName);  // default rtf

    assAdd("pcx", Preferences.paintPath);
    assAdd("png", Preferences.htmName);

    assAdd("wav", Preferences.playPath);
    assAdd("au", Preferences.playPath);
    assAdd("avi", Preferences.playPath);
    assAdd("mpg", Preferences.playPath);
    assAdd("mpeg", Preferences.playPath);
    assAdd("mid", Preferences.playPath);

    assAdd("pdf", Preferences.pdfPath);

    if (WINDOWS) {
        assAdd("bmp", Preferences.paintPath);

        assAdd("doc", Preferences.edName);
        assAdd("wri", Preferences.edName);
        assAdd("hlp", Preferences.helpPath);
        assAdd("chm", "hh.exe");
        assAdd("fon", "fontview.exe");
        assAdd("ttf", "fontview.exe");
        assAdd("cda", "cdplayer");
    }
    else {
        assAdd("tga", Preferences.paintPath);
    }

    Message("List filled with default extensions");
  }

  void assocSearch() {
    // The dialog's outcome is read from its fields after show returns.
    LocateDialog ld = new LocateDialog(frame);
    ld.show();
    // A result above CANCEL means the dialog found a file. Its directory and file name are merged into
    // the program path, and the association is added.
    if (ld.result>LocateDialog.CANCEL) {
      String found = Path.merge(ld.dirfound, ld.filefound);
      comboAss.editBox.setText(found);
      assAdd(comboExt.editBox.getText(), found);
    }
    else
      beep();
  }

  void assocBrowse() {
    // AWT file dialogs are modal, so show blocks until the user picks a file or cancels.
    FileDialog openDialog = new FileDialog(
      frame, " Locate the program", FileDialog.LOAD
    );
    if (WINDOWS)
      openDialog.setDirectory("c:\\");
    else
      openDialog.setDirectory("/");
    // Browsing starts at the root of the C drive on Windows and at / elsewhere.
    openDialog.show();
    String name=openDialog.getFile();
    // getFile returns null on cancel, which leaves the association list unchanged.
    if (name==null)
      return;
    String path=
      Path.merge(openDialog.getDirectory(),name);
    // The typed extension is used as it is, even when empty. Unlike AssocAdd, assAdd checks
    // neither for an empty field nor for a duplicate.
    String ext=comboExt.editBox.getText();
    comboAss.editBox.setText(path);
    assAdd(ext, path);
  }

  void AssocDel() {
    // Both fields must be filled first. After that the selected position decides what is deleted,
    // not the typed text.
    if (!assocFilled()) {
      dispTip("Select an entry, please!");
      beep();
      return;
    }
    int num = comboExt.getSelectedIndex();
    if (num>=0) {
      String ext = comboExt.getSelectedItem();
      // Deselects before deleting so neither combo keeps a selection pointing at the removed
      // position.
      comboExt.deselect(num);
      comboExt.delItem(num);
      comboAss.deselect(num);
      comboAss.delItem(num);
      checkEnable.setState(false);
      Message("Extension " + ext + " removed from the list");
    }
    else
      dispTip("Select an item to delete");
  }

  /**
   * Deletes the stored setup, then reloads and saves it so the stored file is rewritten. If the
   * delete fails, nothing is reloaded and only a message is sent.
   */
  void setupDefault() {
    if (Preferences.delete()) {
      Preferences.Load();
      Preferences.Save(); // resetting default values
      Message("Setup restored");
      // The change fully applies only after a restart. Answering yes sends EXIT to the listener.
      DialogYN mb = new DialogYN(frame,
          "AE must be restarted to keep the change. Close it?"
        );
      mb.show();
      if (mb.choice)
        Exit_Action();
    }
    else
      Message("Enable to delete old setup");
  }

  /**
   * Runs three steps in order: the program search window, drive detection on Windows or Macintosh,
   * and a rebuild of the default associations. A failure in either of the first two is ignored, so
   * the default associations are always rebuilt, replacing the whole list.
   */
  void autoSetup() {
    // looking for programs
    try {
        SetupWindow sw = new SetupWindow(frame);
        sw.show();
    }
    catch(Exception e) {}
    // looking for media
    if (OS.isWindows() || OS.isMacintosh()) {
        try {
            // Preferences paths found by the setup window are read afterwards by assocDef, so its
            // pairs use the newly found programs.
            mem.addDrives(Windows.DiskBase);
        }
        catch(Exception e) {}
    }
    // filling association list
    assocDef();
  }

  /**
   * Lets the user pick an editor file, stores its full path, and points doc, wri and rtf at it.
   */
  void locateEditor() {
    String root;
    if (WINDOWS)
      root="c:\\";
    else
      root="/";
    FileDialog openDialog = new FileDialog(
      frame, " Locate editor", FileDialog.LOAD
    );
    openDialog.setDirectory(root);
    openDialog.setFile("");
    openDialog.show();
    String name=openDialog.getFile();
    if (name==null)
      return;
    String path=
      Path.merge(openDialog.getDirectory(),name);
    inputEd.setText(path);
    Preferences.edName = path;
    // Each assDel then assAdd pair moves the extension to the end of the list with its flag set to
    // true. When an extension is missing, as doc and wri are after the non-Windows defaults,
    // assDel does nothing and assAdd still adds it.
    assDel("doc", Preferences.edName);
    assAdd("doc", Preferences.edName);
    assDel("wri", Preferences.edName);
    assAdd("wri", Preferences.edName);
    assDel("rtf", Preferences.edName);
    assAdd("rtf", Preferences.edName);
  }

  /**
   * Opens a file chooser prefilled with the platform's usual browser name. Cancelling changes
   * nothing.
   */
  void browserBrowse() {
    String root;
    String navigator;
    if (WINDOWS) {
        root="c:\\";
        navigator="iexplore.exe";
    }
    else {
        root="/";
        navigator="mozilla";
    }
    FileDialog openDialog = new FileDialog(
      frame, " Locate browser", FileDialog.LOAD
    );
    openDialog.setDirectory(root);
    openDialog.setFile(navigator);
    openDialog.show();
    String name=openDialog.getFile();
    if (name==null)
      return;
    String path=
      Path.merge(openDialog.getDirectory(),name);
    // (re)set browser
    if (name.equalsIgnoreCase("iexplore.exe"))
      name="Internet Explorer";
    else if (name.equalsIgnoreCase("netscape.exe"))
      name="Netscape";
    labelBrowser.setText(name);
    Preferences.htmName=path;
    // (re)set associations
    assDel("htm", Preferences.htmName);
    assAdd("htm", Preferences.htmName);
    assDel("html", Preferences.htmName);
    assAdd("html", Preferences.htmName);
    assDel("php", Preferences.htmName);
    assAdd("php", Preferences.htmName);
  }

  void save() {
    // UPDATE is sent only after a successful save, so listeners refresh from settings that are on
    // disk.
    if (Preferences.Save()) {
      Message("User settings saved");
      updateConditional();
    }
    else
      Message("Enable to save "+Preferences.Filename);
  }


  //=====================================================================================
  // other public methods

  public boolean hasHtml() {
    int l = comboExt.countItems();
    if (l==0)
      return false;
    int l2 = comboAss.countItems();
    if (l2==0)
      return false;
    for (int i=0; i<l; i++) {
      if (comboExt.getListText(i).compareTo("html")==0)
        return true;
    }
    return false;
  }

  //=====================================================================================
  // listeners

  public void itemStateChanged(ItemEvent event) {
    Object object=event.getSource();

    if(object==checkMemory)
      Preferences.SaveMemory=checkMemory.getState();
    else if(object==checkAutosave)
      Preferences.AutoSave=checkAutosave.getState();
    else if(object==checkSound)
      Preferences.Sound=checkSound.getState();
    else if(object==checkScale)
      Preferences.Scale=checkScale.getState();
    else if(object==checkDirect)
      Preferences.Direct=checkDirect.getState();
    else if(object==checkFScale)
      Preferences.FScale=checkFScale.getState();
    else if(object==checkEd)
      Preferences.EditorAss=checkEd.getState();
    else if(object==checkWrap)
      Preferences.wordWrap=checkWrap.getState();
    else if(object==checkZipSort) {
      boolean res=checkZipSort.getState();
      Preferences.ArcSort=res;
      // ARCSORT tells the listener to redisplay archive contents with the new sort setting.
      sourceActionEvent(ARCSORT);
    }
    else if(object==checkArcRestore)
      Preferences.ArcRestore=checkArcRestore.getState();
    else if(object==checkArcReplace)
      Preferences.ArcReplace=checkArcReplace.getState();
    else if(object==checkDeleteDir)
      Preferences.AskDeleteDir=checkDeleteDir.getState();
    else if(object==checkDeleteFile)
      Preferences.AskDeleteFile=checkDeleteFile.getState();
    else if(object==checkReplace)
      Preferences.AskReplace=checkReplace.getState();
    else if(object==checkHtml)
      Preferences.AskHtml=checkHtml.getState();
    else if(object==checkFloppies) {
      Preferences.FLOPPIES=checkFloppies.getState();
      // REBUILD is sent because the tree's drive list depends on whether floppies are included.
      sourceActionEvent(REBUILD);
    }
    else if(object==checkOpen)
      Preferences.OpenDir=checkOpen.getState();
    else if(object==choiceTab) {
      Preferences.tabStyle=choiceTab.getSelectedIndex();
      // TABS lets the listener redraw tabs in the new style. The stored value is the index in
      // choiceTab.
      setTabs();
    }
    else if(object==choiceLang)
      Preferences.Language=choiceLang.getSelectedIndex();
    else if(object==checkFirst)
      Preferences.AssFirst=checkFirst.getState();
    else if(object==checkEnable)
      enableAss[comboExt.getSelectedIndex()] = checkEnable.getState();
    else if(object==choiceShort) {
      // Switching slots discards unsaved edits in the two fields and loads the chosen slot's
      // stored name and path.
      shortnum=choiceShort.getSelectedIndex();
      fieldShort.setText(Preferences.shortcut[shortnum]);
      fieldPath.setText(Preferences.longpath[shortnum]);
    }
    else if (object == panelList) {
      // Same index mapping as setTab, but driven by the user. listNo keeps the choice for
      // componentShown.
      listNo = panelList.getSelectedIndex();
      cards.select(listNo);
    }
  }


  /**
   * Routes clicks and spinner changes by source. The Associations, Setup and Editor cards each
   * have their own helper above.
   */
  public void actionPerformed(ActionEvent event) {
    Object object=event.getSource();

    if(object==buttonDefault)
      setupDefault();
    else if(object==buttonAutoSetup)
      autoSetup();
    else if(object==buttonSave)
      save();
    else if(object==buttonEdLocate)
      locateEditor();
    else if(object==buttonBBrowse)
      browserBrowse();
    else if(object==comboExt)
      ExtensionAction();
    else if(object==comboAss)
      AssocAction();
    else if (object == buttonAssCls) {
      // Empties only the program field. The list and its flags are unchanged.
      comboAss.editBox.setText("");
    }
    else if(object==buttonAssSearch)
      assocSearch();
    else if (object == buttonAssBrowse)
      assocBrowse();

    else if(object==buttonAssAdd)
      AssocAdd();
    else if(object==buttonAssDef)
      assocDef();
    else if(object==buttonAssClear)
      AssocDel();
    else if(object==buttonAssAll)
      assocAll();
    else if(object==spinnerMemory) {
      Preferences.MemorySize=spinnerMemory.getValue();
      // No event is sent here. The new size is only recorded, and resizeMemory is set, unlike
      // spinnerMenu, which sends RESIZE at once.
      resizeMemory=true;
    }
    else if(object==spinnerMemBase) {
      Preferences.MemBaseSize=spinnerMemBase.getValue();
      resizeMemory=true;
    }
    else if(object==spinnerMenu) {
      Preferences.menuSize=spinnerMenu.getValue();
      sourceActionEvent(RESIZE);
    }
    else if(object==tabStylePanel) {
      sourceActionEvent(STYLE);
    }
    else if(object==buttonShortSet) {
      // Writes both fields into slot shortnum. SHORTCUT lets the listener rebuild its shortcut
      // buttons.
      String label = fieldShort.getText();
      Preferences.shortcut[shortnum] = label;
      Preferences.longpath[shortnum] = fieldPath.getText();
      sourceActionEvent(SHORTCUT);
    }
  }


  //=====================================================================================
  // other listeners

  void general_componentShown() {
    dispTip("Desktop's look and feel, auto saving...");
  }

  void SetupDir_componentShown() {
    dispTip("Directory lists and path fields");
  }

  void SetupText_componentShown() {
    dispTip("Editor preferences");
  }

  void SetupStyle_componentShown() {
    dispTip("Fonts and colors");
    // Makes sure the style panel itself is visible whenever its card comes forward.
    tabStylePanel.setVisible(true);
  }

  public void componentShown(ComponentEvent event) {
    Object object=event.getSource();

    if(object==tabGeneral)
      general_componentShown();
    else if(object==tabStylePanel)
      SetupStyle_componentShown();
    else if(object==tabFiles)
      SetupDir_componentShown();
    else if(object==tabText)
      SetupText_componentShown();
    // Runs for each watched card, so the list highlight returns to listNo even after an item event
    // or setTab.
    panelList.select(listNo);
  }

  public void componentHidden(ComponentEvent event) {}

  public void componentResized(ComponentEvent event) {}

  public void componentMoved(ComponentEvent event) {}


  /**
   * Calls paint directly, so a repaint draws over the old contents without first filling the area
   * with the background color.
   */
  @Override
  public void update(Graphics g) {
    paint(g);
  }

}
