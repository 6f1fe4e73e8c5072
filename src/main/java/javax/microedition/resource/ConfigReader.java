/*
 * Reads the "/sy.sy" asset, LZSS-decompresses it, skips two bytes and reads one modified-UTF
 * string, then splits that string at '^' into the static entries array. load must run before
 * getEntry, and when the asset cannot be read or decoded, entries becomes null.
 */
package javax.microedition.resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class ConfigReader {
	private static String[] entries;

	// LZSS 解压，返回写出的字节数，没有输出时返回 -1
	private static int decompress(ByteArrayInputStream in, ByteArrayOutputStream out) {
		byte[] ring = new byte[4113];
		int k = 0;
		int pos = 4078;
		int c = 0;
		int flags = 0;
		int r = 0;
		int length = 0;
		int totalWritten = 0;

		do {
			if (c == 2) {
				// A back-reference is copied at the top of the next pass, so it still runs when
				// the input ends right after the pair; it copies length+1 bytes, from 3 to 18.
				while (k <= length) {
					byte b1 = ring[0xfff & (r + k)];
					ring[pos] = b1;
					out.write(b1);
					pos = 0xfff & (pos + 1);
					k++;
					totalWritten++;
				}
			}
			flags >>>= 1;
			if ((flags & 0x100) == 0) {
				int i = in.read();
				if (i == -1)
					break;
				// The 0xff00 fill keeps bit 8 set for the next eight shifts, so a new flag byte is
				// read after every eight tokens; a set low bit means a literal byte.
				flags = 0xff00 | i;
			}
			if ((flags & 1) == 1) {
				int j = in.read();
				if (j == -1)
					break;
				ring[pos] = (byte) j;
				pos = 0xfff & (pos + 1);
				out.write((byte) j);
				totalWritten++;
				c = 1;
				continue;
			}
			int low = in.read();
			if (low == -1)
				break;
			int high = in.read();
			if (high == -1)
				break;
			// For low 0x10 and high 0x23 this gives window offset 0x210 and length 5, so six bytes
			// are copied.
			r = low | (0xf0 & high) << 4;
			length = 2 + (high & 0xf);
			k = 0;
			c = 2;
		} while (true);
		if (totalWritten == 0)
			return -1;
		else
			return totalWritten;
	}

	private static String readConfig(String config) {
		String target = null;
		try {
			InputStream is = MIDlet.openAsset(config);
			int sizeRead = 0;
			// The asset is read once only to count its bytes, then reopened and read into an array
			// of exactly that size.
			while (is.read() != -1) {
				sizeRead++;
			}
			is.close();

			byte[] data = new byte[sizeRead];
			is = MIDlet.openAsset(config);
			new DataInputStream(is).readFully(data);
			is.close();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ByteArrayOutputStream baos0 = new ByteArrayOutputStream();
			decompress(bais, baos0);
			byte[] as1 = baos0.toByteArray();
			bais.close();
			baos0.close();
			ByteArrayInputStream bais1 = new ByteArrayInputStream(as1);
			DataInputStream dis = new DataInputStream(bais1);
			dis.readByte();
			dis.readByte();
			target = dis.readUTF();
			dis.close();
			bais1.close();
			return target;
		} catch (Exception e) {
			System.out.println("---无法读取示例工作室配置文件");
		}
		return target;
	}

	public static void load() {

		String text = readConfig("/sy.sy");
		System.out.println("" + text);
		System.out.println("----------------------------------------------------------------");
		String[] result;

		if (text != null) {
			Vector vector = new Vector();
			int start = -1;
			int end = 0;
			for (int i1 = 0; i1 < text.length(); i1++) {
				if (text.charAt(i1) == '^') {
					end = i1;
					// Each field starts after the preceding '^', the first at 0. Text after the
					// last '^' is dropped.
					start = start + 1;
					String info = text.substring(start, end);
					vector.addElement(info);
					start = end;
				}
			}
			result = new String[vector.size()];
			for (int p = 0; p < vector.size(); p++) {
				result[p] = (String) vector.elementAt(p);
			}
		} else {
			result = null;
		}
		entries = result;
	}

	public static String getEntry() {
		// Needs at least five fields from load.
		return entries[4];
	}
}
