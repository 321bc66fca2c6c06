/*
 * Tests the command-line tool testit end to end by calling its main as a user would. Two arguments
 * compare two files byte by byte, one URL argument downloads to the working directory, and any
 * other count prints a usage line to stderr. The run helper captures stdout and stderr, and
 * compare writes its bytes to temporary files and drops the size lines.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class testitTest {

	/** Runs testit.main as a user does and returns what it printed: { stdout, stderr }. */
	private static String[] run(String... args) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		// Autoflush is on so everything main prints is in the buffer before toString reads it.
		System.setOut(new PrintStream(o, true, StandardCharsets.UTF_8));
		System.setErr(new PrintStream(e, true, StandardCharsets.UTF_8));
		try {
			testit.main(args);
		} finally {
			// Restoring in finally keeps later tests from writing into these buffers if main
			// throws.
			System.setOut(out);
			System.setErr(err);
		}
		return new String[] { o.toString(StandardCharsets.UTF_8), e.toString(StandardCharsets.UTF_8) };
	}

	/** The compare output without the two "Datei n: ..." size lines. */
	private static List<String> compare(byte[] a, byte[] b) throws Exception {
		File f1 = File.createTempFile("cmp", ".bin"), f2 = File.createTempFile("cmp", ".bin");
		f1.deleteOnExit();
		f2.deleteOnExit();
		Files.write(f1.toPath(), a);
		Files.write(f2.toPath(), b);
		return run(f1.getPath(), f2.getPath())[0].lines().filter(l -> !l.startsWith("Datei ")).collect(Collectors.toList());
	}

	@Test
	public void compareListsEachDifferingOffsetInBinary() throws Exception {
		// Offsets are zero-based: offset 1 holds 2 versus 0, and offset 3 holds (byte)132, which
		// prints as 10000100, versus 5, which prints as 00000101; offsets 0 and 2 match and print
		// nothing.
		assertEquals(List.of("=== 1 ===", "\t Byte1 00000010", "\t Byte2 00000000",
				"=== 3 ===", "\t Byte1 10000100", "\t Byte2 00000101"),
				compare(new byte[] { 1, 2, 3, (byte) 132 }, new byte[] { 1, 0, 3, 5 }));
		// With lengths 3 and 2, only the warning appears, because the two shared bytes match.
		assertEquals(List.of("Dateigrößen sind unterschiedlich! Vergleich wird unvollständig sein!"),
				compare(new byte[] { 1, 2, 3 }, new byte[] { 1, 2 }));
		assertEquals(List.of(), compare(new byte[] { 7, 8 }, new byte[] { 7, 8 }));
	}

	@Test
	public void downloadSavesBodyUnderLastPathSegment() throws Exception {
		byte[] body = { 'h', 'i', 0, -1 };
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			x.getResponseHeaders().add("X-Test", "ok");
			x.sendResponseHeaders(200, body.length);
			try (OutputStream os = x.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		File saved = new File("data.bin"), index = new File("index.htm");
		try {
			String out = run(base + "/dir/data.bin")[0];
			assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
			// The response header is expected with a lowercase t and its value in brackets.
			assertTrue(out, out.contains("X-test:\t[ok]"));
			assertTrue(out, out.trim().endsWith("Done!"));
			// A URL ending in a slash has no last segment, so the body is expected under
			// index.htm.
			run(base + "/");
			assertArrayEquals(body, Files.readAllBytes(index.toPath()));
		} finally {
			server.stop(0);
			saved.delete();
			index.delete();
		}
	}

	@Test
	public void wrongArgumentCountAndErrorsGoToStderr() {
		assertEquals("1 Parameter = Datenabruf, 2 Parameter = Vergleich", run("a", "b", "c")[1].trim());
		// A missing file puts the exception text on stderr instead of a comparison.
		assertTrue(run("no-such-file", "no-such-file")[1].startsWith("java.io.FileNotFoundException: no-such-file"));
	}
}
