package ae;

/*
 * This class is used to lay out the ticks on the slider.
 */
public class SliderTick {
    int yt, yb;
    /**
     * x is the pixel position that moveThumb uses to turn a mouse x into a tick index.
     */
    int x;
    int no;
    SliderTick(int yt, int yb, int x, int no) {
	this.yt = yt;
	this.yb = yb;
	this.x = x;
	this.no = no;
    }
}
