package ae;

import java.io.File;

public final class Path
{
	// objects
	public static String ADir;
	public static String Drive;
	public static String Dir;
	public static String Filename;
	public static String Node;
	public static String Extension;

	// Infos sur le R?pertoire Courant
	public static String
	getCurDir()
	{
		// The other current-directory methods all return this same value.
		return System.getProperty("user.dir");
	}

	// Infos sur le R?pertoire Courant
	public static String
	getUserDir()
	{
		return getCurDir();
	}

	// Infos sur le R?pertoire Courant
	/** Renvoie le répertoire courant de la machine virtuelle */
	public static String
	getCurPath()
	{
		return getCurDir();
	}

	// Infos sur le R?pertoire Courant
	public static String
	getSysPath()
	{
		return getCurDir();
	}

	// Analyse d'un nom de fichier ou de r?pertoire selon les r?gles de la machine

	/** Teste les extensions de fichiers (point compris) */
	public static boolean
	hasExtension(String fname)
	{
		// Any dot counts, including one in a directory name or at the start.
		return (fname.indexOf('.') != -1);
	}

	// Retourne une chaine contenant l'extension du fichier (sans le point)
	// Si le nom du fichier n'a pas d'extension, la fonction retourne une chaine vide

	/** Retourne une chaine contenant l'extension du fichier (sans le point) */
	public static String
	getExtension(String path)
	{
		// Dots in directory parts count too. "a.tar.gz" gives "gz" and "file" gives "".
		int pos = path.lastIndexOf('.');
		if (pos == -1)
			return "";
		return path.substring(pos + 1);
	}

	// Modifie une extension sans toucher au reste du chemin

	/** Ajoute/modifie une extension pour le fichier */
	public static String
	changeExt(String path, String ext)
	{
		// "a.txt" with "htm" gives "a.htm"; "a" gives "a.htm".
		int pos = path.lastIndexOf('.');
		if (pos == -1)
			return path + "." + ext;
		return path.substring(0, pos+1) + ext;
	}

	/** Retire l'extension du nom du fichier, si possible */
	public static String
	removeExt(String path)
	{
		int pos = path.lastIndexOf('.');
		if (pos != -1)
			path = path.substring(0, pos);
		return path;
	}

	/** Teste les sources composés d'une lettre de lecteur
	 *  @return Le résultat est vrai si l'argument est de la forme '?:'
	 *  sous Windows. Le résultat est toujours faux sous Unix.
	 */
	public static boolean
	isDrive(String path)
	{
		// Sous Windows, teste si l'argument est de la forme "?:"
		if (!OS.isWindows())
			return false;

		if (path == null)
			return false;
		if (path.length() == 0)
			return false;
		// A trailing separator is dropped first, so "C:\" counts as a drive.
		if (path.endsWith(File.separator))
			path = Path.noSuffixed(path);
		return ((path.length() == 2) && (path.charAt(1) == ':'));
	}

	/** Teste le type de fichier */
	public static boolean
	isDirectory(String path)
	{
		return new File(path).isDirectory();
	}

	/** Concatène un chemin et un nom, en n'ajoutant le séparateur que si nécessaire */
	public static String
	merge(String path, String nom)
	{
		// A null name returns path unchanged, and an empty path returns the name alone. A
		// separator is added only when path lacks one.
		if (nom == null) return path;
		if (path == null) path = "";
		if (path.length() == 0) return nom;
		if (path.endsWith(File.separator)) return path + nom;
		return path + File.separator + nom;
	}

	public static String
	pastePath(String p, String suf)
	{
		return merge(p, suf);
	}

	/** Construction d'un nom de fichier à partir de ses parties (Avec ou sans suffixes) */
	public static String
	merge(String drive, String dir, String nom)
	{
		if (nom == null) nom = "";
		if (dir == null) dir = "";
		if (drive == null) drive = "";

		// Every part gets a trailing separator, so ("C:", "dir", "a") gives "C:\dir\a" on Windows.
		if (!drive.endsWith(File.separator))
			drive += File.separator;
		if (!dir.endsWith(File.separator))
			dir += File.separator;
		return drive + dir + nom;
	}

	// Extrait l'unité
	// Attention, préliminaire: cette fonction s'arrête au premier ":" trouvé
	public static String
	splitDrive(String path)
	{
		if (!OS.isWindows())
			return "/";
		// Stops at the first colon, so "c:\x" gives "c:". On other systems the result is always
		// "/".
		int sep = path.indexOf(":");
		if (sep > 0)
			return path.substring(0, sep+1);
		else
			return "";
	}

