// Android build steps that Maven lacks, run by gmavenplus in generate-sources:
// 1. each AAR dependency is unzipped once and its classes.jar put on the class paths;
// 2. Debian's aapt links src/main/res with the AARs' res into R.java, R.txt and resources.ap_;
// 3. each AAR package gets an R class with the names of its own R.txt and the app's values;
// 4. Robolectric is told where the manifest and resources are;
// 5. src/main/java, less the files the README lists under "Files out of the build", is copied to target/app-src.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = 'com.raldevex.gs1barcodescanner'
def framework = '/usr/share/android-framework-res/framework-res.apk'

// 1. AARs
def libs = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        def zip = new ZipFile(a.file)
        zip.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(e).bytes
            if (e.name.startsWith('res/values') && e.name.endsWith('.xml')) {
                def text = out.getText('UTF-8')
                // aapt v1 reads neither <id name=""/> nor a format on an android: attr of a styleable
                text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                text = text.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                text = text.replaceAll(/<attr format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
                out.setText(text, 'UTF-8')
            }
        }
        zip.close()
        new File(dir, '.done').text = ''
    }
    a.file = new File(dir, 'classes.jar')
    def handler = new DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
    libs << [pkg: pkg, res: new File(dir, 'res'), rtxt: new File(dir, 'R.txt')]
}

// 2. aapt; ids used as @id/x before any @+id/x, and public ids, are declared in a generated overlay
def resDirs = [new File(base, 'src/main/res')] + libs.collect { it.res }.findAll { it.directory }
def ids = new TreeSet()
resDirs.each { d ->
    d.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        (text =~ /"@id\/(\w+)"/).each { ids << it[1] }
        (text =~ /<public type="id" name="(\w+)"/).each { ids << it[1] }
    }
}
def idsDir = new File(target, 'aapt-ids/res/values')
idsDir.mkdirs()
new File(idsDir, 'ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        ids.collect { "    <item type=\"id\" name=\"$it\"/>\n" }.join('') + '</resources>\n', 'UTF-8')
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-I', framework]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-S', idsDir.parentFile.path]
def assets = new File(base, 'src/main/assets')
if (assets.directory) cmd += ['-A', assets.path]
cmd += ['-J', rDir.path, '--output-text-symbols', target.path, '-F', new File(target, 'resources.ap_').path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

// 3. library R classes
def values = [:]
new File(target, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) values["${m[0][2]} ${m[0][3]}"] = [m[0][1], m[0][4]]
}
def byPackage = [:]
libs.each { lib ->
    if (lib.pkg == appPackage || !lib.rtxt.exists()) return
    def names = byPackage.get(lib.pkg, new TreeSet())
    lib.rtxt.eachLine { line ->
        def m = line =~ /^int(?:\[\])? (\w+) (\w+) /
        if (m) names << "${m[0][1]} ${m[0][2]}"
    }
}
byPackage.each { pkg, names ->
    def types = [:]
    names.each { key ->
        def v = values[key]
        if (v == null) return
        def (type, name) = key.split(' ')
        def field = v[0] == 'int[]' ? "public static final int[] $name = ${v[1]};" : "public static final int $name = ${v[1]};"
        types.get(type, []) << field
    }
    def out = new File(rDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.setText("package $pkg;\n\npublic final class R {\n" + types.collect { type, fields ->
        "    public static final class $type {\n" + fields.collect { "        $it\n" }.join('') + "    }\n"
    }.join('') + "}\n", 'UTF-8')
}
project.addCompileSourceRoot(rDir.path)
def stubs = new File(base, 'stubs')
if (stubs.directory) project.addCompileSourceRoot(stubs.path)

// 4. Robolectric
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}\n" +
        "android_resource_apk=${new File(target, 'resources.ap_').path}\n" +
        "android_custom_package=$appPackage\n"

// 5. the sources in the build
def out = []
def inSection = false
new File(base, 'README.md').eachLine { line ->
    if (line.startsWith('## ')) inSection = line.startsWith('## Files out of the build')
    else if (inSection) {
        def m = line =~ /^- `([^`]+)`/
        if (m) out << m[0][1]
    }
}
def src = new File(base, 'src/main/java')
def appSrc = new File(project.build.sourceDirectory)
appSrc.deleteDir()
src.eachFileRecurse { f ->
    if (f.directory) return
    def rel = src.toPath().relativize(f.toPath()).toString()
    if (out.any { rel == it || (it.endsWith('/') && rel.startsWith(it)) }) return
    def copy = new File(appSrc, rel)
    copy.parentFile.mkdirs()
    copy.bytes = f.bytes
}
