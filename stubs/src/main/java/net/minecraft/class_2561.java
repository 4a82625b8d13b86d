/*
 * Stand-in for Minecraft's Text (intermediary class_2561). Translatable texts are looked up in every
 * assets/NAMESPACE/lang/en_us.json on the class path; a key with no entry shows as itself.
 */
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public interface class_2561 {
    String getString();

    static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    static class_2561 method_43469(String key, Object... args) {
        return () -> {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                shown[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
            }
            String format = Language.ENTRIES.get(key);
            // String.format takes any Java conversion such as %d, while the game's translatable
            // text handles only %s, %n$s and %%.
            return format == null ? key : String.format(format, shown);
        };
    }

    static class_2561 method_43470(String literal) {
        return () -> literal;
    }

    static class_2561 method_43473() {
        return method_43470("");
    }

    /** The en_us entries of every lang file on the class path, read once. */
    final class Language {
        static final Map<String, String> ENTRIES = load();

        private static Map<String, String> load() {
            Map<String, String> entries = new HashMap<>();
            for (String element : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
                Path path = Path.of(element);
                try {
                    if (Files.isDirectory(path.resolve("assets"))) {
                        try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(path.resolve("assets"))) {
                            for (Path lang : namespaces) {
                                if (Files.exists(lang.resolve("lang/en_us.json"))) {
                                    read(Files.newInputStream(lang.resolve("lang/en_us.json")), entries);
                                }
                            }
                        }
                    } else if (element.endsWith(".jar") && Files.exists(path)) {
                        try (ZipFile jar = new ZipFile(path.toFile())) {
                            for (ZipEntry entry : Collections.list(jar.entries())) {
                                if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                                    read(jar.getInputStream(entry), entries);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return entries;
        }

        private static void read(InputStream in, Map<String, String> entries) throws IOException {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
    }
}
