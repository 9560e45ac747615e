/*
 * Prepares an Android build using only the JDK and aapt. main copies the app sources and stubs
 * into build/src, unpacks each AAR's classes into build/classes and its resources into
 * build/aar-res, compiles every resource set with aapt into resources.apk, and turns aapt's R.txt
 * into R classes for the app and for each AAR package. The static paths set at the start of main
 * are shared by all steps. missingAttrs must run before runAapt, which compiles the directory it
 * writes, and extFramework supplies an extra apk that aapt is given with -I. Stamp files and
 * timestamp checks skip unpacking and aapt runs whose inputs have not changed.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec) before compiling; JDK only.
 * 1. Lays out the sources to compile: src/main/java and stubs/android, less the shipped R.java and the
 *    files that pom.xml leaves out of the build.
 * 2. Unpacks each AAR's classes into the class output and copies its res/, rewriting what Debian's aapt v1 rejects.
 * 3. Runs aapt on the app's and the AARs' resources into resources.apk, and generates the R classes.
 * 4. Writes Robolectric's test_config.properties.
 * Arguments: baseDir buildDir localRepository excludes(comma separated, relative to src/main/java)
 */
public class Prepare {
    static final String APP_PACKAGE = "com.ixviZa.amitresapplication";
    /**
     * framework-res apk given to aapt with -I as the base of the android: resources; extFramework
     * also dumps it to learn which attrs and colours it already holds.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Path of the android-all jar relative to the local Maven repository; extFramework reads
     * android.R$attr and android.R$color from it.
     */
    static final String ANDROID_ALL = "org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar";

    /**
     * Set once by main and read by every other method. fallbackRes and overlayRes are optional
     * extra resource directories, and each is null when its argument is missing or blank.
     */
    static Path base, build, fallbackRes, overlayRes;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        build = Paths.get(args[1]).toAbsolutePath();
        Path repo = Paths.get(args[2]);
        Set<String> excludes = new HashSet<>();
        if (args.length > 3) {
            // Excludes may be separated by commas or any whitespace, and blank pieces, such as the
            // empty first one split gives for a leading separator, are dropped; e.g. "a/b.kt, c/"
            // gives {a/b.kt, c/}.
            for (String e : args[3].split("[,\\s]+")) if (!e.isBlank()) excludes.add(e.trim());
        }
        fallbackRes = args.length > 4 && !args[4].isBlank() ? Paths.get(args[4].trim()) : null;
        overlayRes = args.length > 5 && !args[5].isBlank() ? Paths.get(args[5].trim()) : null;
        Path src = build.resolve("src");
        // build/src is wiped first so that files removed from the sources, or newly excluded, do
        // not linger; the R classes are regenerated into it below.
        deleteTree(src);
        copySources(base.resolve("src/main/java"), src, excludes, true);
        // Stubs are copied after the app sources, so a stub with the same relative path replaces
        // the app's file (REPLACE_EXISTING); no excludes apply to them.
        copySources(base.resolve("stubs/android"), src, Set.of(), false);

