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

        assertEquals(2, Archiver.archive(src.getPath(), new String[] {"a.txt", "sub"}, zip));
        File dest = tmp.resolve("dest").toFile();
        dest.mkdir();
        java.awt.Point r = new Archiver().unArchive(zip, dest.getPath());

        assertEquals(new java.awt.Point(2, 2), r);
        assertEquals("alpha", Files.readString(new File(dest, "a.txt").toPath()));
        assertEquals("beta", Files.readString(new File(dest, "sub/b.txt").toPath()));
    }

    @Test
    void filesComparedByContent() throws Exception {
        File a = write(tmp.resolve("a").toFile(), "same text");
        File b = write(tmp.resolve("b").toFile(), "same text");
        File c = write(tmp.resolve("c").toFile(), "same texT");
        DirTools.stopFlag = false;
        assertTrue(DirTools.compare(a.getPath(), b.getPath()));
        assertFalse(DirTools.compare(a.getPath(), c.getPath()));
        assertFalse(DirTools.compare(a.getPath(), tmp.resolve("none").toString()));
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
}
