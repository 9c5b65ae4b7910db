/*
 * Keeps the program's settings in static fields and moves them to and from two properties files in
 * the directory Dir. Load reads Filename into p and assigns every setting, with platform-dependent
 * defaults for program paths and the shortcut buttons. Save writes the same keys back from the
 * fields, so a Save followed by a Load restores them. configLoad reads AE.config into config on
 * its own and fills the lists of external programs. Disp prints p, and delete removes the settings
 * file named by Dir and Filename.
 */
package ae;

import java.awt.Color;
import java.awt.Font;

public class Preferences {
  /**
   * p holds the settings as last loaded by Load or built by Save, and config holds AE.config; both
   * stay null until those methods create them, so calling Disp before Load or Save fails on a null
   * p.
   */
  static DProperties p = null, config = null;
  /**
   * Folder for both settings files, initially the JVM working directory.
   */
  public static String Dir = System.getProperty("user.dir");
  public static String Filename = "AE.Init";

  /**
   * Evaluated once at class initialisation; configLoad and the button defaults in Load branch on
   * it.
   */
  public static boolean WINDOWS = OS.isWindows(); // os-specific settings

  // General
  public static int MemorySize = 16;
  public static int MemBaseSize = 3;
  public static boolean SaveMemory = false;
  public static boolean AutoSave = false;
  /**
   * Stored as text, decoded by Load with DProperties.stringToColor and written back by Save as a
   * Color.
   */
  public static Color UserColor;
  public static int CurrentStyle;
  public static boolean Sound;
  /**
   * PrgBg and PrgFg are resolved through ColorList from the names in sPrgBg and sPrgFg; Save
   * stores only the names, so a colour change persists only if the name fields change too.
   */
  public static Color PrgBg, PrgFg;
  public static String sPrgBg, sPrgFg;
  public static Style MessageStyle = new Style();
  public static int Language;
  public static int tabStyle = 1;
  public static int menuSize = 16;
  public static int panelTarget = 0;

  // Partial Menu Access
  public static boolean ArcSort = true;
  public static boolean AskDeleteDir = true;
  public static boolean AskDeleteFile = false;
  public static boolean AskReplace = false;
  public static boolean AskHtml = false;
  public static boolean MakeBak = true;
  public static boolean ArcRestore = true;
  public static boolean ArcReplace = true;
  public static boolean OpenDir = true;

  // Lists
  public static Style DirStyle = new Style();
  /**
   * Eight quick-access buttons: shortcut holds each label and longpath the directory at the same
   * index; Load and Save handle exactly indices 0 to 7 under the keys button0 to button7 and path0
   * to path7.
   */
  public static String shortcut[] = {"", "", "", "", "", "", "", ""};
  public static String longpath[] = {"", "", "", "", "", "", "", ""};

  public static boolean ArcRecurse = true;
  public static boolean ArcInclude = true;
  public static boolean StoreOnly = false;

  // Images
  public static boolean Scale, Direct;
  public static boolean FScale;
  public static int Inversed = 0;
  public static int Compression = 0; // unimplemented

  // Tree
  public static Style TreeStyle = new Style();
  public static boolean FLOPPIES = false;

  // Web Page
  public static Style TextStyle = new Style();

  // Editor
  public static boolean EditorAss = false;
  public static boolean wordWrap = true;
  public static int AssNumber = 0;
  public static boolean AssFirst = false;

  // Associations
  public static String edName = "wordpad.exe";
  public static String htmName = "iexplore.exe";
  public static String playPath = "";
  public static String paintPath = "";
  public static String helpPath = "";
  public static String pdfPath = "";

  // Page
  static String pageColor = "None";

  // ThumbNails
  static int ThumbWidth = 64;
  static int ThumbCell = 68;
  static boolean ThumbBorder = true;
  static boolean ThumbName = true;
  static boolean ThumbSize = true;
  static boolean ThumbType = true;

  // Language files
  final static int ENGLISH = 0;
  final static int FRANCAIS = 1;
  final static int ESP = 2;
  final static int DEU = 3;
  final static int RUS = 4;
  final static int ITA = 5;
  final static int POR = 6;
  final static int DAN = 7;
  final static int NOR = 8;
  final static int SWE = 9;
  final static int FIN = 10;
  final static int ROM = 11;
  final static int POL = 12;
  final static int HUN = 13;
  final static int TCH = 14;
  final static int SLO = 15;
  final static int OTHER = 15;

