/*
 * Turns a plain text file into an HTML page: load reads it into lines, parseLine classifies each
 * line, addLine and indent append the results to the title, summary and body lists, and createHtml
 * writes them out as a centered title, a linked table of contents and the body. setFile must name
 * the output before createHtml, which calls load itself. Headings are recognized by layout alone:
 * a non-blank line after a blank one and followed by a blank line or the end, whose leading spaces
 * set its level.
 */
package ae;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Outline {

	int width, height;
	FileWriter fw;
	BufferedWriter bw;
	/**
	 * Double quote used when building attribute values.
	 */
	static String g = "\"";

	public String htmlFile = "", htmlName = "", htmlDir = "";

	String path, name;

	VectorString title;

	VectorString lines;

	VectorString body;

	VectorString summary;

	/**
	 * Status codes; INDENT0 to INDENT5 equal the count of leading spaces a heading has, so
	 * parseLine can assign that count directly to status.
	 */
	static final int TEXT = 16;

	static final int INDENT0 = 0;

	static final int INDENT1 = 1;

	static final int INDENT2 = 2;

	static final int INDENT3 = 3;

	static final int INDENT4 = 4;

	static final int INDENT5 = 5;

	static final int TITLE = 15;

	static final int BLANK = 32;

	int previousStatus, status, count;

	String codeTitle;

	/**
	 * Running number for the anchors title0, title1, and so on.
	 */
	int no;

	/**
	 * True while a pre block opened after a heading is still open.
	 */
	boolean fermeture = false;

	public Outline(String dir, String textfile) {
		name = textfile;
		path = Path.merge(dir, textfile);
	}

	public void setFile(String dir, String name) {
		htmlFile = Path.merge(dir, name);
		htmlDir = dir;
		htmlName = name;
	}

	/**
	 * Returns the number of lines read; a read failure is reported on the console and the lines
	 * read before it are kept.
	 */
	public int load() {
		int count = 0;
		lines = new VectorString(1024, 128);
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));
			String s;
			do {
				s = br.readLine();
				if (s != null) {
					lines.addElement(s);
					count++;
				}
			} while (s != null);
			br.close();
		} catch (IOException e) {
			System.out.println("Enable to read " + path);
		}
		return count;
	}

	private void put(String s) {
		try {
			bw.write(s, 0, s.length());
			bw.newLine();
		} catch (IOException i) {
			System.out.println("Enable to write " + s);
		}
	}

	/**
	 * Adds a contents entry linking to anchor titleN, closes the previous heading's pre block if
	 * any, then emits the heading as hN with the anchor and opens a new pre for the text that
	 * follows. Example: indentation 2, header 4 gives two non-breaking spaces before the link and
	 * an h4 element.
	 */
	void indent(String s, int indentation, int header, String size) {
		String sIndent = "";
		codeTitle = "h" + Integer.toString(header);

		for (int i = 0; i < indentation; i++)
			sIndent = sIndent + "&nbsp;";

		String name = "title" + no++;
		String ref = sIndent + "<a href=" + g + "#" + name + g + ">"
			+ "<span style=\"font size=" + size + ";color=green\">"
			+ s + "</span>" + "</a>";
		summary.addElement(ref);

		if (fermeture)
			body.addElement("</pre>");

		body.addElement("<" + codeTitle + "><a name=" + g + name + g + "></a>");

		body.addElement(s + "</" + codeTitle + "> <pre>");

		fermeture = true;
	}

	private void addLine(String s) {
		if (s == null)
			return;

		// Remembered before dispatch so the next parseLine can tell whether this line was blank;
		// statuses not listed, including TEXT, fall to default and record TEXT.
		previousStatus = status;
		switch (status) {
		case INDENT0:
			indent(s, 0, 3, "14pt");
			break;
		case INDENT1:
			indent(s, 1, 3, "12pt");
			break;
		case INDENT2:
			indent(s, 2, 4, "11pt");
			break;
		case INDENT3:
			indent(s, 3, 5, "10pt");
			break;
		case INDENT4:
			indent(s, 4, 6, "9pt");
			break;
		case INDENT5:
			indent(s, 5, 6, "9pt");
			break;
		case TITLE:
			title.addElement("<center>" + s + "</center>");
			break;
		case BLANK:
			body.addElement(s);
			break;
		default:
			previousStatus = TEXT;
			body.addElement(s);
			break;
		}
	}

	private boolean isBlank(String s) {
		int l = s.length();
		for (int i = 0; i < l; i++)
			if (!Character.isSpaceChar(s.charAt(i)))
				return false;
		return true;
	}

	private boolean isBlank(int index) {
		return isBlank(lines.elementAt(index));
	}

	private void parseLine(int index) {
		String s = lines.elementAt(index);
		// Lines indented by six spaces count as page title only until the first heading enters the
		// summary.
		if (summary.size() == 0 && s.length() > 6
			&& s.substring(0, 6).equals("      ")) {
			status = TITLE;
			addLine(s);
			return;
		}

		if (isBlank(s)) {
			status = BLANK;
			addLine(s);
			return;
		}

		// A heading must follow a blank line; previousStatus starts at 0, not BLANK, so the file's
		// first non-blank, non-title line is treated as text.
		if (previousStatus != BLANK) {
			status = TEXT;
			addLine(s);
			return;
		}

		// Reached only after a blank line; the line becomes a heading when it is the last line or
		// the next line is blank. Leading spaces are counted up to five, so a line starting with
		// three spaces gets status 3, an h5 at 10pt.
		if (index < lines.size() && !(index < lines.size() - 1 && !isBlank(index + 1))) {
			int l = Math.min(s.length(), 5);
			int i;
			for (i = 0; i < l; i++) {
				if (!Character.isSpaceChar(s.charAt(i)))
					break;
			}
			status = i;
			addLine(s);
			return;
		}
		status = TEXT;
		addLine(s);
	}

	private void putTitle(int index) {
		put(title.elementAt(index));
		count++;
	}

	private void putSummary(int index) {
		put(summary.elementAt(index) + "<br>");
		count++;
	}

	private void putBody(int index) {
		put(body.elementAt(index));
		count++;
	}

	/**
	 * Returns the number of title, summary and body lines written, not counting fixed markup, or 0
	 * when the text file is empty or unreadable or the HTML file cannot be created.
	 */
	public int createHtml() {
		if (load() == 0)
			return 0;
		title = new VectorString();
		summary = new VectorString(count / 10, 32);
		body = new VectorString((count * 9) / 10, 32);

		try {
			fw = new FileWriter(htmlFile);
			bw = new BufferedWriter(fw);
		} catch (IOException i) {
			// Nothing is written, as the count of 0 says.
			System.out.println("Enable to make " + htmlFile);
			return 0;
		}

		// * * * * * * * * * * * BY LINE ANALISE * * * * * * * * * * * * *
		no = 0;
		// Every line is classified before any output so the title and contents can be written
		// ahead of the body.
		for (int i = 0; i < lines.size(); i++)
			parseLine(i);

		put("<HTML>");
		put("<HEAD>");
		put("<TITLE> Manual </TITLE>");
		put("<STYLE TYPE=" + g + "text/css" + g + " MEDIA=screen >");
		put("<!--");
		put(" BODY { font-family: " + g + "Courrier New" + g
			+ ", Courrier, mono, Monospaced, Arial }");
		put(" TABLE { font-family: " + g + "Courrier New" + g
			+ ", Courrier, mono, Monospaced, Arial  }");
		put(" H3 { font-size: 12pt; color: green }");
		put(" H4 { font-size: 11pt; color: green }");
		put(" H5 { font-size: 10pt; color: green }");
		put(" H6 { font-size: 9pt; color: green }");
		put(" H7 { font-size: 9pt; color: green }");
		put(" PRE { font-family: " + g + "Courrier New" + g
			+ ", Courrier, mono, Monospaced, Arial  }");
		put(" A:link { text-decoration: none }");
		put(" A:visited { text-decoration: none }");
		put(" A:hover { text-decoration: none }");

		put("-->");
		put("</STYLE>");
		put("</HEAD>");
		// A page color of None, in any case, leaves the body without a bgcolor.
		if (Preferences.pageColor.equalsIgnoreCase("None"))
			put("<BODY>");
		else
			put("<BODY bgcolor=" + Preferences.pageColor + ">");

		for (int h = 0; h < title.size(); h++)
			putTitle(h);

		put("<br><hr>");
		put("<TABLE align=" + g + "center" + g + " width=" + g + "500" + g + ">");
		put("<TR><TD>");

		for (int s = 0; s < summary.size(); s++)
			putSummary(s);

		put("</TD></TR>");
		put("</TABLE>");
		put("<HR><br>");

		for (int b = 0; b < body.size(); b++)
			putBody(b);

		// Closes the pre block left open by the last heading.
		if (fermeture)
			put("</PRE>");

		put("</BODY>");
		put("</HTML>");
		try {
			bw.close();
		} catch (IOException ic) {
			ic.printStackTrace();
		}
		return count;
	}
}
