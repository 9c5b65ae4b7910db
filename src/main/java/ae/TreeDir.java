/*
 * Fills a directory tree with a root for each existing drive letter on Windows, or a single "/"
 * root elsewhere, and grows it on demand. A node is flagged expandable when its directory holds a
 * subdirectory. When an incomplete node is opened, complete rebuilds its path by merging node
 * texts from it up to the root, and makeBranch inserts one child per subdirectory. The drive list
 * and its count are static, so every instance shares them.
 */
package ae;

import java.awt.Cursor;
import java.io.File;

public class TreeDir extends DTreeView {
	
  static String letters = "abcdefghijklmnopqrstuvwxyz";
  static VectorString Disks = new VectorString(); // List of existing disk :c:, ...
  static int maxUnits = 0; // disk count
  
  public TreeDir() {
  }
  
  public TreeDir(VectorString listOfDrives) {
    this();
    Disks = listOfDrives;
  }
  
  static void setDisks (String[] dlist) {
  	for (int i = 0; i<dlist.length; i++) {
  	Disks.addElement(dlist[i]);
  	}
  }
  
  
  /**
   * Letters index from 0, so starting at 2 begins the scan at c: when FLOPPIES is off. The drive
   * list is cleared first, which replaces anything set by setDisks or the constructor.
   */
  void driveIdent() {
	if (OS.isWindows()) {  
      int i = 0; // first drive letter to test
      int l = letters.length();
      maxUnits = 0;
      Disks.clear();
      if (!Preferences.FLOPPIES) {
      	i = 2; // skip a: and b:
      }
      for ( ; i < l; i++) {
        char c = letters.charAt(i);
        String drive = c + ":";
        File test = new File(drive + File.separatorChar);
        if (test.exists()) {
          Disks.addElement(drive);
          maxUnits++;
        }
      }
    }  
  }
  
  /**
   * Stops at the first subdirectory found; with none, the node's flags are left as they were.
   */
  void setSub(DTreeNode node, String curDir) {
    String[] l = new File(curDir, File.separator).list();
    int m = l.length;
    for (int i = 0; i < m; i++) {
      if (new File(curDir, l[i]).isDirectory()) {
        node.isDirectory = true;
        node.isExpandable = true;
        return;
      }
    }
  }
  
  public void init() {
    if (OS.isWindows()) {
      driveIdent();
      for (int i = 0; i < maxUnits; i++) {
        String disk = Disks.elementAt(i);
        DTreeNode node = new DTreeNode(disk, DirIcons.IconDrive, DirIcons.IconDrive, this);
        append(node);
        setSub(node, disk);
      }
    } else {
      DTreeNode node = new DTreeNode("/", this);
      append(node);
      setSub(node,"/");
    }
  }
  
  @Override
  protected void complete(DTreeNode node, int x, int y) {
    if (!node.isIncomplete())
      return;
    String path = "";
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    for (DTreeNode tNode = node; tNode != null; tNode = tNode.getParent()) {
      path = Path.merge(tNode.getText(), path);
    }
    makeBranch(node, path);
    setCursor(Cursor.getDefaultCursor());
  }
  
  /**
   * The first subdirectory is inserted with mode 0 against the opened node. Each later one uses
   * mode 2 against the directory inserted just before it, because oldNode moves to each new node.
   */
  public void makeBranch(DTreeNode oldNode, String branch) {
    int mode = 0;
    boolean first = true;
    branch = Path.makeJavaRoot(branch);
    String[] curlist = new File(branch, File.separator).list();
    // A directory that cannot be read, or is gone, gets no branch.
    if (curlist == null) return;
    int l = curlist.length;
    for (int i = 0; i < l; i++) {
      String fic = curlist[i];
      try {
        if (new File(branch, fic).isDirectory()) {
          DTreeNode newNode = new DTreeNode(fic, DirIcons.IconDir, DirIcons.Expanded, this);
          if (first) {
            mode = 0;
            first = false;
          } else {
            mode = 2;
          }
          insert(newNode, oldNode, mode);
          setSub(newNode, branch + File.separator + fic);
          oldNode = newNode;
        }// isDir
      }catch(NullPointerException e) {
        ;
      }
    }
  }// of makeBranch
  
  /**
   * Returns the empty string when nothing is selected.
   */
  public String getSelectedPath() {
    DTreeNode node = getSelectedNode();
    String path = "";
    while (node != null) {
      path = Path.merge(node.getText(), path);
      node = node.getParent();
    }
    return path;
  }
}// of TreeDir
