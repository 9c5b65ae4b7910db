/*
 * Applet that cross-fades through three images named by the image1 to image3 parameters. init
 * wraps each loaded image in a CacheImage and then sets imagesReady. A background thread steps a
 * light level up and down, rebuilds the shown image through the shared FadeFilter on each step,
 * and repaints. paint draws that image, and update skips the usual background clear. start and
 * stop tie the thread's life to the applet's, through thrFade and isRunning.
 */
package ae;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

public class Fade extends Applet implements Runnable
    {
    private transient volatile Thread thrFade;
    private CacheImage imgCache[] = new CacheImage[3];
    private boolean imagesReady = false;
    private FadeFilter fader = new FadeFilter();
    private Image imgDisplay;

	public void start()
		{
		if (thrFade == null)
			{
			isRunning = true;
			thrFade = new Thread(this);
			thrFade.start();
			}
		}
	
	
	public void stop()
		{
		isRunning = false;
		// A later start makes a new thread; this one ends, as it is no longer thrFade.
		thrFade = null;
		}
		
	private volatile boolean isRunning = true;
	public void run()
		{
		// Worked cycle: light starts at 401 and lightDir at 0, so the first pass sets lightDir to
		// -10. Light then falls 391, 381 and so on to 1, below stepSize, and turns upward on the
		// next image. Values above 255 are ignored by setLightLevel, so the fader holds its last
		// accepted level while light passes 256 to 401.
		int light = 401;
		int stepSize = 10;
		int lightDir = 0;
		int imageNo = 0;

		while (isRunning && thrFade == Thread.currentThread())
			{
			
			if (imagesReady)
				{
				light += lightDir;
				if (light < stepSize)
					{
					lightDir = stepSize;
					if (++imageNo >= imgCache.length)
						imageNo = 0;
					}
				else if (light > 400)
					lightDir = -stepSize;
					
				fader.setLightLevel(light);
				// A new filtered image is built on every step, from the current image and the
				// fader's level just set.
				imgDisplay = 
				    createImage (new FilteredImageSource (imgCache[imageNo], fader));
				}
				
			repaint();
			
			try
				{
				// The 5 ms pause paces the fade; each pass also asks for a repaint, even before
				// the images are ready.
				Thread.sleep(5);
				}
			catch (InterruptedException e)
				{
				System.out.println("InterruptedException: " + e);
				// An interrupt ends the loop, so the fade stops until start runs again.
				isRunning = false;
				}
			}
		}

    public void init()
		{
		for (int i = 0; i < imgCache.length; ++i)
			{
			imgCache[i] = new CacheImage(getImage(getDocumentBase(), getParameter("image" + (i + 1))), this);
			}
		imagesReady = true;
		}

    public void update(Graphics g)
        { 
        paint (g);
        }
    
    public void paint(Graphics g)
        {
      	if (imgDisplay != null)
            g.drawImage(imgDisplay, 0, 0, this);
        }

	}
