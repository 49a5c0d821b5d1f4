package com.im.possible.utils;

import android.content.Context;

import com.im.possible.beans.RadioEntity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads and writes station lists as radio/channel/url XML; the writer's output must stay in the
 * form the parser reads.
 */
public class XMLUtility {

	public static List<RadioEntity> load(Context ctx, String xmlFile, int defaultXmlId) {
		List<RadioEntity> radioList = new ArrayList<RadioEntity>();
		try {
			/*
			 * Reads the given file from the app's private files directory. If
			 * it can't be read, the list is loaded from the default XML
			 * resource and written to that file. Without a file name only the
			 * default XML resource is loaded.
			 */
			if (xmlFile != null) {
				try (FileInputStream fin = ctx.openFileInput(xmlFile)) {
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					XmlPullParser pp = factory.newPullParser();
					pp.setInput(fin, null);
					loadXml(pp, radioList);
					return radioList;
				} catch (Exception e) {
					// load xml if file is not created or any exception occurs, without any entries
					// parsed before it
					radioList.clear();
					loadXml(ctx.getResources().getXml(defaultXmlId), radioList);
					saveToXMLFile(ctx, xmlFile, radioList);
				}
			} else {
				loadXml(ctx.getResources().getXml(defaultXmlId), radioList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return radioList;
	}

	public static void saveToXMLFile(Context ctx, String filename,
			List<RadioEntity> radioList) throws Exception {
		FileOutputStream fOut;
		OutputStreamWriter osw;
		fOut = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
		osw = new OutputStreamWriter(fOut);
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// The file name becomes the root element's category attribute.
		sb.append("<radio category=\"" + filename + "\">");
		for (RadioEntity r : radioList) {
			// Each entry relies on its toString producing a channel element with a url child that
			// loadXml can read back.
			sb.append(r);
		}
		sb.append("</radio>");
		osw.write(sb.toString());
		osw.flush();
		osw.close();
	}

	private static void loadXml(XmlPullParser xpp, List<RadioEntity> radioList)
			throws Exception {
		xpp.next();
		int eventType = xpp.getEventType();
		boolean urlStarted = false;
		String title = null;
		String tag = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {

			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String name = xpp.getName();
				// Title and tag are held until the next url text; an entry is added only once that
				// text arrives, then both reset so a later channel without them gets null.
				if (name.equalsIgnoreCase("channel")) {
					for (int i = 0; i < xpp.getAttributeCount(); i++) {
						String attrName = xpp.getAttributeName(i);
						if (attrName.equals("title")) {
							title = xpp.getAttributeValue(i);
						} else if (attrName.equals("tag")) {
							tag = xpp.getAttributeValue(i);
						}
					}
				} else if (name.equalsIgnoreCase("url")) {
					urlStarted = true;
				}
				break;
			case XmlPullParser.TEXT:
				// Only the first text after a url start tag is taken; other text is ignored.
				if (urlStarted) {
					String url = xpp.getText();
					radioList.add(new RadioEntity(url, tag, title));
					urlStarted = false;
					title = null;
					tag = null;
				}
				break;
			}
			eventType = xpp.next();
		}
	}
}
