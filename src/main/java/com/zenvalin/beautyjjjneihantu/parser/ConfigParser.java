/*
 * SAX handler that copies the attributes of a config element into Configure. All four integers are
 * parsed before any setter runs. A missing or non-numeric one, such as bannerType="x", therefore
 * throws a SAXException and leaves Configure unchanged.
 */
package com.zenvalin.beautyjjjneihantu.parser;

import com.zenvalin.beautyjjjneihantu.constant.Configure;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the remote configuration into Configure's ad settings:
 * &lt;config banner="true" bannerType="2" interstitial="true" interstitialStep="5"
 * interstitialType="2" firstInterstitial="true" firstInterstitialType="2"/&gt;.
 * Types: 1 GDT, 2 360, 3 Mob.
 */
public class ConfigParser extends DefaultHandler {

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// Other elements are ignored, and a second config element would overwrite the first.
		if ("config".equals(qName)) {
			try {
				int bannerType = Integer.parseInt(attributes.getValue("bannerType"));
				int interstitialStep = Integer.parseInt(attributes.getValue("interstitialStep"));
				int interstitialType = Integer.parseInt(attributes.getValue("interstitialType"));
				int firstInterstitialType = Integer.parseInt(attributes.getValue("firstInterstitialType"));
				Configure configure = Configure.Singleton();
				// Boolean.parseBoolean gives true only for "true" in any case; a missing attribute
				// or any other text gives false.
				configure.setShowBanner(Boolean.parseBoolean(attributes.getValue("banner")));
				configure.setBannerType(bannerType);
				configure.setShowInterstitialAd(Boolean.parseBoolean(attributes.getValue("interstitial")));
				configure.setInterstitialAdStep(interstitialStep);
				configure.setChaPingType(interstitialType);
				configure.setShowFirstChaPing(Boolean.parseBoolean(attributes.getValue("firstInterstitial")));
				configure.setFirstChaPingType(firstInterstitialType);
			} catch (NumberFormatException e) {
				// Wrapped so the number error comes out of the SAX parse call.
				throw new SAXException(e);
			}
		}
	}
}
