package com.calnenex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.*;

import appserver.AppServer;

/** Runs the replacement server on a copy of its data for each test and points the app at it. */
public abstract class WithServer {

	protected AppServer server;
	protected Path data;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempDirectory("data");
		// Relative to the working directory; a missing folder throws here.
		for (File file : new File("stubs/data").listFiles()) {
			Files.copy(file.toPath(), data.resolve(file.getName()));
		}
		// Port 0 lets the system choose a free port.
		server = new AppServer(0, data);
		Constant.SERVER_URL = "http://127.0.0.1:" + server.port() + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, with real time for the server, 4 s at least and until done. */
	static boolean settle(BooleanSupplier done) throws InterruptedException {
		// Between 40 and 200 rounds: 4 to 20 s of looper time, 1 to 5 s real.
		for (int i = 0; i < 200 && (i < 40 || !done.getAsBoolean()); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		return done.getAsBoolean();
	}
}