  /**
   * Base names of the language files, indices 0 to 16; entries 0 to 15 follow the order of the
   * constants ENGLISH to SLO.
   */
  public static String LangFile[] = {"AEEng", "AEFra", "AEEsp", "AEDeu",
      "AERus", "AEIta", "AEPor", "AEDan", "AENor", "AESve", "AESuo", "AERom",
      "AEPol", "AEHun", "AECes", "AESlo", "AEOth"};

  // third-party programs
  static VectorString navigator = new VectorString(3);
  static VectorString editor = new VectorString(3);
  static VectorString painter = new VectorString(3);
  static VectorString viewer = new VectorString(3);
  static VectorString helper = new VectorString(3);
  static VectorString player = new VectorString(3); // avi/mpeg

  /**
   * Returns true only when load reports more than zero entries. A failed load is printed rather
   * than thrown, and the lists are still filled from config, each get call carrying the two
   * program names chosen for the current platform.
   */
  public static boolean configLoad() {
    boolean ok = false;
    config = new DProperties();
    try {
      ok = config.load(Dir, "AE.config") > 0;
    } catch (Exception e) {
      e.printStackTrace();
    }

    // enter data
    if (WINDOWS) {
      navigator = config.get("Navigator", "iexplore.exe", "netscape.exe");
      editor = config.get("Editor", "wordpad.exe", null);
      painter = config.get("Painter", "mspaint.exe", null);
      viewer = config.get("DocViewer", "acrord32.exe", "gsview.exe");
      helper = config.get("Helper", "winhelp.exe", null);
      player = config.get("Player", "mplayer.exe", "mplayer2.exe");
    }
    else {
      navigator = config.get("Navigator", "mozilla", "konqueror");
      editor = config.get("Editor", "kedit", "gedit");
      painter = config.get("Painter", "kpaint", "gimp");
      viewer = config.get("DocViewer", "gsview", null);
      helper = config.get("Helper", "gsview", null);
      player = config.get("Player", "kview", "xine");
    }
    return ok;
  }

