/*
 * Renders a set of 3D polygons onto an AWT canvas from a movable viewpoint. Components passed to
 * add are merged into world, and rotate turns world in place. Each paint copies world into view
 * coordinates around the viewpoint, clips the copy against a five-plane frustum, projects it,
 * sorts it back to front and draws it into an off-screen Virtual3d image. That image is then
 * copied, centred, onto a green background. The changed flag is set by setX, setY and setZ and
 * cleared by update, and it decides whether update draws anything.
 */
package ae;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class Canvas3d  extends Canvas 
{
    int width=0, height=0;
    private boolean interactive=false, inspect=false; 
    private int[] zBuffer;
    private boolean m_tAnimate = true;
    private Virtual3d virtualscreen;
    private Viewpoint viewPoint;
    
    Component3d world = new Component3d();
    Component3d viewworld = new Component3d();
    Component3d clippedWorld = new Component3d();
    int moveX, moveY, moveZ;
    Light light, origlight;

    public Canvas3d() {
    }

    public Canvas3d(Viewpoint viewPoint) {
        this.viewPoint = viewPoint;
        this.viewPoint.parent = this;
        setLight(new Light(0.0, 10.0, 0.0));
        createfrustum();
    }

    public Dimension getPreferredSize() {
        return new Dimension(160, 120);
    }
    
    public void add(Component3d vol) {
        world.add(vol);
        vol.parent=this;
    }
    
    public void clearWorld() {
        world = new Component3d();
    }
    
    public void setLight(Light L) {
        light = L;
        // origlight keeps the light in world coordinates; makeViewWorld rebuilds light from it on
        // every paint, so the view transforms never accumulate.
        origlight = new Light(L);
    }

    boolean changed = true;

    public void setX(int ax) {
        moveX=ax;
        // Only one 360 is added: -30 becomes 330, but -400 stays negative at -40.
        if (moveX<0) moveX+=360; 
        changed = true;
     }

    public void setY(int ay) {
        moveY=ay;
        if (moveY<0) moveY+=360; 
        changed = true;
     }

    public void setZ(int az) { 
       moveZ=az;
       if (moveZ<0) moveZ+=360; 
       changed = true;
    }

    public void rotate() {
          // Unlike paint, this turns world itself, so each call adds another turn on top of the
          // previous ones; the sleep then holds the calling thread for 50 ms.
          world.rotate(moveY,moveX,moveZ);
          try {
             Thread.sleep(50);
          } catch (InterruptedException e) {}
    }
    
    public Image getImage() {
        return virtualscreen.getImage(); 
   }
   
   Plane frustum[] = new Plane[5];
    
   int xOffset;
   int yOffset;
   
   // Make the view frustum
   private void createfrustum() 
   {
      // Each side plane has y or x and z components of equal size, so it passes through the eye
      // (dist 0) at 45 degrees, matching the |x| < z and |y| < z test in clipworld; the front
      // plane at dist 2 matches its z <= 2 check.
      frustum[0] = new Plane();
      frustum[0].normal = new Vertex(0, - Math.sqrt( 2 ) , Math.sqrt( 2 ));
      frustum[0].dist = 0;

      frustum[1] = new Plane();
      frustum[1].normal = new Vertex(- Math.sqrt( 2 ) , 0, Math.sqrt( 2 ));
      frustum[1].dist = 0;

      frustum[2] = new Plane();
      frustum[2].normal = new Vertex(Math.sqrt( 2 ) , 0, Math.sqrt( 2 ));
      frustum[2].dist = 0;

      frustum[3] = new Plane();
      frustum[3].normal = new Vertex(0, Math.sqrt( 2 ), Math.sqrt( 2 ));
      frustum[3].dist = 0;

      frustum[4] = new Plane();
      frustum[4].normal = new Vertex(0, 0, 1);
      frustum[4].dist = 2;
   }

    /*
     Make the worldview coordinates
    */
    private void makeViewWorld(Viewpoint viewPoint) {
        Vertex diff1 = new Vertex();
        // Works on a copy so world keeps its coordinates; translating by -from first puts the eye
        // at the origin that the rotation turns about.
        viewworld = new Component3d(world);
        diff1.x = -viewPoint.from.x;
        diff1.y = -viewPoint.from.y;
        diff1.z = -viewPoint.from.z;
        viewworld.translate(diff1);
        viewworld.rotate(viewPoint.o1);
        light = new Light (origlight);
        light.translate(diff1);
        light.rotate(viewPoint.o1);
     }
    
    public void setVirtualSize(int w, int h) {
        width=w; height=h;    
        // The buffer is three quarters of the canvas, and the offsets centre it: a 160x120 canvas
        // gives a 120x90 buffer drawn at (20, 15).
        virtualscreen = new Virtual3d(this,w*3/4,h*3/4);
        xOffset = w/8;
        yOffset = h/8;
    }
    
    // For buffered drawing
    public void update(Graphics g) {
        // Overriding update also skips AWT's default background clear; the virtual screen is
        // cleared below instead, before each redraw.
        if (!changed) return;
        if (virtualscreen!=null) {
            virtualscreen.clear();
            paint(g);
        }
        changed = false;
    }
    
    public void paint(Graphics g)
    {      
        if (height==0 || width==0) setVirtualSize(size().width,size().height);
        if (world != null) {
            makeViewWorld(viewPoint);
            clippedWorld = viewworld.clipworld( frustum );
            clippedWorld.toScreen(width, height);
            clippedWorld.depthOrder(viewPoint);
            if (virtualscreen!=null) {
                clippedWorld.drawVirtual(virtualscreen);
                g.setColor(Color.green);
                g.fillRect(0,0,width,height);
                g.drawImage(virtualscreen.getImage(),xOffset,yOffset,this);
            }
       }
    }
}
