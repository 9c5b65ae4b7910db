/*
 * Darkens a colour by scaling its red, green and blue by lightLevel/255 and keeping alpha, so 0
 * gives black and 255 leaves it unchanged.
 */
package ae;

import java.awt.image.RGBImageFilter;

public class FadeFilter extends RGBImageFilter
    {
    private int lightLevel = 255;

    public FadeFilter ()
        {
        // The result does not depend on x or y, so an indexed image can be filtered through its
        // palette alone.
        canFilterIndexColorModel = true;
        }
    
    public int filterRGB (int x, int y, int rgb)
        {
        // Example: red 200 at level 128 gives 200*128/255 = 100 after integer division.
        return (rgb & 0xff000000) |
            (((rgb & 0xff0000) >> 16) * lightLevel / 255) << 16 |
            (((rgb & 0x00ff00) >>  8) * lightLevel / 255) <<  8 |
            (((rgb & 0x0000ff)      ) * lightLevel / 255) ;
        }
    
    public int getLightLevel ()
        {
        return lightLevel;
        }
    
    public void setLightLevel (int newLightLevel)
        {
        // Out-of-range values are dropped silently, and the old level stays.
        if (newLightLevel < 256 && newLightLevel > -1)
            lightLevel = newLightLevel;
        }
	}
