/*
 * A dialog that turns an image by a chosen angle and previews the result. It is modal when built
 * from a frame alone or from a frame and an image. setImage copies the picture into a VirtualImage
 * and builds a Rotate from its pixels. Each event from the angle spinner clamps the angle and
 * calls transform, which rotates and fetches the new image; repaint then shows that image in the
 * viewer through paint. OK or Cancel sets accept and hides the dialog, and getImage returns the
 * image last held.
 */
package ae;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogRotate extends DDialog implements ActionListener
{
   Panel panelScroll;
   /**
    * Each dialog has its own viewer, and the rotator of its own image.
    */
   ImageViewer viewer;
   Rotate r;
   Panel panelControl;
   Button buttonOk, buttonCancel;
   Label labelAngle;
   TSpinner fieldAngle;
   /**
    * Degrees in 0..359, changed only through get from the spinner.
    */
   int angle = 0;
   Image image = null;
   /**
    * Set true only by OK and false by Cancel.
    */
   boolean accept = false;

 
   public DialogRotate(Frame parent, boolean modal) {
       super(parent, modal);
       
       setLayout(new BorderLayout(0, 0));
       setVisible(false);
       setSize(insets().left + insets().right + 450, insets().top + insets().bottom + 320);
       setFont(new Font("Dialog", Font.PLAIN, 14));      
        
       panelScroll = new Panel(new BorderLayout());
       add(panelScroll, "Center");
	   viewer = new ImageViewer();
	   viewer.setBackground(Color.blue);
       panelScroll.add(viewer, "Center");
       
       panelControl = new Panel(null);
       panelControl.setBounds(334, 0, 132, 320);
       add(panelControl, "East");
		
	   buttonOk = new Button("OK");
       buttonOk.setBounds(16, 204, 100, 30);
       buttonOk.addActionListener(this);
       panelControl.add(buttonOk); 
       
       buttonCancel = new Button("Cancel");
       buttonCancel.setBounds(16, 264, 100, 30);
       buttonCancel.addActionListener(this);
       panelControl.add(buttonCancel);
       
       labelAngle = new Label("Angle");
       labelAngle.setBounds(48, 48, 60, 24);
       panelControl.add(labelAngle);
		
	   fieldAngle = new TSpinner(0, 0, 359);
       fieldAngle.setBounds(48, 76, 72, 24);
       fieldAngle.addActionListener(this);
       panelControl.add(fieldAngle);

              
       setTitle(" Rotate");
   }
    
   public DialogRotate(Frame parent, String title, boolean modal) {
		this(parent, modal);
    	setTitle(title);
   }
   
   public DialogRotate(Frame parent) {
        this(parent, true);
   }
   
   public DialogRotate(Frame parent, Image img) {
       this(parent, true);
       setImage(img);
   }
 
   void setAngle() { fieldAngle.setCurrent(angle); }
      
  /**
   * Builds the rotator from the pixels of a VirtualImage copy. Without it, transform turns
   * nothing.
   */
  public void setImage(Image img) {
   		VirtualImage vi = new VirtualImage();
   		vi.load(img);
   		this.image = vi.image;
   		r = new Rotate(vi.getPixels(), vi.width, vi.height);
   
	}
   
   public Image getImage() {
   		return image;
   }

   public void update(Graphics g) { paint(g); }
   
   public void paint (Graphics g) {
  	 	super.paint(g);
  	    // Each paint syncs the spinner, turns the viewer background black over the blue set at
  	    // construction, and reloads the current image into the viewer.
  	    setAngle(); 	   
  		viewer.setBackground(Color.black);
    	viewer.clear();
        viewer.setImage(image);
        viewer.repaint();    
	}
	
	public void transform() {
  	    if (r == null) return; // no image to turn
  	    setAngle();
  	  	// Every case falls through to default, so 90, 180 and 270 get the same clear and rotate as
  	  	// any other angle. The angle comes from the spinner as an absolute value and is not added
  	  	// to the previous turn; for example, 45 then 90 ends at 90.
  	  	switch (angle) {
            case 90: 
 			case 180: 
  	  		case 270: 
  	  		default: r.clear(); r.rotate(angle); 
  	  		 			
  	  	}  	  	
  	  	// The image field changes only after rotating, and repaint lets paint hand the new image
  	  	// to the viewer.
  	  	image = r.getImage(); 
  	  	repaint(); 
	}
	
	/**
	 * Clamps the spinner's value and writes it back, so 400 becomes 359 and -5 becomes 0.
	 */
	int get(TSpinner champ) {
 		int i = champ.current;
    	if (i < 0)  i = 0;
    	if (i > 359) i = 359;  
    	champ.setCurrent(i);     
    	return i;
   }    
     
    public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        // Both buttons only set accept and hide the dialog; image keeps its last rotation either
        // way.
        if(object == buttonCancel) {
            accept = false; 
            setVisible(false);
        } else if(object == buttonOk) {                
            accept = true; 
            setVisible(false);
         
        } else if(object == fieldAngle) {      
           angle = get(fieldAngle);
           transform();
        }
	} 
} // DialogRotate
