package ae;

import java.awt.Image;

/**
 * Images of the entries in the directory lists and the tree: blank placeholders, as there is no
 * art (see Icons).
 */
public class DirIcons {

	static Image IconExe, IconDoc, IconWav, IconPic, IconZip, IconFile;
	static Image IconDir, IconDrive, Expanded;

	static {
		IconExe = IconDoc = IconWav = IconPic = IconZip = IconFile = Icons.blank();
		IconDir = IconDrive = Expanded = Icons.blank();
	}
}
