/*
 * Drives the running file manager through its menus, lists and dialogs against files built under
 * tmp, then checks the files on disk or the widgets' state. The make and read helpers write and
 * read text files under tmp. The start helper creates the two list directories, starts the program
 * in tmp and points the source and target lists at them, so each test calls it before touching ae.
 * Answers to dialogs are registered with App.answer, App.whenShown or App.choose before the action
 * that opens them. Static Preferences flags that a test turns on are set back in a finally block,
 * because they outlive the test.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.List;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The file manager's jobs, as its menus and lists run them. A question left unanswered fails the
 * test.
 */
@Timeout(30)
class FileManagerTest extends App {

    /**
     * Creates the parent directories first, so nested names such as "src/sub/c.txt" work. Returns
     * the File so a test can delete or inspect it later.
     */
    File make(String name, String text) throws Exception {
        File f = tmp.resolve(name).toFile();
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
        return f;
    }

    /**
     * Reads the whole file under tmp. A missing file throws, which fails the test.
     */
    String read(String name) throws Exception {
        return Files.readString(tmp.resolve(name));
    }

    /** The program started in tmp, with the source list on src and the target list on dst */
    void start(String src, String dst) throws Exception {
        // Both directories exist before the program starts, so the paths given to the two lists
        // below are real directories.
        tmp.resolve(src).toFile().mkdirs();
        tmp.resolve(dst).toFile().mkdirs();
        ae = App.start(tmp);
        App.on(() -> {
            ae.setSrcPath(tmp.resolve(src).toString());
            ae.SrcDisp();
            ae.source.setSelected(0);
            ae.setDstPath(tmp.resolve(dst).toString());
            ae.DstDisp();
            ae.SrcFocus();
        });
    }

    /**
     * tmp.resolve("") is tmp itself, so the source list shows tmp's top level, where these tests
     * place their files.
     */
    void start(String dst) throws Exception {
        start("", dst);
    }

    @Test
    void selectAllFilesThenCopy() throws Exception {
        make("src/a.txt", "a");
        make("src/b.txt", "b");
        make("src/sub/c.txt", "c");
        start("src", "dst");
        App.menu(ae.miFileSelectAll);
        // The directory sub is not among the selected items, so the copy below leaves no dst/sub.
        assertArrayEquals(new String[] {"a.txt", "b.txt"}, ae.source.getSelectedItems());
        App.menu(ae.miFileCopy);
        assertEquals("a", read("dst/a.txt"));
        assertEquals("b", read("dst/b.txt"));
        assertFalse(tmp.resolve("dst/sub").toFile().exists());

        // No to replacing a.txt skips that file alone; e.txt is still copied.
        make("src/e.txt", "e");
        select("a.txt", "e.txt");
        // With AskReplace on, copying onto the existing dst/a.txt asks a question, and the queued
        // "No" answers it.
        Preferences.AskReplace = true;
        try {
            App.answer(DialogCYN.class, "No");
            App.menu(ae.miFileCopy);
        } finally {
            Preferences.AskReplace = false;
        }
        // Only e.txt is checked, because a.txt already held "a" from the first copy.
        assertEquals("e", read("dst/e.txt"));
    }

    /** The source list shown anew, the first name clicked and the others added with Ctrl */
    void select(String... names) throws Exception {
        App.on(() -> {
            // The list is shown again first, so files made after start, such as e.txt, have rows
            // to select.
            ae.SrcDisp();
            ae.source.setSelected(ae.source.dirList.getIndex(names[0]));
            for (int i = 1; i < names.length; i++) ae.source.selectCtrl(names[i]);
            ae.SrcFocus();
        });
    }

    @Test
    void aCopyThatFailsSaysSo() throws Exception {
        File a = make("src/a.txt", "a");
        start("src", "dst");
        select("a.txt");
        // The file is deleted after it is selected, so the copy has nothing to read and must fail.
        a.delete();
        // A one-element array lets the dialog hook, a lambda, record that the message appeared.
        // The hook also hides the dialog so the menu call can return.
        boolean[] told = new boolean[1];
        App.whenShown(DialogMessage.class, w -> { told[0] = true; w.setVisible(false); });
        App.menu(ae.miFileCopy);
        assertTrue(told[0]);
    }

