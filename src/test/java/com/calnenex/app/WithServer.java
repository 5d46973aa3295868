package com.calnenex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.*;

import appserver.AppServer;

/** Runs the replacement server for each test and points the app at it. */
public abstract class WithServer {

	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = new AppServer(0, Path.of("stubs/data"));
		Constant.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, with real time for the server, 4 s at least and until done. */
	static boolean settle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && (i < 40 || !done.getAsBoolean()); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		return done.getAsBoolean();
	}
}
