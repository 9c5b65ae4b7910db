/*
 * Calls the archive, compare, text-loading, directory-listing, locate, tree, sort, path and
 * property code directly, without the main window. Each test gets a fresh temporary directory from
 * @TempDir. Static switches such as the Preferences archive flags and DirTools.stopFlag are set
 * before the calls that read them.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Label;
import java.awt.List;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Archives, file compare and locate. */
class FilesTest {

    @TempDir
    Path tmp;

    /**
     * Creates the parent directories, writes the text and returns the file.
     */
    static File write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
        return f;
    }

    @Test
    void zipMadeAndExtracted() throws Exception {
        File src = tmp.resolve("src").toFile();
        write(new File(src, "a.txt"), "alpha");
        write(new File(src, "sub/b.txt"), "beta");
        String zip = tmp.resolve("out.zip").toString();
        Preferences.ArcRecurse = true;
        Preferences.ArcInclude = true;
        Preferences.ArcRestore = true;

        // Both names are archived. With recursion on, the directory name sub brings its b.txt
        // along.
        assertEquals(2, Archiver.archive(src.getPath(), new String[] {"a.txt", "sub"}, zip));
        // A name that is gone leaves out itself alone.
        assertEquals(1, Archiver.archive(src.getPath(), new String[] {"gone.txt", "a.txt"}, tmp.resolve("one.zip").toString()));
        File dest = tmp.resolve("dest").toFile();
        dest.mkdir();
        // The result is compared as a Point of (2, 2). Both files must come back with their
        // contents and paths, sub/b.txt included.
        java.awt.Point r = new Archiver().unArchive(zip, dest.getPath());

        assertEquals(new java.awt.Point(2, 2), r);
        assertEquals("alpha", Files.readString(new File(dest, "a.txt").toPath()));
        assertEquals("beta", Files.readString(new File(dest, "sub/b.txt").toPath()));

        // With "Erase previous" off, existing files are kept, and keeping them is no error, in an
        // archive whose header gives the entry's size too.
        String stored = tmp.resolve("stored.zip").toString();
        // A STORED entry must have its size and CRC set before putNextEntry, or ZipOutputStream
        // throws. Here the entry holds the five bytes "other".
        try (java.util.zip.ZipOutputStream zos = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(stored))) {
            java.util.zip.ZipEntry e = new java.util.zip.ZipEntry("a.txt");
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update("other".getBytes());
            e.setMethod(java.util.zip.ZipEntry.STORED);
            e.setSize(5);
            e.setCrc(crc.getValue());
            zos.putNextEntry(e);
            zos.write("other".getBytes());
        }
        // A file named like the entry already exists. With ArcReplace off it must be kept, and
        // keeping it must not set Archiver.error.
        write(new File(dest, "a.txt"), "mine");
        Preferences.ArcReplace = false;
        try {
            assertEquals(new java.awt.Point(1, 1), new Archiver().unArchive(stored, dest.getPath()));
            assertFalse(Archiver.error);
        } finally {
            Preferences.ArcReplace = true;
        }
        assertEquals("mine", Files.readString(new File(dest, "a.txt").toPath()));
    }

    @Test
    void filesComparedByContent() throws Exception {
        File a = write(tmp.resolve("a").toFile(), "same text");
        File b = write(tmp.resolve("b").toFile(), "same text");
        // c differs from a only in its last character.
        File c = write(tmp.resolve("c").toFile(), "same texT");
        DirTools.stopFlag = false;
        assertTrue(DirTools.compare(a.getPath(), b.getPath()));
        assertFalse(DirTools.compare(a.getPath(), c.getPath()));
        // A missing second file compares as different rather than throwing.
        assertFalse(DirTools.compare(a.getPath(), tmp.resolve("none").toString()));
        // Files that differ leave no file open.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) DirTools.compare(a.getPath(), c.getPath());
        assertTrue(new File("/proc/self/fd").list().length - open < 50);
    }

    @Test
    void textReadInBlocksKeepsCharactersAcrossTheirBorder() throws Exception {
        // é takes more than one byte in UTF-8, and the leading 'a' shifts every é by one byte. As
        // a result, some é straddles the border of any block size the reader uses.
        String text = "a" + "\u00e9".repeat(20000);
        Files.writeString(tmp.resolve("t.txt"), text, java.nio.charset.Charset.defaultCharset());
        java.awt.TextArea area = new java.awt.TextArea();
        Disk.open(tmp.toString(), "t.txt", area);
        // The expected text goes through the same default charset, so the check holds on any
        // platform charset.
        assertTrue(new String(text.getBytes()).equals(area.getText()));
    }

    @Test
    void aDirectoryWithoutSizesStillLists() throws Exception {
        write(tmp.resolve("a.txt").toFile(), "a");
        Directory d = new Directory();
        d.setPath(tmp.toString());
        DirBox box = new DirBox(true);
        d.dispDir(box, "");
        // Subtracting MAXINDIRS from the row count must leave 1, the single file.
        assertEquals(1, box.countItems() - d.MAXINDIRS);
    }

    @Test
    void locateFindsAFileInASubdirectory() throws Exception {
        write(tmp.resolve("x/y/target.txt").toFile(), "t");
        write(tmp.resolve("z/other.txt").toFile(), "o");
        List list = new List();
        LocateEngine fre = new LocateEngine(tmp.toString(), "target.txt", list, true);
        fre.setLabel(new Label());
        fre.setOccur(0);
        fre.FindIt();
        assertEquals(1, fre.getOccur());
        assertEquals(tmp.resolve("x/y/target.txt").toString(), list.getItem(0));
    }

    @Test
    void treesListsAndSortsStayWhole() throws Exception {
        write(tmp.resolve("a/b/c.txt").toFile(), "c");
        DirTree tree = new DirTree();
        assertEquals(2, tree.makeDirTree(tmp.toString()).length);
        // A second call gives the same two directories, a and a/b, so repeated calls do not pile
        // up entries.
        assertEquals(2, tree.makeDirTree(tmp.toString()).length);
        // A path that is a file yields no directories.
        assertEquals(0, tree.makeDirTree(tmp.resolve("a/b/c.txt").toString()).length);
        TreeDir view = new TreeDir();
        // A branch built from a path that does not exist must not throw.
        view.makeBranch(view.getRootNode(), tmp.resolve("gone").toString());

        // Seven names in mixed order must come back sorted.
        Sort sort = new Sort(new String[] {"f", "e", "d", "c", "b", "a", "g"});
        sort.shell(7);
        assertArrayEquals(new String[] {"a", "b", "c", "d", "e", "f", "g"}, sort.rebuild());

        // A list shown again from an old top row past its end, once files are gone
        DirBox box = new DirBox(true);
        box.setBounds(0, 0, 200, 120);
        box.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        Directory d = new Directory(true);
        d.setPath(tmp.resolve("a/b").toString());
        // The top row 3 lies past the end of a directory holding one file, and the paint below
        // must still succeed.
        d.dispDir(box, "", 3);
        box.paint(new java.awt.image.BufferedImage(200, 120, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());

        DirSimple simple = new DirSimple(true);
        simple.addItem("dir");
        simple.addItem("x", false);
        simple.addItem("y");
        // Only y is selected. The entry dir and the entry x added with false are left out.
        simple.selectAllFiles(1);
        assertArrayEquals(new String[] {"y"}, simple.getSelectedItems());
    }

    @Test
    void pathsWithNothingAfterTheDriveAndBareKeys() {
        // "c:" has nothing after the drive, so the relative path and the file name are both empty.
        assertEquals("", ae.Path.getRelativePath("c:"));
        ae.Path.split("c:");
        assertEquals("", ae.Path.Filename);
        DProperties p = new DProperties();
        p.put("Flag");
        // A key stored with no value yields an empty list.
        assertEquals(0, p.get("Flag", "a", "b").size());
    }
}
