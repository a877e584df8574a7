/*
 * Keeps a scanned product's four fields and appends each saved product to a history text file in a
 * directory the caller gives. initStorage creates that file empty if it is missing.
 */
package com.oblerix.zhihuibao.racmobile.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

/**
 * A scanned product. Each saved product adds a line to the scan history file.
 */
public class ProductInfo {

	public static final String HISTORY_FILE = "scan_history.txt";

	private String code;
	private String name;
	private String manufacturer;
	private String remark;

	public ProductInfo(String code, String name, String manufacturer, String remark) {
		this.code = code;
		this.name = name;
		this.manufacturer = manufacturer;
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public static void initStorage(File dir) {
		try {
			// createNewFile returns false and leaves the file untouched when it already exists, so
			// calling this again keeps earlier history.
			new File(dir, HISTORY_FILE).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the scan time in milliseconds, code, name, manufacturer and remark, tab-separated.
	 */
	public static void save(File dir, ProductInfo product) {
		try {
			// The true argument opens the file in append mode, and a missing file is created. The
			// text is written as UTF-8.
			Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, HISTORY_FILE), true), "UTF-8");
			// A null field is written as the text "null". Example line: the millisecond time, a
			// tab, the code, a tab, and so on, ending in a newline.
			writer.write(new Date().getTime() + "\t" + product.code + "\t" + product.name + "\t" + product.manufacturer
					+ "\t" + product.remark + "\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
