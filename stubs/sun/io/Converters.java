/* Stand-in of sun.io.Converters, gone from the JDK since 8: see README. */
package sun.io;

import java.nio.charset.Charset;

public class Converters {
	public static String getDefaultEncodingName() {
		return Charset.defaultCharset().name();
	}
}
