package ae;

/**
 * Drives found by the automatic setup, with a removable flag for each.
 */
public class Windows {

	static VectorString DiskBase = new VectorString();
	static VectorBoolean DiskType = new VectorBoolean();

	static void clearBase() {
		DiskBase.clear();
		DiskType = new VectorBoolean();
	}

	/**
	 * Nothing reads a memory base yet, so there is nothing to build.
	 */
	static void makeMemoryBase() {
	}
}
