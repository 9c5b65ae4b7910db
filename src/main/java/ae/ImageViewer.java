/*
 * Shows an image in a panel, keeping the loaded original as the model and the drawn copy, which
 * may be scaled, as image. setModel waits for the image to load and records its original size.
 * setImage then uses either the model or a copy scaled to the panel. On each paint the centered
 * style rescales when the model or the panel size has changed; the other styles draw image as it
 * is, stretched to the panel or tiled. Releasing the mouse sends the command "full" to the
 * registered action listeners.
 */
package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

/**
 * ImageViewer
 *
 * Panel displaying an image, scaled down to fit when needed.
 */
public class ImageViewer extends Panel implements MouseListener {
   public static final int NORMAL = 0;
   public static final int TEXTURE = 1;
   public static final int CENTERED = 2;
   public static final int TILED = 4;
   protected int imageStyle;

   public static final int NONE = 0;
   /**
    * SCALED has the same value as CENTERED, so setting imageStyle to SCALED in
    * setImage(String,int) gives the centered drawing branch in paint.
    */
   public static final int SCALED = 2;   
   public int scaleMode;   
      
   /**
    * Set in paint: true when the model differs from oldModel or the panel size differs from the
    * size at the last paint.
    */
   public  boolean newSize = false;
   Dimension oldSize;
   Dimension dim;
   
   public int originW, originH;      // original size of the image
   public int imageW, imageH;        // displayed size of the image
   
   public transient Image image = null;
   protected String fileName = null;
   protected URL url;
   public String name = null;
   
   
   /**
    * The unscaled image as loaded; resize always starts from it, never from an already scaled
    * copy.
    */
   protected transient Image model; 
   protected transient Image oldModel;
   
   ActionListener imgAL;   
   
   public ImageViewer() {
      url = null;
      imageStyle = ImageViewer.CENTERED;
      scaleMode = ImageViewer.NONE;
      oldSize = new Dimension(0,0);
      addMouseListener(this);
   }
   
   public ImageViewer(String str) {
      this();
      setImage(str);
   }
   public ImageViewer(URL url) {
      this();
      setURL(url);
   }
   
   public ImageViewer(Image img) {
      this();
      setImage(img);
   }
   
   void error(String s) {
      System.out.println(s);
   }   
   
   public void nameIt(String n) { name = n; }
   
   /**
    * sets image style
    * @param newStyle  image style
    */           
   public void setStyle(int newStyle) {
      imageStyle = newStyle;
   }
   
  /**
    * sets scale mode
    * @param sm  scaling mode
    */           
   public void setScaleMode(int sm) {
      scaleMode = sm;
   }
   
   public Dimension getDimension() {
      return new Dimension(imageW,imageH);
   }
   
   public int getStyle() { return imageStyle; }
   
   public Image getImage() { return image; }
   
   public Image getModel() { return model; }

   public Image loadImage(String path) {
      return loadImage(getToolkit().getImage(path));
   }
   
   /**
   * Load image by waiting for loading completion
   * @return the loaded image
   */
   
   public Image loadImage(Image img) {
      // Blocks until the image has finished loading or failed, so its width and height can be read
      // at once; an interrupt returns null instead of the image.
      MediaTracker tracker = new MediaTracker(this);
      tracker.addImage(img,0);
      try {
         tracker.waitForAll();
         return img;
      }
      catch (InterruptedException e) {
         return null;
      }
   }
   
   public void setModel(Image img) {
        model = loadImage(img);
        oldModel=model; 
        // These sizes are read after loading, so they are the image's own size; imageW and imageH
        // stay equal to originW and originH until a resize changes them.
        imageW = model.getWidth(this);
        imageH = model.getHeight(this);
        originW = imageW;
        originH = imageH;
   }
   
   public void setModel(String path) {
        fileName = path;
        setModel(getToolkit().getImage(path));

   }
   
   // scales the image to fit within ivw x ivh, keeping the aspect ratio
   public static Image resize(Image model,int originW, int originH,int ivw,int ivh) {
      // Fits by height first, then by width if that is too wide, e.g. 400x300 into 200x200: W =
      // 400*200/300 = 266 > 200, so W = 200 and H = 300*200/400 = 150.
      int H = ivh;
      int W = (int) ((float)originW * ivh / originH);
      if (W>ivw) {
          W = ivw;
          H = (int) ((float)originH * ivw / originW);
      }      
      return model.getScaledInstance(W, H, Image.SCALE_DEFAULT);

   }
   
    /**
    * Call this instead of resize to avoid having to send all the parameters
    */
   public Image resize(Image model) {
      // Same fit as the static resize, but the result size is also stored in imageW and imageH,
      // which paint uses to center and tile.
      int ivw = getWidth(), ivh = getHeight(); 
      imageH = ivh;
      imageW = (int) ((float)originW * ivh / originH);
      if (imageW>ivw) {
          imageW = ivw;
          imageH = (int) ((float)originH * ivw / originW);
      }      
      return model.getScaledInstance(imageW, imageH, Image.SCALE_DEFAULT);
   }
   
   /**
    * check if we need to scale an image to fit in the current bounds
    * if the original width or height is not smaller than the size of the frame
    * then we need to scale.
   */
   boolean scaleNeeded() {
      // A panel not laid out yet has no size to fit; the first paint scales the image then.
      if (getWidth() == 0 || getHeight() == 0) return false;
      // With >=, an image exactly the panel's size also counts as needing a scale; resize then
      // returns the same size, e.g. 200x200 in 200x200 gives W = 200, which is not > 200.
      if((originW>=getWidth()) || (originH>=getHeight())) {
         return true;
      }
      return false;
   }
   
