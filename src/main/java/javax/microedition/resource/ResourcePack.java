/*
 * Serves images, byte arrays and string tables by key from one of two sources. A path containing
 * "z1" past its first character is loaded whole in the constructor from a single asset, and each
 * entry is decoded by extension into bundles. Any other path turns on folder mode, where getImage,
 * getBytes and exists read assets under the path on each call. open returns null when archive
 * loading threw, and archive lookups strip one leading '/' from the key.
 */
package javax.microedition.resource;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.b.a.a.StringEntry;
import javax.microedition.b.Image;
import javax.microedition.midlet.MIDlet;

public final class ResourcePack {
	private Hashtable bundles;
	private Hashtable strings;
	private boolean failed;
	private boolean folderMode;
	private String path;

	private ResourcePack(String pathToZip) {

		bundles = new Hashtable();
		strings = new Hashtable();
		failed = false;
		folderMode = false;

		path = normalizePath(pathToZip);
		if (pathToZip.indexOf("z1") > 0) {
			try {
				InputStream is = MIDlet.openAsset('/' + path);
				byte[] b = new byte[4];
				new DataInputStream(is).readFully(b);
				// This is a big-endian size header, and only a tenth of it is read, so a header of
				// 5000 reads 500 bytes. Those bytes hold an entry count, then a name, a length and
				// the bytes for each entry.
				int size = (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
				byte[] data = new byte[size / 10];
				new DataInputStream(is).readFully(data);
				is.close();
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				int count = dis.readInt();
				for (int i = 0; i < count; i++) {
					String key = dis.readUTF();
					int fileSize = dis.readInt();
					byte[] buffer = new byte[fileSize];
					dis.readFully(buffer);
					String name2 = key.toLowerCase();
					// The name is lower-cased only to test the extension; entries are stored under
					// the original key.
					if (name2.endsWith(".n") || name2.endsWith(".s")) {
						String chunk = decodeUtf8(buffer, buffer.length);
						// 寻找^的位置，获取子串
						int point = chunk.indexOf("^");
						String temp = chunk.substring(point + 1);
						// bundles gets the parsed StringEntry array and strings gets the raw text,
						// under the same key.
						addEntries(key, temp);
						strings.put(key, temp);
					} else if (name2.endsWith(".jpg") || name2.endsWith(".png")) {
						bundles.put(key, Image.createImage(buffer, buffer.length));
					} else {
						bundles.put(key, buffer);
					}
				}
				dis.close();
				System.gc();
			} catch (Exception e) {
				failed = true;
				Log.e("文件", path + "--<<未发现");
			}

		} else {
			folderMode = true;
			Log.i("信息", path + "------文件夹");

		}
	}

	/**
	 * Decodes one-, two- and three-byte UTF-8 sequences into one char each, so temp never fills;
	 * the bytes E4 B8 AD give 0x4E2D.
	 */
	private static String decodeUtf8(byte buffer[], int size) {
		char temp[] = new char[size * 2];

		int rdoffset = 0;
		int wroffset = 0;
		while (rdoffset < size) {
			char code;

			try {

				if ((buffer[0 + rdoffset] & 0x80) != 0)
					if ((buffer[0 + rdoffset] & 0x20) != 0) {
						// 3 bytes
						code = (char) (((buffer[0 + rdoffset] & 0x0F) << 12)
								+ ((buffer[1 + 0 + rdoffset] & 0x3F) << 6) + (buffer[2 + 0 + rdoffset] & 0x3F));
						rdoffset += 3;
					} else {
						code = (char) (((buffer[0 + rdoffset] & 0x1F) << 6) + (buffer[1 + 0 + rdoffset] & 0x3F));
						rdoffset += 2;
					}
				else {
					code = (char) (buffer[0 + rdoffset]);
					rdoffset++;
				}

				temp[wroffset++] = code;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return new String(temp, 0, wroffset);
	}

	/**
	 * 读取资源包
	 * 
	 * @param pathToZip 资源包路径
	 * @return 读取失败时返回 null
	 */
	public static ResourcePack open(String pathToZip) {

		ResourcePack resources = new ResourcePack(pathToZip);
		return resources.failed ? null : resources;
	}

	/**
	 * Appending '^' lets the text after the last separator become a field. Fields are trimmed and
	 * blank ones dropped, so "a^ ^b" yields the entries a and b.
	 */
	private void addEntries(String key, String entries) {
		int i = 0;
		Vector vector = new Vector();
		entries = entries + '^';
		int last = 0;
		for (i = 0; i < entries.length(); i++) {
			i = entries.indexOf('^', i);
			entries.charAt(i);
			if (entries.charAt(i) == '^') {
				vector.addElement(entries.substring(last, i));
				last = (entries.charAt(i) == '^') ? i + 1 : i;
			}
		}

		int nums_array = vector.size();

		String[] sn = new String[nums_array];
		for (int j = 0; j < nums_array; j++) {
			if (j < nums_array)
				sn[j] = (String) vector.elementAt(j);
		}
		Vector parsed = new Vector();
		for (i = 0; i < sn.length; i++)
			if (sn[i].trim().length() > 0)
				parsed.add(new StringEntry(sn[i].trim()));

		StringEntry[] t = (StringEntry[]) parsed.toArray(new StringEntry[parsed.size()]);
		bundles.put(key, t);
	}

	private static String normalizePath(String key) {
		return (key.charAt(0) == '/') ? key.substring(1) : key;
	}

	public final Image getImage(String key) {
		// In folder mode the key is appended to path with no separator added.
		return ((folderMode) ? ImageLoader.loadImage(this.path + key) : (Image) bundles.get(normalizePath(key)));
	}

	public final byte[] getBytes(String key) {
		// In folder mode bundles stays empty, so a failed read falls through and returns null.
		if (folderMode) {
			byte[] bytes = null;
			try {
				InputStream is = MIDlet.openAsset('/' + this.path + key);
				// available() is taken as the full size.
				bytes = new byte[is.available()];
				new DataInputStream(is).readFully(bytes);
				is.close();
				return bytes;
			} catch (IOException e) {
				Log.e("文件夹", this.path + "未发现" + key);
			}
		}
		return (byte[]) bundles.get(normalizePath(key));
	}

	public final boolean exists(String key) {
		boolean result = false;
		if (folderMode) {
			result = MIDlet.assetExists(this.path, key);
		} else {
			result = bundles.containsKey(normalizePath(key));
			if (!result) {
				System.out.println(this.path + "没有文件:" + key);
			}
		}
		return result;
	}

}
