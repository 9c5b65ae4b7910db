package ae;

import java.awt.TextArea;

// This class is the model of a TextArea
// Functions are mostly of navigation

public class TextModel {

	TextArea ta;
	
	// undo
	String UndoText;
	int UndoPos;

	static String separator = System.getProperty("line.separator"); 

	public TextModel(TextArea ta) {
		this.ta = ta;
		clearUndo();
	}

	public int size() {
		return ta.getText().length();
	}
	
	/**
	 * Counts '\n' from index 0 up to and including cursor, so cursor must be below the text
	 * length.
	 */
	public int EOLCount(int cursor) {
		int depl = 0;
		String text = ta.getText();
		
		for (int i=0; i <= cursor; i++) {
			if (text.charAt(i) == '\n') depl++;
		}
		return depl;
	}
	// Wrap text
	
	public void wrapIt(int cols) {
		int len = size();
		String text = ta.getText();
		
		// Capacity guess of one extra char per cols chars plus 5, e.g. 100 chars at 40 cols gives
		// 107; the buffer grows past it if needed. A cols of zero throws ArithmeticException.
		int newsize = len + len / cols + 5;
			
		// for the news line characters
		StringBuffer newtext = new StringBuffer(newsize);
		char sep1 = 0;
		char sep2 = 0;
		// A one-char separator makes charAt(1) throw, leaving sep2 at 0 so sep1 alone marks a line
		// end.
		try {
			sep1 = separator.charAt(0);
			sep2 = separator.charAt(1);
		} catch (Exception se) {
			sep2 = 0;
		}
		int pos = 0;
		
		for (int i=0; i < len; i++) {
			try {
				char c = text.charAt(i);
				newtext.append(c);
				pos++;
				// A line end resets the column count; with a two-char separator the following char
				// must match sep2 too.
				if (c == sep1 && (text.charAt(i + 1) == sep2 || sep2 == 0))
					pos = 0;
				if (pos >= cols) {
					// chercher un espace, from the char just appended: newtext has grown by the
					// separators inserted so far
					for (int j = newtext.length() - 1; j > 0 && pos > 0; j--, pos--) {
						if (newtext.charAt(j) == ' ') {
							newtext.insert((j + 1), separator); 
							// insert can increase the size 
							// of the buffer
							break;
						}
					}
					pos = 0;
				}
			} catch (StringIndexOutOfBoundsException e) {
    				e.printStackTrace();
    				System.out.println(i + " > " + newsize);
    			}
   		}
   		
		ta.setText(new String(newtext));
	}

	public int getRow() {
		int cursor = getCaretPosition();
		String text = ta.getText();
		int line = 0;
		
		for (int i = 0; i<cursor; i++) {
			if (text.charAt(i) == '\n') line++;
		}
		// Rows are 1-based: the '\n' count before the caret plus one.
		return line + 1;
	}
	public int getStartOfLine() {
		int cursor = getCaretPosition();
		String text = ta.getText();
		// The first line starts at 0, the others just after their '\n'.
		int stt = -1;
		
		for (int i = 0; i<cursor; i++) {
			if (text.charAt(i) == '\n') stt = i;
		}
		return stt + 1;
	}
	public int[] getLineCol() {
		int cursor = getCaretPosition();
		String text = ta.getText();
		int stt = -1, line = 0;
		int ret[] = new int[2];
		
		for (int i = 0; i<cursor; i++) {
			if (text.charAt(i) == '\n') {
				stt = i;
				line++;
			}
		}
		ret[0] = line+1;
		// Columns count from 1. For "ab\ncd" with the caret at 4: stt is 2, giving line 2, column 2.
		ret[1] = cursor-stt;
		return ret;
	}

	public int countLines() {
		String text = ta.getText();
		int i = 0, lines = 0;
		boolean again = true;
		
		// The loop ends when charAt runs past the end; empty text gives 0.
		while (again) {
			try {
				if (text.charAt(i++) == '\n') lines++;
			} catch (StringIndexOutOfBoundsException e) {
				again = false;
			}
		}
		return lines;
	}

	
	public int getPosition(int TApos) {
		// warning : the TextArea thinks the separator is 1 char long
		String text = ta.getText();
		int i=0;
		
		// Drops one from TApos per '\n' before it, and the bound shrinks as it goes; e.g. 10 with
		// two '\n' in front gives 8.
		while (i < TApos) {
			if (text.charAt(i++) == '\n') TApos--;
		}
		return TApos;
	}
	
	// Redirections to TextArea methods 
	
	public int getCaretPosition() {
		return ta.getCaretPosition();
	}
	public int getSelectionStart() {
		return ta.getSelectionStart();
	}
	public int getSelectionEnd() {
		return ta.getSelectionEnd();
	}
	public boolean isSelected() {
		int start = ta.getSelectionStart();
		int end = ta.getSelectionEnd();
		return end > start;
	}
	
	/**
	 * The selection's ends index the getText() string, line ends included.
	 */
	public String getSelectedText() {
		return ta.getText().substring(ta.getSelectionStart(), ta.getSelectionEnd());
	}
	public void setText(String text) {
		ta.setText(text);
	}
	public String getText() {
		return ta.getText();
	}


	public void insert(String text, int pos) {
		ta.insert(text, pos);
	}

	public void insert(String text) {
		ta.insert(text, getCaretPosition());
	}

	/**
	 * start and end index the getText() string; the whole text is rebuilt and set again.
	 */
	public void replace(String newstr, int start, int end) {

		String text = ta.getText();
		int tlen = text.length();
		StringBuffer n = new StringBuffer(tlen + newstr.length());
		
		n.append(text.substring(0, start));
		n.append(newstr);
		n.append(text.substring(end, tlen));
		ta.setText(new String(n));
	}

	public void replace(String newstr) {
		// must be adapted to TextArea's EOL=1 
		int start = getSelectionStart();
		int end = getSelectionEnd();
		replace(newstr, start, end);
	}

	public void replaceSelection(String newstr) {
		int start = getPosition(ta.getSelectionStart());
		int end = getPosition(ta.getSelectionEnd());
		ta.replaceRange(newstr, start, end);
	}
	
	
	/**
	 * Length plus one per '\n'.
	 */
	public int getLastPosition() {
		return ta.getText().length() + countLines();
	}
		
	public void remove(int start, int end) {
		// Only one removal is kept; each call overwrites the previous undo text.
		UndoText = getText().substring(start, end);
		UndoPos = start;
		ta.replaceRange("", start, end);
	}
	
	public void clearEOL() {
		int cursor = getCaretPosition();
		String text = ta.getText();
		int j;
		
		for (j = cursor; j < text.length(); j++) {
			if (text.charAt(j) == '\n') break;
		} 
		remove(cursor, j);
	}
	
	public void clearLine() {
		// removes the line around the caret; use undo to cancel
		
		int cursor = getCaretPosition();
		String text = ta.getText();
		int i,j;
		
		// Scans back from the char before the caret to the previous '\n' or index 0.
		for (i = Math.max(cursor - 1, 0), j = cursor; i > 0; i--) { 
			if (text.charAt(i) == '\n') break;
		} 
		for (; j < text.length(); j++) {
			if (text.charAt(j) == '\n') break;
		} 
		remove(i, j);
	}
	
	public void undo() {
		// Empty undo text means nothing to restore; clearing after insert makes a second undo do
		// nothing.
		if (UndoText.length() > 0) {
			ta.insert(UndoText, UndoPos);
			clearUndo();
		}
	}
	public void clearUndo() {
		UndoText = ""; UndoPos = 0;
	}
	
		  
}
