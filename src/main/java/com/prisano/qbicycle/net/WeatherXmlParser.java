package com.prisano.qbicycle.net;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.prisano.qbicycle.model.WeatherInfo;

/**
 * Utility class for WeatherInfo parsing
 */
public class WeatherXmlParser {
	
	/**
	 * Parses WeatherInfo information from service response stream
	 * 
	 * @param is The input stream which contains the elements of weather
	 * @return A WeatherInfo objects.
	 * @throws Exception
	 */
	public static WeatherInfo parseWeather(InputStream is) throws Exception {
		// Closes the caller's stream on success. Returns null when the XML has no Weather element.
		// Parse errors propagate to the caller.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// 不解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// setFeature throws when a feature is unsupported, so parsing never runs without both
		// settings.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		WeatherHandler handler = new WeatherHandler();
		parser.parse(is, handler);
		is.close();
		return handler.getWeather();
	}
}