   public void setImage(String path) {
        setModel(path);
        if (scaleNeeded()) {
           image = resize(model);
        }
        else image = model;
    }


   public void setImage(Image img) {
        setModel(img);
        if (scaleNeeded()) {
           image = resize(model);
        }
        else image = model;
        fileName =null;
   }
   
   public void setImage(String path,int scaleflag) {
      scaleMode = scaleflag;
      setModel(path);
      switch (scaleflag){
         // The next line sets image back to model, so image ends up unscaled; scaleMode SCALED
         // then makes paint rescale it whenever newSize is true.
         case SCALED:  image = resize(model);
             imageStyle = SCALED;
      }
      image = model;
   }
   
   public String getFileName() { return fileName; }
   
   public void setURL(URL aUrl) {
      url = aUrl;      
      fileName = null;
      if (url != null)  
      {      
         // setImage(Image) also clears fileName, so an image from a URL never reports a file name.
         setImage(getToolkit().getImage(url));
      }      
      // A null URL leaves nothing to draw.
      else image = null;
      repaint(); 
   }
   
   public URL getURL() {  return url; }

   
   /**
    * clears the panel using the background
    */   
   public void clear()
   {
      Graphics g=getGraphics();
      Dimension d=getSize();      
      g.setColor(getBackground());
      g.fillRect(0,0,d.width,d.height);
   }
   
   /**
    * handles window update
    * @param g  image graphics
    */           
   public void update(Graphics g)
   {
      paint(g);
   }
   
   /**
    * handles image renderind
    * @param g  image graphics
    */                 
   public void paint(Graphics g) {   
      super.paint(g);
      
      dim = getSize();
      int panelW = dim.width;
      int panelH = dim.height;
      
      // Clears only for small images, e.g. 200x200 (sum 400) is cleared but 300x250 (sum 550) is
      // not.
      if (imageW + imageH <512) {
         g.clearRect(0, 0, panelW, panelH);
      }
      
      if (image == null) return;  // nothing to draw
      // oldSize starts as 0x0, so the first paint on a panel with a real size finds newSize true.
      if (model!=null) 
         newSize = !model.equals(oldModel) || !oldSize.equals(dim);
        
      switch (imageStyle) {
         case NORMAL:
            g.drawImage(image, 0, 0, this);
            break;
         case TEXTURE:
            g.drawImage(image, 0, 0, panelW, panelH, this);
            break;
         case TILED:
               // Tile counts round up so that partial tiles cover the edges, e.g. a panel 250 wide
               // with a 100-wide image gives 2 tiles plus one for the remaining 50, so 3.
               int numHImages = panelW/imageW;
               if (panelW % imageW != 0)  numHImages++; 
               int numVImages = panelH/imageH;
               if (panelH % imageH != 0)  numVImages++;
               int h, v = 0;
               for (int vCount = 0; vCount < numVImages; vCount++)
               {
                  h = 0;
                  for (int hCount = 0; hCount < numHImages; hCount++)
                  {
                     g.drawImage(image, h, v, imageW, imageH, this);
                     h += imageW;
                  }
                  v += imageH;
               }
               break;
         default:
            // In SCALED mode the image is refitted to the panel on every change, so it grows as
            // well as shrinks.
            if (scaleMode == SCALED) {
                  if (newSize) image = resize(model);
            }
            else 
            if (newSize) { 
               // Otherwise the image is only scaled down; once the panel is large enough again,
               // the model is restored at its original size.
               if (originW>=panelW || originH>=panelH) {  // this needs to scale down
                   image = resize(model);
               }
               else
               if (imageW != originW || imageH != originH) {
                   image = model;
                   imageW = originW;
                   imageH = originH;
               }    
            }
            // When the image is larger than the panel these offsets go negative and the image is
            // clipped evenly on both sides.
            int x = (panelW - imageW) /2;
            int y = (panelH - imageH) /2;
            g.drawImage(image, x, y, imageW, imageH, this);
            break;   
      }
      // Stores the size used in this paint so the next paint can tell that the panel was resized.
      oldSize = dim;
   }
   
   public Dimension getPreferredSize()
   {
      if (image != null) 
      {
         // The preferred size is that of the displayed, possibly scaled, image, not of the model.
         return new Dimension(image.getWidth(this), image.getHeight(this));
      }
      else return new Dimension(10,10); 
   }   
   
   public Dimension getMinimumSize() {   return getPreferredSize();   }


   public void addActionListener (ActionListener l) {
       imgAL = AWTEventMulticaster.add(imgAL, l);
    }

   public void removeActionListener (ActionListener l) {
       imgAL = AWTEventMulticaster.remove(imgAL, l);
    }

   public void sendAction(String command) {
      if (imgAL!=null) imgAL.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_FIRST,command));
   }
   protected void sendResizeEvent() {
       sendAction("Resized");
    }
    
   public void mouseClicked(MouseEvent e){  }
   public void mousePressed(MouseEvent e){ }
   /**
    * Only a release is reported, and with the fixed command "full"; the other mouse events do
    * nothing.
    */
   public void mouseReleased(MouseEvent e){
       sendAction("full");
   }
   public void mouseExited(MouseEvent e){ }
   public void mouseEntered(MouseEvent e){  }

}
