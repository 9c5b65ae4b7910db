/*
 * Builds three kinds of HTML page into the temporary directory and reads them back: a list linking
 * files under titles from their names, an outline of a text file with a linked summary of
 * headings, and a thumbnail table of images. Each createHtml returns a count, and the last test
 * checks that a page whose directory does not exist counts 0.
 */
package ae;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The generated web pages: file list, outlined text and thumbnail. */
class WebPagesTest {

    @TempDir
    Path tmp;

    String read(String name) throws Exception {
        return Files.readString(tmp.resolve(name));
    }

    @Test
    void fileListLinksEachFileUnderItsTitle() throws Exception {
        HtmlList t = new HtmlList(tmp.toString(), new String[] {"REPORT.txt", "notes.html"});
        t.setFile(tmp.toString(), "list.html");
        // One link is written for each of the two files; the title drops the extension and keeps
        // only a leading capital, so REPORT.txt becomes Report.
        assertEquals(2, t.createHtml());
        String page = read("list.html");
        assertTrue(page.contains("<LI><A HREF=\"REPORT.txt\">Report</A>"), page);
        assertTrue(page.contains("<LI><A HREF=\"notes.html\">Notes</A>"), page);
    }

    @Test
    void outlinedTextGetsASummaryLinkingItsHeadings() throws Exception {
        // Intro and " Part two" each stand between blank lines and become headings title0 and
        // title1; the leading space of the second appears as &nbsp; in the summary.
        Files.writeString(tmp.resolve("doc.txt"), "\nIntro\n\nsome text\nmore text\n\n Part two\n\nend\n");
        Outline t = new Outline(tmp.toString(), "doc.txt");
        t.setFile(tmp.toString(), "doc.html");
        assertTrue(t.createHtml() > 0);
        String page = read("doc.html");
        assertTrue(page.contains("<a href=\"#title0\"><span style=\"font size=14pt;color=green\">Intro</span></a><br>"), page);
        assertTrue(page.contains("&nbsp;<a href=\"#title1\">"), page);
        assertTrue(page.contains("<h3><a name=\"title0\"></a>"), page);
        assertTrue(page.contains("some text"), page);
    }

    @Test
    void thumbnailPageHasACellPerImage() throws Exception {
        // a.png exists but is empty and b.gif does not exist, yet each still gets its own cell.
        Files.write(tmp.resolve("a.png"), new byte[0]);
        Thumbnail t = new Thumbnail(new Dimension(1024, 768), tmp.toString(), new String[] {"a.png", "b.gif"}, new long[] {10, 20});
        // setFile and htmlFile are static, so the file named here is the one the next createHtml
        // writes.
        Thumbnail.setFile(tmp.toString(), "thumb.html");
        assertEquals(2, t.createHtml());
        String page = read("thumb.html");
        assertTrue(page.contains("<A HREF=\"a.png\"> <IMG SRC=\"a.png\""), page);
        assertTrue(page.contains("<A HREF=\"b.gif\"> <IMG SRC=\"b.gif\""), page);
        assertTrue(new File(Thumbnail.htmlFile).exists());
    }

    @Test
    void pagesThatCannotBeWrittenCountNothing() throws Exception {
        Files.writeString(tmp.resolve("doc.txt"), "\nIntro\n\nsome text\n");
        // The directory "none" is never made, so none of the three pages can be written.
        String none = tmp.resolve("none").toString();
        Outline o = new Outline(tmp.toString(), "doc.txt");
        o.setFile(none, "doc.html");
        assertEquals(0, o.createHtml());
        OutlineH h = new OutlineH(tmp.toString(), "doc.txt");
        h.setFile(none, "doc.html");
        assertEquals(0, h.createHtml());
        Thumbnail t = new Thumbnail(new Dimension(1024, 768), tmp.toString(), new String[] {"a.png"}, new long[] {10});
        Thumbnail.setFile(none, "thumb.html");
        assertEquals(0, t.createHtml());
    }
}
