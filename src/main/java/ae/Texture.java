package ae;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class Texture {

	// a texture copied from an image

	Image theImage;
	/**
	 * ARGB ints keep the alpha channel.
	 */
	int texels[]; /// this kind because eg in GIF images you want to know transparency !
	int iWidth, iHeight;
	int tWidth, tHeight;

	Color baseColour;
	double ambient = 0.0;	

	public Texture(Color baseColour) {
		this.baseColour = baseColour;
		// A colour-only texture has a 1x1 size and no texels.
		tWidth = tHeight = 1;
	} 
	public Texture(Color baseColour, double ambient) {
		this(baseColour);
		this.ambient = ambient;
	} 

	public Texture(Image img, int multx, int multy) {
		// Sizes read with a null observer are -1 until the image is loaded, so the image should be
		// loaded first.
		iWidth = img.getWidth(null);
		iHeight = img.getHeight(null);
		tWidth = iWidth * multx;
		tHeight = iHeight * multy;
		theImage	= img;
		texels = new int[iWidth * iHeight];
		PixelGrabber pixelGrabber =
				new PixelGrabber(theImage.getSource(), 0, 0, iWidth, iHeight, texels, 0, iWidth);
		try {
			// Blocks until the pixels are copied into texels; a failure is only printed.
			pixelGrabber.grabPixels();
		} catch (Exception e) {e.printStackTrace();}
	
	}
	
	public Texture(Image theImage) {
		this(theImage, 1, 1);
	}

	public Image getImage() {
		// image built from the texels with the shaded palette's colour model

		PaletteShaded palette = new PaletteShaded();
		Toolkit toolkit = Toolkit.getDefaultToolkit(); 
		// The texels are read through the palette's colour model, not as default RGB.
		MemoryImageSource mis = new MemoryImageSource(
								iWidth, iHeight, palette.getColorModel(), 
								texels, 0, iWidth);
	
		return toolkit.createImage(mis);
	}	

}
