package ae;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Canvas that shows bigScreen magnified and edits realScreen with both mouse and keyboard. The
 * screens, palette, mode and shape state are static, so every Painter instance shares them.
 */
public class Painter extends Canvas implements
    MouseListener, ActionListener, MouseMotionListener, KeyListener, FocusListener  {

    static VirtualBig bigScreen;
    static VirtualDirect realScreen;
    static VirtualDirect undoScreen = new VirtualDirect();
    static PalettePanel palette;
    static final int PICK = 32;
    static final int DOT = 0;
    static final int LINE = 1;
    static final int FILL = 2;
    static final int MOVE = 4;
    static final int SPRAY = 5;
    static final int RUBBER = 6;
    static final int RECTANGLE = 7;
    static final int ELLIPSE = 8;
    static int MODE = DOT;
    int OLDCOLOR;
    int X;
    int Y;
    static boolean TRACE = true;
    static int SQUARE = 0;
    static int WIDTH = 0;
    static int HEIGHT = 0;
    static int x1, y1, x2, y2;
    static int colorInt = 0;
    PopupMenu mousemenu = new PopupMenu();
    RealView realView = null;
    ActionListener actionListener = null;
    Panel panel;
    Label labelX;
    Label labelY;
    int PICKCOLOR;

    static void error(String s) {
        System.out.println(s);
    }

    /**
     * Constructor sets initial state.
     */
    public Painter() {
        BuildMouseMenus();
        addMouseMotionListener(this);
        addKeyListener(this);
        addFocusListener(this);
        OLDCOLOR = 0;
        X = 0;
        Y = 0;
    }

    /** Constructor sets panel to get size. */
    public Painter(Panel p, VirtualBig vs, VirtualDirect rs) {
        this();
        panel = p;
        // The panel must be assigned first, because setVirtualScreen calls setSize, which reads
        // the panel's size.
        setVirtualScreen(vs,rs);
     }

    @Override
    public void setSize( int w, int h) {
        Dimension d = panel.getSize();
        int pw = d.width;
        int ph = d.height;
        // Centers the canvas in the panel. If the canvas is larger than the panel, the offsets go
        // negative.
        setBounds((pw-w)/2,(ph-h)/2,w,h);
    }

    void setVirtualScreen(VirtualBig vs, VirtualDirect rs) {
        bigScreen = vs;
        realScreen = rs;
        // SQUARE is the pixel magnification and the divisor in every mouse-to-pixel conversion, so
        // it must not be zero.
        SQUARE = vs.SQUARE;
        WIDTH = rs.width;
        HEIGHT = rs.height;
        setSize(bigScreen.width, bigScreen.height);
        // undoScreen created when used
    }

    void setRealView(RealView p) {
        realView = p;
    }

    void setPalette(PalettePanel pal){
        palette = pal;
    }

    void setPosIndicators(Label lx, Label ly) {
        labelX = lx;
        labelY = ly;
    }

    /**
     * Build popup mouse menus for various editing modes
     */
    public void BuildMouseMenus() {
        Font menuFont = new Font("Dialog", Font.PLAIN, 14);
        MenuItem pickItem = new MenuItem("Pick Color");
        pickItem.addActionListener(this);
        pickItem.setFont(menuFont);
        mousemenu.add(pickItem);

        MenuItem moveItem = new MenuItem("Move Cursor");
        moveItem.setFont(menuFont);
        moveItem.addActionListener(this);
        mousemenu.add(moveItem);

        MenuItem fillItem = new MenuItem("Fill");
        fillItem.addActionListener(this);
        fillItem.setFont(menuFont);
        mousemenu.add(fillItem);

        MenuItem shadeItem = new MenuItem("Shade");
        shadeItem.addActionListener(this);
        shadeItem.setFont(menuFont);
        mousemenu.add(shadeItem);

        mousemenu.addSeparator();

        MenuItem dotItem = new MenuItem("Dot Mode");
        dotItem.addActionListener(this);
        dotItem.setFont(menuFont);
        mousemenu.add(dotItem);

        MenuItem rubberItem = new MenuItem("Rubber Mode");
        rubberItem.addActionListener(this);
        rubberItem.setFont(menuFont);
        mousemenu.add(rubberItem);

        MenuItem sprayItem = new MenuItem("Spray Mode");
        sprayItem.addActionListener(this);
        sprayItem.setFont(menuFont);
        mousemenu.add(sprayItem);

        MenuItem lineItem = new MenuItem("Line");
        lineItem.addActionListener(this);
        lineItem.setFont(menuFont);
        mousemenu.add(lineItem);

        MenuItem rItem = new MenuItem("Rectangle");
        rItem.addActionListener(this);
        rItem.setFont(menuFont);
        mousemenu.add(rItem);

        MenuItem eItem = new MenuItem("Ellipse");
        eItem.addActionListener(this);
        eItem.setFont(menuFont);
        mousemenu.add(eItem);

        add(mousemenu);
        addMouseListener(this);
    }

    /**
     * Override update to solve flashing problem.
     */
    @Override
    public void update(Graphics g) {
        // Skips the default clear to background, so the canvas is repainted straight over the old
        // image.
        paint(g);
    }

    /**
     * Override paint to paint the image of the big screen.
     */
     @Override
    public void paint(Graphics g) {
        Image img = bigScreen.getImage();

        // make sure it's loaded
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            // An interrupt is ignored and drawing goes ahead with whatever has loaded.
            mt.waitForAll();
        }
        catch (InterruptedException e) {}

        try {
            g.drawImage(img, 0, 0, getBackground(), this);
        }
        catch (Exception e) {
            // Failures are only printed, never rethrown from paint.
            error("Painter - " + e.toString());
            error("Image size: "+img.getWidth(null)+" "+ img.getHeight(null));
        }
    }

    /** Set the color for drawing. */
    public static void setColor(int c) {
        realScreen.COLOR = c;
        bigScreen.COLOR = c;
    }
    public static void setColor(Color color){
        setColor(PalettePanel.colorToInt(color));
    }

    // Painter colors are simple ints, not Color objects
    public static int invert(int couleur) {
        // -1 - c equals ~c, and the OR keeps the result opaque. For example, 0xff112233 gives
        // 0x00eeddcc, which becomes 0xffeeddcc.
        return (-1 - couleur) | 0xff000000;
    }

    /** Remove cursor. */
    public void unCursor() {
        // change virtual colors back to normal
        realScreen.COLOR = OLDCOLOR;
        bigScreen.COLOR = OLDCOLOR;
        // OLDCOLOR was read at the current X,Y by cursor(), so this must run before X or Y
        // changes.
        setPixel();
    }

    /** Show cursor. */
    public void cursor() {
        // add cursor
        OLDCOLOR=realScreen.getPixel(X,Y);
        // change to inverted color
        realScreen.COLOR = invert(OLDCOLOR);
        bigScreen.COLOR = realScreen.COLOR;
        setPixel();
    }

    /** Save a copy of image to undo screen. */
    void doImage() {
        // A fresh snapshot on every call keeps a single level of undo, replaced by each new edit.
        undoScreen = new VirtualDirect(realScreen.width,realScreen.height);
        realScreen.copy(undoScreen);
    }

    /** Replace image with copy from undo screen. */
    void undoImage() {
        // Only realScreen is restored; it is left to the caller to refresh bigScreen and the
        // views.
        undoScreen.copy(realScreen);
    }

    /**
     * Picks color at x,y position.
     */
    public int pickColor(int x, int y) {
        return realScreen.getPixel(x, y);
    }

    /**
     * Picks color under mouse.
     */
    public int pickColor() {
        // Pixel rows count up from the bottom. With SQUARE 8 and HEIGHT 32, my=0 gives row 31.
        int x = mx / SQUARE;
        int y = my / SQUARE;
        y = HEIGHT - 1 - y;
        return pickColor(x, y);
    }

    /** Draws at X,Y with the screens' COLOR, which cursor() and unCursor() set. */
    public void setPixel() {
        setPixel(X,Y, realScreen.COLOR);
    }

    public void setPixel(int x,int y) {
        // Draws with the palette pen, not with the screens' COLOR field.
        int color = PalettePanel.penInt;
        realScreen.pixel(x, y, color);
        bigScreen.pixel(x, y, color);
        // setRealView must have been called before any pixel is drawn.
        realView.repaint();
        repaint();
    }

    public void setPixel(int x,int y, int color) {
        realScreen.pixel(x, y, color);
        bigScreen.pixel(x, y, color);
        realView.repaint();
        repaint();
    }

    /**
     * call after any change that requires update
     */
    void update() {
        bigScreen.update();
        realView.repaint();
        repaint();
        // Puts the screens' COLOR back to the pen, replacing any inverted cursor color left by
        // cursor().
        setColor(PalettePanel.penInt);
    }

    /**
     * Fill pixels inside region of stored color
     */
    public void fill() {
        // Snapshot first so undo can revert. setXY makes the fill start at the last mouse
        // position, not at the keyboard cursor.
        doImage();
        setXY();
        realScreen.fill(X, Y);
        update();
    }

    /**
     *  Spray pixels at current position
     */
    void spray() {
        spray(X,Y);
    }
    void spray(int x, int y) {
        realScreen.spray(x,y);
        update();
    }

    /**
     *  Shade pixels inside region of stored color
     */
    void shade() {
        doImage();
        setXY();
        // The color under the position is passed as the region color to shade.
        realScreen.shade(pickColor(X, Y),1,palette);
        update();
    }

    /**
     *  Flip whole area vertically
     */
     void flipV(){
        realScreen.flipV();
        update();
    }
    /**
     *  Flip whole area horizontally
     */
     void flipH(){
        realScreen.flipH();
        update();
    }

    /**
     *  Mirror whole area horizontally
     */
     void mirrorH(){
        doImage();
        realScreen.mirrorH();
        update();
    }
    /**
     *  Mirror whole area vertically
     */
     void mirrorV(){
        doImage();
        realScreen.mirrorV();
        update();
    }
    /**
     * Insert vertical space at the current y position
     */
    void insertV(){
        doImage();
        // Uses the current Y, which mouse or arrow keys last set.
        realScreen.insertV(Y);
        update();
    }
    /**
     * Delete vertical space at the current y position
     */
    void deleteV(){
        doImage();
        realScreen.deleteV(Y);
        update();
    }
    /**
     * Insert horizontal space at the current x position
     */
    void insertH(){
        doImage();
        realScreen.insertH(X);
        update();
    }
    /**
     * Delete horizontal space at the current x position
     */
    void deleteH() {
        doImage();
        realScreen.deleteH(X);
        update();
    }

    /**
     * color to color
     */
    public void c2c(){
        doImage();
        // Every pixel of the selected palette color is replaced by replaceColor.
        int old = PalettePanel.selectedInt;
        int next = PalettePanel.colorToInt(PalettePanel.replaceColor);
        realScreen.colorToColor(old,next);
        update();
    }

    public void scrollUp() {
        realScreen.scrollUp();
        update();
    }

    public void scrollLeft() {
        realScreen.scrollLeft();
        update();
    }

    public void scrollRight() {
        realScreen.scrollRight();
        update();
    }

    public void scrollDown() {
        realScreen.scrollDown();
        update();
    }

    public void rotate() {
    // not implemented
    }

    public void merge(Image vImage) {
    // receives an image
        doImage();
        VirtualImage vi = new VirtualImage();
        vi.load(vImage);
        int transp = PalettePanel.transparentInt;
        realScreen.merge(vi.getPixels(),vi.width,vi.height,transp);
        update();
    }

    /** Update X,Y from mx,my.
    */
    void setXY() {
        X = mx / SQUARE;
        Y = my / SQUARE;
        Y = HEIGHT - 1 - Y;
    }

