package ae;

import java.awt.Image;
import java.awt.image.PixelGrabber;

/**
 * The ARGB pixels of an Image, top row first, as VirtualDirect.merge and Rotate read them.
 */
public class VirtualImage extends VirtualDirect {

  Image image;

  VirtualImage() { super(); }

  /** Waits until the pixels of img are grabbed; an interrupted wait leaves the screen empty */
  void load(Image img) {
    image= img;
    PixelGrabber pg= new PixelGrabber(img,0,0,-1,-1,true);
    try {
      if (pg.grabPixels())
        setScreen((int [])pg.getPixels(),pg.getWidth(),pg.getHeight());
    } catch (InterruptedException e) {
      error("VirtualImage - load interrupted");
    }
  }

  int [] getPixels() { return screen; }
}
