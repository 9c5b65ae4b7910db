package ae;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.net.URL;

/**
 * class ImagePanel
 *
 * This class allows any gif or jpg image to be displayed on a panel
 * and provides several options for how the image is placed on the panel.
 */

public class ImagePanel extends Panel {
   public final static int IMAGE_TILED = 0;
   public final static int IMAGE_CENTERED = 1;
   public final static int IMAGE_SCALED_TO_FIT = 2;
   /**
    * Shares the value 2 with IMAGE_SCALED_TO_FIT, so both select the same drawing.
    */
   public final static int IMAGE_MAPPED = 2;
   public final static int IMAGE_NORMAL = 3;       

   public final static int BORDER_NONE = 0;
   public final static int BORDER_LINE = 1;
   
   public int border;                  // border style

   private transient Image image;     // The image to be displayed.
   private URL    imageURL;           // The URL for the image to be displayed.   
   private int imageStyle;            // An style indicating how the image to be placed in the panel
   
   public int stringX = 0;
   public int stringY = 0; 
   public String iString = null;
   
   /**
    * ImagePanel constructor with no border
    */
   public ImagePanel() {
      // With no layout manager, added components keep the bounds they are given.
      super.setLayout(null);          // turn off layout management
      image = null;                   // no image currently
      border = BORDER_NONE;
      imageStyle = IMAGE_CENTERED;
   }
   
   /** 
    * ImagePanel constructor
    * @param b  border style
    * @param s  image style
    */           
   public ImagePanel(int b,int s) {
      // Style and border are taken from the caller without any check.
      super.setLayout(null);
      image = null;
      imageStyle = s;
      border = b;
   }
   /**
    * sets image style
    * @param newStyle  image style
    */           
   public void setStyle(int newStyle) {
      imageStyle = newStyle;
   }
   
   /**
    * sets border style
    * @param b  border style
    */           
   public void setBorder(int b) { border = b; }   

   /**
    * handles window update
    * @param g  image graphics
    */           
   public void update(Graphics g)
   {
      // Skips the default background clear, because paint clears the panel itself.
      paint(g);
   }
   
   /**
    * handles image renderind
    * @param g  image graphics
    */                 
   public void paint(Graphics g)
   {   
      Dimension dim = getSize();
      int panelW = dim.width;
      int panelH = dim.height;
      int b;
      
      g.clearRect(0, 0, panelW, panelH);   
      if (image != null) 
      {      
         int imageWidth  = image.getWidth(this);
         int imageHeight = image.getHeight(this);
         switch (imageStyle) {
            case IMAGE_TILED:
               // Tile counts round up so a partial tile covers the right and bottom edges. For
               // example, a 100-wide panel with a 30-wide image needs 4 columns.
               int numHImages = panelW/imageWidth;
               if (panelW % imageWidth != 0)  numHImages++; 
               int numVImages = panelH/imageHeight;
               if (panelH % imageHeight != 0)  numVImages++;
               int h, v = 0;
               for (int vCount = 0; vCount < numVImages; vCount++)
               {
                  h = 0;
                  for (int hCount = 0; hCount < numHImages; hCount++)
                  {
                     g.drawImage(image, h, v, imageWidth, imageHeight, this);
                     h += imageWidth;
                  }
                  v += imageHeight;
               }
               break;
            case IMAGE_CENTERED:
            // Any unknown style is drawn centered; the order of the case labels does not affect
            // matching.
            default:
               int x = (panelW - imageWidth) /2;
               int y = (panelH - imageHeight) /2;
               b = 0;
               if (border != BORDER_NONE) {
                g.setColor(Color.black);
                // With a border, the image is drawn 1 pixel inside the rectangle and 2 pixels
                // smaller, keeping the same outer size.
                g.drawRect(x,y,imageWidth-1,imageHeight-1);
                b = 1;
               }
               g.drawImage(image, x+b, y+b, imageWidth - b*2, imageHeight - b*2, this);
               break;
            case IMAGE_SCALED_TO_FIT:
               b = 0;                
               if (border != BORDER_NONE) {
                  g.setColor(Color.black);
                  g.drawRect(0,0,panelW-1,panelH-1);
                  b = 1;                     
                }
               g.drawImage(image, b,b, panelW - b*2, panelH-b*2, this);
               break;
            case IMAGE_NORMAL:
               g.drawImage(image, 0, 0, this);
               break;
         }
      }
      // Drawn after the image so the text stays on top; super.paint then paints child components
      // last.
      if (iString != null) g.drawString(iString,stringX,stringY);
      super.paint(g);
   }
   
   /**
    * set image URL
    * @param url  URL to be opend and loaded
    */                  
  public void setImage(URL url) {
      // Reloads only when the URL changes, and handles null on either side, so setting null twice
      // does nothing.
      if (imageURL == null ? url != null : imageURL.equals(url) == false)
       {
         imageURL = url;
         if (imageURL != null)
         // load the image
         {      
            image = getToolkit().getImage(imageURL);
            if (image != null)
            {
               MediaTracker mt = new MediaTracker(this);
              try
               { 
                  mt.addImage(image, 0);
                  // Waiting for the full load means getWidth and getHeight in paint return real
                  // sizes. An interrupt is ignored.
                  mt.waitForAll();
               }
               catch (InterruptedException ie) {}
            }
         }
         else if (image != null)
         {
            // A null URL drops the image and releases its resources.
            image.flush();
            image = null;
         }
         repaint();      
      }
   }
      
   /**
    * set image
    * @param img  image to be used
    */                  
   public void setImage(Image img) {
      // A null image keeps the current one but still repaints.
      if (img != null) {
         image = img;         
         // The image no longer comes from the URL, so setting that URL again reloads it.
         imageURL = null;
         MediaTracker mt = new MediaTracker(this);
         try
         { 
            mt.addImage(image, 0);
            mt.waitForAll();
         }
         catch (InterruptedException ie) {}
      }
      repaint();
   }
      
   /**
    * set image
    * @param name  image name
    */                  
   public void setImage(String name) {
      if (name!=null) {
         setImage(getToolkit().getImage(name));
      }
      else if (image!=null) {
         image.flush();
         image = null;
         imageURL = null;
         repaint();
      }
   }
      
    /**
    * gets image URL
    * @return  URL of the displayed image
    */
   public URL getImageURL() {  return imageURL;  }
      
    /**
    * gets image
    * @return  the displayed image
    */
  
   public Image getImage() { return image; }
   
    /**
    * set a string to the panel
    * @param str  the string to be displayed
    * @param x  x positiion of the string
    * @param y  y positiion of the string
    */

   public void setString(String str,int x,int y) {
      stringX = x;
      stringY = y;      
      iString = str;      
   }
}
