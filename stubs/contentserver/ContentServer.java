/*
 * Stand-in for the app's content server (http://content.example/), which can't be had: serves the
 * files of a folder over HTTP. The configuration (connotation_config1.4.fk) goes out DES-encrypted
 * with the key NetUtil gives FileDES, the other .fk files (item lists) XOR-encoded with '1' as
 * NetUtil decodes them, everything else as it is.
 * Run: java stubs/contentserver/ContentServer.java FOLDER [PORT]   (port 80 by default)
 */
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ContentServer {

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			if (body != null && file.getName().equals("connotation_config1.4.fk")) {
				try {
					Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
					cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
							.generateSecret(new DESKeySpec("YOUR_DES_KEY".getBytes("UTF-8"))));
					body = cipher.doFinal(body);
				} catch (Exception e) {
					throw new IOException(e);
				}
			} else if (body != null && file.getName().endsWith(".fk")) {
				for (int i = 0; i < body.length; i++) {
					body[i] ^= '1';
				}
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
		System.out.println("serving " + args[0]);
	}
}
