import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.DataBindingBuilder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run before javac (single-file program: java -cp <databinding-compiler + deps> DataBindingTool.java ...).
 *
 * 0. AARs (copied by maven-dependency-plugin:copy-dependencies): each unpacked to OUT/aar/NAME/ (res, manifest,
 *    data-binding artifacts), and its classes.jar + libs/*.jar unpacked into the class output folder
 *    (test-scope AARs: into the test class output folder), so javac and surefire see them.
 * 1. androidx data binding, layout half (what AGP does in its resource merge / DataBindingGenBaseClassesTask):
 *    LayoutXmlProcessor strips <layout>/<data>/@{...} from res/layout*, writes the stripped res tree and the
 *    layout-info XML files; BaseDataBinder writes the abstract base binding classes (e.g. ItemDemoBinding).
 *    The annotation processor (ProcessDataBinding, run by javac) later writes BR, DataBinderMapperImpl, *BindingImpl.
 * 2. aapt (Debian's, v1): R.java for the app package plus --extra-packages for every AAR package, and a resource apk.
 * 3. Robolectric: com/android/tools/test_config.properties pointing at the manifest and the resource apk.
 *
 * Arguments: --package P --res DIR --manifest FILE --aar-files DIR --test-aar-files DIR --out DIR
 *   --classes DIR --test-classes DIR [--aapt PATH] [--framework-res APK]
 */
public class DataBindingTool {

