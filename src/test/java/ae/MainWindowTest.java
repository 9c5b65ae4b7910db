/*
 * Drives the explorer's main window, started on a temporary directory, through its tabs, its
 * source and target lists, the editor tab, the folder tree and the About dialog. Each test starts
 * its own window with App.start, reads public fields of the returned object, and uses App's click,
 * key and menu helpers as the user's input.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.jupiter.api.Test;

/** The main window: its tabs, both lists, the editor tab and the tree. */
class MainWindowTest extends App {

    @Test
    void startsWithItsTabsAndBothListsOnTheWorkingDirectory() throws Exception {
        // The subdirectory is made before the start so the source list has an entry, which is
        // expected first.
        new File(tmp.toFile(), "sub").mkdir();
        ae = App.start(tmp);
        assertEquals(3, ae.tabbedAE.labels.size());
        assertEquals(ae.tabDirNo, ae.tabbedAE.getTab());
        assertEquals(tmp.toString(), ae.source.getDir());
        assertEquals(tmp.toString(), ae.target.getDir());
        assertTrue(ae.source.getListItems().length > 0);
        assertEquals("sub", ae.source.getListItems()[0]);
    }

    @Test
    void editorTabShowsTheTextToolbarAndEnablesTheEditorMenu() throws Exception {
        ae = App.start(tmp);
        // Save is disabled on the directory tab, enabled with Swap disabled on the editor tab, and
        // disabled again after switching back.
        assertFalse(ae.miSave.isEnabled());
        App.clickTab(ae.tabbedAE, ae.tabTextNo);
        assertEquals(ae.tabTextNo, ae.tabbedAE.getTab());
        assertTrue(ae.editor.isVisible());
        assertTrue(ae.toolText.isVisible());
        assertFalse(ae.toolDir.isVisible());
        assertTrue(ae.miSave.isEnabled());
        assertFalse(ae.miSwap.isEnabled());

        App.clickTab(ae.tabbedAE, ae.tabDirNo);
        assertTrue(ae.toolDir.isVisible());
        assertFalse(ae.miSave.isEnabled());
    }

    @Test
    void treeShowsTheRootExpandsToSubdirectoriesAndSetsTheSource() throws Exception {
        ae = App.start(tmp);
        // The tree sits on the destination side's tab numbered noTree and at first shows only the
        // root row "/".
        App.clickTab(ae.tabDst, ae.noTree);
        TreeDir tree = ae.treemanager.treeDir;
        assertEquals(1, tree.getViewCount());
        assertEquals("/", tree.getRootNode().getText());

        // The click at x 30 selects the root and the right arrow expands it, so the view then
        // holds the root plus each directory directly under "/".
        App.click(tree, 30, 5);
        App.key(tree, KeyEvent.VK_RIGHT);
        File[] dirs = new File("/").listFiles(File::isDirectory);
        assertEquals(1 + dirs.length, tree.getViewCount());

        // The test relies on the real file system having a directory named tmp under the root.
        DTreeNode tmpNode = null;
        for (Object n : tree.shown) if (((DTreeNode) n).getText().equals("tmp")) tmpNode = (DTreeNode) n;
        assertNotNull(tmpNode);
        // The visible row is the node's index among shown nodes minus top; the click lands 5
        // pixels into that row and 30 pixels right of the node's mark.
        int row = tree.shown.indexOf(tmpNode) - tree.top;
        App.click(tree, tree.markX(tmpNode) + 30, row * tree.rowHeight() + 5);
        assertSame(tmpNode, tree.getSelectedNode());
        App.click(ae.treemanager.buttonMakeSrc);
        assertEquals("/tmp", ae.source.getDir());
    }

    @Test
    void aboutShowsTheReleaseUntilOk() throws Exception {
        ae = App.start(tmp);
        String[] shown = new String[2];
        // When an AboutDialog appears, the callback copies its labels into the array and then
        // sends the Ok action.
        App.whenShown(AboutDialog.class, w -> {
            AboutDialog about = (AboutDialog) w;
            shown[0] = about.labelName.getText();
            shown[1] = about.labelVersion.getText() + " " + about.labelRelease.getText();
            about.actionPerformed(new java.awt.event.ActionEvent(about.buttonOk, 0, "Ok"));
        });
        App.menu(ae.miAbout);
        assertEquals(ae.getTitle().trim(), shown[0]);
        assertEquals("Version " + AdvancedExplorer.VERSION + AdvancedExplorer.SUBVERSION + " " + AdvancedExplorer.RELEASE, shown[1]);
    }
}
