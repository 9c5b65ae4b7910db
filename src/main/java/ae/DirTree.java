package ae;

import java.io.File;

/** Returns the tree structure of a branch (i.e. a directory)  */
public class DirTree {

    /**
     * 32 spaces, matching LIMIT_MAX. The indent uses at most Depth - 1 (31) characters of it.
     */
    static String SBuffer = "                                ";
    static int Depth = 3; // user can change the value
    static final int LIMIT_MIN = 2; // minimum depth
    static final int LIMIT_MAX = 32; // maximum depth

    /**
     * Clamped to 2..32, e.g. 40 becomes 32 and 0 becomes 2.
     */
    public static void setDepth(int d) {
        if (d < LIMIT_MIN) {
            d = LIMIT_MIN;
        }
        if (d > LIMIT_MAX) {
            d = LIMIT_MAX;
        }
        Depth = d;
    }
    VectorString tree = new VectorString();

    /** Return an array of the indented directory names found below a given branch */
    public String[] makeDirTree(String p) {
        // startPath is kept for buildPath, which must run on the same instance.
        ARBOMAX = 0;
        startPath = p;
        tree.clear();
        makeTree(p, 0);
        int m = tree.size();
        String t[] = new String[m];
        tree.copyInto(t);
        return t;
    }
    int ARBOMAX; // number of directories found
    String startPath;

    /** Internal recursive method used to create the directories tree  */
    public void makeTree(String branch, int deep) {
        File curdir = new File(branch);
        String fic;
        String curlist[] = curdir.list();
        // An unreadable directory adds no branch.
        if (curlist == null) {
            return;
        }
        File f;
        for (int i = 0; i < curlist.length; i++) { // loop on the FILES of current directory
            fic = curlist[i];
            f = new File(branch, fic);
            if (f.isDirectory()) {
                ARBOMAX++;
                StringBuffer e = new StringBuffer(deep + fic.length());
                tree.addElement(e.append(SBuffer.substring(0, deep)).append(fic));
                if (deep < (Depth - 1)) {
                    makeTree(Path.merge(branch, fic), deep + 1); // recursive call
                }
            }
        }
    }

    /** Return the full path of a selected branch in a directory tree */
    public String buildPath(DTreeView treeDir) {
        DTreeNode node = treeDir.getSelectedNode();
        String path = "";
        while (node != null) {
            path = Path.merge(node.getText(), path);
            node = node.getParent();
        }
        return Path.merge(startPath, path);
    }
}
