package com.yi.common;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlHelp {

	/**
	 * Reads a SharedPreferences XML file: the value of the element &lt;tag name="name"&gt;
	 * (its value attribute, or its text), or "" when the file or the entry is missing.
	 */
	public static String getString(String file, String tag, String name) {
		try {
			File f = new File(file);
			if (!f.isFile()) {
				return "";
			}
			// A parse error or a null name ends in the catch below and gives "".
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f)
					.getElementsByTagName(tag);
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				// The first element with a matching name attribute wins; later duplicates are
				// ignored.
				if (name.equals(e.getAttribute("name"))) {
					// An element with an empty value attribute returns "" and not its text.
					return e.hasAttribute("value") ? e.getAttribute("value") : e.getTextContent();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
