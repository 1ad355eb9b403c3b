/*
 * Collects every resource the res folders define, then copies each matching id from R.java into
 * public.xml so aapt assigns that same id. The folder scan has to finish first, because the R.java
 * pass checks each field against the set it builds. Every field of R.id also goes into ids.xml.
 */
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step: writes values/public.xml and values/ids.xml into the given folder so that aapt gives
 * every resource that the res folders define the id that the given com.brimetix.xc.R holds.
 * Usage: java ResIds.java R.java outDir resDir...
 */
public class ResIds {

	public static void main(String[] args) throws Exception {
		Set<String> defined = new TreeSet<>();
		Map<String, String> names = new LinkedHashMap<>();
		for (int i = 2; i < args.length; i++) {
			for (File dir : new File(args[i]).listFiles()) {
				// The qualifier is dropped, so "drawable-hdpi" gives type "drawable" and
				// "values-zh" gives "values".
				String type = dir.getName().split("-")[0];
				for (File f : dir.listFiles()) {
					if (type.equals("values")) {
						readValues(f, defined, names);
					} else {
						// Everything from the first dot on is removed, so "icon.9.png" becomes
						// "icon".
						define(type, f.getName().replaceAll("\\..*$", ""), defined, names);
					}
				}
			}
		}
		String source = new String(Files.readAllBytes(new File(args[0]).toPath()), "UTF-8");
		Pattern cls = Pattern.compile("class (\\w+) \\{([^}]*)\\}");
		// Only decimal literals match, so R.java must hold its ids in decimal; for example,
		// 2130837504 is written as id 0x7f020000.
		Pattern field = Pattern.compile("int (\\w+) = (\\d+);");
		File values = new File(args[1], "values");
		values.mkdirs();
		try (PrintWriter pub = new PrintWriter(new File(values, "public.xml"), "UTF-8");
				PrintWriter ids = new PrintWriter(new File(values, "ids.xml"), "UTF-8")) {
			pub.println("<resources>");
			ids.println("<resources>");
			Matcher c = cls.matcher(source);
			while (c.find()) {
				String type = c.group(1);
				Matcher m = field.matcher(c.group(2));
				while (m.find()) {
					String key = type + "/" + m.group(1);
					// Every id field is declared in ids.xml and then also falls through to
					// public.xml; fields of other types are skipped unless a res folder defines
					// them.
					if (type.equals("id")) {
						ids.println("<item type=\"id\" name=\"" + m.group(1) + "\"/>");
					} else if (!defined.contains(key)) {
						continue;
					}
					// This gives back the resource's own name where its R field swapped dots for
					// underscores: style "Theme.App" has key "style/Theme_App".
					String name = names.getOrDefault(key, m.group(1));
					pub.println("<public type=\"" + type + "\" name=\"" + name + "\" id=\"0x"
							+ Integer.toHexString(Integer.parseInt(m.group(2))) + "\"/>");
				}
			}
			pub.println("</resources>");
			ids.println("</resources>");
		}
	}

	static void define(String type, String name, Set<String> defined, Map<String, String> names) {
		String key = type + "/" + name.replace('.', '_');
		defined.add(key);
		names.put(key, name);
	}

	static void readValues(File f, Set<String> defined, Map<String, String> names) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
		NodeList list = root.getElementsByTagName("*");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			String tag = e.getTagName();
			String name = e.getAttribute("name");
			// Elements without a name are skipped, and so are references to framework attributes
			// such as android:textSize.
			if (name.isEmpty() || name.startsWith("android:")) {
				continue;
			}
			Node parent = e.getParentNode();
			boolean top = parent == root;
			if (tag.equals("attr")) {
				// Inside a declare-styleable, an attr with no format and no children only refers
				// to an attr defined elsewhere, so it defines nothing.
				if (top || e.hasAttribute("format") || e.hasChildNodes()) {
					define("attr", name, defined, names);
				}
			} else if (top && tag.equals("item")) {
				define(e.getAttribute("type"), name, defined, names);
			} else if (top && !tag.equals("declare-styleable")) {
				define(tag.endsWith("array") ? "array" : tag, name, defined, names);
			}
		}
	}
}
