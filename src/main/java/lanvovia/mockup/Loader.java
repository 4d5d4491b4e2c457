/*
 * Resolves classes by name, first through the loader that holds this class and then by reading
 * class bytes from each Param.CLASS_PATH entry in turn. An entry may be a jar file or a directory
 * tree. A directory tree is searched by walking subdirectories for the package path, and any jar
 * met at the top search level is opened along the way. Bytes that are found are defined by this
 * loader through load.
 */
package lanvovia.mockup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 *  クラスを読み込む専用のクラスローダです。
 * 
 */
class Loader extends ClassLoader {

	/**
	 * 引数に指定した名称のクラスを読み込みます。
	 * <br>
	 * クラスの読み込み場所は、Param.CLASS_PATH で指定されるパス配下の任意の階層になります。
	 * Param.CLASS_PATH に指定されたパスが.jarファイルの場合は、Javaパッケージとして扱い、それ以外の場合は
	 * ディレクトリとして扱われます。
	 * ただし、Javaシステムデフォルトのロードが優先されます。
	 * 
	 * 
	 * @param name 読み込むクラスを表す名称
	 * @return 指定したクラス
	 * @throws ClassNotFoundException
	 */
	public Class<?> loadClass(String name) throws ClassNotFoundException {
		
		// A class this loader defined before is returned as it is, since defining it again fails.
		Class<?> c = findLoadedClass(name);
		if ( c != null ) return c;
		ClassNotFoundException e = null;
		// Entries are tried in order and the first that yields a class wins; each failure replaces
		// the kept exception, so the last entry's exception is the one thrown.
		int cnt = Param.CLASS_PATH.getDataCount();
		for ( int i = 0; i < cnt; i++ ) {
			try {
				return loadClass(name, Param.CLASS_PATH.getData(i));
			}
			catch ( ClassNotFoundException ce ) {
				e = ce;
			}
		}
		// Each failed entry sets e, so the lookup below runs only when CLASS_PATH has no entries.
		if ( e != null ) throw e;
		
		/*
		 *  ClassPathのもとで見つけられないものは、
		 *  Javaの基本パッケージであると思われる。
		 */
		
		return Class.forName(name);
	}
	
	/**
	 * Defines a class from the stream, with size taken from the jar entry or the file length, and
	 * closes the stream; a read error or a malformed class prints the error and returns null
	 * instead of throwing, and callers treat null as not found.
	 */
	private Class<?> load(String name, InputStream input, int size) {

		byte[] b = new byte[size];
		try {
			BufferedInputStream in = new BufferedInputStream( input );
			in.read(b, 0, size);
			in.close();
		}
		catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}
		
		try {
			return defineClass(name, b, 0, size);
		}
		catch (ClassFormatError cfe) {
			// クラスが異常。
			System.out.println(cfe.toString());
			return null;
		}
	}
	private boolean isJar(String f) {

		File file = new File( f );
		if ( ! file.exists() ) return false;
		if ( file.isDirectory() ) return false;
		return ".jar".equals(f.substring(f.length()-4));
	}
	private Class<?> readJar(String name, String f) {

		try {
			
			// Turns the dotted name into a jar entry path, e.g. "a.b.C" becomes "a/b/C.class"; a
			// missing entry leaves ent null, and the exception this causes is caught below and
			// reported as null.
			String[] path = name.split("\\.");
			StringBuffer buf = new StringBuffer(path[0]);
			
			for ( int i = 1; i < path.length; i++  ) {
				buf = buf.append("/");
				buf = buf.append( path[i] );
			}
			
			JarFile file = new JarFile(f);
			try {
				JarEntry ent = file.getJarEntry(buf.toString() + ".class");
				
				// load reads and closes the entry stream before the finally block closes the jar.
				return load(name,file.getInputStream(ent),(int)ent.getSize());
			}
			finally {
				file.close();
			}
		}
		catch (Exception e) {
			return null;
		}
	}
	/**
	 * Returns how many leading package segments root already ends with, so the search can start
	 * below them. The final segment, the .class file name, is never compared. Example: root
	 * "src/com/foo" with tgt {com, foo, Bar.class} gives 2; "src/com/x" gives 0.
	 */
	private int calcNest(String root,String[] tgt) {
		
		int tgt_max = tgt.length-1;
		if ( tgt_max < 0 ) return 0;
		
		String[] path = root.split("[/\\\\]");
		for ( int start = 0; start < path.length; start++ ) {
			if ( path[start].equals( tgt[0] ) ) {
				int no;
				for ( no = 1; no < tgt_max; no++ ) {
					if ( start+no >= path.length ) {
						return no;
					}
					if ( !path[start+no].equals( tgt[no] ) ) {
						break;
					}
				}
				// All compared segments matched and root ends right after them; otherwise the scan
				// goes on for a later occurrence of tgt[0].
				if ( start+no >= path.length ) return no;
			}
		}
		return 0;
	}
	private Class<?> loadClass(String name, String root) throws ClassNotFoundException {

		try {
			// Class.forName uses the loader of this class, so any class it can reach takes
			// priority over the class path entry.
			return Class.forName(name);
		}
		catch ( ClassNotFoundException cne ) {
			
			ClassNotFoundException exception = cne;
			
			if ( isJar(root) ) {
				Class<?> ret = readJar(name,root);
				if ( ret != null ) return ret;
			}
			
			String[] path = name.split("\\.");
			// Only the last segment gets the .class suffix, e.g. "a.b.C" gives {a, b, C.class},
			// which seek matches as directory, directory, file.
			path[path.length-1] = path[path.length-1] + ".class";
			
			File f = new File( root );
			if ( !f.isDirectory() ) {
				throw exception;
			}
			
			Class<?> ret = seek(name,f,path,calcNest(root,path));
			if ( ret == null ) throw exception;
			
			return ret;
		}
	}
	private Class<?> seek(String name, File start, String[] all, int no) {
		
		File[] list = start.listFiles();
		if ( list == null ) return null;
	
		boolean dir_f = (all.length-1) != no;
		// At depth 0 with a package still to match, each jar here is tried as a whole, a directory
		// named like the first segment is entered at depth 1, and any other directory is searched
		// again at depth 0, so the package root may sit at any level.
		if ( (no==0) && dir_f ) {
			
			// パッケージ階層深さ0で見つからなかった場合、
			// あらゆるJarファイルを生のクラスとして読み込み、さらに、
			// パッケージ階層の深さ0のファイル名と、
			// 指定されたクラス名の先頭のみが一致している
			// ディレクトリ配下を検索する。
			
			for ( int i = 0; i < list.length; i++ ) {
				if ( isJar(list[i].getPath()) ) {
					Class<?> ret = readJar(name,list[i].getPath());
					if ( ret != null ) {
						return ret;
					}
				}
				
				if ( list[i].isDirectory() ) {
					if ( list[i].getName().equals( all[no] ) ) {
						Class<?> ret = seek(name,list[i],all,1);
						if ( ret != null ) return ret;
					}
					else {
						Class<?> ret = seek(name,list[i],all,0);
						if ( ret != null ) return ret;
					}
				}
			}
		}
		else {
			for ( int i = 0; i < list.length; i++ ) {
				if ( list[i].isDirectory() == dir_f ) {
					if ( list[i].getName().equals( all[no] ) ) {
						if ( ! dir_f ) {
							try {
								return load(name,new FileInputStream(list[i]),(int)list[i].length());
							}
							catch ( Exception e ) {
							}
						}
						// A matching directory ends the scan of this level, whatever the deeper
						// search returns.
						return seek(name,list[i],all,no+1);
					}
				}
			}
		}
		return null;
	}
}
