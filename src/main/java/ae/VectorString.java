package ae;

import java.util.Vector;

/**
 * A Vector of Strings whose elementAt and toArray give Strings back.
 */
public class VectorString extends Vector<String> {

	public VectorString() {
		super();
	}

	public VectorString(int initialCapacity) {
		super(initialCapacity);
	}

	public VectorString(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}

	/**
	 * Stores the text of the buffer, not the buffer itself.
	 */
	public synchronized void addElement(StringBuffer sb) {
		addElement(sb.toString());
	}

	/**
	 * Adds s only when no equal string is held yet; true when it was added.
	 */
	public synchronized boolean addUnicElement(String s) {
		if (contains(s)) return false;
		addElement(s);
		return true;
	}

	/**
	 * An empty vector gives an empty array.
	 */
	@Override
	public synchronized String[] toArray() {
		String[] t = new String[size()];
		copyInto(t);
		return t;
	}

	/**
	 * Moves the drive entries to the front, sorted, and returns how many there are. Always 0 when
	 * not on Windows, and the order is then left as it was.
	 */
	public synchronized int separeDrives() {
		String[] t = toArray();
		int base = SortDir.separeDrives(t, 0, t.length);
		for (int i = 0; i < t.length; i++) setElementAt(t[i], i);
		return base;
	}
}
