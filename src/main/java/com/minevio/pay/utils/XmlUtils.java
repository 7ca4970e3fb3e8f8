package com.minevio.pay.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 网关报文：扁平的 &lt;xml&gt;&lt;k&gt;v&lt;/k&gt;...&lt;/xml&gt;
 */
public class XmlUtils {

	/** 根元素下每个子元素的名字和文本 */
	public static Map<String, String> parse(String xml) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
				map.put(parser.getName(), parser.nextText());
			}
		}
		return map;
	}

	/** 空值（null）的参数不写入 */
	public static String toXml(Map<String, String> params) {
		StringBuilder sb = new StringBuilder("<xml>");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			String value = entry.getValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			sb.append('<').append(entry.getKey()).append('>').append(value)
					.append("</").append(entry.getKey()).append('>');
		}
		return sb.append("</xml>").toString();
	}
}
