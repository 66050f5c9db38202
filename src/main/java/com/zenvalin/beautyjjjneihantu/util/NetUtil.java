/*
 * Fetches a DES-encrypted configuration file and per-directory item lists over HTTP, parses them
 * with SAX, and works out which net items a directory still lacks locally. One shared instance
 * holds the async HTTP client and the FileDES decryptor. Both read methods call their listener's
 * onSuccess on every outcome, including HTTP failure and parse errors, so callers learn only that
 * the request finished. readNetItems fills in the net items that getDirectoryDownloadItems then
 * compares with the local ones.
 */
package com.zenvalin.beautyjjjneihantu.util;

import com.zenvalin.beautyjjjneihantu.bean.Directory;
import com.zenvalin.beautyjjjneihantu.bean.LocalItem;
import com.zenvalin.beautyjjjneihantu.bean.NetItem;
import com.zenvalin.beautyjjjneihantu.constant.Configure;
import com.zenvalin.beautyjjjneihantu.parser.ConfigParser;
import com.zenvalin.beautyjjjneihantu.parser.ItemParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class NetUtil {


	private static NetUtil netUtil;
	private AsyncHttpClient asyncHttpClient;
	private String netConfig = "http://content.example/connotation_config1.4.fk";
	private FileDES des;
	
	/**
	 * A failure to build the decryptor is swallowed, which leaves des null.
	 */
	private NetUtil(){
		asyncHttpClient = new AsyncHttpClient();
		try {
			des = new FileDES("YOUR_DES_KEY");
		} catch (Exception e) {

		}
	}

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static NetUtil Sigleton() {
		if (netUtil == null) {
			netUtil = new NetUtil();
		}
		return netUtil;
	}

	public interface ReadNetDirectoryListener{
		public void onSuccess();
	}

	/**
	 * The response body is decrypted by des into an XML string and fed to ConfigParser as SAX
	 * events; nothing is returned to the caller here.
	 */
	public void readNetConfigure(final ReadNetDirectoryListener directoryListener) {
		asyncHttpClient.get(netConfig, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
				InputStream inputStream = new ByteArrayInputStream(responseBody);
				String xml = des.doDecryptFile(inputStream);
				ConfigParser handler = new ConfigParser();
				//使用SAX解析器解析Xml
				SAXParserFactory factory = SAXParserFactory.newInstance();
				StringReader read = new StringReader(xml);
				InputSource source = new InputSource(read);
				try{
					SAXParser parser = factory.newSAXParser();
					XMLReader reader = parser.getXMLReader();
					// external entities are never resolved
					reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
					reader.setContentHandler(handler);
					reader.parse(source);
					directoryListener.onSuccess();
				} catch (ParserConfigurationException e){
					directoryListener.onSuccess();
				} catch (SAXException e) {
					directoryListener.onSuccess();
				} catch (IOException e) {
					directoryListener.onSuccess();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				directoryListener.onSuccess();
			}
			
		});
	}
	
	public interface ReadNetItemListener{
		public void onSuccess();
	}

	public void readNetItems(final Directory directory, final ReadNetItemListener listener) {
		// The request URL is the fixed host plus the directory's file URI, and that URI also names
		// the saved local copy.
		asyncHttpClient.get("http://content.example/" + directory.getFileUri(), new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				//存储到本地
				FileFactory.Sigleton().saveToInternal(Configure.Singleton().getActivity(), responseBody, directory.getFileUri());
				//采用异或解密法
				byte[] buff = new byte[responseBody.length];
				// The saved copy is the raw body from before this loop, so it is still encoded.
				for (int i = 0; i<buff.length; i++) {
					buff[i] = (byte) (responseBody[i] ^ '1');
				}
				ItemParser handler = new ItemParser();
				SAXParserFactory factory = SAXParserFactory.newInstance();

				// new String uses the platform default charset.
				String xml = new String(buff);
				StringReader reader = new StringReader(xml);
				InputSource source = new InputSource(reader);
				try {
					SAXParser parser = factory.newSAXParser();
					XMLReader xmlReader = parser.getXMLReader();
					// external entities are never resolved
					xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
					xmlReader.setContentHandler(handler);
					xmlReader.parse(source);
					ArrayList<NetItem> netItems = handler.getNetItems();
					// The parsed items replace the directory's net items; every error path and
					// onFailure set an empty list instead, so each response leaves the net items
					// set.
					directory.setNetItems(netItems);
					listener.onSuccess();
				} catch (ParserConfigurationException e) {
					directory.setNetItems(new ArrayList<NetItem>());
					listener.onSuccess();
				} catch (SAXException e) {
					directory.setNetItems(new ArrayList<NetItem>());
					listener.onSuccess();
				} catch (IOException e) {
					directory.setNetItems(new ArrayList<NetItem>());
					listener.onSuccess();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				directory.setNetItems(new ArrayList<NetItem>());
				listener.onSuccess();
			}
		});
	}
	
	/**
	 * Rebuilds the download list from scratch: each net item whose name matches no local item name
	 * is added, in net-list order. For example, net items a, b, c with local item b give a, c. Net
	 * items with repeated names are each added, and the cost is the net count times the local
	 * count.
	 */
	public void getDirectoryDownloadItems(Directory directory) {
		directory.getDownloadItems().clear();
		for (int i = 0; i < directory.getNetItems().size(); i++) {
			NetItem netItem = directory.getNetItems().get(i);
			boolean find = false;
			for (int j = 0; j < directory.getLocalItems().size(); j++) {
				LocalItem localItem = directory.getLocalItems().get(j);
				if (netItem.getName().equals(localItem.getName())) {
					find = true;
					break;
				}
			}
			if (!find) {
				directory.getDownloadItems().add(netItem);
			}
		}
	}


}
