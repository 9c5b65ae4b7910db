/*
 * Integer codes, numbered 0 through 12 with no gaps, that name kinds of messages or requests;
 * implementing the interface brings these names into scope unqualified.
 */
package ae;

public interface Messages {
public static final int MESSAGE=0;
public static final int TIP=1;
public static final int UPDATE=2 ;
public static final int BEEP  =3;
public static final int EXIT  =4;
public static final int TABS  =5;
public static final int SHORTCUT=6;
public static final int STYLE =7;
public static final int REBUILD =8;
public static final int ARCSORT=9;
public static final int MAKE =10;
public static final int CANCEL =11;
public static final int RESIZE =12;
}
