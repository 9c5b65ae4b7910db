/*
 * Prints the message to standard output and always returns false.
 */
package ae;

public class Disp
    {
	Disp() {}

	public static boolean it(String message)
	    {
		System.out.println(message);
		return false;
	    }
    }
