package ae;

/**
 * Fires its action listeners on the AWT event thread after delay milliseconds, once or, with
 * repeat, every delay until stopped.
 */
public class Timer extends javax.swing.Timer {

	public Timer(int delay, boolean repeat) {
		super(delay, null);
		setRepeats(repeat);
	}
}
