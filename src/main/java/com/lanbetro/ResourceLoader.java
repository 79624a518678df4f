package com.lanbetro;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceLoader implements AuthApi {


	public static String getVersion(Context context){

		return "3.0.1" ;
	}

	public static String readResource(
			String resource, Context context) {
		String ret = null;
		// Names are compared ignoring case, so "mmiap.XML" also returns the stored config. A null
		// name throws NullPointerException here.
		if (resource.equalsIgnoreCase("CopyrightDeclaration.xml")) {
			ret = AppInfoLookup.copyrightDeclaration;
		} else if (resource.equalsIgnoreCase("mmiap.xml")) {
			ret = AppInfoLookup.mmiapConfig;
		} else if (resource.equalsIgnoreCase("VERSION")) {
			ret = "3.0.1";
		} else {
			InputStream inputStream = context.getClass().getClassLoader()
					.getResourceAsStream(resource);
			// A resource that cannot be found is logged, and null is returned.
			if (null == inputStream) // not found the files
			{
				LogProxy.warn("z", "failed to find resource file("
						+ resource + "}");
			} else {
				StringBuilder contents = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				try {
					int c;
					// Characters are read one at a time through the platform default charset. A
					// read error returns null rather than the partial content.
					while ((c = reader.read()) != -1) {
						contents.append((char) c);
					}
					reader.close();
				} catch (IOException e) {
					LogProxy.warn("z",
							"failed to read resource file(" + resource + ")");
					return ret;
				}

				LogProxy.debug("z",
						"file content->" + contents.toString());
				ret = contents.toString();
			}
		}
		return ret;
	}

	public static String getMmiapXml(Context context) {
		return readResource("mmiap.xml", context);
	}
	@Override
	public int getResultCode(CopyrightProvider s, XmlElementHandler parser,
			PayInfo info) {
		return -1;
	}

	@Override
	public String getCopyright(Context context, PayInfo info) {
		return readResource("CopyrightDeclaration.xml", context);
	}

	@Override
	public String getOrderId(XmlElementHandler parser, PayInfo info) {
		return null;
	}

	@Override
	public String requestAuth(CopyrightProvider s, XmlElementHandler parser,
			PayInfo info) {
		return null;
	}

	@Override
	public boolean checkAuth(CopyrightProvider s, XmlElementHandler parser,
			PayInfo info) {
		return false;
	}

	@Override
	public String queryOrder(CopyrightProvider s, XmlElementHandler parser,
			PayInfo info) {
		return null;
	}

	@Override
	public String verifyAuth(CopyrightProvider s, XmlElementHandler parser,
			PayInfo info) {
		return null;
	}

}
