// The Android build steps that plain Maven lacks, run by gmavenplus at generate-sources:
// 1. the classes of every AAR go into the output folder of its scope, which is on the class path;
// 2. an R class for each AAR's package, from its R.txt, whose ids are all 0x0 placeholders: each
//    name gets an id of its own, 0x7fTTNNNN with TT from 0x40 up, clear of aapt's ids;
// 3. aapt compiles the app's resources into R (package demo; Android wants a dot in the
//    application id, so the manifest names demo.game) and a resource apk;
// 4. com/android/tools/test_config.properties tells Robolectric where the manifest, the resource
//    apk and the assets are.
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def gen = new File(target, 'generated-sources/r')

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory }.each { e ->
            def out = new File(dest, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { it << z.getInputStream(e) }
        }
    }
}

def rLines = [:].withDefault { [] as Set }
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}")
    unzip(a.file, dir)
    def out = new File(a.scope == 'test' ? project.build.testOutputDirectory : project.build.outputDirectory)
    ([new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles() ?: [])).each { jar ->
        if (jar.name.endsWith('.jar')) unzip(jar, out)
    }
    def rTxt = new File(dir, 'R.txt')
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    if (rTxt.exists()) rLines[pkg].addAll(rTxt.readLines().findAll { it.trim() })
}

def types = [:], ids = [:]
rLines.each { pkg, lines ->
    def classes = [:].withDefault { [] }
    lines.each { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (!m) return
        def (kind, type, name, value) = [m[0][1], m[0][2], m[0][3], m[0][4]]
        if (kind == 'int' && type != 'styleable') {
            def t = types.computeIfAbsent(type) { 0x40 + types.size() }
            value = String.format('0x7f%02x%04x', t, ids.computeIfAbsent("$type/$name") { ids.size() + 1 } & 0xffff)
        }
        classes[type] << "        public static final ${kind} ${name} = ${value};"
    }
    def file = new File(gen, pkg.replace('.', '/') + '/R.java')
    file.parentFile.mkdirs()
    file.text = "package ${pkg};\n\npublic final class R {\n" + classes.collect { type, fields ->
        "    public static final class ${type} {\n${fields.join('\n')}\n    }\n"
    }.join() + "}\n"
}

def apk = new File(target, 'resources.ap_')
def aapt = ['aapt', 'package', '-f', '-m', '-J', gen.path, '-M', "$base/src/main/AndroidManifest.xml",
            '-S', "$base/src/main/res", '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', apk.path, '--custom-package', 'demo'].execute()
aapt.waitForProcessOutput(System.out, System.err)
if (aapt.exitValue() != 0) throw new IllegalStateException('aapt failed')

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_merged_assets=$base/src/main/resources/assets
"""
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot("$base/stubs")
