// Runs in `initialize` (gmavenplus) after Maven resolved the test class path. It
//  1. unpacks every resolved AAR to target/aar/<g>_<a>/ and swaps the AAR artifact for its classes.jar
//     (marked addedToClasspath), adding libs/*.jar too, so kotlinc, kapt, javac and Surefire all see them;
//  2. links all resources with Debian's aapt v1 into target/resources.ap_ (app ids pinned from the
//     checked-in R.java via a generated public.xml), with small rewrites aapt v1 needs;
//  3. generates library R classes (from each AAR's R.txt, ids from the linked table);
//  4. writes com/android/tools/test_config.properties for Robolectric.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def basedir = project.basedir
def target = new File(project.build.directory)
def frameworkRes = project.properties['android.framework.res']
def aarRoot = new File(target, 'aar')

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.isDirectory() || e.name.contains('..')) return
            def out = new File(dest, e.name); out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
    }
}

def classpathHandler = new DefaultArtifactHandler('aar')
classpathHandler.addedToClasspath = true
classpathHandler.extension = 'jar'
classpathHandler.language = 'java'
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def libs = []   // [pkg, rTxt, resDir, manifest, test?]
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.version')
    if (!stamp.exists() || stamp.text != a.version) {
        dir.deleteDir(); unzip(a.file, dir); stamp.text = a.version
        // aapt v1 rewrites: <id name=x/> -> <item type="id" .../>; framework attrs newer than API 29 -> local dummy attr
        def resDir = new File(dir, 'res')
        if (resDir.isDirectory()) resDir.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
            def s = f.getText('UTF-8')
            def t = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<id name="([^"]+)">\s*<\/id>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<attr name="android:(lStar)"\s*\/>/, '<attr name="android_$1" format="float"/>')
            if (t != s) f.write(t, 'UTF-8')
        }
    }
    def classes = new File(dir, 'classes.jar')
    a.file = classes
    a.artifactHandler = classpathHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def la = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        la.file = j; extra << la
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
    libs << [pkg: pkg, rtxt: new File(dir, 'R.txt'), res: new File(dir, 'res'), manifest: manifest, test: a.scope == 'test']
}
project.artifacts.addAll(extra)

// ---- manifest for the resource apk / Robolectric: app manifest + <application> children of test-only AARs
// (ui-test-manifest's ComponentActivity, androidx.test:core's activities) + uses-sdk
def robo = new File(target, 'robolectric'); robo.mkdirs()
def appManifest = new File(basedir, 'src/main/AndroidManifest.xml').getText('UTF-8')
def injected = libs.findAll { it.test }.collect { l ->
    def m = l.manifest.getText('UTF-8') =~ /(?s)<application[^>]*>(.*)<\/application>/
    m.find() ? m.group(1) : ''
}.join('\n')
def merged = appManifest
    .replaceFirst(/(<manifest[^>]*>)/, '$1\n    <uses-sdk android:minSdkVersion="26" android:targetSdkVersion="35" />')
    .replaceFirst(/<\/application>/, java.util.regex.Matcher.quoteReplacement(injected) + '\n    </application>')
    .replace('${applicationId}', 'C5.warehouse')
if (!merged.contains('xmlns:tools')) merged = merged.replaceFirst(/<manifest /, '<manifest xmlns:tools="http://schemas.android.com/tools" ')
def mergedManifest = new File(robo, 'AndroidManifest.xml'); mergedManifest.write(merged, 'UTF-8')

// ---- public.xml from the checked-in app R.java (keeps its ids stable in the linked table)
def rJava = new File(basedir, 'src/main/java/C5/warehouse/R.java').getText('UTF-8').replaceAll(/private\s+\w+\(\)\s*\{\}/, '')
def pub = new StringBuilder('<resources>\n')
def appIds = [:]
(rJava =~ /(?s)static\s+final\s+class\s+(\w+)\s*\{(.*?)\}/).each { _, type, body ->
    (body =~ /int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/).each { __, name, val ->
        def id = val.startsWith('0x') ? Long.parseLong(val.substring(2), 16) : Long.parseLong(val)
        appIds["$type $name"] = id
        def resName = type == 'style' ? name.replace('_', '.') : name
        pub << "  <public type=\"$type\" name=\"$resName\" id=\"0x${Long.toHexString(id)}\"/>\n"
    }
}
pub << '</resources>\n'
def pubDir = new File(target, 'public-res/values'); pubDir.mkdirs()
new File(pubDir, 'public.xml').write(pub.toString(), 'UTF-8')

// ---- aapt
def symDir = new File(target, 'aapt'); symDir.deleteDir(); symDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', mergedManifest.path,
           '-S', pubDir.parent, '-S', new File(basedir, 'src/main/res').path]
libs.each { l -> if (l.res.isDirectory() && l.res.list().length > 0) cmd += ['-S', l.res.path] }
cmd += ['-I', frameworkRes, '-F', apk.path, '-J', symDir.path, '--output-text-symbols', symDir.path]
def proc = cmd.execute()
def err = new StringBuilder(); proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err.readLines().findAll { !it.contains('no default translation') }.join('\n'))

// ---- symbol table
def table = [:]     // "type name" -> "value text"
new File(symDir, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.matches()) table["${m.group(2)} ${m.group(3)}"] = [m.group(1), m.group(4)]
}
appIds.each { k, v ->
    def got = table[k]
    if (got == null || Long.decode(got[1]) != v) throw new IllegalStateException("app resource $k: R.java has 0x${Long.toHexString(v)}, aapt gave ${got?.getAt(1)}")
}

// ---- library R classes (only the fields each library's R.txt declares, like AGP does)
def genMain = new File(target, 'generated-sources/r'); genMain.deleteDir()
def genTest = new File(target, 'generated-test-sources/r'); genTest.deleteDir()
libs.findAll { it.rtxt.exists() && it.rtxt.length() > 0 && it.pkg != 'C5.warehouse' }.groupBy { it.pkg }.each { pkg, ls ->
    def byType = new TreeMap()
    ls.each { l -> l.rtxt.eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (!m.find()) return
        def (kind, type, name) = [m.group(1), m.group(2), m.group(3)]
        def v = table["$type $name"]
        def value = v ? v[1] : (kind == 'int' ? '0' : '{}')   // resource left out of the link: dummy
        if (kind == 'int[]') value = 'new int[] ' + value
        byType.computeIfAbsent(type) { new TreeMap() }[name] = "public static ${kind} ${name} = ${value};"
    } }
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    byType.each { type, fields -> sb << "  public static final class $type {\n"; fields.values().each { sb << "    $it\n" }; sb << "  }\n" }
    sb << "}\n"
    def out = new File(ls.every { it.test } ? genTest : genMain, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs(); out.write(sb.toString(), 'UTF-8')
}
project.addCompileSourceRoot(genMain.path)
project.addTestCompileSourceRoot(genTest.path)

// ---- Robolectric build-system API config
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${mergedManifest.absolutePath}\n" +
           "android_resource_apk=${apk.absolutePath}\n" +
           "android_custom_package=C5.warehouse\n"
log.info("android: ${libs.size()} AARs on class path, resources linked into ${apk.name}")
