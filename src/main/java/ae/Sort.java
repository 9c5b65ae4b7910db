/*
 * Sorts strings case-insensitively by reordering an index array, idx, that points into base, and
 * leaves base itself untouched. rebuild returns the strings in sorted order. Shell sort, insertion
 * sort, a two-way bubble sort and quicksort all compare and swap through compare and swap. quick
 * leaves subranges of at most Threshold elements unsorted, so an insertion pass over the same
 * range completes the order.
 */
package ae;

public class Sort {

	int[]     idx  = null;
	String[]  base = null;

	/**
	 * Range size at or below which quick stops partitioning.
	 */
	static final int Threshold = 16;

	public Sort(int n) {
	    base = new String[n];
	    makeIndex();
	}

	public Sort(String s[]) {
	    base = s;
	    makeIndex();
	}

	/**
	 * Uses the given index array as it is, so it must hold valid positions in s.
	 */
	public Sort(String s[], int a[]) {
	    base = s;
	    idx = a;
	}

	/**
	 * Compares characters one by one after lowercasing them, so "Apple" sorts before "apricot"
	 * ('p' < 'r'). When one string is a prefix of the other, the shorter one comes first: "ab"
	 * against "ABC" gives -1.
	 */
	static int superCompare(String s1, String s2) {
	    int i;
	    int l1 = s1.length();
	    int l2 = s2.length();
	    int n = Math.min(l1, l2);
	    for (i = 0; i < n; i++) {
		char c1, c2;
		c1 = Character.toLowerCase(s1.charAt(i));
		c2 = Character.toLowerCase(s2.charAt(i));
		if (c1 != c2)
		  return c1 - c2;
	    }
	    return l1 - l2;
	}

	static boolean superEquals(String s1, String s2) {
	    int i = s1.length();
	    if (i != s2.length()) return false;
	    while (i > 0) {
		i -= 1;
		char c1, c2;
		c1 = Character.toLowerCase(s1.charAt(i));
		c2 = Character.toLowerCase(s2.charAt(i));
		if (c1 != c2) return false;
	    }
	    return true;
	}

	protected void makeIndex() {
	     int i, l;
	     l = base.length;
	     idx = new int[l];
	     for (i = 0; i < base.length; i++)
	        idx[i] = i;
	}

	String[] rebuild() {
	      int i, l = base.length;
	      String[] temp = new String[l];
	      for (i = 0; i < l; i++)
	         temp[i] = base[ idx[i] ];
	      return temp;
	}

	int compare(int x, int y) {
	      return superCompare(base[ idx[x] ], base[ idx[y] ]);
	}

	int compare(String x, String y) {
	      return superCompare(x, y);
	}

	void swap(int x, int y) {
	      int     t;
	      t = idx[x];
	      idx[x] = idx[y];
	      idx[y] = t;
	}
	 
	// Shell Sort
	void shell(int nelem)
	{
		int h;
		// Builds the gap sequence 1, 4, 13, 40, ... until the gap reaches nelem. The loop below
		// divides by 3 before each use. For nelem 20 the gaps are 13, 4 and 1.
		for (h = 1; h < nelem; h *= 3, h++)
			;

		for (;;) {
			h /= 3;
			if (h <= 0)
				break;
			// Each element sinks back through its gap until it is in order.
			for (int i = h; i < nelem; i++) {
				for (int j = i - h; j >= 0; j -= h) {
					if (compare(j, j+h) <= 0)
						break;
					swap(j, j+h);
				}
			}
		}
	}

	public void insertion() {
	     insertion(0, base.length);
	}
	 	 	 	 
        /**
         * Each new element at i is swapped leftward until its left neighbour is not greater.
         */
        public void insertion(int st, int limit) {
            int j = st;
            int i = j + 1;
            for (; i < limit; j = i, i++)
                for (; j >= st && compare(j, j+1) > 0; j--)
                    swap(j, j+1);
        }

	public void bubble() {
	     bubble(0, base.length);
	}
	
        /**
         * Each round pushes the largest remaining element up to the shrunken limit and then the
         * smallest down to st. It returns early after a forward pass with no swaps.
         */
        public void bubble(int st, int limit) {
	    int j;
	    boolean swapped;
	    for (;  st < limit; st++) {
		limit--;
		swapped = false;
		for (j = st; j < limit; j++) {
		    if (compare(j, j + 1) > 0) {
			swap(j, j + 1);
			swapped = true;
		    }
		}
		if (swapped == false) {
		    return; // nothing to sort
		}
		for (j = limit; --j >= st; ) {
		    if (compare(j, j + 1) > 0) {
			swap(j, j + 1);
			swapped = true;
		    }
		}
		if (swapped == false) {
		    return; // nothing to sort
		}
	    }
        }

	String get(int i) {
	     return base[ idx[i] ];
	}

	public void quick() {
	     quick(0, base.length);
	}

	public void quick(int st, int limit) {

	    String pivot;
	    int    cut, lastl;
	    while ((limit - st) > Threshold) {
		// calculate pivot
		String first  = get(st);
		String middle = get(st + (limit - st) / 2);
		String last   = get(limit - 1);

		// Takes the median of the first, middle and last strings as the pivot. Example: "b", "a",
		// "c" gives "b".
		if (compare(first, middle) < 0) {
		    if (compare(middle, last) < 0) {
			pivot = middle;
		    } else if (compare(first, last) < 0) {
			pivot = last;
		    } else {
			pivot = first;
		    }
		} else {
		    if (compare(first, last) < 0) {
			pivot = first;
		    } else if (compare(middle, last) < 0) {
			pivot = last;
		    } else {
			pivot = middle;
		    }
		}

		// Hoare partition: both scans stop on elements equal to the pivot. Afterwards [st, cut)
		// holds strings no greater than the pivot and [cut, limit) holds strings no smaller.
		cut = st;
		lastl = limit;
		for (;;) {
		    while (compare(get(cut), pivot) < 0)
			     cut++;
		    lastl--;
		    while (compare(pivot, get(lastl)) < 0)
			     lastl--;
		    if (cut >= lastl)
			     break;
		    swap(cut, lastl);
		    cut++;
		}

		// recursion
		if (cut - st >= limit - cut) {
		    quick(cut, limit);
		    limit = cut;
		} else {
		    quick(st, cut);
		    st = cut;
		}
	    }
	}

}
