/*
 * Sorts string arrays in place with a case-insensitive insertion sort. On Windows, two-character
 * entries ending in ':' are treated as drives. The helpers share the array and the drive flag
 * through static fields, so calls must not overlap.
 */
package ae;

public class SortDir {

	static String[] staticBase = null;
	static boolean separeDrives = false;

	/**
	 * With separeDrives set, any drive entry sorts before any other entry; otherwise the order is
	 * case-insensitive.
	 */
	static int staticCompare(int x, int y) {
	    String sx = staticBase[x];
	    String sy = staticBase[y];
	    if (separeDrives) {
	      boolean xunit = (sx.length() == 2) && (sx.charAt(1) == ':');
	      boolean yunit = (sy.length() == 2) && (sy.charAt(1) == ':');
	      if (xunit != yunit) {
		if (xunit)
		  return -1;
		else
		  return 1;
	      }
	    }
	    return Sort.superCompare(sx, sy);
	}

	static void staticSwap(int x, int y) {
	      String t;
	      t = staticBase[x];
	      staticBase[x] = staticBase[y];
	      staticBase[y] = t;
	}

	public static void sortList(String t[],
				    int start, int limit) {
	    // The drive flag is set only for this one sort.
	    staticBase = t;
	    if (OS.isWindows())
	      separeDrives = true;
	    staticInsertion (start, limit);
	    separeDrives = false;
	}

	/**
	 * Gathers drive entries at the front from st onward, sorts positions 0 to idx with the plain
	 * order, and returns idx. Off Windows it returns 0 and leaves the list untouched.
	 */
	static int separeDrives(String list[], int st, int limit) {
	    int idx = st;
	    if (!OS.isWindows()) return 0;
	    int i = idx + 1;
	    staticBase = list;
	    while (i < limit) {
		if ((staticBase[idx].length() == 2) && 
		    (staticBase[idx].charAt(1) == ':')) {
		    idx += 1;
		    if (i == idx) i += 1;
		} else {
		    if ((staticBase[i].length() == 2) && 
			(staticBase[i].charAt(1) == ':')) {
			staticSwap(idx, i);
			idx += 1;
		    }
		    i += 1;
		}
	    }
	    // The loop ends before examining a drive reached as the last entry.
	    if (idx < limit && staticBase[idx].length() == 2 && staticBase[idx].charAt(1) == ':')
		idx += 1;
	    staticInsertion (0, idx);
	    return idx;
	}

	static void staticInsertion(int st, int limit) {
		    int j = st;
		    int i = j + 1;
		    for (; i < limit; j = i, i++)
			     for (; j >= st && staticCompare(j, j+1) > 0; j--)
				      staticSwap(j, j+1);
	}

	static int countDrives(String list[]) {
	     int num = 0;
	     int l = list.length;
	     for (int i = 0; i < l; i++) {
	          if ((list[i].length() == 2) && 
	              (list[i].charAt(1) == ':')) {
	               num++;
		  }
	     }
	     return num;
	}

}
