package ae;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Images of the toolbar and dialog buttons. The project ships no art, so each one is a blank
 * 16x16 placeholder made here.
 */
public class Icons {

	static Image Save, Swap, SwapGray, LR, LRGray, FileCopy, CopyGray, Unzip, UnzipGray;
	static Image Locate, Dcomp, DCompGray, Microsoft, New, Open, Search, Replace;
	static Image DirOpen, DirHome, DirParent, DirMake, DirDel, Cancel;

	/**
	 * Fills the images; it must run before any button is built with them.
	 */
	public Icons() {
		Save = Swap = SwapGray = LR = LRGray = FileCopy = CopyGray = Unzip = UnzipGray = blank();
		Locate = Dcomp = DCompGray = Microsoft = New = Open = Search = Replace = blank();
		DirOpen = DirHome = DirParent = DirMake = DirDel = Cancel = blank();
	}

	/** A transparent 16x16 image. */
	static Image blank() {
		return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	}
}