    public static void main(String[] argv) throws Exception {
        Map<String, String> options = new LinkedHashMap<>();
        options.put("--aapt", "aapt");
        options.put("--framework-res", "/usr/share/android-framework-res/framework-res.apk");
        for (int i = 0; i + 1 < argv.length; i += 2) {
            options.put(argv[i], argv[i + 1]);
        }
        String pkg = need(options, "--package");
        File res = new File(need(options, "--res"));
        File manifest = new File(need(options, "--manifest"));
        File out = new File(need(options, "--out"));
        File classes = new File(need(options, "--classes"));
        File testClasses = new File(need(options, "--test-classes"));
        File aars = new File(out, "aar");

        // ---- 0. AARs ----------------------------------------------------------------------------------
        unpackAars(new File(need(options, "--aar-files")), aars, classes);
        unpackAars(new File(need(options, "--test-aar-files")), new File(out, "aar-test"), testClasses);

        File dbDir = new File(out, "databinding");
        File strippedRes = new File(dbDir, "res");
        File layoutInfo = new File(dbDir, "layout-info");
        File classLog = new File(dbDir, "class-log");
        File logDir = new File(dbDir, "log");
        File genSrc = new File(out, "generated-sources/android");
        File resApk = new File(out, "robolectric/resources.ap_");
        for (File d : new File[] {layoutInfo, classLog, logDir, genSrc, resApk.getParentFile()}) {
            d.mkdirs();
        }

        // ---- 1a. strip the layouts, write layout-info xml ------------------------------------------
        JavaFileWriter layoutInfoWriter = new DataBindingBuilder().createJavaFileWriter(layoutInfo);
        LayoutXmlProcessor processor = new LayoutXmlProcessor(pkg, layoutInfoWriter, file -> file, /*useAndroidX*/ true);
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, res, strippedRes),
                /*enableViewBinding*/ false, /*enableDataBinding*/ true);
        processor.writeLayoutInfoFiles(layoutInfo);

        // ---- 1b. base binding classes (ItemDemoBinding, ...) ----------------------------------------
        List<File> depClassLogs = new ArrayList<>();
        List<File> aarDirs = listDirs(aars);
        for (File aar : aarDirs) {
            File f = new File(aar, "data-binding-base-class-log");
            if (f.isDirectory()) {
                depClassLogs.add(f);
            }
        }
        LayoutInfoInput.Args args = new LayoutInfoInput.Args(
                Collections.emptyList(), Collections.emptyList(), layoutInfo, depClassLogs,
                /*artifactFolder = processor's classLogDir*/ classLog, logDir, pkg,
                /*incremental*/ false, /*v1ArtifactsFolder*/ null, /*useAndroidX*/ true,
                /*enableViewBinding*/ false, /*enableDataBinding*/ true);
        new BaseDataBinder(new LayoutInfoInput(args), null)
                .generateAll(new DataBindingBuilder().createJavaFileWriter(genSrc));

        // ---- 2. aapt: R.java (+ library R classes) and the resource apk -----------------------------
        List<String> cmd = new ArrayList<>(List.of(options.get("--aapt"), "package", "-f", "-m",
                "-M", manifest.getPath(), "-I", options.get("--framework-res"),
                "-J", genSrc.getPath(), "-F", resApk.getPath(), "--auto-add-overlay",
                "-S", strippedRes.getPath()));
        List<String> extraPackages = new ArrayList<>();
        for (File aar : aarDirs) {
            File aarRes = new File(aar, "res");
            if (aarRes.isDirectory() && hasFiles(aarRes)) {
                cmd.add("-S");
                cmd.add(aarRes.getPath());
            }
            String libPkg = manifestPackage(new File(aar, "AndroidManifest.xml"));
            if (libPkg != null && !libPkg.equals(pkg) && !extraPackages.contains(libPkg)) {
                extraPackages.add(libPkg);
            }
        }
        if (!extraPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", extraPackages));
        }
        System.out.println("[DataBindingTool] " + String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed, exit code " + p.exitValue());
        }

        // ---- 3. Robolectric's build-system properties ----------------------------------------------
        File cfg = new File(testClasses, "com/android/tools/test_config.properties");
        cfg.getParentFile().mkdirs();
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", manifest.getAbsolutePath());
        props.setProperty("android_resource_apk", resApk.getAbsolutePath());
        props.setProperty("android_custom_package", pkg);
        try (Writer w = new FileWriter(cfg)) {
            props.store(w, "written by DataBindingTool");
        }

    }

    /** Unpacks each *.aar of fromDir into toDir/NAME/ and its jars' classes into classesDir. */
    private static void unpackAars(File fromDir, File toDir, File classesDir) throws IOException {
        File[] aarFiles = fromDir.listFiles((d, n) -> n.endsWith(".aar"));
        if (aarFiles == null) {
            return;
        }
        for (File aarFile : aarFiles) {
            File dir = new File(toDir, aarFile.getName().substring(0, aarFile.getName().length() - 4));
            unzip(aarFile, dir);
            List<File> jars = new ArrayList<>();
            jars.add(new File(dir, "classes.jar"));
            File[] libs = new File(dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
            if (libs != null) {
                jars.addAll(List.of(libs));
            }
            for (File jar : jars) {
                if (jar.isFile()) {
                    unzip(jar, classesDir);
                }
            }
        }
    }

    private static void unzip(File zip, File dest) throws IOException {
        Path root = dest.toPath().toAbsolutePath().normalize();
        try (ZipFile zf = new ZipFile(zip)) {
            for (ZipEntry e : java.util.Collections.list(zf.entries())) {
                Path target = root.resolve(e.getName()).normalize();
                if (!target.startsWith(root)) {
                    throw new IOException("bad zip entry " + e.getName());
                }
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zf.getInputStream(e)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    private static String need(Map<String, String> options, String key) {
        String v = options.get(key);
        if (v == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        return v;
    }

    private static List<File> listDirs(File dir) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles(File::isDirectory);
        if (files != null) {
            for (File f : files) {
                result.add(f);
            }
        }
        result.sort(null);
        return result;
    }

    private static boolean hasFiles(File dir) throws IOException {
        try (var s = Files.walk(dir.toPath())) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    private static String manifestPackage(File manifest) throws IOException {
        if (!manifest.isFile()) {
            return null;
        }
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest.toPath()));
        return m.find() ? m.group(1) : null;
    }
}
