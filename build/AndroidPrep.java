// Prepares the Android parts of a Maven build without Gradle or an Android SDK.
// Run by exec-maven-plugin in generate-sources as:  java build/AndroidPrep.java key=value ...
// (a single-file Java program: JDK 11+ runs it from source, nothing to compile first).
//
// 1. unzips every AAR that Maven resolved (listed by dependency:build-classpath) and puts the classes of
//    its classes.jar and libs/*.jar into target/classes (main AARs) or target/test-classes (test-only AARs),
//    so javac and surefire see them (Maven never puts an .aar on a class path);
// 2. rewrites each AAR's res/ into a form Debian's aapt (v1) accepts (AARs are built for aapt2);
// 3. takes the framework-res.apk for `aapt -I` from frameworkApk= (the pom gives Debian's), else builds one from
//    AndroidManifest.xml + resources.arsc of an android-all jar unpacked into target/framework;
// 4. runs `aapt package` over the app's res/ plus all AAR res/, writing R.java for the app package, for every
//    AAR package that has an R.txt and for the extra packages given, and the compiled resources apk;
// 5. writes com/android/tools/test_config.properties, which Robolectric reads to find the resources apk.
// Skips all of it when nothing it reads has changed (target/aar/prep.stamp).
// Options (key=value): basedir target extraPackages res assets manifest aapt aaptExtraArgs libRes fixAppRes.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    static Map<String, String> opt = new LinkedHashMap<>();

    static String o(String k, String def) { String v = opt.get(k); return v == null || v.isBlank() ? def : v; }

    public static void main(String[] args) throws Exception {
        for (String a : args) { int i = a.indexOf('='); if (i > 0) opt.put(a.substring(0, i), a.substring(i + 1)); }
        Path base = Paths.get(o("basedir", ".")).toAbsolutePath().normalize();
        Path target = base.resolve(o("target", "target"));
        Path mainAars = target.resolve(o("aars", "aar/main.txt"));     // written by dependency:build-classpath
        Path testAars = target.resolve(o("testAars", "aar/test.txt"));
        Path work = target.resolve(o("work", "aar/unpacked"));
        Path classes = target.resolve(o("classes", "classes"));
        Path testClasses = target.resolve(o("testClasses", "test-classes"));
        Path gen = target.resolve(o("gen", "generated-sources/aapt"));
        Path apk = target.resolve(o("apk", "resources.ap_"));
        Path assetsOut = target.resolve(o("assetsOut", "merged-assets"));
        Path fwDir = target.resolve(o("framework", "framework"));
        Path manifest = base.resolve(o("manifest", "src/main/AndroidManifest.xml"));
        List<Path> appRes = new ArrayList<>();
        for (String r : o("res", "src/main/res").split(",")) { Path p = base.resolve(r.trim()); if (Files.isDirectory(p)) appRes.add(p); }
        Path appAssets = base.resolve(o("assets", "src/main/assets"));
        String aapt = o("aapt", "aapt");
        // libRes=false: do not link the AARs' res/ (when the app's res/ already holds them, e.g. decoded from an APK);
        // R classes for the AAR packages are generated all the same. fixAppRes=true: rewrite the app's res/ too.
        boolean linkLibRes = Boolean.parseBoolean(o("libRes", "true"));
        boolean fixAppRes = Boolean.parseBoolean(o("fixAppRes", "false"));
        List<String> extraPackages = new ArrayList<>();
        for (String p : o("extraPackages", "").split("[:,\\s]+")) if (!p.isBlank()) extraPackages.add(p.trim());

        long t0 = System.currentTimeMillis();
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");

        // up to date? (same AAR list, arguments, tool, manifest, res/assets files and timestamps, outputs present)
        StringBuilder key = new StringBuilder(String.join(" ", args)).append('\n');
        for (Path f : new Path[] {manifest, fwDir.resolve("resources.arsc")})
            key.append(f).append(' ').append(Files.exists(f) ? Files.getLastModifiedTime(f).toMillis() + " " + Files.size(f) : "-").append('\n');
        if (Files.exists(mainAars)) key.append(Files.readString(mainAars)).append('\n');
        if (Files.exists(testAars)) key.append(Files.readString(testAars)).append('\n');
        Path self = base.resolve("build/AndroidPrep.java");
        if (Files.exists(self)) key.append(Files.readString(self).hashCode()).append('\n');
        List<Path> watched = new ArrayList<>(appRes); watched.add(appAssets);
        for (Path d : watched) if (Files.isDirectory(d)) try (Stream<Path> s = Files.walk(d)) {
            for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                key.append(f).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append(' ').append(Files.size(f)).append('\n');
        }
        String stamp = Integer.toHexString(key.toString().hashCode()) + "/" + key.length();
        Path stampFile = target.resolve("aar/prep.stamp");
        Path sentinel = classes.resolve("androidx/appcompat/app/AppCompatActivity.class");   // AAR classes still there?
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(apk) && Files.exists(cfg)
                && Files.isDirectory(gen) && (!key.toString().contains("appcompat") || Files.exists(sentinel))) {
            System.out.println("AndroidPrep: up to date");
            return;
        }
        Files.deleteIfExists(stampFile);
        deleteTree(work); deleteTree(gen); deleteTree(assetsOut);
        Files.createDirectories(work); Files.createDirectories(gen); Files.createDirectories(classes);
        Files.createDirectories(testClasses); Files.createDirectories(assetsOut);

        // 1. unpack AARs, classes onto the class path
        List<Path> libs = new ArrayList<>();
        for (Path aar : pathList(mainAars)) libs.add(unpackAar(aar, work, classes));
        for (Path aar : pathList(testAars)) unpackAar(aar, work.resolve("test"), testClasses);

        // 2. rewrite AAR resources for aapt v1
        Map<String, String> macros = new HashMap<>();
        for (Path lib : libs) collectMacros(lib.resolve("res"), macros);
        List<Path> libRes = new ArrayList<>();
        Set<String> libPackages = new LinkedHashSet<>();
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            if (linkLibRes && Files.isDirectory(res)) { Path fixed = lib.resolve("res-aapt1"); fixRes(res, fixed, macros); libRes.add(fixed); }
            Path rtxt = lib.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) libPackages.add(manifestPackage(lib.resolve("AndroidManifest.xml")));
            Path assets = lib.resolve("assets");
            if (Files.isDirectory(assets)) copyTree(assets, assetsOut);
        }
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assetsOut);
        if (fixAppRes) {
            List<Path> fixed = new ArrayList<>();
            for (int i = 0; i < appRes.size(); i++) { Path out = work.resolve("app-res-" + i); fixRes(appRes.get(i), out, macros); fixed.add(out); }
            appRes = fixed;
        }

        // 3. framework-res.apk from android-all's AndroidManifest.xml + resources.arsc
        Path fwApk = opt.containsKey("frameworkApk") ? Paths.get(opt.get("frameworkApk")) : target.resolve("framework-res.apk");
        if (!opt.containsKey("frameworkApk")) try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(fwApk))) {
            for (String n : new String[] {"AndroidManifest.xml", "resources.arsc"}) {
                byte[] b = Files.readAllBytes(fwDir.resolve(n));
                ZipEntry e = new ZipEntry(n); e.setMethod(ZipEntry.STORED); e.setSize(b.length); e.setCompressedSize(b.length);
                CRC32 crc = new CRC32(); crc.update(b); e.setCrc(crc.getValue());
                z.putNextEntry(e); z.write(b); z.closeEntry();
            }
        }

        // 4. aapt package
        String appPackage = manifestPackage(manifest);
        Set<String> extra = new LinkedHashSet<>(extraPackages);
        extra.addAll(libPackages);
        extra.remove(appPackage);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", manifest.toString(), "-I", fwApk.toString(), "-F", apk.toString(),
                "-A", assetsOut.toString(), "--output-text-symbols", target.toString()));
        for (Path r : appRes) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        for (String x : o("aaptExtraArgs", "").split("\\s+")) if (!x.isBlank()) cmd.add(x);
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) { System.err.println(out); throw new RuntimeException("aapt failed (" + rc + "); command in target/aapt-command.txt"); }

        // androidx.core reads ColorStateListItem_android_lStar, dropped above: let it read the styleable's own lStar
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String t = Files.readString(r);
                if (!t.contains("ColorStateListItem_android_lStar"))
                    Files.writeString(r, t.replaceFirst("public static (final )?int ColorStateListItem_lStar\\s*=\\s*(\\d+);",
                            "$0 public static $1int ColorStateListItem_android_lStar = $2;"));
            }
        }

        // 5. Robolectric's build-system properties
        Files.createDirectories(cfg.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", manifest.toString());
        props.setProperty("android_merged_assets", assetsOut.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", appPackage);
        try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "written by build/AndroidPrep.java"); }

        Files.writeString(stampFile, stamp);
        System.out.printf("AndroidPrep: %d AARs (%d with res), R for %s + %d extra packages, %s in %d ms%n",
                libs.size(), libRes.size(), appPackage, extra.size(), base.relativize(apk), System.currentTimeMillis() - t0);
    }

    static List<Path> pathList(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        List<Path> out = new ArrayList<>();
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) if (s.endsWith(".aar")) out.add(Paths.get(s));
        out.sort(Comparator.comparing(p -> p.getFileName().toString()));
        return out;
    }

    static List<Path> list(Path dir, String ext) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(f -> f.toString().endsWith(ext)).sorted().collect(Collectors.toList()); }
    }

    static Path unpackAar(Path aar, Path work, Path classesOut) throws IOException {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = work.resolve(name);
        unzip(aar, dir, n -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs"), ".jar"));
        for (Path j : jars)
            unzip(j, classesOut, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
                    && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"));
        return dir;
    }

    interface NameFilter { boolean ok(String n); }

    static void unzip(Path zip, Path dest, NameFilter f) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (!f.ok(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        for (Path f : xmlFiles(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern ANDROID_ATTR_WITH_FORMAT = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]+\"[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    static final Pattern ITEM_ID = Pattern.compile("<item\\s+type=\"id\"\\s+name=\"([^\"]+)\"");

    // aapt2-only constructs that Debian's aapt v1 rejects, rewritten to aapt v1 equivalents.
    // Debian's framework-res.apk (the aapt -I) is API 29: resource folders for newer APIs name attrs and colours it lacks
    static final int FRAMEWORK_API = 29;
    static final Pattern API_LEVEL = Pattern.compile("-v(\\d+)$");

    static void fixRes(Path res, Path out, Map<String, String> macros) throws IOException {
        deleteTree(out);
        Set<String> plusIds = new TreeSet<>(), declaredIds = new HashSet<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path q = out.resolve(res.relativize(f).toString());
                Matcher api = API_LEVEL.matcher(f.getParent().getFileName().toString());
                if (api.find() && Integer.parseInt(api.group(1)) > FRAMEWORK_API) continue;   // needs a newer framework-res
                Files.createDirectories(q.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, q); continue; }
                String t = Files.readString(f);
                t = MACRO.matcher(t).replaceAll("");                      // <macro> definitions (aapt2 only)...
                for (int i = 0; i < 5 && t.contains("@macro/"); i++)      // ...are substituted where used
                    t = MACRO_REF.matcher(t).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                t = t.replace("<attr name=\"android:lStar\"/>", "");       // API 31: aliased to the styleable's own lStar below
                t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");            // <id name=x/>
                t = FRACTION_DIMEN.matcher(t).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                t = ANDROID_ATTR_WITH_FORMAT.matcher(t).replaceAll(m -> Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
                Matcher m = PLUS_ID.matcher(t); while (m.find()) plusIds.add(m.group(1));
                m = ITEM_ID.matcher(t); while (m.find()) declaredIds.add(m.group(1));
                Files.writeString(q, t);
            }
        }
        plusIds.removeAll(declaredIds);
        if (!plusIds.isEmpty()) {   // aapt v1 does not see an @+id declared later in a layout: declare them all up front
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : plusIds) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            Files.createDirectories(out.resolve("values"));
            Files.writeString(out.resolve("values/zz_aapt1_ids.xml"), b.append("</resources>\n"));
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path q = to.resolve(from.relativize(f).toString());
                Files.createDirectories(q.getParent());
                Files.copy(f, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
}
