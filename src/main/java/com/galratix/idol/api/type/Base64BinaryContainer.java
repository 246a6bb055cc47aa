/*
 * Wraps binary data that is handed out as a Base64 string, and fromFile is the only factory,
 * reading a file by name. The file is read and encoded again on every toBase64EncodedString call,
 * so later changes to the file show up in later results.
 */
package com.galratix.idol.api.type;

import com.google.common.io.BaseEncoding;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

/**
 * Base64形式で格納されたバイナリ情報です。
 */
public abstract class Base64BinaryContainer {

	private static class FileContainer extends Base64BinaryContainer {
		private String fileName;

		public FileContainer(String fileName) {
			this.fileName = fileName;
		}

		@Override
		public String toBase64EncodedString() {
			StringWriter result = new StringWriter();
			File file = new File(this.fileName);
			// The encoding stream is closed before result is read, because closing writes the
			// final bytes and padding; the close still runs when the copy fails.
			try (OutputStream os = BaseEncoding.base64().encodingStream(result)) {
				Files.copy(file, os);
			} catch (IOException ex) {
				// 読み込みに失敗した場合はそれまでにエンコードした内容を返す
			}
			return result.toString();
		}

		@Override
		public String getFileName() {
			return this.fileName;
		}
	}

	public static Base64BinaryContainer fromFile(String fileName) {
		return new FileContainer(fileName);
	}

	public abstract String toBase64EncodedString();

	public abstract String getFileName();
}
