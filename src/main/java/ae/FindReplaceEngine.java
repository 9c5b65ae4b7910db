/*
 * Runs searches and replacements described by a FindReplace on its text component. FindIt searches
 * from the stored index, selects the match, moves the index past it and counts it. ReplaceAll
 * alternates FindIt and ReplaceIt until no match is left or cancelled is set.
 */
package ae;

import java.awt.TextArea;

public class FindReplaceEngine {

    private FindReplace FR;
    public boolean cancelled;

    public FindReplaceEngine (FindReplace fr) {
        FR = fr;
    }
    
    boolean FindIt () {
	boolean foundit = false;
	boolean eofReached = false;
	String body;
	String string_to_find;
	if (FR.isCase ()) {
		body = FR.getBody().getText();
		string_to_find = FR.getFind ();
	} else {
		// Both sides are uppercased to ignore case; the offsets found are used on the original
		// text.
		body = FR.getBody().getText().toUpperCase();
		string_to_find = FR.getFind ().toUpperCase();
	}
	int searchLen = string_to_find.length ();
	// Each pass either finds a match or reaches the end, so the loop runs once.
	while (!foundit && !eofReached) {
	   int startindex = FR.getIndex();
	    int foundit_index = body.indexOf(string_to_find, startindex);
	    if (foundit_index == -1) {
		eofReached = true;
	    } else {
			foundit = true;
			// Example: "cat" found at 4 selects 4 to 7 and the next search starts at 7.
			int nextindex = foundit_index + searchLen;
			FR.setIndex(nextindex);
			FR.getBody().select (foundit_index, nextindex);
			FR.incOccur ();
	    }
	}
	FR.setFoundIt (foundit);
	return foundit;
    }
	
    /**
     * Replaces the current selection, the match found last. Returns the position just past the
     * replacement: a match at 10 replaced by "abc" gives 13.
     */
    public int ReplaceIt () {
        // The body must be a TextArea, since it is cast to one here.
        TextArea ta = (TextArea) FR.getBody();
        TextModel tm = new TextModel (ta);
	int sindex = ta.getSelectionStart ();
        tm.replace (FR.getReplace());
	FR.setEdited(true);
	// The replace string must be set, as its length is read here.
	return sindex + FR.getReplace().length();
    }
    
    public void ReplaceAll () {
		FindIt ();
		// cancelled is public, so other code can stop the loop by setting it during a run.
		cancelled = false;
		while (FR.isFoundIt() && !cancelled)
			{
			int nextindex = ReplaceIt ();

			// Searching again from the end of the replacement means text just inserted is not
			// matched again, for example when "a" is replaced by "aa".
			FR.setIndex (nextindex);
			FindIt();
			}
    }
}