//------------- Line, Ellipse and Rectangle methods -------------------//

static VirtualBig bClone=null;
static VirtualDirect tempScreen;
int mx, my;

 void doShape() {
    // Snapshot of both screens taken before the preview. undoShape restores it before each redraw,
    // so only the latest preview stays visible.
    tempScreen = new VirtualDirect(realScreen.width,realScreen.height);
    realScreen.copy(tempScreen);
    if (bClone==null) bClone = new VirtualBig(bigScreen.width,bigScreen.height);
    bigScreen.copy(bClone);
}

 void undoShape() {
    bClone.copy(bigScreen);
    tempScreen.copy(realScreen);
}

 // the following routines draw temporary figures

 void line() {
    undoShape();
    realScreen.line(x1, y1, X, Y, colorInt);
    bigScreen.line(x1, y1, X, Y, colorInt);
    realView.repaint();
    repaint();
}

 void ellipse() {
    undoShape();
    // The radii are signed and go negative when the end point is left of or below the start.
    int r = X - x1;
    int r2 = Y - y1;
    realScreen.ellipse(x1, y1, r, r2, colorInt);
    bigScreen.ellipse(x1, y1, r, r2, colorInt);
    realView.repaint();
    repaint();
}

 void rectangle() {
    undoShape();
    realScreen.rectangle(x1, y1, X, Y, colorInt);
    bigScreen.rectangle(x1, y1, X, Y, colorInt);
    realView.repaint();
    repaint();
}

 // these routines set up temporary work

 void lineMode() {
    // doImage runs before doShape, so undo returns to the image as it was before the shape. The
    // end point starts 10 pixels away so a preview shows at once, for example (5,5) to (15,15).
    doImage();
    MODE = LINE;
    doShape();
    colorInt = PalettePanel.penInt;
    x1 = X;
    y1 = Y;
    X = x1 + 10;
    Y = y1 + 10;
    line();
}

 void ellipseMode() {
    doImage();
    MODE = ELLIPSE;
    doShape();
    colorInt = PalettePanel.penInt;
    x1 = X;
    y1 = Y;
    X += 10;
    Y += 10;
    ellipse();
}

 void rectangleMode() {
    doImage();
    MODE = RECTANGLE;
    doShape();
    colorInt = PalettePanel.penInt;
    x1 = X;
    y1 = Y;
    X = x1 + 10;
    Y = y1 + 10;
    rectangle();
}

