/*
 * Loads an image once, keeps a copy of its pixels in memory and then acts as an image producer
 * that replays them. The constructor blocks until the image has loaded, then grabs every pixel in
 * the image's own color model, keeping bytes for an indexed model and ints otherwise.
 * startProduction sends the whole frame in a single call to each registered consumer.
 */
package ae;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelGrabber;
import java.util.Enumeration;
import java.util.Vector;

public class CacheImage implements ImageProducer
{
    private ColorModel cm;
    private int w, h;
    private byte[] pixelsByte;
    private int[] pixelsInt;
    private Vector consumers = new Vector();
    Enumeration enumerate;
    
    public CacheImage(Image image, Component c)
    {
        // Waits until the image is fully loaded
        MediaTracker mt = new MediaTracker(c);
        mt.addImage(image, 0);
        try
        {
            // If the thread is interrupted here or in grabPixels, the catch prints a message, and
            // any field not yet set keeps its default value.
            mt.waitForAll();
            w = image.getWidth(c);
            h = image.getHeight(c);
        
            // Stores the pixels of the image
            PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, false);
            pg.grabPixels();
        
            // Retrieves the ColorModel
            cm = pg.getColorModel();
        
            if(cm instanceof IndexColorModel)
                pixelsByte = (byte[])pg.getPixels();
            else
                pixelsInt = (int[])pg.getPixels();
        }
        catch(InterruptedException e)
        {
            System.out.println("InterruptedException: " + e);
        }
    }
    
    /* 
    * Implements the ImageProducer methods
    */
    public void addConsumer(ImageConsumer ic)
    { 
        if(!isConsumer(ic))
            consumers.addElement(ic);
    }
        
    public boolean isConsumer(ImageConsumer ic)
    {
        return consumers.contains(ic);
    }
        
    public void removeConsumer(ImageConsumer ic)
    {
        consumers.removeElement(ic);
    }
        
    public void startProduction(ImageConsumer ic)
    {
        // Adds the consumer
        	addConsumer(ic);
        	
        	// Send the output to every registered consumer
        	enumerate = consumers.elements();
        	// Every registered consumer gets the full image again, not only ic, so a consumer that
        	// stays registered receives a copy on each later startProduction call.
        	while(enumerate.hasMoreElements())
        	{
            	ImageConsumer tempCon = (ImageConsumer)enumerate.nextElement();
            	tempCon.setDimensions(w, h);
            	tempCon.setHints(ImageConsumer.TOPDOWNLEFTRIGHT
                            | ImageConsumer.COMPLETESCANLINES 
                            | ImageConsumer.SINGLEPASS 
                            | ImageConsumer.SINGLEFRAME);
            
            // Offset 0 and scansize w put pixel (x, y) at index y*w+x; with w=4, pixel (1,2) is at
            // index 9.
            if(cm instanceof IndexColorModel) 
               tempCon.setPixels(0, 0, w, h, cm, pixelsByte, 0, w);
            else
                tempCon.setPixels(0, 0, w, h, cm, pixelsInt, 0, w);
                
            tempCon.imageComplete(ImageConsumer.STATICIMAGEDONE);
        }
    }
    
    public void requestTopDownLeftRightResend(ImageConsumer ic) 
    {	 
    }
}
