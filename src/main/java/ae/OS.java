/*
 * Detects the host platform once, in a static initializer that compares the os.name system
 * property against known names, and records the result in private flags read through static
 * getters. The same initializer also fills a fixed color table in systemColors.
 * isFirstDrawnOverSecond works apart from the flags, reading the system properties again each time
 * it is called. The class cannot be instantiated, so everything is reached statically.
 */
package ae;

// **********************************************************************
// This class determines the OS platform we are running on 
//that can be accessed using get methods. 
//**********************************************************************
public final class OS
{

private static boolean isWindows = false;
private static boolean isWindows95 = false;
private static boolean isWindowsNT = false;
private static boolean isMacintosh = false;
private static boolean isSolaris = false;
private static boolean isWindowsNN = false;
private static boolean isLinux = false;
public static String message="Nothing";
public static int [] systemColors;

static {
    // The chain below tests exact names, except Windows ME, which ignores case; a name matching
    // none of its branches sets isWindowsNN and isWindows.
    String s = System.getProperty("os.name");
    if (s.equals("Windows 2000"))
    {
        isWindowsNT = true;
        isWindows = true;
    }
    if (s.equals("Windows NT"))
    {
        isWindowsNT = true;
        isWindows   = true;
    }
    else if (s.equals("Windows 95"))
    {
        isWindows95 = true;
        isWindows   = true;
    }
    else if (s.equals("Windows 98"))
    {
        isWindows95 = true;
        isWindows   = true;
    }
    else if (s.equalsIgnoreCase("Windows ME"))
    {
        isWindows95 = true;
        isWindows   = true;
    }
    else if(s.equals("Macintosh") || s.equals("macos") ||
                s.equals("Mac OS") || s.equals("MacOS"))
    {
        isMacintosh = true;
    }
    else if(s.equals("SunOS") || s.equals("Solaris"))
    {
        isSolaris = true;
    }
    else if(s.equals("Linux")) isLinux=true;
    else
    {
        isWindowsNN = true;
        isWindows   = true;
    }

    systemColors=new int[]{
    0xff005c5c,
    0xff000080,
    0xffffffff,
    0xffc0c0c0,
    0xff808080,
    0xffc0c0c0,
    0xffc0c0c0,
    0xffffffff,
    0xff000000,
    0xff000000,
    0xffc0c0c0,
    0xff000000,
    0xffc0c0c0,
    0xff000000,
    0xff000080,
    0xffffffff,
    0xff808080,
    0xffa0c0d0,
    0xff000000,
    0xffffffff,
    0xffe0e0e0,
    0xff808080,
    0xff000000,
    0xffe0e0e0,
    0xffe0e000,
    0xff000000,
};
}

private OS() {
}

public static boolean isWindows() { return isWindows; }

public static boolean isWindows95() { return isWindows95; }

public static boolean isWindowsNT() { return isWindowsNT; }

public static boolean isMacintosh() { return isMacintosh; }

public static boolean isSolaris() { return isSolaris; }

public static boolean isWindowsNN() { return isWindowsNN; }

public static boolean isLinux() { return isLinux; }

/**
 * True only when none of the Windows, Macintosh and Solaris flags is set; the Linux flag is not
 * consulted, so a Linux host also reports true.
 */
public static boolean isOther() {
  return (isWindows() || isMacintosh || isSolaris) ? false : true;
}

/**
 * Decides from os.name, java.vendor and java.version rather than from the cached flags. Any
 * os.name starting with S (so SunOS and Solaris), Kona, AIX or OSF gives true; otherwise true
 * needs a Netscape vendor on Macintosh, or on Windows with version exactly 1.02.
 */
static boolean isFirstDrawnOverSecond()
{
  boolean firstOver = false;
  String OSName = System.getProperty("os.name");

  if (OSName.startsWith("S")    ||
      OSName.startsWith("Kona")||
      OSName.startsWith("AIX") ||
      OSName.startsWith("OSF"))
    firstOver = true;
  else {
    boolean jVendorIsNetscape =
      System.getProperty("java.vendor").startsWith("Netscape");
    if (isWindows() && jVendorIsNetscape && // JDK 1.02 on Windows
        System.getProperty("java.version").equals("1.02"))
      firstOver = true;
    else if (isMacintosh() && jVendorIsNetscape)
      firstOver = true;
    else
      firstOver = false;
  }
  return(firstOver);
}


}