	/** Extrait le numero du lecteur de disque, et retourne un nombre de 0 à 25 */
	public static int
	getUnit(String path)
	{
		if (!OS.isWindows())
			return 0;

		// The letter is counted from 'a', so "D:\x" gives 3. A path without a drive gives -1.
		String drive = splitDrive(path).toLowerCase();
		if (drive.length() == 0)
			return -1;
		char cdrive = drive.charAt(0);
		return cdrive - 'a';
	}

	/** renvoie le nom du fichier (chaine vide pour un dossier)
	 *  Note: le test de l'unité n'est pas effectué
	 */
	public static String
	splitFile(String path)
	{
		return getFile(path);
	}
	public static String
	getFile(String path)
	{
		// Queries the file system: an existing directory yields "". Otherwise the name starts
		// after the latest separator, '/' or ':', so "C:\a\b.txt" gives "b.txt".
		File f = new File(path);
		if (f.isDirectory())
			return "";
		int fio = path.lastIndexOf(File.separator) + 1;
		int aio = path.lastIndexOf('/') + 1; // pour URL java
		fio = Math.max(fio, aio);
		int dio = path.lastIndexOf(":") + 1;
		fio = (fio > dio ? fio : dio);
		if (fio > 0)
			return path.substring(fio);
		else
			return path;
	}

	/** Extrait le dernier qualifier de l'arborescence, quel qu'il soit */
	public static String
	splitLast(String path)
	{
		// Like getFile, but without the directory check and without '/'.
		int fio = path.lastIndexOf(File.separator) + 1;
		int dio = path.lastIndexOf(":") + 1;
		fio = (fio > dio ? fio : dio);

		String last = (fio > 0) ? path.substring(fio) : path;
		if (last.equals(File.separator))
			last = "";

		return last;
	}

	/**
	 * Results go into shared static fields, so each call overwrites the previous one. On Windows
	 * "C:\dir\sub\f.tar.gz" gives Drive "C:", Dir "dir\sub", Filename "f.tar.gz", Node "f",
	 * Extension "tar.gz", ADir "C:\dir\sub".
	 */
	public static void
	split(String fullpath)
	{
		// cherche une lettre de lecteur
		int len = fullpath.length();
		int sep = fullpath.indexOf(":");
		if (sep > 0) {
			sep++;
			if (OS.isWindows())
				Drive = fullpath.substring(0, sep);
			else
				Drive = "/";
		}
		else {
			sep = 0;
			if (OS.isWindows())
				Drive = "";
			else
				Drive = "/";
		}

		// si non, teste l'existence de suffixe (nothing may follow the drive)
		if (sep < len && fullpath.charAt(sep) == File.separatorChar)
			sep++;

		// cherche le répertoire
		int lio = fullpath.lastIndexOf(File.separatorChar);
		if (lio > sep) {
			Dir = fullpath.substring(sep, lio);
			Filename = fullpath.substring(lio + 1, len);
		}
		else {
			// si aucun répertoire n'a été trouvé
			// on prend comme nom tout ce qui vient après la racine
			Dir = "";
			Filename = fullpath.substring(sep, len);
		}

		// Splits at the first dot, unlike getNode and getExtension, which use the last one.
		lio = Filename.indexOf('.');
		if (lio == -1)
		{
			Node = Filename;
			Extension = "";
		}
		else
		{
			Node = Filename.substring(0, lio);
			Extension = Filename.substring(lio + 1);
		}
		ADir = Drive + File.separator + Dir;
	}

	/** Extrait le nom du nœud du nom du fichier ("filename.exe" -> "filename")
	 * 	Contrairement à split(), cette méthode ne modifie pas les champs statiques
	 */
	public static String
	splitNode(String path)
	{
		return getNode(path);
	}
	public static String
	getNode(String Filename)
	{
		// évite de faire une tentative de split() si on ne recherche que le nom du noeud
		// teste l'extension du fichier...
		int sio = Filename.lastIndexOf(File.separatorChar);
		if (sio != -1)
			Filename = Filename.substring(sio + 1);
		// Only the last dot is cut, so "dir/f.tar.gz" gives "f.tar".
		int dio = Filename.lastIndexOf('.');
		if (dio != -1)
			return Filename.substring(0, dio);
		else
			return Filename;
	}

	/** Retire la lettre de lecteur et le séparateur initial du chemin (cette fonction est différente de getPath) */
	public static String
	splitRelativePath(String path)
	{
		return getRelativePath(path);
	}
	public static String
	getRelativePath(String path)
	{
		// détecte la lettre de lecteur
		int dio = path.lastIndexOf(":");
		if (dio > 0)
			++dio;
		else
			dio = 0;

		// si "c:\"... ("c:" alone has nothing after the colon)
		if (dio < path.length() && path.charAt(dio) == File.separatorChar)
			++dio;

		return path.substring(dio);
	}

