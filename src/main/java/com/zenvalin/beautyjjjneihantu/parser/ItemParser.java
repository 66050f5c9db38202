/*
 * SAX handler that turns each item element into a NetItem, in document order; an absent attribute
 * becomes null.
 */
package com.zenvalin.beautyjjjneihantu.parser;

import com.zenvalin.beautyjjjneihantu.bean.NetItem;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads a directory's item list: &lt;items&gt;&lt;item name="" url="" description=""/&gt;...&lt;/items&gt;.
 */
public class ItemParser extends DefaultHandler {

	/**
	 * Never cleared, so reusing one parser for a second document appends to the items of the
	 * first.
	 */
	private ArrayList<NetItem> netItems = new ArrayList<NetItem>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("item".equals(qName)) {
			netItems.add(new NetItem(attributes.getValue("name"), attributes.getValue("url"),
					attributes.getValue("description")));
		}
	}

	public ArrayList<NetItem> getNetItems() {
		return netItems;
	}
}
