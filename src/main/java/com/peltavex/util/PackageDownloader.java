/*
 * Downloads a book's zip package, resuming a partial .temp file with an HTTP Range request. It
 * then renames the file and extracts every entry under a folder named after the book. The word and
 * unit files are parsed through SAX handlers, the extracted folder is deleted, and the book is
 * recorded as downloaded. Each step prints its error and returns false on failure, and failed
 * extraction or parsing deletes the zip so a later call downloads it again. Parsing is serialised
 * across threads on a shared lock.
 */
package com.peltavex.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.peltavex.download.BookXmlParser;
import com.peltavex.download.UnitXmlParser;
import com.peltavex.database.DatabaseManager;
import com.peltavex.model.BookProgress;

public final class PackageDownloader {
	/**
	 * An empty array used only as a monitor, so that parseXmlFile runs one parse at a time.
	 */
	private static final byte[] lock = new byte[0];
	
	/**
	 * Compares canonical paths, which resolve '..' and links. It requires a separator after the
	 * folder so that a sibling such as 12x does not count as inside folder 12.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(dirPath + File.separator);
	}
	
	/**
	 * Reads word.txt or unit.txt from the folder, which must end with a separator because the name
	 * is appended directly.
	 */
	public static void parseXmlFile(String directory, boolean isWordFile) throws IOException,
			ParserConfigurationException, SAXException {
		synchronized (lock) {
			String file;
			if (isWordFile) {
				file = directory + "word.txt";
			} else {
				file = directory + "unit.txt";
			}
			File xmlFile = new File(file);
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// Package files must not pull in external entities
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://xml.org/sax/features/namespaces", true);
			if (isWordFile) {
				reader.setContentHandler(new BookXmlParser());
			} else {
				reader.setContentHandler(new UnitXmlParser());
			}
			FileInputStream fileInputStream = new FileInputStream(xmlFile);
			try {
				reader.parse(new InputSource(fileInputStream));
			} finally {
				fileInputStream.close();
			}
		}
	}
	