  /**
   * Returns true only when load reports more than zero entries. On an exception the trace is
   * printed and reading goes on against the fresh DProperties, so every field below is still
   * assigned, each get call carrying its own default.
   */
  public static boolean Load() {
    boolean ok = false;

    p = new DProperties();
    try {
      ok = p.load(Dir, Filename) > 0;
    } catch (Exception e) {
      e.printStackTrace();
    }

    // fonts and colors
    DirStyle.set("window", "windowText", "Dialog", Font.PLAIN, 16);
    TextStyle.set("slate", "black", "SansSerif", Font.PLAIN, 16);
    TreeStyle.set("window", "windowText", "Dialog", Font.PLAIN, 12);
    MessageStyle.set("control", "controlText", "Helvetica", Font.BOLD, 14);

    // General
    MemorySize = p.get("DirListSize", 16);
    MemBaseSize = p.get("DirListBase", 3);
    // Field initialisers only hold until Load runs, and Load's defaults can differ: menuSize
    // starts at 16 but Load passes 8, and ThumbWidth starts at 64 but Load passes 80.
    menuSize = p.get("MenuSize", 8);
    SaveMemory = p.get("SaveDirList", true);
    AutoSave = p.get("AutoSaveSetup", true);
    // Color.lightGray is the default passed; the stored value is text turned into a Color by
    // stringToColor.
    UserColor = DProperties.stringToColor(p.get("UserColor", Color.lightGray));
    CurrentStyle = p.get("CurrentStyle", 0);
    Sound = p.get("Sound", true);
    sPrgBg = p.get("PrgBackground", "control");
    sPrgFg = p.get("PrgForeground", "controlText");
    // Colours are looked up by name, and the names stay in sPrgBg and sPrgFg for Save.
    PrgBg = ColorList.getColor(sPrgBg);
    PrgFg = ColorList.getColor(sPrgFg);
    MessageStyle.tokenize(p.get("MessageStyle", MessageStyle));
    Language = p.get("Language", 0);
    tabStyle = p.get("TabStyle", 2);
    panelTarget = p.get("PanelTarget", 0);

    // Images
    Scale = p.get("PanelScaled", false);
    Direct = p.get("ImageDirect", false);
    FScale = p.get("ScreenScaled", true);

    // Directories
    AskDeleteDir = p.get("AskToDeleteDir", true);
    AskDeleteFile = p.get("AskToDeleteFile", false);
    AskReplace = p.get("AskReplace", true);
    AskHtml = p.get("AskHtml", false);

    DirStyle.tokenize(p.get("DirStyle", DirStyle));
    ArcSort = p.get("ArcSorting", false);

    // Archives
    ArcRecurse = p.get("ArcRecurse", true);
    ArcInclude = p.get("ArcInclude", true);
    StoreOnly = p.get("StoreOnly", false);

    ArcRestore = p.get("ArcRestore", true);
    ArcReplace = p.get("ArcReplace", true);
    OpenDir = p.get("OpenDir", true);

    // Tree
    TreeStyle.tokenize(p.get("TreeStyle", TreeStyle));
    FLOPPIES = p.get("Floppies", false);

    // Text
    MakeBak = p.get("MakeBak", true);
    TextStyle.tokenize(p.get("TextStyle", TextStyle));

    EditorAss = p.get("EditorAssoc", false);
    // Overwritten below by the EditorPath entry, so edName ends as whatever EditorPath yields.
    edName = p.get("Editor", "wordpad.exe");
    wordWrap = p.get("WrapAround", true);

    // Associations
    AssNumber = p.get("AssocNumber", 0);
    AssFirst = p.get("AssocPriority", false);

    // The default editor and browser differ by platform.
    if (OS.isWindows()) {
      edName = p.get("EditorPath", "wordpad.exe");
      htmName = p.get("NavigatorPath", "iexplore.exe");
    }
    else {
      edName = p.get("EditorPath", "kedit");
      htmName = p.get("NavigatorPath", "mozilla");
    }

    playPath = p.get("PlayerPath", "");
    paintPath = p.get("PainterPath", "");
    helpPath = p.get("HelperPath", "");
    pdfPath = p.get("PdfPath", "");

    // Page
    pageColor = p.get("PageColor", "None");

    // ThumbNail
    ThumbWidth = p.get("ThumbWidth", 80);
    ThumbCell = p.get("ThumbCell", 84);
    ThumbBorder = p.get("ThumbBorder", false);
    ThumbName = p.get("ThumbName", true);
    ThumbSize = p.get("ThumbSize", true);
    ThumbType = p.get("ThumbType", true);

    // quick access buttons
    if (WINDOWS) {
      shortcut[0] = p.get("button0", "a:");
      shortcut[1] = p.get("button1", "c:");
      shortcut[2] = p.get("button2", "d:");
      shortcut[3] = p.get("button3", "e:");
      shortcut[4] = p.get("button4", "f:");
      shortcut[5] = p.get("button5", "g:");
      shortcut[6] = p.get("button6", "h:");
      shortcut[7] = p.get("button7", "i:");

      longpath[0] = p.get("path0", "a:");
      longpath[1] = p.get("path1", "c:");
      longpath[2] = p.get("path2", "d:");
      longpath[3] = p.get("path3", "e:");
      longpath[4] = p.get("path4", "f:");
      longpath[5] = p.get("path5", "g:");
      longpath[6] = p.get("path6", "h:");
      longpath[7] = p.get("path7", "i:");
    }
    else { // linux
      shortcut[0] = p.get("button0", "/");
      shortcut[1] = p.get("button1", "root");
      shortcut[2] = p.get("button2", "usr");
      shortcut[3] = p.get("button3", "home");
      shortcut[4] = p.get("button4", "windows");
      shortcut[5] = p.get("button5", "floppy");
      shortcut[6] = p.get("button6", "cdrom");
      shortcut[7] = p.get("button7", "zip");

      longpath[0] = p.get("path0", "/");
      longpath[1] = p.get("path1", "/root");
      longpath[2] = p.get("path2", "/usr");
      longpath[3] = p.get("path3", "/home");
      longpath[4] = p.get("path4", "/windows");
      longpath[5] = p.get("path5", "/floppy");
      longpath[6] = p.get("path6", "/cdrom");
      longpath[7] = p.get("path7", "/zip");
    }

    return ok;
  }

  /**
   * Prints p to standard output; p must already exist from Load or Save.
   */
  public static void Disp() {
    p.list(System.out);
  }

