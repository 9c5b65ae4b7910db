package ae;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the file manager in a directory of its own, and drives it as a user would. Tests of the
 * running program extend it, for the directory and the closing of the window.
 */
class App {

    @TempDir
    Path tmp;

    AdvancedExplorer ae;

    @AfterEach
    void close() {
        if (ae != null) ae.dispose();
    }

    /** With a settings file present, the program opens on the file manager tab. */
    static AdvancedExplorer start(Path dir) throws Exception {
        Files.writeString(dir.resolve("AE.Init"), "Sound=false\nAskReplace=false\n");
        System.setProperty("user.dir", dir.toString());
        Preferences.Dir = dir.toString();
        // Built on the event thread, so the show and hide events it posts find it complete.
        AdvancedExplorer[] ae = new AdvancedExplorer[1];
        on(() -> { ae[0] = new AdvancedExplorer(); ae[0].setVisible(true); });
        return ae[0];
    }

    /** Lets the event thread handle everything posted so far, and what that posts in turn. */
    static void flush() throws Exception {
        for (int i = 0; i < 3; i++) EventQueue.invokeAndWait(() -> {});
    }

    static void on(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
        flush();
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        on(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    static void click(Component c, int x, int y) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
    }

    static void click(Component c) throws Exception {
        click(c, 3, 3);
    }

    static void key(Component c, int code) throws Exception {
        on(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    /** A click on the tab of the given index */
    static void clickTab(TabPanel tabs, int index) throws Exception {
        for (int x = 0; x < tabs.getWidth(); x++) {
            if (tabs.tabAt(x, 10) == index) {
                click(tabs, x + 4, 10);
                return;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    static void menu(MenuItem item) throws Exception {
        on(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel())));
    }

    static void press(Button b) throws Exception {
        on(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    /**
     * From another thread, waits for a dialog of the given type to show and presses its button of
     * that label, as a user answering it would.
     */
    static void answer(Class<? extends Window> type, String label) {
        whenShown(type, w -> {
            Button b = button(w, label);
            b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
        });
    }

    /** From another thread, waits for the next file dialog and picks f in it */
    static void choose(java.io.File f) {
        whenShown(FileDialog.class, w -> {
            FileDialog fd = (FileDialog) w;
            fd.setDirectory(f.getParent() + java.io.File.separator);
            fd.setFile(f.getName());
            fd.setVisible(false);
        });
    }

    static void whenShown(Class<? extends Window> type, java.util.function.Consumer<Window> act) {
        new Thread(() -> {
            for (int tries = 0; tries < 100; tries++) {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing()) {
                        EventQueue.invokeLater(() -> act.accept(w));
                        return;
                    }
                }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        }).start();
    }

    static Button button(Container c, String label) {
        for (Component k : c.getComponents()) {
            if (k instanceof Button && ((Button) k).getLabel().trim().equals(label)) return (Button) k;
            if (k instanceof Container) {
                Button b = button((Container) k, label);
                if (b != null) return b;
            }
        }
        return null;
    }
}