////////////////////  MOUSE EVENTS ///////////////////////////

    /**
     * For positioning
    */
    public void mouseMoved(MouseEvent e){
        mx = e.getX();
        my = e.getY();
        // Same conversion as setXY. The labels show pixel coordinates with row 0 at the bottom.
        int x = mx / SQUARE;
        int y = HEIGHT - 1 - (my / SQUARE);
        labelX.setText(Integer.toString(x));
        labelY.setText(Integer.toString(y));
    }

/**
 * Last pixel drawn during a drag, so repeated events inside one magnified square draw only once.
 */
int oldX=-1;
int oldY=-1;

    /**
    * Process mouse movements. Calls appropriate
    * editing function based on edit mode.
    * MOVE mode does nothing.
    */
    public void mouseDragged(MouseEvent e) {
        e.consume();
        if (e.isPopupTrigger()) return;

        mx = e.getX();
        my = e.getY();
        // Integer division truncates toward zero. With SQUARE 8, my=-3 gives 0, so a drag just
        // above or left of the canvas still counts as row or column 0.
        X = mx / SQUARE;
        Y = my / SQUARE;
        if (X<0) return;
        if (Y<0) return;
        if (X>=WIDTH) return;
        if (Y>=HEIGHT)return;
        Y = HEIGHT - 1 - Y;

        switch(MODE){
            case(DOT): {
                if (oldX == X && oldY == Y) return;
                oldX = X;
                oldY = Y;
                setPixel(X,Y);
                break;
            }
            case(LINE): {
                line();
                break;
            }
            case(SPRAY):{
                spray();
                break;
            }
            case(RUBBER): {
                if (oldX == X && oldY == Y) return;
                oldX = X;
                oldY = Y;
                // Writes the transparent color, as the pixels hold colors, not indexes.
                setPixel(X,Y, PalettePanel.transparentInt);
                break;
            }
            case(RECTANGLE):{
                rectangle();
                break;
            }
            case(ELLIPSE):{
                ellipse();
                break;
            }
            default:{
                break;
            }
        }
    }

    /** True in the modes where a click or a drag paints pixels as it goes. */
    static boolean paints() {
        return MODE == DOT || MODE == SPRAY || MODE == RUBBER;
    }

    public void mousePressed(MouseEvent e){
        if(e.isPopupTrigger()){
            // Opens at the last moved or dragged position, not at this event's coordinates.
            mousemenu.show(this, mx, my);
            return;
        }
        // The undo snapshot is taken before the first pixel of a click or drag is painted.
        if (paints() && e.getButton() == MouseEvent.BUTTON1) doImage();
    }

    public void mouseReleased(MouseEvent e){
        e.consume();

        // mx,my are stored before the popup check, so menu actions such as Fill or Move Cursor use
        // the click position.
        mx = e.getX();
        my = e.getY();

        X = mx / SQUARE;
        Y = my / SQUARE;
        Y = HEIGHT - 1 - Y;
        if (e.isPopupTrigger()) {
        	mousemenu.show(this,mx,my);
            return;
        }
        // Only the first button paints; the popup may have come with the press.
        if (paints() && e.getButton() != MouseEvent.BUTTON1) return;

        // for events that happened only once
        // (MODE may be changed from popupmenu)
        switch(MODE){
            case(LINE):{
            	// Release ends the preview, leaving the shape drawn, and returns to dot mode. The
            	// undo snapshot was taken in lineMode.
            	MODE = DOT;
                break;
            }
            case(DOT):{ // single pixel
                setPixel(X,Y);
                break;
            }
            case(SPRAY):{ // spray pixels
                spray();
                break;
            }
            case(RECTANGLE):{ // ends rectangle preview
            	MODE = DOT;
                break;
            }
            case(ELLIPSE):{ // ends ellipse preview
            	MODE = DOT;
                break;
            }
            case(RUBBER):{ // rubber mode, drawing the transparent color
                setPixel(X,Y, PalettePanel.transparentInt);
                break;
            }
            default:{
                break;
            }
        }
    }

    public void mouseEntered(MouseEvent e){} // nothing
    public void mouseExited(MouseEvent e){
        // Takes keyboard focus so arrow keys reach the canvas.
        requestFocus();
    }

    public void mouseClicked(MouseEvent e){} // not used, using pressed-released

    /**
    * Handle popup menu events.
    */
    public void actionPerformed(ActionEvent e) {
        String ac = e.getActionCommand();
        System.gc();
        if (ac.equals("Pick Color")) {        // pick color under mouse
            // Listeners of "pick" read the color from PICKCOLOR.
            PICKCOLOR = pickColor();
            sendAction("pick");
        }
        else if (ac.equals("Move Cursor")){
            // Only moves X,Y; the cursor is not drawn here.
            setXY();
        }
        else if (ac.equals("Fill")){          // fill area with same color
            fill();
        }
        else if (ac.equals("Shade")){          // shade area with same color
            shade();
        }
        else if (ac.equals("Dot Mode")){      // draw mode
            MODE = DOT;
            setColor(PalettePanel.penInt);
        }
        else if (ac.equals("Rubber Mode")){   // rubber mode
            MODE = RUBBER;
        }
        else if (ac.equals("Line")){          // line draw mode
            lineMode();
        }
        else if (ac.equals("Rectangle")){     // rectangle draw mode
            rectangleMode();
        }
        else if (ac.equals("Ellipse")){       // ellipse draw mode
            ellipseMode();
        }
        else if (ac.equals("Spray Mode")){        // spray
            MODE = SPRAY;
        }
    }

    public void focusGained(FocusEvent e) {}
        // nothing to do at the moment

    public void focusLost(FocusEvent e) {}
        // Not used at the moment

    public void keyReleased(KeyEvent e){}

    public void keyTyped(KeyEvent e){}

    public void keyPressed(KeyEvent e){
        int code = e.getKeyCode();
        // Meta and Alt combinations are ignored completely.
        if(e.isMetaDown()||e.isAltDown()) return; // META or ALT pressed
        // With Ctrl held, only Ctrl+Z does anything. The cursor is neither removed nor redrawn.
        if(e.isControlDown()) { // CTRL pressed
            switch(code) {
                case(KeyEvent.VK_Z):{
                    sendAction("undo");
                    break;
                }
                default: break;
            }
            return;
        }

        // Must come before X,Y change, because the saved OLDCOLOR belongs to the old position.
        unCursor(); // remove cursor if shown
        switch(code) {
            case(KeyEvent.VK_LEFT):    { X--; break; }
            case(KeyEvent.VK_RIGHT):   { X++; break; }
            // Up raises Y because row 0 is the bottom row. Home goes to the bottom-left pixel.
            case(KeyEvent.VK_UP):      { Y++; break; }
            case(KeyEvent.VK_DOWN):    { Y--; break; }
            case(KeyEvent.VK_HOME):    { X=0; Y=0; break; }
            case(KeyEvent.VK_SPACE):   {
                TRACE = !TRACE;
                // Returns before cursor(), so the cursor stays hidden after toggling.
                return;
            }
            case(KeyEvent.VK_DELETE): {
                sendAction("Delete");
                requestFocus();
                break;
            }
            case(KeyEvent.VK_ENTER):  {
                sendAction("Enter");
                requestFocus();
                break;
            }
            case(KeyEvent.VK_ESCAPE): { // for enclosing panel
                sendAction("Esc");
                break;
            }
            default:break;
        }
        cursor(); // show cursor
    }

////////////////////  Event Firing Handling ///////////////////////////

    /**
    * Sends a command to the registered listeners.
    */
    protected void sendAction(String command) {
        if (actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
        }
    }

    /**
    * Registers a listener for commands such as undo.
    */
    public void addActionListener(ActionListener l) {
        // Each call chains another listener. Until the first call, sendAction drops every command.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

}
