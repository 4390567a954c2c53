// Replacement for the maker's backend (not available here): finds the files the stand-in server
// reads - the app's Remote Config defaults (for the port) and the data files shipped beside it.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class BackendFiles {
    static final String CONFIG_FILE = "src/main/res/xml/remote_config_defaults.xml";
    static final String DATA_DIR = "stubs/server/backend/data";

    private BackendFiles() {
    }

    /** Port of the configured base URL: system property backend.port, else base_url_prod. */
    static int configuredPort() {
        Integer override = Integer.getInteger("backend.port");
        if (override != null) {
            return override;
        }
        URI uri = URI.create(remoteConfigValue("base_url_prod"));
        if (uri.getPort() > 0) {
            return uri.getPort();
        }
        return "https".equals(uri.getScheme()) ? 443 : 80;
    }

    /** Reads one key of the defaultsMap file (entry/key/value), as the app's splash screen does. */
    static String remoteConfigValue(String key) {
        Path file = projectFile(CONFIG_FILE);
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile());
            NodeList entries = doc.getElementsByTagName("entry");
            for (int i = 0; i < entries.getLength(); i++) {
                Element entry = (Element) entries.item(i);
                if (key.equals(text(entry, "key"))) {
                    return text(entry, "value");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + file + ": " + e, e);
        }
        throw new IllegalStateException("No " + key + " in " + file);
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    static Path dataFile(String name) {
        return projectFile(DATA_DIR).resolve(name);
    }

    static JsonObject readJson(String name) {
        try {
            return JsonParser.parseString(Files.readString(dataFile(name), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read data file " + name, e);
        }
    }

    /**
     * Resolves a path of the project tree: from system property backend.root, else from the working
     * directory or one of its parents that holds it (Maven runs tests in the project directory).
     */
    static Path projectFile(String relative) {
        String root = System.getProperty("backend.root");
        if (root != null) {
            return Paths.get(root, relative);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, relative);
            if (candidate.exists()) {
                return candidate.toPath();
            }
        }
        throw new IllegalStateException(relative + " not found from " + new File("").getAbsolutePath()
                + "; run from the project directory or set -Dbackend.root");
    }
}
