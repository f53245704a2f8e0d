/*
 * JUnit rule that starts an in-process HTTP server on a fixed local port before each test and
 * stops it afterwards. The server answers each path from answers or from the matching file, and
 * records every path it is asked for. settle lets tests wait for work that the app does on
 * background threads and on the main looper.
 */
package me.gold.day.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.rules.ExternalResource;

/**
 * Serves the stubs/ backend's data folder on the app's backend port while a test runs.
 */
public class Backend extends ExternalResource {

	/** Answers that replace a path's data file; null answers 404. */
	public final Map<String, byte[]> answers = new HashMap<>();
	/**
	 * Synchronized because the server thread adds paths while the test thread reads them.
	 */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	private HttpServer server;

	@Override
	protected void before() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
		server.createContext("/", exchange -> {
			// The leading slash is dropped, so a request for /event/list/2 is recorded and looked
			// up as event/list/2.
			String path = exchange.getRequestURI().getPath().substring(1);
			requests.add(path);
			File file = new File("stubs/data", path);
			// An entry in answers wins even when its value is null, which gives 404 although a
			// data file exists; a path without an entry or a file also gives 404.
			byte[] body = answers.containsKey(path) ? answers.get(path) : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			// A length of -1 tells HttpServer that the response has no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}

	@Override
	protected void after() {
		server.stop(0);
	}

	/**
	 * Runs the main looper until the background tasks and image loads have finished.
	 */
	public static void settle() throws InterruptedException {
		// Each round idles the main looper and sleeps 20ms. Three quiet rounds in a row end the
		// wait, and 500 rounds, about 10 seconds of sleep, cap it.
		for (int quiet = 0, round = 0; quiet < 3 && round < 500; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			quiet = busy() ? 0 : quiet + 1;
		}
	}

	private static boolean busy() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			String name = thread.getName();
			// Only AsyncTask and image-loader threads in the RUNNABLE state count, so threads that
			// are parked or waiting in their pools do not hold up the wait.
			if ((name.startsWith("AsyncTask") || name.startsWith("uil-pool")) && thread.getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		// The app is also busy while the main looper still has queued work, such as results that
		// were just posted back.
		return !shadowOf(Looper.getMainLooper()).isIdle();
	}
}
