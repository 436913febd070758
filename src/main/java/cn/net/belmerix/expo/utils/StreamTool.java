package cn.net.belmerix.expo.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTool {

	/**
	 * Reads the stream to its end and returns every byte. The stream is left open.
	 */
	public static byte[] input2byte(InputStream inStream) throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		int rc;
		while ((rc = inStream.read(buff)) != -1) {
			swapStream.write(buff, 0, rc);
		}
		return swapStream.toByteArray();
	}
}
