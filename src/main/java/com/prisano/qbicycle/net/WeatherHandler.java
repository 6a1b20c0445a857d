/*
 * Builds one WeatherInfo from weather XML through SAX callbacks. startElement creates the object
 * when a Weather tag opens. characters collects the element's text, and endElement copies that
 * text into the WeatherInfo field whose tag name matches. WeatherXmlParser creates a new handler
 * for each stream and reads getWeather once parse returns. State lives in the handler fields, so a
 * handler must not be shared by parsers running in parallel.
 */
package com.prisano.qbicycle.net;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.prisano.qbicycle.model.WeatherInfo;

public class WeatherHandler extends DefaultHandler {
	private String currentTag = "";
	/**
	 * Text gathered since the last start or end tag, which is the value of the element now
	 * closing.
	 */
	private String currentText = "";
	/**
	 * The object being filled and the eventual result; it is replaced whenever a Weather tag
	 * opens.
	 */
	private WeatherInfo weather = null;
	
	/**
	 * No state is reset here, so reusing one handler for a second document keeps the earlier
	 * weather object until a new Weather tag opens.
	 */
	@Override
	public void startDocument() throws SAXException {}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The text of one element may come in several pieces, so each piece is appended.
		currentText += new String(ch, start, length);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Creates a fresh object for each Weather tag, so with several only the last is returned.
		// With none, getWeather returns null or the object given to setWeather. The text before a
		// start tag is not the element's own.
		currentText = "";
		if ("Weather".equals(localName)) {
			weather = new WeatherInfo();
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Tags are matched by localName, which SAX only fills in when the parser is
		// namespace-aware, as WeatherXmlParser configures it. Any field tag matched here must come
		// after a Weather start tag, because the value goes to the current weather object.
		// Unlisted tags, including Weather itself, are ignored.
		if ("city".equals(localName)) {
			weather.setCity(currentText);
		}
		else if ("status1".equals(localName)) {
			weather.setStatus1(currentText);
		}
		else if ("status2".equals(localName)) {
			weather.setStatus2(currentText);
		}
		else if ("figure1".equals(localName)) {
			weather.setFigure1(currentText);
		}
		else if ("figure2".equals(localName)) {
			weather.setFigure2(currentText);
		}
		else if ("direction1".equals(localName)) {
			weather.setDirection1(currentText);
		}
		else if ("direction2".equals(localName)) {
			weather.setDirection2(currentText);
		}
		else if ("power1".equals(localName)) {
			weather.setPower1(currentText);
		}
		else if ("power2".equals(localName)) {
			weather.setPower2(currentText);
		}
		else if ("temperature1".equals(localName)) {
			weather.setTemperature1(currentText);
		}
		else if ("temperature2".equals(localName)) {
			weather.setTemperature2(currentText);
		}
		else if ("ssd".equals(localName)) {
			weather.setSsd(currentText);
		}
		else if ("tgd1".equals(localName)) {
			weather.setTgd1(currentText);
		}
		else if ("tgd2".equals(localName)) {
			weather.setTgd2(currentText);
		}
		else if ("zwx".equals(localName)) {
			weather.setZwx(currentText);
		}
		else if ("ktk".equals(localName)) {
			weather.setKtk(currentText);
		}
		else if ("pollution".equals(localName)) {
			weather.setPollution(currentText);
		}
		else if ("xcz".equals(localName)) {
			weather.setXcz(currentText);
		}
		else if ("zho".equals(localName)) {
			weather.setZho(currentText);
		}
		else if ("diy".equals(localName)) {
			weather.setDiy(currentText);
		}
		else if ("fas".equals(localName)) {
			weather.setFas(currentText);
		}
		else if ("chy".equals(localName)) {
			weather.setChy(currentText);
		}
		else if ("chy_shuoming".equals(localName)) {
			weather.setChyShuoming(currentText);
		}
		else if ("pollution_l".equals(localName)) {
			weather.setPollutionL(currentText);
		}
		else if ("zwx_l".equals(localName)) {
			weather.setZwxL(currentText);
		}
		else if ("ssd_l".equals(localName)) {
			weather.setSsdL(currentText);
		}
		else if ("chy_l".equals(localName)) {
			weather.setChyL(currentText);
		}
		else if ("ktk_l".equals(localName)) {
			weather.setKtkL(currentText);
		}
		else if ("pollution_s".equals(localName)) {
			weather.setPollutionS(currentText);
		}
		else if ("ssd_s".equals(localName)) {
			weather.setSsdS(currentText);
		}
		else if ("ktk_s".equals(localName)) {
			weather.setKtkS(currentText);
		}
		else if ("xcz_s".equals(localName)) {
			weather.setXczS(currentText);
		}
		else if ("gm_l".equals(localName)) {
			weather.setGmL(currentText);
		}
		else if ("gm_s".equals(localName)) {
			weather.setGmS(currentText);
		}
		else if ("yd_l".equals(localName)) {
			weather.setYdL(currentText);
		}
		else if ("yd_s".equals(localName)) {
			weather.setYdS(currentText);
		}
		else if ("savedate_weather".equals(localName)) {
			weather.setSavedateWeather(currentText);
		}
		else if ("savedate_life".equals(localName)) {
			weather.setSavedateLife(currentText);
		}
		else if ("savedate_zhishu".equals(localName)) {
			weather.setSavedateZhishu(currentText);
		}
		// Clearing here keeps a child element's text and the whitespace between tags out of the
		// text seen by the next closing parent.
		currentText = "";
	}
	
	/**
	 * Meaningful only after parsing finishes; during parsing it returns the object still being
	 * filled.
	 */
	public WeatherInfo getWeather() {
		return weather;
	}

	public void setWeather(WeatherInfo weather) {
		this.weather = weather;
	}
}
