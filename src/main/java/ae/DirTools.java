package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** various tools for directories and files */
public class DirTools {

    /** used by scanDir and folderSize to compute total size */
    public static long fileSize;
    /* used by scanDir and folderSize to compute file number */
    public static int fileNumber;

    public static String message = "";

    public static final int SELECT = 0;
    public static final int FULL = 1;

    /** Generic directory scanner. Recursivity is used. */
    public static void scanDir(String dir) {
        File file;
        String fic;
        String list[] = new File(dir).list();
        // An unreadable directory adds nothing.
        if (list == null) {
            return;
        }
        int l = list.length;
        for (int i = 0; i < l; i++) {
            fic = list[i];
            file = new File(dir, fic);
            if (file.isDirectory()) {
                scanDir(Path.merge(dir, fic));
            } else {
                fileSize += file.length();
                fileNumber++;
            }
        }
    }

    public static void folderSize(String path, String name) {
        File file = new File(path, name);
        if (file.isDirectory()) {
            scanDir(Path.merge(path, name));
        } else {
            fileSize += file.length();
            fileNumber++;
        }
    }

    public static String base;

    /** Compute the size of the folders or files in the given list and store a summary in message */
    public static void occupation(String dir, String l[], int mode) {
        String name = null;
        // Totals restart for each call. Direct scanDir or folderSize calls keep adding to whatever
        // is already there.
        fileNumber = 0;
        fileSize = 0;

        if (l.length == 0) {
            message = "No files";
            return;
        }
        // SELECT reports one name or "tagged list". Any other mode reports dir itself.
        if (mode == SELECT) {
            if (l.length == 1) {
                name = l[0];
            } else {
                name = "tagged list";
            }
        } else {
            name = "";
        }
        int i;
        for (i = 0; i < l.length; i++) {
            folderSize(dir, l[i]);
        }
        base = " bytes";
        // Each step divides by 1024 with truncation. 5,000,000 bytes gives 4882 k. bytes, and
        // 20,000,000 gives 19 mega bytes.
        if (fileSize > 10240) {
            fileSize /= 1024;
            base = " k. bytes";
        }
        if (fileSize > 10240) {
            fileSize /= 1024;
            base = " mega bytes";
        }
        name = Path.merge(dir, name);
        String plur = "";
        if (fileNumber > 1) {
            plur = "s";
        }
        message = name + ", disk occupation is " + fileSize + base + "   " + fileNumber + " file" + plur;
    }

    /** Simple 32 bits bytes exchange for Windows .EXE file processing */
    public static int intConvert(int origin) {
        // Reverses the byte order, e.g. 0x11223344 becomes 0x44332211. The bytes are disjoint, so
        // + acts like OR.
        int un = (origin >> 24) & 0xFF;
        int deux = (origin >> 16) & 0xFF;
        int trois = (origin >> 8) & 0xFF;
        int quatre = origin & 0xFF;
        return (quatre << 24) + (trois << 16) + (deux << 8) + un;
    }

    /** Simple 16 bits bytes exchange for Windows .EXE file processing */
    public static short shortConvert(short origin) {
        // Swaps the two bytes, e.g. 0x1234 becomes 0x3412.
        int high = (origin >> 8) & 0xFF;
        int low = origin & 0xFF;
        return (short) ((low << 8) + high);
    }

    /** Set by exeTest(), true if MZ */
    public static boolean EXECUTABLE = false;
    /** Set by exeTest(), true if MS-DOS program */
    public static boolean MSDOS = false;
    /** Set by exeTest(), true if console subsystem */
    public static boolean COMMANDLINE = false;
    /** Set by exeTest(), true if NE */
    public static boolean WIN31 = false;
    /** Set by exeTest(), true if PE */
    public static boolean WIN95 = false;