    @Test
    void renameOntoAnExistingNameLosesNothing() throws Exception {
        make("src/r2.txt", "two");
        make("src/r3.txt", "three");
        start("src", "dst");
        select("r2.txt");
        // The rename prompt is given the name of a file that already exists and is confirmed with
        // OK. Both files must keep their contents afterwards.
        App.whenShown(Input.class, w -> {
            ((Input) w).setInput("r3.txt");
            ((Input) w).actionPerformed(new java.awt.event.ActionEvent(((Input) w).buttonOK, 0, "Enter"));
        });
        App.menu(ae.source.miRename);
        assertEquals("two", read("src/r2.txt"));
        assertEquals("three", read("src/r3.txt"));
    }

    @Test
    void compareDataMatchesADirectoryByItsName() throws Exception {
        // Both sides hold a sub directory with different contents, an equal same.txt and a
        // differing diff.txt.
        make("src/sub/x.txt", "x");
        make("src/same.txt", "same");
        make("src/diff.txt", "one");
        make("dst/sub/y.txt", "y");
        make("dst/same.txt", "same");
        make("dst/diff.txt", "two");
        start("src", "dst");
        App.menu(ae.miCmpContent);
        // Only diff.txt ends up selected, so sub is matched by its name and not counted as
        // different, and same.txt counts as equal.
        assertArrayEquals(new String[] {"diff.txt"}, ae.source.getSelectedItems());
    }

    @Test
    void aSecondPictureShowsAtOnceOnTheImageTab() throws Exception {
        // Two solid 40×40 pictures, one red and one blue, are opened in turn.
        File red = tmp.resolve("red.png").toFile(), blue = tmp.resolve("blue.png").toFile();
        for (File f : new File[] {red, blue}) {
            BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(f == red ? java.awt.Color.red : java.awt.Color.blue);
            g.fillRect(0, 0, 40, 40);
            ImageIO.write(img, "png", f);
        }
        start("dst");
        java.awt.Robot robot = new java.awt.Robot();
        for (File f : new File[] {red, blue}) {
            App.on(() -> ae.source.openPath(f.getPath(), f.getName(), false, false));
            robot.delay(500);
            App.flush();
            java.awt.Point p = ae.imageViewer.getLocationOnScreen();
            // The robot samples the pixel at the centre of the viewer after a 500 ms delay and a
            // flush. The second pass must see blue, not the red picture left from the first.
            java.awt.Color seen = robot.getPixelColor(p.x + ae.imageViewer.getWidth() / 2, p.y + ae.imageViewer.getHeight() / 2);
            assertEquals(f == red ? java.awt.Color.red : java.awt.Color.blue, seen, f.getName());
        }
    }

    @Test
    void taggedUpdateAddsAndReplaces() throws Exception {
        make("src/new.txt", "new");
        make("src/diff.txt", "changed");
        make("src/same.txt", "same");
        make("src/sub/x.txt", "x");
        make("dst/diff.txt", "old");
        make("dst/same.txt", "same");
        start("src", "dst");
        // Every entry is tagged before the update dialog opens.
        App.menu(ae.miFileSelectAny);
        App.menu(ae.miUpdate);
        DialogUpdate update = null;
        // The update dialog is found among the main window's owned windows that are showing.
        for (Window w : ae.getOwnedWindows()) if (w instanceof DialogUpdate && w.isShowing()) update = (DialogUpdate) w;
        assertNotNull(update);
        App.press(update.buttonStart);
        assertEquals("new", read("dst/new.txt"));
        assertEquals("changed", read("dst/diff.txt"));
        assertEquals("x", read("dst/sub/x.txt"));
        // Counted from the files: new.txt and sub/x.txt are added (2), diff.txt is replaced (1),
        // and same.txt is unchanged (1).
        assertEquals("2", update.labAdded.getText());
        assertEquals("1", update.labReplaced.getText());
        assertEquals("1", update.labGood.getText());
        update.dispose();
    }

