package ae;

import java.io.File;

/** 
Temporary files for Alternative Events. */
public class Temporary {
  /** created path. */
  String createdPath;
  /** created dir. */
  String createdDir;
  /** created file. */
  String createdFile;
  /** file (without dir) considered. */
  String tomakeFile;
  /** dir considered. */
  String tomakeDir;
  /** path (dir + file). */
  String tomakePath;
  /** message about the last operation. */
  String message = "ok";
  /** boolean, success of last operation. */
  boolean result = true; // true if success

  /** Default naming rule, can be changed later on. */
  static String defaultDir = System.getProperty("user.dir")
          + File.separator + "AE$$$.Temporary";
  /** archive dir. */
  String arcDir;
  /** archive name. */
  String arcName;
  /** file read through the archive. */
  String fileRead;

  /** Constructs object with given `basedir'. */
  public Temporary(String basedir)
  {
     super();
     // clear() nulls tomakeDir, so tomakeDir must be assigned after it.
     clear();
     // For a basedir of "/tmp" this gives "/tmp" + separator + "AE$$$.Temporary".
     tomakeDir = basedir + File.separator + "AE$$$.Temporary";
  }

  /** Default constructor. */
  public Temporary( )
   {
     super();
     clear();
     tomakeDir = defaultDir;
   }
  /** Sets all the file names to null. */
  public void clear()
  {
   tomakeFile = null;
   tomakeDir = null;
   tomakePath = null;
   createdPath = null;
   createdDir = null;
   createdFile = null;
  }

  /** Create the temporary directory with given file. */
  public boolean make(String file)
   {
   // Only the file part is kept, so the file is placed directly inside tomakeDir. Only the
   // directory is created here, not the file.
   tomakeFile = Path.splitFile(file);
   tomakePath = Path.merge(tomakeDir, tomakeFile);
   File f = new File(tomakeDir);
   if (!f.exists())
       {
         // mkdirs also creates missing parents. createdDir stays unset when creation fails.
         if (!f.mkdirs()) return false; // unauthorized creation.
       }
   createdDir = tomakeDir;
   return true;
   }
  /**
   * Verify if the file is already copied there or not, retuns true if a file to copy
   * already exists.
   */
  public boolean alreadyCopied()
   {
    File f = new File(tomakeDir, tomakeFile);
    return f.exists();
   }

  /** Verify if the file is really created there. */
  public boolean isCreated()
    { // perhaps a file or a dir.
    // This relies on createdDir set by a successful make(). createdFile and createdPath are
    // recorded only when the file exists.
    File f = new File(createdDir, tomakeFile);
    if (f.exists())
         { createdFile = tomakeFile; createdPath = tomakePath; return true;
         }
    else return false;
    }

  /** Return true if the process lock the file. */
  boolean isRunning() {
   // createdPath is set only by isCreated(). An existing file that cannot be written is taken as
   // locked by a running process.
   File f = new File(createdPath);
   if (!f.exists()) return false;
   if (f.canWrite()) return false;
    else return true;
  }

  /** Delete temporary file(s) and directory. */
  public boolean kill()
   {
    // This local shadows the field, so kill() leaves the field result untouched.
    boolean result = true;
    if (createdPath!= null)
        if (!Deleter.delete(createdPath))
            { result = false; }
   // With no directory created, this returns false before the message is updated.
   if (createdDir == null) return false; // if the directory is not created...
    // A count below 1 from deleteDir is treated as a failure.
    if (Deleter.deleteDir(createdDir) < 1)
            { result = false; }
    if (!result)
        message = "Temporary files not deleted";
    else
        message = createdFile + " successfully achieved";
    return result;
    }

  /** Clean the default directory. */
  public static void clean() {
  Deleter.deleteDir(defaultDir);
  }

  public void setNames(String aDir, String aName, String fileToExtract )
      {
      arcName = aName;
      arcDir = aDir;
      fileRead = fileToExtract;
      }

  /** Make a request to manage the archive. */
  public boolean open()
      {
      // setNames must be called first. The steps are: create the directory, extract the file into
      // it, then confirm the file exists.
      if (!make(fileRead))
         {
         message = "Enable to make the temporary directory...";
         result = false;
         return result;
         }
      String arc = Path.merge(arcDir, arcName);
      if (!Archiver.extractFile(arc, fileRead, createdDir, false))
         {
         // The archiver's own message is kept so the caller sees the cause.
         message = Archiver.getMessage(); result = false; return false;
         }
      if (!isCreated())
         {
         message = "Error when creating temporary file";
         result = false;
         return false;
         }
      return true;
      }
  public boolean open( String arcDir, String arcName, String fileToExtract)
      {
      setNames(arcDir, arcName, fileToExtract);
      return open();
      }
} // Temporary