    /**
     * Reads the executable header of a file and sets the flags above.
     */
    public static void exeTest(String path) {
        // Flags are cleared first, so they always describe the last file tested. Files shorter
        // than 28 bytes leave them all false.
        EXECUTABLE = MSDOS = WIN31 = COMMANDLINE = WIN95 = false;
        DataInputStream fiS;
        try {
            fiS = new DataInputStream(new FileInputStream(path));
            int available = fiS.available();
            if (available >= 28) {
                try {
                    // DataInputStream reads big-endian while the header fields are little-endian,
                    // hence the convert calls on each field.
                    byte high = fiS.readByte(); // should be M
                    byte low = fiS.readByte();  // should be Z
                    EXECUTABLE = (high == 0x4D) & (low == 0x5A); // MZ header

                    int i;
                    // Skips offsets 2-5. Then items is the relocation count at offset 6 and para
                    // is the header size in 16-byte paragraphs at offset 8.
                    fiS.readInt();
                    short items = shortConvert(fiS.readShort());

                    short para = shortConvert(fiS.readShort());

                    MSDOS = (para < 3) | (items > 0);

                    fiS.readInt();
                    fiS.readInt();
                    fiS.readInt();
                    fiS.readShort();

                    // Relocation table offset at 24. The DOS-only tests that follow rely on this
                    // and on items and para.
                    short relocOffset = shortConvert(fiS.readShort());
                    MSDOS |= relocOffset < 0x40;
                    MSDOS |= (items == 0) & (relocOffset != 0x40);

                    fiS.readShort();
                    // DOS-only programs stop here, after 28 bytes, which the size check
                    // guarantees.
                    if (MSDOS) {
                        fiS.close();
                        return;
                    }
                    // jump over DOS stub
                    for (i = 0; i < 8; i++) {
                        fiS.readInt(); // reserved
                    }
                    // New-header offset from position 60. The loop below skips from 0x40 up to it;
                    // an offset at or below 0x40 skips nothing.
                    int offset = intConvert(fiS.readInt()); // Address of new header
                    for (i = 0x40; i < offset; i++) {
                        fiS.readByte();
                    }
                    // New Header, NE, PE, LE, LX
                    high = fiS.readByte();
                    low = fiS.readByte();
                    if ((high == 0x4E) & (low == 0x45)) {
                        WIN31 = true;
                        fiS.close();
                        return;
                    }
                    if ((high == 0x50) & (low == 0x45)) {
                        WIN95 = true;
                    }
                    // After the 2-byte signature, 18 bytes are skipped to reach the
                    // optional-header size at signature + 20. Signatures other than NE also
                    // continue through this part.
                    for (i = 2; i < 20; i++) {
                        fiS.readByte();
                    }
                    int optsize = shortConvert(fiS.readShort());
                    fiS.readShort(); // we don't use MajorLinkerVersion, MinorLinkerVersion

                    high = fiS.readByte();
                    low = fiS.readByte();
                    // A mismatch is only printed; parsing continues.
                    if ((high != 0x0B) | (low != 0x01)) {// wrong PE signature
                        System.out.println("Magic number not found " + high + " " + low);
                    }
                    // The subsystem field lies at optional-header offset 0x44, so smaller headers
                    // leave COMMANDLINE false. Value 3 is the console subsystem.
                    if (optsize > 0x44) {
                        for (i = 2; i < 0x44; i++) {
                            fiS.readByte();
                        }

                        int mode = fiS.readByte();
                        if (mode == 3) {
                            COMMANDLINE = true;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            fiS.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static boolean isMSDOS(String path, String name) {
        return isMSDOS(Path.merge(path, name));
    }

    public static boolean isMSDOS(String path) {
        // Always false off Windows. Otherwise exeTest overwrites the shared flags that isCOMMAND
        // and isWIN31 report.
        if (!OS.isWindows()) {
            return false;
        }
        exeTest(path);
        return EXECUTABLE & MSDOS;
    }

    public static boolean isCOMMAND() {
        return COMMANDLINE;
    }

    public static boolean isWIN31() {
        return WIN31;
    }

    public static boolean isExecutable(String path) {
        // Decided by extension only, ignoring case, and only on Windows.
        path = path.toLowerCase();
        if (OS.isWindows()) {
            if (path.endsWith(".exe")) {
                return true;
            }
            if (path.endsWith(".pif")) {
                return true;
            }
            if (path.endsWith(".com")) {
                return true;
            }
            return false;
        }
        return false;
    }

// File compare methods
    /**
     * Compare two byte arrays of size 'count', true if equal
     */
    public static boolean compareBytes(byte[] buf1, byte[] buf2, int count) {
        // Both arrays must hold at least count bytes.
        for (int i = 0; i < count; i++) {
            if (buf1[i] != buf2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compare two files, true if equal
     */
    public static boolean compare(String path1, String path2) {
        // Once a stop is requested, every remaining file reports as different.
        if (stopFlag) {
            return false;
        }
        File f1 = new File(path1);
        File f2 = new File(path2);
        long total = f1.length();
        if (total != f2.length())
            return false; // different size
        long totalRead = 0;
        // Both files are closed however the comparison ends.
        try (FileInputStream fis1 = new FileInputStream(f1);
             FileInputStream fis2 = new FileInputStream(f2)) {
            int bytesRead;
            byte[] buffer1 = new byte[32768];
            byte[] buffer2 = new byte[32768];
            while ((bytesRead = fis1.read(buffer1, 0, buffer1.length)) > 0) {
                // A read of the second file that returns a different count counts as a mismatch.
                if (fis2.read(buffer2, 0, buffer2.length) != bytesRead)
                    return false;
                if (!compareBytes(buffer1, buffer2, bytesRead))
                    return false;
                totalRead += bytesRead;
            }
        } catch (FileNotFoundException f) {
            f.printStackTrace();
        } catch (IOException i) {
            i.printStackTrace();
        }
        // Equal only if every byte was read. Two empty files compare equal; an exception part way
        // gives false.
        return total == totalRead;
    }

    static int countnf;
    static int countok;
    static int countbad;
    static int count;
    static int dirNoFound;

    /**
     * Recursive compare with stop button
     */
    public static void dirComp(String origine, String destination, String fics[]) {

        // fics is null for a source directory that cannot be read; it is passed over.
        if (stopFlag || fics == null) {
            return;
        }

        File fSource, fTarget;
        String fic;
        for (int i = 0; i < fics.length; i++) {
            try {
                fic = fics[i];
                fSource = new File(origine, fic);
                fTarget = new File(destination, fic);
                String source = Path.merge(origine, fic);
                cd.setSource(source);
                if (!fTarget.exists()) {
                    cd.setTarget("");
                    boolean added = cd.add(fSource, destination);
                    cd.setResult(source + (added ? " added into target" : " skipped, no found in target"));
                    if (fSource.isDirectory()) {
                        if (!added) dirNoFound++;
                    } else {
                        if (!added) countnf++;
                        count++;
                    }
                } else {
                    String target = Path.merge(destination, fic);
                    cd.setTarget(target);
                    if (fSource.isDirectory()) {
                        // Source entry names are looked up under the matching target directory.
                        dirComp(source, target, fSource.list());
                    } else {
                        count++;
                        boolean compared = compare(source, target);
                        if (compared) {
                            countok++;
                        } else if (cd.replace(fSource, destination)) {
                            cd.setResult(target + " replaced by " + source);
                        } else {
                            cd.setResult(source + " and " + target + " *** differ");
                            countbad++;
                        }
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Totals are pushed to the dialog after every entry, including missing ones.
            cd.setTotal(count);
            cd.setGood(countok);
            cd.setSkip(countnf);
            cd.setBad(countbad);
        }
    }

    /**
     * The dialog a walk reports into. Comparing dialogs add and replace nothing; an updating one
     * copies the entry into destination and tells whether it did.
     */
    interface Report {
        void setSource(String s);
        void setTarget(String s);
        void setResult(String s);
        void setTotal(int i);
        void setGood(int i);
        void setSkip(int i);
        void setBad(int i);
        boolean add(File src, String destination);
        boolean replace(File src, String destination);
    }

    static Report cd;

    /**
     * used to display dynamic result
     */
    public static void setDialog(Object o) {
        // The argument must be a DialogCompare or a DialogUpdate, or the cast throws.
        cd = (Report) o;
    }

    static boolean stopFlag;

    public static String treeComp(Frame f, String origine, String destination, String fics[]) {
        // Counters and stopFlag are reset here, so a stop requested before the call is discarded.
        countnf = countok = countbad = count = dirNoFound = 0;
        stopFlag = false;
        cd.setSource(origine);
        cd.setTarget(destination);
        DialogCompare.alreadyFlag = false;
        dirComp(origine, destination, fics);

        DialogCompare.alreadyFlag = false;
        if (stopFlag) {
            String res = "Interrupted by user...";
            cd.setResult(res);
            return res;
        } else {
            String res = "Files identical: " + countok + " / " + count;
            cd.setResult(res);
            cd.setResult("Files not found: " + countnf);
            cd.setResult("Files different: " + countbad);
            cd.setResult("Directories not found: " + dirNoFound);
            int err = countnf + countbad + dirNoFound;
            if (err == 0) {
                cd.setResult("PERFECT COPY or BURNING");
            } else {
                cd.setResult("There are errors");
            }
            return res;
        }
    }

    // ---------------------------------------
    // Message, launches, info

    public static int messnum = 0;
    public static final int MESSAGE = 0;
    public static final int TIP = 1;

    /**
     * Listeners receive an empty command and must read the static message and messnum fields.
     */
    public void Message(String s) {
        message = s;
        messnum = MESSAGE;
        sourceActionEvent();
    }

    public void dispTip(String s) {
        message = s;
        messnum = TIP;
        sourceActionEvent();
    }
    ActionListener actionListener = null;
    static Process process;

    protected void sourceActionEvent() {
        if (actionListener == null) {
            return;
        }
        actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
    }

    public void addActionListener(ActionListener l) {
        // The multicaster chains every added listener; each one is notified.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Starts the program without waiting for it; its output goes to this program's own, so no
     * unread pipe can stop it. The exit code is not checked.
     */
    public void Run(String prog, String path, boolean dispmess) {
        String command = prog;
        if (path != null) {
            command += " " + path;
        }
        if (dispmess) {
            dispTip("Launching " + prog);
        }
        try {
            process = new ProcessBuilder(Tool.Tokenize(command)).inheritIO().start();
        } catch (IOException ioe) {
            Message(prog + " not in PATH, update AUTOEXEC.BAT");
            return;
        }

    }

    public void Launch(String fullpath, String name) {
        boolean ok = false;
        String message = "Enable to run " + fullpath;
        try {
            // Started like Run, without waiting.
            process = new ProcessBuilder(Tool.Tokenize(fullpath)).inheritIO().start();
            ok = true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        if (!ok) {
            Message(message);
        }
    }

    /**
     * Only .jar and .class files are run; a .jar is run by its path after prog and " -jar", and a
     * .class by its name with its directory as the class path.
     */
    public void runJava(String prog, String path) {
        String ext = Path.getExtension(path).toLowerCase();
        String node = Path.getNode(path);
        if (ext.compareTo("jar") == 0) {
            prog += " -jar";
        } else if (ext.compareTo("class") == 0) {
            prog += " -cp " + Path.getPath(path);
            path = node;
        } else {
            return;
        }
        Message("Launching java program: " + node);
        System.out.println("Process " + prog + " " + path);
        LaunchPrgFile(prog, path);
    }

    public class ProgThread extends Thread implements Runnable {

        String path = null;
        String prog = null;
        boolean dispmess = true;
        boolean result = false;

        public void run() {
            result = ProgAction(prog, path, dispmess);
        }
    }

    private String[] enclose(String prog, String path) {
        // The words of prog come first and the path follows as one argument, so a path holding
        // spaces reaches the program whole, without quotes, on every system.
        String[] words = Tool.Tokenize(prog);
        String[] command = new String[words.length + 1];
        System.arraycopy(words, 0, command, 0, words.length);
        command[words.length] = path;
        return command;
    }

    boolean actionresult = true;

    boolean ProgAction(String prog, String path, boolean dispmess) {
        boolean result = true;
        String message = "Enable to run " + prog + " with " + path;
        try {
            // Its own thread waits; the output goes to this program's, so no pipe fills.
            process = new ProcessBuilder(enclose(prog, path)).inheritIO().start();
            try {
                process.waitFor();
            } catch (InterruptedException i) {
            }
            message = "Launched " + prog + " with " + path;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            result = false;
        }
        if (dispmess) {
            Message(message);
        }
        actionresult = result;
        return result;
    }

    public boolean LaunchPrgFile(String prog, String path) {
        ProgThread p = new ProgThread();
        p.prog = prog;
        p.path = path;
        p.dispmess = true;
        p.start();
        // The thread has only just started, so this returns the result stored by the previous
        // ProgAction, not this launch.
        return actionresult;
    }

    ProgThread tSound = null;

    public void sound(String path, String name) {
        dispTip("Playing " + name);
        // process is shared by all launch methods, so this ends whichever program was started
        // last, not only a previous sound.
        if (process != null) {
            process.destroy();
        }
        tSound = new ProgThread();
        tSound.prog = "sndrec32.Exe /play /embedding";
        tSound.path = path;
        tSound.dispmess = false;
        tSound.start();
    }

    public void free() {
        Runtime rc = Runtime.getRuntime();
        long before = rc.freeMemory();
        long total = rc.totalMemory();
        System.gc();
        dispTip("Free memory now increased from " + before + " to " + rc.freeMemory() + " bytes, out of " + total + " bytes.");
    }

    /**
     * One shared formatter; SimpleDateFormat is not synchronized, so concurrent info calls need
     * outside locking.
     */
    public static SimpleDateFormat fileDate = new SimpleDateFormat("EEEE d MMMM yyyy   kk:mm:ss");

    public static String info(String fname) {
        File f = new File(fname);
        long l = f.length();
        // A missing file gives length 0 and modification time 0, which formats as the epoch date.
        long t = f.lastModified();

        String s = Tool.longToString(l);
        String d = fileDate.format(new Date(t));
        return Path.getFile(fname) + ",  " + s + " bytes,  " + d;
    }

    /** The terminal program console opens off Windows */
    static String terminal = "xterm";

    public void console(String dir) {
        // The Windows shell opens the DOS prompt, started in dir. Exec failures are ignored.
        // Other systems open the terminal in dir, without waiting for it.
        String cmd[] = new String[3];
        cmd[1] = "/C";
        cmd[2] = "dosprmpt.pif";
        Runtime rt = Runtime.getRuntime();
        if (OS.isWindowsNT()) {
            cmd[0] = "cmd.exe";
        } else if (OS.isWindows()) {
            cmd[0] = "command.com";
        } else {
            try {
                rt.exec(new String[] {terminal}, null, new File(dir));
            } catch (IOException e) {
                Message(terminal + " not in PATH");
            }
            return;
        }
        try {
            rt.exec(cmd, null, new File(dir));
        } catch (Exception e) {
        }
    }
}