	public static boolean downloadPackage(BookProgress bookProgress) {
		int bookId = bookProgress.getBookId();
		int version = bookProgress.getBookZipNewVersion();
		FileUtils.ensureDirectory(AppUtils.tempDir);
		// The temp file is named bookId_version.zip.temp, e.g. 12_3.zip.temp, so each version
		// downloads separately and the finished name drops .temp.
		String packageFile = AppUtils.tempDir + bookId + "_" + version + ".zip.temp";
		String url;
			url = "https://packages.example/package/#bookid#/#version#.xml.zip".replace("#bookid#", String.valueOf(bookId))
					.replace("#version#", String.valueOf(version));	
		File finishedZip = new File(packageFile.replace(".temp", ""));
		// A finished zip left from an earlier run skips the download and goes straight to
		// extraction.
		if (!finishedZip.exists()) {
			long beginPos = 0;
			File tempFile = new File(packageFile);
			// The length of any partial file, or 0 when there is none, becomes the Range start, so
			// the download resumes where it stopped.
			beginPos = tempFile.length();
			HttpURLConnection urlConnection = null;
			try {
				URL httpUrl = new URL(url);
				urlConnection = (HttpURLConnection) httpUrl.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setRequestProperty("Accept", "image/gif, image/jpeg,"
						+ " image/pjpeg, image/pjpeg, application/x-shockwave-flash,"
						+ " application/xaml+xml, application/vnd.ms-xpsdocument,"
						+ " application/x-ms-xbap, application/x-ms-application,"
						+ " application/vnd.ms-excel, application/vnd.ms-powerpoint,"
						+ " application/msword, */*");
				urlConnection.setRequestProperty("Accept-Language", "zh-CN");
				urlConnection.setRequestProperty("Referer", httpUrl.toString());
				urlConnection.setRequestProperty("Charset", "UTF-8");
				urlConnection.setRequestProperty("Range", "bytes=" + beginPos + "-");
				urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE"
						+ " 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322;"
						+ " .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR"
						+ " 3.0.4506.2152; .NET CLR 3.5.30729)");
				urlConnection.setRequestProperty("Connection", "Keep-Alive");
				// This is the length of the body the server is sending, so for a partial reply it
				// is the remaining length. When it is 0 or unknown (-1), nothing is written here.
				long contentLength = urlConnection.getContentLength();
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// the server sent the whole file, not the rest: start the file again
					tempFile.delete();
				}
				if (contentLength > 0) {
					InputStream inputStream = urlConnection.getInputStream();
					// Opens in append mode, so a resumed reply adds to the partial file, while a
					// full reply writes into a new file after the delete above.
					FileOutputStream outputStream = new FileOutputStream(packageFile, true);
					try {
						int length = 8192;
						byte[] buffer = new byte[length];
						int readResult;
						while ((readResult = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, readResult);
						}
						outputStream.flush();
					} finally {
						outputStream.close();
						inputStream.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}			
		}
		// Rename package file
		String zipFileString = packageFile.replace(".temp", "");
		new File(packageFile).renameTo(new File(zipFileString));
		// Extract package
		String baseDir = zipFileString.substring(0, zipFileString.lastIndexOf('_')) + "/";
		FileUtils.ensureDirectory(baseDir);
		zipFileString.substring(zipFileString.lastIndexOf('/') + 1, zipFileString.length());
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFileString); // decompression library from lingala
			if (zipFile.isEncrypted()) {
				// An encrypted package is opened with a password that AppUtils.scramble derives
				// from the version number.
				zipFile.setPassword(AppUtils.scramble(String.valueOf(version)));
			}
			@SuppressWarnings("unchecked")
			List fileList = zipFile.getFileHeaders();
			FileHeader fileHeader;
			String outputFileString;
			String entryDir;
			File file;
			File outputFile;
			OutputStream outputStream;
			InputStream inputStream;
			int readResult;
			for (int i = 0; i < fileList.size(); i++) {
				fileHeader = (FileHeader) fileList.get(i);
				// Backslashes in entry names become slashes so the folder part can be cut at the
				// last slash; for example, a\b.txt gives folder a/.
				outputFileString = fileHeader.getFileName().replaceAll("\\\\", "/");
				entryDir = outputFileString.substring(0, outputFileString.lastIndexOf('/') + 1);
				outputFile = new File(baseDir + outputFileString);
				// Extraction stops with an IOException, caught below, if an entry would land
				// outside the book folder, such as a name starting with ../.
				if (!isInsideDirectory(new File(baseDir), outputFile)) {
					throw new IOException("Entry is outside of the target directory: " + outputFileString);
				}
				file = new File(baseDir + entryDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				if (fileHeader.isDirectory()) {
					continue;  // its folder is made above
				}
				outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
				try {
					inputStream = new BufferedInputStream(zipFile.getInputStream(fileHeader));
					try {
						readResult = 0;
						int length = 8192;
						byte[] buffer = new byte[length];
						while ((readResult = inputStream.read(buffer, 0, length)) != -1) {
							outputStream.write(buffer, 0, readResult);
						}
					} finally {
						inputStream.close();
					}
				} finally {
					outputStream.close();
				}
			}
			// The zip is removed once all entries are written, so only the extracted folder
			// remains.
			File archiveFile = new File(zipFileString);
			if (archiveFile.exists()) {
				archiveFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			File archiveFile = new File(zipFileString);
			if (archiveFile.exists()) {
				archiveFile.delete();
			}
			return false;
		}
		// Word data is parsed before unit data. Only when both succeed is the folder removed and
		// the book marked downloaded (state 2), with its installed zip version set to the new one.
		try {
			parseXmlFile(baseDir, true);
			parseXmlFile(baseDir, false);
		FileUtils.deleteDirectory(baseDir);
		bookProgress.setBookDownload(2);
		bookProgress.setBookZipVersion(bookProgress.getBookZipNewVersion());
		DatabaseManager.getBookDb().updateBookDownloadState(bookProgress);
		} catch (Exception e) {
			e.printStackTrace();
			File archiveFile = new File(zipFileString);
			if (archiveFile.exists()) {
				archiveFile.delete();
			}
			return false;
		}
		return true;
	}
}
