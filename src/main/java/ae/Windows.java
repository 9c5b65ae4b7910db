package ae;

/**
 * Drives found by the automatic setup, with a removable flag for each.
 */
public class Windows {

	static VectorString DiskBase = new VectorString();
	static VectorBoolean DiskType = new VectorBoolean();

	/**
	 * Off Windows the base then holds the root, the one drive that SetupWindow.find searches.
	 */
	static void clearBase() {
		DiskBase.clear();
		DiskType = new VectorBoolean();
		if (!OS.isWindows()) {
			DiskBase.addElement("/");
			DiskType.addElement(false);
		}
	}

	/**
	 * Nothing reads a memory base yet, so there is nothing to build.
	 */
	static void makeMemoryBase() {
	}
}
