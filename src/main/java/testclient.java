/*
 * Downloads the URL given as the first argument into the working directory. The local file is
 * named after the last path segment, or index.htm if there is none. The response's encoding, type,
 * length and header fields are printed before the body is copied one byte at a time.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class testclient {

	public static void main(String[] args) throws IOException {

		URL u = new URL(args[0]);
		String path = u.getPath();
		if (path != null) {
			// E.g. "/a/b.html" gives "b.html", and "/dir/" gives "dir" because split drops
			// trailing empty strings.
			String[] split = path.split("/");
			// a path of only slashes yields no segments
			path = split.length > 0 ? split[split.length-1] : "";
		}
		if (path == null || path.trim().equals("")) {
			path = "index.htm";
		}

		System.out.println("Connect...");

		URLConnection con = u.openConnection();
		InputStream input = con.getInputStream();
		// The local file is created or truncated only after the input stream has opened.
		FileOutputStream fout = new FileOutputStream(path);

		System.out.println("Encoding:	"+con.getContentEncoding());
        System.out.println("Type:	"+con.getContentType());
        System.out.println("Length:	"+con.getContentLength());

		System.out.println("=== Header fields ===");
        Map<String,List<String>> map = con.getHeaderFields();
        Set<String> keys = map.keySet();
        for (String k : keys) {
            System.out.println(k+":	"+map.get(k));
        }

		System.out.println("Read...");

		// Copies until read returns -1 at the end of the stream.
		int i = input.read();
		while(i > -1) {
			fout.write(i);

			i = input.read();

		}
		fout.close();
		input.close();

		System.out.println("Done!");

	}

}
