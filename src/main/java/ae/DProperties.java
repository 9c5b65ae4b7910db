/*
 * Keeps settings as ordered key/value string pairs in two parallel vectors, where entry i of keys
 * pairs with entry i of values, and reads and writes them as key=value text lines. Lookups go
 * through getProperty, which the typed get overloads wrap: they turn the default into a string and
 * parse the found text back. Colors are stored as their ARGB integer in decimal, or by a name
 * ColorList knows. put and putItem only append, so loading a file into a filled object adds
 * entries rather than replacing them.
 */
package ae;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

public class DProperties
{
   /**
    * The two vectors are always grown together so their indices stay paired; any new adding method
    * must add to both.
    */
   VectorString keys,values;

   public DProperties(int size) 
   {
      keys = new VectorString(size); values = new VectorString(size);
   }

   public DProperties() 
    {
       this(64);
    }

	public void list(PrintStream ps) 
    {
        for (int i=0; i<keys.size(); i++) 
		{
            ps.println(keys.elementAt(i)+"="+values.elementAt(i));
        }
    }
   
   // ----------- get Property ----------------
   public String getProperty(String key,String def)
   {
      // A missing key returns def unchanged, which may be null.
      int index = keys.indexOf(key);
      if (index==-1) 
         return def;
      else 
         return values.elementAt(index);
   }

   // ----------- get ----------------
   public String get(String key, String dv) 
   { 
      // The literal string "null" as a default stands for no default, so a missing key then
      // returns null.
      if (dv.equals("null")) dv = null;
      return getProperty(key, dv); 
   }
   
   public int get(String key,int dv)
   { 
      int res;
      try 
      {
         // The default goes through as text, so a missing key parses back to dv; a stored value
         // that isn't an integer, such as "abc", yields 0 rather than dv.
         String temp = get(key, String.valueOf(dv));
         res = Integer.parseInt(temp);
      }
      catch (NumberFormatException nfe)
      {
         res = 0;
      }
      return res;
   }
   
   public boolean get(String key,boolean dv)
   { 
      boolean res;
      try 
      {
         String temp = get(key, String.valueOf(dv)); 
         res = Boolean.parseBoolean(temp);
      }
      catch (NumberFormatException nfe)
      {
         res = false;
      }
      return res;
   }


   /**
    * Splits the value on spaces, commas, colons, tabs and line breaks. A missing key yields f and
    * s, skipping nulls. A key with an empty value, or none, yields an empty vector.
    */
   public VectorString get(String key,String f,String s)
   {
      VectorString vs = new VectorString(3);
      int index = keys.indexOf(key);
      if (index==-1) 
      {
         if (f!=null) vs.addElement(f);
         if (s!=null) vs.addElement(s);
         return vs;
      }
      String str = values.elementAt(index);
      // A key put with no value has nothing to split either.
      if (str == null) return vs;
      StringTokenizer st = new StringTokenizer(str, " ,:\t\n\r", false); 
      while (st.hasMoreTokens()) 
      {
         vs.addElement(st.nextToken());
      }
      return vs;
   }

   // ------- convert color->string  ----------
   public static String colorToString(Color c)
   {
       // getRGB includes alpha, so opaque red becomes "-65536"; stringToColor reads it back
       // through the low 24 bits.
       return Integer.toString(c.getRGB());
   }

   // ------- convert string->color  ----------
   public static Color stringToColor(String s)
   {
      // Names that ColorList knows come first; anything else must be a decimal int.
      int index = ColorList.getIndex(s);
      if (index==-1)
      {
         int rgb;
         try
         {
            rgb = Integer.parseInt(s);
            // Alpha bits are dropped: for -65536, r = (-65536>>16)&255 = 255, g = 0 and b = 0,
            // giving opaque red.
            int r = (rgb>>16) & 255;
            int g = (rgb>> 8) & 255;
            int b =  rgb & 255;
            return new Color(r,g,b);
         }
         catch (Exception n)
         {
            n.printStackTrace();
            // A string that is neither a listed name nor a number falls back to light gray after
            // its stack trace is printed.
            return Color.lightGray;
         }
      }
      else
      {
         return ColorList.getColor(index);
      }
   }

   public String get(String key,Color c)     { return get(key,colorToString(c));     }
   public String get(String key,SystemColor c) { return get(key,colorToString(c)); }
   public String get(String key,Style d)     { return get(key,d.getString());     }
   
   /** 
    * put a string and set in key/value pairs
    */
   public void putItem(String str)
   {
      // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c"; j>0 drops lines with no
      // '=' and lines that start with one, such as "=x".
      int j = str.indexOf("=");
      if (j>0) 
      {
         String lft = str.substring(0,j);
         String rgt = str.substring(j+1,str.length());
         if (lft!=null) 
         {
            keys.addElement(lft);
            if (rgt==null) rgt="";
            values.addElement(rgt);
         }
      }    
   }

    /** 
     * load properties from a file
     * @param dir directory
     * @param filename file name
     * @return number of items 
     */
    public int load(String dir, String filename) 
	    {
        String path = Path.merge(dir,filename);
        int counter = 0;
        try 
		    {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);
            String s="";
            while (s!=null) 
			    {
                try 
				    {
                    s = br.readLine();
                    // Lines starting with # are comments; every other line read adds to the
                    // returned count, including blank ones and ones putItem drops.
                    if (s!=null && !s.startsWith("#")) 
					    {
                        putItem(s);
                        counter++;
                    }
                } 
				    catch (IOException rioe) 
					    {
                    // A read error ends the loop just like end of file, and the entries read so
                    // far are kept.
                    s=null;
                }
            }
            try 
				    {
                br.close();
            } catch (IOException ioe) {}
        }
		    catch (FileNotFoundException fnfe) 
			    {
            // A missing file only prints a message and returns 0; entries already held stay.
            System.out.println(path+" not found");
        }
        return counter;
    }

   // ----------- put ----------------
   public void put(String s)
   {
      keys.addElement(s);
      // This stores a key with a null value; save writes it as the bare key, and on reload putItem
      // drops that line because it has no '='.
      values.addElement((String)null);
   }
   
   public void put(String k,String val)
   {
      keys.addElement(k);
      values.addElement(val);
   }
   
   public void put(String k,int val)
   {
      put(k,Integer.toString(val));
   }
   
   public void put(String k,boolean b)
   {
      put(k,Boolean.toString(b));
   }

   public void put(String k,Style obj)
   {
      put(k,obj.getString());
   }
   
   public void put(String k,Color obj)
   {
      put(k,colorToString(obj));
   }
   
   
    public int save(String dir, String fname) 
	    {
        int count = 0;
        String path = Path.merge(dir,fname);
        try 
		    {
            FileWriter fw = new FileWriter(path);
            BufferedWriter bw = new BufferedWriter(fw);
            int size = keys.size();
            for (int i=0; i<size; i++) 
			    {
                String s = keys.elementAt(i);
                String v = values.elementAt(i);
					 if (v!=null) s += "=" + v;
                bw.write(s, 0, s.length());
                bw.newLine();
                // The count includes every entry, null-valued ones too; on a write error it holds
                // the lines counted before the failure.
                count++;
            }
            bw.close();
        }
      	catch (IOException ioe) 
		  {
            System.out.println("Error writing "+path);
        }
        return count;
    }

    public static boolean delete(String dir,String fName) 
	    {
        // Unlike load and save, this joins the name to the directory with File rather than
        // Path.merge; it returns false when nothing was deleted.
        return new File(dir,fName).delete(); 
    }
}