    @Test
    void manualOpensFromAPathWithCapitals() throws Exception {
        // The manual file sits in tmp, the directory the program was started in.
        make("AEEng.txt", "The Manual");
        start("dst");
        App.menu(ae.miHelp);
        assertEquals(ae.tabTextNo, ae.tabbedAE.getTab());
        assertEquals("The Manual", ae.editor.area.getText().trim());
    }

    /** A program that writes its arguments, one a line, into the file named */
    String recorder(String out) throws Exception {
        // Writes one line per argument, then the working directory from pwd. Every recorder is the
        // same file "rec", so each call rewrites the script.
        File script = make("rec", "#!/bin/sh\nprintf '%s\\n' \"$@\" > '" + tmp.resolve(out) + "'\npwd >> '" + tmp.resolve(out) + "'\n");
        script.setExecutable(true);
        return script.getPath();
    }

    String await(String name) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, for the file to appear. It then
        // waits another 100 ms so the script can finish writing before the read.
        for (int i = 0; i < 100 && !tmp.resolve(name).toFile().exists(); i++) Thread.sleep(50);
        Thread.sleep(100);
        return read(name);
    }

    @Test
    void launchedProgramGetsAPathWithASpaceAsOneArgument() throws Exception {
        File text = make("my notes.txt", "notes");
        start("dst");
        Preferences.EditorAss = true;
        // The editor association is pointed at the recorder, so opening the text file runs the
        // recorder with the file's path.
        Preferences.edName = recorder("args");
        try {
            App.on(() -> ae.source.openPath(text.getPath(), text.getName(), false, false));
            // The first line must be the full path, space included, which shows the path arrived
            // as one argument and was not split at the space.
            assertEquals(text.getPath() + "\n", await("args").substring(0, text.getPath().length() + 1));
        } finally {
            Preferences.EditorAss = false;
        }
    }

    @Test
    void programsStartWithoutHoldingTheWindow() throws Exception {
        // This script takes three seconds to finish.
        File slow = make("slow", "#!/bin/sh\nsleep 3\n");
        slow.setExecutable(true);
        start("dst");
        long t = System.currentTimeMillis();
        App.on(() -> {
            ae.source.launch(slow.getPath(), "slow");
            ae.source.run(slow.getPath(), "x", "x");
            ae.dirtools.Launch(slow.getPath(), "slow");
            ae.dirtools.Run(slow.getPath(), null, false);
        });
        // All four launches together must return in under two seconds, so none of them waits for
        // the three-second script.
        assertTrue(System.currentTimeMillis() - t < 2000);
    }

    @Test
    void javaProgramsAreRunByTheirPathOrFromTheirDirectory() throws Exception {
        start("dst");
        String java = recorder("jar");
        // The recorder stands in for the java command. A jar must be run as "-jar <path>".
        App.on(() -> ae.dirtools.runJava(java, tmp.resolve("apps/app.jar").toString()));
        assertTrue(await("jar").startsWith("-jar\n" + tmp.resolve("apps/app.jar") + "\n"), read("jar"));
        String javac = recorder("class");
        App.on(() -> ae.dirtools.runJava(javac, tmp.resolve("apps/Main.class").toString()));
        // A class file must be run as "-cp <its directory>" followed by the class name without
        // ".class".
        assertTrue(await("class").startsWith("-cp\n" + tmp.resolve("apps") + "\nMain\n"), read("class"));
    }

    @Test
    void consoleOpensATerminalInTheSourceDirectory() throws Exception {
        start("dst");
        // The recorder replaces the static terminal command and is put back to "xterm" in the
        // finally block.
        DirTools.terminal = recorder("console");
        try {
            App.menu(ae.miDOS);
            // With no arguments, printf still prints one empty line, which trim removes. What
            // remains is the pwd line, so the terminal started in tmp, the source directory.
            assertEquals(tmp.toString(), await("console").trim());
        } finally {
            DirTools.terminal = "xterm";
        }
    }

    @Test
    void thumbnailPageSizesImagesOutsideTheWorkingDirectory() throws Exception {
        // A 40×20 picture and a 20×40 picture are written outside the program's working directory.
        File pics = tmp.resolve("pics").toFile();
        pics.mkdir();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(pics, "wide.png"));
        ImageIO.write(new BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB), "png", new File(pics, "tall.png"));
        start("dst");
        // A 64-pixel width yields 64×32 for the wide picture (20·64/40) and 64×128 for the tall
        // one (40·64/20).
        Preferences.ThumbWidth = 64;
        // Nothing is selected in the source list, yet both pictures must still appear on the page.
        App.on(() -> { ae.setSrcPath(pics.getPath()); ae.SrcDisp(); ae.source.deselectAll(); });
        App.on(() -> ae.thumbnailAction());
        String page = Files.readString(new File(Thumbnail.htmlFile).toPath());
        assertTrue(page.contains("<IMG SRC=\"wide.png\" WIDTH=\"64\" HEIGHT=\"32\""), page);
        assertTrue(page.contains("<IMG SRC=\"tall.png\" WIDTH=\"64\" HEIGHT=\"128\""), page);
    }

    @Test
    void webPageAsksBeforeOverwritingTheFileItWrites() throws Exception {
        make("a.txt", "a");
        make("web/list.html", "mine");
        start("dst");
        // The page's directory and name are set on the list panel directly, so the page written is
        // the file holding "mine".
        ae.panelList.htmlDir = tmp.resolve("web").toString();
        ae.panelList.htmlName = "list.html";
        Preferences.AskHtml = true;
        try {
            App.answer(DialogCYN.class, "No");
            App.on(() -> ae.indexAction());
            // With AskHtml on, "No" must leave the existing page untouched, and "Yes" must let it
            // be overwritten.
            assertEquals("mine", read("web/list.html"));
            App.answer(DialogCYN.class, "Yes");
            App.on(() -> ae.indexAction());
            assertNotEquals("mine", read("web/list.html"));
        } finally {
            Preferences.AskHtml = false;
        }
    }

    @Test
    void locateSkipsLinkLoopsAndStopsOnCancel() throws Exception {
        make("a/b/target.txt", "t");
        // The link points back at tmp, which forms a cycle. A walk that followed it would find
        // target.txt again and again.
        Files.createSymbolicLink(tmp.resolve("a/loop"), tmp);
        List list = new List();
        LocateEngine fre = new LocateEngine(tmp.toString(), "target.txt", list, true);
        fre.setLabel(new java.awt.Label());
        fre.FindIt();
        // Exactly one hit shows the loop was not followed.
        assertEquals(1, fre.getOccur());

        start("dst");
        LocateDialog ld = new LocateDialog(ae);
        ld.setCurDrive("/");
        ld.setInput("no-such-file-anywhere.xyz");
        App.press(ld.buttonSearch);
        Thread search = ld.searchThread;
        // The search over the whole root is cancelled after 300 ms. Its thread must end within the
        // five-second join.
        Thread.sleep(300);
        App.press(ld.buttonCancel);
        search.join(5000);
        assertFalse(search.isAlive());
        ld.dispose();

        // The setup program search gets the same cancel check.
        SetupFind sf = new SetupFind(ae);
        sf.setCurDrive("/");
        sf.setInput("no-such-program-anywhere.xyz");
        App.press(sf.buttonStart);
        search = sf.searchThread;
        Thread.sleep(300);
        App.press(sf.buttonCancel);
        search.join(5000);
        assertFalse(search.isAlive());
        sf.dispose();
    }

    @Test
    void deletingADirectoryRemovesALinkInsideButNotWhatItPointsTo() throws Exception {
        File kept = make("other/keep.txt", "k");
        make("d/own.txt", "o");
        // The link inside d points at the directory other.
        Files.createSymbolicLink(tmp.resolve("d/link"), tmp.resolve("other"));
        start("dst");
        App.answer(DialogCYN.class, "Yes");
        App.on(() -> ae.source.deleteConditional(tmp.toString(), "d"));
        assertFalse(tmp.resolve("d").toFile().exists());
        // d is removed, yet other/keep.txt is still there, so the delete did not follow the link.
        assertTrue(kept.exists());
    }

    @Test
    void browseForTheEditorAndTheBrowserSetsTheirAssociations() throws Exception {
        File editor = make("bin/myedit", "");
        File browser = make("bin/mybrowser", "");
        start("dst");
        // Each App.choose supplies the file for the next browse action.
        App.choose(editor);
        App.on(() -> ae.aesetup.locateEditor());
        App.choose(browser);
        App.on(() -> ae.aesetup.browserBrowse());
        assertEquals(editor.getPath(), Preferences.edName);
        assertEquals(browser.getPath(), Preferences.htmName);
        // Both the rtf association and the html association must now name the chosen programs.
        int rtf = ae.aesetup.comboExt.search("rtf");
        assertEquals(editor.getPath(), ae.aesetup.comboAss.getListText(rtf));
        int html = ae.aesetup.comboExt.search("html");
        assertEquals(browser.getPath(), ae.aesetup.comboAss.getListText(html));
        // A flag left off keeps to its entry when another entry above it is deleted.
        App.on(() -> { ae.aesetup.assAdd("zzz", "z"); AESetup.enableAss[ae.aesetup.comboExt.search("zzz")] = false; ae.aesetup.assDel("doc", "z"); });
        assertFalse(AESetup.enableAss[ae.aesetup.comboExt.search("zzz")]);
    }

    /** The search walks the whole tree from the root until it reaches the program */
    @Test
    @Timeout(120)
    void autoSetupFindsAConfiguredBrowserAndAcceptKeepsIt() throws Exception {
        // The program's name includes tmp's own name, so the search over the whole tree finds this
        // file and no other.
        String name = "browser-" + tmp.getFileName();
        File browser = make("progs/" + name, "");
        make("AE.config", "Navigator=" + name + "\nEditor=\nPainter=\nDocViewer=\nHelper=\nPlayer=\n");
        start("dst");
        // The click is posted with invokeLater rather than App.on, so the test thread is free to
        // poll up to about five seconds for the setup window.
        java.awt.EventQueue.invokeLater(() -> ae.aesetup.actionPerformed(new java.awt.event.ActionEvent(ae.aesetup.buttonAutoSetup, 0, "")));
        SetupWindow sw = null;
        for (int i = 0; i < 100 && sw == null; i++, Thread.sleep(50)) sw = (SetupWindow) EditorTest.shown(SetupWindow.class);
        assertNotNull(sw);
        App.press(sw.buttonStart);
        // The join has no limit of its own. The 120-second class timeout bounds it.
        sw.searchThread.join();
        App.press(sw.buttonAccept);
        assertEquals(browser.getPath(), Preferences.htmName);
    }

    @Test
    void toolsMenuTakesMoreEntriesAfterItsSizeIsRaised() throws Exception {
        start("dst");
        // The default menu size is 8.
        assertEquals(8, Preferences.menuSize);
        App.on(() -> {
            ae.aesetup.spinnerMenu.setValue(12);
            // The spinner's new value of 12 takes effect only when its action fires.
            ae.aesetup.actionPerformed(new java.awt.event.ActionEvent(ae.aesetup.spinnerMenu, 0, ""));
        });
        App.on(() -> { for (int i = 0; i < 11; i++) ae.progAddDyn(tmp.toString(), "prog" + i); });
        // All 11 programs are kept, in order, with prog10 last at position 10.
        assertEquals(11, ae.tools.dynList.index);
        assertEquals("prog10", ae.tools.dynList.getName(10));
    }

    @Test
    void freeMemoryIsInTheToolsMenu() throws Exception {
        start("dst");
        boolean listed = false;
        // Each menu item is compared by identity with miFree.
        for (int i = 0; i < ae.tools.getItemCount(); i++) listed |= ae.tools.getItem(i) == ae.miFree;
        assertTrue(listed);
        App.menu(ae.miFree);
        assertTrue(ae.statusbar.getText().contains("Free memory now increased"), ae.statusbar.getText());
    }
}