        Path classes = build.resolve("classes");
        Files.createDirectories(classes);
        List<Aar> aars = new ArrayList<>();
        try (Stream<Path> s = Files.list(build.resolve("aars"))) {
            // Sorted, so AARs are unpacked, and later handed to aapt with -S, in file-name order.
            for (Path p : s.sorted().collect(Collectors.toList())) {
                if (p.toString().endsWith(".aar")) aars.add(unpackAar(p, classes));
            }
        }
        Path ext = extFramework(repo.resolve(ANDROID_ALL));
        Path genRes = build.resolve("gen-res/res");
        // Must run before runAapt: it writes genRes, which aapt compiles and whose modification
        // time runAapt compares.
        missingAttrs(aars, genRes);
        Map<String, List<String[]>> symbols = runAapt(aars, ext, genRes);
        // The app's R gets every symbol (only is null); each AAR's R below is limited to the names
        // in that AAR's own R.txt but carries the ids aapt assigned in the merged build.
        writeR(src, APP_PACKAGE, symbols, null);
        for (Aar a : aars) {
            // An AAR with no package found in its manifest, or no R.txt entries, gets no R class.
            if (a.pkg == null || a.rNames.isEmpty()) continue;
            writeR(src, a.pkg, symbols, a.rNames);
        }
        Path cfg = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Written under test-classes so the file is on the test classpath at that resource path,
        // naming the manifest, the compiled resources and the package of R.
        Files.writeString(cfg,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + build.resolve("resources.apk") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    // ---------- sources ----------
    static void copySources(Path from, Path to, Set<String> excludes, boolean skipShippedR) throws IOException {
        // A missing source root is not an error; it simply contributes nothing.
        if (!Files.isDirectory(from)) return;
        // The R.java under the app package is skipped only for the main sources, because writeR
        // produces that class at the same path.
        String shippedR = APP_PACKAGE.replace('.', '/') + "/R.java";
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Relative path with forward slashes, so it compares equal to excludes and to
                // shippedR on any platform.
                String rel = from.relativize(p).toString().replace('\\', '/');
                if (skipShippedR && rel.equals(shippedR)) continue;
                if (excluded(rel, excludes)) continue;
                // Only .kt and .java files are copied; anything else in the tree is ignored.
                if (!rel.endsWith(".kt") && !rel.endsWith(".java")) continue;
                Path t = to.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * True when rel is exactly an exclude or lies beneath it as a directory. The prefix test
     * always adds a slash, so "a/b" matches "a/b" and "a/b/C.kt" but not "a/bc/D.kt".
     */
    static boolean excluded(String rel, Set<String> excludes) {
        for (String e : excludes) {
            String x = e.endsWith("/") ? e : e;
            if (rel.equals(x) || rel.startsWith(x.endsWith("/") ? x : x + "/")) return true;
        }
        return false;
    }

    // ---------- AARs ----------
    static class Aar {
        /**
         * name is the file name without .aar; pkg comes from the AAR's manifest and stays null
         * without one; res is null when the AAR has no res directory; rNames holds "type/name"
         * keys from its R.txt, which writeR uses as its filter.
         */
        String name, pkg;
        Path res;
        Set<String> rNames = new HashSet<>();
    }

    /**
     * Unpacks one AAR and skips work already done. Resources go to build/aar-res/<name> and are
     * marked by a .done stamp there, while classes are marked by a stamp under META-INF in the
     * class output. A missing stamp makes the archive be read again, but only the part it stands
     * for is rewritten. The package and the R.txt names are read from the unpacked files on every
     * run.
     */
    static Aar unpackAar(Path aarFile, Path classes) throws IOException {
        Aar a = new Aar();
        a.name = aarFile.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = build.resolve("aar-res/" + a.name);
        Path stampRes = dir.resolve(".done");
        Path stampClasses = classes.resolve("META-INF/aar-" + a.name + ".done");
        boolean needRes = !Files.exists(stampRes), needClasses = !Files.exists(stampClasses);
        // Resources are redone from an empty directory, so no leftover from an earlier unpack
        // remains.
        if (needRes) deleteTree(dir);
        Files.createDirectories(dir);
        if (needRes || needClasses) {
            try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aarFile)))) {
                ZipEntry e;
                while ((e = z.getNextEntry()) != null) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Each entry is read in full before its kind is checked, because nested jars
                    // are handed to unzipJar as bytes.
                    byte[] data = z.readAllBytes();
                    // classes.jar and any jar under libs/ are merged into the shared class output.
                    if (needClasses && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                        unzipJar(data, classes, a.name);
                    } else if (needRes && (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                        Path t = dir.resolve(n);
                        Files.createDirectories(t.getParent());
                        Files.write(t, data);
                    }
                }
            }
            // Rewriting happens before the stamp is written, so an interrupted rewrite is redone
            // from a fresh unpack on the next run.
            if (needRes) rewriteRes(dir.resolve("res"));
            if (needRes) Files.writeString(stampRes, "");
            // The stamp is written only after the whole archive was processed, so a failure
            // part-way leaves it absent and the classes are unpacked again.
            Files.createDirectories(stampClasses.getParent());
            Files.writeString(stampClasses, "");
        }
        a.res = Files.isDirectory(dir.resolve("res")) ? dir.resolve("res") : null;
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // A regex over the manifest text rather than an XML parse, so the first package="..."
            // found anywhere wins.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) a.pkg = m.group(1);
        }
        Path rtxt = dir.resolve("R.txt");
        if (Files.exists(rtxt)) {
            for (String line : Files.readAllLines(rtxt)) {
                // R.txt lines look like "int type name value", so f[1] and f[2] give keys such as
                // "color/accent" for "int color accent 0x7f050000"; shorter lines are ignored.
                String[] f = line.split(" ");
                if (f.length >= 3) a.rNames.add(f[1] + "/" + f[2]);
            }
        }
        return a;
    }

    /**
     * Copies one jar's entries into the class output. module-info.class and META-INF/MANIFEST.MF
     * are dropped rather than let one jar's copy overwrite another's in the shared directory. Any
     * .kotlin_module file is flattened into META-INF and prefixed with the AAR name, e.g.
     * META-INF/core.kotlin_module from foo.aar becomes META-INF/foo-core.kotlin_module.
     */
    static void unzipJar(byte[] jar, Path classes, String aarName) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(jar))) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                String n = e.getName();
                if (e.isDirectory() || n.endsWith("module-info.class")) continue;
                if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) {
                    n = "META-INF/" + aarName + "-" + n.substring(n.lastIndexOf('/') + 1);
                }
                if (n.equals("META-INF/MANIFEST.MF")) continue;
                Path t = classes.resolve(n);
                Files.createDirectories(t.getParent());
                Files.write(t, z.readAllBytes());
            }
        }
    }

    /** Rewrites what aapt v1 rejects in an AAR's resources. */
    static void rewriteRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Macros from all XML files are collected and removed in this first pass, and the second
        // pass substitutes the references, so a reference may use a macro defined in another file.
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
        for (Path p : xmls) {
            String t = Files.readString(p);
            Matcher m = macro.matcher(t);
            boolean any = false;
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
                any = true;
            }
            if (any) Files.writeString(p, macro.matcher(t).replaceAll(""));
        }
        for (Path p : xmls) {
            String t = Files.readString(p), o = t;
            // True for any directory whose name starts with values, including qualified ones such
            // as values-night.
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            if (!macros.isEmpty() && t.contains("@macro/")) {
                // Each @macro/name becomes the macro's trimmed text, and an unknown name becomes
                // @null; e.g. with <macro name="m">@string/x</macro>, "@macro/m" turns into
                // "@string/x".
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(sb);
                t = sb.toString();
            }
            if (values) {
                // <id name="x"/> and the empty <id name="x"></id> both become <item type="id"
                // name="x"/>, and a dimen whose text ends in % becomes an item of format fraction,
                // e.g. <dimen name="d">50%</dimen> keeps 50% inside the item.
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                        "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                t = fixStyleables(t);
            } else {
                // Outside values files, attribute values that start with @id/ become @+id/, so the
                // id is declared where it is used.
                t = t.replace("\"@id/", "\"@+id/");
            }
            // A file is written only when its text changed.
            if (!t.equals(o)) Files.writeString(p, t);
        }
    }

    /**
     * Works on each declare-styleable block on its own: DOTALL lets a block span lines, and the
     * lazy .*? stops at the nearest closing tag. format= is stripped from android: attrs with
     * either attribute order, and only the first self-closing <attr> of each name in a block is
     * kept.
     */
    static String fixStyleables(String t) {
        Pattern ds = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
        Matcher m = ds.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String body = m.group(2);
            // format= on android: attrs
            body = body.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            // the same attr named twice
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?/>").matcher(body);
            StringBuilder b = new StringBuilder();
            while (a.find()) {
                // seen.add returns false for a name already kept in this block, so that occurrence
                // is replaced by nothing; seen starts empty for every block, so the same name in
                // two blocks survives in both.
                a.appendReplacement(b, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            }
            a.appendTail(b);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + b + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Attrs that a styleable names but that no resource set defines become bare attrs. */
    static void missingAttrs(List<Aar> aars, Path genRes) throws IOException {
        // Scans the values XML of the app and of every AAR. A self-closing <attr> without format
        // counts as referenced, while one with format or with a body counts as defined; android:
        // names are ignored. A second scan, with all declare-styleable blocks removed, counts
        // every remaining named attr as defined. Referenced minus defined is written, sorted by
        // the TreeSet, as attrs that accept any format.
        Set<String> defined = new HashSet<>(), referenced = new TreeSet<>();
        List<Path> dirs = new ArrayList<>();
        dirs.add(base.resolve("src/main/res"));
        for (Aar a : aars) if (a.res != null) dirs.add(a.res);
        Pattern attr = Pattern.compile("<attr\\b([^>]*?)(/?)>");
        Pattern name = Pattern.compile("\\bname=\"([^\"]+)\"");
        for (Path d : dirs) {
            if (!Files.isDirectory(d)) continue;
            List<Path> vals;
            try (Stream<Path> s = Files.walk(d)) {
                vals = s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))
                        .collect(Collectors.toList());
            }
            for (Path p : vals) {
                String t = Files.readString(p);
                Matcher m = attr.matcher(t);
                while (m.find()) {
                    Matcher n = name.matcher(m.group(1));
                    if (!n.find() || n.group(1).contains(":")) continue;
                    // e.g. <attr name="a" format="color"/> is defined, <attr name="a"/> is only a
                    // reference, and <attr name="a"> followed by enum children is defined because
                    // group 2 is empty.
                    if (m.group(1).contains("format=") || m.group(2).isEmpty()) defined.add(n.group(1));
                    else referenced.add(n.group(1));
                }
                m = attr.matcher(t.replaceAll("(?s)<declare-styleable.*?</declare-styleable>", ""));
                while (m.find()) {
                    Matcher n = name.matcher(m.group(1));
                    if (n.find()) defined.add(n.group(1));
                }
            }
        }
        referenced.removeAll(defined);
        Path f = genRes.resolve("values/missing_attrs.xml");
        Files.createDirectories(f.getParent());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String r : referenced) sb.append("    <attr name=\"").append(r).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
        sb.append("</resources>\n");
        // Written only when the text differs, so an unchanged file keeps its timestamp and does
        // not by itself make runAapt run aapt again.
        writeIfChanged(f, sb.toString());
    }

    /** An apk of package android holding the framework attrs and colours newer than Debian's framework-res (API 29). */
    static Path extFramework(Path androidAll) throws Exception {
        // The apk is built once and reused for as long as this file exists.
        Path out = build.resolve("ext-framework/ext.apk");
        if (Files.exists(out)) return out;
        Set<String> have = new HashSet<>();
        // Collects "type/name" keys such as "attr/colorAccent" for every entry already in
        // framework-res, by matching the spec lines of aapt's resource dump.
        Process dump = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
            String l;
            while ((l = r.readLine()) != null) {
                Matcher m = spec.matcher(l);
                if (m.find()) have.add(m.group(1) + "/" + m.group(2));
            }
        }
        // Waits only after the output was read to its end, so the process cannot stall on a full
        // pipe.
        dump.waitFor();
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // With a null parent the loader sees only the android-all jar, so android.R$attr and
        // android.R$color come from that jar and not from this tool's classpath.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : new String[]{"attr", "color"}) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                for (Field f : c.getDeclaredFields()) {
                    // Only static int fields are resource ids; names already in framework-res are
                    // left out so that they are not declared twice.
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    if (have.contains(type + "/" + f.getName())) continue;
                    f.setAccessible(true);
                    int id = f.getInt(null);
                    // The type byte, bits 16 to 23 of the id, must be 0x01 for attr and 0x06 for
                    // color, otherwise the field is skipped; public.xml below pins each name to
                    // this exact id, and every id of one type in an apk shares that byte. e.g.
                    // 0x01010000 >>> 16 & 0xff is 0x01.
                    if ((id >>> 16 & 0xff) != (type.equals("attr") ? 0x01 : 0x06)) continue;
                    // Attrs accept every format and every colour is opaque black; only the names
                    // and ids are taken from android-all.
                    if (type.equals("attr")) values.append("    <attr name=\"").append(f.getName()).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
                    else values.append("    <color name=\"").append(f.getName()).append("\">#FF000000</color>\n");
                    pub.append("    <public type=\"").append(type).append("\" name=\"").append(f.getName())
                            .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
                }
            }
        }
        values.append("</resources>\n");
        pub.append("</resources>\n");
        Path dir = build.resolve("ext-framework");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values);
        Files.writeString(dir.resolve("res/values/public.xml"), pub);
        // Package android, so the names in this apk resolve as android: resources next to those of
        // framework-res.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x asks aapt for extending, non-application ids, which together with public.xml keeps
        // each entry at its android-all id.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", out.toString()));
        return out;
    }

    /**
     * Compiles all resource sets into resources.apk and R.txt unless both already exist and the
     * apk is newer than every input, then groups R.txt lines by resource type.
     */
    static Map<String, List<String[]>> runAapt(List<Aar> aars, Path ext, Path genRes) throws Exception {
        Path apk = build.resolve("resources.apk");
        Path symDir = build.resolve("r-symbols");
        Files.createDirectories(symDir);
        Path rtxt = symDir.resolve("R.txt");
        // newest is the latest modification time among all inputs: app res, the optional overlay
        // and fallback sets, the AAR files, the generated res and the manifest; a missing
        // directory counts as 0.
        long newest = newest(base.resolve("src/main/res"));
        if (overlayRes != null) newest = Math.max(newest, newest(overlayRes));
        if (fallbackRes != null) newest = Math.max(newest, newest(fallbackRes));
        newest = Math.max(newest, newest(build.resolve("aars")));
        newest = Math.max(newest, newest(genRes));
        newest = Math.max(newest, Files.getLastModifiedTime(base.resolve("src/main/AndroidManifest.xml")).toMillis());
        // aapt runs when the apk or R.txt is missing or any input is newer than the apk, e.g. a
        // layout edited at time 200 against an apk written at time 150.
        if (!Files.exists(apk) || !Files.exists(rtxt) || Files.getLastModifiedTime(apk).toMillis() < newest) {
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                    "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                    "-I", FRAMEWORK, "-I", ext.toString()));
            // With several -S directories aapt lets the earlier one win for the same resource, so
            // the order is overlay, app res, generated attrs, fallback, then the AARs in file-name
            // order; --auto-add-overlay admits resources found only in later sets.
            if (overlayRes != null) {
                cmd.add("-S");
                cmd.add(overlayRes.toString());
            }
            if (Files.isDirectory(base.resolve("src/main/res"))) {
                cmd.add("-S");
                cmd.add(base.resolve("src/main/res").toString());
            }
            cmd.add("-S");
            cmd.add(genRes.toString());
            if (fallbackRes != null) {
                cmd.add("-S");
                cmd.add(fallbackRes.toString());
            }
            for (Aar a : aars) {
                if (a.res == null) continue;
                cmd.add("-S");
                cmd.add(a.res.toString());
            }
            // -J writes R.java sources into r-symbols and --output-text-symbols writes R.txt
            // there; only R.txt is read back.
            cmd.addAll(List.of("--min-sdk-version", "24", "--target-sdk-version", "34",
                    "-F", apk.toString(), "-J", symDir.toString(), "--output-text-symbols", symDir.toString()));
            run(cmd);
        }
        Map<String, List<String[]>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // "int type name value" or "int[] styleable name { a, b }"
            String[] f = line.split(" ", 4);
            // Because the split is limited to 4, f[3] holds the whole value, including a
            // styleable's brace list with its spaces; lines with fewer fields are dropped.
            if (f.length < 4) continue;
            // The TreeMap orders types by name, so the nested classes of R come out
            // alphabetically, while lines keep their R.txt order within a type.
            byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f);
        }
        return byType;
    }

    /**
     * Builds one R.java for pkg with a nested class for each type that has symbols. When only is
     * not null, a symbol is kept only if its "type/name" is in it, and a type left empty gets no
     * class.
     */
    static void writeR(Path src, String pkg, Map<String, List<String[]>> symbols, Set<String> only) throws IOException {
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n/** Generated by buildtools/Prepare.java from aapt's symbols. */\npublic final class R {\n");
        for (Map.Entry<String, List<String[]>> e : symbols.entrySet()) {
            String type = e.getKey();
            StringBuilder body = new StringBuilder();
            for (String[] f : e.getValue()) {
                if (only != null && !only.contains(type + "/" + f[2])) continue;
                // int[] lines are styleables, e.g. "{ 0x7f010001, 0x7f010002 }" becomes "new int[]
                // { 0x7f010001, 0x7f010002 }"; other values are copied as they are.
                if (f[0].equals("int[]")) {
                    body.append("        public static final int[] ").append(f[2]).append(" = ")
                            .append(f[3].replace("{", "new int[] {")).append(";\n");
                } else {
                    body.append("        public static final int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
                }
            }
            if (body.length() == 0) continue;
            sb.append("    public static final class ").append(type).append(" {\n").append(body).append("    }\n");
        }
        sb.append("}\n");
        Path f = src.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(f.getParent());
        // Overwritten on every run; for the app package this is the path whose copy copySources
        // skipped.
        Files.writeString(f, sb.toString());
    }

    // ---------- helpers ----------
    static long newest(Path dir) throws IOException {
        // Latest modification time under dir, dir itself included; unreadable entries count as 0,
        // and a missing or non-directory path gives 0.
        if (!Files.isDirectory(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> {
                try {
                    return Files.getLastModifiedTime(p).toMillis();
                } catch (IOException e) {
                    return 0;
                }
            }).max().orElse(0);
        }
    }

    static void writeIfChanged(Path f, String text) throws IOException {
        if (Files.exists(f) && Files.readString(f).equals(text)) return;
        Files.writeString(f, text);
    }

    /**
     * Runs a command with stderr merged into stdout and reads all output before waiting. On a
     * non-zero exit the output is printed and the exception names only the first three words of
     * the command.
     */
    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(3, cmd.size()))));
        }
    }

    /**
     * walk lists a directory before its contents, and reverse order puts every path after its
     * children, e.g. a/b/c before a/b, so each directory is empty by the time it is deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
