package ae;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

/**
 * 256-entry palette kept as parallel ARGB byte arrays and exposed as an 8-bit IndexColorModel.
 */
public class Palette {

    // regular colors
    protected ColorModel colorModel;

    /** the alpha value */
    protected byte a[] = new byte[256];
    /** the red value */
    protected byte r[] = new byte[256];
    /** the green value */
    protected byte g[] = new byte[256];
    /** the blue value */
    protected byte b[] = new byte[256];
    /**
     * Index that fill() makes fully transparent.
     */
    int transparent = 7;

    Palette(){
    // before calling other setters and displays
       fill();
       setColorModel();
    }

    /**
     * Sets the current color model.
     * Called by constructor.
     */
    public void setColorModel() {
        // IndexColorModel copies the arrays. Later edits by changeColor or rotate show in getColor
        // only after this is called again.
        colorModel = new IndexColorModel(8,r.length,r,g,b,a);
    }

    public ColorModel getColorModel(){
        return colorModel;
    }

    /**
     * Fills the color palette with a gray ramp; the transparent index gets alpha 0.
     */
    public void fill(){
        for(int i=0; i<a.length; i++){
            a[i] = (byte)255;
            // Gray ramp: index i maps to (i,i,i).
            r[i] = (byte)i;
            g[i] = (byte)i;
            b[i] = (byte)i;
        }
        a[transparent] = 0;
    }

    /**
     * Sets a new transparent color.
     */
    public void setTransparent(int transp) {
        // Only transp is transparent and every other entry is opaque. The alpha array keeps the
        // change, so a model rebuilt later by setColorModel keeps it too.
        a[transparent] = (byte)255;
        transparent = transp;
        a[transparent] = 0;
        setColorModel();
    }

    public int getRGB(int i){
        // Reads the arrays, not colorModel, so it reflects edits at once. For example a=255,
        // r=0x12, g=0x34, b=0x56 gives 0xff123456.
        return (a[i] & 0xff) << 24 |
        ((r[i] & 0xff) << 16) | ((g[i] & 0xff) << 8) | (b[i] & 0xff);
    }

    /** Get array of current colors. */
    public Color[] getColors() {
        int l = r.length;
        Color[] colors = new Color[l];
        for(int i=0; i<l; i++) {
            colors[i]=getColor(i);
        }
        return colors;
    }

    /** Change a single color. */
    public void changeColor(int index, Color col) {
        // Alpha is left as it was.
        int rgb = col.getRGB();
        r[index] = (byte)((rgb>>16)&0xff);
        g[index] = (byte)((rgb>>8)&0xff);
        b[index] = (byte)(rgb&0xff);
    }

    /**
    * Display the current palette as a 16x16 grid.
    */
    public void display(Graphics g,int x, int y, int sw, int sh) {
        // Integer division: with sw=100 each cell is 6 wide, so the grid is 96 wide while the
        // border spans 100.
        int h = sh/16;
        int w = sw/16;
        for(int j=0;j<16;j++){
            for(int i=0;i<16;i++){
                g.setColor(getColor(j*16+i));
                g.fillRect(x+i*w,y+j*h,w,h);
            }
        }
		g.setColor(Color.black);
		g.drawRect(x,y,sw,sh);
    }

    /**
     *  Color rotation for entire palette.
     */
    public void rotate(int rotateNo){
        // rotateNo is used directly as an index, so it must be below 256. Zero returns
        // immediately. Alpha is never moved.
        int i = rotateNo;
        int oldi;       // the loop variable can change within loop
        int start = rotateNo;

        int l = r.length;
        // Each of the gcd(l, rotateNo) cycles is walked once, and its last swap comes just before
        // it returns to its start, so entry j ends up with what was at j + rotateNo.
        int end = rotateNo - gcd(l, rotateNo);
        while(!(start==0) && start > end){
            oldi = i;
            i = (i + rotateNo)%l;
            if(i==start) { // go to next start position
                start--;
                i = start;
                continue;
            }

            // swap
            byte temp = r[oldi];
            r[oldi] = r[i];
            r[i] = temp;

            temp = g[oldi];
            g[oldi] = g[i];
            g[i] = temp;

            temp = b[oldi];
            b[oldi] = b[i];
            b[i] = temp;
        }
    }
    /**
     *  Color rotation for just red
     */
    public void rotateRed(int rotateNo){
        int i = rotateNo;
        int oldi;       // the loop variable can change within loop
        int start = rotateNo;

        int l = r.length;
        // The cycles are walked as in rotate.
        int end = rotateNo - gcd(l, rotateNo);
        while(!(start==0) && start > end){
            oldi = i;
            i = (i + rotateNo)%l;
            if(i==start) { // go to next start position
                start--;
                i = start;
                continue;
            }

            // swap
            byte temp = r[oldi];
            r[oldi] = r[i];
            r[i] = temp;
        }
    }

    /**
     *  Color rotation for just green
     */
    public void rotateGreen(int rotateNo){
        int i = rotateNo;
        int oldi;       // the loop variable can change within loop
        int start = rotateNo;

        int l = r.length;
        // The cycles are walked as in rotate.
        int end = rotateNo - gcd(l, rotateNo);
        while(!(start==0) && start > end){
            oldi = i;
            i = (i + rotateNo)%l;
            if(i==start) { // go to next start position
                start--;
                i = start;
                continue;
            }

            // swap
            byte temp = g[oldi];
            g[oldi] = g[i];
            g[i] = temp;
        }
    }

    /**
     *  Color rotation for just blue
     */
    public void rotateBlue(int rotateNo){
        int i = rotateNo;
        int oldi;       // the loop variable can change within loop
        int start = rotateNo;

        int l = r.length;
        // The cycles are walked as in rotate.
        int end = rotateNo - gcd(l, rotateNo);
        while(!(start==0) && start > end){
            oldi = i;
            i = (i + rotateNo)%l;
            if(i==start) { // go to next start position
                start--;
                i = start;
                continue;
            }

            // swap
            byte temp = b[oldi];
            b[oldi] = b[i];
            b[i] = temp;
        }
    }

    /** Greatest common divisor, the number of cycles a rotation walks through. */
    static int gcd(int x, int y) {
        return y == 0 ? x : gcd(y, x % y);
    }

    // opaque Color at a palette index
    public Color getColor(int index){
        // Reads the model, not the arrays, and drops alpha.
        int red =  colorModel.getRed(index);
        int green =  colorModel.getGreen(index);
        int blue =  colorModel.getBlue(index);
        return new Color(red,green,blue);
    }

}