  /**
   * Builds a new DProperties instead of editing the loaded one, so only the keys written here
   * reach the file, and each must match the name Load reads for the setting to survive a restart.
   * Returns true only when save reports more than zero.
   */
  public static boolean Save() {
    p = new DProperties(64);
    // General
    p.put("#General");
    // Entries starting with # mark the groups of keys that follow them.
    p.put("DirListSize", MemorySize);
    p.put("DirListBase", MemBaseSize);
    p.put("MenuSize", menuSize);
    p.put("SaveDirList", SaveMemory);
    p.put("AutoSaveSetup", AutoSave);
    p.put("UserColor", UserColor);
    p.put("CurrentStyle", CurrentStyle);
    p.put("Sound", Sound);

    p.put("PrgBackground", sPrgBg);
    p.put("PrgForeground", sPrgFg);
    p.put("MessageStyle", MessageStyle);
    p.put("Language", Language);
    p.put("TabStyle", tabStyle);
    p.put("PanelTarget", panelTarget);

    // Images
    p.put("#Images");
    p.put("PanelScaled", Scale);
    p.put("ImageDirect", Direct);
    p.put("ScreenScaled", FScale);

    // Lists
    p.put("#Directories");
    p.put("AskToDeleteDir", AskDeleteDir);
    p.put("AskToDeleteFile", AskDeleteFile);
    p.put("AskReplace", AskReplace);
    p.put("AskHtml", AskHtml);
    p.put("DirStyle", DirStyle);

    // Archives
    p.put("#Archives");
    p.put("ArcSorting", ArcSort);
    p.put("ArcRecurse", ArcRecurse);
    p.put("ArcInclude", ArcInclude);
    p.put("StoreOnly", StoreOnly);

    // Dialogs
    p.put("ArcRestore", ArcRestore);
    // No # entry precedes these dialog flags, so they follow the #Archives entries.
    p.put("ArcReplace", ArcReplace);
    p.put("OpenDir", OpenDir);

    p.put("#Tree");
    p.put("TreeStyle", TreeStyle);
    p.put("Floppies", FLOPPIES);

    p.put("#Text");
    p.put("MakeBak", MakeBak);
    p.put("TextStyle", TextStyle);
    p.put("EditorAssoc", EditorAss);
    // edName is written under both Editor and EditorPath, so either key read by Load gives the
    // same name.
    p.put("Editor", edName);
    p.put("WrapAround", wordWrap);

    p.put("#Associations");
    p.put("AssocNumber", AssNumber);
    p.put("AssocPriority", AssFirst);

    p.put("EditorPath", edName);
    p.put("NavigatorPath", htmName);
    p.put("PlayerPath", playPath);
    p.put("PainterPath", paintPath);
    p.put("HelperPath", helpPath);
    p.put("PdfPath", pdfPath);

    p.put("#Web page");
    p.put("PageColor", pageColor);

    p.put("#ThumbNail");
    p.put("ThumbWidth", ThumbWidth);
    p.put("ThumbCell", ThumbCell);
    p.put("ThumbBorder", ThumbBorder);
    p.put("ThumbName", ThumbName);
    p.put("ThumbSize", ThumbSize);
    p.put("ThumbType", ThumbType);

    // Written the same way on every platform; the platform only decides the defaults Load passes.
    p.put("button0", shortcut[0]);
    p.put("button1", shortcut[1]);
    p.put("button2", shortcut[2]);
    p.put("button3", shortcut[3]);
    p.put("button4", shortcut[4]);
    p.put("button5", shortcut[5]);
    p.put("button6", shortcut[6]);
    p.put("button7", shortcut[7]);

    p.put("path0", longpath[0]);
    p.put("path1", longpath[1]);
    p.put("path2", longpath[2]);
    p.put("path3", longpath[3]);
    p.put("path4", longpath[4]);
    p.put("path5", longpath[5]);
    p.put("path6", longpath[6]);
    p.put("path7", longpath[7]);
    int r = p.save(Dir, Filename);
    return r > 0;
  }

  /**
   * Removes the file at Dir and Filename through DProperties.delete and returns its result; the
   * fields in memory keep their values.
   */
  public static boolean delete() {
    return DProperties.delete(Dir, Filename);
  }
}
