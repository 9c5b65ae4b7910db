/*
 * A dialog that shows an image as the texture of a box on a 3D canvas and lets the user turn it
 * about three axes. It is modal when built from a frame alone or from a frame and an image.
 * setImage keeps the image as both image and model and rebuilds the box. Each spinner event clamps
 * one angle and calls transform, which rebuilds the box from model and rotates it. OK or Cancel
 * sets accept and hides the dialog, and getImage then reads the result back from the canvas.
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
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Dialog3D extends DDialog implements ActionListener {
   Panel panelScroll;
   Canvas3d canvas;
   Panel panelControl;
   Button buttonOk, buttonCancel;
   Label labelX, labelY, labelZ;
   TSpinner fieldX, fieldY, fieldZ;
   int width, height;
   /**
    * Angles in degrees about X, Y and Z, kept within 0..359 by get; paint and transform copy them
    * into both the spinners and the canvas.
    */
   int iX = 0, iY = 0, iZ = 0;
   /**
    * model is the image given to setImage; transform passes it back to setImage, so every rotation
    * starts from a box textured with that image.
    */
   Image image = null,  model = null;
   /**
    * Set true only by OK and false by Cancel; the caller reads it after the dialog hides.
    */
   boolean accept = false;
 
   public Dialog3D(Frame parent, boolean modal) {
   	   super(parent, modal);
       setLayout(new BorderLayout(0, 0));
       setVisible(false);
       setSize(insets().left + insets().right + 450, insets().top + insets().bottom + 320);
       setFont(new Font("Dialog", Font.PLAIN, 14));      
        
       panelScroll = new Panel(new BorderLayout());
       add(panelScroll, "Center");
	   // The viewpoint sits at z = -25, and the box built in setImage spans -1 to 5 on each axis.
	   canvas = new Canvas3d(new Viewpoint(new Vertex(0.0, 0.0, -25.0)));
	   canvas.setBackground(Color.blue);
       panelScroll.add(canvas, "Center");
       
       // Null layout, so the buttons, labels and spinners keep their fixed pixel bounds inside
       // this panel.
       panelControl = new Panel(null);
       panelControl.setBounds(insets().left + 334, insets().top + 0, 116, 320);
       add(panelControl, "East");
		
	   buttonOk = new Button("OK");
       buttonOk.setBounds(8, 204, 100, 30);
       buttonOk.addActionListener(this);
       panelControl.add(buttonOk); 
       
       buttonCancel = new Button("Cancel");
       buttonCancel.setBounds(8, 264, 100, 30);
       buttonCancel.addActionListener(this);
       panelControl.add(buttonCancel);
       
       labelX = new Label("X");
       labelX.setBounds(16, 16, 16, 24);
       panelControl.add(labelX);
		
	   // Built with 0, 0 and 359, the same range that get clamps to; its action events reach
	   // actionPerformed.
	   fieldX = new TSpinner(0, 0, 359);
       fieldX.setBounds(48, 16, 72, 24);
       fieldX.addActionListener(this);
       panelControl.add(fieldX);

       labelY = new Label("Y");
       labelY.setBounds(16, 48, 16, 24);
       panelControl.add(labelY);    
          
       fieldY = new TSpinner(0, 0, 359);
       fieldY.setBounds(48, 48, 72, 24);
       fieldY.addActionListener(this);
       panelControl.add(fieldY);
       
       labelZ = new Label("Z");
       labelZ.setBounds(16, 80, 16, 24);
       panelControl.add(labelZ);    
          
       fieldZ = new TSpinner(0, 0, 359);
       fieldZ.setBounds(48, 80, 72, 24);
       fieldZ.addActionListener(this);
       panelControl.add(fieldZ);
              
       setTitle("3D transformations");
       setVisible(false);
   }
    
   public Dialog3D(Frame parent, String title, boolean modal) {
		this(parent, modal);
    	setTitle(title);
   }
   
   public Dialog3D(Frame parent) {
        this(parent, true);
   }
   
   public Dialog3D(Frame parent, Image img) {
       this(parent, true);
       setImage(img);
   }
 
   void setX() { fieldX.setCurrent(iX); }
   void setY() { fieldY.setCurrent(iY); }
   void setZ() { fieldZ.setCurrent(iZ); }
   
   public void setImage(Image image) {
   		this.image = image;
   		model = image;   		
   		// The MediaTracker wait blocks until the image is loaded, so the texture gets complete
   		// pixels; an interrupt just ends the wait early.
   		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try { tracker.waitForAll(); }
		catch (InterruptedException e) {}
		Texture texture = new Texture(image, 1, 1);	
		Vertex extremity1 = new Vertex(5.0, 5.0, 5.0);
		Vertex extremity2 = new Vertex(-1.0, -1.0, -1.0);
		Box box = new Box(extremity1, extremity2, texture);		
		// Clearing first leaves one box in the world instead of adding another on each call.
		canvas.clearWorld();
		canvas.add(box);	
	}
   
   public Image getImage() {
   		return canvas.getImage();
   }

   public void update(Graphics g) { paint(g); }
   
   public void paint (Graphics g) {
  	 	super.paint(g);
  	 	
   		// paint reads the image size, so setImage must have been called before the dialog is
   		// painted.
   		width  = image.getWidth(null);
   		height = image.getHeight(null);   		
   		  		
   		System.out.println("Dialog3d - paint  w "+width+" h "+height);
  	    setX();
  	    setY();
  	    setZ();
  	    
  	    canvas.setX(iX);                
    	canvas.setY(iY); 
    	canvas.setZ(iZ);
	
		System.out.println("Dialog3d appel canvas3d.draw");				    
	}
	
	/**
	 * The angles reach the canvas before setImage rebuilds the box; rotate then applies them, and
	 * repaint shows the result. The 50 ms sleep runs on the calling thread, which is the AWT event
	 * thread when called from actionPerformed.
	 */
	public void transform() {
		setX(); setY(); setZ();
		canvas.setX( iX); canvas.setY( iY); canvas.setZ( iZ);		
		setImage(model);
		canvas.rotate();
		canvas.repaint();         
         try { Thread.sleep(50); }
         catch(InterruptedException i) {}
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

        // Cancel also resets image to model. Neither button disposes the dialog; they only hide
        // it.
        if(object == buttonCancel) {
        	image = model;
            accept = false; 
            setVisible(false);
        } else if(object == buttonOk) {                
            accept = true; 
            setVisible(false);
         
        } else if(object == fieldX) {      
           iX = get(fieldX);
           transform();
        } else if(object == fieldY) {          
           iY = get(fieldY); 
           transform();
            
        } else if(object == fieldZ) {          
           iZ = get(fieldZ); 
           transform();
        } 
	} 
} // Dialog3D