	/** Extrait le nom du répertoire (dossier), ou la racine du disque */
	public static String
	splitPath(String fullpath)
	{
		return getPath(fullpath);
	}
	public static String
	getPath(String fullpath)
	{
		// The order matters. A trailing separator is stripped, and an existing directory without
		// '*' is returned whole. Otherwise the result is cut at the last separator, or kept up to
		// the colon ("C:f" gives "C:"). Failing both, it is "" on Windows and "/" elsewhere.
		if (fullpath.endsWith(File.separator))
			return noSuffixed(fullpath); // retourne le nom du dossier: pour OpenFile
		else {
			// recherche le dossier dans le path
			int dio = fullpath.lastIndexOf(File.separator);
			int aio = fullpath.lastIndexOf('*');

			// Hors filterstring ("*.ext"), un dossier existant est retourné tel quel
			if (aio == -1) {
				File f = new File(fullpath);
				if (f.isDirectory())
					return fullpath;
			}

			if (dio > 0)
				return fullpath.substring(0, dio);
			dio = fullpath.indexOf(":");
			if (dio > 0)
				return fullpath.substring(0, dio+1);

			// Pour tout autre nom de fichier, il s'agit d'un dossier courant
			if (OS.isWindows())
				return "";
			else
				return "/";
		}
	}

	/** Ajoute un séparateur après une lettre de lecteur, sous Windows seulement */
	public static String
	makeWinRoot(String nom)
	{
		// "C:" becomes "C:\" on Windows only.
		if (OS.isWindows() && nom.endsWith(":"))
			nom += File.separator;
		return nom;
	}

	/** Supprime le séparateur final, sauf pour la racine "/" */
	public static String
	makeJavaRoot(String nom)
	{
		// Strips a single trailing separator but keeps the root "/".
		if (nom.endsWith(File.separator))
		{
			if ("/".equals(nom))
				return "/";
			return nom.substring(0, nom.length() - 1);
		}
		else
			return nom;
	}

	/** Supprime le séparateur en fin de source, si l'argument n'est pas un répertoire racine */
	public static String
	noSuffixed(String nom)
	{
		// return if source is root
		if ("/".equals(nom))
			return nom;

		// return if source has no final separator
		if (!nom.endsWith(File.separator))
			return nom;

		// remove the final separator
		return nom.substring(0, nom.length() - 1);
	}

	/** Ajoute le séparateur en fin de source */
	public static String
	suffixed(String nom)
	{
		if (nom.endsWith(File.separator))
			return nom;
		else
			return nom + File.separator;
	}

	/** Convertit le nom passé en une chaine de type canonic */
	public static String
	setCanonical(String origin)
	{
		// Transfert du contenu en tableau
		int i, l = origin.length();
		char c, buf[] = new char[l];
		origin.getChars(0, l, buf, 0);

		// mise au norme
		for (i=0; i<l; ++i)
		{
			c = buf[i];

			// Remplacement des caractères non admis comme caractère séparateur
			if ((c == '\\') || (c == '/'))
				buf[i] = File.separatorChar;
		}

		// Still, delete final separator character (for Windows OS)
		if (OS.isWindows())
		{
			while (l > 0 && buf[l-1] == File.separatorChar)
				l--;
		}

		// Retour en tant que nouvelle chaine
		return new String(buf, 0, l);
	}

	/**
	 * Teste la validité d'une lettre de lecteur
	 * Note: Ne test pas les lettres fortement improbables, comme I ou O.
	 *       Sous Unix, le résultat est toujours vrai.
	 */
	public static boolean
	isValidDrive(String drive)
	{
		if ("/".equals(drive))
			return true;

		if (!OS.isWindows())
			return true; // UNIX path aren't in drives

		// Sous Windows, on teste la validité
		if (drive.length() < 2 || drive.charAt(1) != ':')
			return false;
		if (drive.length() > 2)
			return false;
		if (!Character.isLetter(drive.charAt(0)))
			return false;
		return true;
	}

	/** Porte le test de nom de fichier (ignore la casse sous windows) */
	public static boolean
	equals(String src, String dst)
	{
		// Names compare case-insensitively on Windows.
		if (OS.isWindows())
			return src.equalsIgnoreCase(dst);
		else
			return src.equals(dst);
	}

	/** Teste la version de deux fichiers */
	public static boolean
	sameVersion(String src, String dst)
	{
		File s = new File(src);
		File d = new File(dst);
		// Both size and modification time must match.
		return ((s.length() == d.length()) && (s.lastModified() == d.lastModified()));
	}

	/** Teste la version de deux fichiers */
	public static boolean
	newVersion(String src, String dst)
	{
		File s = new File(src);
		File d = new File(dst);
		// True only when src is strictly newer.
		return (s.lastModified() > d.lastModified());
	}
}
