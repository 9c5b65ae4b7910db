/*
 * Search-and-replace settings and state shared between the find dialog and FindReplaceEngine. They
 * include the search and replace strings, the option flags, a count of matches and the offset
 * where the next search starts. m_body is the text that is searched and selected. tm supplies the
 * caret and selection used to choose the start offset. New objects are case-insensitive, have
 * confirm on and are not edited.
 */
package ae;

import java.awt.TextComponent;

public class FindReplace {
	String m_findme;
	String m_replace;
	boolean m_matchCase;
	boolean m_selectedArea;
	boolean m_replaceAll;
	boolean m_cancel;
	boolean m_foundIt;
	boolean m_replaceIt;
	boolean confirm;
	boolean edited;
	/**
	 * Matches counted since the last setOccur.
	 */
	int m_numoccur = 0;
	/**
	 * Offset in the body where the next search starts.
	 */
	int m_current_index = 0;
	TextComponent m_body;
	/**
	 * Set only by the TextModel constructor; the setIndexTo... methods and setIndexAtCaret need
	 * it.
	 */
	TextModel tm;
	
	public FindReplace (String findthis, String replacethis, TextComponent thebody)
		{
		setFind (findthis);
		setReplace (replacethis);
		setBody (thebody);
		setCase (false);
		setConfirm (true);
		setEdited (false);
		};

	public FindReplace (String findthis, TextComponent tc)
		{
		this (findthis, null, tc);
		};

	public FindReplace (TextComponent tc, TextModel t)
		{
		this (null, null, tc);
		tm = t;
		};
		
	public void setReplaceIt (boolean replace) { m_replaceIt = replace; };
	public boolean isReplaceIt () { return m_replaceIt; };

	public void setBody (TextComponent body) { m_body = body; };
	public TextComponent getBody () { return m_body; };

	public void setFind (String findthis) { m_findme = findthis; };
	public String getFind () { return m_findme; };

	public void setReplace (String replacethis) { m_replace = replacethis; };
	public String getReplace () { return m_replace; };
	
	public void setIndex (int index) { m_current_index = index; };
	public int getIndex () { return m_current_index; };

	public void setFoundIt (boolean foundit) { m_foundIt = foundit; };
	public boolean isFoundIt () { return m_foundIt; };

	public void setOccur (int numtimes) { m_numoccur = numtimes; };
	public int getOccur () { return m_numoccur; };
	public void incOccur () { m_numoccur++; };

	public void setCase (boolean matchcase) { m_matchCase = matchcase; };
	public boolean isCase () { return m_matchCase; };
	
	public void setConfirm (boolean c) { confirm = c; };
	public boolean isConfirm () { return confirm; };
	
	public void setSelectArea (boolean select) { m_selectedArea = select; };
	public boolean isSelectArea () { return m_selectedArea; };

	public void setReplaceAll (boolean replaceall) { m_replaceAll = replaceall; };
	public boolean isReplaceAll () { return m_replaceAll; };

	public void setCancel (boolean cancel) { m_cancel = cancel; };
	public boolean isCancel () { return m_cancel; };
	
	public void setEdited (boolean e) { edited = e; };
	public boolean isEdited () { return edited; };
	
	public void setIndexAtSelection () {
		int index = getBody().getSelectionStart();
		setIndex (index);		
	}

	public void setIndexAtCaret () {
		int index = tm.getCaretPosition();
		// A negative caret position becomes 0.
		if (index < 0) index = 0;
		setIndex (index);		
	}

	/**
	 * A search starts after the selection, so the current match is skipped.
	 */
	public void setIndexToFind () {
		if (tm.isSelected()) {
			setIndex (tm.getSelectionEnd());
		} else {
			setIndexAtCaret ();
		}
	}

	/**
	 * A replace starts at the selection, so the selected match is found again and replaced.
	 */
	public void setIndexToReplace () {
		if (tm.isSelected()) {
			setIndex (tm.getSelectionStart());
		} else {
			setIndexAtCaret ();
		}
	}
	
	/**
	 * Example: a selection from 5 to 12 is 7 characters, so its trimmed text becomes the search
	 * string and the next search starts at 12.
	 */
	public boolean setSelection (TextModel tm) {
		/* Get beginning and ending indexes of selection */
		int select_start = tm.getSelectionStart();
		int select_end = tm.getSelectionEnd();
		/* Calculate to see if the user has selected any text */
		int select_diff = select_end - select_start;
		boolean ret = false;
		/* If the difference is 0 then the user has only a curser displayed */
		if (select_diff > 0 && select_diff <= 32) {
            setFind (tm.getSelectedText().trim());
			ret = true;
		}
		// The start offset and the count are reset even when no search text was taken.
		setIndex (select_end);
		setOccur (0);
		return ret;
	}
}
